/*
 * Hosts the ruler settings screen under a toolbar with a back arrow, plus a fragment that loads
 * the general preferences and ties the left and right ruler preferences to one shared
 * PreferenceSummaryListener. Creation errors in either the activity or the fragment are logged and
 * finish the activity.
 */
package com.torlarex.unitconverter.tools.advancedruler;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;

import unnamed.PreferenceSummaryListener;

public class SettingsActivity extends AppCompatActivity {
    /**
     * A single static instance is shared by every preference bound through bindPreferenceSummary.
     */
    public static final PreferenceSummaryListener preferenceListener = new PreferenceSummaryListener();

    @TargetApi(11)
    public static class GeneralPreferenceFragment extends PreferenceFragment {
        @Override
        public final void onCreate(Bundle bundle) {
            try {
                super.onCreate(bundle);
                addPreferencesFromResource(R.xml.pref_general);
                // Each key must exist in pref_general; a null preference throws inside
                // bindPreferenceSummary and ends the activity through the catch.
                SettingsActivity.bindPreferenceSummary(findPreference("pref_leftruler"));
                SettingsActivity.bindPreferenceSummary(findPreference("pref_rightruler"));
            } catch (Exception e) {
                e.printStackTrace();
                getActivity().finish();
            }
        }

        @Override
        public final boolean onOptionsItemSelected(MenuItem menuItem) {
            if (menuItem.getItemId() == android.R.id.home) {
                // The home button here starts a new SettingsActivity instead of finishing the
                // current one.
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                return true;
            }
            return super.onOptionsItemSelected(menuItem);
        }
    }

    // Registers the shared listener and applies the stored value once
    public static void bindPreferenceSummary(Preference preference) {
        preference.setOnPreferenceChangeListener(preferenceListener);
        // The stored value is read as a String, giving an empty string when unset; a non-string
        // value under the key makes getString throw, which the fragment's catch turns into
        // finishing the activity.
        preferenceListener.onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            setContentView(R.layout.activity_ruler_settings);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            setTitle("");
            getSupportActionBar().show();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
            toolbar.setTitleTextColor(-1);
            // Passing 0 for both animations opens the screen with no transition.
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
