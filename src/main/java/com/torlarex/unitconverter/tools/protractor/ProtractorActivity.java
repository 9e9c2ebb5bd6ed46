/*
 * Shows a full-screen ruler. onCreate forces a light theme, inflates the ruler layout, colours the
 * status bar and sets up a title-less toolbar with a back arrow. It then records "ruler" as the
 * last mode in the default shared preferences and adds a RulerView sized from a
 * dots-per-millimetre value. Any exception during setup is printed and the activity finishes. The
 * back press and the toolbar home arrow both set RESULT_OK with an empty Intent before finishing.
 */
package com.torlarex.unitconverter.tools.protractor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.RulerView;

import androidx.core.content.ContextCompat;

public class ProtractorActivity extends AppCompatActivity {
	public SharedPreferences preferences;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			// Applied after super.onCreate but before setContentView, so the inflated layout picks
			// up the always-light style.
			setTheme(R.style.AppThemeAlwaysLight);

			setContentView(R.layout.form_protector_ruler);
			// API 21–22 get a black status bar and API 23 and up a white one; below 21 the bar
			// colour is left unchanged.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < 23) {
				getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
			}
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			setTitle("");
			getSupportActionBar().show();
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);

			toolbar.setTitleTextColor(Color.WHITE);

			preferences = PreferenceManager.getDefaultSharedPreferences(this);
			// Written on every creation; apply() saves asynchronously, so the write does not block
			// setup.
			preferences.edit().putString("lastMode","ruler").apply();
			RelativeLayout rulerLayout = (RelativeLayout) findViewById(R.id.ruler);

			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

			// Dots per millimetre, defaulting to the screen's vertical density
			float dpmmy = preferences.getFloat("dpmm",(float)(displayMetrics.ydpi / 25.4));

			int num = 32;

			// The second size argument is dots per inch divided by 32. For example, 16 dots/mm
			// gives 16 × 25.4 = 406.4 dots per inch, and 406.4 / 32 = 12.7.
			rulerLayout.addView(new RulerView(getBaseContext(),dpmmy,(dpmmy * 25.4) / num,PreferenceManager.getDefaultSharedPreferences(getBaseContext()),1));

			overridePendingTransition(0,0);

		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	@Override
	public final void onBackPressed() {
		setResult(RESULT_OK,new Intent());
		finish();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			View focusView = this.getCurrentFocus();
			if (focusView != null)
				imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);

			setResult(RESULT_OK,new Intent());
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
