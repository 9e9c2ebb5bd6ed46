/*
 * Sends a made-up battery-changed broadcast to the battery status screen and checks how each field
 * turns the raw extras into display text. The activity's registered receiver gets the intent only
 * once the main looper runs, which is why the test idles right after sending.
 */
package com.torlarex.unitconverter.tools.battery;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BatteryStatusTest {

    @Test
    public void showsWhatTheBatteryBroadcastSays() {
        BatteryStatusActivity activity = Robolectric.setupActivity(BatteryStatusActivity.class);
        // Values picked so that each conversion shows in the expected text: 170 out of a scale of
        // 200, temperature in tenths of a degree, voltage in millivolts.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 170).putExtra(BatteryManager.EXTRA_SCALE, 200)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312).putExtra(BatteryManager.EXTRA_VOLTAGE, 4150)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra("max_charging_current", 3000000).putExtra("max_charging_voltage", 9000000);
        activity.sendBroadcast(battery);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Level is level divided by scale as a percentage: 170 / 200 = 0.85, shown as 85%.
        assertEquals("85%", activity.levelText.getText().toString());
        assertEquals("Li-ion", activity.typeText.getText().toString());
        assertEquals("AC charger", activity.powerSourceText.getText().toString());
        // 312 tenths of a degree divide down to 31.2.
        assertEquals("31.2 \u00b0C", activity.temperatureText.getText().toString());
        // 4150 millivolts divide down to 4.15 volts.
        assertEquals("4.15 V", activity.voltageText.getText().toString());
        assertEquals("Charging", activity.statusText.getText().toString());
        assertEquals("Good", activity.healthText.getText().toString());
        assertEquals("Yes", activity.fastChargingText.getText().toString());
    }
}
