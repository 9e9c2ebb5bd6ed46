/*
 * Runs a density conversion screen. An on-screen keypad edits a text field, the amount is
 * multiplied by a fixed factor for the chosen pair of units, and the result is shown with three
 * decimals. onCreate binds the views and starts with units 0 and 1. onResume reloads a stored
 * palette index and restyles the keypad. The public View handlers route key presses, swaps and
 * unit choices through the shared fromIndex and toIndex fields. Conversion is a two-level
 * dispatch: convertValue picks a method by fromIndex, and that method picks a factor by toIndex.
 */
package com.torlarex.unitconverter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.DecimalFormat;

import com.torlarex.unitconverter.ads.AdManager;
import unnamed.NumberInputParser;

public class UnitDensityConvertActivity extends Activity implements KeypadConverter, UnitPicker {

	/**
	 * Parallel arrays read with the same unit index. units comes from the launching Intent and
	 * supplies dialog titles and picker rows. The other two come from resources and fill the
	 * abbreviation and English-name labels. units.length sets how many rows the picker offers, so
	 * the resource arrays need at least that many entries.
	 */
	String[] units, unitAbbreviations, unitNames;
	TextView fromLabelText, toLabelText, fromToMarginText,
			toValueText, fromSpinnerText, toSpinnerText, fromSpinnerEnglishText,
			toSpinnerEnglishText, sevenText, eightText, nineText, fourText,
			fiveText, sixText, oneText, twoText, threeText, dotText, zeroText,
			plusMinusText;

	Typeface typeface;
	/**
	 * Set in onCreate from fromValueText.getTextSize(), which reports pixels; it stays 0 until
	 * then.
	 */
	float defaultTextSize = 0;

	ImageView toSpinnerImage;

	/**
	 * The current unit pair, starting at 0 and 1 to match the labels onCreate writes. Both index
	 * the parallel arrays and select branches in convertValue and the conversion methods. Only the
	 * radio handlers and the swap handler change them.
	 */
	int fromIndex = 0, toIndex = 1;

	/**
	 * Replaced with a fresh array each time showUnitPicker runs. The radio handlers loop over it,
	 * so they rely on a picker having been built first.
	 */
	RadioButton radioButtons[];
	/**
	 * Holds the palette preferences; loadPaletteColor reopens them on every resume.
	 */
	SharedPreferences prefs;

	// drawable and color resources of the selected palette
	int buttonDrawableRes = 0, accentColorRes = 0, backgroundColorRes = 0,
			sideColorRes = 0, lightButtonDrawableRes = 0, lightColorRes = 0,
			radioDrawableRes = 0, spinnerImageRes = 0;

	/**
	 * Stored palette choice: 0 to 7 select a colour set, and any other value falls back to the
	 * same resources as 0.
	 */
	int paletteColorIndex = 0;

	LinearLayout oneButtonLayout, twoButtonLayout, threeButtonLayout,
			fourButtonLayout, fiveButtonLayout, sixButtonLayout,
			sevenButtonLayout, eightButtonLayout, nineButtonLayout,
			zeroButtonLayout, dotButtonLayout, swapButtonLayout,
			backSpaceButtonLayout, plusMinusButtonLayout, paletteButtonLayout,
			homeButtonLayout, fromLayout, toLayout, mainButtonsLayout,
			sideButtonsLayout, adsLayout;

	/**
	 * Must run after setContentView, because findViewById searches the current content view and
	 * would return null before it. Each cast must match the view type in the layout, or a
	 * ClassCastException is thrown. Every later method that touches these fields depends on this
	 * binding.
	 */
	private void findViews() {
		fromValueText = (EditText) findViewById(R.id.unit_from_text_view_density);
		toValueText = (TextView) findViewById(R.id.unit_to_text_view_density);
		fromLabelText = (TextView) findViewById(R.id.unit_from_label_text_view_density);
		toLabelText = (TextView) findViewById(R.id.unit_to_label_text_view_density);
		fromToMarginText = (TextView) findViewById(R.id.unit_from_to_margin_text_view_density);
		fromSpinnerText = (TextView) findViewById(R.id.unit_from_spinner_text_view_density);
		toSpinnerText = (TextView) findViewById(R.id.unit_to_spinner_text_view_density);
		sevenText = (TextView) findViewById(R.id.unit_seven_text_view_density);
		eightText = (TextView) findViewById(R.id.unit_eight_text_view_density);
		nineText = (TextView) findViewById(R.id.unit_nine_text_view_density);
		fourText = (TextView) findViewById(R.id.unit_four_text_view_density);
		fiveText = (TextView) findViewById(R.id.unit_five_text_view_density);
		sixText = (TextView) findViewById(R.id.unit_six_text_view_density);
		oneText = (TextView) findViewById(R.id.unit_one_text_view_density);
		twoText = (TextView) findViewById(R.id.unit_two_text_view_density);
		threeText = (TextView) findViewById(R.id.unit_three_text_view_density);
		dotText = (TextView) findViewById(R.id.unit_dot_text_view_density);
		zeroText = (TextView) findViewById(R.id.unit_zero_text_view_density);
		plusMinusText = (TextView) findViewById(R.id.unit_plus_minus_text_view_density);
		fromSpinnerEnglishText = (TextView) findViewById(R.id.unit_from_spinner_text_view_english_density);
		toSpinnerEnglishText = (TextView) findViewById(R.id.unit_to_spinner_text_view_english_density);
		oneButtonLayout = (LinearLayout) findViewById(R.id.unit_one_button_layout_density);
		twoButtonLayout = (LinearLayout) findViewById(R.id.unit_two_button_layout_density);
		threeButtonLayout = (LinearLayout) findViewById(R.id.unit_three_button_layout_density);
		fourButtonLayout = (LinearLayout) findViewById(R.id.unit_four_button_layout_density);
		fiveButtonLayout = (LinearLayout) findViewById(R.id.unit_five_button_layout_density);
		sixButtonLayout = (LinearLayout) findViewById(R.id.unit_six_button_layout_density);
		sevenButtonLayout = (LinearLayout) findViewById(R.id.unit_seven_button_layout_density);
		eightButtonLayout = (LinearLayout) findViewById(R.id.unit_eight_button_layout_density);
		nineButtonLayout = (LinearLayout) findViewById(R.id.unit_nine_button_layout_density);
		zeroButtonLayout = (LinearLayout) findViewById(R.id.unit_zero_button_layout_density);
		dotButtonLayout = (LinearLayout) findViewById(R.id.unit_dot_button_layout_density);
		backSpaceButtonLayout = (LinearLayout) findViewById(R.id.unit_back_space_button_layout_density);
		swapButtonLayout = (LinearLayout) findViewById(R.id.unit_swap_button_layout_density);
		homeButtonLayout = (LinearLayout) findViewById(R.id.unit_home_button_layout_density);
		paletteButtonLayout = (LinearLayout) findViewById(R.id.unit_palette_button_layout_density);
		plusMinusButtonLayout = (LinearLayout) findViewById(R.id.unit_plus_minus_button_layout_density);
		mainButtonsLayout = (LinearLayout) findViewById(R.id.unit_main_buttons_density);
		sideButtonsLayout = (LinearLayout) findViewById(R.id.unit_side_buttons_density);
		fromLayout = (LinearLayout) findViewById(R.id.unit_from_layout_view_density);
		toLayout = (LinearLayout) findViewById(R.id.unit_to_layout_view_density);
		toSpinnerImage = (ImageView) findViewById(R.id.unit_to_spinner_image_view_density);
		adsLayout = (LinearLayout) findViewById(R.id.unit_density_ads_layout);
	}

	/**
	 * The font asset is loaded here and kept in typeface, which showTextDialog and showUnitPicker
	 * reuse later. Requesting BOLD on a Light face makes Android draw synthetic bold when the font
	 * has no bold variant.
	 */
	private void applyTypeface() {
		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");
		fromValueText.setTypeface(typeface, Typeface.BOLD);
		toValueText.setTypeface(typeface, Typeface.BOLD);
		fromLabelText.setTypeface(typeface, Typeface.BOLD);
		toLabelText.setTypeface(typeface, Typeface.BOLD);
		fromSpinnerText.setTypeface(typeface, Typeface.BOLD);
		toSpinnerText.setTypeface(typeface, Typeface.BOLD);
		fromSpinnerEnglishText.setTypeface(typeface, Typeface.BOLD);
		toSpinnerEnglishText.setTypeface(typeface, Typeface.BOLD);
		sevenText.setTypeface(typeface, Typeface.BOLD);
		eightText.setTypeface(typeface, Typeface.BOLD);
		nineText.setTypeface(typeface, Typeface.BOLD);
		fourText.setTypeface(typeface, Typeface.BOLD);
		fiveText.setTypeface(typeface, Typeface.BOLD);
		sixText.setTypeface(typeface, Typeface.BOLD);
		oneText.setTypeface(typeface, Typeface.BOLD);
		twoText.setTypeface(typeface, Typeface.BOLD);
		threeText.setTypeface(typeface, Typeface.BOLD);
		dotText.setTypeface(typeface, Typeface.BOLD);
		zeroText.setTypeface(typeface, Typeface.BOLD);
		plusMinusText.setTypeface(typeface, Typeface.BOLD);
	}

	/**
	 * The single input field: the keypad writes into it, updateResult reads from it and
	 * getInputField hands it out.
	 */
	EditText fromValueText;
	/**
	 * The listeners are field initializers, so each is created once per activity instance, before
	 * onCreate runs. At that point they only receive the activity reference; onCreate attaches
	 * them to views.
	 */
	View.OnLongClickListener longClickListener = new ClearInputLongClickListener(
			this);
	/**
	 * The "from" and "to" tokens are the same strings that showTextDialog and showUnitPicker
	 * compare against.
	 */
	View.OnClickListener fromClickListener = new TextExpansionClickListener(this, "from");
	View.OnClickListener toClickListener = new TextExpansionClickListener(this, "to");
	TextWatcher textWatcher = new InputTextWatcher(this);

	/**
	 * Mode 0 is Context.MODE_PRIVATE. A missing key yields 0, the first palette. Because this runs
	 * from onResume, a palette index stored while another activity was in front takes effect when
	 * this one returns.
	 */
	private void loadPaletteColor() {
		// load previously used palette
		prefs = getSharedPreferences("paletteColorDetails", 0);
		paletteColorIndex = prefs.getInt("palette_image_color", 0);
		applyPaletteResources();
	}

	/**
	 * Only records resource ids, and nothing on screen changes here. applyPaletteColors reads
	 * these ids, so it must run after this method.
	 */
	private void applyPaletteResources() {
		// set respective drawables, layout colors as per the palette color
		// selected
		switch (paletteColorIndex) {
		case 0:

			buttonDrawableRes = R.drawable.saffron_button_drawable;
			accentColorRes = R.color.saffron;
			backgroundColorRes = R.color.saffron_variant;
			lightButtonDrawableRes = R.drawable.saffron_light_button_drawable;
			lightColorRes = R.color.saffron_light;
			sideColorRes = R.color.saffron_light_variant;
			radioDrawableRes = R.drawable.custom_radio_button_saffron;
			spinnerImageRes = R.drawable.saffron_border_spinner_image;

			break;
		case 1:

			buttonDrawableRes = R.drawable.green_button_drawable;
			accentColorRes = R.color.green;
			backgroundColorRes = R.color.green_variant;
			lightButtonDrawableRes = R.drawable.green_light_button_drawable;
			lightColorRes = R.color.green_light;
			sideColorRes = R.color.green_light_variant;
			radioDrawableRes = R.drawable.custom_radio_button_green;
			spinnerImageRes = R.drawable.green_border_spinner_image;

			break;
		case 2:

			buttonDrawableRes = R.drawable.gold_button_drawable;
			accentColorRes = R.color.gold;
			backgroundColorRes = R.color.gold_variant;
			lightButtonDrawableRes = R.drawable.gold_light_button_drawable;
			lightColorRes = R.color.gold_light;
			sideColorRes = R.color.gold_light_variant;
			radioDrawableRes = R.drawable.custom_radio_button_gold;
			spinnerImageRes = R.drawable.gold_border_spinner_image;

			break;
		case 3:

			buttonDrawableRes = R.drawable.blue_button_drawable;
			accentColorRes = R.color.blue;
			backgroundColorRes = R.color.blue_variant;
			lightButtonDrawableRes = R.drawable.blue_light_button_drawable;
			lightColorRes = R.color.blue_light;
			sideColorRes = R.color.blue_light_variant;
			radioDrawableRes = R.drawable.custom_radio_button_blue;
			spinnerImageRes = R.drawable.blue_border_spinner_image;

			break;
		case 4:

			buttonDrawableRes = R.drawable.red_button_drawable;
			accentColorRes = R.color.red;
			backgroundColorRes = R.color.red_variant;
			lightButtonDrawableRes = R.drawable.red_light_button_drawable;
			lightColorRes = R.color.red_light;
			sideColorRes = R.color.red_light_variant;
			radioDrawableRes = R.drawable.custom_radio_button_red;
			spinnerImageRes = R.drawable.red_border_spinner_image;

			break;
		case 5:

			buttonDrawableRes = R.drawable.light_green_button_drawable;
			accentColorRes = R.color.light_green;
			backgroundColorRes = R.color.light_green_variant;
			lightButtonDrawableRes = R.drawable.light_green_light_button_drawable;
			lightColorRes = R.color.light_green_light;
			sideColorRes = R.color.light_green_light_variant;
			radioDrawableRes = R.drawable.custom_radio_button_light_green;
			spinnerImageRes = R.drawable.light_green_border_spinner_image;

			break;
		case 6:

			buttonDrawableRes = R.drawable.brown_button_drawable;
			accentColorRes = R.color.brown;
			backgroundColorRes = R.color.brown_variant;
			lightButtonDrawableRes = R.drawable.brown_light_button_drawable;
			lightColorRes = R.color.brown_light;
			sideColorRes = R.color.brown_light_variant;
			radioDrawableRes = R.drawable.custom_radio_button_brown;
			spinnerImageRes = R.drawable.brown_border_spinner_image;

			break;
		case 7:

			buttonDrawableRes = R.drawable.light_blue_button_drawable;
			accentColorRes = R.color.light_blue;
			backgroundColorRes = R.color.light_blue_variant;
			lightButtonDrawableRes = R.drawable.light_blue_light_button_drawable;
			lightColorRes = R.color.light_blue_light;
			sideColorRes = R.color.light_blue_light_variant;
			radioDrawableRes = R.drawable.custom_radio_button_light_blue;
			spinnerImageRes = R.drawable.light_blue_border_spinner_image;

			break;
		// A stored index that is negative or above 7 lands here and gets the same resources as
		// case 0.
		default:

			buttonDrawableRes = R.drawable.saffron_button_drawable;
			accentColorRes = R.color.saffron;
			backgroundColorRes = R.color.saffron_variant;
			lightButtonDrawableRes = R.drawable.saffron_light_button_drawable;
			lightColorRes = R.color.saffron_light;
			sideColorRes = R.color.saffron_light_variant;
			radioDrawableRes = R.drawable.custom_radio_button_saffron;
			spinnerImageRes = R.drawable.saffron_border_spinner_image;

			break;
		}
	}

	/**
	 * Needs findViews and applyPaletteResources to have run. Digit, dot, sign keys and the margin
	 * text get the main drawable. Backspace, swap, home and palette get the light drawable, and
	 * the output-side texts get the accent colour.
	 */
	private void applyPaletteColors() {
		// apply respective layout color
		if (Build.VERSION.SDK_INT < 16) {
			// Each view receives the result of its own getDrawable call, so no single Drawable
			// object is set on two views.
			oneButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawableRes));
			twoButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawableRes));
			threeButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawableRes));
			fourButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawableRes));
			fiveButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawableRes));
			sixButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawableRes));
			sevenButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawableRes));
			eightButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawableRes));
			nineButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawableRes));
			zeroButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawableRes));
			dotButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawableRes));
			plusMinusButtonLayout.setBackgroundDrawable(getResources()
					.getDrawable(buttonDrawableRes));
			backSpaceButtonLayout.setBackgroundDrawable(getResources()
					.getDrawable(lightButtonDrawableRes));
			swapButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					lightButtonDrawableRes));
			homeButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					lightButtonDrawableRes));
			paletteButtonLayout.setBackgroundDrawable(getResources()
					.getDrawable(lightButtonDrawableRes));
			fromToMarginText.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawableRes));
		} else {
			oneButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawableRes));
			twoButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawableRes));
			threeButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawableRes));
			fourButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawableRes));
			fiveButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawableRes));
			sixButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawableRes));
			sevenButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawableRes));
			eightButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawableRes));
			nineButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawableRes));
			zeroButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawableRes));
			dotButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawableRes));
			plusMinusButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawableRes));
			backSpaceButtonLayout.setBackground(getResources().getDrawable(
					lightButtonDrawableRes));
			swapButtonLayout.setBackground(getResources().getDrawable(
					lightButtonDrawableRes));
			homeButtonLayout.setBackground(getResources().getDrawable(
					lightButtonDrawableRes));
			paletteButtonLayout.setBackground(getResources().getDrawable(
					lightButtonDrawableRes));
			fromToMarginText.setBackground(getResources().getDrawable(
					buttonDrawableRes));
		}

		mainButtonsLayout.setBackgroundColor(getResources().getColor(
				backgroundColorRes));
		sideButtonsLayout.setBackgroundColor(getResources().getColor(
				sideColorRes));

		// The ad area is recoloured only in portrait; in landscape it keeps the colour the layout
		// gives it.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			adsLayout.setBackgroundColor(getResources()
					.getColor(sideColorRes));
		}

		toSpinnerImage.setImageResource(spinnerImageRes);

		toLabelText.setTextColor(getResources().getColor(accentColorRes));
		toValueText.setTextColor(getResources().getColor(accentColorRes));
		toSpinnerEnglishText.setTextColor(getResources().getColor(
				accentColorRes));
		toSpinnerText
				.setTextColor(getResources().getColor(accentColorRes));
	}

	/**
	 * Each from method multiplies by one fixed factor per target index, 0 to 10. There
	 * is no branch for its own index or for any index outside that range, so in those cases the
	 * value comes back unchanged. Factors are stored and rounded separately for each direction,
	 * not derived as reciprocals, so a round trip only approximates the start: 0.1604 × 6.24 =
	 * 1.0009. Adding a unit needs a new method, a new branch in every other method and a new case
	 * in convertValue.
	 */
	private Double fromKilogramsPerCubicMetre(Double fromValue) {
		// convert unit 0 to other available units
		if (toIndex == 1) {
			// Trace: fromIndex 0, toIndex 1, input 2500 → 2500 × 0.001 = 2.5, displayed as
			// "2.500".
			fromValue = fromValue * (0.001);
		} else if (toIndex == 2) {
			fromValue = fromValue * (0.000578);
		} else if (toIndex == 3) {
			fromValue = fromValue * (0.1604);
		} else if (toIndex == 4) {
			fromValue = fromValue * (0.1335);
		} else if (toIndex == 5) {
			fromValue = fromValue * (0.0624);
		} else if (toIndex == 6) {
			fromValue = fromValue * (3.6E-05);
		} else if (toIndex == 7) {
			fromValue = fromValue * (1.6855);
		} else if (toIndex == 8) {
			fromValue = fromValue * (0.01);
		} else if (toIndex == 9) {
			fromValue = fromValue * (0.00835);
		} else if (toIndex == 10) {
			fromValue = fromValue * (0.00075);
		}

		return fromValue;
	}

	/**
	 * Trace: with toIndex 0, an input of 1.2 gives 1.2 × 1000 = 1200; with toIndex 3, an input of
	 * 1 gives 160.4.
	 */
	private Double fromGramsPerCubicCentimetre(Double fromValue) {
		// convert unit 1 to other available units
		if (toIndex == 0) {
			fromValue = fromValue * (1000);
		} else if (toIndex == 2) {
			fromValue = fromValue * (0.578);
		} else if (toIndex == 3) {
			fromValue = fromValue * (160.4);
		} else if (toIndex == 4) {
			fromValue = fromValue * (133.52);
		} else if (toIndex == 5) {
			fromValue = fromValue * (62.43);
		} else if (toIndex == 6) {
			fromValue = fromValue * (0.036);
		} else if (toIndex == 7) {
			fromValue = fromValue * (1685.6);
		} else if (toIndex == 8) {
			fromValue = fromValue * (10.02);
		} else if (toIndex == 9) {
			fromValue = fromValue * (8.35);
		} else if (toIndex == 10) {
			fromValue = fromValue * (0.752);
		}

		return fromValue;
	}

	/**
	 * Trace: with toIndex 6, 3.2 × 0.0625 = 0.2. The opposite direction in fromPoundsPerCubicInch
	 * uses 16, so this particular pair is exact in both directions.
	 */
	private Double fromOuncesPerCubicInch(Double fromValue) {
		// convert unit 2 to other available units
		if (toIndex == 0) {
			fromValue = fromValue * (1730.0000);
		} else if (toIndex == 1) {
			fromValue = fromValue * (1.73);
		} else if (toIndex == 3) {
			fromValue = fromValue * (277.4);
		} else if (toIndex == 4) {
			fromValue = fromValue * (231.0);
		} else if (toIndex == 5) {
			fromValue = fromValue * (108.0);
		} else if (toIndex == 6) {
			fromValue = fromValue * (0.0625);
		} else if (toIndex == 7) {
			fromValue = fromValue * (2916);
		} else if (toIndex == 8) {
			fromValue = fromValue * (17.34);
		} else if (toIndex == 9) {
			fromValue = fromValue * (14.44);
		} else if (toIndex == 10) {
			fromValue = fromValue * (1.302);
		}

		return fromValue;
	}

	/**
	 * Trace: with toIndex 8, 32 × 0.0625 = 2, displayed as "2.000".
	 */
	private Double fromOuncesPerGallonUk(Double fromValue) {
		// convert unit 3 to other available units
		if (toIndex == 0) {
			fromValue = fromValue * (6.24);
		} else if (toIndex == 1) {
			fromValue = fromValue * (0.0062);
		} else if (toIndex == 2) {
			fromValue = fromValue * (0.0036);
		} else if (toIndex == 4) {
			fromValue = fromValue * (0.827);
		} else if (toIndex == 5) {
			fromValue = fromValue * (0.389);
		} else if (toIndex == 6) {
			fromValue = fromValue * (0.000225);
		} else if (toIndex == 7) {
			fromValue = fromValue * (10.51);
		} else if (toIndex == 8) {
			fromValue = fromValue * (0.0625);
		} else if (toIndex == 9) {
			fromValue = fromValue * (0.052);
		} else if (toIndex == 10) {
			fromValue = fromValue * (0.0047);
		}

		return fromValue;
	}

	/**
	 * Trace: with toIndex 9, 48 × 0.0625 = 3, displayed as "3.000".
	 */
	private Double fromOuncesPerGallonUs(Double fromValue) {
		// convert unit 4 to other available units
		if (toIndex == 0) {
			fromValue = fromValue * (7.49);
		} else if (toIndex == 1) {
			fromValue = fromValue * (0.00749);
		} else if (toIndex == 2) {
			fromValue = fromValue * (0.0043);
		} else if (toIndex == 3) {
			fromValue = fromValue * (1.2);
		} else if (toIndex == 5) {
			fromValue = fromValue * (0.468);
		} else if (toIndex == 6) {
			fromValue = fromValue * (0.00027);
		} else if (toIndex == 7) {
			fromValue = fromValue * (12.62);
		} else if (toIndex == 8) {
			fromValue = fromValue * (0.075);
		} else if (toIndex == 9) {
			fromValue = fromValue * (0.0625);
		} else if (toIndex == 10) {
			fromValue = fromValue * (0.0056);
		}

		return fromValue;
	}

	/**
	 * Trace: with toIndex 7, 2 × 27 = 54. With toIndex 6, 1728 × 0.000579 = 1.000512, which
	 * updateResult shows as "1.001".
	 */
	private Double fromPoundsPerCubicFoot(Double fromValue) {
		// convert unit 5 to other available units
		if (toIndex == 0) {
			fromValue = fromValue * (16.02);
		} else if (toIndex == 1) {
			fromValue = fromValue * (0.016);
		} else if (toIndex == 2) {
			fromValue = fromValue * (0.0093);
		} else if (toIndex == 3) {
			fromValue = fromValue * (2.57);
		} else if (toIndex == 4) {
			fromValue = fromValue * (2.14);
		} else if (toIndex == 6) {
			fromValue = fromValue * (0.000579);
		} else if (toIndex == 7) {
			fromValue = fromValue * (27);
		} else if (toIndex == 8) {
			fromValue = fromValue * (0.1605);
		} else if (toIndex == 9) {
			fromValue = fromValue * (0.134);
		} else if (toIndex == 10) {
			fromValue = fromValue * (0.0121);
		}

		return fromValue;
	}

	/**
	 * Trace: with toIndex 5, 2 × 1728 = 3456; with toIndex 7, 0.5 × 46656 = 23328.
	 */
	private Double fromPoundsPerCubicInch(Double fromValue) {
		// convert unit 6 to other available units
		if (toIndex == 0) {
			fromValue = fromValue * (27680.0);
		} else if (toIndex == 1) {
			fromValue = fromValue * (27.68);
		} else if (toIndex == 2) {
			fromValue = fromValue * (16);
		} else if (toIndex == 3) {
			fromValue = fromValue * (4438.7);
		} else if (toIndex == 4) {
			fromValue = fromValue * (3696.0);
		} else if (toIndex == 5) {
			fromValue = fromValue * (1728);
		} else if (toIndex == 7) {
			fromValue = fromValue * (46656);
		} else if (toIndex == 8) {
			fromValue = fromValue * (277);
		} else if (toIndex == 9) {
			fromValue = fromValue * (231);
		} else if (toIndex == 10) {
			fromValue = fromValue * (20.82);
		}

		return fromValue;
	}

	/**
	 * Trace: with toIndex 10, 2240 × 0.00045 = 1.008. The opposite factor in
	 * fromLongTonsPerCubicYard is 2240, so starting from 1 the round trip gives 1.008.
	 */
	private Double fromPoundsPerCubicYard(Double fromValue) {
		// convert unit 7 to other available units
		if (toIndex == 0) {
			fromValue = fromValue * (0.593);
		} else if (toIndex == 1) {
			fromValue = fromValue * (0.00059);
		} else if (toIndex == 2) {
			fromValue = fromValue * (0.00034);
		} else if (toIndex == 3) {
			fromValue = fromValue * (0.095);
		} else if (toIndex == 4) {
			fromValue = fromValue * (0.079);
		} else if (toIndex == 5) {
			fromValue = fromValue * (0.037);
		} else if (toIndex == 6) {
			fromValue = fromValue * (0.000021);
		} else if (toIndex == 8) {
			fromValue = fromValue * (0.00595);
		} else if (toIndex == 9) {
			fromValue = fromValue * (0.00495);
		} else if (toIndex == 10) {
			fromValue = fromValue * (0.00045);
		}

		return fromValue;
	}

	/**
	 * Trace: with toIndex 3, 1.5 × 16 = 24; with toIndex 9, 10 × 0.8330 = 8.33.
	 */
	private Double fromPoundsPerGallonUk(Double fromValue) {
		// convert unit 8 to other available units
		if (toIndex == 0) {
			fromValue = fromValue * (99.78);
		} else if (toIndex == 1) {
			fromValue = fromValue * (0.0998);
		} else if (toIndex == 2) {
			fromValue = fromValue * (0.0577);
		} else if (toIndex == 3) {
			fromValue = fromValue * (16);
		} else if (toIndex == 4) {
			fromValue = fromValue * (13.32);
		} else if (toIndex == 5) {
			fromValue = fromValue * (6.23);
		} else if (toIndex == 6) {
			fromValue = fromValue * (0.0036);
		} else if (toIndex == 7) {
			fromValue = fromValue * (168.2);
		} else if (toIndex == 9) {
			fromValue = fromValue * (0.8330);
		} else if (toIndex == 10) {
			fromValue = fromValue * (0.0751);
		}

		return fromValue;
	}

	/**
	 * Trace: with toIndex 4, 0.25 × 16 = 4; with toIndex 8, 5 × 1.2 = 6.
	 */
	private Double fromPoundsPerGallonUs(Double fromValue) {
		// convert unit 9 to other available units
		if (toIndex == 0) {
			fromValue = fromValue * (119.8);
		} else if (toIndex == 1) {
			fromValue = fromValue * (0.12);
		} else if (toIndex == 2) {
			fromValue = fromValue * (0.069);
		} else if (toIndex == 3) {
			fromValue = fromValue * (19.20);
		} else if (toIndex == 4) {
			fromValue = fromValue * (16.0);
		} else if (toIndex == 5) {
			fromValue = fromValue * (7.48);
		} else if (toIndex == 6) {
			fromValue = fromValue * (0.0043);
		} else if (toIndex == 7) {
			fromValue = fromValue * (201.97);
		} else if (toIndex == 8) {
			fromValue = fromValue * (1.2);
		} else if (toIndex == 10) {
			fromValue = fromValue * (0.09);
		}

		return fromValue;
	}

	/**
	 * Trace: with toIndex 7, 1 × 2240 = 2240; with toIndex 0, 2 × 1328.9 = 2657.8, displayed as
	 * "2657.800".
	 */
	private Double fromLongTonsPerCubicYard(Double fromValue) {
		// convert unit 10 to other available units
		if (toIndex == 0) {
			fromValue = fromValue * (1328.9);
		} else if (toIndex == 1) {
			fromValue = fromValue * (1.329);
		} else if (toIndex == 2) {
			fromValue = fromValue * (0.768);
		} else if (toIndex == 3) {
			fromValue = fromValue * (213.1);
		} else if (toIndex == 4) {
			fromValue = fromValue * (177.4);
		} else if (toIndex == 5) {
			fromValue = fromValue * (82.96);
		} else if (toIndex == 6) {
			fromValue = fromValue * (0.048);
		} else if (toIndex == 7) {
			fromValue = fromValue * (2240.0);
		} else if (toIndex == 8) {
			fromValue = fromValue * (13.32);
		} else if (toIndex == 9) {
			fromValue = fromValue * (11.1);
		}

		return fromValue;
	}

	/**
	 * toValue is the fallback. It comes back unchanged when fromIndex matches no case (negative or
	 * above 10) or when anything in the try throws, for example a null fromValue failing to unbox.
	 * updateResult passes 0.0, so those paths display "0.000".
	 */
	private Double convertValue(Double fromValue, Double toValue) {
		// select the convert method as per the from unit
		try {
			// Equal indices return the input untouched, so 7.5 with both indices at 4 shows
			// "7.500".
			if (fromIndex == toIndex) {
				toValue = fromValue;
			} else {
				switch (fromIndex) {
				case 0:
					toValue = fromKilogramsPerCubicMetre(fromValue);
					break;
				case 1:
					toValue = fromGramsPerCubicCentimetre(fromValue);
					break;
				case 2:
					toValue = fromOuncesPerCubicInch(fromValue);
					break;
				case 3:
					toValue = fromOuncesPerGallonUk(fromValue);
					break;
				case 4:
					toValue = fromOuncesPerGallonUs(fromValue);
					break;
				case 5:
					toValue = fromPoundsPerCubicFoot(fromValue);
					break;
				case 6:
					toValue = fromPoundsPerCubicInch(fromValue);
					break;
				case 7:
					toValue = fromPoundsPerCubicYard(fromValue);
					break;
				case 8:
					toValue = fromPoundsPerGallonUk(fromValue);
					break;
				case 9:
					toValue = fromPoundsPerGallonUs(fromValue);
					break;
				case 10:
					toValue = fromLongTonsPerCubicYard(fromValue);
					break;
				}
			}
		} catch (Exception e) {

		}

		return toValue;
	}

	/**
	 * Reads the field's current text on every call, parses it, converts it and writes the result.
	 * The pattern rounds to three decimals, so any result below 0.0005 in magnitude, such as
	 * 0.0004 kg/m³ → 0.0000004, shows as "0.000". The pattern has no grouping, so 27680 prints as
	 * "27680.000". Symbols come from the default locale, so the separator may be a comma.
	 */
	public final void updateResult() {
		// update the converted text
		DecimalFormat decimalFormat = new DecimalFormat("0.000");

		Double fromValue = NumberInputParser.parseOrZero(fromValueText.getText().toString());
		// Starts at 0.0 because this is what convertValue hands back on its fallback paths.
		Double toValue = 0.0;

		toValue = convertValue(fromValue, toValue);

		toValueText.setText(decimalFormat.format(toValue));
	}

	/**
	 * A selectedId of "from" titles the dialog with the from unit. Any other value, including
	 * "incompatible", uses the to unit. A null text becomes empty. The dialog relies on typeface
	 * from onCreate and buttonDrawableRes from onResume already being set.
	 */
	public void showTextDialog(String selectedId, String fromTextView) {
		// show the given text in a dialog
		if (fromTextView == null) {
			fromTextView = "";
		}

		final Dialog dialog = new Dialog(this);

		if (selectedId.equalsIgnoreCase("from")) {
			dialog.setTitle(units[fromIndex]);
		} else {
			dialog.setTitle(units[toIndex]);
		}

		LinearLayout unitTextExpansionLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.common_unit_text_expansion_layout, null);
		unitTextExpansionLayout.setOrientation(LinearLayout.VERTICAL);

		Button unitTextExpansionOkButton = (Button) unitTextExpansionLayout
				.findViewById(R.id.unit_text_expansion_ok_button);
		TextView unitTextExpansionTextView = (TextView) unitTextExpansionLayout
				.findViewById(R.id.unit_text_expansion_text_view);

		unitTextExpansionTextView.setText(fromTextView);

		unitTextExpansionTextView.setTypeface(typeface);

		// getDimension returns pixels, so passing COMPLEX_UNIT_PX applies that size without
		// scaling it a second time.
		if (selectedId.equalsIgnoreCase("incompatible")) {
			unitTextExpansionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.main_screen_text_size));
		}

		unitTextExpansionOkButton.setTypeface(typeface);

		if (Build.VERSION.SDK_INT < 16) {
			unitTextExpansionOkButton.setBackgroundDrawable(getResources()
					.getDrawable(buttonDrawableRes));
		} else {
			unitTextExpansionOkButton.setBackground(getResources().getDrawable(
					buttonDrawableRes));
		}

		// The listener receives this dialog instance, the same one that is filled and shown below.
		unitTextExpansionOkButton.setOnClickListener(new DialogDismissListener(this,
				dialog));

		dialog.setContentView(unitTextExpansionLayout);
		dialog.show();
	}

	/**
	 * Builds a new Dialog on every call, with one inflated row per entry of units. Each radio
	 * button's id is set to its unit index. selectedID decides which index starts checked and
	 * which token the listeners carry; any string other than "from" is handled as "to".
	 */
	public void showUnitPicker(String selectedID) {
		// show the respective from/ to units for conversion in a dialog
		// depending on the active view
		final Dialog dialog = new Dialog(this);
		dialog.setTitle(getResources().getString(R.string.select_a_unit));

		LinearLayout commonUnitCategoryLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.common_unit_category_layout, null);
		commonUnitCategoryLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout unitRootParentLinearLayout = (LinearLayout) commonUnitCategoryLayout
				.findViewById(R.id.parent_unit_category_linear_layout);

		LinearLayout unitLinearLayout[] = new LinearLayout[units.length];
		TextView unitTextView[] = new TextView[units.length];
		TextView unitBorderTextView[] = new TextView[units.length];
		radioButtons = new RadioButton[units.length];

		for (int index = 0; index < units.length; index++) {
			unitLinearLayout[index] = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.unit_category_template_layout, null);

			unitTextView[index] = (TextView) unitLinearLayout[index]
					.findViewById(R.id.template_unit_category_text_view);
			unitBorderTextView[index] = (TextView) unitLinearLayout[index]
					.findViewById(R.id.template_unit_category_border_text);

			// Hides the separator view on the last row, so nothing is drawn below the final entry.
			if (index == units.length - 1) {
				unitBorderTextView[index].setVisibility(View.GONE);
			}

			unitTextView[index].setText(unitAbbreviations[index] + " - "
					+ units[index]);
			unitTextView[index].setTypeface(typeface);

			radioButtons[index] = (RadioButton) unitLinearLayout[index]
					.findViewById(R.id.template_unit_category_spinner);
			radioButtons[index].setButtonDrawable(getResources().getDrawable(
					radioDrawableRes));

			// Overwrites the template's shared id with the row index, so the radio handlers read
			// the unit back with getId(). Ids therefore run from 0 to units.length − 1.
			radioButtons[index].setId(index);
		}

		for (int index = 0; index < units.length; index++) {
			if (selectedID.equalsIgnoreCase("from")) {
				// The same button is checked on every pass, so the picker opens with exactly the
				// current index selected.
				radioButtons[fromIndex].setChecked(true);
				radioButtons[index]
						.setOnClickListener(new UnitRadioClickListener(this, "from",
								dialog));
			} else {
				radioButtons[toIndex].setChecked(true);
				radioButtons[index]
						.setOnClickListener(new UnitRadioClickListener(this, "to",
								dialog));
			}

			// apply stylish color change in touch events
			if (Build.VERSION.SDK_INT < 16) {
				unitLinearLayout[index]
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.touch_color_change_drawable));
			} else {
				unitLinearLayout[index].setBackground(getResources()
						.getDrawable(R.drawable.touch_color_change_drawable));
			}

			// The row listener gets selectedID and the index directly, so tapping the row itself
			// identifies the unit without going through the radio id.
			unitLinearLayout[index]
					.setOnClickListener(new UnitRowClickListener(this,
							selectedID, index, dialog));

			unitRootParentLinearLayout.addView(unitLinearLayout[index]);
		}

		dialog.setContentView(commonUnitCategoryLayout);
		dialog.show();
	}

	/**
	 * Each style method applies one ViewEffects effect to four keypad layouts. onResume calls them
	 * after applyPaletteColors has set the backgrounds.
	 */
	final void styleTopButtons() {
		ViewEffects.applyThirdRowEffect(this, oneButtonLayout);
		ViewEffects.applyThirdRowEffect(this, twoButtonLayout);
		ViewEffects.applyThirdRowEffect(this, threeButtonLayout);
		ViewEffects.applyThirdRowEffect(this, paletteButtonLayout);
	}

	final void styleSideButtons() {
		ViewEffects.applySecondRowEffect(this, fourButtonLayout);
		ViewEffects.applySecondRowEffect(this, fiveButtonLayout);
		ViewEffects.applySecondRowEffect(this, sixButtonLayout);
		ViewEffects.applySecondRowEffect(this, swapButtonLayout);
	}

	final void styleDigitButtons() {
		ViewEffects.applyFirstRowEffect(this, sevenButtonLayout);
		ViewEffects.applyFirstRowEffect(this, eightButtonLayout);
		ViewEffects.applyFirstRowEffect(this, nineButtonLayout);
		ViewEffects.applyFirstRowEffect(this, backSpaceButtonLayout);
	}

	final void styleBottomButtons() {
		ViewEffects.applyFourthRowEffect(this, dotButtonLayout);
		ViewEffects.applyFourthRowEffect(this, zeroButtonLayout);
		ViewEffects.applyFourthRowEffect(this, plusMinusButtonLayout);
		ViewEffects.applyFourthRowEffect(this, homeButtonLayout);
	}

	/**
	 * Order matters here: setContentView before findViews, findViews before any view access, and
	 * applyTypeface before defaultTextSize is read.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.density_unit_calculation_activity);
		// The launching Intent must carry a String[] extra named "density_units". showUnitPicker
		// and showTextDialog read units unguarded.
		units = getIntent().getStringArrayExtra("density_units");
		unitAbbreviations = getResources().getStringArray(
				R.array.density_array_abbr);
		unitNames = getResources()
				.getStringArray(R.array.density_array_english);

		findViews();
		applyTypeface();

		// Captured after applyTypeface has run, in pixels.
		defaultTextSize = fromValueText.getTextSize();

		// Indices 0 and 1 match the initial values of fromIndex and toIndex.
		fromSpinnerText.setText(unitAbbreviations[0]);
		toSpinnerText.setText(unitAbbreviations[1]);

		fromSpinnerEnglishText.setText(unitNames[0]);
		toSpinnerEnglishText.setText(unitNames[1]);

		backSpaceButtonLayout.setOnLongClickListener(longClickListener);

		// TYPE_NULL keeps the soft keyboard from opening, so text reaches the field only through
		// the keypad handler's setText calls.
		fromValueText.setInputType(InputType.TYPE_NULL);
		fromValueText.setOnClickListener(fromClickListener);

		toValueText.setOnClickListener(toClickListener);

		// From here on, every setText performed by buttonClickEventDensity notifies this watcher.
		fromValueText.addTextChangedListener(textWatcher);

		// Fills the output field once, before any key has been pressed.
		updateResult();

		AdManager.showBanner(getApplicationContext(), adsLayout);

		AdManager.showInterstitial(getApplicationContext());
	}

	/**
	 * Each key sends the current text and a key token to DigitInputHelper.applyKey and writes back
	 * the returned string. The tokens are the digits, ".", "plusMinus" and "del". A view id that
	 * matches no case leaves the text as it is.
	 */
	public void buttonClickEventDensity(View view) {
		switch (view.getId()) {
		case R.id.unit_seven_button_layout_density:
			fromValueText.setText(DigitInputHelper.applyKey(
					fromValueText.getText().toString(), "7"));
			break;

		case R.id.unit_eight_button_layout_density:
			fromValueText.setText(DigitInputHelper.applyKey(
					fromValueText.getText().toString(), "8"));
			break;

		case R.id.unit_nine_button_layout_density:
			fromValueText.setText(DigitInputHelper.applyKey(
					fromValueText.getText().toString(), "9"));
			break;

		case R.id.unit_four_button_layout_density:
			fromValueText.setText(DigitInputHelper.applyKey(
					fromValueText.getText().toString(), "4"));
			break;

		case R.id.unit_five_button_layout_density:
			fromValueText.setText(DigitInputHelper.applyKey(
					fromValueText.getText().toString(), "5"));
			break;

		case R.id.unit_six_button_layout_density:
			fromValueText.setText(DigitInputHelper.applyKey(
					fromValueText.getText().toString(), "6"));
			break;

		case R.id.unit_one_button_layout_density:
			fromValueText.setText(DigitInputHelper.applyKey(
					fromValueText.getText().toString(), "1"));
			break;

		case R.id.unit_two_button_layout_density:
			fromValueText.setText(DigitInputHelper.applyKey(
					fromValueText.getText().toString(), "2"));
			break;

		case R.id.unit_three_button_layout_density:
			fromValueText.setText(DigitInputHelper.applyKey(
					fromValueText.getText().toString(), "3"));
			break;

		case R.id.unit_dot_button_layout_density:
			fromValueText.setText(DigitInputHelper.applyKey(
					fromValueText.getText().toString(), "."));
			break;

		case R.id.unit_zero_button_layout_density:
			fromValueText.setText(DigitInputHelper.applyKey(
					fromValueText.getText().toString(), "0"));
			break;

		case R.id.unit_plus_minus_button_layout_density:
			fromValueText.setText(DigitInputHelper.applyKey(
					fromValueText.getText().toString(), "plusMinus"));
			break;
		case R.id.unit_back_space_button_layout_density:
			fromValueText.setText(DigitInputHelper.applyKey(
					fromValueText.getText().toString(), "del"));
			break;

		}
		// Moves the caret to after the last character, instead of leaving it where setText put it.
		fromValueText.setSelection(fromValueText.getText().length());
	}

	/**
	 * Reads the index from the id that showUnitPicker assigned. The loop then leaves only that
	 * button checked in the current picker's radioButtons array.
	 */
	public void onRadioButtonClickFrom(View view) {
		// Select the from unit spinner
		fromIndex = ((RadioButton) view).getId();

		fromSpinnerText.setText(unitAbbreviations[fromIndex]);

		fromSpinnerEnglishText.setText(unitNames[fromIndex]);

		for (int index = 0; index < units.length; index++) {
			if (index == fromIndex) {
				radioButtons[index].setChecked(true);
			} else {
				radioButtons[index].setChecked(false);
			}
		}
	}

	/**
	 * Mirrors onRadioButtonClickFrom, but only toIndex and the to-side labels change.
	 */
	public void onRadioButtonClickTo(View view) {
		// Select the to unit spinner
		toIndex = ((RadioButton) view).getId();

		toSpinnerText.setText(unitAbbreviations[toIndex]);

		toSpinnerEnglishText.setText(unitNames[toIndex]);

		for (int index = 0; index < units.length; index++) {
			if (index == toIndex) {
				radioButtons[index].setChecked(true);
			} else {
				radioButtons[index].setChecked(false);
			}
		}
	}

	/**
	 * The labels are rewritten from the old indices before the integers swap; swapping first would
	 * write each label with its own unit again. Trace: from 0 to 1 with input 5 shows "0.005";
	 * after the swap it is from 1 to 0, and updateResult shows "5000.000".
	 */
	public void swapClickEventDensity(View view) {
		fromSpinnerText.setText(unitAbbreviations[toIndex]);

		fromSpinnerEnglishText.setText(unitNames[toIndex]);

		toSpinnerText.setText(unitAbbreviations[fromIndex]);

		toSpinnerEnglishText.setText(unitNames[fromIndex]);

		ViewEffects.applySwapEffect(this, fromSpinnerText);
		ViewEffects.applySwapEffect(this, toSpinnerText);
		ViewEffects.applySwapEffect(this, fromSpinnerEnglishText);
		ViewEffects.applySwapEffect(this, toSpinnerEnglishText);

		int temporary = toIndex;
		toIndex = fromIndex;
		fromIndex = temporary;

		updateResult();
	}

	/**
	 * The ids of the two unit layouts choose the picker mode; any other view id does nothing.
	 */
	public void invoke_unit_spinner_density(View view) {
		// Invoke the respective unit spinner (from/ to) depending on the
		// selected spinner
		switch (view.getId()) {
		case R.id.unit_from_layout_view_density:
			showUnitPicker("from");
			break;
		case R.id.unit_to_layout_view_density:
			showUnitPicker("to");
			break;
		}
	}

	/**
	 * Ends this activity and returns to the one below it.
	 */
	public void homeClickEventDensity(View view) {
		finish();
	}

	/**
	 * Runs after onCreate and again each time the activity returns to the front. Each run reloads
	 * the palette ids, recolours the views, and only then reapplies the button effects.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// load previously set unit palette color
		loadPaletteColor();

		// apply respective color changes
		applyPaletteColors();

		// style the digit buttons
		styleDigitButtons();

		// style the side buttons
		styleSideButtons();

		// style the top buttons
		styleTopButtons();

		// style the bottom buttons
		styleBottomButtons();
	}

	// show the color changing palette
	public void paletteClickEventDensity(View view) {
		// No result is requested from the palette screen; onResume rereads the stored index when
		// this activity comes back.
		Intent changeColorIntent = new Intent(getApplicationContext(),
				UnitColorChangeActivity.class);
		startActivity(changeColorIntent);
	}

	/**
	 * Returns the live input EditText, the same object the keypad writes and updateResult reads.
	 */
	@Override
	public EditText getInputField() {
		return fromValueText;
	}
}
