/*
 * Toggles the screen light on, switches its colour, turns on strobe and taps the lit area to stop
 * it. The colour is read from the flash area's ColorDrawable background and the brightness from
 * the window attributes.
 */
package com.torlarex.unitconverter.tools.screenflash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.torlarex.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

/** The screen light (the Home's tools tile): steady in the chosen colour, strobe, and tap to stop. */
@RunWith(RobolectricTestRunner.class)
public class ScreenFlashTest {

    /**
     * Casts the background to ColorDrawable, so it fails if the area has any other background.
     */
    static int colour(ScreenFlashActivity activity) {
        return ((ColorDrawable) activity.findViewById(R.id.flash_area).getBackground()).getColor();
    }

    @Test
    public void lightsSteadyInTheChosenColourStrobesAndStopsOnATap() {
        ScreenFlashActivity activity = Robolectric.buildActivity(ScreenFlashActivity.class).setup().get();
        activity.findViewById(R.id.btn_toggle).performClick();
        assertEquals(activity.getColor(R.color.flash_white), colour(activity));
        // While lit, the window brightness is forced to 1, the maximum.
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        activity.findViewById(R.id.btn_col_red).performClick();
        assertEquals(activity.getColor(R.color.flash_red), colour(activity));

        // Strobe: the light goes dark and lit again by itself.
        activity.findViewById(R.id.btn_mode_strobe).performClick();
        boolean sawDark = false;
        // Polls up to 40 times at 50 ms each, 2 s of looper time, until the area shows the off
        // colour.
        for (int i = 0; i < 40 && !sawDark; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sawDark = colour(activity) == activity.getColor(R.color.flash_off);
        }
        assertTrue(sawDark);

        activity.findViewById(R.id.flash_area).performClick();
        assertEquals(activity.getColor(R.color.flash_off), colour(activity));
        // Stopping sets brightness back to -1, which lets the system brightness apply again.
        assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0f);
    }
}
