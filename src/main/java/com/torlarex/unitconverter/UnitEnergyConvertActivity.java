/*
 * Converts an energy amount between fourteen units, which the conversion tables index 0 to 13, on
 * a screen with its own keypad in place of the soft keyboard. Each key press rewrites the text of
 * fromValueInput. updateResult parses that text, convertAmount picks a table by fromIndex, the
 * table multiplies by the factor chosen by toIndex, and the product is shown to three decimals.
 * fromIndex and toIndex are the shared state: the unit dialog handlers and the swap button change
 * them, and every conversion reads them. onCreate binds the views and shows a first result, and
 * onResume rereads the saved palette index and repaints the controls in that theme.
 */
package com.torlarex.unitconverter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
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
 * The activity is the screen and is also passed as this to the listener and helper objects built
 * in its fields and dialogs. Through getInputField it hands them the input field.
 */
public class UnitEnergyConvertActivity extends Activity implements KeypadConverter, UnitPicker {

	/**
	 * Holds the amount being converted. onCreate sets its input type to TYPE_NULL, so new text
	 * comes from the keypad handler through setText, and each change reaches the text watcher
	 * registered on it.
	 */
	EditText fromValueInput;
	/**
	 * Shows the result that updateResult formats with its 0.000 pattern. A click on it goes to
	 * outputClickListener, set in onCreate.
	 */
	TextView toValueText;
	TextView fromLabel;
	TextView toLabel;
	/**
	 * Gets the main button drawable of the current palette in applyThemeBackgrounds, in both API
	 * branches.
	 */
	TextView fromToMarginLabel;
	TextView fromSpinnerText;
	TextView toSpinnerText;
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
	 * This field and toEnglishSpinnerText show englishNames for the current indices, next to the
	 * abbreviations in fromSpinnerText and toSpinnerText.
	 */
	TextView fromSpinnerEnglishText;
	TextView toEnglishSpinnerText;

	/**
	 * Keypad button layouts bound in bindViews. applyThemeBackgrounds gives each one a themed
	 * background, and the applyNumberBackgrounds methods then pass each to a row helper.
	 */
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
	LinearLayout plusMinusButtonLayout;
	LinearLayout paletteButtonLayout;
	LinearLayout homeButtonLayout;
	LinearLayout swapButtonLayout;
	LinearLayout backSpaceButtonLayout;
	/**
	 * The two keypad areas get solid colors from the palette: the main area gets backgroundColor
	 * and the side area gets lightBackgroundColor.
	 */
	LinearLayout mainButtonsLayout;
	LinearLayout sideButtonsLayout;
	LinearLayout fromLayout;
	LinearLayout toLayout;
	LinearLayout adsLayout;

	/**
	 * Its image is swapped for the palette's spinnerImageDrawable on each resume.
	 */
	ImageView toSpinnerImage;

	/**
	 * Parallel lists indexed by unit index. fullUnitNames comes from the launching intent, and the
	 * other two come from resource arrays. showUnitDialog sizes its rows by fullUnitNames.length
	 * and reads abbreviations at each row index, so the resource arrays need at least as many
	 * entries as the intent supplies.
	 */
	String fullUnitNames[];
	String abbreviations[];
	String englishNames[];

	/**
	 * Opened in loadSavedPalette. This class reads only the int stored under palette_image_color.
	 */
	SharedPreferences paletteSharedPreferences;

	Typeface typeface;
	/**
	 * Rebuilt by every showUnitDialog call, with entry i given view id i. The radio handlers loop
	 * over it, so a dialog must have been built before either handler runs.
	 */
	RadioButton categoryRadioButtons[];

	/**
	 * Set once in onCreate to the input's text size in pixels, read after applyTypeface has
	 * restyled that field.
	 */
	float initialTextSize = 0.0f;
	/**
	 * Row and column of the conversion: fromIndex picks the table in convertAmount, and toIndex
	 * picks the factor inside it. The defaults 0 and 1 match the abbreviations and English names
	 * that onCreate writes on the two spinners, so the first result and the labels agree.
	 */
	int fromIndex = 0;
	int toIndex = 1;
	/**
	 * Resource ids filled by selectPaletteResources. They are 0 until onResume calls it.
	 * applyThemeBackgrounds and both dialogs look them up, so that call has to come first.
	 */
	int buttonDrawable = 0;
	int textColor = 0;
	int backgroundColor = 0;
	int lightBackgroundColor = 0;
	int lightButtonDrawable = 0;
	int lightBackgroundColor2 = 0;
	int radioButtonDrawable = 0;
	int spinnerImageDrawable = 0;
	/**
	 * Palette index read from preferences. Values 0 to 7 each have a case in
	 * selectPaletteResources, and any other value falls to its default, which uses the same
	 * saffron resources as 0.
	 */
	int paletteColorIndex = 0; // 0 -> saffron, 1-> green

	// Long click listener for back_space button
	View.OnLongClickListener backspaceLongClickListener = new ClearInputLongClickListener(
			UnitEnergyConvertActivity.this);

	// On click listener for input text
	View.OnClickListener inputClickListener = new TextExpansionClickListener(
			UnitEnergyConvertActivity.this, "from");

	// On click listener for output text
	View.OnClickListener outputClickListener = new TextExpansionClickListener(
			UnitEnergyConvertActivity.this, "to");

	// Watches the input text
	TextWatcher conversionWatcher = new InputTextWatcher(
			UnitEnergyConvertActivity.this);

	// convert from unit 0
	private Double fromBritishThermalUnits(Double fromValue) {

		// Each table multiplies by one factor chosen by toIndex. A toIndex with no branch,
		// including this unit's own index, returns the input unchanged. Keep each factor
		// reciprocal to the matching entry in the target's table: 1 to unit 6 gives 1055.056 here,
		// and fromJoules maps it back with 0.0009478169879134, a product of about 1.0000.
		Double toValue = fromValue;

		if (toIndex == 1) {
			toValue = fromValue * 251.99579631d;
		} else if (toIndex == 2) {
			toValue = fromValue * 6.585142305005e21;
		} else if (toIndex == 3) {
			toValue = fromValue * 1.055056e10;
		} else if (toIndex == 4) {
			toValue = fromValue * 778.1693709679d;
		} else if (toIndex == 5) {
			toValue = fromValue * 1.055056e-06;
		} else if (toIndex == 6) {
			toValue = fromValue * 1055.056;
		} else if (toIndex == 7) {
			// Units 7 and 11 get the same factor here. The same holds in every table except those
			// for units 7 and 11 themselves, which link the two with a factor of 1.
			toValue = fromValue * 0.2519957963122;
		} else if (toIndex == 8) {
			toValue = fromValue * 1.055056d;
		} else if (toIndex == 9) {
			toValue = fromValue * 293.0711111111e-06d;
		} else if (toIndex == 10) {
			toValue = fromValue * 1.055056e-03d;
		} else if (toIndex == 11) {
			toValue = fromValue * 0.2519957963122;
		} else if (toIndex == 12) {
			toValue = fromValue * 2.521644359465e-07d;
		} else if (toIndex == 13) {
			// Example: 10 of unit 0 to unit 13 gives 2.930711111111, shown as 2.931.
			toValue = fromValue * (0.2930711111111);
		}

		return toValue;

	}

	// convert from unit 1
	private Double fromCalories(Double fromValue) {

		// Same one-factor lookup as the other tables. Example: 1000 of unit 1 to unit 6 gives
		// 4186.8, shown as 4186.800, and 1000 to unit 7 gives 1.000. fromJoules maps unit 6 back
		// with 238845896.6275e-09, about 0.2388.
		Double toValue = fromValue;

		if (toIndex == 0) {
			toValue = fromValue * 3.968320164996e-03;
		} else if (toIndex == 2) {
			toValue = fromValue * 2.613195299832e19;
		} else if (toIndex == 3) {
			toValue = fromValue * 41868000.0;
		} else if (toIndex == 4) {
			toValue = fromValue * 3.088025206594;
		} else if (toIndex == 5) {
			toValue = fromValue * 4.1868e-09;
		} else if (toIndex == 6) {
			toValue = fromValue * 4.1868;
		} else if (toIndex == 7) {
			toValue = fromValue * 0.001d;
		} else if (toIndex == 8) {
			toValue = fromValue * 0.0041868d;
		} else if (toIndex == 9) {
			toValue = fromValue * 1.163e-06;
		} else if (toIndex == 10) {
			// 0.0041868e-03 equals 4.1868e-06, a thousandth of the unit 8 factor just above. In
			// every table that has both branches, unit 10's factor is a thousandth of unit 8's.
			toValue = fromValue * 0.0041868e-03d;
		} else if (toIndex == 11) {
			toValue = fromValue * 0.001d;
		} else if (toIndex == 12) {
			toValue = fromValue * 1.000669216061e-09;
		} else if (toIndex == 13) {
			toValue = fromValue * 0.001163d;
		}
		return toValue;

	}

	// convert from unit 2
	private Double fromElectronvolts(Double fromValue) {

		// Every factor here is below 1e-11, so most inputs display as 0.000 at three decimals. For
		// example, 1000 to unit 6 is 1.602176462e-16. The return trip uses 6.241509744512e18 in
		// fromJoules.
		Double toValue = fromValue;

		if (toIndex == 0) {
			toValue = fromValue * 1.518570068319e-22;
		} else if (toIndex == 1) {
			toValue = fromValue * 3.826732736219e-20;
		} else if (toIndex == 3) {
			// The unit 3 factor is 1e7 times the unit 6 factor, 1.602176462e-12 against
			// 1.602176462e-19. This matches the 10000000.0 that fromJoules uses for unit 3.
			toValue = (fromValue * 1.602176462e-12d);
		} else if (toIndex == 4) {
			toValue = fromValue * 1.181704714834e-19d;
		} else if (toIndex == 5) {
			toValue = fromValue * 1.602176462e-28d;
		} else if (toIndex == 6) {
			toValue = fromValue * 1.602176462e-19;
		} else if (toIndex == 7) {
			toValue = fromValue * 3.826732736219e-23;
		} else if (toIndex == 8) {
			toValue = fromValue * 1.602176462e-22;
		} else if (toIndex == 9) {
			toValue = fromValue * 4.450490172222e-26d;
		} else if (toIndex == 10) {
			toValue = fromValue * 1.602176462e-25d;
		} else if (toIndex == 11) {
			toValue = fromValue * 3.826732736219e-23;
		} else if (toIndex == 12) {
			toValue = fromValue * 3.829293647228e-29d;
		} else if (toIndex == 13) {
			toValue = fromValue * 4.450490172222e-23d;
		}
		return toValue;

	}

	// convert from unit 3
	private Double fromErgs(Double fromValue) {
		// Example: 10000000 of unit 3 to unit 6 gives 1.000, and to unit 9 it gives
		// 2.777777777778e-07, shown as 0.000. The unit 6 factor, 1e-07, is the reciprocal of
		// fromJoules' 10000000.0.
		Double toValue = fromValue;

		if (toIndex == 0) {
			toValue = fromValue * 9.478169879134e-11;
		} else if (toIndex == 1) {
			toValue = fromValue * 2.388458966275e-08;
		} else if (toIndex == 2) {
			toValue = fromValue * 6.241509744512e11;
		} else if (toIndex == 4) {
			toValue = fromValue * 7.375621492773e-08d;
		} else if (toIndex == 5) {
			toValue = fromValue * 1e-16d;
		} else if (toIndex == 6) {
			toValue = fromValue * 1e-07;
		} else if (toIndex == 7) {
			toValue = fromValue * 2.388458966275e-11d;
		} else if (toIndex == 8) {
			toValue = fromValue * 1e-10d;
		} else if (toIndex == 9) {
			toValue = fromValue * 2.777777777778e-14d;
		} else if (toIndex == 10) {
			toValue = fromValue * 1e-13d;
		} else if (toIndex == 11) {
			toValue = fromValue * 2.388458966275e-11d;
		} else if (toIndex == 12) {
			toValue = fromValue * 2.390057361377e-17d;
		} else if (toIndex == 13) {
			toValue = fromValue * 2.777777777778e-11d;
		}

		return toValue;

	}

	// convert from unit 4
	private Double fromFootPounds(Double fromValue) {
		// 10 to unit 6 gives 13.558. The reverse factor in fromJoules is 737562149.2773e-09,
		// about 0.7376.
		Double toValue = fromValue;

		if (toIndex == 0) {
			toValue = fromValue * 1.285067283946e-03;
		} else if (toIndex == 1) {
			toValue = fromValue * 0.3238315535329;
		} else if (toIndex == 2) {
			toValue = fromValue * 8.462350936294e18;
		} else if (toIndex == 3) {
			toValue = fromValue * 13558179.48331;
		} else if (toIndex == 5) {
			toValue = fromValue * 1.355817948331e-09d;
		} else if (toIndex == 6) {
			toValue = fromValue * 1.355817948331;
		} else if (toIndex == 7) {
			toValue = fromValue * 0.0003238315535329;
		} else if (toIndex == 8) {
			toValue = fromValue * 1.355817948331e-03;
		} else if (toIndex == 9) {
			toValue = fromValue * 3.766160967587e-07;
		} else if (toIndex == 10) {
			toValue = fromValue * 1.355817948331e-06d;
		} else if (toIndex == 11) {
			toValue = fromValue * 0.0003238315535329;
		} else if (toIndex == 12) {
			toValue = fromValue * 3.240482668096e-10d;
		} else if (toIndex == 13) {
			// The unit 13 factor is 1000 times the unit 9 factor. fromKilowattHours uses that same
			// ratio between the two.
			toValue = fromValue * 3.766160967587e-04d;
		}

		return toValue;

	}

	// convert from unit 5
	private Double fromGigajoules(Double fromValue) {
		// 1 to unit 6 gives 1e9, and fromJoules returns it with 1e-09. A large result, such
		// as 1 to unit 2 (about 6.24e27), is printed in full by updateResult's pattern, without an
		// exponent.
		Double toValue = fromValue;

		if (toIndex == 0) {
			toValue = fromValue * 947816.9879134;
		} else if (toIndex == 1) {
			toValue = fromValue * 238845896.6275;
		} else if (toIndex == 2) {
			toValue = fromValue * 6.241509744512e27;
		} else if (toIndex == 3) {
			toValue = fromValue * 1e16;
		} else if (toIndex == 4) {
			toValue = fromValue * 737562149.2773;
		} else if (toIndex == 6) {
			toValue = fromValue * 1e09;
		} else if (toIndex == 7) {
			toValue = fromValue * 238845.8966275;
		} else if (toIndex == 8) {
			toValue = fromValue * 1e+06d;
		} else if (toIndex == 9) {
			// Example: 3.6 of unit 5 to unit 9 gives 1000.000. fromKilowattHours maps back with
			// 0.0036.
			toValue = fromValue * 277.7777777778d;
		} else if (toIndex == 10) {
			toValue = fromValue * 1e+03d;
		} else if (toIndex == 11) {
			toValue = fromValue * 238845.8966275;
		} else if (toIndex == 12) {
			toValue = fromValue * 0.2390057361377d;
		} else if (toIndex == 13) {
			toValue = fromValue * 277777.7777778d;
		}
		return toValue;

	}

	// convert from unit 6
	private Double fromJoules(Double fromValue) {
		// Example: 3600 of unit 6 to unit 13 gives 3600 × 277777.7777778e-09, shown as 1.000, and
		// 1 to unit 8 gives 0.001. Factors written with an exponent, such as 238845896.6275e-09,
		// are the same doubles as their plain decimal forms, about 0.2388 in that case.
		Double toValue = fromValue;

		if (toIndex == 0) {
			toValue = fromValue * 0.0009478169879134;
		} else if (toIndex == 1) {
			toValue = fromValue * 238845896.6275e-09;
		} else if (toIndex == 2) {
			toValue = fromValue * 6.241509744512e18;
		} else if (toIndex == 3) {
			toValue = fromValue * 10000000.0;
		} else if (toIndex == 4) {
			toValue = fromValue * 737562149.2773e-09;
		} else if (toIndex == 5) {
			toValue = fromValue * 1e-09;
		} else if (toIndex == 7) {
			toValue = fromValue * 0.0002388458966275;
		} else if (toIndex == 8) {
			toValue = fromValue * 1e-03;
		} else if (toIndex == 9) {
			toValue = fromValue * 2.777777777778e-07;
		} else if (toIndex == 10) {
			toValue = fromValue * 1e-06d;
		} else if (toIndex == 11) {
			toValue = fromValue * 0.0002388458966275;
		} else if (toIndex == 12) {
			toValue = fromValue * 2.390057361377e-10;
		} else if (toIndex == 13) {
			toValue = fromValue * 277777.7777778e-09;
		}
		return toValue;

	}

	// convert from unit 7
	private Double fromKilocalories(Double fromValue) {

		// This table matches fromNutritionalCalories factor for factor, and the 7 to 11 factor is
		// exactly 1, so a change to one table must be made in the other as well.
		Double toValue = fromValue;

		if (toIndex == 0) {
			toValue = fromValue * 3.968320164996d;
		} else if (toIndex == 1) {
			toValue = fromValue * 1000.0d;
		} else if (toIndex == 2) {
			toValue = fromValue * 2.613195299832e22;
		} else if (toIndex == 3) {
			toValue = fromValue * 4.1868e10;
		} else if (toIndex == 4) {
			toValue = fromValue * 3088.025206594;
		} else if (toIndex == 5) {
			toValue = fromValue * 4.1868e-06;
		} else if (toIndex == 6) {
			// Example: 2 of unit 7 to unit 6 gives 8373.6, shown as 8373.600.
			toValue = fromValue * 4186.8;
		} else if (toIndex == 8) {
			toValue = fromValue * 4.1868d;
		} else if (toIndex == 9) {
			toValue = fromValue * 0.001163d;
		} else if (toIndex == 10) {
			toValue = fromValue * 0.0041868d;
		} else if (toIndex == 11) {
			toValue = fromValue * 1d;
		} else if (toIndex == 12) {
			toValue = fromValue * 1.000669216061e-06d;
		} else if (toIndex == 13) {
			toValue = fromValue * 1.163d;
		}
		return toValue;

	}

	// convert from unit 8
	private Double fromKilojoules(Double fromValue) {

		// Example: 1 of unit 8 to unit 13 gives 0.2777777777778, shown as 0.278. To unit 9 it
		// shows 0.000, because 0.0002777777777778 rounds away at three decimals.
		Double toValue = fromValue;

		if (toIndex == 0) {
			toValue = fromValue * 0.9478169879134d;
		} else if (toIndex == 1) {
			toValue = fromValue * 238.8458966275;
		} else if (toIndex == 2) {
			toValue = fromValue * 6.241509744512e21;
		} else if (toIndex == 3) {
			toValue = fromValue * 10000000000.0000d;
		} else if (toIndex == 4) {
			toValue = fromValue * 737.5621492773d;
		} else if (toIndex == 5) {
			toValue = fromValue * 1.000000e-06;
		} else if (toIndex == 6) {
			toValue = fromValue * 1000.0d;
		} else if (toIndex == 7) {
			toValue = fromValue * 0.2388458966275d;
		} else if (toIndex == 9) {
			toValue = fromValue * 0.0002777777777778;
		} else if (toIndex == 10) {
			toValue = fromValue * 1e-03d;
		} else if (toIndex == 11) {
			toValue = fromValue * 0.2388458966275d;
		} else if (toIndex == 12) {
			toValue = fromValue * (2.390057361377e-07);
		} else if (toIndex == 13) {
			toValue = fromValue * 0.2777777777778;
		}

		return toValue;

	}

	// convert from unit 9
	private Double fromKilowattHours(Double fromValue) {

		// 1 to unit 8 gives 3600.000, and 1 to unit 13 gives 1000.000. fromWattHours maps back
		// from 13 with 0.001.
		Double toValue = fromValue;

		if (toIndex == 0) {
			toValue = fromValue * 3412.141156488d;
		} else if (toIndex == 1) {
			toValue = fromValue * 859845.227859;
		} else if (toIndex == 2) {
			toValue = fromValue * 2.246943508024e25;
		} else if (toIndex == 3) {
			toValue = fromValue * 3.6e13;
		} else if (toIndex == 4) {
			toValue = fromValue * 2655223.737398;
		} else if (toIndex == 5) {
			toValue = fromValue * 0.0036;
		} else if (toIndex == 6) {
			toValue = fromValue * 3600000.0d;
		} else if (toIndex == 7) {
			toValue = fromValue * 859.845227859;
		} else if (toIndex == 8) {
			toValue = fromValue * 3600.0d;
		} else if (toIndex == 10) {
			toValue = fromValue * 3.6d;
		} else if (toIndex == 11) {
			toValue = fromValue * 859.845227859;
		} else if (toIndex == 12) {
			// 860.4206500956e-06 equals 8.604206500956e-04. fromTonsOfTnt maps back with
			// 1162.222222222, a product of about 1.0000.
			toValue = fromValue * 860.4206500956e-06;
		} else if (toIndex == 13) {
			toValue = fromValue * 1000;
		}

		return toValue;

	}

	// convert from unit 10
	private Double fromMegajoules(Double fromValue) {

		// Example: 3.6 of unit 10 to unit 9 gives 3.6 × 0.2777777777778, shown as 1.000. To unit 5
		// it gives 0.0036, shown as 0.004.
		Double toValue = fromValue;

		if (toIndex == 0) {
			toValue = fromValue * 947.8169879134d;
		} else if (toIndex == 1) {
			toValue = fromValue * 238845.8966275;
		} else if (toIndex == 2) {
			toValue = fromValue * 6.241509744512e24;
		} else if (toIndex == 3) {
			toValue = fromValue * 10000000000000.0d;
		} else if (toIndex == 4) {
			toValue = fromValue * 737562.1492773;
		} else if (toIndex == 5) {
			toValue = fromValue * 0.001;
		} else if (toIndex == 6) {
			toValue = fromValue * 1000000.0d;
		} else if (toIndex == 7) {
			toValue = fromValue * 238.8458966275d;
		} else if (toIndex == 8) {
			toValue = fromValue * 1000.0d;
		} else if (toIndex == 9) {
			toValue = fromValue * 0.2777777777778;
		} else if (toIndex == 11) {
			toValue = fromValue * 238.8458966275d;
		} else if (toIndex == 12) {
			// 0.2390057361377e-03 equals 2.390057361377e-04, a thousandth of fromGigajoules'
			// factor for unit 12.
			toValue = fromValue * 0.2390057361377e-03;
		} else if (toIndex == 13) {
			toValue = fromValue * 277.7777777778;
		}
		return toValue;

	}

	// convert from unit 11
	private Double fromNutritionalCalories(Double fromValue) {

		// Same factors as fromKilocalories. Conversions from 11 to 7 and from 7 to 11 both pass
		// the value through at factor 1.
		Double toValue = fromValue;

		if (toIndex == 0) {
			toValue = fromValue * 3.968320164996d;
		} else if (toIndex == 1) {
			// The long zero tails in these literals do not change their double values:
			// 1000.00000000000000000000d is 1000.0, and the unit 6 factor below is 4186.8.
			toValue = fromValue * 1000.00000000000000000000d;
		} else if (toIndex == 2) {
			toValue = fromValue * 2.613195299832e22;
		} else if (toIndex == 3) {
			toValue = fromValue * 41868000000.00000000000d;
		} else if (toIndex == 4) {
			toValue = fromValue * 3088.025206594;
		} else if (toIndex == 5) {
			toValue = fromValue * 4.1868e-06;
		} else if (toIndex == 6) {
			toValue = fromValue * 4186.800000000000000000;
		} else if (toIndex == 7) {
			toValue = fromValue * 1.00000000000000000000d;
		} else if (toIndex == 8) {
			toValue = fromValue * 4.1868d;
		} else if (toIndex == 9) {
			toValue = fromValue * 0.001163;
		} else if (toIndex == 10) {
			toValue = fromValue * 0.0041868d;
		} else if (toIndex == 12) {
			toValue = fromValue * 1.000669216061e-06;
		} else if (toIndex == 13) {
			toValue = fromValue * 1.163;
		}

		return toValue;

	}

	// convert from unit 12
	private Double fromTonsOfTnt(Double fromValue) {

		// 1 to unit 5 gives 4.184, and fromGigajoules maps back with 0.2390057361377. 4.184 ×
		// 0.2390057361377 ≈ 1.0000.
		Double toValue = fromValue;

		if (toIndex == 0) {
			toValue = fromValue * 3965666.27743d;
		} else if (toIndex == 1) {
			toValue = fromValue * 999331231.4894;
		} else if (toIndex == 2) {
			toValue = fromValue * 2.611447677104e28;
		} else if (toIndex == 3) {
			// 41840000000000000.0 is 4.184e16, which a double holds exactly, so 1 of unit 12 to
			// unit 3 shows as 41840000000000000.000.
			toValue = fromValue * 41840000000000000.0;
		} else if (toIndex == 4) {
			toValue = fromValue * 3085960032.576;
		} else if (toIndex == 5) {
			toValue = fromValue * 4.184;
		} else if (toIndex == 6) {
			toValue = fromValue * 4184000000.0d;
		} else if (toIndex == 7) {
			toValue = fromValue * 999331.2314894d;
		} else if (toIndex == 8) {
			toValue = fromValue * 4184000.0d;
		} else if (toIndex == 9) {
			toValue = fromValue * 1162.222222222;
		} else if (toIndex == 10) {
			toValue = fromValue * 4184d;
		} else if (toIndex == 11) {
			toValue = fromValue * 999331.2314894d;
		} else if (toIndex == 13) {
			toValue = fromValue * 1162222.222222d;
		}

		return toValue;

	}

	// convert from the 'from' scale to 'to' ...calls the individual conversion
	// functions
	private Double convertAmount(Double fromValue, Double toValue) {

		try {
			// Equal indices return fromValue itself before the switch. After swapping two equal
			// units, an input of 12.5 therefore still shows 12.500.
			if (fromIndex == toIndex) {
				return fromValue;
			}
			// Each case picks the table for the source unit, and that table picks the factor for
			// toIndex. A fromIndex outside 0 to 13 matches no case, so the toValue argument comes
			// back unchanged; from updateResult that is 0.0.
			switch (fromIndex) {

			case 0:
				toValue = fromBritishThermalUnits(fromValue);
				break;
			case 1:
				toValue = fromCalories(fromValue);
				break;
			case 2:
				toValue = fromElectronvolts(fromValue);
				break;
			case 3:
				toValue = fromErgs(fromValue);
				break;
			case 4:
				toValue = fromFootPounds(fromValue);
				break;
			case 5:
				toValue = fromGigajoules(fromValue);
				break;
			case 6:
				toValue = fromJoules(fromValue);
				break;
			case 7:
				toValue = fromKilocalories(fromValue);
				break;
			case 8:
				toValue = fromKilojoules(fromValue);
				break;
			case 9:
				toValue = fromKilowattHours(fromValue);
				break;
			case 10:
				toValue = fromMegajoules(fromValue);
				break;
			case 11:
				toValue = fromNutritionalCalories(fromValue);
				break;
			case 12:
				toValue = fromTonsOfTnt(fromValue);
				break;
			case 13:
				// Unit 13's factors are in fromWattHours.
				toValue = fromWattHours(fromValue);
				break;

			}
		} catch (Exception e) {
			// If a table throws, for example when a null fromValue is unboxed for the
			// multiplication, the toValue argument is returned as passed. From updateResult the
			// display then reads 0.000.
			return toValue;
		}
		return toValue;

	}

	// convert from unit 13
	private Double fromWattHours(Double fromValue) {

		// There is no branch for toIndex 13, this table's own unit, so that case would return the
		// input; convertAmount returns earlier for equal indices. Example: 1 to unit 6 gives
		// 3600.000. The unit 2 literal 22469435080240000000000.00000 is 2.246943508024e22, a
		// thousandth of fromKilowattHours' factor.
		Double toValue = fromValue;

		if (toIndex == 0) {
			toValue = fromValue * (3.412141156488);
		} else if (toIndex == 1) {
			toValue = fromValue * 859.845227859;
		} else if (toIndex == 2) {
			toValue = fromValue * 22469435080240000000000.00000;
		} else if (toIndex == 3) {
			toValue = fromValue * (36000000000.00000d);
		} else if (toIndex == 4) {
			toValue = fromValue * 2655.223737398;
		} else if (toIndex == 5) {
			toValue = fromValue * 0.0000036;
		} else if (toIndex == 6) {
			toValue = fromValue * 3600.000;
		} else if (toIndex == 7) {
			toValue = fromValue * 0.859845227859;
		} else if (toIndex == 8) {
			toValue = fromValue * 3.6000000000000000000000;
		} else if (toIndex == 9) {
			toValue = fromValue * 0.001d;
		} else if (toIndex == 10) {
			toValue = fromValue * 0.0036d;
		} else if (toIndex == 11) {
			toValue = fromValue * 0.859845227859;
		} else if (toIndex == 12) {
			toValue = fromValue * 8.604206500956e-07;
		}
		return toValue;
	}

	// Apply typeface on all views
	private void applyTypeface() {
		// Loads the font from assets on each call and keeps it in typeface, which showUnitDialog
		// and showTextDialog reuse. Every view styled here is a field that bindViews fills, so
		// bindViews has to run first.
		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");
		fromValueInput.setTypeface(typeface, Typeface.BOLD);
		toValueText.setTypeface(typeface, Typeface.BOLD);
		fromLabel.setTypeface(typeface, Typeface.BOLD);
		toLabel.setTypeface(typeface, Typeface.BOLD);
		fromSpinnerText.setTypeface(typeface, Typeface.BOLD);
		toSpinnerText.setTypeface(typeface, Typeface.BOLD);
		fromSpinnerEnglishText.setTypeface(typeface, Typeface.BOLD);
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

	// Update the output text from the input text ...calls the main conversion function
	// "convertAmount"
	public final void updateResult() {

		// The 0.000 pattern always shows exactly three decimals and at least one integer digit,
		// with no grouping and no exponent. For example, 0.0002388458966275 becomes 0.000 and
		// 3412.141156488 becomes 3412.141.
		DecimalFormat decimalFormat = new DecimalFormat("0.000");

		String fromValueString = fromValueInput.getText().toString();

		// The parsed Double goes straight into convertAmount, which scales it by the factor that
		// fromIndex and toIndex select.
		Double fromValue = NumberInputParser.parseOrZero(fromValueString);
		Double toValue = 0.0d;

		toValue = convertAmount(fromValue, toValue);
		// Signs carry through the multiplication. Example: -2 of unit 1 to unit 6 gives -8.3736,
		// shown as -8.374.
		String toValueString = decimalFormat.format(toValue);

		// Only the output view changes here, and the watcher is registered on fromValueInput, so
		// this method can run on every input change without writing back to the field it reads.
		toValueText.setText(toValueString);

	}

	// initialize the UI elements by binding their respective xml counterparts
	private void bindViews() {
		// Must run after setContentView in onCreate, because each lookup searches the energy
		// layout. An id missing from that layout leaves its field null, and the first later call
		// on that field would throw.
		fromValueInput = (EditText) findViewById(R.id.unit_from_text_view_energy);
		toValueText = (TextView) findViewById(R.id.unit_to_text_view_energy);
		fromLabel = (TextView) findViewById(R.id.unit_from_label_text_view_energy);
		toLabel = (TextView) findViewById(R.id.unit_to_label_text_view_energy);
		fromToMarginLabel = (TextView) findViewById(R.id.unit_from_to_margin_text_view_energy);
		fromSpinnerText = (TextView) findViewById(R.id.unit_from_spinner_text_view_energy);
		toSpinnerText = (TextView) findViewById(R.id.unit_to_spinner_text_view_energy);

		sevenLabel = (TextView) findViewById(R.id.unit_seven_text_view_energy);
		eightLabel = (TextView) findViewById(R.id.unit_eight_text_view_energy);
		nineLabel = (TextView) findViewById(R.id.unit_nine_text_view_energy);
		fourLabel = (TextView) findViewById(R.id.unit_four_text_view_energy);
		fiveLabel = (TextView) findViewById(R.id.unit_five_text_view_energy);
		sixLabel = (TextView) findViewById(R.id.unit_six_text_view_energy);
		oneLabel = (TextView) findViewById(R.id.unit_one_text_view_energy);
		twoLabel = (TextView) findViewById(R.id.unit_two_text_view_energy);
		threeLabel = (TextView) findViewById(R.id.unit_three_text_view_energy);
		dotLabel = (TextView) findViewById(R.id.unit_dot_text_view_energy);
		zeroLabel = (TextView) findViewById(R.id.unit_zero_text_view_energy);
		plusMinusLabel = (TextView) findViewById(R.id.unit_plus_minus_text_view_energy);
		fromSpinnerEnglishText = (TextView) findViewById(R.id.unit_from_spinner_text_view_english_energy);
		toEnglishSpinnerText = (TextView) findViewById(R.id.unit_to_spinner_text_view_english_energy);

		oneButtonLayout = (LinearLayout) findViewById(R.id.unit_one_button_layout_energy);
		twoButtonLayout = (LinearLayout) findViewById(R.id.unit_two_button_layout_energy);
		threeButtonLayout = (LinearLayout) findViewById(R.id.unit_three_button_layout_energy);
		fourButtonLayout = (LinearLayout) findViewById(R.id.unit_four_button_layout_energy);
		fiveButtonLayout = (LinearLayout) findViewById(R.id.unit_five_button_layout_energy);
		sixButtonLayout = (LinearLayout) findViewById(R.id.unit_six_button_layout_energy);
		sevenButtonLayout = (LinearLayout) findViewById(R.id.unit_seven_button_layout_energy);
		eightButtonLayout = (LinearLayout) findViewById(R.id.unit_eight_button_layout_energy);
		nineButtonLayout = (LinearLayout) findViewById(R.id.unit_nine_button_layout_energy);
		zeroButtonLayout = (LinearLayout) findViewById(R.id.unit_zero_button_layout_energy);
		dotButtonLayout = (LinearLayout) findViewById(R.id.unit_dot_button_layout_energy);

		backSpaceButtonLayout = (LinearLayout) findViewById(R.id.unit_back_space_button_layout_energy);
		swapButtonLayout = (LinearLayout) findViewById(R.id.unit_swap_button_layout_energy);
		homeButtonLayout = (LinearLayout) findViewById(R.id.unit_home_button_layout_energy);
		paletteButtonLayout = (LinearLayout) findViewById(R.id.unit_palette_button_layout_energy);
		plusMinusButtonLayout = (LinearLayout) findViewById(R.id.unit_plus_minus_button_layout_energy);

		mainButtonsLayout = (LinearLayout) findViewById(R.id.unit_main_buttons_energy);
		sideButtonsLayout = (LinearLayout) findViewById(R.id.unit_side_buttons_energy);

		fromLayout = (LinearLayout) findViewById(R.id.unit_from_layout_view_energy);
		toLayout = (LinearLayout) findViewById(R.id.unit_to_layout_view_energy);
		toSpinnerImage = (ImageView) findViewById(R.id.unit_to_spinner_image_view_energy);
		// adsLayout gets a palette background in applyThemeBackgrounds, but only in portrait.
		adsLayout = (LinearLayout) findViewById(R.id.unit_energy_ads_layout);
	}

	// style the 7, 8, 9 and back space buttons
	final void applyNumberBackgroundsA() {
		// Each row helper gets the activity and one button layout. onResume calls these four
		// methods after applyThemeBackgrounds, so whatever they set is applied after the theme
		// backgrounds.
		ViewEffects.applyFirstRowEffect(UnitEnergyConvertActivity.this, sevenButtonLayout);
		ViewEffects.applyFirstRowEffect(UnitEnergyConvertActivity.this, eightButtonLayout);
		ViewEffects.applyFirstRowEffect(UnitEnergyConvertActivity.this, nineButtonLayout);
		ViewEffects.applyFirstRowEffect(UnitEnergyConvertActivity.this, backSpaceButtonLayout);
	}

	// style the 4, 5, 6 and swap buttons
	final void applyNumberBackgroundsB() {
		ViewEffects.applySecondRowEffect(UnitEnergyConvertActivity.this, fourButtonLayout);
		ViewEffects.applySecondRowEffect(UnitEnergyConvertActivity.this, fiveButtonLayout);
		ViewEffects.applySecondRowEffect(UnitEnergyConvertActivity.this, sixButtonLayout);
		ViewEffects.applySecondRowEffect(UnitEnergyConvertActivity.this, swapButtonLayout);
	}

	// style the 1, 2, 3 and palette buttons
	final void applyNumberBackgroundsC() {
		ViewEffects.applyThirdRowEffect(UnitEnergyConvertActivity.this, oneButtonLayout);
		ViewEffects.applyThirdRowEffect(UnitEnergyConvertActivity.this, twoButtonLayout);
		ViewEffects.applyThirdRowEffect(UnitEnergyConvertActivity.this, threeButtonLayout);
		ViewEffects.applyThirdRowEffect(UnitEnergyConvertActivity.this, paletteButtonLayout);
	}

	// style the dot, 0, plus/minus and home buttons
	final void applyNumberBackgroundsD() {
		ViewEffects.applyFourthRowEffect(UnitEnergyConvertActivity.this, dotButtonLayout);
		ViewEffects.applyFourthRowEffect(UnitEnergyConvertActivity.this, zeroButtonLayout);
		ViewEffects.applyFourthRowEffect(UnitEnergyConvertActivity.this, plusMinusButtonLayout);
		ViewEffects.applyFourthRowEffect(UnitEnergyConvertActivity.this, homeButtonLayout);
	}

	// loads the saved theme for the app
	private void loadSavedPalette() {
		// Preferences are read again on every resume. An index saved under palette_image_color
		// while another screen was in front therefore takes effect when this screen returns. A
		// missing key reads as 0, the saffron set.
		paletteSharedPreferences = getSharedPreferences("paletteColorDetails",
				Context.MODE_PRIVATE);
		paletteColorIndex = paletteSharedPreferences.getInt(
				"palette_image_color", 0);
		selectPaletteResources();
	}

	// selects the color resources according to the palette theme stored
	private void selectPaletteResources() {
		// Each case sets the same eight fields, so no value from an earlier palette is left
		// behind. Example: a stored 3 picks the blue drawables and colors, and a stored 9 matches
		// no case and gets the saffron set through default.
		switch (paletteColorIndex) {
		case 0: {
			buttonDrawable = R.drawable.saffron_button_drawable;
			textColor = R.color.saffron;
			backgroundColor = R.color.saffron_variant;
			lightButtonDrawable = R.drawable.saffron_light_button_drawable;
			lightBackgroundColor2 = R.color.saffron_light;
			lightBackgroundColor = R.color.saffron_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_saffron;
			spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
		}
			break;
		case 1: {
			buttonDrawable = R.drawable.green_button_drawable;
			textColor = R.color.green;
			backgroundColor = R.color.green_variant;
			lightButtonDrawable = R.drawable.green_light_button_drawable;
			lightBackgroundColor2 = R.color.green_light;
			lightBackgroundColor = R.color.green_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_green;
			spinnerImageDrawable = R.drawable.green_border_spinner_image;
		}
			break;
		case 2: {
			buttonDrawable = R.drawable.gold_button_drawable;
			textColor = R.color.gold;
			backgroundColor = R.color.gold_variant;
			lightButtonDrawable = R.drawable.gold_light_button_drawable;
			lightBackgroundColor2 = R.color.gold_light;
			lightBackgroundColor = R.color.gold_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_gold;
			spinnerImageDrawable = R.drawable.gold_border_spinner_image;
		}
			break;
		case 3: {
			buttonDrawable = R.drawable.blue_button_drawable;
			textColor = R.color.blue;
			backgroundColor = R.color.blue_variant;
			lightButtonDrawable = R.drawable.blue_light_button_drawable;
			lightBackgroundColor2 = R.color.blue_light;
			lightBackgroundColor = R.color.blue_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_blue;
			spinnerImageDrawable = R.drawable.blue_border_spinner_image;
		}
			break;
		case 4: {
			buttonDrawable = R.drawable.red_button_drawable;
			textColor = R.color.red;
			backgroundColor = R.color.red_variant;
			lightButtonDrawable = R.drawable.red_light_button_drawable;
			lightBackgroundColor2 = R.color.red_light;
			lightBackgroundColor = R.color.red_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_red;
			spinnerImageDrawable = R.drawable.red_border_spinner_image;
		}
			break;
		case 5: {
			buttonDrawable = R.drawable.light_green_button_drawable;
			textColor = R.color.light_green;
			backgroundColor = R.color.light_green_variant;
			lightButtonDrawable = R.drawable.light_green_light_button_drawable;
			lightBackgroundColor2 = R.color.light_green_light;
			lightBackgroundColor = R.color.light_green_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_light_green;
			spinnerImageDrawable = R.drawable.light_green_border_spinner_image;
		}
			break;
		case 6: {
			buttonDrawable = R.drawable.brown_button_drawable;
			textColor = R.color.brown;
			backgroundColor = R.color.brown_variant;
			lightButtonDrawable = R.drawable.brown_light_button_drawable;
			lightBackgroundColor2 = R.color.brown_light;
			lightBackgroundColor = R.color.brown_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_brown;
			spinnerImageDrawable = R.drawable.brown_border_spinner_image;
		}
			break;
		case 7: {
			buttonDrawable = R.drawable.light_blue_button_drawable;
			textColor = R.color.light_blue;
			backgroundColor = R.color.light_blue_variant;
			lightButtonDrawable = R.drawable.light_blue_light_button_drawable;
			lightBackgroundColor2 = R.color.light_blue_light;
			lightBackgroundColor = R.color.light_blue_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_light_blue;
			spinnerImageDrawable = R.drawable.light_blue_border_spinner_image;
		}
			break;

		default:
			buttonDrawable = R.drawable.saffron_button_drawable;
			textColor = R.color.saffron;
			backgroundColor = R.color.saffron_variant;
			lightButtonDrawable = R.drawable.saffron_light_button_drawable;
			lightBackgroundColor2 = R.color.saffron_light;
			lightBackgroundColor = R.color.saffron_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_saffron;
			spinnerImageDrawable = R.drawable.saffron_border_spinner_image;

		}

	}

	// update the backgrounds according to the theme selected
	@SuppressWarnings("deprecation")
	private void applyThemeBackgrounds() {
		// View.setBackground exists from API level 16, so older devices use the deprecated
		// setBackgroundDrawable. Both branches give the digit, dot and plus/minus buttons and
		// fromToMarginLabel the main drawable, and give the backspace, swap, home and palette
		// buttons the light drawable.
		if (Build.VERSION.SDK_INT < 16) {
			// button main color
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

			// button second color
			backSpaceButtonLayout.setBackgroundDrawable(getResources()
					.getDrawable(lightButtonDrawable));
			swapButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					lightButtonDrawable));
			homeButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					lightButtonDrawable));
			paletteButtonLayout.setBackgroundDrawable(getResources()
					.getDrawable(lightButtonDrawable));
			fromToMarginLabel
					.setBackgroundDrawable(getResources().getDrawable(
							buttonDrawable));

		} else {
			// button main color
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

			// button second color
			backSpaceButtonLayout.setBackground(getResources().getDrawable(
					lightButtonDrawable));
			swapButtonLayout.setBackground(getResources().getDrawable(
					lightButtonDrawable));
			homeButtonLayout.setBackground(getResources().getDrawable(
					lightButtonDrawable));
			paletteButtonLayout.setBackground(getResources().getDrawable(
					lightButtonDrawable));
			fromToMarginLabel.setBackground(getResources().getDrawable(
					buttonDrawable));

		}

		// main buttons area
		mainButtonsLayout.setBackgroundColor(getResources().getColor(
				backgroundColor));

		// side buttons area
		sideButtonsLayout.setBackgroundColor(getResources().getColor(
				lightBackgroundColor));

		// Configuration orientation 1 is ORIENTATION_PORTRAIT. In landscape the ads area is not
		// recolored here.
		if (getResources().getConfiguration().orientation == 1) { // portrait only
			// region which holds the ads
			adsLayout.setBackgroundColor(getResources().getColor(
					lightBackgroundColor));
		}

		// border spinner image
		toSpinnerImage.setImageResource(spinnerImageDrawable);

		// "to" part of the screen
		toLabel.setTextColor(getResources().getColor(textColor));
		// Only the to side of the screen takes the palette text color. No from-side view is
		// recolored in this method.
		toValueText.setTextColor(getResources().getColor(textColor));
		toEnglishSpinnerText.setTextColor(getResources().getColor(textColor));
		toSpinnerText.setTextColor(getResources().getColor(textColor));

	}

	// creates the dialog for showing the box which has the list of Units
	// defining the scale
	public void showUnitDialog(String fromOrTo) {
		// custom dialog
		Dialog dialog = new Dialog(UnitEnergyConvertActivity.this);

		// Each call inflates fresh rows and a fresh categoryRadioButtons array. Nothing carries
		// over from an earlier dialog except fromIndex and toIndex.
		dialog.setTitle(getResources().getString(R.string.select_a_unit));

		LinearLayout dialogMainLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.common_unit_category_layout, null);
		dialogMainLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout dialogParentLayout = (LinearLayout) dialogMainLayout
				.findViewById(R.id.parent_unit_category_linear_layout);
		LinearLayout dialogChildLayout[] = new LinearLayout[fullUnitNames.length];
		TextView singleRowTextView[] = new TextView[fullUnitNames.length];
		TextView singleRowBorderTextView[] = new TextView[fullUnitNames.length];
		categoryRadioButtons = new RadioButton[fullUnitNames.length];

		for (int i = 0; i < fullUnitNames.length; i++) {
			dialogChildLayout[i] = (LinearLayout) getLayoutInflater().inflate(
					R.layout.unit_category_template_layout, null);
			singleRowTextView[i] = (TextView) dialogChildLayout[i]
					.findViewById(R.id.template_unit_category_text_view);

			// border
			singleRowBorderTextView[i] = (TextView) dialogChildLayout[i]
					.findViewById(R.id.template_unit_category_border_text);
			// The last row hides its border view, so only rows that have another row below them
			// show one.
			if (i == fullUnitNames.length - 1) {
				singleRowBorderTextView[i].setVisibility(View.GONE);

			}

			// text
			singleRowTextView[i].setText(abbreviations[i] + " - "
					+ fullUnitNames[i]);
			singleRowTextView[i].setTypeface(typeface);

			// radio buttons
			categoryRadioButtons[i] = (RadioButton) dialogChildLayout[i]
					.findViewById(R.id.template_unit_category_spinner);
			categoryRadioButtons[i].setButtonDrawable(getResources()
					.getDrawable(radioButtonDrawable));
			// The view id is set to the row index. onRadioButtonClickFrom and onRadioButtonClickTo
			// read it back as the new unit index, so ids 0 to 13 stand for units here, not for
			// layout ids.
			categoryRadioButtons[i].setId(i);

		}
		for (int i = 0; i < fullUnitNames.length; i++) {

			// Any fromOrTo other than from, ignoring case, takes the to branch: the radio at
			// toIndex is checked and the listeners are built with to.
			if (fromOrTo.equalsIgnoreCase("from")) {
				// fromIndex must be below fullUnitNames.length, or this lookup goes past the end
				// of the array; the same applies to toIndex in the other branch.
				categoryRadioButtons[fromIndex].setChecked(true);
				categoryRadioButtons[i]
						.setOnClickListener(new UnitRadioClickListener(
								UnitEnergyConvertActivity.this, "from", dialog));
			} else {
				categoryRadioButtons[toIndex].setChecked(true);
				categoryRadioButtons[i]
						.setOnClickListener(new UnitRadioClickListener(
								UnitEnergyConvertActivity.this, "to", dialog));
			}

			if (Build.VERSION.SDK_INT < 16) {
				dialogChildLayout[i].setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.touch_color_change_drawable));
			} else {

				dialogChildLayout[i].setBackground(getResources().getDrawable(
						R.drawable.touch_color_change_drawable));

			}
			// A tap anywhere on the row goes to UnitRowClickListener with this row's index. This
			// is separate from the listener on the row's radio button.
			dialogChildLayout[i]
					.setOnClickListener(new UnitRowClickListener(
							UnitEnergyConvertActivity.this, fromOrTo, i, dialog));
			dialogParentLayout.addView(dialogChildLayout[i]);
		}

		dialog.setContentView(dialogMainLayout);

		dialog.show();

	}

	// shows the full text of a Unit in a dialog, titled with the "from" or the
	// "to" unit name
	public void showTextDialog(String fromTo, String fullExpansion) {

		// A null text is replaced with an empty string, so setText below always gets a string.
		if (fullExpansion == null) {
			fullExpansion = "";
		}
		// custom dialog
		Dialog dialog = new Dialog(UnitEnergyConvertActivity.this);

		// Only from selects fromIndex's name. to, incompatible and any other value give the dialog
		// toIndex's name as its title.
		if (fromTo.equalsIgnoreCase("from")) {
			dialog.setTitle(fullUnitNames[fromIndex]);
		} else {
			dialog.setTitle(fullUnitNames[toIndex]);
		}

		LinearLayout dialogMainLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.common_unit_text_expansion_layout, null);
		dialogMainLayout.setOrientation(LinearLayout.VERTICAL);
		Button okButton = (Button) dialogMainLayout
				.findViewById(R.id.unit_text_expansion_ok_button);
		TextView expansionText_textView = (TextView) dialogMainLayout
				.findViewById(R.id.unit_text_expansion_text_view);
		expansionText_textView.setText(fullExpansion);
		expansionText_textView.setTypeface(typeface);
		// setTextSize with unit 0, TypedValue.COMPLEX_UNIT_PX, takes the pixel value that
		// getDimension returns, so the incompatible text uses the main screen size without a
		// second scaling.
		if (fromTo.equalsIgnoreCase("incompatible")) {
			expansionText_textView.setTextSize(0, getResources().getDimension(
					R.dimen.main_screen_text_size));
		}
		okButton.setTypeface(typeface);
		// The OK button uses the same API-level split as applyThemeBackgrounds and takes
		// buttonDrawable, which onResume has already filled.
		if (Build.VERSION.SDK_INT < 16) {
			okButton.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
		} else {
			okButton.setBackground(getResources().getDrawable(buttonDrawable));
		}
		okButton.setOnClickListener(new DialogDismissListener(
				UnitEnergyConvertActivity.this, dialog));

		dialog.setContentView(dialogMainLayout);

		dialog.show();

	}

	// the entry point of the activity ......all the views are loaded and
	// displayed on the screen
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.energy_unit_calculation_activity);

		// get the units

		Intent intent = getIntent();
		// getStringArrayExtra returns null when energy_units is absent. showUnitDialog and the
		// radio handlers read fullUnitNames.length, so the launching intent has to supply this
		// array.
		fullUnitNames = intent.getStringArrayExtra("energy_units");
		abbreviations = getResources()
				.getStringArray(R.array.energy_array_abbr);
		englishNames = getResources().getStringArray(
				R.array.energy_array_english);

		// bindViews must come before applyTypeface and before every view call below, since they
		// all use the bound fields.
		bindViews();
		applyTypeface();
		initialTextSize = fromValueInput.getTextSize();

		// Indices 0 and 1 here match the fromIndex and toIndex defaults, so the labels name the
		// units of the first result.
		fromSpinnerText.setText(abbreviations[0]);
		toSpinnerText.setText(abbreviations[1]);

		fromSpinnerEnglishText.setText(englishNames[0]);
		toEnglishSpinnerText.setText(englishNames[1]);

		backSpaceButtonLayout.setOnLongClickListener(backspaceLongClickListener);
		// TYPE_NULL keeps the soft keyboard from editing the field. Its text still changes through
		// setText from the keypad handler.
		fromValueInput.setInputType(InputType.TYPE_NULL);
		fromValueInput.setOnClickListener(inputClickListener);
		toValueText.setOnClickListener(outputClickListener);
		fromValueInput.addTextChangedListener(conversionWatcher);

		// Fills the output once for the starting text, because a text watcher only hears later
		// changes.
		updateResult();

		// ----------------------- ADS-------------------------//
		AdManager.showBanner(getApplicationContext(), adsLayout);

		AdManager.showInterstitial(getApplicationContext());

	}

	// when one of the calculator buttons is clicked ...generates proper input
	public void buttonClickEventEnergy(View button) {

		// Each case passes the current text and one key to DigitInputHelper.applyKey and writes
		// back what it returns, and setText then reaches the watcher registered in onCreate. The
		// keys are digit strings, a dot, plusMinus and del. An id with no case leaves the text
		// unchanged.
		switch (button.getId()) {

		case R.id.unit_seven_button_layout_energy:

			fromValueInput.setText(DigitInputHelper.applyKey(
					fromValueInput.getText().toString(), "7"));

			break;

		case R.id.unit_eight_button_layout_energy:
			fromValueInput.setText(DigitInputHelper.applyKey(
					fromValueInput.getText().toString(), "8"));
			break;

		case R.id.unit_nine_button_layout_energy:
			fromValueInput.setText(DigitInputHelper.applyKey(
					fromValueInput.getText().toString(), "9"));

			break;

		case R.id.unit_four_button_layout_energy:

			fromValueInput.setText(DigitInputHelper.applyKey(
					fromValueInput.getText().toString(), "4"));

			break;

		case R.id.unit_five_button_layout_energy:

			fromValueInput.setText(DigitInputHelper.applyKey(
					fromValueInput.getText().toString(), "5"));

			break;

		case R.id.unit_six_button_layout_energy:

			fromValueInput.setText(DigitInputHelper.applyKey(
					fromValueInput.getText().toString(), "6"));

			break;

		case R.id.unit_one_button_layout_energy:

			fromValueInput.setText(DigitInputHelper.applyKey(
					fromValueInput.getText().toString(), "1"));
			break;

		case R.id.unit_two_button_layout_energy:
			fromValueInput.setText(DigitInputHelper.applyKey(
					fromValueInput.getText().toString(), "2"));

			break;

		case R.id.unit_three_button_layout_energy:

			fromValueInput.setText(DigitInputHelper.applyKey(
					fromValueInput.getText().toString(), "3"));

			break;

		case R.id.unit_dot_button_layout_energy:

			fromValueInput.setText(DigitInputHelper.applyKey(
					fromValueInput.getText().toString(), "."));

			break;

		case R.id.unit_zero_button_layout_energy:

			fromValueInput.setText(DigitInputHelper.applyKey(
					fromValueInput.getText().toString(), "0"));

			break;

		case R.id.unit_plus_minus_button_layout_energy:

			fromValueInput.setText(DigitInputHelper.applyKey(
					fromValueInput.getText().toString(), "plusMinus"));

			break;

		case R.id.unit_back_space_button_layout_energy:

			fromValueInput.setText(DigitInputHelper.applyKey(
					fromValueInput.getText().toString(), "del"));

			break;

		}

		// Moves the cursor to the end of the current text after every press, including presses
		// whose id matched no case.
		fromValueInput.setSelection(fromValueInput.getText().length());

	}

	// swaps the "from" and the "to" units
	public void swapClickEventEnergy(View button) {
		// input remains the same;

		fromSpinnerText.setText(abbreviations[toIndex]);
		// The labels are set from the indices before the swap, so each side shows the other's
		// current unit. Moving these lines below the swap would leave the labels as they were
		// while the indices changed.
		fromSpinnerEnglishText.setText(englishNames[toIndex]);

		toSpinnerText.setText(abbreviations[fromIndex]);
		toEnglishSpinnerText.setText(englishNames[fromIndex]);

		// refresh the swapped unit texts
		ViewEffects.applySwapEffect(UnitEnergyConvertActivity.this, fromSpinnerText);
		ViewEffects.applySwapEffect(UnitEnergyConvertActivity.this, toSpinnerText);
		ViewEffects.applySwapEffect(UnitEnergyConvertActivity.this,
				fromSpinnerEnglishText);
		ViewEffects.applySwapEffect(UnitEnergyConvertActivity.this,
				toEnglishSpinnerText);

		// swap the index
		int temp = toIndex;
		toIndex = fromIndex;
		fromIndex = temp;
		// Recomputes with the same input. Example: 1000 from unit 6 to unit 8 shows 1.000, and
		// after the swap, 1000 from unit 8 to unit 6 shows 1000000.000.
		updateResult();

	}

	// closes this screen
	public void homeClickEventEnergy(View button) {
		this.finish();

	}

	// opens the theme selection screen
	public void paletteClickEventEnergy(View button) {
		// When this activity comes back to the front after the started screen, onResume reloads
		// the palette index and repaints.
		Intent paletteActivityIntent = new Intent(getApplicationContext(),
				UnitColorChangeActivity.class);
		startActivity(paletteActivityIntent);
	}

	// invokes the unit selection dialog
	public void invoke_unit_spinner_energy(View spinner) {
		// Only the from and to layouts open a dialog. A view with any other id does nothing.
		switch (spinner.getId()) {
		case R.id.unit_from_layout_view_energy:
			showUnitDialog("from");
			break;
		case R.id.unit_to_layout_view_energy:
			showUnitDialog("to");
			break;
		}
	}

	public void onRadioButtonClickFrom(View fromSpinnerUnit) {
		// The radio's view id is the unit index set in showUnitDialog, and it is used directly to
		// index abbreviations, englishNames and the radio array. Only fromIndex and the two from
		// labels change here; this method does not call updateResult.
		fromIndex = ((RadioButton) fromSpinnerUnit).getId();
		fromSpinnerText.setText(abbreviations[fromIndex]);
		fromSpinnerEnglishText.setText(englishNames[fromIndex]);
		// Leaves exactly one radio checked, the one for the chosen unit, and unchecks every other
		// radio in the open dialog.
		for (int i = 0; i < fullUnitNames.length; i++) {
			if (i == fromIndex) {
				categoryRadioButtons[i].setChecked(true);

			} else {
				categoryRadioButtons[i].setChecked(false);
			}
		}

	}

	public void onRadioButtonClickTo(View toSpinnerUnit) {
		// Works like onRadioButtonClickFrom, for toIndex and the to labels.
		toIndex = ((RadioButton) toSpinnerUnit).getId();
		toSpinnerText.setText(abbreviations[toIndex]);
		toEnglishSpinnerText.setText(englishNames[toIndex]);
		for (int i = 0; i < fullUnitNames.length; i++) {
			if (i == toIndex) {
				categoryRadioButtons[i].setChecked(true);
			} else {
				categoryRadioButtons[i].setChecked(false);
			}
		}

	}

	// load the saved palette first time, and when resuming the app
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and on every return to this screen. The palette must load before
		// applyThemeBackgrounds, because the resource-id fields are 0 until selectPaletteResources
		// fills them, and looking up resource id 0 throws.
		loadSavedPalette();

		applyThemeBackgrounds();
		// The row effects follow the theme backgrounds, row by row from A to D.
		applyNumberBackgroundsA();
		applyNumberBackgroundsB();
		applyNumberBackgroundsC();
		applyNumberBackgroundsD();
	}

	@Override
	public EditText getInputField() {
		// Returns the same EditText that bindViews bound, which the keypad handler writes and the
		// watcher observes, to callers that reach this activity through its interface.
		return fromValueInput;
	}
}
