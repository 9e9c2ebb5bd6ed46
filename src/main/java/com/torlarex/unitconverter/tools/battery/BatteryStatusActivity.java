package com.torlarex.unitconverter.tools.battery;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;

import unnamed.BatteryReceiver;
import unnamed.ContextHost;

import unnamed.AdBannerLoader;

/**
 * Shows battery details in the bound text views. The values arrive through batteryReceiver.
 */
public class BatteryStatusActivity extends ContextHost {

	public BatteryStatusActivity activity;
	public SharedPreferences preferences;

	public TextView levelText;
	public TextView typeText;
	public TextView powerSourceText;
	public TextView temperatureText;
	public TextView voltageText;
	public TextView statusText;
	public TextView healthText;
	public TextView fastChargingText;
	public TextView progressText;
	public Toolbar toolbar;

	/*
	 * Activity Life Cycle Method Start.
	 */

	/*
	 * Fun: onCreate() Activity Method. Desc: Called when the activity is starting.
	 * OnCreate used as a constructor an Initialization functionality.
	 */

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Any exception during setup is printed and the activity is finished.
		try {
			/* First Must call super.onCreate(savedInstanceState); */
			super.onCreate(savedInstanceState);

			/* Set Main Xml Layout To Activity */
			setContentView(R.layout.form_tools_battery_status);

			if (Build.VERSION.SDK_INT >= 21) {
				if (Build.VERSION.SDK_INT >= 23) {
					getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
				} else {
					getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
				}
			}

			// Bind XML Variables
			initViews();

			// activity must be set here, because onResume() registers the receiver through it.
			try {
				preferences = getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);
				activity = this;
				// BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
				// battery state at once, without waiting for a change.
				IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
				activity.registerReceiver(batteryReceiver, intentFilter);
			} catch (Exception e) {
				finish();
			}

			/*
			 * Setup ToolBar and its Related Click Events Methods
			 */
			try {
				// Toolbar failures are swallowed, so a missing action bar does not close the
				// screen.
				setSupportActionBar(toolbar);
				setTitle("");
				getSupportActionBar().show();
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);

				toolbar.setTitleTextColor(Color.WHITE);
			} catch (Exception e) {
			}

			// preferences is assigned in the block above. If that block failed, reading it here
			// throws into the outer catch.
			if (!preferences.getBoolean("is_dg_uc_elite", false)) {
				loadBannerAd();
			} else {
				findViewById(R.id.ll_banner_ad).setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
			BatteryStatusActivity.this.finish();
		}
	}

	/*
	 * Fun: onOptionsItemSelected() Overriden Activity Method. Desc: Activity Life
	 * Cycle Method called when any Action Bar Option is selected. Home is always
	 * Present in Action Bar Options Selected Method is Overriden to manage Tool
	 * bars onClick Event of MenuView Layer View.
	 */

	@Override
	public final boolean onOptionsItemSelected(MenuItem menuitem) {

		int id = menuitem.getItemId();

		// Hide the keyboard while the focused view's window token is still valid, then finish.
		if (id == android.R.id.home) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			View view = getCurrentFocus();
			if (view != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			finish();
		}
		return super.onOptionsItemSelected(menuitem);
	}

	@Override
	public final void onPause() {
		super.onPause();
		// The receiver is removed while the screen is not in the foreground. It is added back in
		// onResume().
		unregisterReceiver(batteryReceiver);
	}

	@Override
	public final void onResume() {
		super.onResume();
		IntentFilter intentFilter  = new IntentFilter("android.intent.action.BATTERY_CHANGED");
		// This depends on activity having been set in onCreate().
		activity.registerReceiver(batteryReceiver,intentFilter);
	}

	/*
	 * Fun: initViews() Desc: Bind Main Layout Variables to respective java
	 * Variables.
	 */
	public final void initViews() {

		levelText = (TextView) findViewById(R.id.Battery_Level);
		typeText = (TextView) findViewById(R.id.Battery_Type);
		powerSourceText = (TextView) findViewById(R.id.Power_Source);
		temperatureText = (TextView) findViewById(R.id.Battery_Temp);
		voltageText = (TextView) findViewById(R.id.Battery_Voltage);
		statusText = (TextView) findViewById(R.id.Battery_Status);
		healthText = (TextView) findViewById(R.id.Battery_Health);
		fastChargingText = (TextView) findViewById(R.id.Fast_Charging);
		progressText = (TextView) findViewById(R.id.txtProgress_Battery);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
	}

	public final void loadBannerAd() {
		try {
			LinearLayout ll = findViewById(R.id.ll_banner_ad);
			Context applicationContext = getApplicationContext();
			AdSize adSize;
			// Adaptive banner for the current screen width in dp, smart banner as fallback
			try {
				Display display = getWindowManager().getDefaultDisplay();
				DisplayMetrics metrics = new DisplayMetrics();
				display.getMetrics(metrics);
				// Width in dp is pixels divided by density, truncated by the cast. For example,
				// 1080 px at density 3.0 gives 360 dp. Any failure falls back to SMART_BANNER.
				adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
						(int) (metrics.widthPixels / metrics.density));
			} catch (Exception e) {
				adSize = AdSize.SMART_BANNER;
			}
			AdBannerLoader.loadBanner(applicationContext, ll, adSize);
		} catch (Exception ex) {
			ex.printStackTrace();
			// If loading throws, the banner container is hidden so no empty slot is left.
			findViewById(R.id.ll_banner_ad).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Field initialisers run before onCreate(), so the receiver already exists when it is first
	 * registered.
	 */
	public final BatteryReceiver batteryReceiver = new BatteryReceiver(BatteryStatusActivity.this);
}
