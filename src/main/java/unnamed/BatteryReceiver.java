/*
 * Turns each battery broadcast into text on the activity's views, overwriting every field on each
 * call. Every extra is read with a fallback, so a missing value shows 0, an unknown label or "no"
 * instead of failing. The plugged state is read once and used both for the power source label and
 * for the fast charging check.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.tools.battery.BatteryStatusActivity;

/**
 * Fills the battery screen from each BATTERY_CHANGED broadcast: level, technology, power
 * source, temperature, voltage, status, health and whether it charges fast (15 W or more, from
 * the charger's maximum current and voltage when the broadcast gives them).
 */
public final class BatteryReceiver extends BroadcastReceiver {

    public final BatteryStatusActivity activity;

    public BatteryReceiver(BatteryStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BatteryStatusActivity a = activity;
        // -1 marks a missing level, which the percent step below shows as 0%.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Integer division rounds down: level 37 of scale 50 gives 3700 / 50 = 74%, and level 45
        // of scale 100 gives 45%.
        String percent = (level < 0 || scale <= 0 ? 0 : level * 100 / scale) + "%";
        a.levelText.setText(percent);
        a.progressText.setText(percent);
        String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        // A missing or empty technology string shows the unknown label.
        a.typeText.setText(technology == null || technology.isEmpty() ? a.getString(R.string.battery_unknown_text) : technology);

        // 0 means no power source is connected; the fast charging check below depends on this.
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // Any value other than AC, USB or wireless, including 0, is shown as running on battery.
        a.powerSourceText.setText(plugged == BatteryManager.BATTERY_PLUGGED_AC ? R.string.battery_source_ac
                : plugged == BatteryManager.BATTERY_PLUGGED_USB ? R.string.battery_source_usb
                : plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS ? R.string.battery_source_wireless
                : R.string.battery_source_battery);
        // The extra is in tenths of a degree: 312 gives 31.2 °C, and a missing extra gives 0.0 °C.
        a.temperatureText.setText(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0 + " \u00b0C");
        // The extra is in millivolts: 4350 gives 4.35 V.
        a.voltageText.setText(intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000.0 + " V");

        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // Any status not listed here, including BATTERY_STATUS_UNKNOWN, shows the unknown label.
        a.statusText.setText(status == BatteryManager.BATTERY_STATUS_CHARGING ? R.string.battery_status_charging
                : status == BatteryManager.BATTERY_STATUS_DISCHARGING ? R.string.battery_status_discharging
                : status == BatteryManager.BATTERY_STATUS_FULL ? R.string.battery_status_full
                : status == BatteryManager.BATTERY_STATUS_NOT_CHARGING ? R.string.battery_status_not_charging
                : R.string.battery_unknown_text);

        int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
        // Any other health value, including BATTERY_HEALTH_UNKNOWN, shows the unknown label.
        a.healthText.setText(health == BatteryManager.BATTERY_HEALTH_GOOD ? R.string.battery_health_good
                : health == BatteryManager.BATTERY_HEALTH_OVERHEAT ? R.string.battery_health_overheat
                : health == BatteryManager.BATTERY_HEALTH_DEAD ? R.string.battery_health_dead
                : health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE ? R.string.battery_health_over_voltage
                : health == BatteryManager.BATTERY_HEALTH_COLD ? R.string.battery_health_cold
                : health == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE ? R.string.battery_health_failure
                : R.string.battery_unknown_text);

        // Microamperes × microvolts, in watts.
        double chargerWatts = intent.getIntExtra("max_charging_current", 0) / 1e6
                * (intent.getIntExtra("max_charging_voltage", 0) / 1e6);
        // Example: 3,000,000 µA and 5,000,000 µV give 3 × 5 = 15 W, which counts as fast; missing
        // extras give 0 W, and when unplugged the answer is no whatever the watts.
        a.fastChargingText.setText(plugged != 0 && chargerWatts >= 15 ? R.string.battery_yes_text : R.string.battery_no_text);
    }
}
