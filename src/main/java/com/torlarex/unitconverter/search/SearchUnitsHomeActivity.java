/*
 * Builds a unit search screen with a keyword field, eleven category chips and a search button, and
 * keeps an "n / 11" label matching how many chips are checked. onCreate binds the views, then
 * initSearchState opens the preferences and sets the first label, and only after that are the
 * search button and each chip given a SearchUnitsClickListener carrying this activity and its own
 * code, 0 to 11 across the twelve views. updateSelectedCount re-reads the checked ids from the
 * chip group. Up and back both hide the keyboard and, when the screen was opened with
 * is_from_shortcut set, start HomeActivity before closing.
 */
package com.torlarex.unitconverter.search;

import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ContextHost;

import java.util.List;

import unnamed.AdBannerLoader;

import unnamed.SearchUnitsClickListener;

import androidx.core.content.ContextCompat;

public class SearchUnitsHomeActivity extends ContextHost {

	public Toolbar toolbar;
	public Button searchButton;
	public ChipGroup categoryGroup;
	public TextInputLayout keywordLayout;
	public TextInputEditText keywordInput;
	public TextView selectedCountView;
	public Chip commonChip;
	public Chip engineeringChip;
	public Chip fluidsChip;
	public Chip electricityChip;
	public Chip computerChip;
	public Chip lightChip;
	public Chip timeChip;
	public Chip magnetChip;
	public Chip radiologyChip;
	public Chip medicalChip;
	public Chip heatChip;
	public SharedPreferences prefs;
	/**
	 * Raw list of the chip group's checked chip ids, refreshed by initSearchState and
	 * updateSelectedCount.
	 */
	public List checkedChipIds;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.form_search_units_home);
			bindViews();
			try {
				setSupportActionBar(toolbar);
				setTitle("");
				getSupportActionBar().show();
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
				toolbar.setTitleTextColor(Color.WHITE);
			} catch (Exception e) {
				e.printStackTrace();
				// ActionBar not able to be used so, do not use one
			}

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

			// Must run before the preference check below because it assigns prefs; it catches its
			// own exceptions, so if prefs is still null there the check throws and the screen
			// closes.
			initSearchState();
			searchButton.setOnClickListener(
					new SearchUnitsClickListener(this, 3));

			setChipListeners();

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

	public final void bindViews() {
		toolbar = findViewById(R.id.toolbar);
		searchButton = findViewById(R.id.bt_search_units);
		categoryGroup = findViewById(R.id.chip_group_categories);
		keywordLayout = findViewById(R.id.tip_search_keyword);
		keywordInput = findViewById(R.id.et_search_keyword);
		selectedCountView = findViewById(R.id.tv_select_count);
		commonChip = findViewById(R.id.chip_category_common);
		engineeringChip =
				findViewById(R.id.chip_category_engineering);
		fluidsChip = findViewById(R.id.chip_category_fluids);
		electricityChip =
				findViewById(R.id.chip_category_electricity);
		computerChip = findViewById(R.id.chip_category_computer);
		lightChip = findViewById(R.id.chip_category_light);
		timeChip = findViewById(R.id.chip_category_time);
		magnetChip = findViewById(R.id.chip_category_magnet);
		radiologyChip =
				findViewById(R.id.chip_category_radiology);
		medicalChip = findViewById(R.id.chip_category_medical);
		heatChip = findViewById(R.id.chip_category_heat);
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
			// The extra defaults to false; when set, HomeActivity is started by its class name
			// string before this screen finishes.
			if (getIntent().getBooleanExtra("is_from_shortcut", false)) {
				Intent intent = new Intent().setClassName(SearchUnitsHomeActivity.this, "com.torlarex.unitconverter.home.HomeActivity");
				startActivity(intent);
				finish();
			} else {
				finish();
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Back never reaches super and repeats the up-button steps: hide the keyboard, open
	 * HomeActivity if launched from a shortcut, then finish.
	 */
	@Override
	public final void onBackPressed() {
		InputMethodManager inputMethodManager =
				(InputMethodManager) getSystemService(
						INPUT_METHOD_SERVICE);
		View currentFocusedView = getCurrentFocus();
		if (currentFocusedView != null) {
			inputMethodManager.hideSoftInputFromWindow(
					currentFocusedView.getWindowToken(), 0);
		}
		if (getIntent().getBooleanExtra("is_from_shortcut", false)) {
			Intent intent = new Intent().setClassName(SearchUnitsHomeActivity.this, "com.torlarex.unitconverter.home.HomeActivity");
			startActivity(intent);
			finish();
		} else {
			finish();
		}
	}

	public final void initSearchState() {
		try {
			prefs = getSharedPreferences(
					"dgUcNewInAppAdPrefsFile",
					Context.MODE_PRIVATE
			);

			// The label gets a fixed "1 / 11" here rather than the size of this list.
			checkedChipIds = categoryGroup.getCheckedChipIds();
			selectedCountView.setText(
					"1 / 11 "
							+ getResources().getString(
							R.string.categories_selected_text));

			// the input layout's outline colour
			try {
				keywordLayout.setBoxStrokeColor(
						ContextCompat.getColor(
								this,
								R.color.units_edit_text_primary_color)
				);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sizes the banner the same way (1080 px at density 3.0 gives 360 dp), but loads it with the
	 * application context rather than the activity; on failure the container is hidden.
	 */
	public final void loadBannerAd() {
		try {
			LinearLayout adContainerView =
					findViewById(R.id.ll_banner_ad);
			Context context =
					getApplicationContext();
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
					context,
					adContainerView,
					adSize
			);
		} catch (Exception e) {
			e.printStackTrace();
			((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
		}
	}

	/**
	 * The search button already holds code 3, so across it and these eleven chips each code from 0
	 * to 11 appears once.
	 */
	public final void setChipListeners() {
		commonChip.setOnClickListener(new SearchUnitsClickListener(this, 4));
		engineeringChip.setOnClickListener(new SearchUnitsClickListener(this, 5));
		fluidsChip.setOnClickListener(new SearchUnitsClickListener(this, 6));
		electricityChip.setOnClickListener(new SearchUnitsClickListener(this, 7));
		computerChip.setOnClickListener(new SearchUnitsClickListener(this, 8));
		lightChip.setOnClickListener(new SearchUnitsClickListener(this, 9));
		timeChip.setOnClickListener(new SearchUnitsClickListener(this, 10));
		magnetChip.setOnClickListener(new SearchUnitsClickListener(this, 11));
		radiologyChip.setOnClickListener(new SearchUnitsClickListener(this, 0));
		medicalChip.setOnClickListener(new SearchUnitsClickListener(this, 1));
		heatChip.setOnClickListener(new SearchUnitsClickListener(this, 2));
	}

	/**
	 * Three checked chips write "3 / 11 " followed by the categories_selected_text string; if
	 * anything throws, the label falls back to "1 / 11".
	 */
	public static void updateSelectedCount(SearchUnitsHomeActivity searchUnitsHomeActivity) {
		try {
			searchUnitsHomeActivity.checkedChipIds = searchUnitsHomeActivity.categoryGroup.getCheckedChipIds();
			int checkedChipsCount = searchUnitsHomeActivity.checkedChipIds.size();
			searchUnitsHomeActivity.selectedCountView.setText(
					String.valueOf(checkedChipsCount)
							+ " / 11 "
							+ searchUnitsHomeActivity.getResources()
							.getString(
									R.string.categories_selected_text
							)
			);
		} catch (Exception e) {
			searchUnitsHomeActivity.selectedCountView.setText(
					"1 / 11 "
							+ searchUnitsHomeActivity.getResources()
							.getString(
									R.string.categories_selected_text
							)
			);
			e.printStackTrace();
		}
	}
}
