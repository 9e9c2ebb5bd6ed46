/*
 * Runs one conversion screen for a single unit category: a custom keypad builds the from value,
 * and the to value is recomputed from the chosen pair of unit indices. Two value holders are kept
 * in step. fromEditText shows the value for display, with a comma decimal in comma locales, and
 * hiddenFromValue holds the dot form that convertValue parses. Keypad handlers set both from
 * CalculatorUtils.currentValue. onCreate binds views, reads intent extras and preferences,
 * restores the last unit pair, builds the result format, then fills the starting values and
 * listeners, in that order. The calculator, settings and the two unit pickers report back through
 * onActivityResult under request codes 1, 11, 71 and 72.
 */
package com.torlarex.unitconverter.units;

import unnamed.UnitCategory;

import unnamed.TemperatureConverter;
import unnamed.DialogUtil;
import unnamed.NumberInputParser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import unnamed.ListCallback;

import unnamed.NumberFormatFactory;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.batchunits.BatchUnitConvertActivity;
import com.torlarex.unitconverter.converter.LegacyConverterActivity;
import com.torlarex.unitconverter.converter.LegacySideBySideActivity;
import com.torlarex.unitconverter.search.SearchUnitsHomeActivity;
import com.torlarex.unitconverter.calculator.CalculatorActivity;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import unnamed.ContextHost;

import java.text.DecimalFormat;

import unnamed.AdBannerLoader;

import unnamed.ValueTextWatcher;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import unnamed.CalculatorUtils;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;


public class UnitConvertActivity extends ContextHost
		implements View.OnClickListener, ListCallback {
	public EditText fromEditText;
	public EditText toEditText;
	public RelativeLayout signKeyLayout;
	public RelativeLayout clearAllKeyLayout;
	public RelativeLayout backSpaceKeyLayout;
	public RelativeLayout zeroKeyLayout;
	public RelativeLayout oneKeyLayout;
	public RelativeLayout twoKeyLayout;
	public RelativeLayout threeKeyLayout;
	public RelativeLayout fourKeyLayout;
	public RelativeLayout fiveKeyLayout;
	public RelativeLayout sixKeyLayout;
	public RelativeLayout sevenKeyLayout;
	public RelativeLayout eightKeyLayout;
	public RelativeLayout nineKeyLayout;
	public RelativeLayout dotKeyLayout;
	public RelativeLayout plusKeyLayout;
	public RelativeLayout minusKeyLayout;
	public RelativeLayout multiplyKeyLayout;
	public RelativeLayout divideKeyLayout;
	/**
	 * True when CalculatorUtils reports a comma decimal separator; it selects the comma label on
	 * the dot key and the dot-to-comma swap whenever a dot-form value is put on display.
	 */
	public boolean usesCommaDecimal = false;
	/**
	 * Read from the is_units_initial_value_checked preference; when false, the from value is reset
	 * to 0 at start and after settings instead of staying at 1.
	 */
	public boolean initialValueChecked = true;
	/**
	 * Pattern "0" with no fraction, used for the keypad digit labels and the starting 1 or 0, so
	 * these follow the default locale's digit symbols.
	 */
	public final DecimalFormat integerFormat = new DecimalFormat("0");
	/**
	 * Starts as three fixed decimals and is replaced in onCreate and after settings by
	 * NumberFormatFactory.create from the stored format choice and decimal places; with this
	 * default, 3.28084 is shown as "3.281".
	 */
	public DecimalFormat resultFormat = new DecimalFormat("0.000");
	public TextView tvZero;
	public TextView tvOne;
	public TextView tvTwo;
	public TextView tvThree;
	public TextView tvFour;
	public TextView tvFive;
	public TextView tvSix;
	public TextView tvSeven;
	public TextView tvEight;
	public TextView tvNine;
	public TextView tvDot;
	/**
	 * Holds the from value in dot form; convertValue, the operator keys and the view hand-offs
	 * read it rather than the display field.
	 */
	public TextView hiddenFromValue;
	public TextView titleText;
	public ImageView unitIcon;
	/**
	 * Category index from the launch extras; it picks the icon, the default unit pair in
	 * loadLastConvertedUnits and the branch in convertValue.
	 */
	public int unitPosition;
	public ExtendedFloatingActionButton calculatorFab;
	/**
	 * Extras of the launching intent, copied as a whole into the calculator, picker and other view
	 * intents so they open on the same category.
	 */
	public Bundle intentExtras;
	public MaterialCardView unitIconCard;
	/**
	 * Preference keys supplied by the caller; the from and to indices are stored under these, so
	 * each category keeps its own last pair.
	 */
	public String lastConvertedFrom;
	public String lastConvertedTo;
	public SharedPreferences lastConvertPrefs;
	/**
	 * Row index into the category's factor table and position in unitNames and unitCodes;
	 * toUnitIndex is the matching column.
	 */
	public int fromUnitIndex = 0;
	public int toUnitIndex = 1;
	public ImageView fromPreviousIcon;
	public ImageView toPreviousIcon;
	public ImageView fromNextIcon;
	public ImageView toNextIcon;
	public Chip fromUnitChip;
	public Chip toUnitChip;
	public MaterialButtonToggleGroup convertViewsToggle;
	public MaterialButtonToggleGroup copyShareSwapToggle;
	public Button batchViewButton;
	public Button sideBySideViewButton;
	public Button simpleViewButton;
	public Button copyButton;
	public Button swapButton;
	public Button shareButton;
	/**
	 * Read from calc_mode_choice on create and after settings.
	 */
	public int calcModeChoice = 0;
	/**
	 * Scratch copies used only by the arrow handlers in onClick while stepping an index up or
	 * down.
	 */
	public int fromIndexTemp;
	public int toIndexTemp;
	public SharedPreferences inAppAdPrefs;
	public SharedPreferences appDisplayPrefs;
	/**
	 * Screen choice: 0 default, 1 simple, 2 side by side, 3 batch; set by the dialog cards and
	 * re-read after settings.
	 */
	public int convertScreenPreference = 0;
	public String[] unitCodes;
	public String[] unitNames;
	/**
	 * First position of a unit list; also used as the single id in the widget update broadcast.
	 */
	public static final int ZERO_INDEX = 0;
	public Toolbar toolbar;
	public SharedPreferences decimalValuePrefs;
	public SharedPreferences numberFormatPrefs;
	public SharedPreferences unitWidgetPrefs;
	/**
	 * Attached to hiddenFromValue in initValues, so it sees that view's later text changes.
	 */
	public final ValueTextWatcher valueTextWatcher = new ValueTextWatcher(7, this);

	/**
	 * Must run after loadExtrasAndPreferences and loadLastConvertedUnits, because updateUnitChips
	 * reads unitNames and the indices and the favourite branch reads intentExtras.
	 */
	public final void initValues() {
		try {
			// If the separator check throws, dot decimals are assumed; the method returns early
			// only if that fallback itself throws.
			usesCommaDecimal = CalculatorUtils.usesCommaDecimal();
		} catch (Exception e) {
			try {
				e.printStackTrace();
				usesCommaDecimal = false;
			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}
		}
		try {
			// TYPE_NULL keeps the soft keyboard away, so both fields change only through the
			// keypad handlers and activity results.
			fromEditText.setInputType(InputType.TYPE_NULL);
			toEditText.setInputType(InputType.TYPE_NULL);
			// Display, CalculatorUtils.currentValue and the hidden view all start at 1, so the
			// first key press works on the same value everywhere.
			fromEditText.setText(integerFormat.format(1));
			CalculatorUtils.currentValue = "1";
			hiddenFromValue.setText("1");
			// The listener is attached after the hidden text is first set to "1", so that first
			// setText does not reach it, while the favourite value, keypad and reset updates below
			// do.
			hiddenFromValue.addTextChangedListener(valueTextWatcher);
			// Toolbar setup has its own try, so a failure there still lets the digit labels and
			// unit chips be filled.
			try {
				setSupportActionBar(toolbar);
				getSupportActionBar().show();
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
				// Empty activity title; the category name is shown in titleText instead.
				setTitle("");
			} catch (Exception e) {
				e.printStackTrace();
			}
			setDigitLabels();
			// Besides writing both chip labels, this runs the first conversion, using the starting
			// value in the hidden view.
			updateUnitChips();
			if (!initialValueChecked) {
				resetToZero();
			}
			// Favourite entries pass their own dot-form start value; under comma locales "2.5" is
			// shown as "2,5" while currentValue and the hidden view keep "2.5".
			Boolean isFavUnit = intentExtras.getBoolean("is_fav_unit", false);
			if (isFavUnit) {
				try {
					String defaultFavFromValue = intentExtras.getString("default_fav_from_unit_value");
					CalculatorUtils.currentValue = defaultFavFromValue;
					if (usesCommaDecimal) {
						String commaFavFromValue = defaultFavFromValue.replace(".", ",");
						fromEditText.setText(commaFavFromValue);
					} else {
						fromEditText.setText(defaultFavFromValue);
					}
					hiddenFromValue.setText(defaultFavFromValue);
				} catch (Exception e) {
					fromEditText.setText(integerFormat.format(1));
					CalculatorUtils.currentValue = "1";
					hiddenFromValue.setText("1");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With val true the banner is loaded into ll_banner_ad at an adaptive width; with val false,
	 * or on any error, the container is set to GONE so it takes no space.
	 */
	public final void showBannerAd(boolean val) {
		try {
			LinearLayout bannerAdLayout = findViewById(R.id.ll_banner_ad);
			if (val) {
				Context adContext = getApplicationContext();
				AdSize adSize = AdSize.SMART_BANNER;
				try {
					Display display = getWindowManager().getDefaultDisplay();
					DisplayMetrics outMetrics = new DisplayMetrics();
					display.getMetrics(outMetrics);
					float density = outMetrics.density;
					float adWidthPixels = outMetrics.widthPixels;
					// Adaptive banners take the width in dp, so pixels are divided by density;
					// 1080 px at density 2.75 gives 392 after truncation.
					int adWidth = (int) (adWidthPixels / density);
					adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
				} catch (Exception e) {
					// If reading the display or sizing the adaptive banner throws, the fixed smart
					// banner size is used instead.
					adSize = AdSize.SMART_BANNER;
				}
				AdBannerLoader.loadBanner(adContext, bannerAdLayout, adSize);
			} else {
				bannerAdLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LinearLayout bannerAdLayout = findViewById(R.id.ll_banner_ad);
			bannerAdLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Must run after bindViews, since it sets the icon, title and tints on bound views; the first
	 * exception stops the remaining reads, so later fields keep their defaults.
	 */
	public final void loadExtrasAndPreferences() {
		try {
			fromEditText.setInputType(InputType.TYPE_NULL);
			toEditText.setInputType(InputType.TYPE_NULL);
			intentExtras = getIntent().getExtras();
			unitWidgetPrefs = getSharedPreferences("unitWidgetPrefFile", MODE_PRIVATE);
			lastConvertPrefs = getSharedPreferences("UnitLastConvertUnit2215", MODE_PRIVATE);
			appDisplayPrefs = getSharedPreferences("appDisplayPrefsFile", MODE_PRIVATE);
			// Stored screen choice, with 0 (default view) when nothing is saved.
			convertScreenPreference = appDisplayPrefs.getInt("convert_screen_preference", 0);
			// These indices hold only when loadLastConvertedUnits keeps them, which it does for
			// search, widget and favourite launches.
			fromUnitIndex = intentExtras.getInt("from_unit_number");
			toUnitIndex = intentExtras.getInt("to_unit_number");
			unitCodes = intentExtras.getStringArray("array_unit_code");
			unitNames = intentExtras.getStringArray("array_unit_name");
			intentExtras.getIntArray("array_translated_unit_name");
			unitPosition = intentExtras.getInt("unit_position");
			// unitPosition indexes ListCallback.UNIT_ICONS directly, so it must lie within that
			// array.
			unitIcon.setImageResource(ListCallback.UNIT_ICONS[unitPosition]);
			lastConvertedFrom = intentExtras.getString("last_converted_from");
			lastConvertedTo = intentExtras.getString("last_converted_to");
			// toolbar_title and unit_primary_color carry resource ids, resolved here into a string
			// and a colour state list.
			titleText.setText(getResources().getString(intentExtras.getInt("toolbar_title")));
			ViewCompat.setBackgroundTintList(calculatorFab, ContextCompat.getColorStateList(this, R.color.common_accent_color));
			ViewCompat.setBackgroundTintList(unitIconCard, ContextCompat.getColorStateList(this, intentExtras.getInt("unit_primary_color")));
			initialValueChecked = appDisplayPrefs.getBoolean("is_units_initial_value_checked", true);
			calcModeChoice = appDisplayPrefs.getInt("calc_mode_choice", 0);
			// Ad-free state file read by onCreate to decide on the banner.
			inAppAdPrefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes both indices under the caller's keys; apply commits in memory at once and writes to
	 * disk in the background, so this is cheap enough to call before every screen change and on
	 * pause.
	 */
	public final void saveLastConvertedUnits() {
		try {
			SharedPreferences.Editor lastConvertEditor = lastConvertPrefs.edit();
			lastConvertEditor.putInt(lastConvertedFrom, fromUnitIndex);
			lastConvertEditor.putInt(lastConvertedTo, toUnitIndex);
			lastConvertEditor.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores category and pair under fixed keys in the widget preference file, replacing whatever
	 * pair was there before.
	 */
	public final void saveWidgetPrefs() {
		try {
			SharedPreferences.Editor widgetEditor = unitWidgetPrefs.edit();
			widgetEditor.putInt("selected_unit_category_position", unitPosition);
			widgetEditor.putInt("selected_unit_from_position", fromUnitIndex);
			widgetEditor.putInt("selected_unit_to_position", toUnitIndex);
			widgetEditor.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Most views route to onClick, which dispatches on view id; the long presses, calculator
	 * button and unit chips use lambdas instead.
	 */
	public final void setClickListeners() {
		oneKeyLayout.setOnClickListener(this);
		twoKeyLayout.setOnClickListener(this);
		threeKeyLayout.setOnClickListener(this);
		fourKeyLayout.setOnClickListener(this);
		fiveKeyLayout.setOnClickListener(this);
		sixKeyLayout.setOnClickListener(this);
		sevenKeyLayout.setOnClickListener(this);
		eightKeyLayout.setOnClickListener(this);
		nineKeyLayout.setOnClickListener(this);
		zeroKeyLayout.setOnClickListener(this);
		plusKeyLayout.setOnClickListener(this);
		backSpaceKeyLayout.setOnClickListener(this);
		fromEditText.setOnClickListener(this);
		toEditText.setOnClickListener(this);
		dotKeyLayout.setOnClickListener(this);
		signKeyLayout.setOnClickListener(this);
		clearAllKeyLayout.setOnClickListener(this);
		minusKeyLayout.setOnClickListener(this);
		multiplyKeyLayout.setOnClickListener(this);
		divideKeyLayout.setOnClickListener(this);
		batchViewButton.setOnClickListener(this);
		sideBySideViewButton.setOnClickListener(this);
		simpleViewButton.setOnClickListener(this);
		copyButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		swapButton.setOnClickListener(this);
		// Long press on swap shows a hint toast instead of swapping.
		swapButton.setOnLongClickListener(v -> showSwapHint());
		// Long press on backspace clears the value to 0; returning true consumes the press so no
		// backspace click follows.
		backSpaceKeyLayout.setOnLongClickListener(v -> {
			resetToZero();
			return true;
		});
		calculatorFab.setOnClickListener(v -> openCalculator(0));
		// Chip body and close icon open the same picker; 71 marks the from side and 72 the to
		// side, matching the cases in onActivityResult.
		fromUnitChip.setOnClickListener(v -> openUnitPicker(71));
		fromUnitChip.setOnCloseIconClickListener(v -> openUnitPicker(71));
		toUnitChip.setOnClickListener(v -> openUnitPicker(72));
		toUnitChip.setOnCloseIconClickListener(v -> openUnitPicker(72));
		fromPreviousIcon.setOnClickListener(this);
		toPreviousIcon.setOnClickListener(this);
		fromNextIcon.setOnClickListener(this);
		toNextIcon.setOnClickListener(this);
	}

	/**
	 * Hides the previous arrow at the first unit and the next arrow at the last; with 30 units,
	 * index 29 shows only the previous arrow.
	 */
	public final void updateFromNavArrows() {
		if (fromUnitIndex == ZERO_INDEX) {
			fromPreviousIcon.setVisibility(View.INVISIBLE);
			fromNextIcon.setVisibility(View.VISIBLE);
		} else if (fromUnitIndex == unitNames.length - 1) {
			fromPreviousIcon.setVisibility(View.VISIBLE);
			fromNextIcon.setVisibility(View.INVISIBLE);
		} else {
			fromPreviousIcon.setVisibility(View.VISIBLE);
			fromNextIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same rule as updateFromNavArrows, applied to the to side.
	 */
	public final void updateToNavArrows() {
		if (toUnitIndex == ZERO_INDEX) {
			toPreviousIcon.setVisibility(View.INVISIBLE);
			toNextIcon.setVisibility(View.VISIBLE);
		} else if (toUnitIndex == unitNames.length - 1) {
			toPreviousIcon.setVisibility(View.VISIBLE);
			toNextIcon.setVisibility(View.INVISIBLE);
		} else {
			toPreviousIcon.setVisibility(View.VISIBLE);
			toNextIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only a normal launch (not search, widget or favourite) replaces the extras' indices with the
	 * stored pair; when nothing is stored, the category sets the defaults, e.g. category 2 gives
	 * from 6 and to 27.
	 */
	public final void loadLastConvertedUnits() {
		try {
			Boolean isSearch = intentExtras.getBoolean("is_search", false);
			Boolean isFromWidget = intentExtras.getBoolean("is_from_widget", false);
			Boolean isFavUnit = intentExtras.getBoolean("is_fav_unit", false);
			if (!isSearch && !isFromWidget && !isFavUnit) {
				// The preference file may still be null when loadExtrasAndPreferences stopped
				// early, so it is opened again here.
				if (lastConvertPrefs == null) {
					lastConvertPrefs = getSharedPreferences("UnitLastConvertUnit2215", MODE_PRIVATE);
				}
				// Default from/to units per category when nothing was saved yet
				switch (unitPosition) {
					case 0:
						fromUnitIndex = lastConvertPrefs.getInt(lastConvertedFrom, 0);
						toUnitIndex = lastConvertPrefs.getInt(lastConvertedTo, 1);
						break;
					case 1:
						fromUnitIndex = lastConvertPrefs.getInt(lastConvertedFrom, 0);
						toUnitIndex = lastConvertPrefs.getInt(lastConvertedTo, 23);
						break;
					case 2:
						fromUnitIndex = lastConvertPrefs.getInt(lastConvertedFrom, 6);
						toUnitIndex = lastConvertPrefs.getInt(lastConvertedTo, 27);
						break;
					case 3:
						fromUnitIndex = lastConvertPrefs.getInt(lastConvertedFrom, 3);
						toUnitIndex = lastConvertPrefs.getInt(lastConvertedTo, 18);
						break;
					case 5:
						fromUnitIndex = lastConvertPrefs.getInt(lastConvertedFrom, 5);
						toUnitIndex = lastConvertPrefs.getInt(lastConvertedTo, 27);
						break;
					case 7:
						fromUnitIndex = lastConvertPrefs.getInt(lastConvertedFrom, 1);
						toUnitIndex = lastConvertPrefs.getInt(lastConvertedTo, 12);
						break;
					case 8:
						fromUnitIndex = lastConvertPrefs.getInt(lastConvertedFrom, 6);
						toUnitIndex = lastConvertPrefs.getInt(lastConvertedTo, 16);
						break;
					// Categories without their own case, and category 0, fall back to the pair 0
					// and 1.
					default:
						fromUnitIndex = lastConvertPrefs.getInt(lastConvertedFrom, 0);
						toUnitIndex = lastConvertPrefs.getInt(lastConvertedTo, 1);
				}
			}
		} catch (Exception e) {
			// On any failure the pair becomes 0 and 1, which every list reached here must hold.
			e.printStackTrace();
			fromUnitIndex = 0;
			toUnitIndex = 1;
		}
	}

	/**
	 * Digit labels take the locale's digit symbols; the dot key label changes only for comma
	 * locales, otherwise the layout's own label stays.
	 */
	public final void setDigitLabels() {
		try {
			tvZero.setText(integerFormat.format(0));
			tvOne.setText(integerFormat.format(1));
			tvTwo.setText(integerFormat.format(2));
			tvThree.setText(integerFormat.format(3));
			tvFour.setText(integerFormat.format(4));
			tvFive.setText(integerFormat.format(5));
			tvSix.setText(integerFormat.format(6));
			tvSeven.setText(integerFormat.format(7));
			tvEight.setText(integerFormat.format(8));
			tvNine.setText(integerFormat.format(9));
			if (usesCommaDecimal) {
				tvDot.setText(",");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Text is built from the display fields, so comma locales share commas; e.g. "5 Gram = 0.005
	 * Kilogram" followed by a source footer, sent through the system chooser.
	 */
	public final void shareResult() {
		try {
			String shareMessage = fromEditText.getText().toString() + " ";
			shareMessage = shareMessage + unitNames[fromUnitIndex] + " = ";
			shareMessage = shareMessage + toEditText.getText().toString() + " ";
			shareMessage = shareMessage + unitNames[toUnitIndex];
			shareMessage = shareMessage + "\n\n----source----";
			shareMessage = shareMessage + "\n\nhttps://play.google.com/store/apps/details?id=com.torlarex.unitconverter";
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
					this.getResources().getString(R.string.app_name));
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
			startActivity(Intent.createChooser(sharingIntent,
					this.getResources().getString(R.string.share_result_text)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shown from exitScreen while convert_screen_preference_showed is false; the flag is written
	 * before the dialog appears, so the dialog is shown once even if it is dismissed without a
	 * button.
	 */
	public final void showConvertScreenDialog() {
		MaterialAlertDialogBuilder convertScreenPreferenceDialog = new MaterialAlertDialogBuilder(this);
		convertScreenPreferenceDialog.setPositiveButton(
				this.getResources().getString(R.string.save_text), (d, w) -> saveConvertScreenPreference());
		// Exit leaves without storing the choice; save stores it first; settings opens the
		// settings screen under request 11.
		convertScreenPreferenceDialog.setNegativeButton(
				this.getResources().getString(R.string.exit_text), (d, w) -> exitAfterDialog());
		convertScreenPreferenceDialog.setNeutralButton(
				this.getResources().getString(R.string.common_settings_text), (d, w) -> openSettings());
		View alertDialogView = getLayoutInflater().inflate(R.layout.dialog_convert_screen_preference, null);
		convertScreenPreferenceDialog.setView(alertDialogView);
		convertScreenPreferenceDialog.create();
		MaterialCardView defaultCardView = alertDialogView.findViewById(R.id.mcv_view_default);
		MaterialCardView simpleCardView = alertDialogView.findViewById(R.id.mcv_view_simple);
		MaterialCardView sideBySideCardView = alertDialogView.findViewById(R.id.mcv_view_side_by_side);
		MaterialCardView batchCardView = alertDialogView.findViewById(R.id.mcv_view_batch);
		// The default card starts checked and the choice is reset to 0, so pressing save without
		// tapping a card stores 0.
		defaultCardView.setChecked(true);
		convertScreenPreference = 0;
		defaultCardView.setOnClickListener(v -> selectViewCard(defaultCardView, sideBySideCardView, simpleCardView, batchCardView, 0));
		simpleCardView.setOnClickListener(v -> selectViewCard(simpleCardView, defaultCardView, sideBySideCardView, batchCardView, 1));
		sideBySideCardView.setOnClickListener(v -> selectViewCard(sideBySideCardView, defaultCardView, simpleCardView, batchCardView, 2));
		batchCardView.setOnClickListener(v -> selectViewCard(batchCardView, defaultCardView, simpleCardView, sideBySideCardView, 3));
		// Writing the flag here rather than on a button press is what limits the dialog to one
		// showing.
		SharedPreferences.Editor appDisplayPrefsEditor = appDisplayPrefs.edit();
		appDisplayPrefsEditor.putBoolean("convert_screen_preference_showed", true);
		appDisplayPrefsEditor.apply();
		convertScreenPreferenceDialog.show();
	}

	/**
	 * Sends an explicit APPWIDGET_UPDATE broadcast to the widget provider, named by class string,
	 * with the id array {0}.
	 */
	public final void notifyWidgetUpdate() {
		try {
			Intent intent = new Intent().setClassName(this, "com.torlarex.unitconverter.widgets.UnitsWidgetProviders");
			intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
			int widgetIds[] = new int[]{ZERO_INDEX};
			intent.putExtra("appWidgetIds", widgetIds);
			sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 is the calculator, 11 settings, 71 and 72 the from and to unit pickers; other
		// codes are ignored.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1:
				// The calculator returns a dot-form string, shown with the comma swap when needed
				// and kept as is in the hidden view and currentValue.
				if (resultCode == RESULT_OK) { // Arithmetic calculator
					try {
						String calcResult = data.getStringExtra("calculator_result");
						CalculatorUtils.currentValue = calcResult;
						if (usesCommaDecimal) {
							String commaCalcResult = calcResult.replace(".", ",");
							fromEditText.setText(commaCalcResult);
						} else {
							fromEditText.setText(calcResult);
						}
						hiddenFromValue.setText(calcResult);
					} catch (Exception e) {
						fromEditText.setText(integerFormat.format(1));
						CalculatorUtils.currentValue = "1";
						hiddenFromValue.setText("1");
					}
				}
				break;
			// After settings, format, start-value flag and calc mode are re-read and the result
			// recomputed, then a changed screen choice hands off to that view.
			case 11:
				if (resultCode == RESULT_OK) {
					try {
						resultFormat = NumberFormatFactory.create(numberFormatPrefs.getInt("number_format_choice", 1),
								decimalValuePrefs.getInt("decimal_places_value", 3));
						initialValueChecked = appDisplayPrefs.getBoolean("is_units_initial_value_checked", true);
						calcModeChoice = appDisplayPrefs.getInt("calc_mode_choice", 0);
						// Reset comes before convertValue, so the recomputed result is the one for
						// 0.
						if (!initialValueChecked) {
							resetToZero();
						}
						convertValue();
						int convertView = appDisplayPrefs.getInt("convert_screen_preference", 0);
						convertScreenPreference = convertView;
						// Choice 0 keeps this screen; 1 and 2 also pass category, indices and
						// dot-form value through CalculatorUtils.putViewExtras; 3 passes only the
						// original extras.
						switch (convertView) {
							case 0:
								break;
							case 1:
								try {
									saveLastConvertedUnits();
									Intent simpleIntent = new Intent();
									simpleIntent.setClass(this, LegacyConverterActivity.class);
									simpleIntent.putExtras(intentExtras);
									simpleIntent.putExtra("is_from_convert_view", true);
									CalculatorUtils.putViewExtras(this, simpleIntent, unitPosition, fromUnitIndex, toUnitIndex, hiddenFromValue.getText().toString());
									startActivity(simpleIntent);
									// finish ends this screen, so back from the new view does not
									// return here.
									finish();
								} catch (Exception e) {
									try {
										e.printStackTrace();
									} catch (Exception re) {
										re.printStackTrace();
									}
								}
								break;
							case 2:
								try {
									saveLastConvertedUnits();
									Intent quickIntent = new Intent(this, LegacySideBySideActivity.class);
									quickIntent.putExtras(intentExtras);
									quickIntent.putExtra("is_from_convert_view", true);
									CalculatorUtils.putViewExtras(this, quickIntent, unitPosition, fromUnitIndex, toUnitIndex, hiddenFromValue.getText().toString());
									startActivity(quickIntent);
									finish();
								} catch (Exception e) {
									try {
										e.printStackTrace();
									} catch (Exception re) {
										re.printStackTrace();
									}
								}
								break;
							case 3:
								try {
									saveLastConvertedUnits();
									Intent batchIntent = new Intent();
									batchIntent.setClass(this, BatchUnitConvertActivity.class);
									batchIntent.putExtras(intentExtras);
									batchIntent.putExtra("is_from_convert_view", true);
									startActivity(batchIntent);
									finish();
								} catch (Exception e) {
									try {
										e.printStackTrace();
									} catch (Exception re) {
										re.printStackTrace();
									}
								}
								break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 71:
				if (resultCode == RESULT_OK) {
					// The picker returns selected_unit_position, read with 0 when absent; chip,
					// arrows and result are then refreshed.
					fromUnitIndex = data.getIntExtra("selected_unit_position", 0);
					fromUnitChip.setText(unitNames[fromUnitIndex]
							+ " - " + unitCodes[fromUnitIndex]);
					updateFromNavArrows();
					convertValue();
				}
				break;
			case 72:
				if (resultCode == RESULT_OK) {
					// Same as request 71, for the to side.
					toUnitIndex = data.getIntExtra("selected_unit_position", 0);
					toUnitChip.setText(unitNames[toUnitIndex]
							+ " - " + unitCodes[toUnitIndex]);
					updateToNavArrows();
					convertValue();
				}
				break;
		}
	}

	@Override
	public final void onBackPressed() {
		// Back behaves like the toolbar home button, including the possible one-time screen
		// dialog.
		exitScreen();
	}

	@Override
	public void onClick(View view) {
		// Every branch ends with the cursor step below, since switch cases fall out to it.
		switch (view.getId()) {
			// Tapping the from field shows its value in a dialog offering a unit change (picker
			// 71), share, or go back.
			case R.id.et_from: {
				try {
					MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(UnitConvertActivity.this);
					alertDialog.setTitle(titleText.getText().toString()
							+ " - " + unitNames[fromUnitIndex]);
					alertDialog.setMessage(fromEditText.getText().toString());
					alertDialog.setNeutralButton(
							getResources().getString(R.string.change_unit_text),
							(d, w) -> openUnitPicker(71));
					alertDialog.setNegativeButton(this.getResources().getString(R.string.share_text), (d, w) -> shareResult());
					alertDialog.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
					alertDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			// Same dialog for the to field, with picker 72 for the unit change.
			case R.id.et_to: {
				try {
					MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(UnitConvertActivity.this);
					alertDialog.setTitle(titleText.getText().toString()
							+ " - " + unitNames[toUnitIndex]);
					alertDialog.setMessage(toEditText.getText().toString());
					alertDialog.setNeutralButton(
							getResources().getString(R.string.change_unit_text),
							(d, w) -> openUnitPicker(72));
					alertDialog.setNegativeButton(this.getResources().getString(R.string.share_text), (d, w) -> shareResult());
					alertDialog.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
					alertDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			// Operator keys open the calculator with operation codes 1 to 4 (plus, minus,
			// multiply, divide) and the parsed current value; its result comes back as request 1.
			case R.id.rl_plus: {
				Intent calcIntent = new Intent();
				calcIntent.setClass(this, CalculatorActivity.class);
				calcIntent.putExtras(intentExtras);
				calcIntent.putExtra("value_from_arithmetic", 1);
				calcIntent.putExtra("unit_from_value",
						NumberInputParser.parseValue(hiddenFromValue.getText().toString()));
				startActivityForResult(calcIntent, 1);
				break;
			}
			case R.id.rl_minus: {
				Intent calcIntent = new Intent();
				calcIntent.setClass(this, CalculatorActivity.class);
				calcIntent.putExtras(intentExtras);
				calcIntent.putExtra("value_from_arithmetic", 2);
				calcIntent.putExtra("unit_from_value",
						NumberInputParser.parseValue(hiddenFromValue.getText().toString()));
				startActivityForResult(calcIntent, 1);
				break;
			}
			case R.id.rl_multiply: {
				Intent calcIntent = new Intent();
				calcIntent.setClass(this, CalculatorActivity.class);
				calcIntent.putExtras(intentExtras);
				calcIntent.putExtra("value_from_arithmetic", 3);
				calcIntent.putExtra("unit_from_value",
						NumberInputParser.parseValue(hiddenFromValue.getText().toString()));
				startActivityForResult(calcIntent, 1);
				break;
			}
			case R.id.rl_divide: {
				Intent calcIntent = new Intent();
				calcIntent.setClass(this, CalculatorActivity.class);
				calcIntent.putExtras(intentExtras);
				calcIntent.putExtra("value_from_arithmetic", 4);
				calcIntent.putExtra("unit_from_value",
						NumberInputParser.parseValue(hiddenFromValue.getText().toString()));
				startActivityForResult(calcIntent, 1);
				break;
			}
			// Digit keys pass the display text, the locale digit and the ASCII digit to
			// CalculatorUtils.appendInput; its return becomes the display and currentValue becomes
			// the hidden dot form.
			case R.id.rl_zero:
				fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
						integerFormat.format(0), "0", false));
				hiddenFromValue.setText(CalculatorUtils.currentValue);
				break;
			case R.id.rl_one:
				fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
						integerFormat.format(1), "1", false));
				hiddenFromValue.setText(CalculatorUtils.currentValue);
				break;
			case R.id.rl_two:
				fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
						integerFormat.format(2), "2", false));
				hiddenFromValue.setText(CalculatorUtils.currentValue);
				break;
			case R.id.rl_three:
				fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
						integerFormat.format(3), "3", false));
				hiddenFromValue.setText(CalculatorUtils.currentValue);
				break;
			case R.id.rl_four:
				fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
						integerFormat.format(4), "4", false));
				hiddenFromValue.setText(CalculatorUtils.currentValue);
				break;
			case R.id.rl_five:
				fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
						integerFormat.format(5), "5", false));
				hiddenFromValue.setText(CalculatorUtils.currentValue);
				break;
			case R.id.rl_six:
				fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
						integerFormat.format(6), "6", false));
				hiddenFromValue.setText(CalculatorUtils.currentValue);
				break;
			case R.id.rl_seven:
				fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
						integerFormat.format(7), "7", false));
				hiddenFromValue.setText(CalculatorUtils.currentValue);
				break;
			case R.id.rl_eight:
				fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
						integerFormat.format(8), "8", false));
				hiddenFromValue.setText(CalculatorUtils.currentValue);
				break;
			case R.id.rl_nine:
				fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
						integerFormat.format(9), "9", false));
				hiddenFromValue.setText(CalculatorUtils.currentValue);
				break;
			case R.id.rl_dot:
				// Comma locales send "," with the flag set to true; others send "." with false.
				if (usesCommaDecimal) {
					fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
							",", ",", true));
					hiddenFromValue.setText(CalculatorUtils.currentValue);
				} else {
					fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
							".", ".", false));
					hiddenFromValue.setText(CalculatorUtils.currentValue);
				}
				break;
			// Copy uses the same "value unit = value unit" text as sharing but with its own
			// footer; clearing the toggle keeps the button from staying checked.
			case R.id.bt_copy_result: {
				try {
					String resultText = fromEditText.getText().toString() + " ";
					resultText = resultText + unitNames[fromUnitIndex] + " = ";
					resultText = resultText + toEditText.getText().toString() + " ";
					resultText = resultText + unitNames[toUnitIndex];
					resultText = resultText + "\n\n -- Source -- \n\nhttps://play.google.com/store/apps/details?id=com.torlarex.unitconverter";
					CalculatorUtils.copyToClipboard(R.string.copy_success_text, getApplicationContext(), resultText);
				} catch (Exception e) {
					e.printStackTrace();
				}
				copyShareSwapToggle.clearChecked();
				break;
			}
			// Swapping exchanges the two indices, e.g. from 2 to 5 becomes from 5 to 2;
			// updateUnitChips then relabels both chips and recomputes with the current value.
			case R.id.bt_swap_units:
				try {
					int fromUnitIndexTemp = fromUnitIndex;
					fromUnitIndex = toUnitIndex;
					toUnitIndex = fromUnitIndexTemp;
					updateFromNavArrows();
					updateToNavArrows();
					updateUnitChips();
				} catch (Exception e) {
					e.printStackTrace();
				}
				copyShareSwapToggle.clearChecked();
				break;
			case R.id.bt_share_result:
				// The toggle is cleared first, so it resets even if sharing throws.
				copyShareSwapToggle.clearChecked();
				try {
					saveLastConvertedUnits();
					shareResult();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Backspace and sign send the command words "del" and "sign" through the same
			// appendInput path as digits.
			case R.id.rl_back_space:
				fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
						"del", "del", false));
				hiddenFromValue.setText(CalculatorUtils.currentValue);
				break;
			case R.id.rl_sign:
				fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
						"sign", "sign", false));
				hiddenFromValue.setText(CalculatorUtils.currentValue);
				break;
			// Clears to 0 in display, currentValue and hidden view.
			case R.id.rl_clear_all:
				resetToZero();
				break;
			// At index 0 the index stays 0; otherwise it drops by one. The visibility set here is
			// then overridden by updateFromNavArrows, which is what finally decides, e.g. moving 1
			// to 0 hides the previous arrow.
			case R.id.iv_from_unit_previous:
				fromIndexTemp = fromUnitIndex;
				if (fromIndexTemp != ZERO_INDEX) {
					fromIndexTemp = fromIndexTemp - 1;
					fromNextIcon.setVisibility(View.VISIBLE);
					fromPreviousIcon.setVisibility(View.VISIBLE);
				} else {
					fromPreviousIcon.setVisibility(View.INVISIBLE);
					fromNextIcon.setVisibility(View.VISIBLE);
				}
				fromUnitIndex = fromIndexTemp;
				updateFromNavArrows();
				fromUnitChip.setText(unitNames[fromUnitIndex]
						+ " - " + unitCodes[fromUnitIndex]);
				convertValue();
				break;
			// Stops at the last index; moving from the second-last unit hides the next arrow
			// through updateFromNavArrows.
			case R.id.iv_from_unit_next:
				fromIndexTemp = fromUnitIndex;
				if (fromIndexTemp < unitNames.length - 1) {
					fromIndexTemp = fromIndexTemp + 1;
					fromNextIcon.setVisibility(View.VISIBLE);
					fromPreviousIcon.setVisibility(View.VISIBLE);
				} else {
					fromNextIcon.setVisibility(View.INVISIBLE);
					fromPreviousIcon.setVisibility(View.VISIBLE);
				}
				fromUnitIndex = fromIndexTemp;
				updateFromNavArrows();
				fromUnitChip.setText(unitNames[fromUnitIndex]
						+ " - " + unitCodes[fromUnitIndex]);
				convertValue();
				break;
			// Same stepping rule for the to side.
			case R.id.iv_to_unit_previous:
				toIndexTemp = toUnitIndex;
				if (toIndexTemp != ZERO_INDEX) {
					toIndexTemp = toIndexTemp - 1;
					toNextIcon.setVisibility(View.VISIBLE);
					toPreviousIcon.setVisibility(View.VISIBLE);
				} else {
					toPreviousIcon.setVisibility(View.INVISIBLE);
					toNextIcon.setVisibility(View.VISIBLE);
				}
				toUnitIndex = toIndexTemp;
				updateToNavArrows();
				toUnitChip.setText(unitNames[toUnitIndex]
						+ " - " + unitCodes[toUnitIndex]);
				convertValue();
				break;
			case R.id.iv_to_unit_next:
				toIndexTemp = toUnitIndex;
				if (toIndexTemp < unitNames.length - 1) {
					toIndexTemp = toIndexTemp + 1;
					toNextIcon.setVisibility(View.VISIBLE);
					toPreviousIcon.setVisibility(View.VISIBLE);
				} else {
					toNextIcon.setVisibility(View.INVISIBLE);
					toPreviousIcon.setVisibility(View.VISIBLE);
				}
				toUnitIndex = toIndexTemp;
				updateToNavArrows();
				toUnitChip.setText(unitNames[toUnitIndex]
						+ " - " + unitCodes[toUnitIndex]);
				convertValue();
				break;
			// The view buttons save the pair, open the chosen view with is_from_convert_view set
			// and finish this screen; batch receives only the original extras, while side by side
			// and simple also get indices and value.
			case R.id.bt_batch_units_view:
				try {
					convertViewsToggle.clearChecked();
					saveLastConvertedUnits();
					Intent batchIntent = new Intent();
					batchIntent.setClass(this, BatchUnitConvertActivity.class);
					batchIntent.putExtras(intentExtras);
					batchIntent.putExtra("is_from_convert_view", true);
					startActivity(batchIntent);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.bt_side_by_side_units_view:
				try {
					convertViewsToggle.clearChecked();
					saveLastConvertedUnits();
					Intent quickIntent = new Intent(this, LegacySideBySideActivity.class);
					quickIntent.putExtras(intentExtras);
					quickIntent.putExtra("is_from_convert_view", true);
					CalculatorUtils.putViewExtras(this, quickIntent, unitPosition, fromUnitIndex, toUnitIndex, hiddenFromValue.getText().toString());
					startActivity(quickIntent);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.bt_simple_units_view:
				try {
					convertViewsToggle.clearChecked();
					saveLastConvertedUnits();
					Intent simpleIntent = new Intent();
					simpleIntent.setClass(this, LegacyConverterActivity.class);
					simpleIntent.putExtras(intentExtras);
					simpleIntent.putExtra("is_from_convert_view", true);
					CalculatorUtils.putViewExtras(this, simpleIntent, unitPosition, fromUnitIndex, toUnitIndex, hiddenFromValue.getText().toString());
					startActivity(simpleIntent);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
		/* Set cursor to end of text */
		fromEditText.setSelection(fromEditText.getText().length());
		toEditText.setSelection(toEditText.getText().length());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Order matters: views before extras, extras before the stored pair, and the result format
		// before initValues, whose first conversion uses resultFormat.
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.form_common_units);
			try {
				// Set Status Bar Color Programmatically
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// API 23 and later use status_bar_color_m; API 21 and 22 use black; older
					// versions skip it, as setStatusBarColor exists only from API 21.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
					} else {
						getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			bindViews();
			loadExtrasAndPreferences();
			loadLastConvertedUnits();
			try {
				// Three decimal places and format choice 1 are the defaults when nothing is
				// stored.
				decimalValuePrefs = getSharedPreferences("decimalValuePrefsFile", MODE_PRIVATE);
				int decimalValue = decimalValuePrefs.getInt("decimal_places_value", 3);
				numberFormatPrefs = getSharedPreferences("numberFormatPrefsFile", MODE_PRIVATE);
				int numberFormat = numberFormatPrefs.getInt("number_format_choice", 1);
				resultFormat = NumberFormatFactory.create(numberFormat, decimalValue);
			} catch (Exception e) {
				e.printStackTrace();
			}
			initValues();
			setClickListeners();
			// An ad-free state hides the banner; so does arriving from another convert view, which
			// sets is_from_convert_view.
			if (!inAppAdPrefs.getBoolean("is_dg_uc_elite", false)) {
				if (getIntent().getBooleanExtra("is_from_convert_view", false)) {
					showBannerAd(false);
				} else {
					showBannerAd(true);
				}
			} else {
				showBannerAd(false);
			}
		} catch (Exception e) {
			// Any failure during setup closes the screen rather than leaving it half built.
			e.printStackTrace();
			finish();
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflates menu_units, which supplies the settings and search items handled below.
		getMenuInflater().inflate(R.menu.menu_units, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Each matching branch runs, then the item still goes to the superclass handler.
		int id = item.getItemId();
		if (id == android.R.id.home) { // Toolbar navigation icon
			exitScreen();
		}
		// Settings run under request 11 so onActivityResult can reapply format and screen choice;
		// the pair is saved first.
		if (id == R.id.action_settings) {
			try {
				saveLastConvertedUnits();
				Intent startSettingsIntent = new Intent();
				startSettingsIntent.setClassName(this, "com.torlarex.unitconverter.settings.SettingsActivity");
				startActivityForResult(startSettingsIntent, 11);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (id == R.id.action_search) {
			try {
				// Search starts as a plain activity with no result expected.
				saveLastConvertedUnits();
				startActivity(new Intent(this, SearchUnitsHomeActivity.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onPause() {
		// Saves the pair whenever the screen loses the foreground, however it is left.
		super.onPause();
		saveLastConvertedUnits();
	}

	/**
	 * Chips read "name - code", e.g. "Gram - g", then convertValue recomputes, so callers that
	 * change indices get a fresh result too.
	 */
	public final void updateUnitChips() {
		try {
			fromUnitChip.setText(unitNames[fromUnitIndex]
					+ " - " + unitCodes[fromUnitIndex]);
			toUnitChip.setText(unitNames[toUnitIndex]
					+ " - " + unitCodes[toUnitIndex]);
			convertValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Converts the entered value from the selected from unit
	 * to the selected to unit, using the factor table
	 * of the current unit category.
	 */
	public final void convertValue() {
		Double result;
		// Parses the hidden dot form rather than the display, so comma display does not affect the
		// number.
		Double fromValue = NumberInputParser.parseValue(hiddenFromValue.getText().toString());
		// Any category without a case below keeps this 0.0 as its result.
		result = 0.0;
		switch (unitPosition) {
			case 0:
				// TemperatureConverter receives its indices through static fields, so both must be
				// set before convert runs. It is the only category not computed from a factor
				// table here.
				TemperatureConverter.fromUnitIndex = fromUnitIndex;
				TemperatureConverter.toUnitIndex = toUnitIndex;
				result = TemperatureConverter.convert(fromValue, result);
				break;
			case 1:
				// factors[from][to] is the multiplier between the two units; a factor of 0.5 with
				// value 4 gives 2.
				result = fromValue * UnitCategory.get(1).factors[fromUnitIndex][toUnitIndex];
				break;
			case 2:
				result = fromValue * UnitCategory.get(2).factors[fromUnitIndex][toUnitIndex];
				break;
			case 3:
				result = fromValue * UnitCategory.get(3).factors[fromUnitIndex][toUnitIndex];
				break;
			case 5:
				result = fromValue * UnitCategory.get(5).factors[fromUnitIndex][toUnitIndex];
				break;
			case 6:
				result = fromValue * UnitCategory.get(6).factors[fromUnitIndex][toUnitIndex];
				break;
			case 7:
				result = fromValue * UnitCategory.get(7).factors[fromUnitIndex][toUnitIndex];
				break;
			case 8:
				// Converting across the two unit groups divides by the value instead of multiplying
				if ((toUnitIndex >= 31 && fromUnitIndex < 31) || (fromUnitIndex >= 31 && toUnitIndex < 31)) {
					result = UnitCategory.get(8).factors[fromUnitIndex][toUnitIndex] / fromValue;
				} else {
					result = fromValue * UnitCategory.get(8).factors[fromUnitIndex][toUnitIndex];
				}
				break;
			case 9:
				result = fromValue * UnitCategory.get(9).factors[fromUnitIndex][toUnitIndex];
				break;
			case 10:
				result = fromValue * UnitCategory.get(10).factors[fromUnitIndex][toUnitIndex];
				break;
			case 11:
				result = fromValue * UnitCategory.get(11).factors[fromUnitIndex][toUnitIndex];
				break;
			case 12:
				result = fromValue * UnitCategory.get(12).factors[fromUnitIndex][toUnitIndex];
				break;
			case 13:
				result = fromValue * UnitCategory.get(13).factors[fromUnitIndex][toUnitIndex];
				break;
			case 14:
				result = fromValue * UnitCategory.get(14).factors[fromUnitIndex][toUnitIndex];
				break;
			case 15:
				result = fromValue * UnitCategory.get(15).factors[fromUnitIndex][toUnitIndex];
				break;
			case 16:
				// Same split for category 16, with 18 as the first index of the second group.
				if ((toUnitIndex >= 18 && fromUnitIndex < 18) || (fromUnitIndex >= 18 && toUnitIndex < 18)) {
					result = UnitCategory.get(16).factors[fromUnitIndex][toUnitIndex] / fromValue;
				} else {
					result = fromValue * UnitCategory.get(16).factors[fromUnitIndex][toUnitIndex];
				}
				break;
			case 17:
				result = fromValue * UnitCategory.get(17).factors[fromUnitIndex][toUnitIndex];
				break;
			case 18:
				result = fromValue * UnitCategory.get(18).factors[fromUnitIndex][toUnitIndex];
				break;
			case 19:
				result = fromValue * UnitCategory.get(19).factors[fromUnitIndex][toUnitIndex];
				break;
			case 20:
				result = fromValue * UnitCategory.get(20).factors[fromUnitIndex][toUnitIndex];
				break;
			case 21:
				result = fromValue * UnitCategory.get(21).factors[fromUnitIndex][toUnitIndex];
				break;
			case 22:
				result = fromValue * UnitCategory.get(22).factors[fromUnitIndex][toUnitIndex];
				break;
			case 23:
				result = fromValue * UnitCategory.get(23).factors[fromUnitIndex][toUnitIndex];
				break;
			case 24:
				result = fromValue * UnitCategory.get(24).factors[fromUnitIndex][toUnitIndex];
				break;
			case 25:
				result = fromValue * UnitCategory.get(25).factors[fromUnitIndex][toUnitIndex];
				break;
			case 26:
				result = fromValue * UnitCategory.get(26).factors[fromUnitIndex][toUnitIndex];
				break;
			case 27:
				result = fromValue * UnitCategory.get(27).factors[fromUnitIndex][toUnitIndex];
				break;
			case 28:
				result = fromValue * UnitCategory.get(28).factors[fromUnitIndex][toUnitIndex];
				break;
			case 29:
				// Same split for category 29, with 6 as the first index of the second group.
				if ((toUnitIndex >= 6 && fromUnitIndex < 6) || (fromUnitIndex >= 6 && toUnitIndex < 6)) {
					result = UnitCategory.get(29).factors[fromUnitIndex][toUnitIndex] / fromValue;
				} else {
					result = fromValue * UnitCategory.get(29).factors[fromUnitIndex][toUnitIndex];
				}
				break;
			case 30:
				result = fromValue * UnitCategory.get(30).factors[fromUnitIndex][toUnitIndex];
				break;
			case 31:
				result = fromValue * UnitCategory.get(31).factors[fromUnitIndex][toUnitIndex];
				break;
			case 32:
				result = fromValue * UnitCategory.get(32).factors[fromUnitIndex][toUnitIndex];
				break;
			case 33:
				result = fromValue * UnitCategory.get(33).factors[fromUnitIndex][toUnitIndex];
				break;
			case 34:
				result = fromValue * UnitCategory.get(34).factors[fromUnitIndex][toUnitIndex];
				break;
			case 35:
				result = fromValue * UnitCategory.get(35).factors[fromUnitIndex][toUnitIndex];
				break;
			case 36:
				result = fromValue * UnitCategory.get(36).factors[fromUnitIndex][toUnitIndex];
				break;
			case 37:
				result = fromValue * UnitCategory.get(37).factors[fromUnitIndex][toUnitIndex];
				break;
			case 38:
				result = fromValue * UnitCategory.get(38).factors[fromUnitIndex][toUnitIndex];
				break;
			case 39:
				result = fromValue * UnitCategory.get(39).factors[fromUnitIndex][toUnitIndex];
				break;
			case 40:
				result = fromValue * UnitCategory.get(40).factors[fromUnitIndex][toUnitIndex];
				break;
			case 41:
				result = fromValue * UnitCategory.get(41).factors[fromUnitIndex][toUnitIndex];
				break;
			case 42:
				result = fromValue * UnitCategory.get(42).factors[fromUnitIndex][toUnitIndex];
				break;
			case 43:
				result = fromValue * UnitCategory.get(43).factors[fromUnitIndex][toUnitIndex];
				break;
			case 44:
				result = fromValue * UnitCategory.get(44).factors[fromUnitIndex][toUnitIndex];
				break;
			case 45:
				result = fromValue * UnitCategory.get(45).factors[fromUnitIndex][toUnitIndex];
				break;
			case 46:
				result = fromValue * UnitCategory.get(46).factors[fromUnitIndex][toUnitIndex];
				break;
			case 47:
				result = fromValue * UnitCategory.get(47).factors[fromUnitIndex][toUnitIndex];
				break;
			case 48:
				result = fromValue * UnitCategory.get(48).factors[fromUnitIndex][toUnitIndex];
				break;
			case 49:
				result = fromValue * UnitCategory.get(49).factors[fromUnitIndex][toUnitIndex];
				break;
			case 50:
				result = fromValue * UnitCategory.get(50).factors[fromUnitIndex][toUnitIndex];
				break;
			case 51:
				result = fromValue * UnitCategory.get(51).factors[fromUnitIndex][toUnitIndex];
				break;
			case 52:
				result = fromValue * UnitCategory.get(52).factors[fromUnitIndex][toUnitIndex];
				break;
			case 53:
				result = fromValue * UnitCategory.get(53).factors[fromUnitIndex][toUnitIndex];
				break;
			case 54:
				result = fromValue * UnitCategory.get(54).factors[fromUnitIndex][toUnitIndex];
				break;
			case 55:
				result = fromValue * UnitCategory.get(55).factors[fromUnitIndex][toUnitIndex];
				break;
			case 56:
				result = fromValue * UnitCategory.get(56).factors[fromUnitIndex][toUnitIndex];
				break;
			case 57:
				result = fromValue * UnitCategory.get(57).factors[fromUnitIndex][toUnitIndex];
				break;
			case 58:
				result = fromValue * UnitCategory.get(58).factors[fromUnitIndex][toUnitIndex];
				break;
			case 59:
				result = fromValue * UnitCategory.get(59).factors[fromUnitIndex][toUnitIndex];
				break;
			case 60:
				result = fromValue * UnitCategory.get(60).factors[fromUnitIndex][toUnitIndex];
				break;
			case 61:
				result = fromValue * UnitCategory.get(61).factors[fromUnitIndex][toUnitIndex];
				break;
			case 62:
				result = fromValue * UnitCategory.get(62).factors[fromUnitIndex][toUnitIndex];
				break;
			case 63:
				result = fromValue * UnitCategory.get(63).factors[fromUnitIndex][toUnitIndex];
				break;
			case 64:
				result = fromValue * UnitCategory.get(64).factors[fromUnitIndex][toUnitIndex];
				break;
			case 65:
				result = fromValue * UnitCategory.get(65).factors[fromUnitIndex][toUnitIndex];
				break;
			case 66:
				result = fromValue * UnitCategory.get(66).factors[fromUnitIndex][toUnitIndex];
				break;
			case 67:
				result = fromValue * UnitCategory.get(67).factors[fromUnitIndex][toUnitIndex];
				break;
			case 68:
				result = fromValue * UnitCategory.get(68).factors[fromUnitIndex][toUnitIndex];
				break;
			case 69:
				result = fromValue * UnitCategory.get(69).factors[fromUnitIndex][toUnitIndex];
				break;
			case 70:
				result = fromValue * UnitCategory.get(70).factors[fromUnitIndex][toUnitIndex];
				break;
			case 71:
				result = fromValue * UnitCategory.get(71).factors[fromUnitIndex][toUnitIndex];
				break;
		}
		// The result text comes from resultFormat, so decimals and grouping follow the stored
		// format settings.
		toEditText.setText(resultFormat.format(result));
	}

	/**
	 * Used by clear-all, long-press backspace and the start-value preference; all three value
	 * holders get 0.
	 */
	public final void resetToZero() {
		try {
			fromEditText.setText(integerFormat.format(0));
			CalculatorUtils.currentValue = "0";
			hiddenFromValue.setText("0");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Widget launches store the widget pair, refresh widgets and return home; other launches
	 * finish with RESULT_OK, or first show the one-time screen dialog, which then does the
	 * leaving.
	 */
	public final void exitScreen() {
		try {
			// Hides any keyboard still attached to the focused view before the screen goes.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			View view = getCurrentFocus();
			if (view != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			saveLastConvertedUnits();
			if (intentExtras.getBoolean("is_from_widget", false)) {
				saveWidgetPrefs();
				notifyWidgetUpdate();
				startActivity(new Intent().setClassName(this, "com.torlarex.unitconverter.home.HomeActivity"));
				finish();
			} else {
				boolean isConvertScreenPreferenceShowed = appDisplayPrefs.getBoolean("convert_screen_preference_showed", false);
				if (isConvertScreenPreferenceShowed) {
					saveWidgetPrefs();
					notifyWidgetUpdate();
					setResult(RESULT_OK, new Intent());
					finish();
				} else {
					showConvertScreenDialog();
				}
			}
		} catch (Exception e) {
			setResult(RESULT_OK, new Intent());
			finish();
		}
	}

	/**
	 * Must follow setContentView, since every lookup is on form_common_units.
	 */
	public final void bindViews() {
		toolbar = findViewById(R.id.tool_bar);
		titleText = findViewById(R.id.tv_unit_name_title_text);
		fromEditText = findViewById(R.id.et_from);
		toEditText = findViewById(R.id.et_to);
		signKeyLayout = findViewById(R.id.rl_sign);
		clearAllKeyLayout = findViewById(R.id.rl_clear_all);
		backSpaceKeyLayout = findViewById(R.id.rl_back_space);
		hiddenFromValue = findViewById(R.id.tv_from_value_hidden);
		tvZero = findViewById(R.id.tv_zero);
		tvOne = findViewById(R.id.tv_one);
		tvTwo = findViewById(R.id.tv_two);
		tvThree = findViewById(R.id.tv_three);
		tvFour = findViewById(R.id.tv_four);
		tvFive = findViewById(R.id.tv_five);
		tvSix = findViewById(R.id.tv_six);
		tvSeven = findViewById(R.id.tv_seven);
		tvEight = findViewById(R.id.tv_eight);
		tvNine = findViewById(R.id.tv_nine);
		tvDot = findViewById(R.id.tv_dot);
		zeroKeyLayout = findViewById(R.id.rl_zero);
		oneKeyLayout = findViewById(R.id.rl_one);
		twoKeyLayout = findViewById(R.id.rl_two);
		threeKeyLayout = findViewById(R.id.rl_three);
		fourKeyLayout = findViewById(R.id.rl_four);
		fiveKeyLayout = findViewById(R.id.rl_five);
		sixKeyLayout = findViewById(R.id.rl_six);
		sevenKeyLayout = findViewById(R.id.rl_seven);
		eightKeyLayout = findViewById(R.id.rl_eight);
		nineKeyLayout = findViewById(R.id.rl_nine);
		dotKeyLayout = findViewById(R.id.rl_dot);
		plusKeyLayout = findViewById(R.id.rl_plus);
		minusKeyLayout = findViewById(R.id.rl_minus);
		multiplyKeyLayout = findViewById(R.id.rl_multiply);
		divideKeyLayout = findViewById(R.id.rl_divide);
		swapButton = findViewById(R.id.bt_swap_units);
		unitIcon = findViewById(R.id.iv_unit_icon);
		calculatorFab = findViewById(R.id.fab_calculator);
		LinearLayout unitDynamicLayout = findViewById(R.id.ll_unit);
		unitIconCard = findViewById(R.id.mcv_unit_icon);
		fromPreviousIcon = findViewById(R.id.iv_from_unit_previous);
		toPreviousIcon = findViewById(R.id.iv_to_unit_previous);
		fromNextIcon = findViewById(R.id.iv_from_unit_next);
		toNextIcon = findViewById(R.id.iv_to_unit_next);
		fromUnitChip = findViewById(R.id.chip_from_unit_name);
		toUnitChip = findViewById(R.id.chip_to_unit_name);
		convertViewsToggle = findViewById(R.id.toggle_bt_convert_views);
		copyShareSwapToggle = findViewById(R.id.toggle_bt_copy_share_swap);
		batchViewButton = findViewById(R.id.bt_batch_units_view);
		sideBySideViewButton = findViewById(R.id.bt_side_by_side_units_view);
		simpleViewButton = findViewById(R.id.bt_simple_units_view);
		copyButton = findViewById(R.id.bt_copy_result);
		shareButton = findViewById(R.id.bt_share_result);
	}

	/**
	 * Long press on swap: says what the button does.
	 */
	public final boolean showSwapHint() {
		NumberInputParser.showToast(0, this, getResources().getString(R.string.swap_units_hint));
		// Returning true consumes the long press, so the swap click does not also fire.
		return true;
	}

	/**
	 * The calculator button: the calculator starts from the category's extras and returns its
	 * result to request 1.
	 */
	public final void openCalculator(int arithmetic) {
		Intent calcIntent = new Intent(this, CalculatorActivity.class);
		// Only the category extras go along, with no operation code or value, unlike the operator
		// keys.
		calcIntent.putExtras(intentExtras);
		startActivityForResult(calcIntent, 1);
	}

	/**
	 * The unit picker for the from unit (request 71) or the to unit (72); it returns
	 * selected_unit_position.
	 */
	public final void openUnitPicker(int requestCode) {
		try {
			// The pair is saved before leaving, in case this screen is closed while the picker is
			// open.
			saveLastConvertedUnits();
			Intent pickerIntent = new Intent(this, UnitsSelectActivity.class);
			pickerIntent.putExtras(intentExtras);
			// is_from_flag is true only for 71, telling the picker which side is being chosen.
			pickerIntent.putExtra("is_from_flag", requestCode == 71);
			startActivityForResult(pickerIntent, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same request 11 as the menu item, so returning from settings reapplies the
	 * preferences.
	 */
	public final void openSettings() {
		saveLastConvertedUnits();
		startActivityForResult(new Intent().setClassName(this, "com.torlarex.unitconverter.settings.SettingsActivity"), 11);
	}

	/**
	 * One card of the convert-screen dialog: it is checked, the other three are not, and its
	 * number (0 default, 1 simple, 2 side by side, 3 batch) is kept for the save button.
	 */
	public final void selectViewCard(MaterialCardView clicked, MaterialCardView other1, MaterialCardView other2,
									 MaterialCardView other3, int screen) {
		// Only one card stays checked; the choice is kept in the field until save writes it.
		clicked.setChecked(true);
		other1.setChecked(false);
		other2.setChecked(false);
		other3.setChecked(false);
		convertScreenPreference = screen;
	}

	/**
	 * The dialog's save button: keeps the chosen screen for the next openings, then leaves.
	 */
	public final void saveConvertScreenPreference() {
		// Same key that loadExtrasAndPreferences and request 11 read.
		appDisplayPrefs.edit().putInt("convert_screen_preference", convertScreenPreference).apply();
		exitAfterDialog();
	}

	/**
	 * Same leaving steps as exitScreen's branch for an already shown dialog; shared by the exit
	 * and save buttons.
	 */
	public final void exitAfterDialog() {
		saveWidgetPrefs();
		notifyWidgetUpdate();
		setResult(RESULT_OK, new Intent());
		finish();
	}
}
