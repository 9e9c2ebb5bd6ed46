/*
 * Sets up a statistics screen: it binds a number input, a calculate button and a toolbar, hands
 * the button a ButtonListener carrying this activity and the code 18, colours the status bar and
 * the input layout, and loads a banner ad unless a stored preference turns it off. The fields are
 * public, so code given this activity can read them. Any exception during setup prints its trace
 * and closes the screen.
 */
package com.torlarex.unitconverter.maths.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ContextHost;

import unnamed.ButtonListener;

import java.lang.reflect.Field;
import java.text.DecimalFormat;

import unnamed.AdBannerLoader;

import androidx.core.content.ContextCompat;

public class StatisticsActivity extends ContextHost {

	public TextInputEditText numberInput;
	public TextInputLayout numberInputLayout;
	public Toolbar toolbar;
	public Button calculateButton;
	public SharedPreferences prefs;
	/**
	 * Pattern 0.00 keeps at least one integer digit and exactly two decimals: 3.14159 formats as
	 * 3.14 and 0.5 as 0.50.
	 */
	public final DecimalFormat decimalFormat = new DecimalFormat("0.00");

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.form_maths_statistics);

			// Only the window is needed here, so this can run before the views are bound; API 21
			// and 22 get black, 23 and up get status_bar_color_m.
			if (Build.VERSION.SDK_INT >= 21) {
				int statusColor;
				if (Build.VERSION.SDK_INT >= 23) {
					statusColor = R.color.status_bar_color_m;
				} else {
					statusColor = R.color.black;
				}
				getWindow().setStatusBarColor(
						ContextCompat.getColor(this, statusColor));
			}
			// A view missing from the layout is null, and the first call on it throws into the
			// outer catch, closing the screen.
			numberInput = findViewById(R.id.et_statistics);
			numberInputLayout =
					findViewById(R.id.tip_statistics);
			calculateButton = findViewById(R.id.bt_calculate);
			toolbar = findViewById(R.id.toolbar);

			prefs = getSharedPreferences(
					"dgUcNewInAppAdPrefsFile",
					Context.MODE_PRIVATE
			);

			// getSupportActionBar() can return null, so a failure here is swallowed and the screen
			// stays open.
			try {
				setSupportActionBar(toolbar);
				setTitle("");
				getSupportActionBar().show();
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
				toolbar.setTitleTextColor(Color.WHITE);
			} catch (Exception e1) {
				// ActionBar not able to be used so, do not use one
			}

			calculateButton.setOnClickListener(
					new ButtonListener(18, this));

			// set the input layout's colour through its private field
			try {
				// A missing or differently typed field j3 only prints its trace.
				Field field = TextInputLayout.class
						.getDeclaredField("j3");
				field.setAccessible(true);
				field.set(
						numberInputLayout,
						ContextCompat.getColor(
								this,
								R.color.units_edit_text_primary_color)
				);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The flag defaults to false, so the banner loads unless is_dg_uc_elite was stored as
			// true.
			if (!prefs.getBoolean(
					"is_dg_uc_elite",
					false
			)) {
				loadBannerAd();
			} else {
				((LinearLayout) findViewById(R.id.ll_banner_ad))
						.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			InputMethodManager inputMethodManager =
					(InputMethodManager) getSystemService(
							INPUT_METHOD_SERVICE);
			View currentFocusedView = getCurrentFocus();
			if (currentFocusedView != null) {
				inputMethodManager.hideSoftInputFromWindow(
						currentFocusedView.getWindowToken(), 0);
			}
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Same sizing as the banner width rule: 1080 px at density 3.0 gives 360 dp, SMART_BANNER if
	 * that throws, container hidden if loading throws.
	 */
	public final void loadBannerAd() {
		try {
			LinearLayout linearLayout =
					findViewById(R.id.ll_banner_ad);
			AdSize adSize;
			try {
				Display display = getWindowManager().getDefaultDisplay();
				DisplayMetrics outMetrics = new DisplayMetrics();
				display.getMetrics(outMetrics);
				float widthPixels = outMetrics.widthPixels;
				float density = outMetrics.density;
				int adWidth = (int) (widthPixels / density);
				adSize = AdSize
						.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
								this,
								adWidth
						);
			} catch (Exception e) {
				adSize = AdSize.SMART_BANNER;
			}
			AdBannerLoader.loadBanner(
					StatisticsActivity.this,
					linearLayout,
					adSize
			);
		} catch (Exception e) {
			e.printStackTrace();
			((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
		}
	}
}
