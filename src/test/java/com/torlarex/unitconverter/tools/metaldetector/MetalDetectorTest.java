/*
 * Feeds magnetic readings to the metal detector screen and checks the field strength and axes it
 * shows. It also checks when the spike warning appears and that a beep plays with sound on.
 * Finally it checks how calibration and the sensitivity bar move the spike threshold.
 */
package com.torlarex.unitconverter.tools.metaldetector;

import static com.torlarex.unitconverter.tools.sensors.SensorToolsTest.feed;
import static com.torlarex.unitconverter.tools.sensors.SensorToolsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;
import android.media.ToneGenerator;
import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class MetalDetectorTest {

    @Test
    public void showsFieldSpikesAboveTheBaselineBeepsAndCalibrates() {
        MetalDetectorActivity detector = open(MetalDetectorActivity.class, Sensor.TYPE_MAGNETIC_FIELD);
        // A dialog is up when the screen opens, and it is dismissed before any readings are fed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // The reading 30, 40, 0 µT has magnitude √(30² + 40²) = 50, shown with no decimals, while
        // the axes keep one decimal.
        feed(detector.sensorManager, Sensor.TYPE_MAGNETIC_FIELD, 1, 30f, 40f, 0f);
        assertEquals("50 µT", detector.magnitudeText.getText().toString());
        assertEquals("X: 30.0  Y: 40.0  Z: 0.0 (µT)", detector.xyzText.getText().toString());
        assertEquals(View.GONE, detector.spikeText.getVisibility());

        // 70 µT over a 50 µT baseline: 19.2 µT above the moved baseline, over the default 15.
        detector.soundCheckBox.performClick();
        // Robolectric's clock is moved one second on, so the spike reading arrives a second after
        // the first.
        SystemClock.sleep(1000);
        feed(detector.sensorManager, Sensor.TYPE_MAGNETIC_FIELD, 1, 0f, 70f, 0f);
        assertEquals(View.VISIBLE, detector.spikeText.getVisibility());
        // With sound turned on by the checkbox, the spike plays a DTMF 1 tone.
        assertEquals(ToneGenerator.TONE_DTMF_1, ShadowToneGenerator.getPlayedTones().get(0).type());

        // Calibrating on the 70 µT field makes that same reading no longer count as a spike.
        detector.calibrateButton.performClick();
        feed(detector.sensorManager, Sensor.TYPE_MAGNETIC_FIELD, 1, 0f, 70f, 0f);
        assertEquals(View.GONE, detector.spikeText.getVisibility());

        // Progress 30 is labelled 35 µT. A 100 µT reading is at most 30 above the 70 µT calibrated
        // level, which is under 35, so no spike shows.
        detector.sensitivitySeekBar.setProgress(30);
        assertEquals("  Sensitivity (35 µT)", detector.sensitivityLabel.getText().toString());
        feed(detector.sensorManager, Sensor.TYPE_MAGNETIC_FIELD, 1, 0f, 100f, 0f);
        assertEquals(View.GONE, detector.spikeText.getVisibility());
    }
}
