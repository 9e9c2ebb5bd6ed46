/*
 * Runs a fuel-unit conversion screen: taps on the on-screen keypad rewrite the from field, and a
 * text watcher calls updateResult, which hands the parsed number to convertValue. convertValue
 * picks one of four helper methods by fromIndex, and each helper picks a formula by toIndex.
 * fromIndex and toIndex are shared state read by the converters, the unit picker, the swap key and
 * the message dialog. They index unitNames, unitAbbreviations and englishUnitNames by the same
 * position. Palette resource fields are filled from shared preferences in onResume, then read by
 * applyThemeColors and both dialogs. The picker rebuilds the shared radioButtons array each time
 * it opens, and the radio click handlers read that array.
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
import android.text.Editable;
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

/**
 * Passes itself as this to the listener objects built in showUnitPicker and showMessageDialog,
 * together with the dialog each listener belongs to.
 */
public class UnitFuelConvertActivity extends Activity implements UnitPicker {

	// Buttons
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

	// Special keys
	LinearLayout swapButtonLayout;
	LinearLayout backSpaceButtonLayout;
	LinearLayout plusMinusButtonLayout;
	LinearLayout paletteButtonLayout;
	LinearLayout homeButtonLayout;

	// View to display from and to values
	EditText fromEditText;
	TextView toText;

	// Text views for fuel units
	TextView fromSpinnerText;
	TextView toSpinnerText;
	TextView fromEnglishSpinnerText;
	TextView toEnglishSpinnerText;
	TextView fromToMargin;

	// Layouts
	LinearLayout fromLayout;
	LinearLayout toLayout;
	LinearLayout adsLayout;
	LinearLayout mainButtonsLayout;
	LinearLayout sideButtonsLayout;

	// Images
	ImageView toSpinnerImage;

	// Labels
	TextView fromLabel;
	TextView toLabel;

	TextView sevenLabel;
	TextView eightLabel;
	TextView nineLabel;

	TextView fourLabel;
	TextView fiveLabel;
	TextView sixLabel;

	TextView oneLabel;
	TextView twoLabel;
	TextView threeLabel;

	TextView dotLabel;
	TextView zeroLabel;
	TextView plusMinusLabel;

	/**
	 * Loaded once in loadTypeface and reused for picker rows and message dialog text, so it must
	 * be set before either dialog opens; onCreate sets it first.
	 */
	Typeface typeface;

	// Text size of from edit text
	float textSize = 0.0f;

	// Custom radio buttons
	RadioButton[] radioButtons;

	// Shared preferences holding the palette color
	SharedPreferences preferences;

	// List of units for each type
	String[] unitNames;
	/**
	 * Loaded from resources while unitNames comes from the intent; showUnitPicker indexes both
	 * with the same position, so this array needs at least as many entries as unitNames.
	 */
	String[] unitAbbreviations;
	String[] englishUnitNames;

	// Index for from and to spinners
	int fromIndex = 0;
	/**
	 * Starts at 1 so source and target differ at launch, which matches the labels onCreate sets
	 * from positions 0 and 1.
	 */
	int toIndex = 1;

	// Resources for palette color
	int buttonDrawable = 0;
	int accentColor = 0;
	int accentVariantColor = 0;
	int lightAccentVariantColor = 0;
	int lightButtonDrawable = 0;
	int lightAccentColor = 0;
	int radioButtonDrawable = 0;
	int borderSpinnerDrawable = 0;
	/**
	 * Read from preferences; 0 to 7 select a palette and any other value falls to the default
	 * branch of applyPaletteColors.
	 */
	int paletteIndex = 0;

	/**
	 * Converts a value in unit 3: to units 0 and 1 by a linear factor, to unit 2 by dividing
	 * 282.481 by it. For example, 10 gives 3.54006 for index 0 and 28.2481 for index 2. Any other
	 * toIndex, including 3, returns the input unchanged.
	 */
	private Double scaleToTarget(Double value) {
		if (toIndex == 0) {
			value = value * 0.354006;
		} else if (toIndex == 1) {
			value = value * 0.832674;
		} else if (toIndex == 2) {
			// A zero input gives 0.0 rather than an infinite quotient, so the display shows 0.000.
			if (value != 0) {
				value = 282.481 / value;
			} else {
				value = 0.0d;
			}
		}
		return value;

	}

	/**
	 * The helper names do not follow the source index: index 0 uses scaleFromSecond, 1 uses
	 * scaleFromFirst, 2 uses reciprocalToTarget and 3 uses scaleToTarget. The result argument is
	 * the fallback. It is returned untouched when fromIndex is outside 0 to 3 or a helper throws,
	 * so updateResult then shows its 0.0.
	 */
	private Double convertValue(Double value, Double result) {
		try {
			// Equal units pass straight through, which is why no helper has a branch for its own
			// index.
			if (fromIndex == toIndex) {
				result = value;
			} else {
				switch (fromIndex) {
				case 0:
					result = scaleFromSecond(value);
					break;

				case 1:
					result = scaleFromFirst(value);
					break;

				case 2:
					result = reciprocalToTarget(value);
					break;

				case 3:
					result = scaleToTarget(value);
					break;
				}
			}
		} catch (Exception e) {
			// Do nothing
		}
		return result;
	}

	// Bind appropriate view components
	private void bindViews() {
		// Looks views up in the layout set by setContentView, so onCreate must call this after
		// that and before loadTypeface, applyThemeColors or any handler reads these fields.
		fromEditText = (EditText) findViewById(R.id.unit_from_text_view_fuel);
		toText = (TextView) findViewById(R.id.unit_to_text_view_fuel);
		fromLabel = (TextView) findViewById(R.id.unit_from_label_text_view_fuel);
		toLabel = (TextView) findViewById(R.id.unit_to_label_text_view_fuel);
		fromToMargin = (TextView) findViewById(R.id.unit_from_to_margin_text_view_fuel);

		fromSpinnerText = (TextView) findViewById(R.id.unit_from_spinner_text_view_fuel);
		toSpinnerText = (TextView) findViewById(R.id.unit_to_spinner_text_view_fuel);

		sevenLabel = (TextView) findViewById(R.id.unit_seven_text_view_fuel);
		eightLabel = (TextView) findViewById(R.id.unit_eight_text_view_fuel);
		nineLabel = (TextView) findViewById(R.id.unit_nine_text_view_fuel);

		fourLabel = (TextView) findViewById(R.id.unit_four_text_view_fuel);
		fiveLabel = (TextView) findViewById(R.id.unit_five_text_view_fuel);
		sixLabel = (TextView) findViewById(R.id.unit_six_text_view_fuel);

		oneLabel = (TextView) findViewById(R.id.unit_one_text_view_fuel);
		twoLabel = (TextView) findViewById(R.id.unit_two_text_view_fuel);
		threeLabel = (TextView) findViewById(R.id.unit_three_text_view_fuel);

		dotLabel = (TextView) findViewById(R.id.unit_dot_text_view_fuel);
		zeroLabel = (TextView) findViewById(R.id.unit_zero_text_view_fuel);
		plusMinusLabel = (TextView) findViewById(R.id.unit_plus_minus_text_view_fuel);
		fromEnglishSpinnerText = (TextView) findViewById(R.id.unit_from_spinner_text_view_english_fuel);
		toEnglishSpinnerText = (TextView) findViewById(R.id.unit_to_spinner_text_view_english_fuel);

		oneButtonLayout = (LinearLayout) findViewById(R.id.unit_one_button_layout_fuel);
		twoButtonLayout = (LinearLayout) findViewById(R.id.unit_two_button_layout_fuel);
		threeButtonLayout = (LinearLayout) findViewById(R.id.unit_three_button_layout_fuel);

		fourButtonLayout = (LinearLayout) findViewById(R.id.unit_four_button_layout_fuel);
		fiveButtonLayout = (LinearLayout) findViewById(R.id.unit_five_button_layout_fuel);
		sixButtonLayout = (LinearLayout) findViewById(R.id.unit_six_button_layout_fuel);

		sevenButtonLayout = (LinearLayout) findViewById(R.id.unit_seven_button_layout_fuel);
		eightButtonLayout = (LinearLayout) findViewById(R.id.unit_eight_button_layout_fuel);
		nineButtonLayout = (LinearLayout) findViewById(R.id.unit_nine_button_layout_fuel);

		zeroButtonLayout = (LinearLayout) findViewById(R.id.unit_zero_button_layout_fuel);
		dotButtonLayout = (LinearLayout) findViewById(R.id.unit_dot_button_layout_fuel);

		backSpaceButtonLayout = (LinearLayout) findViewById(R.id.unit_back_space_button_layout_fuel);
		swapButtonLayout = (LinearLayout) findViewById(R.id.unit_swap_button_layout_fuel);
		homeButtonLayout = (LinearLayout) findViewById(R.id.unit_home_button_layout_fuel);
		paletteButtonLayout = (LinearLayout) findViewById(R.id.unit_palette_button_layout_fuel);

		plusMinusButtonLayout = (LinearLayout) findViewById(R.id.unit_plus_minus_button_layout_fuel);

		mainButtonsLayout = (LinearLayout) findViewById(R.id.unit_main_buttons_fuel);
		sideButtonsLayout = (LinearLayout) findViewById(R.id.unit_side_buttons_fuel);

		fromLayout = (LinearLayout) findViewById(R.id.unit_from_layout_view_fuel);
		toLayout = (LinearLayout) findViewById(R.id.unit_to_layout_view_fuel);

		toSpinnerImage = (ImageView) findViewById(R.id.unit_to_spinner_image_view_fuel);

		adsLayout = (LinearLayout) findViewById(R.id.unit_fuel_ads_layout);

	}

	/**
	 * Converts from unit 2, where every target is a constant divided by the input. For example, 8
	 * gives 12.5 for index 0, 29.401875 for index 1 and 35.310125 for index 3. Zero maps to 0.0 on
	 * every branch, and toIndex 2 returns the input as is.
	 */
	private Double reciprocalToTarget(Double value) {
		if (toIndex == 0) {
			if (value != 0) {
				value = 100 / value;
			} else {
				value = 0.0d;
			}
		} else if (toIndex == 1) {
			if (value != 0) {
				value = 235.215 / value;
			} else {
				value = 0.0d;
			}
		} else if (toIndex == 3) {
			if (value != 0) {
				value = 282.481 / value;
			} else {
				value = 0.0d;
			}
		}
		return value;
	}

	// Load typeface
	private void loadTypeface() {
		// Every view styled below is a field set in bindViews, so this must run after it.
		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");

		fromEditText.setTypeface(typeface, Typeface.BOLD);
		toText.setTypeface(typeface, Typeface.BOLD);
		fromLabel.setTypeface(typeface, Typeface.BOLD);
		toLabel.setTypeface(typeface, Typeface.BOLD);

		fromSpinnerText.setTypeface(typeface, Typeface.BOLD);
		toSpinnerText.setTypeface(typeface, Typeface.BOLD);
		fromEnglishSpinnerText.setTypeface(typeface, Typeface.BOLD);
		toEnglishSpinnerText.setTypeface(typeface, Typeface.BOLD);

		sevenLabel.setTypeface(typeface, Typeface.BOLD);
		eightLabel.setTypeface(typeface, Typeface.BOLD);
		nineLabel.setTypeface(typeface, Typeface.BOLD);

		fourLabel.setTypeface(typeface, Typeface.BOLD);
		fiveLabel.setTypeface(typeface, Typeface.BOLD);
		sixLabel.setTypeface(typeface, Typeface.BOLD);

		oneLabel.setTypeface(typeface, Typeface.BOLD);
		twoLabel.setTypeface(typeface, Typeface.BOLD);
		threeLabel.setTypeface(typeface, Typeface.BOLD);

		dotLabel.setTypeface(typeface, Typeface.BOLD);
		zeroLabel.setTypeface(typeface, Typeface.BOLD);
		plusMinusLabel.setTypeface(typeface, Typeface.BOLD);

	}

	/**
	 * Converts from unit 1. For example, 10 gives 4.25144 for index 0, 23.5215 for index 2 and
	 * 12.0095 for index 3. A zero input to the reciprocal branch yields 0.0.
	 */
	private Double scaleFromFirst(Double value) {
		if (toIndex == 0) {
			value = value * 0.425144;
		} else if (toIndex == 2) {
			if (value != 0) {
				value = 235.215 / value;
			} else {
				value = 0.0d;
			}

		} else if (toIndex == 3) {
			value = value * 1.20095;
		}
		return value;
	}

	// Load palette colors from preferences
	private void loadPaletteColor() {
		// Mode 0 is the private mode; a missing key yields 0, the first palette.
		// applyPaletteColors then turns the index into resource ids.
		preferences = getSharedPreferences("paletteColorDetails", 0);
		paletteIndex = preferences.getInt("palette_image_color", 0);
		applyPaletteColors();
	}

	/**
	 * Converts from unit 0. For example, 10 gives 23.5215 for index 1, 10 for index 2 and 28.2481
	 * for index 3. The other helpers' numbers are tied to 2.35215 and 2.82481: 0.425144 ≈
	 * 1/2.35215, 0.354006 ≈ 1/2.82481, 1.20095 ≈ 2.82481/2.35215, and the reciprocal constants
	 * 235.215 and 282.481 are 100 times them. Changing one factor therefore needs matching changes
	 * in the other helpers.
	 */
	private Double scaleFromSecond(Double value) {
		if (toIndex == 1) {
			value = value * 2.35215;
		} else if (toIndex == 2) {
			if (value != 0) {
				value = 100 / value;
			} else {
				value = 0.0d;
			}
		} else if (toIndex == 3) {
			value = value * 2.82481;
		}
		return value;
	}

	private void applyPaletteColors() {
		// Only fills the eight resource fields and changes nothing on screen; applyThemeColors and
		// the dialogs read them later. The default branch repeats case 0, so an out-of-range
		// stored index shows the first palette.
		switch (paletteIndex) {
		case 0:
			// Set colors for particular articles
			buttonDrawable = R.drawable.saffron_button_drawable;
			accentColor = R.color.saffron;
			accentVariantColor = R.color.saffron_variant;
			lightButtonDrawable = R.drawable.saffron_light_button_drawable;
			lightAccentColor = R.color.saffron_light;
			lightAccentVariantColor = R.color.saffron_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_saffron;
			borderSpinnerDrawable = R.drawable.saffron_border_spinner_image;
			break;
		case 1:
			// Set colors for particular articles
			buttonDrawable = R.drawable.green_button_drawable;
			accentColor = R.color.green;
			accentVariantColor = R.color.green_variant;
			lightButtonDrawable = R.drawable.green_light_button_drawable;
			lightAccentColor = R.color.green_light;
			lightAccentVariantColor = R.color.green_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_green;
			borderSpinnerDrawable = R.drawable.green_border_spinner_image;
			break;
		case 2:
			// Set colors for particular articles
			buttonDrawable = R.drawable.gold_button_drawable;
			accentColor = R.color.gold;
			accentVariantColor = R.color.gold_variant;
			lightButtonDrawable = R.drawable.gold_light_button_drawable;
			lightAccentColor = R.color.gold_light;
			lightAccentVariantColor = R.color.gold_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_gold;
			borderSpinnerDrawable = R.drawable.gold_border_spinner_image;
			break;
		case 3:
			// Set colors for particular articles
			buttonDrawable = R.drawable.blue_button_drawable;
			accentColor = R.color.blue;
			accentVariantColor = R.color.blue_variant;
			lightButtonDrawable = R.drawable.blue_light_button_drawable;
			lightAccentColor = R.color.blue_light;
			lightAccentVariantColor = R.color.blue_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_blue;
			borderSpinnerDrawable = R.drawable.blue_border_spinner_image;
			break;
		case 4:
			// Set colors for particular articles
			buttonDrawable = R.drawable.red_button_drawable;
			accentColor = R.color.red;
			accentVariantColor = R.color.red_variant;
			lightButtonDrawable = R.drawable.red_light_button_drawable;
			lightAccentColor = R.color.red_light;
			lightAccentVariantColor = R.color.red_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_red;
			borderSpinnerDrawable = R.drawable.red_border_spinner_image;
			break;
		case 5:
			// Set colors for particular articles
			buttonDrawable = R.drawable.light_green_button_drawable;
			accentColor = R.color.light_green;
			accentVariantColor = R.color.light_green_variant;
			lightButtonDrawable = R.drawable.light_green_light_button_drawable;
			lightAccentColor = R.color.light_green_light;
			lightAccentVariantColor = R.color.light_green_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_light_green;
			borderSpinnerDrawable = R.drawable.light_green_border_spinner_image;
			break;
		case 6:
			// Set colors for particular articles
			buttonDrawable = R.drawable.brown_button_drawable;
			accentColor = R.color.brown;
			accentVariantColor = R.color.brown_variant;
			lightButtonDrawable = R.drawable.brown_light_button_drawable;
			lightAccentColor = R.color.brown_light;
			lightAccentVariantColor = R.color.brown_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_brown;
			borderSpinnerDrawable = R.drawable.brown_border_spinner_image;
			break;
		case 7:
			// Set colors for particular articles
			buttonDrawable = R.drawable.light_blue_button_drawable;
			accentColor = R.color.light_blue;
			accentVariantColor = R.color.light_blue_variant;
			lightButtonDrawable = R.drawable.light_blue_light_button_drawable;
			lightAccentColor = R.color.light_blue_light;
			lightAccentVariantColor = R.color.light_blue_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_light_blue;
			borderSpinnerDrawable = R.drawable.light_blue_border_spinner_image;
			break;
		default:
			// Set colors for particular articles
			buttonDrawable = R.drawable.saffron_button_drawable;
			accentColor = R.color.saffron;
			accentVariantColor = R.color.saffron_variant;
			lightButtonDrawable = R.drawable.saffron_light_button_drawable;
			lightAccentColor = R.color.saffron_light;
			lightAccentVariantColor = R.color.saffron_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_saffron;
			borderSpinnerDrawable = R.drawable.saffron_border_spinner_image;
			break;
		}
	}

	// Apply theme colors to specified view components
	private void applyThemeColors() {
		// setBackground exists only from API 16, so older devices take the deprecated
		// setBackgroundDrawable branch with the same drawables. Digit, dot and sign keys get
		// buttonDrawable; the four side keys get lightButtonDrawable.
		if (Build.VERSION.SDK_INT < 16) {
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

			sevenButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
			eightButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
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
			fromToMargin.setBackgroundDrawable(getResources().getDrawable(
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
			fromToMargin.setBackground(getResources().getDrawable(
					buttonDrawable));
		}

		// The key panels and the to side are recolored on every onResume, so a palette changed on
		// another screen shows on return.
		mainButtonsLayout.setBackgroundColor(getResources().getColor(
				accentVariantColor));
		sideButtonsLayout.setBackgroundColor(getResources().getColor(
				lightAccentVariantColor));

		// Setting ads layout background color only in portrait mode
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			adsLayout.setBackgroundColor(getResources().getColor(
					lightAccentVariantColor));
		}

		// Only the to side takes the accent color; the from side keeps what the layout gives it.
		toSpinnerImage.setImageResource(borderSpinnerDrawable);

		toLabel.setTextColor(getResources().getColor(accentColor));
		toText.setTextColor(getResources().getColor(accentColor));
		toEnglishSpinnerText.setTextColor(getResources().getColor(accentColor));
		toSpinnerText.setTextColor(getResources().getColor(accentColor));
	}

	/**
	 * Applies the first-row effect to the 7, 8 and 9 keys plus backspace. The next three methods
	 * do the same for their rows, whose fourth key is swap, palette or home. onResume runs all
	 * four after the theme is applied.
	 */
	final void applyGroupOneStyle() {
		ViewEffects.applyFirstRowEffect(this, sevenButtonLayout);
		ViewEffects.applyFirstRowEffect(this, eightButtonLayout);
		ViewEffects.applyFirstRowEffect(this, nineButtonLayout);
		ViewEffects.applyFirstRowEffect(this, backSpaceButtonLayout);
	}

	final void applyGroupTwoStyle() {
		ViewEffects.applySecondRowEffect(this, fourButtonLayout);
		ViewEffects.applySecondRowEffect(this, fiveButtonLayout);
		ViewEffects.applySecondRowEffect(this, sixButtonLayout);
		ViewEffects.applySecondRowEffect(this, swapButtonLayout);
	}

	final void applyGroupThreeStyle() {
		ViewEffects.applyThirdRowEffect(this, oneButtonLayout);
		ViewEffects.applyThirdRowEffect(this, twoButtonLayout);
		ViewEffects.applyThirdRowEffect(this, threeButtonLayout);
		ViewEffects.applyThirdRowEffect(this, paletteButtonLayout);
	}

	final void applyGroupFourStyle() {
		ViewEffects.applyFourthRowEffect(this, dotButtonLayout);
		ViewEffects.applyFourthRowEffect(this, zeroButtonLayout);
		ViewEffects.applyFourthRowEffect(this, plusMinusButtonLayout);
		ViewEffects.applyFourthRowEffect(this, homeButtonLayout);
	}

	// Update result display in to text view
	public final void updateResult() {
		// The pattern "0.000" always prints three decimals and at least one integer digit, so 12.5
		// shows as "12.500" and 28.2481 as "28.248".
		DecimalFormat decimalFormat = new DecimalFormat("0.000");
		Double fromEditTextValue = NumberInputParser.parseOrZero(fromEditText.getText()
				.toString());
		Double result = 0.0d;
		// The 0.0 passed in is what shows when convertValue falls through or catches an exception.
		result = convertValue(fromEditTextValue, result);
		toText.setText(decimalFormat.format(result));
	}

	// On click listener for clear long click
	View.OnLongClickListener clearLongClickListener = new View.OnLongClickListener() {

		// Clearing the field fires the text watcher, which resets the result. Returning false
		// leaves the long press unconsumed.
		@Override
		public boolean onLongClick(View v) {
			// Clear "from" edit text
			fromEditText.setText("");
			return false;
		}

	};

	// On click listener for from edit text click
	View.OnClickListener fromClickListener = new View.OnClickListener() {

		// Tapping the from field opens the picker for the source unit; the field takes no keyboard
		// input, since onCreate sets its input type to TYPE_NULL.
		@Override
		public void onClick(View v) {
			showUnitPicker("from");
		}
	};

	// On click listener for to edit text click
	View.OnClickListener toClickListener = new View.OnClickListener() {

		// Tapping the result opens the picker for the target unit.
		@Override
		public void onClick(View v) {
			showUnitPicker("to");
		}
	};

	// On text change listener for from edit text
	TextWatcher textWatcher = new TextWatcher() {

		// Update second value when first value changes
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Fires for every change, including each setText from the keypad and the long-press
			// clear, so the result always follows the from field.
			updateResult();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	// Getting from and to units and displaying appropriate unit picker
	public void showUnitPicker(String directionString) {

		// Builds a new dialog on each call, with one row per entry in unitNames. Any
		// directionString other than "from", ignoring case, is treated as the target side.
		final Dialog dialog = new Dialog(UnitFuelConvertActivity.this);
		dialog.setTitle(getResources()
				.getString(R.string.select_a_unit));

		LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.common_unit_category_layout, null);
		layout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout parentLayout = (LinearLayout) layout
				.findViewById(R.id.parent_unit_category_linear_layout);

		LinearLayout[] childLayouts = new LinearLayout[unitNames.length];
		TextView[] templateTextView = new TextView[unitNames.length];
		TextView[] templateTextBorderView = new TextView[unitNames.length];
		// Each call replaces the shared array, dropping references to buttons from any earlier
		// picker.
		radioButtons = new RadioButton[unitNames.length];

		for (int i = 0; i < unitNames.length; i++) {
			childLayouts[i] = (LinearLayout) getLayoutInflater().inflate(
					R.layout.unit_category_template_layout, null);
			templateTextView[i] = (TextView) childLayouts[i]
					.findViewById(R.id.template_unit_category_text_view);
			templateTextBorderView[i] = (TextView) childLayouts[i]
					.findViewById(R.id.template_unit_category_border_text);
			// The last row hides its border view so no divider sits under the final unit.
			if (i == (unitNames.length - 1)) {
				templateTextBorderView[i].setVisibility(View.GONE);
			}
			templateTextView[i].setText(unitAbbreviations[i] + " - "
					+ unitNames[i]);
			templateTextView[i].setTypeface(typeface);

			radioButtons[i] = (RadioButton) childLayouts[i]
					.findViewById(R.id.template_unit_category_spinner);
			radioButtons[i]
					.setButtonDrawable(getResources().getDrawable(
							radioButtonDrawable));
			// Each radio button's id is set to its row position, which is how
			// onRadioButtonClickFrom and onRadioButtonClickTo recover the chosen index from the
			// view.
			radioButtons[i].setId(i);

		}

		for (int i = 0; i < unitNames.length; i++) {
			// Pre-checks the button for the side's current unit; fromIndex or toIndex must be
			// below unitNames.length.
			if (directionString.equalsIgnoreCase("from")) {
				// Check appropriate item based on from index
				radioButtons[fromIndex].setChecked(true);
				// Handle from unit check event
				radioButtons[i]
						.setOnClickListener(new UnitRadioClickListener(this, "from",
								dialog));
			} else {
				// Check appropriate item based on to index
				radioButtons[toIndex].setChecked(true);
				// Handle to unit check event
				radioButtons[i].setOnClickListener(new UnitRadioClickListener(
						this, "to", dialog));
			}
			// Same API 16 split as applyThemeColors, for the row touch background.
			if (Build.VERSION.SDK_INT < 16) {
				childLayouts[i].setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.touch_color_change_drawable));
			} else {
				childLayouts[i].setBackground(getResources().getDrawable(
						R.drawable.touch_color_change_drawable));
			}

			// The row listener gets the row position i and the direction, so tapping anywhere on a
			// row can pick that unit and close the dialog.
			childLayouts[i].setOnClickListener(new UnitRowClickListener(this,
					directionString, i, dialog));
			parentLayout.addView(childLayouts[i]);
		}

		dialog.setContentView(layout);
		dialog.show();
	}

	/**
	 * The title is the from unit's name only for "from", ignoring case. Any other direction,
	 * including "incompatible", shows the to unit's name. A null text is shown as an empty string.
	 */
	public void showMessageDialog(String direction, String text) {
		if (text == null) {
			text = "";
		}
		final Dialog messageDialog = new Dialog(UnitFuelConvertActivity.this);
		if (direction.equalsIgnoreCase("from")) {
			messageDialog.setTitle(unitNames[fromIndex]);
		} else {
			messageDialog.setTitle(unitNames[toIndex]);
		}
		LinearLayout dialogLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.common_unit_text_expansion_layout, null);

		dialogLayout.setOrientation(LinearLayout.VERTICAL);

		Button okButton = (Button) dialogLayout
				.findViewById(R.id.unit_text_expansion_ok_button);
		TextView detailTextView = (TextView) dialogLayout
				.findViewById(R.id.unit_text_expansion_text_view);

		detailTextView.setText(text);
		detailTextView.setTypeface(typeface);

		// Only the "incompatible" direction resizes the body text, using the main screen size in
		// pixels.
		if (direction.equalsIgnoreCase("incompatible")) {
			detailTextView.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(
							R.dimen.main_screen_text_size));
		}

		okButton.setTypeface(typeface);

		// Apply theme color
		if (Build.VERSION.SDK_INT < 16) {
			okButton.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
		} else {
			okButton.setBackground(getResources().getDrawable(buttonDrawable));
		}

		// Dismiss window on click of ok
		okButton.setOnClickListener(new DialogDismissListener(this,
				messageDialog));

		messageDialog.setContentView(dialogLayout);
		messageDialog.show();
	}

	// Common click event for all buttons
	public void buttonClickEventFuel(View view) {

		// Shared click handler for the keypad; the view id picks a key token.
		// DigitInputHelper.applyKey computes the new text from the current text and that token.
		// setText then fires the text watcher, which recomputes the result. Unmatched ids change
		// nothing, but the cursor still moves to the end.
		switch (view.getId()) {
		case R.id.unit_seven_button_layout_fuel:
			fromEditText.setText(DigitInputHelper.applyKey(
					fromEditText.getText().toString(), "7"));
			break;

		case R.id.unit_eight_button_layout_fuel:
			fromEditText.setText(DigitInputHelper.applyKey(
					fromEditText.getText().toString(), "8"));
			break;

		case R.id.unit_nine_button_layout_fuel:
			fromEditText.setText(DigitInputHelper.applyKey(
					fromEditText.getText().toString(), "9"));
			break;

		case R.id.unit_four_button_layout_fuel:
			fromEditText.setText(DigitInputHelper.applyKey(
					fromEditText.getText().toString(), "4"));
			break;

		case R.id.unit_five_button_layout_fuel:
			fromEditText.setText(DigitInputHelper.applyKey(
					fromEditText.getText().toString(), "5"));
			break;

		case R.id.unit_six_button_layout_fuel:
			fromEditText.setText(DigitInputHelper.applyKey(
					fromEditText.getText().toString(), "6"));
			break;

		case R.id.unit_one_button_layout_fuel:
			fromEditText.setText(DigitInputHelper.applyKey(
					fromEditText.getText().toString(), "1"));
			break;

		case R.id.unit_two_button_layout_fuel:
			fromEditText.setText(DigitInputHelper.applyKey(
					fromEditText.getText().toString(), "2"));
			break;

		case R.id.unit_three_button_layout_fuel:
			fromEditText.setText(DigitInputHelper.applyKey(
					fromEditText.getText().toString(), "3"));
			break;

		case R.id.unit_dot_button_layout_fuel:
			fromEditText.setText(DigitInputHelper.applyKey(
					fromEditText.getText().toString(), "."));
			break;

		case R.id.unit_zero_button_layout_fuel:
			fromEditText.setText(DigitInputHelper.applyKey(
					fromEditText.getText().toString(), "0"));
			break;

		case R.id.unit_plus_minus_button_layout_fuel:
			// The sign key passes the token "plusMinus" rather than a character; applyKey handles
			// it.
			fromEditText.setText(DigitInputHelper.applyKey(
					fromEditText.getText().toString(), "plusMinus"));
			break;

		case R.id.unit_back_space_button_layout_fuel:
			// Backspace passes the token "del"; a long press on the same key clears everything
			// through clearLongClickListener.
			fromEditText.setText(DigitInputHelper.applyKey(
					fromEditText.getText().toString(), "del"));
			break;

		default:
			break;

		}

		// Moving cursor to end position
		fromEditText.setSelection(fromEditText.getText().length());

	}

	// Navigate to home screen
	public void homeClickEventFuel(View v) {
		// Closes this screen and returns to whatever activity opened it.
		finish();
	}

	// Invokes unit picker screen
	public void invoke_unit_spinner_fuel(View view) {
		// Based on id invoking appropriate unit spinner
		switch (view.getId()) {
		// Only the two unit layouts open a picker; other ids are ignored.
		case R.id.unit_from_layout_view_fuel:
			showUnitPicker("from");
			break;
		case R.id.unit_to_layout_view_fuel:
			showUnitPicker("to");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the layout before bindViews, bindViews before loadTypeface and the
		// label setup, and the watcher before the first updateResult.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fuel_unit_calculation_activity);

		// Retrieving intent data
		unitNames = getIntent()
				.getStringArrayExtra("fuel_units");
		// Abbreviations and English names come from resources, while unitNames comes from the
		// intent extra "fuel_units"; all three are indexed by the same unit position.
		unitAbbreviations = getResources().getStringArray(
				R.array.fuel_array_abbr);

		englishUnitNames = getResources().getStringArray(
				R.array.fuel_array_english);

		bindViews();

		loadTypeface();

		textSize = fromEditText.getTextSize();

		// Positions 0 and 1 match the initial fromIndex and toIndex.
		fromSpinnerText.setText(unitAbbreviations[0]);
		toSpinnerText.setText(unitAbbreviations[1]);

		fromEnglishSpinnerText.setText(englishUnitNames[0]);
		toEnglishSpinnerText.setText(englishUnitNames[1]);

		backSpaceButtonLayout.setOnLongClickListener(clearLongClickListener);

		// TYPE_NULL keeps the soft keyboard away, so the from text changes only through
		// buttonClickEventFuel and the long-press clear.
		fromEditText.setInputType(InputType.TYPE_NULL);
		fromEditText.setOnClickListener(fromClickListener);

		toText.setOnClickListener(toClickListener);

		// No text change has happened yet, so the initial result is computed explicitly just
		// below.
		fromEditText.addTextChangedListener(textWatcher);

		// Update result
		updateResult();

		// Loading ad into ad view
		AdManager.showBanner(getApplicationContext(), adsLayout);

		// Initialize ad helper
		AdManager.showInterstitial(getApplicationContext());

	}

	// On click listener for from radio buttons
	public void onRadioButtonClickFrom(View view) {
		// The view id is the row position set in showUnitPicker; the handler updates both from
		// labels and then checks only that position's radio button by hand.
		fromIndex = ((RadioButton) view).getId();

		fromSpinnerText.setText(unitAbbreviations[fromIndex]);
		fromEnglishSpinnerText.setText(englishUnitNames[fromIndex]);

		for (int i = 0; i < unitNames.length; i++) {
			if (i == fromIndex) {
				radioButtons[i].setChecked(true);

			} else {
				radioButtons[i].setChecked(false);
			}
		}
	}

	// On click listener for to radio buttons
	public void onRadioButtonClickTo(View view) {
		// Same as the from handler but for the target side, using the same shared radioButtons
		// array.
		toIndex = ((RadioButton) view).getId();

		toSpinnerText.setText(unitAbbreviations[toIndex]);
		toEnglishSpinnerText.setText(englishUnitNames[toIndex]);

		for (int i = 0; i < unitNames.length; i++) {
			if (i == toIndex) {
				radioButtons[i].setChecked(true);
			} else {
				radioButtons[i].setChecked(false);
			}
		}
	}

	@Override
	protected void onResume() {
		// Runs after onCreate on first start and again on return from the palette screen, so
		// stored palette changes take effect without recreating the activity.
		super.onResume();

		// Loading palette color index
		loadPaletteColor();
		// The palette fields must be filled by loadPaletteColor before applyThemeColors reads
		// them.
		applyThemeColors();

		applyGroupOneStyle();
		applyGroupTwoStyle();
		applyGroupThreeStyle();
		applyGroupFourStyle();
	}

	public void paletteClickEventFuel(View view) {
		// Opens the palette screen; when it returns, onResume rereads the stored index and
		// recolors this screen.
		Intent paletteIntent = new Intent(getApplicationContext(),
				UnitColorChangeActivity.class);
		startActivity(paletteIntent);
	}

	// Swapping from and to unit indexes
	public void swapClickEventFuel(View view) {
		// The labels are written from the old indices before the indices swap. For example, with
		// from 2 and to 0, the from labels take position 0's text and the to labels take position
		// 2's.
		fromSpinnerText.setText(unitAbbreviations[toIndex]);
		fromEnglishSpinnerText.setText(englishUnitNames[toIndex]);
		toSpinnerText.setText(unitAbbreviations[fromIndex]);
		toEnglishSpinnerText.setText(englishUnitNames[fromIndex]);

		ViewEffects.applySwapEffect(this, fromSpinnerText);
		ViewEffects.applySwapEffect(this, toSpinnerText);

		ViewEffects.applySwapEffect(this, fromEnglishSpinnerText);
		ViewEffects.applySwapEffect(this, toEnglishSpinnerText);

		// Swapping from and to indexes
		int temp = toIndex;
		// After the swap the same input is converted the other way: 8 with from 2 and to 0 gives
		// 12.5, and the swap turns that into from 0 and to 2, which also gives 100/8.
		toIndex = fromIndex;
		fromIndex = temp;

		// The from text is not touched, so the watcher does not fire; the result has to be
		// recomputed here by hand.
		updateResult();
	}
}
