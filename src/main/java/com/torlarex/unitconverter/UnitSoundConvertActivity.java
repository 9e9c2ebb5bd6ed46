/*
 * Converts a number typed on an on-screen keypad from one unit to another, where the units are
 * picked by index and convertValue handles indices 0 to 2. onCreate binds the views, sets the
 * fonts and the starting unit labels, and shows a first result. onResume rereads a palette index
 * from shared preferences and reapplies colours and key touch effects each time the screen comes
 * back. Key presses rewrite fromInputText through DigitInputHelper, and updateResult parses that
 * text, converts it with the shared fromIndex and toIndex, and shows it to three decimals. The
 * unit picker dialog fills the radioButtons field with ids equal to unit indices, so the radio
 * handlers can turn a click straight into a new fromIndex or toIndex.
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
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.DecimalFormat;

import com.torlarex.unitconverter.ads.AdManager;
import unnamed.NumberInputParser;

/**
 * Represents the screen for converting sound units
 * 
 */
public class UnitSoundConvertActivity extends Activity implements KeypadConverter, UnitPicker {

	/**
	 * The only input field; updateResult always parses its current text, and getInputField hands
	 * this same view out through the KeypadConverter interface.
	 */
	EditText fromInputText;
	TextView toText;
	TextView sevenText;
	TextView eightText;
	TextView nineText;
	TextView fourText;
	TextView fiveText;
	TextView sixText;
	TextView oneText;
	TextView twoText;
	TextView threeText;
	TextView dotText;
	TextView zeroText;
	TextView plusMinusText;
	TextView fromSpinnerText;
	TextView toSpinnerText;
	TextView fromEnglishText;
	TextView toSpinnerEnglishText;
	LinearLayout oneButtonLayout;
	LinearLayout twoButtonLayout;
	LinearLayout threeButtonLayout;
	LinearLayout fourButtonLayout;
	LinearLayout fiveButtonLayout;
	LinearLayout sixButtonLayout;
	LinearLayout sevenButtonLayout;
	LinearLayout eightButtonLayout;
	LinearLayout nineButtonLayout;
	LinearLayout zeroButtonLayout;
	LinearLayout dotButtonLayout;
	LinearLayout swapButtonLayout;
	LinearLayout backSpaceButtonLayout;
	LinearLayout plusMinusButtonLayout;
	LinearLayout paletteButtonLayout;
	LinearLayout homeButtonLayout;
	LinearLayout fromLayout;
	LinearLayout toLayout;
	LinearLayout mainButtonsLayout;
	LinearLayout sideButtonsLayout;
	LinearLayout adsLayout;
	TextView fromLabelText;
	TextView toLabelText;
	TextView fromToMarginText;
	ImageView toSpinnerImage;
	Typeface typeface;
	SharedPreferences preferences;
	/**
	 * Holds the input field's text size in pixels, captured in onCreate after applyFonts has run;
	 * it stays 0 until then.
	 */
	float textSize = 0;

	/**
	 * Index of the source unit in unitNames, unitAbbreviations and unitEnglishNames; the default 0
	 * matches the label onCreate shows at index 0.
	 */
	int fromIndex = 0;
	/**
	 * Index of the target unit; its default 1 matches the index-1 labels set in onCreate, so the
	 * first result is a real conversion and not the identity.
	 */
	int toIndex = 1;

	/**
	 * Filled from the launching Intent's "sound_units" extra; the picker and text dialogs read its
	 * length and entries, so they fail if the extra is missing.
	 */
	String[] unitNames;
	/**
	 * Abbreviations and English names come from resource arrays and are read with the same index
	 * as unitNames, so all three arrays must share order and be at least as long as unitNames.
	 */
	String[] unitAbbreviations;
	String[] unitEnglishNames;

	/**
	 * Resource ids chosen by applyPaletteResources from paletteColorIndex; each stays 0 until the
	 * first onResume, so no view should be styled with them before then.
	 */
	int buttonDrawable = 0;
	int textColor = 0;
	int backgroundColor = 0;
	int lightBackgroundColor = 0;
	int lightButtonDrawable = 0;
	int lightColor = 0;
	int radioButtonDrawable = 0;
	int spinnerImageDrawable = 0;
	/**
	 * Palette choice read from shared preferences; values outside 0 to 7 fall to the default
	 * branch, which gives the same set as 0.
	 */
	int paletteColorIndex = 0;

	/**
	 * Rebuilt by each showUnitPicker call and read by the radio click handlers; it is null until a
	 * picker has been opened.
	 */
	RadioButton[] radioButtons;

	/**
	 * The listeners are built at field initialisation with this activity, and attached to views
	 * only in onCreate, after bindViews has found them.
	 */
	OnLongClickListener backSpaceLongClickListener = new ClearInputLongClickListener(
			UnitSoundConvertActivity.this);
	OnClickListener fromClickListener = new TextExpansionClickListener(
			UnitSoundConvertActivity.this, "from");
	OnClickListener toClickListener = new TextExpansionClickListener(
			UnitSoundConvertActivity.this, "to");
	TextWatcher inputWatcher = new InputTextWatcher(
			UnitSoundConvertActivity.this);

	/**
	 * 
	 * Controller for scaling decibel
	 */
	private Double scaleDecibelUnit(Double inputValue) {
		// Multiplies for the two other targets and returns the input unchanged for any other
		// toIndex; for example 20 becomes 200 when toIndex is 1, and 20 * 1.1512925465 =
		// 23.02585093 when toIndex is 2.
		if (toIndex == 1) {
			inputValue = inputValue * 10;
		} else if (toIndex == 2) {
			inputValue = inputValue * 1.1512925465;
		}
		return inputValue;
	}

	/**
	 * 
	 * Controller for scaling bel unit
	 */
	private Double scaleBelUnit(Double inputValue) {
		// A toIndex of 0 scales by 0.1 (so 30 gives 3.0) and a toIndex of 2 scales by
		// 0.11512925465 (so 30 gives 3.4538776395); any other toIndex returns the input as it is.
		if (toIndex == 0) {
			inputValue = inputValue * 0.1;
		} else if (toIndex == 2) {
			inputValue = inputValue * 0.11512925465;
		}
		return inputValue;
	}

	/**
	 * 
	 * Controller for scaling neper unit
	 */
	private Double scaleNeperUnit(Double inputValue) {
		// A toIndex of 0 scales by 0.8685889638043 and a toIndex of 1 by ten times that, so an
		// input of 2 gives 1.7371779276086 or 17.371779276086.
		if (toIndex == 0) {
			inputValue = inputValue * 0.8685889638043;
		} else if (toIndex == 1) {
			inputValue = inputValue * 8.685889638043;
		}
		return inputValue;
	}

	/**
	 * 
	 * Controller for performing conversion depending on from and to unit
	 */
	private Double convertValue(Double inputFrom, Double resultValueToMc) {
		// resultValueToMc is the fallback: it is returned when fromIndex is outside 0 to 2 (no
		// case matches) or when a scale method throws, for example on unboxing a null input. Equal
		// indices skip scaling, so an input of 5 with from and to both 1 returns 5.
		try {
			// This check comes first so each scale method only has to handle the two target
			// indices that differ from its own.
			if (fromIndex == toIndex) {
				resultValueToMc = inputFrom;
			} else {
				switch (fromIndex) {
				case 0:
					resultValueToMc = scaleDecibelUnit(inputFrom);
					break;
				case 1:
					resultValueToMc = scaleBelUnit(inputFrom);
					break;
				case 2:
					resultValueToMc = scaleNeperUnit(inputFrom);
					break;
				}
			}
			return resultValueToMc;
		} catch (Exception e) {
			// Any exception gives back the caller's fallback, which updateResult passes as 0.0, so
			// a failed conversion shows as 0.000.
			return resultValueToMc;
		}
	}

	/**
	 * 
	 * Initialize the view and button widgets
	 */
	private void bindViews() {
		// Textboxes
		fromInputText = (EditText) findViewById(R.id.unit_from_text_view_sound);
		// Each lookup assumes sound_unit_calculation_activity was already set as the content view;
		// otherwise findViewById returns null and the later setup calls fail.
		toText = (TextView) findViewById(R.id.unit_to_text_view_sound);
		fromLabelText = (TextView) findViewById(R.id.unit_from_label_text_view_sound);
		toLabelText = (TextView) findViewById(R.id.unit_to_label_text_view_sound);
		fromToMarginText = (TextView) findViewById(R.id.unit_from_to_margin_text_view_sound);
		fromSpinnerText = (TextView) findViewById(R.id.unit_from_spinner_text_view_sound);
		toSpinnerText = (TextView) findViewById(R.id.unit_to_spinner_text_view_sound);
		sevenText = (TextView) findViewById(R.id.unit_seven_text_view_sound);
		eightText = (TextView) findViewById(R.id.unit_eight_text_view_sound);
		nineText = (TextView) findViewById(R.id.unit_nine_text_view_sound);
		fourText = (TextView) findViewById(R.id.unit_four_text_view_sound);
		fiveText = (TextView) findViewById(R.id.unit_five_text_view_sound);
		sixText = (TextView) findViewById(R.id.unit_six_text_view_sound);
		oneText = (TextView) findViewById(R.id.unit_one_text_view_sound);
		twoText = (TextView) findViewById(R.id.unit_two_text_view_sound);
		threeText = (TextView) findViewById(R.id.unit_three_text_view_sound);
		dotText = (TextView) findViewById(R.id.unit_dot_text_view_sound);
		zeroText = (TextView) findViewById(R.id.unit_zero_text_view_sound);
		plusMinusText = (TextView) findViewById(R.id.unit_plus_minus_text_view_sound);
		fromEnglishText = (TextView) findViewById(R.id.unit_from_spinner_text_view_english_sound);
		toSpinnerEnglishText = (TextView) findViewById(R.id.unit_to_spinner_text_view_english_sound);

		// Layouts
		oneButtonLayout = (LinearLayout) findViewById(R.id.unit_one_button_layout_sound);
		twoButtonLayout = (LinearLayout) findViewById(R.id.unit_two_button_layout_sound);
		threeButtonLayout = (LinearLayout) findViewById(R.id.unit_three_button_layout_sound);
		fourButtonLayout = (LinearLayout) findViewById(R.id.unit_four_button_layout_sound);
		fiveButtonLayout = (LinearLayout) findViewById(R.id.unit_five_button_layout_sound);
		sixButtonLayout = (LinearLayout) findViewById(R.id.unit_six_button_layout_sound);
		sevenButtonLayout = (LinearLayout) findViewById(R.id.unit_seven_button_layout_sound);
		eightButtonLayout = (LinearLayout) findViewById(R.id.unit_eight_button_layout_sound);
		nineButtonLayout = (LinearLayout) findViewById(R.id.unit_nine_button_layout_sound);
		zeroButtonLayout = (LinearLayout) findViewById(R.id.unit_zero_button_layout_sound);
		dotButtonLayout = (LinearLayout) findViewById(R.id.unit_dot_button_layout_sound);
		backSpaceButtonLayout = (LinearLayout) findViewById(R.id.unit_back_space_button_layout_sound);
		swapButtonLayout = (LinearLayout) findViewById(R.id.unit_swap_button_layout_sound);
		homeButtonLayout = (LinearLayout) findViewById(R.id.unit_home_button_layout_sound);
		paletteButtonLayout = (LinearLayout) findViewById(R.id.unit_palette_button_layout_sound);
		plusMinusButtonLayout = (LinearLayout) findViewById(R.id.unit_plus_minus_button_layout_sound);
		mainButtonsLayout = (LinearLayout) findViewById(R.id.unit_main_buttons_sound);
		sideButtonsLayout = (LinearLayout) findViewById(R.id.unit_side_buttons_sound);
		fromLayout = (LinearLayout) findViewById(R.id.unit_from_layout_view_sound);
		toLayout = (LinearLayout) findViewById(R.id.unit_to_layout_view_sound);

		// Imageviews
		toSpinnerImage = (ImageView) findViewById(R.id.unit_to_spinner_image_view_sound);

		// Layouts
		adsLayout = (LinearLayout) findViewById(R.id.unit_sound_ads_layout);
	}

	/**
	 * 
	 * Apply the custom font to the text views
	 */
	private void applyFonts() {
		// Loads the font from assets on each call; the result is kept in the typeface field
		// because the picker and text dialogs apply it to their own views later.
		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");
		fromInputText.setTypeface(typeface, Typeface.BOLD);
		toText.setTypeface(typeface, Typeface.BOLD);
		fromLabelText.setTypeface(typeface, Typeface.BOLD);
		toLabelText.setTypeface(typeface, Typeface.BOLD);
		fromSpinnerText.setTypeface(typeface, Typeface.BOLD);
		toSpinnerText.setTypeface(typeface, Typeface.BOLD);
		fromEnglishText.setTypeface(typeface, Typeface.BOLD);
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
	 * 
	 * Retrieves the user selected theme from shared preferences and sets the
	 * colors according to it
	 */
	private void loadPaletteColor() {
		// Reads the private "paletteColorDetails" store on each call, with 0 as the default when
		// "palette_image_color" has never been saved.
		preferences = getSharedPreferences("paletteColorDetails", MODE_PRIVATE);
		paletteColorIndex = preferences.getInt("palette_image_color", 0);
		applyPaletteResources();
	}

	/**
	 * 
	 * Set color resources according to user preference
	 */
	private void applyPaletteResources() {
		// Each case sets all eight resource fields, so no colour from an earlier palette is left
		// behind when the index changes between resumes.
		switch (paletteColorIndex) {
		case 0: {
			buttonDrawable = R.drawable.saffron_button_drawable;
			textColor = R.color.saffron;
			backgroundColor = R.color.saffron_variant;
			lightButtonDrawable = R.drawable.saffron_light_button_drawable;
			lightColor = R.color.saffron_light;
			lightBackgroundColor = R.color.saffron_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_saffron;
			spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
			break;
		}

		case 1: {
			buttonDrawable = R.drawable.green_button_drawable;
			textColor = R.color.green;
			backgroundColor = R.color.green_variant;
			lightButtonDrawable = R.drawable.green_light_button_drawable;
			lightColor = R.color.green_light;
			lightBackgroundColor = R.color.green_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_green;
			spinnerImageDrawable = R.drawable.green_border_spinner_image;
			break;
		}

		case 2: {
			buttonDrawable = R.drawable.gold_button_drawable;
			textColor = R.color.gold;
			backgroundColor = R.color.gold_variant;
			lightButtonDrawable = R.drawable.gold_light_button_drawable;
			lightColor = R.color.gold_light;
			lightBackgroundColor = R.color.gold_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_gold;
			spinnerImageDrawable = R.drawable.gold_border_spinner_image;
			break;
		}

		case 3: {
			buttonDrawable = R.drawable.blue_button_drawable;
			textColor = R.color.blue;
			backgroundColor = R.color.blue_variant;
			lightButtonDrawable = R.drawable.blue_light_button_drawable;
			lightColor = R.color.blue_light;
			lightBackgroundColor = R.color.blue_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_blue;
			spinnerImageDrawable = R.drawable.blue_border_spinner_image;
			break;
		}

		case 4: {
			buttonDrawable = R.drawable.red_button_drawable;
			textColor = R.color.red;
			backgroundColor = R.color.red_variant;
			lightButtonDrawable = R.drawable.red_light_button_drawable;
			lightColor = R.color.red_light;
			lightBackgroundColor = R.color.red_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_red;
			spinnerImageDrawable = R.drawable.red_border_spinner_image;
			break;
		}

		case 5: {
			buttonDrawable = R.drawable.light_green_button_drawable;
			textColor = R.color.light_green;
			backgroundColor = R.color.light_green_variant;
			lightButtonDrawable = R.drawable.light_green_light_button_drawable;
			lightColor = R.color.light_green_light;
			lightBackgroundColor = R.color.light_green_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_light_green;
			spinnerImageDrawable = R.drawable.light_green_border_spinner_image;
			break;
		}

		case 6: {
			buttonDrawable = R.drawable.brown_button_drawable;
			textColor = R.color.brown;
			backgroundColor = R.color.brown_variant;
			lightButtonDrawable = R.drawable.brown_light_button_drawable;
			lightColor = R.color.brown_light;
			lightBackgroundColor = R.color.brown_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_brown;
			spinnerImageDrawable = R.drawable.brown_border_spinner_image;
			break;
		}

		case 7: {
			buttonDrawable = R.drawable.light_blue_button_drawable;
			textColor = R.color.light_blue;
			backgroundColor = R.color.light_blue_variant;
			lightButtonDrawable = R.drawable.light_blue_light_button_drawable;
			lightColor = R.color.light_blue_light;
			lightBackgroundColor = R.color.light_blue_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_light_blue;
			spinnerImageDrawable = R.drawable.light_blue_border_spinner_image;
			break;
		}

		// Keeps an unknown stored index from leaving the resource ids at 0, which would make the
		// getDrawable and getColor calls in applyThemeColors fail.
		default: {
			buttonDrawable = R.drawable.saffron_button_drawable;
			textColor = R.color.saffron;
			backgroundColor = R.color.saffron_variant;
			lightButtonDrawable = R.drawable.saffron_light_button_drawable;
			lightColor = R.color.saffron_light;
			lightBackgroundColor = R.color.saffron_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_saffron;
			spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
			break;
		}
		}
	}

	/**
	 * 
	 * Apply the user theme color to the views
	 */
	private void applyThemeColors() {
		// View.setBackground only exists from API level 16, so older devices use the deprecated
		// setBackgroundDrawable; both branches set the same drawables on the same views.
		if (Build.VERSION.SDK_INT < 16) {
			// Each view gets its own getDrawable call rather than one shared Drawable object; the
			// digit keys get the normal button drawable, while backspace, swap, home and palette
			// get the light one.
			oneButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
			twoButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
			threeButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
			fourButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
			fiveButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
			sixButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
			sevenButtonLayout.setBackgroundDrawable(getResources()
					.getDrawable(buttonDrawable));
			eightButtonLayout.setBackgroundDrawable(getResources()
					.getDrawable(buttonDrawable));
			nineButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
			zeroButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
			dotButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
			plusMinusButtonLayout.setBackgroundDrawable(getResources()
					.getDrawable(buttonDrawable));
			backSpaceButtonLayout.setBackgroundDrawable(getResources()
					.getDrawable(lightButtonDrawable));
			swapButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					lightButtonDrawable));
			homeButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					lightButtonDrawable));
			paletteButtonLayout.setBackgroundDrawable(getResources()
					.getDrawable(lightButtonDrawable));
			fromToMarginText.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
		} else {
			oneButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawable));
			twoButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawable));
			threeButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawable));
			fourButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawable));
			fiveButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawable));
			sixButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawable));
			sevenButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawable));
			eightButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawable));
			nineButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawable));
			zeroButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawable));
			dotButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawable));
			plusMinusButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawable));
			backSpaceButtonLayout.setBackground(getResources().getDrawable(
					lightButtonDrawable));
			swapButtonLayout.setBackground(getResources().getDrawable(
					lightButtonDrawable));
			homeButtonLayout.setBackground(getResources().getDrawable(
					lightButtonDrawable));
			paletteButtonLayout.setBackground(getResources().getDrawable(
					lightButtonDrawable));
			fromToMarginText.setBackground(getResources().getDrawable(
					buttonDrawable));
		}
		// The main key area takes the darker variant colour and the side key area the light
		// variant.
		mainButtonsLayout.setBackgroundColor(getResources().getColor(
				backgroundColor));
		sideButtonsLayout.setBackgroundColor(getResources().getColor(
				lightBackgroundColor));
		// The ad area is recoloured only in portrait; in landscape it keeps whatever background
		// the layout gives it.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			adsLayout.setBackgroundColor(getResources().getColor(
					lightBackgroundColor));
		}
		// Only the target side (spinner image, label, result text and unit texts) takes the theme
		// text colour; the source side keeps its layout colours.
		toSpinnerImage.setImageResource(spinnerImageDrawable);
		toLabelText.setTextColor(getResources().getColor(textColor));
		toText.setTextColor(getResources().getColor(textColor));
		toSpinnerEnglishText.setTextColor(getResources().getColor(textColor));
		toSpinnerText.setTextColor(getResources().getColor(textColor));
	}

	/**
	 * 
	 * Set the touch feedback for the 7, 8, 9 and backspace keys
	 */
	final void bindNumberKeyTouch() {
		// Touch feedback is grouped by keypad row, so each key gets the ViewEffects method for its
		// row; onResume calls this again every time the screen returns.
		ViewEffects.applyFirstRowEffect(UnitSoundConvertActivity.this, sevenButtonLayout);
		ViewEffects.applyFirstRowEffect(UnitSoundConvertActivity.this, eightButtonLayout);
		ViewEffects.applyFirstRowEffect(UnitSoundConvertActivity.this, nineButtonLayout);
		ViewEffects.applyFirstRowEffect(UnitSoundConvertActivity.this, backSpaceButtonLayout);
	}

	/**
	 * 
	 * Set the touch feedback for the 4, 5, 6 and swap keys
	 */
	final void bindOperatorTouch() {
		// Second row: the 4, 5 and 6 keys and the swap key share the second-row effect.
		ViewEffects.applySecondRowEffect(UnitSoundConvertActivity.this, fourButtonLayout);
		ViewEffects.applySecondRowEffect(UnitSoundConvertActivity.this, fiveButtonLayout);
		ViewEffects.applySecondRowEffect(UnitSoundConvertActivity.this, sixButtonLayout);
		ViewEffects.applySecondRowEffect(UnitSoundConvertActivity.this, swapButtonLayout);
	}

	/**
	 * 
	 * Set the touch feedback for the 1, 2, 3 and palette keys
	 */
	final void bindUnitButtonTouch() {
		// Third row: the 1, 2 and 3 keys and the palette key.
		ViewEffects.applyThirdRowEffect(UnitSoundConvertActivity.this, oneButtonLayout);
		ViewEffects.applyThirdRowEffect(UnitSoundConvertActivity.this, twoButtonLayout);
		ViewEffects.applyThirdRowEffect(UnitSoundConvertActivity.this, threeButtonLayout);
		ViewEffects.applyThirdRowEffect(UnitSoundConvertActivity.this, paletteButtonLayout);
	}

	/**
	 * 
	 * Set the touch feedback for the dot, 0, plus/minus and home keys
	 */
	final void bindSideButtonTouch() {
		// Fourth row: the dot, 0, plus/minus and home keys.
		ViewEffects.applyFourthRowEffect(UnitSoundConvertActivity.this, dotButtonLayout);
		ViewEffects.applyFourthRowEffect(UnitSoundConvertActivity.this, zeroButtonLayout);
		ViewEffects.applyFourthRowEffect(UnitSoundConvertActivity.this, plusMinusButtonLayout);
		ViewEffects.applyFourthRowEffect(UnitSoundConvertActivity.this, homeButtonLayout);
	}

	/**
	 * 
	 * Display the conversion result
	 */
	public final void updateResult() {
		// The "0.000" pattern always shows exactly three decimals using the default locale's
		// symbols, so 2.302585093 shows as 2.303 and 200 as 200.000.
		DecimalFormat resultFormat = new DecimalFormat("0.000");
		// The 0.0 passed in is the value shown when convertValue cannot convert, for example when
		// fromIndex is outside 0 to 2.
		Double resultValue = convertValue(
				NumberInputParser.parseOrZero(fromInputText.getText().toString()),
				0.0);
		toText.setText(resultFormat.format(resultValue));
	}

	/**
	 * 
	 * Show a dialog containing the units to choose from
	 */
	public void showUnitPicker(final String unitString) {
		// Builds a fresh dialog each time, with one inflated row per entry in unitNames;
		// unitString decides whether a pick changes the source or the target.
		final Dialog dialog = new Dialog(UnitSoundConvertActivity.this);
		dialog.setTitle(getResources().getString(R.string.select_a_unit));

		LayoutInflater layoutInflater = getLayoutInflater();
		LinearLayout dialogLayout = (LinearLayout) layoutInflater.inflate(
				R.layout.common_unit_category_layout, null);
		dialogLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout unitCategoryLayout = (LinearLayout) dialogLayout
				.findViewById(R.id.parent_unit_category_linear_layout);

		// These arrays are local to one dialog, while radioButtons is stored on the activity so
		// the radio handlers can uncheck the other rows after a click.
		LinearLayout[] templateUnitCategoryLayout = new LinearLayout[unitNames.length];
		TextView[] templateUnitCategoryText = new TextView[unitNames.length];
		TextView[] templateUnitCategoryBorderText = new TextView[unitNames.length];
		radioButtons = new RadioButton[unitNames.length];
		for (int count = 0; count < unitNames.length; count++) {
			templateUnitCategoryLayout[count] = (LinearLayout) layoutInflater
					.inflate(R.layout.unit_category_template_layout, null);
			templateUnitCategoryText[count] = (TextView) templateUnitCategoryLayout[count]
					.findViewById(R.id.template_unit_category_text_view);
			templateUnitCategoryBorderText[count] = (TextView) templateUnitCategoryLayout[count]
					.findViewById(R.id.template_unit_category_border_text);
			// Hides the divider under the last row only, so the list has no trailing line.
			if (count == unitNames.length - 1) {
				templateUnitCategoryBorderText[count]
						.setVisibility(View.GONE);
			}
			// Row text is the abbreviation and full name, for example "X - Name", so
			// unitAbbreviations must have an entry for every index of unitNames.
			templateUnitCategoryText[count].setText(unitAbbreviations[count]
					+ " - " + unitNames[count]);
			templateUnitCategoryText[count].setTypeface(typeface);
			radioButtons[count] = (RadioButton) templateUnitCategoryLayout[count]
					.findViewById(R.id.template_unit_category_spinner);
			radioButtons[count].setButtonDrawable(getResources().getDrawable(
					radioButtonDrawable));
			// Setting the view id to the loop index is what lets onRadioButtonClickFrom and
			// onRadioButtonClickTo read getId() as a unit index; picker ids therefore run from 0
			// to unitNames.length - 1.
			radioButtons[count].setId(count);
		}

		for (int count = 0; count < unitNames.length; count++) {
			// Any unitString other than "from" (case ignored) is treated as the target side. The
			// current unit's radio is checked again on each pass, which gives the same state as
			// doing it once.
			if (unitString.equalsIgnoreCase("from")) {
				radioButtons[fromIndex].setChecked(true);
				radioButtons[count]
						.setOnClickListener(new UnitRadioClickListener(
								UnitSoundConvertActivity.this, "from", dialog));
			} else {
				radioButtons[toIndex].setChecked(true);
				radioButtons[count]
						.setOnClickListener(new UnitRadioClickListener(
								UnitSoundConvertActivity.this, "to", dialog));
			}
			if (Build.VERSION.SDK_INT < 16) {
				templateUnitCategoryLayout[count].setBackgroundDrawable(
						getResources().getDrawable(
								R.drawable.touch_color_change_drawable));
			} else {
				templateUnitCategoryLayout[count].setBackground(getResources()
						.getDrawable(R.drawable.touch_color_change_drawable));
			}

			// Both the whole row and its radio button get click listeners, each given the side,
			// and the row also gets its index and the dialog, so a tap anywhere on a row can act
			// on that unit.
			templateUnitCategoryLayout[count]
					.setOnClickListener(new UnitRowClickListener(
							UnitSoundConvertActivity.this, unitString, count,
							dialog));
			unitCategoryLayout.addView(templateUnitCategoryLayout[count]);
		}
		dialog.setContentView(dialogLayout);
		dialog.show();
	}

	/**
	 * Show a dialog with unit category name and its contents
	 */
	public void showTextDialog(final String categoryName,
			final String categoryValue) {
		String value;
		// A null body becomes an empty string so setText gets a non-null value.
		if (categoryValue == null) {
			value = "";
		} else {
			value = categoryValue;
		}
		final Dialog dialog = new Dialog(UnitSoundConvertActivity.this);
		// Only "from" (case ignored) titles the dialog with the source unit; every other category,
		// including "incompatible", uses the target unit's name.
		if (categoryName.equalsIgnoreCase("from")) {
			dialog.setTitle(unitNames[fromIndex]);
		} else {
			dialog.setTitle(unitNames[toIndex]);
		}
		LayoutInflater layoutInflater = getLayoutInflater();
		LinearLayout dialogLayout = (LinearLayout) layoutInflater.inflate(
				R.layout.common_unit_text_expansion_layout, null);
		dialogLayout.setOrientation(LinearLayout.VERTICAL);
		Button okButton = (Button) dialogLayout
				.findViewById(R.id.unit_text_expansion_ok_button);
		TextView textContents = (TextView) dialogLayout
				.findViewById(R.id.unit_text_expansion_text_view);
		textContents.setText(value);
		textContents.setTypeface(typeface);
		// The "incompatible" category gets its body text size from the main_screen_text_size
		// dimension in pixels; other categories keep the layout's size.
		if (categoryName.equalsIgnoreCase("incompatible")) {
			textContents.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimension(R.dimen.main_screen_text_size));
		}
		okButton.setTypeface(typeface);
		// The same API 16 split as in applyThemeColors, giving the OK button the current palette's
		// button drawable.
		if (Build.VERSION.SDK_INT < 16) {
			okButton.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
		} else {
			okButton.setBackground(getResources().getDrawable(buttonDrawable));
		}
		okButton.setOnClickListener(new DialogDismissListener(
				UnitSoundConvertActivity.this, dialog));
		dialog.setContentView(dialogLayout);
		dialog.show();
	}

	/**
	 * Set click action for the buttons
	 */
	public void buttonClickEventSound(View targetLayoutView) {
		// Each digit, the dot, "plusMinus" and "del" are passed as key tokens to
		// DigitInputHelper.applyKey, which returns the new input text from the old text.
		switch (targetLayoutView.getId()) {
		case R.id.unit_seven_button_layout_sound:
			fromInputText.setText(DigitInputHelper.applyKey(fromInputText
					.getText().toString(), "7"));
			break;
		case R.id.unit_eight_button_layout_sound:
			fromInputText.setText(DigitInputHelper.applyKey(fromInputText
					.getText().toString(), "8"));
			break;
		case R.id.unit_nine_button_layout_sound:
			fromInputText.setText(DigitInputHelper.applyKey(fromInputText
					.getText().toString(), "9"));
			break;
		case R.id.unit_four_button_layout_sound:
			fromInputText.setText(DigitInputHelper.applyKey(fromInputText
					.getText().toString(), "4"));
			break;
		case R.id.unit_five_button_layout_sound:
			fromInputText.setText(DigitInputHelper.applyKey(fromInputText
					.getText().toString(), "5"));
			break;
		case R.id.unit_six_button_layout_sound:
			fromInputText.setText(DigitInputHelper.applyKey(fromInputText
					.getText().toString(), "6"));
			break;
		case R.id.unit_one_button_layout_sound:
			fromInputText.setText(DigitInputHelper.applyKey(fromInputText
					.getText().toString(), "1"));
			break;
		case R.id.unit_two_button_layout_sound:
			fromInputText.setText(DigitInputHelper.applyKey(fromInputText
					.getText().toString(), "2"));
			break;
		case R.id.unit_three_button_layout_sound:
			fromInputText.setText(DigitInputHelper.applyKey(fromInputText
					.getText().toString(), "3"));
			break;
		case R.id.unit_dot_button_layout_sound:
			fromInputText.setText(DigitInputHelper.applyKey(fromInputText
					.getText().toString(), "."));
			break;
		case R.id.unit_zero_button_layout_sound:
			fromInputText.setText(DigitInputHelper.applyKey(fromInputText
					.getText().toString(), "0"));
			break;
		case R.id.unit_plus_minus_button_layout_sound:
			fromInputText.setText(DigitInputHelper.applyKey(fromInputText
					.getText().toString(), "plusMinus"));
			break;
		case R.id.unit_back_space_button_layout_sound:
			fromInputText.setText(DigitInputHelper.applyKey(fromInputText
					.getText().toString(), "del"));
			break;
		}
		// Puts the caret at the end after setText; this also runs when the view id matches no case
		// and the text is unchanged.
		fromInputText.setSelection(fromInputText.getText().length());
	}

	/**
	 * Closes this screen with finish().
	 */
	public void homeClickEventSound(View targetLayoutView) {
		finish();
	}

	/**
	 * Set click action for the from and to layouts
	 */
	public void invoke_unit_spinner_sound(View targetView) {
		// Tapping the source area opens the picker for "from" and tapping the target area opens it
		// for "to"; other ids do nothing.
		switch (targetView.getId()) {
		case R.id.unit_from_layout_view_sound:
			showUnitPicker("from");
			break;
		case R.id.unit_to_layout_view_sound:
			showUnitPicker("to");
			break;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: the content view must be set before bindViews, bindViews before
		// applyFonts and the listener setup, and the unit arrays must be loaded before the labels
		// are read.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sound_unit_calculation_activity);

		unitNames = getIntent().getStringArrayExtra("sound_units");

		unitAbbreviations = getResources().getStringArray(
				R.array.sound_array_abbr);
		unitEnglishNames = getResources().getStringArray(
				R.array.sound_array_english);

		bindViews();
		applyFonts();
		// Read after applyFonts so the stored size reflects the field as styled.
		textSize = fromInputText.getTextSize();
		// Labels for indices 0 and 1 match the default fromIndex and toIndex, so screen and state
		// agree before any picking or swapping.
		fromSpinnerText.setText(unitAbbreviations[0]);
		toSpinnerText.setText(unitAbbreviations[1]);
		fromEnglishText.setText(unitEnglishNames[0]);
		toSpinnerEnglishText.setText(unitEnglishNames[1]);
		backSpaceButtonLayout.setOnLongClickListener(backSpaceLongClickListener);
		// An input type of 0 stops the system keyboard from editing the field, so text changes
		// only come from the on-screen keypad handlers.
		fromInputText.setInputType(0);
		fromInputText.setOnClickListener(fromClickListener);
		toText.setOnClickListener(toClickListener);
		fromInputText.addTextChangedListener(inputWatcher);
		// Shows the first result right away, so the target field holds a formatted value before
		// any key is pressed.
		updateResult();
		AdManager.showBanner(getApplicationContext(), adsLayout);
		AdManager.showInterstitial(getApplicationContext());
	}

	/**
	 * 
	 * Event handler for the from unit category click
	 */
	public void onRadioButtonClickFrom(View targetRadioButtonFrom) {

		// The radio's id is its row index, set in showUnitPicker, so it becomes the new fromIndex
		// directly; the loop then leaves only that row checked.
		RadioButton radioButton = (RadioButton) targetRadioButtonFrom;
		int checkId = radioButton.getId();
		fromIndex = checkId;
		fromSpinnerText.setText(unitAbbreviations[fromIndex]);
		fromEnglishText.setText(unitEnglishNames[fromIndex]);
		for (int count = 0; count < unitNames.length; count++) {
			if (count == checkId) {
				radioButtons[count].setChecked(true);
			} else {
				radioButtons[count].setChecked(false);
			}
		}
	}

	/**
	 * 
	 * Event handler for the to unit category click
	 */
	public void onRadioButtonClickTo(View targetRadioButtonTo) {
		// Same as the source handler but for the target side: the id becomes toIndex, the target
		// labels are refreshed and every other radio is unchecked.
		RadioButton radioButton = (RadioButton) targetRadioButtonTo;
		int checkId = radioButton.getId();
		toIndex = checkId;
		toSpinnerText.setText(unitAbbreviations[toIndex]);
		toSpinnerEnglishText.setText(unitEnglishNames[toIndex]);
		for (int count = 0; count < unitNames.length; count++) {
			if (count == checkId) {
				radioButtons[count].setChecked(true);
			} else {
				radioButtons[count].setChecked(false);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onResume() {
		// Palette and colours are reloaded here rather than in onCreate, so a value stored under
		// the preference key while this screen was paused takes effect when it returns.
		super.onResume();
		loadPaletteColor();
		applyThemeColors();
		bindNumberKeyTouch();
		bindOperatorTouch();
		bindUnitButtonTouch();
		bindSideButtonTouch();
	}

	/**
	 * Set click action for the palette button
	 */
	public void paletteClickEventSound(View targetLayoutView) {
		// Opens UnitColorChangeActivity; on return, onResume rereads the palette and reapplies the
		// colours.
		startActivity(new Intent(getApplicationContext(),
				UnitColorChangeActivity.class));
	}

	/**
	 * Set click action for the swap button
	 */
	public void swapClickEventSound(View targetLayoutView) {
		// The labels are set from the old indices before the indices are exchanged; doing the
		// exchange first would write each side's own label back onto it.
		fromSpinnerText.setText(unitAbbreviations[toIndex]);
		fromEnglishText.setText(unitEnglishNames[toIndex]);
		toSpinnerText.setText(unitAbbreviations[fromIndex]);
		toSpinnerEnglishText.setText(unitEnglishNames[fromIndex]);
		ViewEffects.applySwapEffect(UnitSoundConvertActivity.this, fromSpinnerText);
		ViewEffects.applySwapEffect(UnitSoundConvertActivity.this, toSpinnerText);
		ViewEffects.applySwapEffect(UnitSoundConvertActivity.this, fromEnglishText);
		ViewEffects.applySwapEffect(UnitSoundConvertActivity.this, toSpinnerEnglishText);
		// Exchanges the indices with a temporary variable and then recomputes, so from 0 to 1
		// becomes from 1 to 0 and the shown result is converted the other way.
		int temp = toIndex;
		toIndex = fromIndex;
		fromIndex = temp;
		updateResult();
	}

	/**
	 * Gives KeypadConverter collaborators the same input field that the keypad handlers and
	 * updateResult use, so they edit and read one shared text.
	 */
	@Override
	public EditText getInputField() {
		return fromInputText;
	}
}
