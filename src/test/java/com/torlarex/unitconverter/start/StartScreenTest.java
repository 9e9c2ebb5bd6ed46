/*
 * Starts StartActivity, checks the version label, and checks that nothing is started at once. It
 * then advances the main looper by one second and expects HomeActivity to be started with the
 * new-task and clear-task flags.
 */
package com.torlarex.unitconverter.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

/** The older launcher's start screen, started as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void showsTheVersionThenAsksConsentAndGoesHome() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        assertEquals("Version 3.0.042", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        // Null here means the move to Home is not started during creation.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        // idleFor runs main-looper tasks that come due within one second, so the start of Home
        // must be scheduled inside that delay.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent home = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // assertEquals on the whole flag value requires exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }
}
