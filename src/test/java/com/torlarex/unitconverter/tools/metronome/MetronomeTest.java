/*
 * Drives the metronome screen with synthetic touches: a vertical drag changes the tempo, a tap
 * starts the beat and a second tap stops it. Beats are counted as sound pool playbacks while the
 * main looper clock is advanced. Closing and reopening the screen checks that the tempo is kept.
 */
package com.torlarex.unitconverter.tools.metronome;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.torlarex.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MetronomeTest {

    /**
     * Sends one touch at x = 100 and the given y, stamped with the current uptime, straight into
     * the view's dispatch path.
     */
    static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100f, y, 0));
    }

    /**
     * Counts how many times the beat sample has been played through the screen's sound pool.
     */
    static int beats(MetronomeActivity metronome) {
        return Shadows.shadowOf(metronome.soundPool).getResourcePlaybacks(R.raw.sample_beat).size();
    }

    @Test
    public void ticksAtTheSetTempoAndKeepsIt() {
        ActivityController<MetronomeActivity> controller =
                Robolectric.buildActivity(MetronomeActivity.class).setup();
        MetronomeActivity metronome = controller.get();
        assertEquals("120 BPM", metronome.bpmText.getText().toString());

        // Dragging 150 px up at density 1 adds 30 BPM; a tap then starts the beat.
        touch(metronome.metronomeView, MotionEvent.ACTION_DOWN, 400f);
        // Moving from y 400 to 250 is the 150 px upward drag, which works out to 5 px per BPM.
        touch(metronome.metronomeView, MotionEvent.ACTION_MOVE, 250f);
        touch(metronome.metronomeView, MotionEvent.ACTION_UP, 250f);
        assertEquals("150 BPM", metronome.bpmText.getText().toString());
        // Down and up at the same y is a tap with no drag, so the tempo stays at 150 and the beat
        // starts.
        touch(metronome.metronomeView, MotionEvent.ACTION_DOWN, 400f);
        touch(metronome.metronomeView, MotionEvent.ACTION_UP, 400f);

        // 150 BPM is a beat every 400 ms: at once, then 5 more in 2 s.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(6, beats(metronome));
        // A second tap stops the beat: another 2 s of looper time adds no playbacks.
        touch(metronome.metronomeView, MotionEvent.ACTION_DOWN, 400f);
        touch(metronome.metronomeView, MotionEvent.ACTION_UP, 400f);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(6, beats(metronome));

        // The first screen goes through pause, stop and destroy before a fresh one opens, and the
        // fresh one must read back 150 BPM.
        controller.pause().stop().destroy();
        MetronomeActivity again = Robolectric.setupActivity(MetronomeActivity.class);
        assertEquals("150 BPM", again.bpmText.getText().toString());
    }
}
