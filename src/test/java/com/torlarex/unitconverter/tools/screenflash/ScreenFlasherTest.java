/*
 * Runs the two-pane screen flasher. Patterns are picked the way the drop-down picks them, started,
 * and timed by advancing the main looper clock, while pane colours and arrow alpha are read back.
 * The test checks that stopping halts flashing and that patterns 1 to 12 can each run for 3 s and
 * be stopped. It also checks the SOS timing and that the pattern survives recreation. A second
 * test checks that the speed and brightness dialog saves its values for the next screen.
 */
package com.torlarex.unitconverter.tools.screenflash;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.torlarex.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreenFlasherTest {

    static void pick(ScreenFlasherActivity flasher, int position) {
        // As the drop-down does on a tap: the item's text goes into the field, then the listener.
        flasher.patternDropdown.setText(flasher.modeNames.get(position), false);
        flasher.patternDropdown.getOnItemClickListener().onItemClick(null, null, position, position);
    }

    /**
     * Advances the main looper clock by ms and runs what falls due; after(0) runs only what is due
     * now, such as the first frame of a started pattern.
     */
    static void after(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static int colour(View pane) {
        return ((ColorDrawable) pane.getBackground()).getColor();
    }

    @Test
    public void patternsFlashInTurnAndStop() {
        ActivityController<ScreenFlasherActivity> controller =
                Robolectric.buildActivity(ScreenFlasherActivity.class).setup();
        ScreenFlasherActivity flasher = controller.get();
        pick(flasher, 7);
        flasher.startButton.performClick();
        // Position 7 alternates the panes: red on the left with black on the right, then 400 ms
        // later black left and blue right.
        after(0);
        assertEquals(View.GONE, flasher.controlsContainer.getVisibility());
        assertEquals(flasher.redColor, colour(flasher.leftPane));
        assertEquals(Color.BLACK, colour(flasher.rightPane));
        after(400);
        assertEquals(Color.BLACK, colour(flasher.leftPane));
        assertEquals(flasher.blueColor, colour(flasher.rightPane));

        // Stopping shows the controls again, and 400 ms later both panes are still black.
        flasher.backInside.performClick();
        assertEquals(View.VISIBLE, flasher.controlsContainer.getVisibility());
        after(400);
        assertEquals(Color.BLACK, colour(flasher.leftPane));
        assertEquals(Color.BLACK, colour(flasher.rightPane));

        pick(flasher, 0);
        flasher.startButton.performClick();
        after(0);
        // Position 0 shows the left arrow fully opaque, and it has faded to 0 by 400 ms.
        assertEquals(View.VISIBLE, flasher.leftArrowView.getVisibility());
        assertEquals(1f, flasher.leftArrowView.getAlpha(), 0f);
        after(400);
        assertEquals(0f, flasher.leftArrowView.getAlpha(), 0f);
        flasher.backInside.performClick();
        // Patterns 1 to 12 are each started, run for 3 s and stopped, with no assertion beyond
        // getting through.
        for (int position = 1; position < 13; position++) {
            pick(flasher, position);
            flasher.startButton.performClick();
            after(3000);
            flasher.backInside.performClick();
        }

        // SOS, 200 ms a unit: three 1-unit dots with 1-unit gaps, a 3-unit gap, then 3-unit dashes.
        pick(flasher, 12);
        flasher.startButton.performClick();
        after(0);
        assertEquals(Color.WHITE, colour(flasher.leftPane));
        // At 1000 ms three dots and two gaps, 5 units, are over, and the 3-unit gap runs to 1600
        // ms, so the pane is black. The first dash is lit from 1600 to 2200 ms, so it is white at
        // 1600 and 2100.
        after(1000);
        assertEquals(Color.BLACK, colour(flasher.leftPane));
        after(600);
        assertEquals(Color.WHITE, colour(flasher.leftPane));
        after(500);
        assertEquals(Color.WHITE, colour(flasher.leftPane));

        // The pattern comes back after the screen is recreated.
        flasher = controller.recreate().get();
        // Drop-down position 12 is kept as pattern index 13, and its name is restored into the
        // field.
        assertEquals(13, flasher.patternIndex);
        assertEquals("SOS (Morse)", flasher.patternDropdown.getText().toString());
    }

    @Test
    public void speedAndBrightnessSettingsAreKept() {
        ScreenFlasherActivity flasher = Robolectric.setupActivity(ScreenFlasherActivity.class);
        flasher.calibrateButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.sb_flash_speed)).setProgress(100);
        // Speed progress 100 is saved as 200 ms under speed_ms once OK is pressed and the looper
        // runs.
        dialog.findViewById(R.id.cb_max_brightness).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        after(0);
        assertEquals(200, flasher.getSharedPreferences("screen_flasher_prefs", Context.MODE_PRIVATE)
                .getInt("speed_ms", 0));

        ScreenFlasherActivity again = Robolectric.setupActivity(ScreenFlasherActivity.class);
        // A new screen reads the saved 200 ms interval, and starting it applies the saved maximum
        // brightness, window brightness 1.
        assertEquals(200, again.intervalMs);
        again.startButton.performClick();
        assertEquals(1f, again.getWindow().getAttributes().screenBrightness, 0f);
    }
}
