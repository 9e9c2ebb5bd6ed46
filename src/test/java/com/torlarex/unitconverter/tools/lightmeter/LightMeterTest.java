/*
 * Checks the light meter screen by pushing fake light readings through the shared sensor helpers.
 * It covers the shown lux, the kind-of-light label, the session minimum, average and maximum, zero
 * calibration and pausing. A second test opens the screen with no light sensor and expects the
 * not-found message and dialog.
 */
package com.torlarex.unitconverter.tools.lightmeter;

import static com.torlarex.unitconverter.tools.sensors.SensorToolsTest.feed;
import static com.torlarex.unitconverter.tools.sensors.SensorToolsTest.open;
import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LightMeterTest {

    /**
     * Delivers one light reading to the screen's sensor manager, then idles the main looper so any
     * posted UI update lands before the caller asserts.
     */
    static void light(LightMeterActivity meter, float lux) {
        feed(meter.sensorManager, Sensor.TYPE_LIGHT, 1, lux);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static String shown(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void showsLuxKindOfLightSessionStatsAndZeroCalibration() {
        LightMeterActivity meter = open(LightMeterActivity.class, Sensor.TYPE_LIGHT);
        light(meter, 100f);
        light(meter, 200f);
        // The 200 lx reading shows only 115: the displayed value moves part of the way from 100
        // toward 200. The statistics follow displayed values, so the minimum is 100, the maximum
        // 115 and the average (100 + 115) / 2 = 107.5.
        assertEquals("115.0 lx", shown(meter.luxText));
        assertEquals("Cloudy day outdoors", shown(meter.environmentText));
        assertEquals("100.0 lx", shown(meter.minLuxText));
        assertEquals("107.5 lx", shown(meter.avgLuxText));
        assertEquals("115.0 lx", shown(meter.maxLuxText));

        // Calibrating zero makes the next 115 lx reading show 0, and the session minimum drops to
        // that 0 as well.
        meter.calibrateZeroButton.performClick();
        light(meter, 115f);
        assertEquals("0.0 lx", shown(meter.luxText));
        assertEquals("0.0 lx", shown(meter.minLuxText));
        assertEquals("Starlight / street lighting", shown(meter.environmentText));

        // While paused, the button reads Resume and a 5000 lx reading leaves the display at 0.
        meter.pauseResumeButton.performClick();
        assertEquals("Resume", shown(meter.pauseResumeButton));
        light(meter, 5000f);
        assertEquals("0.0 lx", shown(meter.luxText));
    }

    @Test
    public void saysSoWhenTheDeviceHasNoLightSensor() {
        // Opened plainly rather than through the sensor helper, so this device reports no light
        // sensor.
        LightMeterActivity meter = Robolectric.setupActivity(LightMeterActivity.class);
        assertEquals("No ambient light sensor found on this device.", shown(meter.environmentText));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sensor Not Available",
                shown((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)));
    }
}
