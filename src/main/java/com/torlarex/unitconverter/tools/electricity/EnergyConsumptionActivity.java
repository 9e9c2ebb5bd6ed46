/*
 * Collects an appliance's power draw and its daily hours of use, then shows the daily, monthly and
 * yearly energy figures in a dialog. onCreate binds the views first and loads the appliance and
 * power arrays from resources. It then prefills the power field from a fixed wattage table and
 * wires the button and the two drop-downs to handler objects. showResult only formats the
 * dailyEnergy, monthlyEnergy and yearlyEnergy fields, so they must be set before it runs. The
 * banner ad loads unless the is_dg_uc_elite preference is true.
 */
package com.torlarex.unitconverter.tools.electricity;

import unnamed.DialogUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ContextHost;

import unnamed.ToolClickHandler;

import unnamed.ToolItemClickListener;

import java.lang.reflect.Field;
import java.text.DecimalFormat;

import unnamed.AdBannerLoader;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.core.content.ContextCompat;

public class EnergyConsumptionActivity extends ContextHost {
	public TextInputEditText powerConsumptionInput;
	public TextInputEditText hoursPerDayInput;
	public TextInputLayout powerConsumptionLayout;
	public TextInputLayout hoursPerDayLayout;
	public Button calculateButton;

	public AutoCompleteTextView powerSpinner;
	public AutoCompleteTextView applianceSpinner;

	public TextInputLayout tipPowerLayout;
	public TextInputLayout applianceLayout;

	@Override
	public void onBackPressed() {
		// Reports RESULT_OK with an empty Intent before closing, so the launching screen receives
		// a result even though no data comes back.
		Intent intent = new Intent();
		this.setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Any exception that escapes setup reaches the outer catch, which finishes the activity
		// instead of leaving a half-built screen.
		try {
			setContentView(R.layout.form_tools_energy_consumption);
			// Views must be bound before setDefaultPower and the listeners below touch them, or
			// those calls hit null fields.
			bindViews();

			// Failures here are only logged; if prefs stays null, the elite check near the end
			// throws and the outer catch closes the screen.
			try {
				prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);

				applianceNames = getResources().getStringArray(R.array.typical_appliance_array);
				powerValues = getResources().getStringArray(R.array.power_consumption_array);
				// applianceIndex is still 0 here, so the power field starts at the first wattage
				// entry, 600.
				setDefaultPower(applianceIndex);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The button delegates to a ToolClickHandler built with 26 and this activity; no
			// calculation code lives in this class.
			calculateButton.setOnClickListener(new ToolClickHandler(26, this));

			tintLayouts();

			setSupportActionBar(toolbar);
			setTitle("");
			getSupportActionBar().show();
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
			toolbar.setTitleTextColor(Color.WHITE);

			// setStatusBarColor exists from API 21 on: API 23 and later get status_bar_color_m,
			// API 21 and 22 get black, and older versions keep the theme color.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					Window window = this.getWindow();
					window.setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
				} else {
					Window window = this.getWindow();
					window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
				}
			}

			// Runs after the arrays are loaded, because the adapters are built from applianceNames
			// and powerValues.
			setupSpinners();

			// Elite users see no ad: the banner container is collapsed with GONE instead of being
			// loaded.
			if (!prefs.getBoolean("is_dg_uc_elite", false)) {
				loadBannerAd();
			} else {
				LinearLayout linearLayout = findViewById(R.id.ll_banner_ad);
				linearLayout.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			/* This is called if we get any fatal/severe exceptions */
			e.printStackTrace();

			/* Exit activity */
			this.finish();
		}

	}

	/**
	 * Caches every view the screen uses, including the toolbar that onCreate later passes to
	 * setSupportActionBar.
	 */
	public void bindViews() {
		toolbar = findViewById(R.id.toolbar);

		powerConsumptionInput = findViewById(R.id.et_power_consumption);
		hoursPerDayInput = findViewById(R.id.et_hrs_per_day);

		powerConsumptionLayout = findViewById(R.id.tip_power_consumption);
		hoursPerDayLayout = findViewById(R.id.tip_hrs_per_day);

		powerSpinner = findViewById(R.id.spinner_power);
		applianceSpinner = findViewById(R.id.spinner_typical_appliance);

		tipPowerLayout = findViewById(R.id.tip_power);
		applianceLayout = findViewById(R.id.tip_typical_appliance);

		calculateButton = findViewById(R.id.bt_calculate);
	}

	public void setupSpinners() {
		ArrayAdapter applianceDropDownAdapter;
		ArrayAdapter powerDropDownAdapter;

		try {
			applianceDropDownAdapter = new ArrayAdapter(this, R.layout.menu_common_drop_down_text, applianceNames);
			powerDropDownAdapter = new ArrayAdapter(this, R.layout.menu_common_drop_down_text, powerValues);
		} catch (Exception e) {
			applianceDropDownAdapter = new ArrayAdapter(this, R.layout.menu_common_drop_down_text, applianceNames);
			powerDropDownAdapter = new ArrayAdapter(this, R.layout.menu_common_drop_down_text, powerValues);
		}

		// TYPE_NULL keeps the soft keyboard from opening on these fields, so they act as pick-only
		// drop-downs filled by the adapters.
		applianceSpinner.setInputType(InputType.TYPE_NULL);
		powerSpinner.setInputType(InputType.TYPE_NULL);

		applianceSpinner.setAdapter(applianceDropDownAdapter);
		powerSpinner.setAdapter(powerDropDownAdapter);

		// The second argument tells the shared listener class which drop-down fired: 0 for
		// appliance, 1 for power.
		applianceSpinner.setOnItemClickListener(new ToolItemClickListener(this, 0));
		powerSpinner.setOnItemClickListener(new ToolItemClickListener(this, 1));
	}

	/**
	 * Writes the wattage for table position option into the power field. The local 17-entry int
	 * table hides the powerValues field, so the resource strings are not used here. For example,
	 * option 1 gives "3000". An out-of-range option such as 17 or -1 throws
	 * ArrayIndexOutOfBoundsException, which is caught, and the field falls back to entry 0, 600.
	 */
	public void setDefaultPower(int option) {
		int powerValue;
		int powerValues[] = {600, 3000, 2400, 1600, 2000, 70, 2000, 800, 100, 50, 200, 200, 70, 1000, 1600, 2000, 4000};
		try {
			powerValue = powerValues[option];
			powerConsumptionInput.setText("" + powerValue);
		} catch (Exception e) {
			e.printStackTrace();
			powerValue = powerValues[0];
			powerConsumptionInput.setText("" + powerValue);
		}
	}

	/* tint Layouts based on material ui */
	public void tintLayouts() {

		// Looks up a non-public TextInputLayout field by name through reflection and stores the
		// same color into it on all four layouts. If the library has no field of that name, the
		// error is logged and the layouts keep their default colors.
		try {
			Field mFocusedTextColor = TextInputLayout.class.getDeclaredField("j3");
			mFocusedTextColor.setAccessible(true);
			mFocusedTextColor.set(powerConsumptionLayout, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
			mFocusedTextColor.set(hoursPerDayLayout, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
			mFocusedTextColor.set(applianceLayout, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
			mFocusedTextColor.set(tipPowerLayout, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/* on selecting "back" using 'Up' navigation */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the toolbar Up button is handled: it hides the keyboard, returns RESULT_OK as
		// onBackPressed does, and finishes. Every item still goes on to the superclass.
		switch (item.getItemId()) {
			case android.R.id.home:
				hideKeyboard();
				setResult(RESULT_OK, new Intent());
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Always four decimals, so 14.4 prints as 14.4000 and an unset result as 0.0000.
	 */
	public final DecimalFormat decimalFormat = new DecimalFormat("0.0000");

	/**
	 * Position in the wattage table; onCreate reads it to prefill the power field.
	 */
	public int applianceIndex = 0;
	public double energyTotal;
	/**
	 * Not assigned in this class; showResult only reads these, so until something sets them the
	 * dialog shows zeros.
	 */
	public double dailyEnergy = 0.0;
	public double monthlyEnergy = 0.0;
	public double yearlyEnergy = 0.0;

	public int selectedIndex;
	/**
	 * Filled from resources in onCreate and used as the drop-down rows.
	 */
	public String applianceNames[];
	public String powerValues[];

	public Toolbar toolbar;
	public SharedPreferences prefs;

	/**
	 * Builds a three-line message, one line per period with its kWh unit, and shows it through
	 * DialogUtil. If that throws, a fallback dialog is built directly with
	 * MaterialAlertDialogBuilder, listing all three periods as 0 with the go-back text as its only
	 * button.
	 */
	public void showResult() {
		MaterialAlertDialogBuilder builder;

		try {
			String message = "";

			message += getResources().getString(R.string.energy_consumed_per_day_text) + " : ";
			message += decimalFormat.format(dailyEnergy) + " kWh/day" + "\n";
			message += getResources().getString(R.string.energy_consumed_per_month_text) + " : ";
			message += decimalFormat.format(monthlyEnergy) + " kWh/month" + "\n";
			message += getResources().getString(R.string.energy_consumed_per_year_text) + " : ";
			message += decimalFormat.format(yearlyEnergy) + " kWh/year";

			DialogUtil.showDialog(this, getResources().getString(R.string.energy_consumed_text),
					message, getResources().getString(R.string.common_go_back_text));

		} catch (Exception e) {
			String genericErrorString = getResources().getString(R.string.energy_consumed_per_day_text) + " : 0\n";
			genericErrorString += getResources().getString(R.string.energy_consumed_per_month_text) + " : 0\n";
			genericErrorString += getResources().getString(R.string.energy_consumed_per_year_text) + " : 0\n";
			builder = new MaterialAlertDialogBuilder(this);
			builder.setTitle(getResources().getString(R.string.energy_consumed_text));
			builder.setMessage(genericErrorString);
			builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
			builder.show();

		}
	}

	/**
	 * Acts only when some view holds focus, since the window token comes from that view.
	 */
	public void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View view = this.getCurrentFocus();
		if (view != null) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public void loadBannerAd() {
		LinearLayout linearLayout;
		try {
			linearLayout = findViewById(R.id.ll_banner_ad);
			AdSize adSize;

			try {
				Display display = this.getWindowManager().getDefaultDisplay();
				DisplayMetrics outMetrics = new DisplayMetrics();
				display.getMetrics(outMetrics);

				float widthPixels = outMetrics.widthPixels;
				float density = outMetrics.density;

				// Converts screen width from pixels to dp for the adaptive size call: 1080 px at
				// density 2.75 gives 392 dp after truncation.
				int adWidth = (int) (widthPixels / density);

				//  Determine the screen width (less decorations) to use for the ad width.
				adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
			} catch (Exception e) {
				// If the adaptive size cannot be computed, the fixed SMART_BANNER size is used.
				adSize = AdSize.SMART_BANNER;
			}

			// This screen passes the activity itself as the banner's context.
			AdBannerLoader.loadBanner(this, linearLayout, adSize);

		} catch (Exception e) {
			// On a load failure the container is collapsed, so no empty gap is left.
			e.printStackTrace();

			/* Just hide the ad banner if there is a crash */
			linearLayout = findViewById(R.id.ll_banner_ad);
			linearLayout.setVisibility(View.GONE);
		}

	}
}
