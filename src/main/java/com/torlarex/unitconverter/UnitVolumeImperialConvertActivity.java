/*
 * Converts a number typed on an on-screen keypad from one volume unit to another, with units
 * identified by indices 0 to 14. Keypad presses go through DigitInputHelper into fromEditText,
 * where a text watcher is attached. updateResult parses that text and calls convertToBaseUnit.
 * That method picks a from-method by fromIndex, and the from-method multiplies by a single factor
 * chosen by toIndex; the result is shown with three decimals. fromIndex and toIndex are the shared
 * state: the radio-button handlers and the swap button write them, and every conversion method
 * reads them. onCreate binds views and labels, and onResume reloads the stored palette choice and
 * repaints colours and touch effects each time the activity comes to the front.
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
import android.view.LayoutInflater;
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
 * The activity passes itself as `this` to each helper listener and view-effect call, and
 * implements the two interfaces those helpers work with; getInputField at the bottom overrides an
 * interface method.
 */
public class UnitVolumeImperialConvertActivity extends Activity implements KeypadConverter, UnitPicker {
	/**
	 * Holds the typed value that updateResult parses. onCreate sets its input type to TYPE_NULL,
	 * so its text changes through the keypad handler rather than a soft keyboard.
	 */
	EditText fromEditText;
	/**
	 * toValueText shows the formatted result. The spinner texts show abbreviations, and the
	 * English texts show English names, for the current fromIndex and toIndex.
	 */
	TextView toValueText, fromLabel, toLabel, fromToMarginLabel, fromSpinnerText, toSpinnerText, sevenText, eightText, nineText, fourText, fiveText,
			sixText, oneText, twoText, threeText, dotText, zeroText, plusMinusText, fromSpinnerEnglishText, toSpinnerEnglishText;
	/**
	 * Rebuilt on every showUnitSelectionDialog call, one button per unit. Each button's view id is
	 * set to its unit index, so the radio click handlers recover the index with getId.
	 */
	RadioButton[] categoryRadioButtons;
	/**
	 * Parallel arrays indexed by unit index. unitNames comes from the launching intent and the
	 * other two from resources. The selection dialog reads unitAbbreviations[i] for every i below
	 * unitNames.length, so the resource arrays must be at least as long and in the same order.
	 */
	String[] unitNames, unitAbbreviations, unitEnglishNames;
	LinearLayout oneButtonLayout, twoButtonLayout, threeButtonLayout, fourButtonLayout, fiveButtonLayout, sixButtonLayout, sevenButtonLayout,
			eightButtonLayout, nineButtonLayout, zeroButtonLayout, dotButtonLayout, swapButtonLayout, backSpaceButtonLayout, plusMinusButtonLayout,
			paletteButtonLayout, homeButtonLayout, fromLayout, toLayout, mainButtonsLayout, sideButtonsLayout, adsLayout;
	/**
	 * Loaded once in applyTypeface and reused by both dialogs; it is null until onCreate reaches
	 * applyTypeface.
	 */
	Typeface typeface;
	/**
	 * Set in onCreate to fromEditText's text size as measured after the typeface is applied.
	 */
	float textSize = 0;
	/**
	 * Preferences file that stores the palette choice; it is reopened on every onResume through
	 * loadPaletteColor.
	 */
	SharedPreferences palettePrefs;
	/**
	 * fromIndex and toIndex start at 0 and 1, matching the labels onCreate writes, so the first
	 * result converts unit 0 into unit 1. The other ints are resource ids filled by
	 * applyPaletteDrawables and stay 0 until the first onResume.
	 */
	int fromIndex = 0, toIndex = 1, buttonDrawable = 0, primaryColor = 0, variantColor = 0, lightVariantColor = 0, lightButtonDrawable = 0,
			lightColor = 0, radioButtonDrawable = 0, spinnerImageDrawable = 0, paletteColorIndex = 0;
	/**
	 * Receives the palette's spinner image in applyThemeColors.
	 */
	ImageView toSpinnerImage;

	/**
	 * Attached to the back-space key in onCreate and given this activity, whose getInputField
	 * exposes the input field.
	 */
	View.OnLongClickListener longClickListener = new ClearInputLongClickListener(this);
	/**
	 * The "from" and "to" tags match the side identifiers that showTextDialog and
	 * showUnitSelectionDialog compare case-insensitively.
	 */
	View.OnClickListener fromClickListener = new TextExpansionClickListener(this, "from");
	View.OnClickListener toClickListener = new TextExpansionClickListener(this, "to");
	/**
	 * Registered on fromEditText in onCreate, so it sees every setText made by the keypad handler.
	 */
	TextWatcher textWatcher = new InputTextWatcher(this);

	// Converts the input from the selected "from" unit to the selected "to" unit and returns the result
	private Double convertToBaseUnit(Double outputValue, Double calculationValue) {
		// The whole dispatch sits in a try with an empty catch, so if anything throws, the method
		// returns calculationValue exactly as passed in; updateResult passes 0.0, which then
		// displays as 0.000.
		try {
			// Equal indices return the input unchanged. Each from-method has no branch for its own
			// index, so it would also return the value as given.
			if (fromIndex == toIndex) {
				calculationValue = outputValue;
			} else {
				// The value is converted in one step from source to target with a single factor,
				// not through a shared intermediate unit. A fromIndex outside 0 to 14 matches no
				// case and leaves calculationValue as passed.
				switch (fromIndex) {
					case 0:
						calculationValue = fromMillilitres(outputValue);
						break;
					case 1:
						calculationValue = fromCubicMetres(outputValue);
						break;
					case 2:
						calculationValue = fromCubicCentimetres(outputValue);
						break;
					case 3:
						calculationValue = fromCentilitres(outputValue);
						break;
					case 4:
						calculationValue = fromLitres(outputValue);
						break;
					case 5:
						calculationValue = fromCubicInches(outputValue);
						break;
					case 6:
						calculationValue = fromCubicFeet(outputValue);
						break;
					case 7:
						calculationValue = fromCubicYards(outputValue);
						break;
					case 8:
						calculationValue = fromGallonsUk(outputValue);
						break;
					case 9:
						calculationValue = fromPintsUk(outputValue);
						break;
					case 10:
						calculationValue = fromFluidOuncesUk(outputValue);
						break;
					case 11:
						calculationValue = fromGillsUk(outputValue);
						break;
					case 12:
						calculationValue = fromTablespoons(outputValue);
						break;
					case 13:
						calculationValue = fromTeaspoons(outputValue);
						break;
					case 14:
						calculationValue = fromOilBarrels(outputValue);
						break;
				}
			}
		} catch (Exception ex) {
		}
		return calculationValue;
	}

	// Applies touch effects to the one, two, three and palette buttons
	final void applyThirdTouchEffects() {
		// onResume calls all four row methods after applyThemeColors, so effects are reattached
		// each time the buttons get fresh palette backgrounds.
		ViewEffects.applyThirdRowEffect(this, oneButtonLayout);
		ViewEffects.applyThirdRowEffect(this, twoButtonLayout);
		ViewEffects.applyThirdRowEffect(this, threeButtonLayout);
		ViewEffects.applyThirdRowEffect(this, paletteButtonLayout);
	}

	// Applies touch effects to the four, five, six and swap buttons
	final void applySecondTouchEffects() {
		// Same pattern as the third row, using the second-row effect for the middle digit keys and
		// the swap key.
		ViewEffects.applySecondRowEffect(this, fourButtonLayout);
		ViewEffects.applySecondRowEffect(this, fiveButtonLayout);
		ViewEffects.applySecondRowEffect(this, sixButtonLayout);
		ViewEffects.applySecondRowEffect(this, swapButtonLayout);
	}

	// Applies touch effects to the seven, eight, nine and back space buttons
	final void applyFirstTouchEffects() {
		// The back-space key shares the first-row effect with the digits 7, 8 and 9 on its row.
		ViewEffects.applyFirstRowEffect(this, sevenButtonLayout);
		ViewEffects.applyFirstRowEffect(this, eightButtonLayout);
		ViewEffects.applyFirstRowEffect(this, nineButtonLayout);
		ViewEffects.applyFirstRowEffect(this, backSpaceButtonLayout);
	}

	// Applies touch effects to the dot, zero, plus/minus and home buttons
	final void applyFourthTouchEffects() {
		// The home key is grouped with dot, zero and plus/minus under the fourth-row effect.
		ViewEffects.applyFourthRowEffect(this, dotButtonLayout);
		ViewEffects.applyFourthRowEffect(this, zeroButtonLayout);
		ViewEffects.applyFourthRowEffect(this, plusMinusButtonLayout);
		ViewEffects.applyFourthRowEffect(this, homeButtonLayout);
	}

	// Converts the input from unit 14 to the target unit and returns the result
	private Double fromOilBarrels(Double outputValue) {
		// The branches are tried in order, and only the one matching toIndex multiplies. For
		// example, 2 in source unit 14 with toIndex 4 gives 2 × 158.9873 = 317.9746, shown as
		// 317.975. A toIndex of 14 or any other value with no branch returns the input unchanged.
		if (toIndex == 0) {
			outputValue *= 158987.3;
		} else if (toIndex == 1) {
			outputValue *= 0.1589873;
		} else if (toIndex == 2) {
			outputValue *= 158987.3;
		} else if (toIndex == 3) {
			outputValue *= 15898.73;
		} else if (toIndex == 4) {
			outputValue *= 158.9873;
		} else if (toIndex == 5) {
			outputValue *= 9702.002999999999;
		} else if (toIndex == 6) {
			outputValue *= 5.614583;
		} else if (toIndex == 7) {
			outputValue *= 0.2079475;
		} else if (toIndex == 8) {
			outputValue *= 34.972319999999996;
		} else if (toIndex == 9) {
			outputValue *= 279.7785;
		} else if (toIndex == 10) {
			outputValue *= 5595.571;
		} else if (toIndex == 11) {
			outputValue *= 1119.114;
		} else if (toIndex == 12) {
			outputValue *= 10752;
		} else if (toIndex == 13) {
			outputValue *= 32256;
		}
		return outputValue;
	}

	/**
	 * Returns the value scaled by the factor for toIndex; index 13 has no branch and passes
	 * through. For example, 3 with toIndex 12 gives 3 × 0.3333335 = 1.0000005, displayed as 1.000.
	 */
	private Double fromTeaspoons(Double outputValue) {
		if (toIndex == 0) {
			outputValue *= 4.928922;
		} else if (toIndex == 1) {
			outputValue *= 0.0000049289220;
		} else if (toIndex == 2) {
			outputValue *= 4.9289220;
		} else if (toIndex == 3) {
			outputValue *= 0.49289220;
		} else if (toIndex == 4) {
			outputValue *= 0.0049289220;
		} else if (toIndex == 5) {
			outputValue *= 0.30078130000000003;
		} else if (toIndex == 6) {
			outputValue *= 0.00017406320;
		} else if (toIndex == 7) {
			outputValue *= 0.000006446786;
		} else if (toIndex == 8) {
			outputValue *= 0.0010842110;
		} else if (toIndex == 9) {
			outputValue *= 0.0086736890;
		} else if (toIndex == 10) {
			outputValue *= 0.17347379999999998;
		} else if (toIndex == 11) {
			outputValue *= 0.03469476;
		} else if (toIndex == 12) {
			outputValue *= 0.3333335;
		} else if (toIndex == 14) {
			outputValue *= 0.00003100199;
		}
		return outputValue;
	}

	/**
	 * Index 13 is multiplied by 2.999999, so 2 becomes 5.999998, which the three-decimal format in
	 * updateResult shows as 6.000. Index 12 has no branch and passes through.
	 */
	private Double fromTablespoons(Double outputValue) {
		if (toIndex == 0) {
			outputValue *= 14.786760000000001;
		} else if (toIndex == 1) {
			outputValue *= 0.00001478676;
		} else if (toIndex == 2) {
			outputValue *= 14.786760000000001;
		} else if (toIndex == 3) {
			outputValue *= 1.478676;
		} else if (toIndex == 4) {
			outputValue *= 0.014786760000000001;
		} else if (toIndex == 5) {
			outputValue *= 0.90234370;
		} else if (toIndex == 6) {
			outputValue *= 0.0005221894;
		} else if (toIndex == 7) {
			outputValue *= 0.00001934035;
		} else if (toIndex == 8) {
			outputValue *= 0.003252632;
		} else if (toIndex == 9) {
			outputValue *= 0.02602106;
		} else if (toIndex == 10) {
			outputValue *= 0.5204212;
		} else if (toIndex == 11) {
			outputValue *= 0.1040842;
		} else if (toIndex == 13) {
			outputValue *= 2.999999;
		} else if (toIndex == 14) {
			outputValue *= 0.00009300592;
		}
		return outputValue;
	}

	/**
	 * Several factors here are exact; for example, 4 with toIndex 9 gives 4 × 0.25 = 1.000 and
	 * with toIndex 10 gives 20.000. Index 11 has no branch.
	 */
	private Double fromGillsUk(Double outputValue) {
		if (toIndex == 0) {
			outputValue *= 142.0653;
		} else if (toIndex == 1) {
			outputValue *= 0.0001420653;
		} else if (toIndex == 2) {
			outputValue *= 142.0653;
		} else if (toIndex == 3) {
			outputValue *= 14.206529999999999;
		} else if (toIndex == 4) {
			outputValue *= 0.1420653;
		} else if (toIndex == 5) {
			outputValue *= 8.669359;
		} else if (toIndex == 6) {
			outputValue *= 0.005016987999999999;
		} else if (toIndex == 7) {
			outputValue *= 0.0001858144;
		} else if (toIndex == 8) {
			outputValue *= 0.03125;
		} else if (toIndex == 9) {
			outputValue *= 0.25;
		} else if (toIndex == 10) {
			outputValue *= 5;
		} else if (toIndex == 12) {
			outputValue *= 9.6;
		} else if (toIndex == 13) {
			outputValue *= 28.82;
		} else if (toIndex == 14) {
			outputValue *= 0.0008935638;
		}
		return outputValue;
	}

	/**
	 * Index 10 has no branch. For example, 10 with toIndex 11 gives 10 × 0.2 = 2.000, and 20 with
	 * toIndex 9 gives 0.9999998, rounded to 1.000 on display.
	 */
	private Double fromFluidOuncesUk(Double outputValue) {
		if (toIndex == 0) {
			outputValue *= 28.413;
		} else if (toIndex == 1) {
			outputValue *= 0.00002841306;
		} else if (toIndex == 2) {
			outputValue *= 28.413;
		} else if (toIndex == 3) {
			outputValue *= 2.8413;
		} else if (toIndex == 4) {
			outputValue *= 0.028413;
		} else if (toIndex == 5) {
			outputValue *= 1.73387;
		} else if (toIndex == 6) {
			outputValue *= 0.001003398;
		} else if (toIndex == 7) {
			outputValue *= 0.00003716288;
		} else if (toIndex == 8) {
			outputValue *= 0.006249999;
		} else if (toIndex == 9) {
			outputValue *= 0.04999999;
		} else if (toIndex == 11) {
			outputValue *= 0.2;
		} else if (toIndex == 12) {
			outputValue *= 1.92;
		} else if (toIndex == 13) {
			outputValue *= 5.7645;
		} else if (toIndex == 14) {
			outputValue *= 0.0001787128;
		}
		return outputValue;
	}

	/**
	 * Index 9 has no branch. For example, 8 with toIndex 8 gives 8 × 0.125 = 1.000, and 1 with
	 * toIndex 10 gives 20.000.
	 */
	private Double fromPintsUk(Double outputValue) {
		if (toIndex == 0) {
			outputValue *= 568.2613;
		} else if (toIndex == 1) {
			outputValue *= 0.0005682613;
		} else if (toIndex == 2) {
			outputValue *= 568.2613;
		} else if (toIndex == 3) {
			outputValue *= 56.82613;
		} else if (toIndex == 4) {
			outputValue *= 0.5682613;
		} else if (toIndex == 5) {
			outputValue *= 34.677440000000004;
		} else if (toIndex == 6) {
			outputValue *= 0.02006796;
		} else if (toIndex == 7) {
			outputValue *= 0.0007432577;
		} else if (toIndex == 8) {
			outputValue *= 0.125;
		} else if (toIndex == 10) {
			outputValue *= 20;
		} else if (toIndex == 11) {
			outputValue *= 4;
		} else if (toIndex == 12) {
			outputValue *= 38.430410;
		} else if (toIndex == 13) {
			outputValue *= 115.29119999999999;
		} else if (toIndex == 14) {
			outputValue *= 0.003574256;
		}
		return outputValue;
	}

	/**
	 * Index 8 has no branch. Index 9 uses 7.999999, so 1 becomes 7.999999 and displays as 8.000
	 * after rounding to three decimals.
	 */
	private Double fromGallonsUk(Double outputValue) {
		if (toIndex == 0) {
			outputValue *= 4546.0900000;
		} else if (toIndex == 1) {
			outputValue *= 0.00454609;
		} else if (toIndex == 2) {
			outputValue *= 4546.0900000;
		} else if (toIndex == 3) {
			outputValue *= 454.60900000000004;
		} else if (toIndex == 4) {
			outputValue *= 4.5460900;
		} else if (toIndex == 5) {
			outputValue *= 277.41950;
		} else if (toIndex == 6) {
			outputValue *= 0.16054360;
		} else if (toIndex == 7) {
			outputValue *= 0.005946061;
		} else if (toIndex == 9) {
			outputValue *= 7.999999;
		} else if (toIndex == 10) {
			outputValue *= 160;
		} else if (toIndex == 11) {
			outputValue *= 32;
		} else if (toIndex == 12) {
			outputValue *= 307.4433;
		} else if (toIndex == 13) {
			outputValue *= 922.3295;
		} else if (toIndex == 14) {
			outputValue *= 0.02859404;
		}
		return outputValue;
	}

	/**
	 * Index 7 has no branch. For example, 2 with toIndex 6 gives 2 × 27 = 54.000.
	 */
	private Double fromCubicYards(Double outputValue) {
		if (toIndex == 0) {
			outputValue *= 764554.90000;
		} else if (toIndex == 1) {
			outputValue *= 0.7645549;
		} else if (toIndex == 2) {
			outputValue *= 764554.9;
		} else if (toIndex == 3) {
			outputValue *= 76455.49;
		} else if (toIndex == 4) {
			outputValue *= 764.5549;
		} else if (toIndex == 5) {
			outputValue *= 46656.01;
		} else if (toIndex == 6) {
			outputValue *= 27;
		} else if (toIndex == 8) {
			outputValue *= 168.178;
		} else if (toIndex == 9) {
			outputValue *= 1345.428;
		} else if (toIndex == 10) {
			outputValue *= 26908.57;
		} else if (toIndex == 11) {
			outputValue *= 5381.715;
		} else if (toIndex == 12) {
			outputValue *= 51705.37;
		} else if (toIndex == 13) {
			outputValue *= 155116;
		} else if (toIndex == 14) {
			outputValue *= 4.808905;
		}
		return outputValue;
	}

	/**
	 * Index 6 has no branch. For example, 27 with toIndex 7 gives 27 × 0.03703704 = 1.00000008,
	 * shown as 1.000.
	 */
	private Double fromCubicFeet(Double outputValue) {
		if (toIndex == 0) {
			outputValue *= 28316.85;
		} else if (toIndex == 1) {
			outputValue *= 0.028316849999999998;
		} else if (toIndex == 2) {
			outputValue *= 28316.85;
		} else if (toIndex == 3) {
			outputValue *= 2831.685;
		} else if (toIndex == 4) {
			outputValue *= 28.31685;
		} else if (toIndex == 5) {
			outputValue *= 1728.001;
		} else if (toIndex == 7) {
			outputValue *= 0.03703704;
		} else if (toIndex == 8) {
			outputValue *= 6.2288360;
		} else if (toIndex == 9) {
			outputValue *= 49.830690000000004;
		} else if (toIndex == 10) {
			outputValue *= 996.6139000000001;
		} else if (toIndex == 11) {
			outputValue *= 199.32280;
		} else if (toIndex == 12) {
			outputValue *= 1915.014;
		} else if (toIndex == 13) {
			outputValue *= 5745.039000000001;
		} else if (toIndex == 14) {
			outputValue *= 0.1781076;
		}
		return outputValue;
	}

	/**
	 * Index 5 has no branch. For example, 1728 with toIndex 6 gives about 0.99999965, which
	 * displays as 1.000.
	 */
	private Double fromCubicInches(Double outputValue) {
		if (toIndex == 0) {
			outputValue *= 16.387;
		} else if (toIndex == 1) {
			outputValue *= 0.00001638706;
		} else if (toIndex == 2) {
			outputValue *= 16.387059999999998;
		} else if (toIndex == 3) {
			outputValue *= 1.6387060000;
		} else if (toIndex == 4) {
			outputValue *= 0.016387060;
		} else if (toIndex == 6) {
			outputValue *= 0.0005787035;
		} else if (toIndex == 7) {
			outputValue *= 0.00002143346;
		} else if (toIndex == 8) {
			outputValue *= 0.003604649;
		} else if (toIndex == 9) {
			outputValue *= 0.028837190000000002;
		} else if (toIndex == 10) {
			outputValue *= 0.5767439000000001;
		} else if (toIndex == 11) {
			outputValue *= 0.11534880;
		} else if (toIndex == 12) {
			outputValue *= 1.108225;
		} else if (toIndex == 13) {
			outputValue *= 3.324674;
		} else if (toIndex == 14) {
			outputValue *= 0.0001030715;
		}
		return outputValue;
	}

	/**
	 * Index 4 has no branch. For example, 2.5 with toIndex 0 gives 2500, shown as 2500.000 because
	 * the format has no grouping separator.
	 */
	private Double fromLitres(Double outputValue) {
		if (toIndex == 0) {
			outputValue *= 1000;
		} else if (toIndex == 1) {
			outputValue *= 0.001;
		} else if (toIndex == 2) {
			outputValue *= 1000;
		} else if (toIndex == 3) {
			outputValue *= 100;
		} else if (toIndex == 5) {
			outputValue *= 61.023759999999996;
		} else if (toIndex == 6) {
			outputValue *= 0.035314660;
		} else if (toIndex == 7) {
			outputValue *= 0.001307951;
		} else if (toIndex == 8) {
			outputValue *= 0.219969200;
		} else if (toIndex == 9) {
			outputValue *= 1.7597540000000003;
		} else if (toIndex == 10) {
			outputValue *= 35.19508;
		} else if (toIndex == 11) {
			outputValue *= 7.039017;
		} else if (toIndex == 12) {
			outputValue *= 67.628070;
		} else if (toIndex == 13) {
			outputValue *= 202.88410;
		} else if (toIndex == 14) {
			outputValue *= 0.006289811;
		}
		return outputValue;
	}

	/**
	 * Index 3 has no branch. For example, 25 with toIndex 4 gives 25 × 0.01 = 0.25, shown as
	 * 0.250.
	 */
	private Double fromCentilitres(Double outputValue) {
		if (toIndex == 0) {
			outputValue *= 10;
		} else if (toIndex == 1) {
			outputValue *= 0.00001;
		} else if (toIndex == 2) {
			outputValue *= 10;
		} else if (toIndex == 4) {
			outputValue *= 0.01;
		} else if (toIndex == 5) {
			outputValue *= 0.6102375999999999;
		} else if (toIndex == 6) {
			outputValue *= 0.00035314660;
		} else if (toIndex == 7) {
			outputValue *= 0.00001307951;
		} else if (toIndex == 8) {
			outputValue *= 0.0021996920;
		} else if (toIndex == 9) {
			outputValue *= 0.017597540000000002;
		} else if (toIndex == 10) {
			outputValue *= 0.3519508;
		} else if (toIndex == 11) {
			outputValue *= 0.07039017;
		} else if (toIndex == 12) {
			outputValue *= 0.6762807;
		} else if (toIndex == 13) {
			outputValue *= 2.0288410;
		} else if (toIndex == 14) {
			outputValue *= 0.00006289811;
		}
		return outputValue;
	}

	/**
	 * Index 2 has no branch, and index 0 multiplies by 1, so the value is returned unchanged there
	 * too. For example, 500 with toIndex 4 gives 0.500.
	 */
	private Double fromCubicCentimetres(Double outputValue) {
		if (toIndex == 0) {
			outputValue *= 1;
		} else if (toIndex == 1) {
			outputValue *= 0.000001;
		} else if (toIndex == 3) {
			outputValue *= 0.1;
		} else if (toIndex == 4) {
			outputValue *= 0.001;
		} else if (toIndex == 5) {
			outputValue *= 0.061023759999999996;
		} else if (toIndex == 6) {
			outputValue *= 0.000035314660;
		} else if (toIndex == 7) {
			outputValue *= 0.000001307951;
		} else if (toIndex == 8) {
			outputValue *= 0.00021996920;
		} else if (toIndex == 9) {
			outputValue *= 0.001759754;
		} else if (toIndex == 10) {
			outputValue *= 0.035195080000000004;
		} else if (toIndex == 11) {
			outputValue *= 0.007039017000000001;
		} else if (toIndex == 12) {
			outputValue *= 0.06762807;
		} else if (toIndex == 13) {
			outputValue *= 0.20288409999999998;
		} else if (toIndex == 14) {
			outputValue *= 0.000006289811;
		}
		return outputValue;
	}

	/**
	 * Index 1 has no branch. For example, 0.5 with toIndex 4 gives 500.000 and with toIndex 0
	 * gives 500000.000.
	 */
	private Double fromCubicMetres(Double outputValue) {
		if (toIndex == 0) {
			outputValue *= 1000000;
		} else if (toIndex == 2) {
			outputValue *= 1000000;
		} else if (toIndex == 3) {
			outputValue *= 100000;
		} else if (toIndex == 4) {
			outputValue *= 1000;
		} else if (toIndex == 5) {
			outputValue *= 61023.7600;
		} else if (toIndex == 6) {
			outputValue *= 35.31466;
		} else if (toIndex == 7) {
			outputValue *= 1.307951;
		} else if (toIndex == 8) {
			outputValue *= 219.96920000000003;
		} else if (toIndex == 9) {
			outputValue *= 1759.7540000000001;
		} else if (toIndex == 10) {
			outputValue *= 35195.08;
		} else if (toIndex == 11) {
			outputValue *= 7039.017000000001;
		} else if (toIndex == 12) {
			outputValue *= 67628.07;
		} else if (toIndex == 13) {
			outputValue *= 202884.1;
		} else if (toIndex == 14) {
			outputValue *= 6.289811;
		}
		return outputValue;
	}

	/**
	 * Index 0 has no branch, and index 2 multiplies by 1. For example, 750 with toIndex 4 gives
	 * 0.75, shown as 0.750.
	 */
	private Double fromMillilitres(Double outputValue) {
		if (toIndex == 1) {
			outputValue *= 0.000001;
		} else if (toIndex == 2) {
			outputValue *= 1;
		} else if (toIndex == 3) {
			outputValue *= 0.1;
		} else if (toIndex == 4) {
			outputValue *= 0.001;
		} else if (toIndex == 5) {
			outputValue *= 0.061023759999999996;
		} else if (toIndex == 6) {
			outputValue *= 0.000035314660;
		} else if (toIndex == 7) {
			outputValue *= 0.000001307951;
		} else if (toIndex == 8) {
			outputValue *= 0.00021996920;
		} else if (toIndex == 9) {
			outputValue *= 0.001759754;
		} else if (toIndex == 10) {
			outputValue *= 0.035195080000000004;
		} else if (toIndex == 11) {
			outputValue *= 0.007039017000000001;
		} else if (toIndex == 12) {
			outputValue *= 0.06762807;
		} else if (toIndex == 13) {
			outputValue *= 0.20288409999999998;
		} else if (toIndex == 14) {
			outputValue *= 0.000006289811;
		}
		return outputValue;
	}

	// Binds all GUI elements of activity to Java objects
	private void bindViews() {
		// Must run after setContentView in onCreate, because findViewById looks up ids in that
		// layout; an id not present there leaves its field null and the later setup calls throw.
		fromEditText = (EditText) findViewById(R.id.unit_from_text_view_volume);
		toValueText = (TextView) findViewById(R.id.unit_to_text_view_volume);
		fromLabel = (TextView) findViewById(R.id.unit_from_label_text_view_volume);
		toLabel = (TextView) findViewById(R.id.unit_to_label_text_view_volume);
		fromToMarginLabel = (TextView) findViewById(R.id.unit_from_to_margin_text_view_volume);
		fromSpinnerText = (TextView) findViewById(R.id.unit_from_spinner_text_view_volume);
		toSpinnerText = (TextView) findViewById(R.id.unit_to_spinner_text_view_volume);
		sevenText = (TextView) findViewById(R.id.unit_seven_text_view_volume);
		eightText = (TextView) findViewById(R.id.unit_eight_text_view_volume);
		nineText = (TextView) findViewById(R.id.unit_nine_text_view_volume);
		fourText = (TextView) findViewById(R.id.unit_four_text_view_volume);
		fiveText = (TextView) findViewById(R.id.unit_five_text_view_volume);
		sixText = (TextView) findViewById(R.id.unit_six_text_view_volume);
		oneText = (TextView) findViewById(R.id.unit_one_text_view_volume);
		twoText = (TextView) findViewById(R.id.unit_two_text_view_volume);
		threeText = (TextView) findViewById(R.id.unit_three_text_view_volume);
		dotText = (TextView) findViewById(R.id.unit_dot_text_view_volume);
		zeroText = (TextView) findViewById(R.id.unit_zero_text_view_volume);
		plusMinusText = (TextView) findViewById(R.id.unit_plus_minus_text_view_volume);
		fromSpinnerEnglishText = (TextView) findViewById(R.id.unit_from_spinner_text_view_english_volume);
		toSpinnerEnglishText = (TextView) findViewById(R.id.unit_to_spinner_text_view_english_volume);
		oneButtonLayout = (LinearLayout) findViewById(R.id.unit_one_button_layout_volume);
		twoButtonLayout = (LinearLayout) findViewById(R.id.unit_two_button_layout_volume);
		threeButtonLayout = (LinearLayout) findViewById(R.id.unit_three_button_layout_volume);
		fourButtonLayout = (LinearLayout) findViewById(R.id.unit_four_button_layout_volume);
		fiveButtonLayout = (LinearLayout) findViewById(R.id.unit_five_button_layout_volume);
		sixButtonLayout = (LinearLayout) findViewById(R.id.unit_six_button_layout_volume);
		sevenButtonLayout = (LinearLayout) findViewById(R.id.unit_seven_button_layout_volume);
		eightButtonLayout = (LinearLayout) findViewById(R.id.unit_eight_button_layout_volume);
		nineButtonLayout = (LinearLayout) findViewById(R.id.unit_nine_button_layout_volume);
		zeroButtonLayout = (LinearLayout) findViewById(R.id.unit_zero_button_layout_volume);
		dotButtonLayout = (LinearLayout) findViewById(R.id.unit_dot_button_layout_volume);
		backSpaceButtonLayout = (LinearLayout) findViewById(R.id.unit_back_space_button_layout_volume);
		swapButtonLayout = (LinearLayout) findViewById(R.id.unit_swap_button_layout_volume);
		homeButtonLayout = (LinearLayout) findViewById(R.id.unit_home_button_layout_volume);
		paletteButtonLayout = (LinearLayout) findViewById(R.id.unit_palette_button_layout_volume);
		plusMinusButtonLayout = (LinearLayout) findViewById(R.id.unit_plus_minus_button_layout_volume);
		mainButtonsLayout = (LinearLayout) findViewById(R.id.unit_main_buttons_volume);
		sideButtonsLayout = (LinearLayout) findViewById(R.id.unit_side_buttons_volume);
		fromLayout = (LinearLayout) findViewById(R.id.unit_from_layout_view_volume);
		toLayout = (LinearLayout) findViewById(R.id.unit_to_layout_view_volume);
		toSpinnerImage = (ImageView) findViewById(R.id.unit_to_spinner_image_view_volume);
		adsLayout = (LinearLayout) findViewById(R.id.unit_volume_ads_layout);
	}

	// Applies typeface to font displayed in all GUI elements of activity
	private void applyTypeface() {
		// The font asset is loaded once here and kept in typeface for the dialogs. Every view
		// below is a field assigned by bindViews, so that call has to come first.
		typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		fromEditText.setTypeface(typeface, Typeface.BOLD);
		toValueText.setTypeface(typeface, Typeface.BOLD);
		fromLabel.setTypeface(typeface, Typeface.BOLD);
		toLabel.setTypeface(typeface, Typeface.BOLD);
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

	// Loads the selected color in palette
	private void loadPaletteColor() {
		// Mode private keeps the file readable only by this app.
		palettePrefs = getSharedPreferences("paletteColorDetails", Context.MODE_PRIVATE);
		// Falls back to 0 when no palette choice is stored yet, which applyPaletteDrawables maps
		// to the saffron set.
		paletteColorIndex = palettePrefs.getInt("palette_image_color", 0);
		applyPaletteDrawables();
	}

	// Applies the drawables fetched from palette
	private void applyPaletteDrawables() {
		// Each palette index from 0 to 7 fills the same eight resource-id fields from one colour
		// family. Any other stored value takes the default branch, which repeats case 0; for
		// example, a stored 3 selects the blue set, and 9 selects saffron.
		switch (paletteColorIndex) {
			case 0:
				buttonDrawable = R.drawable.saffron_button_drawable;
				primaryColor = R.color.saffron;
				variantColor = R.color.saffron_variant;
				lightButtonDrawable = R.drawable.saffron_light_button_drawable;
				lightColor = R.color.saffron_light;
				lightVariantColor = R.color.saffron_light_variant;
				radioButtonDrawable = R.drawable.custom_radio_button_saffron;
				spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
				break;
			case 1:
				buttonDrawable = R.drawable.green_button_drawable;
				primaryColor = R.color.green;
				variantColor = R.color.green_variant;
				lightButtonDrawable = R.drawable.green_light_button_drawable;
				lightColor = R.color.green_light;
				lightVariantColor = R.color.green_light_variant;
				radioButtonDrawable = R.drawable.custom_radio_button_green;
				spinnerImageDrawable = R.drawable.green_border_spinner_image;
				break;
			case 2:
				buttonDrawable = R.drawable.gold_button_drawable;
				primaryColor = R.color.gold;
				variantColor = R.color.gold_variant;
				lightButtonDrawable = R.drawable.gold_light_button_drawable;
				lightColor = R.color.gold_light;
				lightVariantColor = R.color.gold_light_variant;
				radioButtonDrawable = R.drawable.custom_radio_button_gold;
				spinnerImageDrawable = R.drawable.gold_border_spinner_image;
				break;
			case 3:
				buttonDrawable = R.drawable.blue_button_drawable;
				primaryColor = R.color.blue;
				variantColor = R.color.blue_variant;
				lightButtonDrawable = R.drawable.blue_light_button_drawable;
				lightColor = R.color.blue_light;
				lightVariantColor = R.color.blue_light_variant;
				radioButtonDrawable = R.drawable.custom_radio_button_blue;
				spinnerImageDrawable = R.drawable.blue_border_spinner_image;
				break;
			case 4:
				buttonDrawable = R.drawable.red_button_drawable;
				primaryColor = R.color.red;
				variantColor = R.color.red_variant;
				lightButtonDrawable = R.drawable.red_light_button_drawable;
				lightColor = R.color.red_light;
				lightVariantColor = R.color.red_light_variant;
				radioButtonDrawable = R.drawable.custom_radio_button_red;
				spinnerImageDrawable = R.drawable.red_border_spinner_image;
				break;
			case 5:
				buttonDrawable = R.drawable.light_green_button_drawable;
				primaryColor = R.color.light_green;
				variantColor = R.color.light_green_variant;
				lightButtonDrawable = R.drawable.light_green_light_button_drawable;
				lightColor = R.color.light_green_light;
				lightVariantColor = R.color.light_green_light_variant;
				radioButtonDrawable = R.drawable.custom_radio_button_light_green;
				spinnerImageDrawable = R.drawable.light_green_border_spinner_image;
				break;
			case 6:
				buttonDrawable = R.drawable.brown_button_drawable;
				primaryColor = R.color.brown;
				variantColor = R.color.brown_variant;
				lightButtonDrawable = R.drawable.brown_light_button_drawable;
				lightColor = R.color.brown_light;
				lightVariantColor = R.color.brown_light_variant;
				radioButtonDrawable = R.drawable.custom_radio_button_brown;
				spinnerImageDrawable = R.drawable.brown_border_spinner_image;
				break;
			case 7:
				buttonDrawable = R.drawable.light_blue_button_drawable;
				primaryColor = R.color.light_blue;
				variantColor = R.color.light_blue_variant;
				lightButtonDrawable = R.drawable.light_blue_light_button_drawable;
				lightColor = R.color.light_blue_light;
				lightVariantColor = R.color.light_blue_light_variant;
				radioButtonDrawable = R.drawable.custom_radio_button_light_blue;
				spinnerImageDrawable = R.drawable.light_blue_border_spinner_image;
				break;
			default:
				buttonDrawable = R.drawable.saffron_button_drawable;
				primaryColor = R.color.saffron;
				variantColor = R.color.saffron_variant;
				lightButtonDrawable = R.drawable.saffron_light_button_drawable;
				lightColor = R.color.saffron_light;
				lightVariantColor = R.color.saffron_light_variant;
				radioButtonDrawable = R.drawable.custom_radio_button_saffron;
				spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
				break;
		}
	}

	// Applies theme colors to the activity
	private void applyThemeColors() {
		// setBackground exists only from API 16, so older devices use setBackgroundDrawable with
		// the same drawables. The resource ids must already be loaded by loadPaletteColor; an id
		// of 0 makes getDrawable throw.
		if (Build.VERSION.SDK_INT < 16) {
			oneButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			twoButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			threeButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			fourButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			fiveButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			sixButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			sevenButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			eightButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			nineButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			zeroButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			dotButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			plusMinusButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			// The four side keys (back space, swap, home, palette) get the light drawable, while
			// the digits and sign keys get the regular one.
			backSpaceButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
			swapButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
			homeButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
			paletteButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
			fromToMarginLabel.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
		} else {
			oneButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
			twoButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
			threeButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
			fourButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
			fiveButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
			sixButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
			sevenButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
			eightButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
			nineButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
			zeroButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
			dotButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
			plusMinusButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
			backSpaceButtonLayout.setBackground(getResources().getDrawable(lightButtonDrawable));
			swapButtonLayout.setBackground(getResources().getDrawable(lightButtonDrawable));
			homeButtonLayout.setBackground(getResources().getDrawable(lightButtonDrawable));
			paletteButtonLayout.setBackground(getResources().getDrawable(lightButtonDrawable));
			fromToMarginLabel.setBackground(getResources().getDrawable(buttonDrawable));
		}
		// The digit panel takes the variant colour and the side panel the light variant.
		mainButtonsLayout.setBackgroundColor(getResources().getColor(variantColor));
		sideButtonsLayout.setBackgroundColor(getResources().getColor(lightVariantColor));
		// The ads area is tinted only in portrait; in any other orientation its background is not
		// touched here.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			adsLayout.setBackgroundColor(getResources().getColor(lightVariantColor));
		}
		// The whole "to" side (image, label, value and both unit texts) takes the palette colours
		// so the result stands out from the input side.
		toSpinnerImage.setImageResource(spinnerImageDrawable);
		toLabel.setTextColor(getResources().getColor(primaryColor));
		toValueText.setTextColor(getResources().getColor(primaryColor));
		toSpinnerEnglishText.setTextColor(getResources().getColor(primaryColor));
		toSpinnerText.setTextColor(getResources().getColor(primaryColor));
	}

	// Updates the calculated output value
	public final void updateResult() {
		// The pattern "0.000" always prints exactly three decimals and at least one integer digit,
		// with DecimalFormat's default half-even rounding; 0.25 becomes 0.250 and 1234.5 becomes
		// 1234.500.
		DecimalFormat decimalFormat = new DecimalFormat("0.000");
		// This 0.0 is what appears if convertToBaseUnit throws, because that method then returns
		// its second argument unchanged.
		Double calculationValue = 0.0;
		Double outputValue = NumberInputParser.parseOrZero(fromEditText.getText().toString());
		calculationValue = convertToBaseUnit(outputValue, calculationValue);
		// Only the text view is updated; fromIndex, toIndex and the input are left as they are.
		toValueText.setText(decimalFormat.format(calculationValue));
	}

	// Shows a dialog listing the units to choose from
	public void showUnitSelectionDialog(String fromToIdentifier) {
		final Dialog title_dialog;
		LinearLayout footerLayout;
		TextView[] categoryText, categoryTextBorder;
		LinearLayout[] childLayouts;
		// A new dialog and a new set of rows are built on every call, so categoryRadioButtons
		// always refers to the buttons of the latest dialog.
		title_dialog = new Dialog(UnitVolumeImperialConvertActivity.this);
		title_dialog.setTitle(getResources().getString(R.string.select_a_unit));
		LayoutInflater inflater = getLayoutInflater();
		footerLayout = (LinearLayout) inflater.inflate(R.layout.common_unit_category_layout, null);
		footerLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout layout = (LinearLayout) footerLayout.findViewById(R.id.parent_unit_category_linear_layout);
		// All four arrays are sized from unitNames, so the row count follows the intent's array,
		// and unitAbbreviations must have at least that many entries.
		childLayouts = new LinearLayout[unitNames.length];
		categoryText = new TextView[unitNames.length];
		categoryTextBorder = new TextView[unitNames.length];
		categoryRadioButtons = new RadioButton[unitNames.length];
		for (int i = 0; i < unitNames.length; i++) {
			childLayouts[i] = (LinearLayout) inflater.inflate(R.layout.unit_category_template_layout, null);
			categoryText[i] = (TextView) childLayouts[i].findViewById(R.id.template_unit_category_text_view);
			categoryTextBorder[i] = (TextView) childLayouts[i].findViewById(R.id.template_unit_category_border_text);
			// The final row hides its border view, so no separator follows the last unit.
			if (i == unitNames.length - 1) {
				categoryTextBorder[i].setVisibility(View.GONE);
			}
			categoryText[i].setText(unitAbbreviations[i] + " - " + unitNames[i]);
			categoryText[i].setTypeface(typeface);
			categoryRadioButtons[i] = (RadioButton) childLayouts[i].findViewById(R.id.template_unit_category_spinner);
			categoryRadioButtons[i].setButtonDrawable(getResources().getDrawable(radioButtonDrawable));
			// The view id equals the unit index, and onRadioButtonClickFrom/To read it back with
			// getId; for example, tapping the button built at i = 8 sets the chosen index to 8.
			categoryRadioButtons[i].setId(i);
		}
		for (int j = 0; j < unitNames.length; j++) {
			// Any identifier other than "from", compared case-insensitively, is handled as the
			// "to" side. The currently chosen unit's button is the one marked checked.
			if (fromToIdentifier.equalsIgnoreCase("from")) {
				categoryRadioButtons[fromIndex].setChecked(true);
				categoryRadioButtons[j].setOnClickListener(new UnitRadioClickListener(this, "from", title_dialog));
			} else {
				categoryRadioButtons[toIndex].setChecked(true);
				categoryRadioButtons[j].setOnClickListener(new UnitRadioClickListener(this, "to", title_dialog));
			}
			// Same API 16 split as applyThemeColors, here for the touch-feedback drawable on each
			// row.
			if (Build.VERSION.SDK_INT < 16) {
				childLayouts[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.touch_color_change_drawable));
			} else {
				childLayouts[j].setBackground(getResources().getDrawable(R.drawable.touch_color_change_drawable));
			}
			// Each row gets its own listener carrying the side identifier, its index j and this
			// dialog, in addition to the radio button's listener.
			childLayouts[j].setOnClickListener(new UnitRowClickListener(this, fromToIdentifier, j, title_dialog));
			layout.addView(childLayouts[j]);
		}
		// The content is set only after every row has been added, then the dialog is shown.
		title_dialog.setContentView(footerLayout);
		title_dialog.show();
	}

	// Shows the given text in a dialog titled with the selected unit name
	public void showTextDialog(String fromValue, String expansionText) {
		final Dialog title_dialog;
		LinearLayout footerLayout;
		// A null message becomes empty text, so the text view never receives null.
		if (expansionText == null) {
			expansionText = "";
		}
		title_dialog = new Dialog(this);
		// "from" titles the dialog with the from-unit's name; any other value, including
		// "incompatible", uses the to-unit's name.
		if (fromValue.equalsIgnoreCase("from")) {
			title_dialog.setTitle(unitNames[fromIndex]);
		} else {
			title_dialog.setTitle(unitNames[toIndex]);
		}
		LayoutInflater inflater = getLayoutInflater();
		footerLayout = (LinearLayout) inflater.inflate(R.layout.common_unit_text_expansion_layout, null);
		footerLayout.setOrientation(LinearLayout.VERTICAL);
		Button okButton = (Button) footerLayout.findViewById(R.id.unit_text_expansion_ok_button);
		TextView messageTextView = (TextView) footerLayout.findViewById(R.id.unit_text_expansion_text_view);
		messageTextView.setText(expansionText);
		messageTextView.setTypeface(typeface);
		// Only the "incompatible" case resizes the message, to the main-screen dimension read in
		// pixels and applied with COMPLEX_UNIT_PX.
		if (fromValue.equalsIgnoreCase("incompatible")) {
			messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.main_screen_text_size));
		}
		okButton.setTypeface(typeface);
		// The OK button takes the palette's button drawable, so this relies on onResume having
		// filled buttonDrawable.
		if (Build.VERSION.SDK_INT < 16) {
			okButton.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
		} else {
			okButton.setBackground(getResources().getDrawable(buttonDrawable));
		}
		// The listener is given this dialog.
		okButton.setOnClickListener(new DialogDismissListener(this, title_dialog));
		title_dialog.setContentView(footerLayout);
		title_dialog.show();
	}

	// Swaps the from and to unit
	public void swapClickEventVolume(View view) {
		// Swap units text and labels
		fromSpinnerText.setText(unitAbbreviations[toIndex]);
		// The labels are written from the old indices before the indices themselves are exchanged,
		// so each side shows what the other side had.
		fromSpinnerEnglishText.setText(unitEnglishNames[toIndex]);
		toSpinnerText.setText(unitAbbreviations[fromIndex]);
		toSpinnerEnglishText.setText(unitEnglishNames[fromIndex]);
		// Applying view effects to the swapped labels
		ViewEffects.applySwapEffect(this, fromSpinnerText);
		// Each of the four relabelled texts gets the swap effect.
		ViewEffects.applySwapEffect(this, toSpinnerText);
		ViewEffects.applySwapEffect(this, fromSpinnerEnglishText);
		ViewEffects.applySwapEffect(this, toSpinnerEnglishText);
		// Swapping from and to units
		int temp = toIndex;
		// Three-step exchange through temp; afterwards fromIndex holds the old toIndex and vice
		// versa.
		toIndex = fromIndex;
		fromIndex = temp;
		// The same input now converts the other way, so the result is recomputed; for example, 2
		// with units 0 and 1 swapped runs fromCubicMetres with toIndex 0 and shows 2000000.000.
		updateResult();
	}

	// Opens the color palette activity
	public void paletteClickEventVolume(View view) {
		// When the palette activity finishes and this one resumes, onResume reloads and applies
		// the new colour.
		Intent paletteIntent = new Intent(getApplicationContext(), UnitColorChangeActivity.class);
		startActivity(paletteIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.volume_unit_calculation_activity);

		// Fetching unit details from calling intent
		Intent intent = getIntent();
		// getStringArrayExtra returns null when the extra is absent, and the dialogs later read
		// unitNames.length and unitNames[index].
		unitNames = intent.getStringArrayExtra("volume_imperial_units");
		unitAbbreviations = getResources().getStringArray(R.array.volume_imperial_array_abbr);
		unitEnglishNames = getResources().getStringArray(R.array.volume_imperial_array_english);
		// Views are bound before any step below reads a view field.
		bindViews();
		// Applying typeface for all of the GUI elements in the activity
		applyTypeface();

		// Measured after applyTypeface, so it reflects the loaded font.
		textSize = fromEditText.getTextSize();
		// Indices 0 and 1 match the initial fromIndex and toIndex values.
		fromSpinnerText.setText(unitAbbreviations[0]);
		toSpinnerText.setText(unitAbbreviations[1]);

		fromSpinnerEnglishText.setText(unitEnglishNames[0]);
		toSpinnerEnglishText.setText(unitEnglishNames[1]);
		// Setting listeners for the input fields and the back space button
		backSpaceButtonLayout.setOnLongClickListener(longClickListener);

		// TYPE_NULL stops the soft keyboard from opening; text reaches the field through
		// buttonClickEventVolume.
		fromEditText.setInputType(InputType.TYPE_NULL);
		fromEditText.setOnClickListener(fromClickListener);
		toValueText.setOnClickListener(toClickListener);
		// The watcher is attached before the initial updateResult, which fills the result for the
		// starting text.
		fromEditText.addTextChangedListener(textWatcher);
		updateResult();
		// The banner goes into adsLayout; both calls receive the application context rather than
		// the activity.
		AdManager.showBanner(getApplicationContext(), adsLayout);
		AdManager.showInterstitial(getApplicationContext());
	}

	// Listener for radio button events in from unit spinner
	public void onRadioButtonClickFrom(View view) {
		// The id is the unit index assigned in showUnitSelectionDialog, so it can be used directly
		// as an array index.
		fromIndex = ((RadioButton) view).getId();
		fromSpinnerText.setText(unitAbbreviations[fromIndex]);
		fromSpinnerEnglishText.setText(unitEnglishNames[fromIndex]);
		// The buttons sit in separately inflated rows, so checking one does not uncheck the others
		// automatically; this loop leaves only fromIndex checked.
		for (int i = 0; i < unitNames.length; i++) {
			if (i == fromIndex) {
				categoryRadioButtons[i].setChecked(true);
			} else {
				categoryRadioButtons[i].setChecked(false);
			}
		}
	}

	// Listener for radio button events in to unit spinner
	public void onRadioButtonClickTo(View view) {
		// Mirrors the from handler for the target side; the id comes from setId in
		// showUnitSelectionDialog.
		toIndex = ((RadioButton) view).getId();
		toSpinnerText.setText(unitAbbreviations[toIndex]);
		toSpinnerEnglishText.setText(unitEnglishNames[toIndex]);
		// Same manual single-selection as the from side, keeping only toIndex checked.
		for (int i = 0; i < unitNames.length; i++) {
			if (i == toIndex) {
				categoryRadioButtons[i].setChecked(true);
			} else {
				categoryRadioButtons[i].setChecked(false);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The palette must be loaded before applyThemeColors reads the resource ids, and the touch
		// effects follow so they apply to the freshly set backgrounds.
		loadPaletteColor();
		applyThemeColors();
		applyFirstTouchEffects();
		applySecondTouchEffects();
		applyThirdTouchEffects();
		applyFourthTouchEffects();
	}

	// On click listener for buttons
	public void buttonClickEventVolume(View view) {
		// Each key sends the current text and a key token to DigitInputHelper.applyKey;
		// "plusMinus" and "del" are command tokens, and the rest are characters. An id with no
		// case leaves the text unchanged.
		switch (view.getId()) {
			case R.id.unit_seven_button_layout_volume:
				fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "7"));
				break;
			case R.id.unit_eight_button_layout_volume:
				fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "8"));
				break;
			case R.id.unit_nine_button_layout_volume:
				fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "9"));
				break;
			case R.id.unit_four_button_layout_volume:
				fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "4"));
				break;
			case R.id.unit_five_button_layout_volume:
				fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "5"));
				break;
			case R.id.unit_six_button_layout_volume:
				fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "6"));
				break;
			case R.id.unit_one_button_layout_volume:
				fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "1"));
				break;
			case R.id.unit_two_button_layout_volume:
				fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "2"));
				break;
			case R.id.unit_three_button_layout_volume:
				fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "3"));
				break;
			case R.id.unit_dot_button_layout_volume:
				fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "."));
				break;
			case R.id.unit_zero_button_layout_volume:
				fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "0"));
				break;
			case R.id.unit_plus_minus_button_layout_volume:
				fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "plusMinus"));
				break;
			case R.id.unit_back_space_button_layout_volume:
				fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "del"));
				break;
		}
		// After every press the cursor is placed after the last character, including when no case
		// matched.
		fromEditText.setSelection(fromEditText.getText().length());
	}

	public void homeClickEventVolume(View view) {
		// Closes this activity.
		finish();
	}

	public void invoke_unit_spinner_volume(View view) {
		// The from and to layouts open the selection dialog for their side; any other id is
		// ignored.
		switch (view.getId()) {
			case R.id.unit_from_layout_view_volume:
				showUnitSelectionDialog("from");
				break;
			case R.id.unit_to_layout_view_volume:
				showUnitSelectionDialog("to");
				break;
		}
	}

	@Override
	public EditText getInputField() {
		// Returns the same EditText the keypad writes to, giving the helper objects built with
		// this activity access to it.
		return fromEditText;
	}
}
