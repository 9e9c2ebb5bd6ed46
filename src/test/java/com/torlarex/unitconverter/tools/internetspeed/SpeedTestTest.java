/*
 * Runs the internet speed screen against a local replacement server that is started before each
 * test, then checks the finished run's status, measured figures and saved history. run() sets the
 * server, duration and thread count, presses start and polls the main looper until the activity's
 * running flag drops. One test expects a complete measurement and a history entry; the other
 * points one server's URL at a place that does not answer and expects a failed run that leaves the
 * history empty.
 */
package com.torlarex.unitconverter.tools.internetspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

    @Before
    public void serversOnThisMachine() {
        ReplacementServer.start();
    }

    /** Starts a three-second test on one connection (long enough for an upload to finish on a busy machine) and waits for the run to end. */
    private static InternetSpeedActivity run(String server) throws InterruptedException {
        InternetSpeedActivity screen = Robolectric.setupActivity(InternetSpeedActivity.class);
        screen.serverSelector.setText(server, false);
        screen.durationInput.setText("3");
        screen.threadsInput.setText("1");
        screen.findViewById(R.id.btnStart).performClick();
        // The 60-second cap stops the loop from hanging if the run never clears its running flag;
        // the assertions then show what state the screen reached.
        long deadline = System.currentTimeMillis() + 60_000;
        do {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        } while (screen.running.get() && System.currentTimeMillis() < deadline);
        return screen;
    }

    private static double number(TextView view) {
        // Strips everything but digits and dots before parsing, so "12.5 Mbps" reads as 12.5; text
        // with no digits, such as a dash, would throw NumberFormatException.
        return Double.parseDouble(view.getText().toString().replaceAll("[^0-9.]", ""));
    }

    @Test
    public void measuresPingDownloadAndUploadAndKeepsTheRun() throws InterruptedException {
        InternetSpeedActivity screen = run("Auto");
        assertEquals("Completed", screen.statusText.getText().toString());
        assertTrue(screen.pingText.getText().toString(), screen.pingText.getText().toString().endsWith(" ms"));
        assertTrue(screen.downloadText.getText().toString(), number(screen.downloadText) > 0);
        assertTrue(screen.uploadText.getText().toString(), number(screen.uploadText) > 0);
        // At the end of a run the start button has to be enabled again and labelled "Start".
        assertTrue(screen.startButton.isEnabled());
        assertEquals("Start", screen.startButton.getText().toString());

        screen.findViewById(R.id.btnHistory).performClick();
        String history = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        // The history line is expected to use the screen's own speedFormat on the stored download
        // figure, so the dialog and the field agree.
        assertTrue(history, history.contains("Down " + screen.speedFormat.format(screen.downloadMbps) + " Mbps"));
    }

    @Test
    public void aServerThatDoesNotAnswerFailsTheRun() throws InterruptedException {
        String google = System.getProperty("uc.url.speed.google");
        // The Google server URL is read from a system property, so it is swapped for this test and
        // put back in the finally block so that later tests see the original.
        System.setProperty("uc.url.speed.google", "http://127.0.0.1:1/");
        try {
            InternetSpeedActivity screen = run("Google");
            assertEquals(screen.getString(R.string.speed_failed), screen.statusText.getText().toString());
            assertEquals("—", screen.downloadText.getText().toString());
            assertTrue(screen.startButton.isEnabled());
            // The default passed in is also "[]", so this passes whether nothing was stored or an
            // empty list was written.
            assertEquals("[]", screen.historyPrefs.getString("history_json", "[]"));
        } finally {
            System.setProperty("uc.url.speed.google", google);
        }
    }
}
