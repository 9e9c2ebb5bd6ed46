/*
 * Drives the clinometer screen with made-up accelerometer readings and checks the shown angle
 * through calibration, a switch of measuring axis, freezing by touch and a restart. tilt() turns a
 * pitch and roll into the gravity vector a phone at that attitude would measure and hands it to
 * the shared feed() helper, angle() reads the main angle text, and touch() sends a single touch
 * event to the bubble view. The steps of the one test depend on each other's state, including the
 * settings stored for the next start.
 */
package com.torlarex.unitconverter.tools.clinometer;

import static com.torlarex.unitconverter.tools.sensors.SensorToolsTest.feed;
import static com.torlarex.unitconverter.tools.sensors.SensorToolsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.hardware.Sensor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClinometerTest {

    /**
     * Gravity of 9.81 split over the three axes: x = -g·sin(pitch), y = g·cos(pitch)·sin(roll), z
     * = g·cos(pitch)·cos(roll); a 10° pitch with no roll gives about (-1.70, 0, 9.66).
     */
    static void tilt(ClinometerActivity clinometer, int times, double pitchDeg, double rollDeg) {
        double p = Math.toRadians(pitchDeg);
        double r = Math.toRadians(rollDeg);
        feed(clinometer.sensorManager, Sensor.TYPE_ACCELEROMETER, times, (float) (-9.81 * Math.sin(p)),
                (float) (9.81 * Math.cos(p) * Math.sin(r)), (float) (9.81 * Math.cos(p) * Math.cos(r)));
    }

    static String angle(ClinometerActivity clinometer) {
        return ((TextView) clinometer.findViewById(R.id.tvAngleMain)).getText().toString();
    }

    static void touch(ClinometerActivity clinometer, int action) {
        long now = SystemClock.uptimeMillis();
        // A single event at a fixed point inside the view; the test sends the down and up events
        // separately so that it can take readings in between.
        clinometer.bubbleView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, 10f, 0));
    }

    @Test
    public void showsSlopeCalibratesPerAxisFreezesAndKeepsSettings() {
        ClinometerActivity clinometer = open(ClinometerActivity.class, Sensor.TYPE_ACCELEROMETER);
        tilt(clinometer, 1, 10, 0);
        assertEquals("10.0°", angle(clinometer));
        // The auxiliary line is the slope of the same angle: tan 10° ≈ 0.1763, shown as 17.6% and
        // as 176.3 mm per metre.
        assertEquals("17.6%  |  176.3 mm/m",
                ((TextView) clinometer.findViewById(R.id.tvAngleAux)).getText().toString());

        clinometer.calibrateButton.performClick();
        // Calibration takes the current 10° pitch as zero.
        assertEquals("0.0°", angle(clinometer));

        clinometer.rollAxisButton.performClick();
        // The button for the axis in use is disabled, which shows the switch took effect.
        assertFalse(clinometer.rollAxisButton.isEnabled());
        tilt(clinometer, 100, 10, 5);
        // The roll reading shows the full 5° because the earlier calibration applies only to
        // pitch, as the test name says of per-axis calibration.
        assertEquals("5.0°", angle(clinometer));

        touch(clinometer, MotionEvent.ACTION_DOWN);
        tilt(clinometer, 100, 10, 20);
        // While the finger is down the reading stays frozen at 5.0° even though roll has moved to
        // 20°.
        assertEquals("5.0°", angle(clinometer));
        touch(clinometer, MotionEvent.ACTION_UP);
        tilt(clinometer, 100, 10, 20);
        assertEquals("20.0°", angle(clinometer));

        // The roll axis and the pitch calibration are there when the tool is opened again.
        ClinometerActivity again = Robolectric.setupActivity(ClinometerActivity.class);
        assertEquals(2, again.axisMode);
        // The offset is the 10° pitch that was zeroed earlier, read back from storage by a fresh
        // activity.
        assertEquals(10f, again.pitchOffset, 0.01f);
        again.resetCalibrationButton.performClick();
        assertEquals(0f, clinometer.getSharedPreferences("clinometer_prefs", Context.MODE_PRIVATE)
                .getFloat("cal_pitch", -1f), 0f);
    }
}
