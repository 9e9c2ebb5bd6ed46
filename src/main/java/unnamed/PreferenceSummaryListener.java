/*
 * Sets a setting's summary from its new value as the value changes, and returns true so the change
 * is kept.
 */
package unnamed;

import android.preference.ListPreference;
import android.preference.Preference;

/** Shows a setting's chosen value (a list's entry name) as its summary. */
public final class PreferenceSummaryListener implements Preference.OnPreferenceChangeListener {

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = String.valueOf(newValue);
        if (preference instanceof ListPreference) {
            ListPreference list = (ListPreference) preference;
            int index = list.findIndexOfValue(value);
            // A value the list doesn't hold finds index -1 and clears the summary instead of
            // showing the raw value.
            preference.setSummary(index >= 0 ? list.getEntries()[index] : null);
        } else {
            preference.setSummary(value);
        }
        return true;
    }
}
