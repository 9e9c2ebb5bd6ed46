/*
 * Converts a number typed on an on-screen keypad from one unit to another and shows the result
 * with three decimals, for a table of units indexed 0 to 9. Keypad clicks rewrite the input text
 * through DigitInputHelper.applyKey. updateResult parses that text, and convertValue picks a
 * per-source method by fromUnitIndex. That method then picks a factor by toUnitIndex. The two
 * index fields are the shared state: the unit picker dialog, the radio handlers and the swap key
 * write them, and the conversion reads them. onResume reloads the saved palette and recolors the
 * keypad each time the activity comes to the front.
 */
package com.torlarex.unitconverter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

/**
 * Implements KeypadConverter and UnitPicker; getInputField is the override marked here, and the
 * listener helper objects created below receive this activity as their callback target.
 */
public class UnitCurrentConvertActivity extends Activity implements KeypadConverter, UnitPicker {

	// Define handles for design elements
	LinearLayout oneButtonLayout, twoButtonLayout, threeButtonLayout,
			fourButtonLayout, fiveButtonLayout, sixButtonLayout,
			sevenButtonLayout, eightButtonLayout, nineButtonLayout,
			zeroButtonLayout, dotButtonLayout, swapButtonLayout,
			backSpaceButtonLayout, plusMinusButtonLayout, paletteButtonLayout,
			homeButtonLayout, fromLayout, toLayout, mainButtonsLayout,
			sideButtonsLayout, adsLayout;

	/**
	 * The keypad is the only way to edit this field, because onCreate sets its input type to
	 * TYPE_NULL. updateResult parses its text on every recompute.
	 */
	EditText fromUnitInput;

	/**
	 * toUnitText only ever receives the formatted result from updateResult. Tapping it opens the
	 * text expansion dialog for the target unit.
	 */
	TextView toUnitText, fromLabelText, toLabelText, fromToMarginText,
			fromUnitSpinnerText, toUnitSpinnerText, sevenLabel, eightLabel,
			nineLabel, fourLabel, fiveLabel, sixLabel, oneLabel, twoLabel,
			threeLabel, dotLabel, zeroLabel, plusMinusLabel,
			fromUnitEnglishText, toUnitEnglishText;

	// Define handles for other layout elements
	ImageView toSpinnerImage;

	/**
	 * Filled anew by every showUnitPicker call, with each button's view id set to its own index.
	 * The radio click handlers index this array, so they only work after a picker has been built.
	 */
	RadioButton unitRadioButtons[];

	/**
	 * Created in applyTypeface during onCreate and reused later by both dialog builders.
	 */
	Typeface typeface;

	/**
	 * unitNames arrives as the "current_units" intent extra; the other two come from string-array
	 * resources. All three share one index. The picker loop reads unitAbbreviations[i] for every i
	 * below unitNames.length, so the resource arrays must be at least that long.
	 */
	String[] unitNames, unitAbbreviations, unitEnglishNames;

	// Define default text size of input text
	float defaultTextSize = 0;

	/**
	 * Defaults 0 and 1 match the labels onCreate writes from unitAbbreviations[0] and [1].
	 * Changing one without the other leaves the labels out of step with the conversion.
	 */
	int fromUnitIndex = 0;
	/**
	 * Read by every convertFrom method to choose its factor.
	 */
	int toUnitIndex = 1;

	/**
	 * Reassigned on each loadPaletteIndex call; nothing else in this class reads it afterwards.
	 */
	SharedPreferences palettePreferences;

	/**
	 * Resource ids that stay 0 until applyPaletteResources runs from onResume. The dialogs and
	 * applyThemeColors read them, so they must not run before the first onResume.
	 */
	int radioButtonDrawable = 0, borderSpinnerDrawable = 0, paletteIndex = 0,
			buttonDrawable = 0, accentColor = 0, accentVariantColor = 0,
			lightVariantColor = 0, lightButtonDrawable = 0, lightColor = 0;

	// Bind handles with design elements
	private void bindViews() {

		// Every findViewById here needs the layout set by setContentView in onCreate; a lookup
		// made earlier would return null for each view.
		fromUnitInput = (EditText) findViewById(R.id.unit_from_text_view_current);
		toUnitText = (TextView) findViewById(R.id.unit_to_text_view_current);
		fromLabelText = (TextView) findViewById(R.id.unit_from_label_text_view_current);
		toLabelText = (TextView) findViewById(R.id.unit_to_label_text_view_current);
		fromToMarginText = (TextView) findViewById(R.id.unit_from_to_margin_text_view_current);
		fromUnitSpinnerText = (TextView) findViewById(R.id.unit_from_spinner_text_view_current);
		toUnitSpinnerText = (TextView) findViewById(R.id.unit_to_spinner_text_view_current);

		sevenLabel = (TextView) findViewById(R.id.unit_seven_text_view_current);
		eightLabel = (TextView) findViewById(R.id.unit_eight_text_view_current);
		nineLabel = (TextView) findViewById(R.id.unit_nine_text_view_current);
		fourLabel = (TextView) findViewById(R.id.unit_four_text_view_current);
		fiveLabel = (TextView) findViewById(R.id.unit_five_text_view_current);
		sixLabel = (TextView) findViewById(R.id.unit_six_text_view_current);
		oneLabel = (TextView) findViewById(R.id.unit_one_text_view_current);
		twoLabel = (TextView) findViewById(R.id.unit_two_text_view_current);
		threeLabel = (TextView) findViewById(R.id.unit_three_text_view_current);
		dotLabel = (TextView) findViewById(R.id.unit_dot_text_view_current);
		zeroLabel = (TextView) findViewById(R.id.unit_zero_text_view_current);
		plusMinusLabel = (TextView) findViewById(R.id.unit_plus_minus_text_view_current);

		fromUnitEnglishText = (TextView) findViewById(R.id.unit_from_spinner_text_view_english_current);
		toUnitEnglishText = (TextView) findViewById(R.id.unit_to_spinner_text_view_english_current);

		oneButtonLayout = (LinearLayout) findViewById(R.id.unit_one_button_layout_current);
		twoButtonLayout = (LinearLayout) findViewById(R.id.unit_two_button_layout_current);
		threeButtonLayout = (LinearLayout) findViewById(R.id.unit_three_button_layout_current);
		fourButtonLayout = (LinearLayout) findViewById(R.id.unit_four_button_layout_current);
		fiveButtonLayout = (LinearLayout) findViewById(R.id.unit_five_button_layout_current);
		sixButtonLayout = (LinearLayout) findViewById(R.id.unit_six_button_layout_current);
		sevenButtonLayout = (LinearLayout) findViewById(R.id.unit_seven_button_layout_current);
		eightButtonLayout = (LinearLayout) findViewById(R.id.unit_eight_button_layout_current);
		nineButtonLayout = (LinearLayout) findViewById(R.id.unit_nine_button_layout_current);
		zeroButtonLayout = (LinearLayout) findViewById(R.id.unit_zero_button_layout_current);
		dotButtonLayout = (LinearLayout) findViewById(R.id.unit_dot_button_layout_current);
		backSpaceButtonLayout = (LinearLayout) findViewById(R.id.unit_back_space_button_layout_current);
		swapButtonLayout = (LinearLayout) findViewById(R.id.unit_swap_button_layout_current);
		homeButtonLayout = (LinearLayout) findViewById(R.id.unit_home_button_layout_current);
		paletteButtonLayout = (LinearLayout) findViewById(R.id.unit_palette_button_layout_current);
		plusMinusButtonLayout = (LinearLayout) findViewById(R.id.unit_plus_minus_button_layout_current);
		mainButtonsLayout = (LinearLayout) findViewById(R.id.unit_main_buttons_current);
		sideButtonsLayout = (LinearLayout) findViewById(R.id.unit_side_buttons_current);

		fromLayout = (LinearLayout) findViewById(R.id.unit_from_layout_view_current);
		toLayout = (LinearLayout) findViewById(R.id.unit_to_layout_view_current);

		toSpinnerImage = (ImageView) findViewById(R.id.unit_to_spinner_image_view_current);

		adsLayout = (LinearLayout) findViewById(R.id.unit_current_ads_layout);

	}

	// Apply typeface to text views
	private void applyTypeface() {
		// Loads the font from the app's assets on each call. Every label then gets the bold style
		// of this one light face.
		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");
		fromUnitInput.setTypeface(typeface, Typeface.BOLD);
		toUnitText.setTypeface(typeface, Typeface.BOLD);
		fromLabelText.setTypeface(typeface, Typeface.BOLD);
		toLabelText.setTypeface(typeface, Typeface.BOLD);
		fromUnitSpinnerText.setTypeface(typeface, Typeface.BOLD);
		toUnitSpinnerText.setTypeface(typeface, Typeface.BOLD);
		fromUnitEnglishText.setTypeface(typeface, Typeface.BOLD);
		toUnitEnglishText.setTypeface(typeface, Typeface.BOLD);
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
	 * Maps the input from fromUnitIndex to toUnitIndex. If the two indices are equal, the input is
	 * returned as is. An index outside 0–9 matches no case, so the passed-in toVal comes back
	 * unchanged. If any conversion throws, the catch also returns the passed-in toVal, which
	 * updateResult sets to 0.0.
	 */
	private Double convertValue(Double temp, Double toVal) {

		// The try covers all conversion branches, so any exception in them falls through to
		// returning toVal as it was passed in.
		try {
			// The equal-index check comes first because no convertFrom method has a branch for its
			// own index. For example, convertFromFirstUnit has no case for 0.
			if (fromUnitIndex == toUnitIndex) {
				toVal = temp;
			} else {
				// fromUnitIndex selects the source table, and the called method then reads
				// toUnitIndex itself to pick the factor.
				switch (fromUnitIndex) {
				case 0:
					toVal = convertFromFirstUnit(temp);
					break;
				case 1:
					toVal = convertFromSecondUnit(temp);
					break;
				case 2:
					toVal = convertFromThirdUnit(temp);
					break;
				case 3:
					toVal = convertFromFourthUnit(temp);
					break;
				case 4:
					toVal = convertFromFifthUnit(temp);
					break;
				case 5:
					toVal = convertFromSixthUnit(temp);
					break;
				case 6:
					toVal = convertFromSeventhUnit(temp);
					break;
				case 7:
					toVal = convertFromEighthUnit(temp);
					break;
				case 8:
					toVal = convertFromNinthUnit(temp);
					break;
				case 9:
					toVal = convertFromTenthUnit(temp);
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
		}

		// Holds the converted value, the input itself when the indices match, or the caller's
		// toVal when no case ran.
		return toVal;
	}

	/**
	 * Each target index 1 to 9 has a single multiplier. Any other target returns the input
	 * unchanged. Example: 5 with toUnitIndex 2 gives 5 × 1000.0 = 5000.0.
	 */
	private Double convertFromFirstUnit(Double temp) {
		if (toUnitIndex == 1) {
			temp = temp * 0.001;
		} else if (toUnitIndex == 2) {
			temp = temp * 1000.0;
		} else if (toUnitIndex == 3) {
			temp = temp * 0.1;
		} else if (toUnitIndex == 4) {
			temp = temp * 0.1;
		} else if (toUnitIndex == 5) {
			temp = temp * 0.1;
		} else if (toUnitIndex == 6) {
			// Large multiplier: an input of 1 gives 2997924536.843 once updateResult formats it.
			temp = temp * 2.997924536843E9;
		} else if (toUnitIndex == 7) {
			temp = temp * 2.997924536843E9;
		} else if (toUnitIndex == 8) {
			temp = temp * 0.1;
		} else if (toUnitIndex == 9) {
			temp = temp * 2.997924536843E9;
		}
		return temp;
	}

	/**
	 * Example: 2 with toUnitIndex 0 gives 2 × 1000.0 = 2000.0; the same 2 to index 3 gives 200.0.
	 */
	private Double convertFromSecondUnit(Double temp) {
		if (toUnitIndex == 0) {
			temp = temp * 1000.0;
		} else if (toUnitIndex == 2) {
			temp = temp * 1000000.0;
		} else if (toUnitIndex == 3) {
			temp = temp * 100.0;
		} else if (toUnitIndex == 4) {
			temp = temp * 100.0;
		} else if (toUnitIndex == 5) {
			temp = temp * 100.0;
		} else if (toUnitIndex == 6) {
			temp = temp * 2.997924536843E12;
		} else if (toUnitIndex == 7) {
			temp = temp * 2.997924536843E12;
		} else if (toUnitIndex == 8) {
			temp = temp * 100.0;
		} else if (toUnitIndex == 9) {
			temp = temp * 2.997924536843E12;
		}
		return temp;

	}

	/**
	 * Multipliers here run from 0.000001 up to 2.997924536843E6. Example: 1500 to index 0 gives
	 * 1500 × 0.001 = 1.5.
	 */
	private Double convertFromThirdUnit(Double temp) {
		if (toUnitIndex == 0) {
			temp = temp * 0.001;
		} else if (toUnitIndex == 1) {
			temp = temp * 0.000001;
		} else if (toUnitIndex == 3) {
			temp = temp * 0.0001;
		} else if (toUnitIndex == 4) {
			temp = temp * 0.0001;
		} else if (toUnitIndex == 5) {
			temp = temp * 0.0001;
		} else if (toUnitIndex == 6) {
			temp = temp * 2.997924536843E6;
		} else if (toUnitIndex == 7) {
			temp = temp * 2.997924536843E6;
		} else if (toUnitIndex == 8) {
			temp = temp * 0.0001;
		} else if (toUnitIndex == 9) {
			temp = temp * 2.997924536843E6;
		}
		return temp;

	}

	/**
	 * Targets 4, 5 and 8 multiply by 1.0, so the value passes through unchanged. Example: 3 to
	 * index 2 gives 30000.0.
	 */
	private Double convertFromFourthUnit(Double temp) {
		if (toUnitIndex == 0) {
			temp = temp * 10.0;
		} else if (toUnitIndex == 1) {
			temp = temp * 0.01;
		} else if (toUnitIndex == 2) {
			temp = temp * 10000.0;
		} else if (toUnitIndex == 4) {
			temp = temp * 1.0;
		} else if (toUnitIndex == 5) {
			temp = temp * 1.0;
		} else if (toUnitIndex == 6) {
			temp = temp * 2.997924536843E10;
		} else if (toUnitIndex == 7) {
			temp = temp * 2.997924536843E10;
		} else if (toUnitIndex == 8) {
			temp = temp * 1.0;
		} else if (toUnitIndex == 9) {
			temp = temp * 2.997924536843E10;
		}

		return temp;

	}

	/**
	 * Uses the same factors as convertFromFourthUnit; only its skipped own index differs. Example:
	 * 7 to index 1 gives 0.07.
	 */
	private Double convertFromFifthUnit(Double temp) {
		if (toUnitIndex == 0) {
			temp = temp * 10.0;
		} else if (toUnitIndex == 1) {
			temp = temp * 0.01;
		} else if (toUnitIndex == 2) {
			temp = temp * 10000.0;
		} else if (toUnitIndex == 3) {
			temp = temp * 1.0;
		} else if (toUnitIndex == 5) {
			temp = temp * 1.0;
		} else if (toUnitIndex == 6) {
			temp = temp * 2.997924536843E10;
		} else if (toUnitIndex == 7) {
			temp = temp * 2.997924536843E10;
		} else if (toUnitIndex == 8) {
			temp = temp * 1.0;
		} else if (toUnitIndex == 9) {
			temp = temp * 2.997924536843E10;
		}
		return temp;

	}

	/**
	 * Same factor set as the two methods above. Example: 4 to index 0 gives 40.0.
	 */
	private Double convertFromSixthUnit(Double temp) {
		if (toUnitIndex == 0) {
			temp = temp * 10.0;
		} else if (toUnitIndex == 1) {
			temp = temp * 0.01;
		} else if (toUnitIndex == 2) {
			temp = temp * 10000.0;
		} else if (toUnitIndex == 3) {
			temp = temp * 1.0;
		} else if (toUnitIndex == 4) {
			temp = temp * 1.0;
		} else if (toUnitIndex == 6) {
			temp = temp * 2.997924536843E10;
		} else if (toUnitIndex == 7) {
			temp = temp * 2.997924536843E10;
		} else if (toUnitIndex == 8) {
			temp = temp * 1.0;
		} else if (toUnitIndex == 9) {
			temp = temp * 2.997924536843E10;
		}
		return temp;

	}

	/**
	 * Targets 0 to 5 and 8 get very small multipliers, and targets 7 and 9 multiply by 1.0.
	 * Example: 1E10 to index 0 gives 3.335641, which displays as "3.336".
	 */
	private Double convertFromSeventhUnit(Double temp) {
		if (toUnitIndex == 0) {
			temp = temp * 3.335641E-10;
		} else if (toUnitIndex == 1) {
			temp = temp * 3.335641E-13;
		} else if (toUnitIndex == 2) {
			temp = temp * 3.335641E-7;
		} else if (toUnitIndex == 3) {
			temp = temp * 3.335641E-11;
		} else if (toUnitIndex == 4) {
			temp = temp * 3.335641E-11;
		} else if (toUnitIndex == 5) {
			temp = temp * 3.335641E-11;
		} else if (toUnitIndex == 7) {
			temp = temp * 1.0;
		} else if (toUnitIndex == 8) {
			temp = temp * 3.335641E-11;
		} else if (toUnitIndex == 9) {
			temp = temp * 1.0;
		}
		return temp;

	}

	/**
	 * Same factors as convertFromSeventhUnit. Example: 1E13 to index 1 gives 3.335641 before
	 * formatting.
	 */
	private Double convertFromEighthUnit(Double temp) {
		if (toUnitIndex == 0) {
			temp = temp * 3.335641E-10;
		} else if (toUnitIndex == 1) {
			temp = temp * 3.335641E-13;
		} else if (toUnitIndex == 2) {
			temp = temp * 3.335641E-7;
		} else if (toUnitIndex == 3) {
			temp = temp * 3.335641E-11;
		} else if (toUnitIndex == 4) {
			temp = temp * 3.335641E-11;
		} else if (toUnitIndex == 5) {
			temp = temp * 3.335641E-11;
		} else if (toUnitIndex == 6) {
			temp = temp * 1.0;
		} else if (toUnitIndex == 8) {
			temp = temp * 3.335641E-11;
		} else if (toUnitIndex == 9) {
			temp = temp * 1.0;
		}
		return temp;

	}

	/**
	 * Same factor set as convertFromFourthUnit, with no branch for index 8. Example: 0.5 to index
	 * 2 gives 5000.0.
	 */
	private Double convertFromNinthUnit(Double temp) {
		if (toUnitIndex == 0) {
			temp = temp * 10.0;
		} else if (toUnitIndex == 1) {
			temp = temp * 0.01;
		} else if (toUnitIndex == 2) {
			temp = temp * 10000.0;
		} else if (toUnitIndex == 3) {
			temp = temp * 1.0;
		} else if (toUnitIndex == 4) {
			temp = temp * 1.0;
		} else if (toUnitIndex == 5) {
			temp = temp * 1.0;
		} else if (toUnitIndex == 6) {
			temp = temp * 2.997924536843E10;
		} else if (toUnitIndex == 7) {
			temp = temp * 2.997924536843E10;
		} else if (toUnitIndex == 9) {
			temp = temp * 2.997924536843E10;
		}
		return temp;

	}

	/**
	 * Same factors as convertFromSeventhUnit, with no branch for index 9. Example: 3E7 to index 2
	 * gives 10.006923, displayed as "10.007".
	 */
	private Double convertFromTenthUnit(Double temp) {
		if (toUnitIndex == 0) {
			temp = temp * 3.335641E-10;
		} else if (toUnitIndex == 1) {
			temp = temp * 3.335641E-13;
		} else if (toUnitIndex == 2) {
			temp = temp * 3.335641E-7;
		} else if (toUnitIndex == 3) {
			temp = temp * 3.335641E-11;
		} else if (toUnitIndex == 4) {
			temp = temp * 3.335641E-11;
		} else if (toUnitIndex == 5) {
			temp = temp * 3.335641E-11;
		} else if (toUnitIndex == 6) {
			temp = temp * 1.0;
		} else if (toUnitIndex == 7) {
			temp = temp * 1.0;
		} else if (toUnitIndex == 8) {
			temp = temp * 3.335641E-11;
		}
		return temp;

	}

	// Apply touch effects to the keypad buttons
	final void setupTouchGroupOne() {

		// onResume calls the four touch-group setups after every palette reload, so the effects
		// are applied again each time the activity returns.
		ViewEffects.applyFirstRowEffect(UnitCurrentConvertActivity.this, sevenButtonLayout);
		ViewEffects.applyFirstRowEffect(UnitCurrentConvertActivity.this, eightButtonLayout);
		ViewEffects.applyFirstRowEffect(UnitCurrentConvertActivity.this, nineButtonLayout);
		ViewEffects.applyFirstRowEffect(UnitCurrentConvertActivity.this, backSpaceButtonLayout);
	}

	/**
	 * Second keypad row: digits four to six plus the swap key.
	 */
	final void setupTouchGroupTwo() {

		ViewEffects.applySecondRowEffect(UnitCurrentConvertActivity.this, fourButtonLayout);
		ViewEffects.applySecondRowEffect(UnitCurrentConvertActivity.this, fiveButtonLayout);
		ViewEffects.applySecondRowEffect(UnitCurrentConvertActivity.this, sixButtonLayout);
		ViewEffects.applySecondRowEffect(UnitCurrentConvertActivity.this, swapButtonLayout);
	}

	/**
	 * Third row: digits one to three plus the palette key.
	 */
	final void setupTouchGroupThree() {

		ViewEffects.applyThirdRowEffect(UnitCurrentConvertActivity.this, oneButtonLayout);
		ViewEffects.applyThirdRowEffect(UnitCurrentConvertActivity.this, twoButtonLayout);
		ViewEffects.applyThirdRowEffect(UnitCurrentConvertActivity.this, threeButtonLayout);
		ViewEffects.applyThirdRowEffect(UnitCurrentConvertActivity.this, paletteButtonLayout);
	}

	/**
	 * Fourth row: dot, zero, sign and home keys.
	 */
	final void setupTouchGroupFour() {

		ViewEffects.applyFourthRowEffect(UnitCurrentConvertActivity.this, dotButtonLayout);
		ViewEffects.applyFourthRowEffect(UnitCurrentConvertActivity.this, zeroButtonLayout);
		ViewEffects.applyFourthRowEffect(UnitCurrentConvertActivity.this, plusMinusButtonLayout);
		ViewEffects.applyFourthRowEffect(UnitCurrentConvertActivity.this, homeButtonLayout);
	}

	// Listener to respond to long click events of back space button
	View.OnLongClickListener clearInputListener = new ClearInputLongClickListener(
			this);

	// Update result text
	public final void updateResult() {

		// Formatter for display number with three decimal places.
		DecimalFormat f = new DecimalFormat("0.000");

		// Retrieve input text and convert it to double value
		Double temp = NumberInputParser.parseOrZero(fromUnitInput.getText().toString());

		// Initialize final conversion result value
		Double toVal = 0.0;

		// DecimalFormat "0.000" rounds to three places with no grouping. Example: 1 from index 2
		// to index 3 is 1 × 0.0001 = 0.0001, which shows "0.000". 2.997924536843E9 shows
		// "2997924536.843".
		toVal = convertValue(temp, toVal);

		// Show the result
		toUnitText.setText(f.format(toVal));

	}

	// Respond to click event on input text view
	View.OnClickListener fromInputClickListener = new TextExpansionClickListener(this, "from");

	// Respond to click event on result text view
	View.OnClickListener toTextClickListener = new TextExpansionClickListener(this, "to");

	// Watch changes of the input text
	TextWatcher inputTextWatcher = new InputTextWatcher(this);

	/*
	 * Invoke unit picker dialog when click event is fired on FROM or TO unit
	 * layout
	 */
	public void invoke_unit_spinner_current(View v) {
		// Only the two unit layouts open the picker; a click from any other view id does nothing.
		switch (v.getId()) {
		case R.id.unit_from_layout_view_current:
			showUnitPicker("from");
			break;
		case R.id.unit_to_layout_view_current:
			showUnitPicker("to");
			break;
		}
	}

	/**
	 * Builds a new dialog on each call, with one row per entry of unitNames. direction decides
	 * which index is pre-checked and which listener each radio button gets.
	 */
	public void showUnitPicker(String direction) {
		Dialog d = new Dialog(this);
		d.setTitle(getResources().getString(R.string.select_a_unit));

		// The inflated container becomes the dialog content; rows are added to its inner layout
		// found just below.
		LinearLayout unitsLinearLayout = (LinearLayout) (getLayoutInflater()
				.inflate(R.layout.common_unit_category_layout, null));
		unitsLinearLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout rootUnitCategoryLinearLayout = (LinearLayout) unitsLinearLayout
				.findViewById(R.id.parent_unit_category_linear_layout);

		// All three arrays are sized by unitNames, so the number of rows follows the intent extra,
		// not the 0 to 9 conversion table.
		LinearLayout unitCategoryLinearLayout[] = new LinearLayout[unitNames.length];
		TextView unitCategoryNameTextView[] = new TextView[unitNames.length];
		TextView dialogHeaderBorderText[] = new TextView[unitNames.length];
		unitRadioButtons = new RadioButton[unitNames.length];

		for (int i = 0; i < unitNames.length; i++) {
			unitCategoryLinearLayout[i] = (LinearLayout) (getLayoutInflater()
					.inflate(R.layout.unit_category_template_layout, null));

			unitCategoryNameTextView[i] = (TextView) unitCategoryLinearLayout[i]
					.findViewById(R.id.template_unit_category_text_view);

			dialogHeaderBorderText[i] = (TextView) unitCategoryLinearLayout[i]
					.findViewById(R.id.template_unit_category_border_text);

			// The last row hides its border text, so no divider follows the final entry.
			if (i == (unitNames.length - 1)) {
				dialogHeaderBorderText[i].setVisibility(View.GONE);
			}

			// Each row reads "abbreviation - name", taken from the two arrays at the same index.
			unitCategoryNameTextView[i].setText(unitAbbreviations[i] + " - "
					+ unitNames[i]);
			unitCategoryNameTextView[i].setTypeface(typeface);

			// Get radio buttons
			unitRadioButtons[i] = (RadioButton) unitCategoryLinearLayout[i]
					.findViewById(R.id.template_unit_category_spinner);

			// Set the color of radio buttons
			unitRadioButtons[i].setButtonDrawable(getResources().getDrawable(
					radioButtonDrawable));

			// Set ID to each radio button
			unitRadioButtons[i].setId(i);
		}

		// The second loop wires listeners to every row and radio button. A radio button gets only
		// the direction and the dialog, while a whole row also receives its index i.
		for (int i = 0; i < unitNames.length; i++) {

			if (direction.equalsIgnoreCase("from")) {
				// Marks the currently chosen source unit, so an open picker shows the existing
				// selection.
				unitRadioButtons[fromUnitIndex].setChecked(true);
				unitRadioButtons[i]
						.setOnClickListener(new UnitRadioClickListener(
								this, "from", d));

			} else {
				// Any direction other than "from" is treated as the target side.
				unitRadioButtons[toUnitIndex].setChecked(true);
				unitRadioButtons[i]
						.setOnClickListener(new UnitRadioClickListener(this, "to",
								d));
			}

			// setBackground exists only from API 16, so older devices take the
			// setBackgroundDrawable path with the same drawable.
			if (Build.VERSION.SDK_INT < 16) {
				unitCategoryLinearLayout[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.touch_color_change_drawable));
			} else {
				unitCategoryLinearLayout[i].setBackground(getResources()
						.getDrawable(R.drawable.touch_color_change_drawable));
			}
			// The row listener carries its own index, so tapping outside the radio button still
			// selects that unit and can close the dialog passed in.
			unitCategoryLinearLayout[i]
					.setOnClickListener(new UnitRowClickListener(this,
							direction, i, d));

			// Rows are added in index order, so their on-screen position matches the radio ids set
			// above.
			rootUnitCategoryLinearLayout.addView(unitCategoryLinearLayout[i]);

		}

		// The content is set only after every row is attached, and then the dialog is shown.
		d.setContentView(unitsLinearLayout);
		d.show();
	}

	/**
	 * A null comment becomes an empty string before use. The title uses fromUnitIndex only when
	 * direction is "from", ignoring case; any other direction, including "incompatible", uses
	 * toUnitIndex.
	 */
	public void showTextDialog(String direction, String comment) {

		if (comment == null) {
			comment = "";
		}

		Dialog messageDialog = new Dialog(this);
		if (direction.equalsIgnoreCase("from")) {
			messageDialog.setTitle(unitNames[fromUnitIndex]);
		} else {
			messageDialog.setTitle(unitNames[toUnitIndex]);
		}

		LinearLayout layout = (LinearLayout) (getLayoutInflater().inflate(
				R.layout.common_unit_text_expansion_layout, null));
		layout.setOrientation(LinearLayout.VERTICAL);
		Button okButton = (Button) layout
				.findViewById(R.id.unit_text_expansion_ok_button);
		TextView expandedText = (TextView) layout
				.findViewById(R.id.unit_text_expansion_text_view);
		expandedText.setText(comment);
		expandedText.setTypeface(typeface);

		// Only the "incompatible" direction resizes the text, to the main_screen_text_size
		// dimension in pixels; other directions keep the layout's size.
		if (direction.equalsIgnoreCase("incompatible")) {
			expandedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.main_screen_text_size));
		}

		okButton.setTypeface(typeface);
		// Same API 16 split as in the picker, painted with the current palette's buttonDrawable.
		if (Build.VERSION.SDK_INT < 16) {
			okButton.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
		} else {
			okButton.setBackground(getResources().getDrawable(buttonDrawable));
		}
		// The OK listener receives the dialog so it can dismiss that same instance.
		okButton.setOnClickListener(new DialogDismissListener(this,
				messageDialog));
		messageDialog.setContentView(layout);
		messageDialog.show();

	}

	public void buttonClickEventCurrent(View v) {

		// The numbered keys and the dot go to DigitInputHelper.applyKey as literal text. The sign and
		// delete keys pass the tokens "plusMinus" and "del". setText fires the registered
		// TextWatcher on every key. It also resets the cursor, which is why the cursor is moved to
		// the end after the switch. An id with no case leaves the text untouched but still moves
		// the cursor.
		switch (v.getId()) {
		case R.id.unit_seven_button_layout_current:
			fromUnitInput.setText(DigitInputHelper.applyKey(fromUnitInput.getText()
					.toString(), "7"));
			break;
		case R.id.unit_eight_button_layout_current:
			fromUnitInput.setText(DigitInputHelper.applyKey(fromUnitInput.getText()
					.toString(), "8"));
			break;
		case R.id.unit_nine_button_layout_current:
			fromUnitInput.setText(DigitInputHelper.applyKey(fromUnitInput.getText()
					.toString(), "9"));
			break;
		case R.id.unit_four_button_layout_current:
			fromUnitInput.setText(DigitInputHelper.applyKey(fromUnitInput.getText()
					.toString(), "4"));
			break;
		case R.id.unit_five_button_layout_current:
			fromUnitInput.setText(DigitInputHelper.applyKey(fromUnitInput.getText()
					.toString(), "5"));
			break;
		case R.id.unit_six_button_layout_current:
			fromUnitInput.setText(DigitInputHelper.applyKey(fromUnitInput.getText()
					.toString(), "6"));
			break;
		case R.id.unit_one_button_layout_current:
			fromUnitInput.setText(DigitInputHelper.applyKey(fromUnitInput.getText()
					.toString(), "1"));
			break;
		case R.id.unit_two_button_layout_current:
			fromUnitInput.setText(DigitInputHelper.applyKey(fromUnitInput.getText()
					.toString(), "2"));
			break;
		case R.id.unit_three_button_layout_current:
			fromUnitInput.setText(DigitInputHelper.applyKey(fromUnitInput.getText()
					.toString(), "3"));
			break;
		case R.id.unit_dot_button_layout_current:
			fromUnitInput.setText(DigitInputHelper.applyKey(fromUnitInput.getText()
					.toString(), "."));
			break;
		case R.id.unit_zero_button_layout_current:
			fromUnitInput.setText(DigitInputHelper.applyKey(fromUnitInput.getText()
					.toString(), "0"));
			break;
		case R.id.unit_plus_minus_button_layout_current:
			fromUnitInput.setText(DigitInputHelper.applyKey(fromUnitInput.getText()
					.toString(), "plusMinus"));
			break;
		case R.id.unit_back_space_button_layout_current:
			fromUnitInput.setText(DigitInputHelper.applyKey(fromUnitInput.getText()
					.toString(), "del"));
			break;
		}

		// Move cursor to the end of text
		fromUnitInput.setSelection(fromUnitInput.getText().length());

	}

	/**
	 * Reads "palette_image_color" from the private "paletteColorDetails" store, with 0 when unset.
	 * Running from onResume means a value saved while another screen was in front takes effect on
	 * return.
	 */
	private void loadPaletteIndex() {
		palettePreferences = getSharedPreferences("paletteColorDetails",
				Context.MODE_PRIVATE);

		paletteIndex = palettePreferences.getInt("palette_image_color", 0);

		// Must come before applyThemeColors, which reads the resource ids this call sets.
		applyPaletteResources();

	}

	private void applyPaletteResources() {
		// Indices 0 to 7 each pick a full set of eight resources. Any other stored value falls to
		// the default, which repeats case 0.
		switch (paletteIndex) {
		case 0:
			buttonDrawable = R.drawable.saffron_button_drawable;
			accentColor = R.color.saffron;
			accentVariantColor = R.color.saffron_variant;
			lightButtonDrawable = R.drawable.saffron_light_button_drawable;
			lightColor = R.color.saffron_light;
			lightVariantColor = R.color.saffron_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_saffron;
			borderSpinnerDrawable = R.drawable.saffron_border_spinner_image;
			break;
		case 1:
			buttonDrawable = R.drawable.green_button_drawable;
			accentColor = R.color.green;
			accentVariantColor = R.color.green_variant;
			lightButtonDrawable = R.drawable.green_light_button_drawable;
			lightColor = R.color.green_light;
			lightVariantColor = R.color.green_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_green;
			borderSpinnerDrawable = R.drawable.green_border_spinner_image;
			break;
		case 2:
			buttonDrawable = R.drawable.gold_button_drawable;
			accentColor = R.color.gold;
			accentVariantColor = R.color.gold_variant;
			lightButtonDrawable = R.drawable.gold_light_button_drawable;
			lightColor = R.color.gold_light;
			lightVariantColor = R.color.gold_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_gold;
			borderSpinnerDrawable = R.drawable.gold_border_spinner_image;
			break;
		case 3:
			buttonDrawable = R.drawable.blue_button_drawable;
			accentColor = R.color.blue;
			accentVariantColor = R.color.blue_variant;
			lightButtonDrawable = R.drawable.blue_light_button_drawable;
			lightColor = R.color.blue_light;
			lightVariantColor = R.color.blue_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_blue;
			borderSpinnerDrawable = R.drawable.blue_border_spinner_image;
			break;
		case 4:
			buttonDrawable = R.drawable.red_button_drawable;
			accentColor = R.color.red;
			accentVariantColor = R.color.red_variant;
			lightButtonDrawable = R.drawable.red_light_button_drawable;
			lightColor = R.color.red_light;
			lightVariantColor = R.color.red_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_red;
			borderSpinnerDrawable = R.drawable.red_border_spinner_image;
			break;
		case 5:
			buttonDrawable = R.drawable.light_green_button_drawable;
			accentColor = R.color.light_green;
			accentVariantColor = R.color.light_green_variant;
			lightButtonDrawable = R.drawable.light_green_light_button_drawable;
			lightColor = R.color.light_green_light;
			lightVariantColor = R.color.light_green_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_light_green;
			borderSpinnerDrawable = R.drawable.light_green_border_spinner_image;
			break;
		case 6:
			buttonDrawable = R.drawable.brown_button_drawable;
			accentColor = R.color.brown;
			accentVariantColor = R.color.brown_variant;
			lightButtonDrawable = R.drawable.brown_light_button_drawable;
			lightColor = R.color.brown_light;
			lightVariantColor = R.color.brown_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_brown;
			borderSpinnerDrawable = R.drawable.brown_border_spinner_image;
			break;
		case 7:
			buttonDrawable = R.drawable.light_blue_button_drawable;
			accentColor = R.color.light_blue;
			accentVariantColor = R.color.light_blue_variant;
			lightButtonDrawable = R.drawable.light_blue_light_button_drawable;
			lightColor = R.color.light_blue_light;
			lightVariantColor = R.color.light_blue_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_light_blue;
			borderSpinnerDrawable = R.drawable.light_blue_border_spinner_image;
			break;
		// Unknown indices reuse the case 0 set, so every field is non-zero after this switch.
		default:
			buttonDrawable = R.drawable.saffron_button_drawable;
			accentColor = R.color.saffron;
			accentVariantColor = R.color.saffron_variant;
			lightButtonDrawable = R.drawable.saffron_light_button_drawable;
			lightColor = R.color.saffron_light;
			lightVariantColor = R.color.saffron_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_saffron;
			borderSpinnerDrawable = R.drawable.saffron_border_spinner_image;
			break;
		}
	}

	/**
	 * Number keys and the margin text get buttonDrawable, while backspace, swap, home and palette
	 * get lightButtonDrawable. The target-side labels take accentColor.
	 */
	private void applyThemeColors() {

		// getDrawable is called once per view, so each view gets its own drawable instance from
		// the resources.
		if (Build.VERSION.SDK_INT < 16) {
			oneButtonLayout
					.setBackgroundDrawable(getResources().getDrawable(
							buttonDrawable));
			twoButtonLayout
					.setBackgroundDrawable(getResources().getDrawable(
							buttonDrawable));
			threeButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
			fourButtonLayout
					.setBackgroundDrawable(getResources().getDrawable(
							buttonDrawable));
			fiveButtonLayout
					.setBackgroundDrawable(getResources().getDrawable(
							buttonDrawable));
			sixButtonLayout
					.setBackgroundDrawable(getResources().getDrawable(
							buttonDrawable));
			sevenButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
			eightButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
			nineButtonLayout
					.setBackgroundDrawable(getResources().getDrawable(
							buttonDrawable));
			zeroButtonLayout
					.setBackgroundDrawable(getResources().getDrawable(
							buttonDrawable));
			dotButtonLayout
					.setBackgroundDrawable(getResources().getDrawable(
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

		mainButtonsLayout.setBackgroundColor(getResources().getColor(
				accentVariantColor));
		sideButtonsLayout.setBackgroundColor(getResources().getColor(
				lightVariantColor));
		// adsLayout is recolored only in portrait orientation; in landscape it keeps its layout
		// background.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			adsLayout.setBackgroundColor(getResources().getColor(
					lightVariantColor));
		}
		// Only the target side's spinner image and text colors follow the palette; the source side
		// keeps its layout colors.
		toSpinnerImage.setImageResource(borderSpinnerDrawable);
		toLabelText.setTextColor(getResources().getColor(accentColor));
		toUnitText.setTextColor(getResources().getColor(accentColor));
		toUnitEnglishText.setTextColor(getResources().getColor(accentColor));
		toUnitSpinnerText.setTextColor(getResources().getColor(accentColor));
	}

	/**
	 * Ends this activity and returns to the screen beneath it in the back stack.
	 */
	public void homeClickEventCurrent(View v) {
		finish();
	}

	/**
	 * Order matters here: the layout must be set before bindViews, bindViews before applyTypeface,
	 * and the listeners registered before the first updateResult.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.current_unit_calculation_activity);

		// The unit names come from the launching intent, while abbreviations and English names
		// come from resources.
		unitNames = getIntent().getStringArrayExtra("current_units");
		unitAbbreviations = getResources().getStringArray(
				R.array.current_array_abbr);
		unitEnglishNames = getResources().getStringArray(
				R.array.current_array_english);

		// Bind handles with design elements
		bindViews();

		// Typeface to design elements
		applyTypeface();

		// Retrieve default text size
		defaultTextSize = fromUnitInput.getTextSize();

		// Indices 0 and 1 here mirror the starting values of fromUnitIndex and toUnitIndex.
		fromUnitSpinnerText.setText(unitAbbreviations[0]);
		toUnitSpinnerText.setText(unitAbbreviations[1]);

		fromUnitEnglishText.setText(unitEnglishNames[0]);
		toUnitEnglishText.setText(unitEnglishNames[1]);

		// Assign long click listener to back space button
		backSpaceButtonLayout.setOnLongClickListener(clearInputListener);

		// Define input type for input field
		fromUnitInput.setInputType(InputType.TYPE_NULL);

		// Assign click listeners to input and result fields
		fromUnitInput.setOnClickListener(fromInputClickListener);
		// The result view opens the expansion dialog for the "to" side, as the input opens it for
		// "from".
		toUnitText.setOnClickListener(toTextClickListener);

		// Add text change listener to input field
		fromUnitInput.addTextChangedListener(inputTextWatcher);

		// Update the display
		updateResult();

		// The banner goes into adsLayout, the same view applyThemeColors tints in portrait.
		AdManager.showBanner(getApplicationContext(), adsLayout);
		AdManager.showInterstitial(getApplicationContext());

	}

	// Respond to click event of unit radio buttons
	public void onRadioButtonClickFrom(View v) {
		// The view id is the index showUnitPicker gave the button, so it maps straight into the
		// unit arrays.
		RadioButton clickedRadioButton = (RadioButton) v;
		// Only this field and the two source labels change; no conversion runs in this method.
		fromUnitIndex = clickedRadioButton.getId();

		fromUnitSpinnerText.setText(unitAbbreviations[fromUnitIndex]);
		fromUnitEnglishText.setText(unitEnglishNames[fromUnitIndex]);

		// Unchecks every other button so a single unit stays selected. This relies on
		// unitRadioButtons from the most recent picker.
		for (int i = 0; i < unitNames.length; i++) {
			if (i == fromUnitIndex) {
				unitRadioButtons[i].setChecked(true);
			} else {
				unitRadioButtons[i].setChecked(false);
			}
		}

	}

	// Respond to click event of unit radio buttons
	public void onRadioButtonClickTo(View v) {
		// Mirror of onRadioButtonClickFrom for the target side, writing toUnitIndex and the two
		// target labels.
		RadioButton clickedRadioButton = (RadioButton) v;
		toUnitIndex = clickedRadioButton.getId();

		toUnitSpinnerText.setText(unitAbbreviations[toUnitIndex]);
		toUnitEnglishText.setText(unitEnglishNames[toUnitIndex]);

		// Unchecks every button except toUnitIndex in the current picker.
		for (int i = 0; i < unitNames.length; i++) {
			if (i == toUnitIndex) {
				unitRadioButtons[i].setChecked(true);
			} else {
				unitRadioButtons[i].setChecked(false);
			}
		}
	}

	/**
	 * Runs on every return to the front, so the saved palette and row touch effects are applied
	 * again each time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadPaletteIndex();
		applyThemeColors();
		setupTouchGroupOne();
		setupTouchGroupTwo();
		setupTouchGroupThree();
		setupTouchGroupFour();

	}

	/**
	 * Opens the palette screen; its saved choice takes effect when onResume runs here again.
	 */
	public void paletteClickEventCurrent(View v) {
		startActivity(new Intent(getApplicationContext(),
				UnitColorChangeActivity.class));
	}

	/**
	 * The labels are written from the opposite index before the indices change, so each side shows
	 * the other's unit. Example: from 0 to 1 with input 5 shows 0.005, and after the swap it shows
	 * 5 × 1000.0 = 5000.000.
	 */
	public void swapClickEventCurrent(View v) {

		fromUnitSpinnerText.setText(unitAbbreviations[toUnitIndex]);
		fromUnitEnglishText.setText(unitEnglishNames[toUnitIndex]);

		toUnitSpinnerText.setText(unitAbbreviations[fromUnitIndex]);
		toUnitEnglishText.setText(unitEnglishNames[fromUnitIndex]);

		ViewEffects.applySwapEffect(UnitCurrentConvertActivity.this, fromUnitSpinnerText);
		ViewEffects.applySwapEffect(UnitCurrentConvertActivity.this, toUnitSpinnerText);
		ViewEffects.applySwapEffect(UnitCurrentConvertActivity.this, fromUnitEnglishText);
		ViewEffects.applySwapEffect(UnitCurrentConvertActivity.this, toUnitEnglishText);

		// A temporary holds toUnitIndex so both fields can trade values; updateResult then
		// recomputes with the new pair.
		int temp = toUnitIndex;
		toUnitIndex = fromUnitIndex;
		fromUnitIndex = temp;

		updateResult();

	}

	/**
	 * Gives the listener helpers the input field, so they can read or change its text.
	 */
	@Override
	public EditText getInputField() {
		return fromUnitInput;
	}
}
