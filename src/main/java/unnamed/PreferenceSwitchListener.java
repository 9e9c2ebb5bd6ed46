/*
 * Writes a settings switch's new state to the settings store, with the key chosen by the kind the
 * switch was given.
 */
package unnamed;

import android.widget.CompoundButton;

import com.torlarex.unitconverter.settings.SettingsActivity;

/**
 * A switch of the settings screen; kind 2 is keypad vibration (ucV3Prefs keypad_vibration).
 */
public final class PreferenceSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsActivity activity;
    public final int kind;

    public PreferenceSwitchListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Only kind 2 is handled, and any other kind changes nothing, so a new switch needs its
        // own case here.
        switch (kind) {
            case 2:
                PreferenceUtils.getPreferences(activity).edit().putBoolean("keypad_vibration", checked).apply();
                return;
            default:
        }
    }
}
