/*
 * Runs a force converter screen: keypad buttons edit an input field that the system keyboard does
 * not edit, and updateResult parses that text, converts it from the unit at fromUnitIndex to the
 * unit at toUnitIndex and shows it with three decimals. convertValue picks one fromX method by
 * source index, and that method picks a single multiplier by target index. The two indices are the
 * shared state: the radio handlers and the swap button change them, and the spinner labels are
 * rewritten from the abbreviation and English-name arrays at the same index. onCreate must bind
 * views before it sets fonts, listeners and the first result. onResume then reloads the saved
 * palette, resolves it to resource ids and paints the keypad with them.
 */
package com.torlarex.unitconverter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
 * Force unit converter screen. Each unit is addressed by an index from 0 to 9. The same index
 * picks the entry in the "force_units" extra, in force_array_abbr and in force_array_english. It
 * also picks the row and column of the factor table spread over fromNewtons to
 * fromShortTonsForce and fromLongTonsForce. Reordering any of these without the others pairs names
 * with the wrong factors.
 */
public class UnitForceConvertActivity extends Activity implements KeypadConverter, UnitPicker {

	/**
	 * The value being converted. onCreate sets its input type to TYPE_NULL so the keypad buttons
	 * change it, and each key press replaces its whole text.
	 */
	EditText valueInput;
	/**
	 * These views get the bold Roboto-Light font in applyTypeface. Each spinner pair shows the
	 * abbreviation and the English name of the selected unit.
	 */
	TextView toResultText, fromLabelText, toLabelText, fromSpinnerText,
			toSpinnerText, fromSpinnerEnglishText, toSpinnerEnglishText,
			fourText, fiveText, sixText, sevenText, eightText, nineText,
			oneText, twoText, threeText, zeroText, dotText, plusMinusText,
			fromToMarginText;
	/**
	 * Size in pixels of the input text as laid out, read in onCreate after the font is applied; it
	 * stays 0 until then.
	 */
	float defaultTextSize = 0;
	/**
	 * Arrow beside the target unit; applyPaletteColors sets it from spinnerImageRes on each
	 * resume.
	 */
	ImageView toSpinnerImage;
	/**
	 * Keypad, side-bar and section containers. bindViews fills them, and applyPaletteColors and
	 * the row effect methods style them, so both need bindViews to have run first.
	 */
	LinearLayout oneButtonLayout, twoButtonLayout, threeButtonLayout,
			fourButtonLayout, fiveButtonLayout, sixButtonLayout,
			sevenButtonLayout, eightButtonLayout, nineButtonLayout,
			zeroButtonLayout, dotButtonLayout, backSpaceButtonLayout,
			swapButtonLayout, plusMinusButtonLayout, paletteButtonLayout,
			homeButtonLayout, mainButtonsLayout, sideButtonsLayout,
			adsLayout, fromLayout, toLayout;
	/**
	 * One radio button per unit, rebuilt each time the picker opens. The slot index, the button id
	 * and the unit index are the same number, and the radio handlers rely on that.
	 */
	RadioButton radioButtons[];
	/**
	 * Source and target unit indices, 0 to 9. The defaults 0 and 1 match the labels onCreate
	 * writes from slots 0 and 1, so changing one means changing the other.
	 */
	int fromUnitIndex = 0;
	int toUnitIndex = 1;
	/**
	 * Created once in applyTypeface and reused for dialog texts, so the dialogs depend on onCreate
	 * having run.
	 */
	Typeface typeface;
	SharedPreferences palettePrefs;
	/**
	 * Resource ids for the chosen palette, all 0 until loadPaletteIndex runs in onResume.
	 * applyPaletteColors, showUnitPicker and showTextDialog read them.
	 */
	int buttonDrawableRes = 0, buttonColorRes = 0, buttonVariantColorRes = 0,
			lightVariantColorRes = 0, lightButtonDrawableRes = 0,
			lightColorRes = 0, radioButtonDrawableRes = 0,
			spinnerImageRes = 0, paletteColorIndex = 0;
	/**
	 * Unit names kept in parallel by index. Full names come from the starting intent,
	 * abbreviations and English names come from resources, and the picker sizes its rows by the
	 * full names.
	 */
	String[] unitNamesFull, unitAbbreviations, unitEnglishNames;
	/**
	 * Built in the constructor and attached to their views in onCreate.
	 */
	View.OnClickListener valueClickListener, toResultClickListener;
	View.OnLongClickListener backSpaceLongClickListener;
	TextWatcher valueTextWatcher;

	/**
	 * Only creates the listener objects, each handed this activity. Views do not exist yet, so
	 * attaching the listeners to views waits for onCreate.
	 */
	public UnitForceConvertActivity() {
		backSpaceLongClickListener = new ClearInputLongClickListener(this);
		valueClickListener = new TextExpansionClickListener(this, "from");
		toResultClickListener = new TextExpansionClickListener(this, "to");
		valueTextWatcher = new InputTextWatcher(this);
	}

	// Converts a value of the unit at index 9 to the selected target unit
	private Double fromLongTonsForce(Double doubleInput) {
		// Multiplies by one factor chosen by the target index. Index 9 has no branch because
		// convertValue handles equal indices first, so index 9 and any index outside 0 to 9 return
		// the input unchanged. Example: 2 to index 5 is 2 * 2240.0 = 4480.0, shown as 4480.000.
		if (toUnitIndex == 0) {
			doubleInput = doubleInput * 9964.016418171;
		} else if (toUnitIndex == 1) {
			doubleInput = doubleInput * 9.964016418171;
		} else if (toUnitIndex == 2) {
			doubleInput = doubleInput * 9.964016418171e+8;
		} else if (toUnitIndex == 3) {
			doubleInput = doubleInput * 1.016046908799e+6;
		} else if (toUnitIndex == 4) {
			doubleInput = doubleInput * 1016.046908799;
		} else if (toUnitIndex == 5) {
			doubleInput = doubleInput * 2240.0;
		} else if (toUnitIndex == 6) {
			doubleInput = doubleInput * 35840.0;
		} else if (toUnitIndex == 7) {
			doubleInput = doubleInput * 72069.86876631;
		} else if (toUnitIndex == 8) {
			doubleInput = doubleInput * 1.119999999999;
		}
		return doubleInput;
	}

	/**
	 * Returns num1 unchanged when both indices match, and otherwise the result of the fromX method
	 * for fromUnitIndex. num2 is the fallback: updateResult passes 0.0. A source index outside 0
	 * to 9 matches no case, and any exception in the conversion, such as unboxing a null num1,
	 * lands in the catch. Either way the caller gets 0.0 back.
	 */
	private Double convertValue(Double num1, Double num2) {
		try {
			// Equal indices skip the factor tables, which is why no fromX method has a branch for
			// its own index; 5 to the same unit gives 5.0 directly.
			if(fromUnitIndex == toUnitIndex) {
				num2 = num1;
			} else {
				// dispatch on the index of the source unit
				switch (fromUnitIndex) {
				case 0:
					num2 = fromNewtons(num1);
					break;
				case 1:
					num2 = fromKilonewtons(num1);
					break;
				case 2:
					num2 = fromDynes(num1);
					break;
				case 3:
					num2 = fromGramsForce(num1);
					break;
				case 4:
					num2 = fromKilogramsForce(num1);
					break;
				case 5:
					num2 = fromPoundsForce(num1);
					break;
				case 6:
					num2 = fromOuncesForce(num1);
					break;
				case 7:
					num2 = fromPoundals(num1);
					break;
				case 8:
					num2 = fromShortTonsForce(num1);
					break;
				// Each case number must equal the index that the called method treats as its
				// source in the class table.
				case 9:
					num2 = fromLongTonsForce(num1);
					break;	
				}
			}
		} catch (Exception e) {
		}
		return num2;
	}

	/**
	 * Looks up every view by its force-screen id. It must follow setContentView in onCreate,
	 * because findViewById searches the inflated layout. An id missing from that layout leaves its
	 * field null, and each cast assumes the widget type.
	 */
	private void bindViews() {
		valueInput = (EditText) findViewById(R.id.unit_from_text_view_force);
		toResultText = (TextView) findViewById(R.id.unit_to_text_view_force);
		fromLabelText = (TextView) findViewById(R.id.unit_from_label_text_view_force);
		toLabelText = (TextView) findViewById(R.id.unit_to_label_text_view_force);
		fromToMarginText = (TextView) findViewById(R.id.unit_from_to_margin_text_view_force);
		fromSpinnerText = (TextView) findViewById(R.id.unit_from_spinner_text_view_force);
		toSpinnerText = (TextView) findViewById(R.id.unit_to_spinner_text_view_force);
		sevenText = (TextView) findViewById(R.id.unit_seven_text_view_force);
		eightText = (TextView) findViewById(R.id.unit_eight_text_view_force);
		nineText = (TextView) findViewById(R.id.unit_nine_text_view_force);
		fourText = (TextView) findViewById(R.id.unit_four_text_view_force);
		fiveText = (TextView) findViewById(R.id.unit_five_text_view_force);
		sixText = (TextView) findViewById(R.id.unit_six_text_view_force);
		oneText = (TextView) findViewById(R.id.unit_one_text_view_force);
		twoText = (TextView) findViewById(R.id.unit_two_text_view_force);
		threeText = (TextView) findViewById(R.id.unit_three_text_view_force);
		dotText = (TextView) findViewById(R.id.unit_dot_text_view_force);
		zeroText = (TextView) findViewById(R.id.unit_zero_text_view_force);
		plusMinusText = (TextView) findViewById(R.id.unit_plus_minus_text_view_force);
		fromSpinnerEnglishText = (TextView) findViewById(R.id.unit_from_spinner_text_view_english_force);
		toSpinnerEnglishText = (TextView) findViewById(R.id.unit_to_spinner_text_view_english_force);
		oneButtonLayout = (LinearLayout) findViewById(R.id.unit_one_button_layout_force);
		twoButtonLayout = (LinearLayout) findViewById(R.id.unit_two_button_layout_force);
		threeButtonLayout = (LinearLayout) findViewById(R.id.unit_three_button_layout_force);
		fourButtonLayout = (LinearLayout) findViewById(R.id.unit_four_button_layout_force);
		fiveButtonLayout = (LinearLayout) findViewById(R.id.unit_five_button_layout_force);
		sixButtonLayout = (LinearLayout) findViewById(R.id.unit_six_button_layout_force);
		sevenButtonLayout = (LinearLayout) findViewById(R.id.unit_seven_button_layout_force);
		eightButtonLayout = (LinearLayout) findViewById(R.id.unit_eight_button_layout_force);
		nineButtonLayout = (LinearLayout) findViewById(R.id.unit_nine_button_layout_force);
		zeroButtonLayout = (LinearLayout) findViewById(R.id.unit_zero_button_layout_force);
		dotButtonLayout = (LinearLayout) findViewById(R.id.unit_dot_button_layout_force);
		backSpaceButtonLayout = (LinearLayout) findViewById(R.id.unit_back_space_button_layout_force);
		swapButtonLayout = (LinearLayout) findViewById(R.id.unit_swap_button_layout_force);
		homeButtonLayout = (LinearLayout) findViewById(R.id.unit_home_button_layout_force);
		paletteButtonLayout = (LinearLayout) findViewById(R.id.unit_palette_button_layout_force);
		plusMinusButtonLayout = (LinearLayout) findViewById(R.id.unit_plus_minus_button_layout_force);
		mainButtonsLayout = (LinearLayout) findViewById(R.id.unit_main_buttons_force);
		sideButtonsLayout = (LinearLayout) findViewById(R.id.unit_side_buttons_force);
		fromLayout = (LinearLayout) findViewById(R.id.unit_from_layout_view_force);
		toLayout = (LinearLayout) findViewById(R.id.unit_to_layout_view_force);
		toSpinnerImage = (ImageView) findViewById(R.id.unit_to_spinner_image_view_force);
		adsLayout = (LinearLayout) findViewById(R.id.unit_force_ads_layout);
	}

	// Converts a value of the unit at index 0 to the selected target unit
	private Double fromNewtons(Double doubleInput) {
		// Example: 3 to index 2 is 3 * 1e+5 = 300000.0, and 3 to index 1 is 3 * 1e-3 = 0.003,
		// shown as 0.003.
		if (toUnitIndex == 1) {
			doubleInput = doubleInput * 1e-3;
		}
		else if (toUnitIndex == 2) {
			doubleInput = doubleInput * 1e+5;
		}
		else if (toUnitIndex == 3) {
			doubleInput = doubleInput * 101.9716212978;
		}
		else if (toUnitIndex == 4) {
			doubleInput = doubleInput * 0.1019716212978;
		}
		else if (toUnitIndex == 5) {
			doubleInput = doubleInput * 0.22480894310000;
		}
		else if (toUnitIndex == 6) {
			doubleInput = doubleInput * 3.5969430896;
		}
		else if (toUnitIndex == 7) {
			doubleInput = doubleInput * 7.23301385121;
		}
		else if (toUnitIndex == 8) {
			doubleInput = doubleInput * 0.0001124044715499;
		}
		else if (toUnitIndex == 9) {
			doubleInput = doubleInput * 0.0001003611353125;
		}
		return doubleInput;
	}

	// Converts a value of the unit at index 1 to the selected target unit
	private Double fromKilonewtons(Double doubleInput) {
		// Each factor here is 1000 times the matching one in fromNewtons, for example 224.8089431
		// against 0.22480894310000. Example: 2.5 to index 0 is 2.5 * 1e+3 = 2500.0.
		if (toUnitIndex == 0) {
			doubleInput = doubleInput * 1e+3;
		}
		else if (toUnitIndex == 2) {
			doubleInput = doubleInput * 1e+8;
		}
		else if (toUnitIndex == 3) {
			doubleInput = doubleInput * 101971.6212978;
		}
		else if (toUnitIndex == 4) {
			doubleInput = doubleInput * 101.9716212978;
		}
		else if (toUnitIndex == 5) {
			doubleInput = doubleInput * 224.8089431;
		}
		else if (toUnitIndex == 6) {
			doubleInput = doubleInput * 3596.9430896;
		}
		else if (toUnitIndex == 7) {
			doubleInput = doubleInput * 7233.01385121;
		}
		else if (toUnitIndex == 8) {
			doubleInput = doubleInput * 0.1124044715499;
		}
		else if (toUnitIndex == 9) {
			doubleInput = doubleInput * 0.1003611353125;
		}
		return doubleInput;
	}

	// Converts a value of the unit at index 2 to the selected target unit
	private Double fromDynes(Double doubleInput) {
		// Each factor is the fromNewtons factor times 1e-5, so outputs are often tiny. Example:
		// 5e7 to index 1 is 5e7 * 1e-8 = 0.5, but 1 to index 1 shows as 0.000 after the
		// three-decimal format.
		if (toUnitIndex == 0) {
			doubleInput = doubleInput * 1e-5;
		}
		else if (toUnitIndex == 1) {
			doubleInput = doubleInput * 1e-8;
		}
		else if (toUnitIndex == 3) {
			doubleInput = doubleInput * 0.001019716212978;
		}
		else if (toUnitIndex == 4) {
			doubleInput = doubleInput * 0.000001019716212978;
		}
		else if (toUnitIndex == 5) {
			doubleInput = doubleInput * 0.000002248089431;
		}
		else if (toUnitIndex == 6) {
			doubleInput = doubleInput * 0.000035969430896;
		}
		else if (toUnitIndex == 7) {
			doubleInput = doubleInput * 0.0000723301385121;
		}
		else if (toUnitIndex == 8) {
			doubleInput = doubleInput * 1.124044715499e-09;
		}
		else if (toUnitIndex == 9) {
			doubleInput = doubleInput * 1.003611353125e-09;
		}
		return doubleInput;
	}

	// Converts a value of the unit at index 3 to the selected target unit
	private Double fromGramsForce(Double doubleInput) {
		// Example: 2500 to index 4 is 2500 * 0.001 = 2.5. The index 0 factor 0.00980665 is the
		// fromKilogramsForce index 0 factor divided by 1000.
		if (toUnitIndex == 0) {
			doubleInput = doubleInput * 0.00980665;
		}
		else if (toUnitIndex == 1) {
			doubleInput = doubleInput * 0.00000980665;
		}
		else if (toUnitIndex == 2) {
			doubleInput = doubleInput * 980.665;
		}
		else if (toUnitIndex == 4) {
			doubleInput = doubleInput * 0.001;
		}
		else if (toUnitIndex == 5) {
			doubleInput = doubleInput * 0.002204622621852;
		}
		else if (toUnitIndex == 6) {
			doubleInput = doubleInput * 0.03527396194963;
		}
		else if (toUnitIndex == 7) {
			doubleInput = doubleInput * 0.07093163528397;
		}
		else if (toUnitIndex == 8) {
			doubleInput = doubleInput * 1.102311310924e-06;
		}
		else if (toUnitIndex == 9) {
			doubleInput = doubleInput * 9.84206527612e-07;
		}
		return doubleInput;
	}

	// Converts a value of the unit at index 4 to the selected target unit
	private Double fromKilogramsForce(Double doubleInput) {
		// Apart from indices 3 and 4, each factor is 1000 times the one in fromGramsForce.
		// Example: 1.5 to index 3 gives 1500.0, and 1.5 to index 0 gives 1.5 * 9.80665 =
		// 14.709975, shown as 14.710.
		if (toUnitIndex == 0) {
			doubleInput = doubleInput * 9.80665;
		}
		else if (toUnitIndex == 1) {
			doubleInput = doubleInput * 0.00980665;
		}
		else if (toUnitIndex == 2) {
			doubleInput = doubleInput * 980665;
		}
		else if (toUnitIndex == 3) {
			doubleInput = doubleInput * 1000;
		}
		else if (toUnitIndex == 5) {
			doubleInput = doubleInput * 2.204622621852;
		}
		else if (toUnitIndex == 6) {
			doubleInput = doubleInput * 35.27396194963;
		}
		else if (toUnitIndex == 7) {
			doubleInput = doubleInput * 70.93163528397;
		}
		else if (toUnitIndex == 8) {
			doubleInput = doubleInput * 0.001102311310924;
		}
		else if (toUnitIndex == 9) {
			doubleInput = doubleInput * 0.000984206527612;
		}
		return doubleInput;
	}

	// Converts a value of the unit at index 5 to the selected target unit
	private Double fromPoundsForce(Double doubleInput) {
		// Example: 2 to index 6 gives 2 * 16 = 32.0. 2 to index 8 gives 2 * 0.0004999999999994 =
		// 0.0009999999999988, which the format rounds to 0.001.
		if (toUnitIndex == 0) {
			doubleInput = doubleInput * 4.448221615255;
		}
		else if (toUnitIndex == 1) {
			doubleInput = doubleInput * 0.004448221615255;
		}
		else if (toUnitIndex == 2) {
			doubleInput = doubleInput * 444822.1615255;
		}
		else if (toUnitIndex == 3) {
			doubleInput = doubleInput * 453.5923699994;
		}
		else if (toUnitIndex == 4) {
			doubleInput = doubleInput * .4535923699994;
		}
		else if (toUnitIndex == 6) {
			doubleInput = doubleInput * 16;
		}
		else if (toUnitIndex == 7) {
			doubleInput = doubleInput * 32.17404855639;
		}
		else if (toUnitIndex == 8) {
			doubleInput = doubleInput * 0.0004999999999994;
		}
		else if (toUnitIndex == 9) {
			doubleInput = doubleInput * 0.0004464285714286;
		}
		return doubleInput;
	}

	// Converts a value of the unit at index 6 to the selected target unit
	private Double fromOuncesForce(Double doubleInput) {
		// Index 5 uses 0.0625, the inverse of the 16 in fromPoundsForce. So 8 to index 5 gives
		// 0.5, and a value taken through 16 and then 0.0625 comes back exactly.
		if (toUnitIndex == 0) {
			doubleInput = doubleInput * 0.2780138509534;
		}
		else if (toUnitIndex == 1) {
			doubleInput = doubleInput * 0.0002780138509534;
		}
		else if (toUnitIndex == 2) {
			doubleInput = doubleInput * 27801.38509534;
		}
		else if (toUnitIndex == 3) {
			doubleInput = doubleInput * 28.34952312496;
		}
		else if (toUnitIndex == 4) {
			doubleInput = doubleInput * 0.02834952312496;
		}
		else if (toUnitIndex == 5) {
			doubleInput = doubleInput * 0.0625;
		}
		else if (toUnitIndex == 7) {
			doubleInput = doubleInput * 2.010878034774;
		}
		else if (toUnitIndex == 8) {
			doubleInput = doubleInput * 3.124999999996e-05;
		}
		else if (toUnitIndex == 9) {
			doubleInput = doubleInput * 2.790178571429e-05;
		}
		return doubleInput;
	}

	// Converts a value of the unit at index 7 to the selected target unit
	private Double fromPoundals(Double doubleInput) {
		// Example: 10 to index 0 is 10 * 0.138254954376 = 1.38254954376, shown as 1.383 after
		// rounding to three decimals.
		if (toUnitIndex == 0) {
			doubleInput = doubleInput * 0.138254954376;
		}
		else if (toUnitIndex == 1) {
			doubleInput = doubleInput * 0.000138254954376;
		}
		else if (toUnitIndex == 2) {
			doubleInput = doubleInput * 13825.4954376;
		}
		else if (toUnitIndex == 3) {
			doubleInput = doubleInput * 14.09808185017;
		}
		else if (toUnitIndex == 4) {
			doubleInput = doubleInput * 0.01409808185017;
		}
		else if (toUnitIndex == 5) {
			doubleInput = doubleInput * 0.03108095017161;
		}
		else if (toUnitIndex == 6) {
			doubleInput = doubleInput * 0.4972952027457;
		}
		else if (toUnitIndex == 8) {
			doubleInput = doubleInput * 1.554047508578e-05;
		}
		else if (toUnitIndex == 9) {
			doubleInput = doubleInput * 1.387542418375e-05;
		}
		return doubleInput;
	}

	// Converts a value of the unit at index 8 to the selected target unit
	private Double fromShortTonsForce(Double doubleInput) {
		// Example: 2 to index 4 is 2 * 907.18474 = 1814.36948, shown as 1814.369. Index 2 results
		// can reach nine integer digits, which the format prints with no grouping separators.
		if (toUnitIndex == 0) {
			doubleInput = doubleInput * 8896.443230521;
		}
		else if (toUnitIndex == 1) {
			doubleInput = doubleInput * 8.896443230521;
		}
		else if (toUnitIndex == 2) {
			doubleInput = doubleInput * 889644323.0521;
		}
		else if (toUnitIndex == 3) {
			doubleInput = doubleInput * 907184.74;
		}
		else if (toUnitIndex == 4) {
			doubleInput = doubleInput * 907.18474;
		}
		else if (toUnitIndex == 5) {
			doubleInput = doubleInput * 2000.000000003;
		}
		else if (toUnitIndex == 6) {
			doubleInput = doubleInput * 32000.00000004;
		}
		else if (toUnitIndex == 7) {
			doubleInput = doubleInput * 64348.09711286;
		}
		else if (toUnitIndex == 9) {
			doubleInput = doubleInput * 0.8928571428583;
		}
		return doubleInput;
	}

	/*
	 * This method applies the font to all the texts.
	 */
	private void applyTypeface() {
		// Loads the font from assets and keeps it in typeface for later dialogs. The views must
		// already be bound, or these calls throw NullPointerException on the null fields.
		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");
		valueInput.setTypeface(typeface, Typeface.BOLD);
		toResultText.setTypeface(typeface, Typeface.BOLD);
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
	 * Reads the saved palette index from private preferences, with 0 when nothing was stored, then
	 * resolves it to resource ids. applyPaletteColors reads those ids, so it must run after this.
	 */
	private void loadPaletteIndex() {
		palettePrefs = getSharedPreferences(
				"paletteColorDetails", 0);
		paletteColorIndex = palettePrefs.getInt(
				"palette_image_color", 0);
		applyPaletteResources();
	}

	/**
	 * Maps the index to eight resource ids. Cases 0 to 7 each pick one color family, and any other
	 * stored value takes the same saffron set as case 0, so every path sets all eight ids.
	 */
	private void applyPaletteResources() {
		switch (paletteColorIndex) {
		case 0:
			buttonDrawableRes = R.drawable.saffron_button_drawable;
			buttonColorRes = R.color.saffron;
			buttonVariantColorRes = R.color.saffron_variant;
			lightButtonDrawableRes = R.drawable.saffron_light_button_drawable;
			lightColorRes = R.color.saffron_light;
			lightVariantColorRes = R.color.saffron_light_variant;
			radioButtonDrawableRes = R.drawable.custom_radio_button_saffron;
			spinnerImageRes = R.drawable.saffron_border_spinner_image;
			break;

		case 1:
			buttonDrawableRes = R.drawable.green_button_drawable;
			buttonColorRes = R.color.green;
			buttonVariantColorRes = R.color.green_variant;
			lightButtonDrawableRes = R.drawable.green_light_button_drawable;
			lightColorRes = R.color.green_light;
			lightVariantColorRes = R.color.green_light_variant;
			radioButtonDrawableRes = R.drawable.custom_radio_button_green;
			spinnerImageRes = R.drawable.green_border_spinner_image;
			break;

		case 2:
			buttonDrawableRes = R.drawable.gold_button_drawable;
			buttonColorRes = R.color.gold;
			buttonVariantColorRes = R.color.gold_variant;
			lightButtonDrawableRes = R.drawable.gold_light_button_drawable;
			lightColorRes = R.color.gold_light;
			lightVariantColorRes = R.color.gold_light_variant;
			radioButtonDrawableRes = R.drawable.custom_radio_button_gold;
			spinnerImageRes = R.drawable.gold_border_spinner_image;
			break;

		case 3:
			buttonDrawableRes = R.drawable.blue_button_drawable;
			buttonColorRes = R.color.blue;
			buttonVariantColorRes = R.color.blue_variant;
			lightButtonDrawableRes = R.drawable.blue_light_button_drawable;
			lightColorRes = R.color.blue_light;
			lightVariantColorRes = R.color.blue_light_variant;
			radioButtonDrawableRes = R.drawable.custom_radio_button_blue;
			spinnerImageRes = R.drawable.blue_border_spinner_image;
			break;

		case 4:
			buttonDrawableRes = R.drawable.red_button_drawable;
			buttonColorRes = R.color.red;
			buttonVariantColorRes = R.color.red_variant;
			lightButtonDrawableRes = R.drawable.red_light_button_drawable;
			lightColorRes = R.color.red_light;
			lightVariantColorRes = R.color.red_light_variant;
			radioButtonDrawableRes = R.drawable.custom_radio_button_red;
			spinnerImageRes = R.drawable.red_border_spinner_image;
			break;

		case 5:
			buttonDrawableRes = R.drawable.light_green_button_drawable;
			buttonColorRes = R.color.light_green;
			buttonVariantColorRes = R.color.light_green_variant;
			lightButtonDrawableRes = R.drawable.light_green_light_button_drawable;
			lightColorRes = R.color.light_green_light;
			lightVariantColorRes = R.color.light_green_light_variant;
			radioButtonDrawableRes = R.drawable.custom_radio_button_light_green;
			spinnerImageRes = R.drawable.light_green_border_spinner_image;
			break;

		case 6:
			buttonDrawableRes = R.drawable.brown_button_drawable;
			buttonColorRes = R.color.brown;
			buttonVariantColorRes = R.color.brown_variant;
			lightButtonDrawableRes = R.drawable.brown_light_button_drawable;
			lightColorRes = R.color.brown_light;
			lightVariantColorRes = R.color.brown_light_variant;
			radioButtonDrawableRes = R.drawable.custom_radio_button_brown;
			spinnerImageRes = R.drawable.brown_border_spinner_image;
			break;

		case 7:
			buttonDrawableRes = R.drawable.light_blue_button_drawable;
			buttonColorRes = R.color.light_blue;
			buttonVariantColorRes = R.color.light_blue_variant;
			lightButtonDrawableRes = R.drawable.light_blue_light_button_drawable;
			lightColorRes = R.color.light_blue_light;
			lightVariantColorRes = R.color.light_blue_light_variant;
			radioButtonDrawableRes = R.drawable.custom_radio_button_light_blue;
			spinnerImageRes = R.drawable.light_blue_border_spinner_image;
			break;

		default:
			buttonDrawableRes = R.drawable.saffron_button_drawable;
			buttonColorRes = R.color.saffron;
			buttonVariantColorRes = R.color.saffron_variant;
			lightButtonDrawableRes = R.drawable.saffron_light_button_drawable;
			lightColorRes = R.color.saffron_light;
			lightVariantColorRes = R.color.saffron_light_variant;
			radioButtonDrawableRes = R.drawable.custom_radio_button_saffron;
			spinnerImageRes = R.drawable.saffron_border_spinner_image;
			break;
		}
	}

	/**
	 * The digit, dot and sign keys and the divider take the main drawable, while backspace, swap,
	 * home and palette take the light drawable. Each view gets its own getDrawable call.
	 */
	@SuppressWarnings("deprecation")
	private void applyPaletteColors() {
		// setBackground exists from API 16 on. Older devices use setBackgroundDrawable with the
		// same drawables, so both branches must list the same views when keys are added.
		if (Build.VERSION.SDK_INT < 16) {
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
			backSpaceButtonLayout
					.setBackgroundDrawable(getResources().getDrawable(
							lightButtonDrawableRes));
			swapButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					lightButtonDrawableRes));
			homeButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					lightButtonDrawableRes));
			paletteButtonLayout
					.setBackgroundDrawable(getResources().getDrawable(
							lightButtonDrawableRes));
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
				buttonVariantColorRes));
		sideButtonsLayout.setBackgroundColor(getResources().getColor(
				lightVariantColorRes));
		// Orientation 1 is Configuration.ORIENTATION_PORTRAIT, so the ad strip is tinted only in
		// portrait.
		if (getResources().getConfiguration().orientation == 1)
			adsLayout.setBackgroundColor(getResources().getColor(
					lightVariantColorRes));
		// Only the target side's arrow and texts take palette colors here; the source side's views
		// are not touched.
		toSpinnerImage.setImageResource(spinnerImageRes);
		toLabelText.setTextColor(getResources().getColor(buttonColorRes));
		toResultText.setTextColor(getResources().getColor(buttonColorRes));
		toSpinnerEnglishText.setTextColor(getResources()
				.getColor(buttonColorRes));
		toSpinnerText.setTextColor(getResources().getColor(buttonColorRes));
	}

	/**
	 * Passes the top keypad row, 7, 8, 9 and backspace, to ViewEffects. The next three methods do
	 * the same for their rows, and onResume calls all four after painting the backgrounds.
	 */
	final void applyFirstButtonRow() {
		ViewEffects.applyFirstRowEffect(this, sevenButtonLayout);
		ViewEffects.applyFirstRowEffect(this, eightButtonLayout);
		ViewEffects.applyFirstRowEffect(this, nineButtonLayout);
		ViewEffects.applyFirstRowEffect(this, backSpaceButtonLayout);
	}

	final void applySecondButtonRow() {
		ViewEffects.applySecondRowEffect(this, fourButtonLayout);
		ViewEffects.applySecondRowEffect(this, fiveButtonLayout);
		ViewEffects.applySecondRowEffect(this, sixButtonLayout);
		ViewEffects.applySecondRowEffect(this, swapButtonLayout);
	}

	final void applyThirdButtonRow() {
		ViewEffects.applyThirdRowEffect(this, oneButtonLayout);
		ViewEffects.applyThirdRowEffect(this, twoButtonLayout);
		ViewEffects.applyThirdRowEffect(this, threeButtonLayout);
		ViewEffects.applyThirdRowEffect(this, paletteButtonLayout);
	}

	final void applyFourthButtonRow() {
		ViewEffects.applyFourthRowEffect(this, dotButtonLayout);
		ViewEffects.applyFourthRowEffect(this, zeroButtonLayout);
		ViewEffects.applyFourthRowEffect(this, plusMinusButtonLayout);
		ViewEffects.applyFourthRowEffect(this, homeButtonLayout);
	}

	/**
	 * Reads the input text, converts it and writes the result. The pattern 0.000 always prints at
	 * least one integer digit and exactly three decimals, so 0.5 shows as 0.500 and 1e-8 as 0.000.
	 */
	public final void updateResult() {
		DecimalFormat toDecimalValue = new DecimalFormat("0.000");
		Double d1 = NumberInputParser.parseOrZero(valueInput.getText().toString());
		// This is the value convertValue returns when the conversion throws or the source index
		// matches no case.
		Double d2 = 0.0;
		Double d3 = convertValue(d1, d2);
		toResultText.setText(toDecimalValue.format(d3));
	}

	/*
	 * Unit Picker
	 */
	@SuppressWarnings("deprecation")
	public void showUnitPicker(String clicked) {
		// Builds a new dialog and new rows on each call. clicked is "from" or "to"; it decides
		// which index is shown checked and which mode each row and button handler gets.
		final Dialog unitPickerDialog = new Dialog(this);
		unitPickerDialog.setTitle(getResources().getString(
				R.string.select_a_unit));

		LinearLayout categoryLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.common_unit_category_layout, null);
		categoryLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout parentCategoryLayout = (LinearLayout) categoryLayout
				.findViewById(R.id.parent_unit_category_linear_layout);

		// The arrays are sized by unitNamesFull, while row texts also index unitAbbreviations, so
		// the resource array needs at least as many entries as the intent extra.
		LinearLayout unitCategoryRowLayout[] = new LinearLayout[unitNamesFull.length];
		TextView unitCategoryName[] = new TextView[unitNamesFull.length];
		TextView textViewBorder[] = new TextView[unitNamesFull.length];
		radioButtons = new RadioButton[unitNamesFull.length];

		for (int i = 0; i < unitNamesFull.length; i++) {
			unitCategoryRowLayout[i] = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.unit_category_template_layout, null);
			unitCategoryName[i] = (TextView) unitCategoryRowLayout[i]
					.findViewById(R.id.template_unit_category_text_view);
			textViewBorder[i] = (TextView) unitCategoryRowLayout[i]
					.findViewById(R.id.template_unit_category_border_text);
			// The last row hides its border so no divider shows under the list.
			if(i == unitNamesFull.length - 1){
				textViewBorder[i].setVisibility(View.GONE);
			}
			unitCategoryName[i].setText(unitAbbreviations[i] + " - " + unitNamesFull[i]);
			unitCategoryName[i].setTypeface(typeface);
			radioButtons[i] = (RadioButton) unitCategoryRowLayout[i]
					.findViewById(R.id.template_unit_category_spinner);
			radioButtons[i]
					.setButtonDrawable(getResources().getDrawable(
							radioButtonDrawableRes));
			// The id is set to the unit index so onRadioButtonClickFrom and onRadioButtonClickTo
			// can read the new index from getId.
			radioButtons[i].setId(i);
		}

		for (int i = 0; i < unitNamesFull.length; i++) {
			// Checks the current unit's button for the chosen side. A tap on a row goes to
			// UnitRowClickListener with that row's index, and a tap on the button itself goes to
			// UnitRadioClickListener.
			if (clicked.equalsIgnoreCase("from")) {
				radioButtons[fromUnitIndex].setChecked(true);
				radioButtons[i].setOnClickListener(new UnitRadioClickListener(
						this, "from", unitPickerDialog));
			} else {
				radioButtons[toUnitIndex].setChecked(true);
				radioButtons[i].setOnClickListener(new UnitRadioClickListener(
						this, "to", unitPickerDialog));
			}
			// Same API 16 split as in applyPaletteColors, here giving each row its touch feedback
			// drawable.
			if (Build.VERSION.SDK_INT < 16) {
				unitCategoryRowLayout[i].setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.touch_color_change_drawable));
			} else {
				unitCategoryRowLayout[i].setBackground(getResources()
						.getDrawable(R.drawable.touch_color_change_drawable));
			}
			unitCategoryRowLayout[i].setOnClickListener(new UnitRowClickListener(this,
					clicked, i, unitPickerDialog));
			parentCategoryLayout.addView(unitCategoryRowLayout[i]);
		}
		unitPickerDialog.setContentView(categoryLayout);
		unitPickerDialog.show();
	}

	/*
	 * Text Expansion
	 */
	@SuppressWarnings("deprecation")
	public void showTextDialog(String forFromOrTo, String textValue) {
		// A null text becomes empty, so setText below shows a blank body.
		if (textValue == null) {
			textValue = "";
		}
		final Dialog unitTextExpansionDialog = new Dialog(this);
		// Any tag other than "from", including "to" and "incompatible", titles the dialog with the
		// target unit's full name.
		if (forFromOrTo.equalsIgnoreCase("from")) {
			unitTextExpansionDialog.setTitle(unitNamesFull[fromUnitIndex]);
		} else {
			unitTextExpansionDialog.setTitle(unitNamesFull[toUnitIndex]);
		}
		LinearLayout textExpansionLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.common_unit_text_expansion_layout, null);
		textExpansionLayout.setOrientation(LinearLayout.VERTICAL);
		Button ok = (Button) textExpansionLayout
				.findViewById(R.id.unit_text_expansion_ok_button);
		TextView value = (TextView) textExpansionLayout
				.findViewById(R.id.unit_text_expansion_text_view);
		value.setText(textValue);
		value.setTypeface(typeface);
		// Only the "incompatible" mode resizes the text, to main_screen_text_size in pixels; other
		// modes keep the size from the layout.
		if (forFromOrTo.equalsIgnoreCase("incompatible")) {
			value.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(
							R.dimen.main_screen_text_size));
		}
		ok.setTypeface(typeface);
		// The OK button uses buttonDrawableRes, so the palette must have been resolved in onResume
		// before this dialog opens.
		if (Build.VERSION.SDK_INT < 16) {
			ok.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawableRes));
		} else {
			ok.setBackground(getResources().getDrawable(buttonDrawableRes));
		}
		ok.setOnClickListener(new DialogDismissListener(this,
				unitTextExpansionDialog));
		unitTextExpansionDialog.setContentView(textExpansionLayout);
		unitTextExpansionDialog.show();
	}

	/**
	 * Maps each keypad view id to a key token: 0 to 9, dot, plusMinus or del.
	 * DigitInputHelper.applyKey builds the new text from the old text and the token, and that text
	 * replaces the input.
	 */
	public void buttonClickEventForce(View view) {
		// apply the pressed key to the input value
		switch (view.getId()) {
		case R.id.unit_seven_button_layout_force:
			valueInput.setText(DigitInputHelper.applyKey(valueInput.getText()
					.toString(), "7"));
			break;
		case R.id.unit_eight_button_layout_force:
			valueInput.setText(DigitInputHelper.applyKey(valueInput.getText()
					.toString(), "8"));
			break;
		case R.id.unit_nine_button_layout_force:
			valueInput.setText(DigitInputHelper.applyKey(valueInput.getText()
					.toString(), "9"));
			break;
		case R.id.unit_four_button_layout_force:
			valueInput.setText(DigitInputHelper.applyKey(valueInput.getText()
					.toString(), "4"));
			break;
		case R.id.unit_five_button_layout_force:
			valueInput.setText(DigitInputHelper.applyKey(valueInput.getText()
					.toString(), "5"));
			break;
		case R.id.unit_six_button_layout_force:
			valueInput.setText(DigitInputHelper.applyKey(valueInput.getText()
					.toString(), "6"));
			break;
		case R.id.unit_one_button_layout_force:
			valueInput.setText(DigitInputHelper.applyKey(valueInput.getText()
					.toString(), "1"));
			break;
		case R.id.unit_two_button_layout_force:
			valueInput.setText(DigitInputHelper.applyKey(valueInput.getText()
					.toString(), "2"));
			break;
		case R.id.unit_three_button_layout_force:
			valueInput.setText(DigitInputHelper.applyKey(valueInput.getText()
					.toString(), "3"));
			break;
		case R.id.unit_dot_button_layout_force:
			valueInput.setText(DigitInputHelper.applyKey(valueInput.getText()
					.toString(), "."));
			break;
		case R.id.unit_zero_button_layout_force:
			valueInput.setText(DigitInputHelper.applyKey(valueInput.getText()
					.toString(), "0"));
			break;
		case R.id.unit_plus_minus_button_layout_force:
			valueInput.setText(DigitInputHelper.applyKey(valueInput.getText()
					.toString(), "plusMinus"));
			break;
		case R.id.unit_back_space_button_layout_force:
			valueInput.setText(DigitInputHelper.applyKey(valueInput.getText()
					.toString(), "del"));
			break;
		}
		// keep the cursor at the end
		valueInput.setSelection(valueInput.getText().length());
	}

	/**
	 * Closes this screen with finish.
	 */
	public void homeClickEventForce(View view) {
		finish();
	}

	/**
	 * Opens the picker for the side whose layout was tapped; other view ids do nothing.
	 */
	@SuppressWarnings("deprecation")
	public void invoke_unit_spinner_force(View v) {
		switch (v.getId()) {
		case R.id.unit_from_layout_view_force:
			showUnitPicker("from");
			break;
		case R.id.unit_to_layout_view_force:
			showUnitPicker("to");
			break;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.force_unit_calculation_activity);

		// Get array of Unit Names from the starting intent
		Intent intent = getIntent();
		// Full names come from the force_units extra of the starting intent. Their order must
		// match the two resource arrays, because one index reads all three.
		unitNamesFull = intent
				.getStringArrayExtra("force_units");
		unitAbbreviations = getResources().getStringArray(
				R.array.force_array_abbr);
		unitEnglishNames = getResources().getStringArray(
				R.array.force_array_english);

		// bindViews must come before applyTypeface and every view call below, or the fields are
		// still null.
		bindViews();
		applyTypeface();

		// Read after the bold typeface is set, so it holds the size at that moment.
		defaultTextSize = valueInput.getTextSize();

		// Slots 0 and 1 match the field defaults, fromUnitIndex 0 and toUnitIndex 1.
		fromSpinnerText.setText(unitAbbreviations[0]);
		toSpinnerText.setText(unitAbbreviations[1]);
		fromSpinnerEnglishText.setText(unitEnglishNames[0]);
		toSpinnerEnglishText.setText(unitEnglishNames[1]);

		backSpaceButtonLayout.setOnLongClickListener(backSpaceLongClickListener);
		// TYPE_NULL keeps the soft keyboard from editing the field, so its text changes through
		// the keypad buttons, and taps on it go to valueClickListener.
		valueInput.setInputType(InputType.TYPE_NULL);
		valueInput.setOnClickListener(valueClickListener);
		toResultText.setOnClickListener(toResultClickListener);
		valueInput.addTextChangedListener(valueTextWatcher);
		// Shows the result for the input's starting text once. Palette colors are not applied yet;
		// they come in onResume.
		updateResult();

		// Ads are requested last, after adsLayout is bound.
		AdManager.showBanner(getApplicationContext(), adsLayout);
		AdManager.showInterstitial(getApplicationContext());
	}

	/**
	 * Reads the chosen index from the button id set in showUnitPicker, updates the source labels
	 * and leaves only that button checked. The result is not recomputed here.
	 */
	public void onRadioButtonClickFrom(View v) {
		fromUnitIndex = ((RadioButton) v).getId();
		fromSpinnerText.setText(unitAbbreviations[fromUnitIndex]);
		fromSpinnerEnglishText.setText(unitEnglishNames[fromUnitIndex]);
		for (int i = 0; i < unitNamesFull.length; i++) {
			if (i == fromUnitIndex) {
				radioButtons[i].setChecked(true);
			} else {
				radioButtons[i].setChecked(false);
			}
		}
	}

	/**
	 * Same as onRadioButtonClickFrom but for the target side: the index, both target labels and
	 * the checked state follow the tapped button.
	 */
	public void onRadioButtonClickTo(View v) {
		toUnitIndex = ((RadioButton) v).getId();
		toSpinnerText.setText(unitAbbreviations[toUnitIndex]);
		toSpinnerEnglishText.setText(unitEnglishNames[toUnitIndex]);
		for (int i = 0; i < unitNamesFull.length; i++) {
			if (i == toUnitIndex) {
				radioButtons[i].setChecked(true);
			} else {
				radioButtons[i].setChecked(false);
			}
		}
	}

	@Override
	protected void onResume() {
		// Runs on each return to the screen, so a palette chosen in UnitColorChangeActivity shows
		// on return. Resolving the ids, painting and the row effects run in that order.
		super.onResume();
		loadPaletteIndex();
		applyPaletteColors();
		applyFirstButtonRow();
		applySecondButtonRow();
		applyThirdButtonRow();
		applyFourthButtonRow();
	}

	/**
	 * Opens UnitColorChangeActivity; the choice takes effect through onResume when this screen
	 * comes back.
	 */
	public void paletteClickEventForce(View view) {
		Intent intent = new Intent(getApplicationContext(),
				UnitColorChangeActivity.class);
		startActivity(intent);
	}

	/**
	 * Labels are rewritten from the old indices before the swap, so the source labels get the old
	 * target unit; the result is then recomputed. Example: converting 2500 from index 0 to index 1
	 * shows 2.500, and after the swap it shows 2500000.000.
	 */
	public void swapClickEventForce(View view) {
		fromSpinnerText.setText(unitAbbreviations[toUnitIndex]);
		fromSpinnerEnglishText.setText(unitEnglishNames[toUnitIndex]);
		toSpinnerText.setText(unitAbbreviations[fromUnitIndex]);
		toSpinnerEnglishText.setText(unitEnglishNames[fromUnitIndex]);
		ViewEffects.applySwapEffect(this, fromSpinnerText);
		ViewEffects.applySwapEffect(this, toSpinnerText);
		ViewEffects.applySwapEffect(this, fromSpinnerEnglishText);
		ViewEffects.applySwapEffect(this, toSpinnerEnglishText);
		int temp = toUnitIndex;
		toUnitIndex = fromUnitIndex;
		fromUnitIndex = temp;
		updateResult();
	}

	/**
	 * Gives KeypadConverter callers the input field that the keypad edits.
	 */
	@Override
	public EditText getInputField() {
		return valueInput;
	}
}
