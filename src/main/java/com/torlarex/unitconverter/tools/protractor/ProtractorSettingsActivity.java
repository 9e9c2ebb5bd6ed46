/*
 * Hosts the protractor settings screen. onCreate inflates the settings layout, colours the status
 * bar by API level and shows a title-less back-arrow toolbar, finishing if any step throws.
 * GeneralPreferenceFragment loads the settings XML and attaches the "pref_anglemeasure" preference
 * to one static PreferenceSummaryListener, which is shared by every fragment instance.
 */
package com.torlarex.unitconverter.tools.protractor;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.PreferenceSummaryListener;

import androidx.core.content.ContextCompat;

public class ProtractorSettingsActivity extends AppCompatActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.form_protector_settings);

			// Below API 21 the status bar is not touched; API 21–22 use black and API 23 and up
			// use the status_bar_color_m resource.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				if (Build.VERSION.SDK_INT < 23) {
					getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
				} else {
					getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
				}
			}
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			setTitle("");
			getSupportActionBar().show();
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);

			toolbar.setTitleTextColor(Color.WHITE);

			overridePendingTransition(0,0);
		} catch (Exception e){
			e.printStackTrace();
			finish();
		}
	}

	public static final PreferenceSummaryListener anglePreferenceListener = new PreferenceSummaryListener();

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static class GeneralPreferenceFragment extends PreferenceFragment {
		@Override
		public final void onCreate(Bundle savedInstanceState) {
			try {
				super.onCreate(savedInstanceState);
				// Must run before findPreference, which can only find preferences already added
				// from the XML. A null result would throw at the next call and be caught, leaving
				// the listener unattached.
				addPreferencesFromResource(R.xml.settings);
				// Register the listener and apply it once to the stored value.
				Preference anglePreferenceList = findPreference("pref_anglemeasure");

				anglePreferenceList.setOnPreferenceChangeListener(anglePreferenceListener);
				// If the key has never been saved, the empty string is passed as the current
				// value.
				anglePreferenceListener.onPreferenceChange(anglePreferenceList,
						PreferenceManager.getDefaultSharedPreferences(
								anglePreferenceList.getContext()).getString(
										anglePreferenceList.getKey(), ""));
			} catch (Exception e){
				e.printStackTrace();
			}
		}

		@Override
		public final boolean onOptionsItemSelected(MenuItem item) {
			int id = item.getItemId();
			if (id == android.R.id.home) {
				// Home starts a fresh ProtractorSettingsActivity instead of finishing, and
				// returning true stops any further handling of the item.
				startActivity(new Intent(getActivity(), ProtractorSettingsActivity.class));
				return true;
			}
			return super.onOptionsItemSelected(item);
		}
	}
}
