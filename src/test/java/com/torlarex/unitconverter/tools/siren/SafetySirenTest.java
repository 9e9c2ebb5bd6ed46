/*
 * Checks the personal safety siren screen under Robolectric, moving the main looper forward by
 * hand through after so that posted flashing and hold timers fire at chosen moments. The first
 * test lets ShadowMediaPlayer accept any source, so the looping siren sound plays, and then
 * follows the flash colours and the hold-to-stop button. The second sets no media info, so the
 * screen falls back to its tone thread, and pressing Up must stop that thread and finish the
 * screen.
 */
package com.torlarex.unitconverter.tools.siren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.SirenToneThread;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SafetySirenTest {

    static void after(long ms) {
        // idleFor advances the paused main looper's clock and runs every task due by then;
        // after(0) runs only what is already due.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the point lies inside the view, so the view's
        // touch listener sees an ordinary press or release.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, 10f, 0));
    }

    static int flash(PersonalSafetySirenActivity siren) {
        // Casts the background to ColorDrawable, so it relies on the flash view having a plain
        // colour background.
        return ((ColorDrawable) siren.flashView.getBackground()).getColor();
    }

    @Test
    public void sirenSoundsAndFlashesUntilTheStopButtonIsHeld() {
        // The device can play the app's siren_loop sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // MediaInfo(2000, 0) gives every source a length of 2000 ms and no preparation delay.
        PersonalSafetySirenActivity siren = Robolectric.setupActivity(PersonalSafetySirenActivity.class);
        siren.startSirenButton.performClick();
        after(0);
        assertTrue(siren.sirenActive.get());
        assertTrue(siren.mediaPlayer.isPlaying());
        assertTrue(siren.mediaPlayer.isLooping());
        assertFalse(siren.startSirenButton.isEnabled());
        assertEquals(View.VISIBLE, siren.holdToStopButton.getVisibility());
        assertEquals(Color.RED, flash(siren));
        // 250 ms later the flash has changed from red to blue.
        after(250);
        assertEquals(Color.BLUE, flash(siren));

        // A short press does not stop it.
        touch(siren.holdToStopButton, MotionEvent.ACTION_DOWN);
        // A 500 ms press followed by release leaves the siren on even 2000 ms later, while a 1500
        // ms hold stops it, so the hold threshold lies between the two.
        after(500);
        touch(siren.holdToStopButton, MotionEvent.ACTION_UP);
        after(2000);
        assertTrue(siren.sirenActive.get());

        touch(siren.holdToStopButton, MotionEvent.ACTION_DOWN);
        after(1500);
        assertFalse(siren.sirenActive.get());
        assertNull(siren.mediaPlayer);
        assertTrue(siren.startSirenButton.isEnabled());
        assertEquals(View.GONE, siren.holdToStopButton.getVisibility());
        assertEquals(View.INVISIBLE, siren.flashView.getVisibility());
    }

    @Test
    public void generatedToneSoundsWhenTheSirenSoundCannotPlayAndBackStopsIt() throws Exception {
        PersonalSafetySirenActivity siren = Robolectric.setupActivity(PersonalSafetySirenActivity.class);
        siren.startSirenButton.performClick();
        assertNull(siren.mediaPlayer);
        SirenToneThread tone = siren.toneGenerator;
        assertTrue(tone.isAlive());

        Shadows.shadowOf(siren).clickMenuItem(android.R.id.home);
        // join waits up to 1000 ms for the tone thread to end after Up is handled.
        tone.join(1000);
        assertFalse(tone.isAlive());
        assertFalse(siren.sirenActive.get());
        assertTrue(siren.isFinishing());
    }
}
