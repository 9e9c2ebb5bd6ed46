/*
 * Runs a keypad-driven converter screen for one category of units. The unit names arrive in the
 * launching intent, and the abbreviations and English names come from array resources indexed by
 * the same positions. Keys on the on-screen keypad rewrite the read-only input field through
 * DigitInputHelper. updateResult parses that text, uses the selected from-unit in convertValue to
 * pick one of twelve multiplier tables, uses the to-unit to pick the factor, and shows the product
 * to three decimals. fromIndex and toIndex are the shared state that the unit picker, the radio
 * handlers, the swap button and the conversion all read or write, and onResume repaints everything
 * from the saved palette each time the screen comes to the front.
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
 * Hands its input field out through getInputField for KeypadConverter. The public showUnitPicker
 * and showTextDialog build their dialogs from the current unit arrays, the two indices and the
 * palette fields.
 */
public class UnitImageConvertActivity extends Activity implements KeypadConverter, UnitPicker {

	/**
	 * Shows the abbreviation of the from unit; onCreate, the swap button and the from radio
	 * handler keep it in step with fromIndex.
	 */
	TextView fromSpinnerText;
	TextView toSpinnerText;
	
	LinearLayout toLayout;
	/**
	 * On every resume this image is reset to the palette's spinner border drawable.
	 */
	ImageView toSpinnerImage;

	/**
	 * Position of the from unit in unitNames, unitAbbreviations and unitEnglishNames, and the
	 * selector for the switch in convertValue. It starts at 0 to match the labels onCreate writes.
	 */
	int fromIndex = 0;
	/**
	 * Position of the to unit; it picks the multiplier inside whichever table fromIndex chose.
	 * Starting at 1 keeps the two sides different when the screen opens.
	 */
	int toIndex = 1;
	
	/**
	 * Loaded once in applyFontToViews and reused for dialog text, so it stays null until onCreate
	 * has run that step.
	 */
	Typeface typeface;

	/**
	 * Unit display names taken from the intent extra. Its length sets how many picker rows and
	 * radio buttons are built, so both resource arrays must have at least this many entries.
	 */
	String[] unitNames;
	/**
	 * Rebuilt each time showUnitPicker opens. Each button's id is set to its row index, and the
	 * radio click handlers read that id back as the new unit index.
	 */
	RadioButton[] radioButtons;
	
	// The main field where actual values would be entered 
	EditText fromInputText;
	
	// Resultant text field for conversion
	TextView toValueText;
	
	// 2 labels on the main screen
	TextView fromLabelText;
	TextView toLabelText;
	/**
	 * In applyThemeColors it gets the palette's main button drawable as its background.
	 */
	TextView fromToMarginText;
	
	// English names of the selected units
	TextView fromSpinnerEnglishText;
	TextView toSpinnerEnglishText;
	
	/**
	 * Captions of the keypad keys; the shown code only changes their font, in applyFontToViews.
	 */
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
	
	// The layouts for the buttons
	LinearLayout sevenButtonLayout;
	LinearLayout eightButtonLayout;
	LinearLayout nineButtonLayout;
	/**
	 * Besides its normal tap, this layout carries the long-click listener set in onCreate.
	 */
	LinearLayout backSpaceButtonLayout;
	LinearLayout fourButtonLayout;
	LinearLayout fiveButtonLayout;
	LinearLayout sixButtonLayout;
	LinearLayout swapButtonLayout;
	LinearLayout oneButtonLayout;
	LinearLayout twoButtonLayout;
	LinearLayout threeButtonLayout;
	LinearLayout paletteButtonLayout;
	LinearLayout dotButtonLayout;
	LinearLayout zeroButtonLayout;
	LinearLayout plusMinusButtonLayout;
	LinearLayout homeButtonLayout;
	
	// Layout for the spinners
	LinearLayout fromLayout;
	
	// Layout for the main buttons
	LinearLayout mainButtonsLayout;
	
	// Layout for swap, home, palette buttons
	LinearLayout sideButtonsLayout;
	
	/**
	 * Short unit symbols read from resources. Picker rows and spinner labels index it with the
	 * same positions as unitNames.
	 */
	String[] unitAbbreviations;
	/**
	 * English names shown under the abbreviations on both sides, indexed like unitAbbreviations.
	 */
	String[] unitEnglishNames;
	
	/**
	 * Handle to the palette preferences file, reopened on each resume.
	 */
	SharedPreferences preferences;
	
	/**
	 * Text size of the input field in pixels, read in onCreate after the bold font has been
	 * applied.
	 */
	float defaultTextSize = 0.0f;
	
	/**
	 * Resource ids set by applyPaletteTheme. They stay 0 until the first onResume, so anything
	 * that loads a drawable or color from them, such as the OK button in showTextDialog, depends
	 * on onResume having run.
	 */
	int themeButtonDrawable = 0;
	int themeColor = 0;
	int themeVariantColor = 0;
	int themeLightVariantColor = 0;
	int themeLightButtonDrawable = 0;
	int themeLightColor = 0;
	/**
	 * Drawable for the picker's radio buttons, applied as showUnitPicker builds each row.
	 */
	int radioButtonDrawable = 0;
	/**
	 * Saved palette choice. Values 0 through 7 select a theme, and any other value falls back to
	 * the same set as 0.
	 */
	int paletteIndex = 0;
	/**
	 * Ad banner container; applyThemeColors colors its background only in portrait.
	 */
	LinearLayout adsLayout;
	/**
	 * Image for the to-side spinner, applied in applyThemeColors.
	 */
	int spinnerBorderDrawable = 0;
	
	// Find all the view objects used in the main layout
	private void findViews() {
		// Must run after setContentView. Each cast assumes the id names a view of that type in the
		// layout; otherwise a ClassCastException ends onCreate.
		fromInputText = (EditText) findViewById(R.id.unit_from_text_view_image);
		toValueText = (TextView) findViewById(R.id.unit_to_text_view_image);
		fromLabelText = (TextView) findViewById(R.id.unit_from_label_text_view_image);
		toLabelText = (TextView) findViewById(R.id.unit_to_label_text_view_image);
		fromToMarginText = (TextView) findViewById(R.id.unit_from_to_margin_text_view_image);
		fromSpinnerText = (TextView) findViewById(R.id.unit_from_spinner_text_view_image);
		toSpinnerText = (TextView) findViewById(R.id.unit_to_spinner_text_view_image);
		sevenLabel = (TextView) findViewById(R.id.unit_seven_text_view_image);
		eightLabel = (TextView) findViewById(R.id.unit_eight_text_view_image);
		nineLabel = (TextView) findViewById(R.id.unit_nine_text_view_image);
		fourLabel = (TextView) findViewById(R.id.unit_four_text_view_image);
		fiveLabel = (TextView) findViewById(R.id.unit_five_text_view_image);
		sixLabel = (TextView) findViewById(R.id.unit_six_text_view_image);
		oneLabel = (TextView) findViewById(R.id.unit_one_text_view_image);
		twoLabel = (TextView) findViewById(R.id.unit_two_text_view_image);
		threeLabel = (TextView) findViewById(R.id.unit_three_text_view_image);
		dotLabel = (TextView) findViewById(R.id.unit_dot_text_view_image);
		zeroLabel = (TextView) findViewById(R.id.unit_zero_text_view_image);
		plusMinusLabel = (TextView) findViewById(R.id.unit_plus_minus_text_view_image);
		fromSpinnerEnglishText = (TextView) findViewById(R.id.unit_from_spinner_text_view_english_image);
		toSpinnerEnglishText = (TextView) findViewById(R.id.unit_to_spinner_text_view_english_image);
		oneButtonLayout = (LinearLayout) findViewById(R.id.unit_one_button_layout_image);
		twoButtonLayout = (LinearLayout) findViewById(R.id.unit_two_button_layout_image);
		threeButtonLayout = (LinearLayout) findViewById(R.id.unit_three_button_layout_image);
		fourButtonLayout = (LinearLayout) findViewById(R.id.unit_four_button_layout_image);
		fiveButtonLayout = (LinearLayout) findViewById(R.id.unit_five_button_layout_image);
		sixButtonLayout = (LinearLayout) findViewById(R.id.unit_six_button_layout_image);
		sevenButtonLayout = (LinearLayout) findViewById(R.id.unit_seven_button_layout_image);
		eightButtonLayout = (LinearLayout) findViewById(R.id.unit_eight_button_layout_image);
		nineButtonLayout = (LinearLayout) findViewById(R.id.unit_nine_button_layout_image);
		zeroButtonLayout = (LinearLayout) findViewById(R.id.unit_zero_button_layout_image);
		dotButtonLayout = (LinearLayout) findViewById(R.id.unit_dot_button_layout_image);
		backSpaceButtonLayout = (LinearLayout) findViewById(R.id.unit_back_space_button_layout_image);
		swapButtonLayout = (LinearLayout) findViewById(R.id.unit_swap_button_layout_image);
		homeButtonLayout = (LinearLayout) findViewById(R.id.unit_home_button_layout_image);
		paletteButtonLayout = (LinearLayout) findViewById(R.id.unit_palette_button_layout_image);
		plusMinusButtonLayout = (LinearLayout) findViewById(R.id.unit_plus_minus_button_layout_image);
		mainButtonsLayout = (LinearLayout) findViewById(R.id.unit_main_buttons_image);
		sideButtonsLayout = (LinearLayout) findViewById(R.id.unit_side_buttons_image);
		fromLayout = (LinearLayout) findViewById(R.id.unit_from_layout_view_image);
		toLayout = (LinearLayout) findViewById(R.id.unit_to_layout_view_image);
		toSpinnerImage = (ImageView) findViewById(R.id.unit_to_spinner_image_view_image);
		adsLayout = (LinearLayout) findViewById(R.id.unit_image_ads_layout);
	}
	
	/**
	 * Table used when fromIndex is 11. It multiplies the input by a factor chosen by toIndex, with
	 * cases 0 to 10. There is no case 11 because convertValue returns the input unchanged when
	 * both indices are equal. Its factors are the reciprocals of the other tables' toIndex 11
	 * entries: for example, 1 / 24.09 ≈ 0.041511 for toIndex 5, and 1 / 0.100375 ≈ 9.96264 for
	 * toIndex 0.
	 */
	private Double scaleToTargetUnit(Double input) {
		// Every table starts from the input, so a toIndex with no case returns the value
		// unchanged.
		Double scaledResult = input;
		
		if(toIndex == 0) {
			// Example: input 10 gives about 99.6264, which is displayed as 99.626.
			scaledResult = (input * 9.962640099626);
		}
		else if(toIndex == 1) {
			scaledResult = (input * 0.0001757299017573);
		}
		else if(toIndex == 2) {
			scaledResult = (input * 0.01757299017573);
		}
		else if(toIndex == 3) {
			scaledResult = (input * 0.1757299017573);
		}
		else if(toIndex == 4) {
			scaledResult = (input * 0.08302200083022);
		}
		else if(toIndex == 5) {
			scaledResult = (input * 0.04151100041511);
		}
		else if(toIndex == 6) {
			scaledResult = (input * 0.6641760066418);
		}
		else if(toIndex == 7) {
			// Every table gives toIndex 6 and toIndex 7 the same multiplier, either explicitly or
			// through the pass-through case.
			scaledResult = (input * 0.6641760066418);
		}
		else if(toIndex == 8) {
			scaledResult = (input * 0.006918500069185);
		}
		else if(toIndex == 9) {
			scaledResult = (input * 0.04151100041511);
		}
		else if(toIndex == 10) {
			scaledResult = (input * 0.4981320049813);
		}
		
		return scaledResult;
	}
	
	/**
	 * Table for fromIndex 1, with factors for toIndex 0 and 2 to 11. There is no case 1 because
	 * equal indices never reach here. Example: input 0.5 with toIndex 3 gives 500.0, displayed as
	 * 500.000.
	 */
	private Double convertPoundMass(Double input) {
		Double result = input;
		
		if(toIndex == 0) {
			result = (input * 56692.91338583);
		}
		else if(toIndex == 2) {
			// The factor 100 here and 0.01 in convertOunceMass for the reverse direction are
			// reciprocals, as 1000 here and 0.001 in convertImperialMass are.
			result = (input * 100.0);
		}
		else if(toIndex == 3) {
			result = (input * 1000.0);
		}
		else if(toIndex == 4) {
			result = (input * 472.4409448819);
		}
		else if(toIndex == 5) {
			result = (input * 236.2204724409);
		}
		else if(toIndex == 6) {
			result = (input * 3779.527559055);
		}
		else if(toIndex == 7) {
			result = (input * 3779.527559055);
		}
		else if(toIndex == 8) {
			result = (input * 39.37007874016);
		}
		else if(toIndex == 9) {
			result = (input * 236.2204724409);
		}
		else if(toIndex == 10) {
			result = (input * 2834.645669291);
		}
		else if(toIndex == 11) {
			result = (input * 5690.551181102);
		}
		
		return result;
	}
	
	/**
	 * Table for fromIndex 2, with no toIndex 2 case. Each factor is one hundredth of the matching
	 * convertPoundMass factor; for example, 566.929 against 56692.9 for toIndex 0.
	 */
	private Double convertOunceMass(Double input) {
		Double result = input;
		
		if(toIndex == 0) {
			result = (input * 566.9291338583);
		}
		else if(toIndex == 1) {
			result = (input * 0.01);
		}
		else if(toIndex == 3) {
			result = (input * 10.0);
		}
		else if(toIndex == 4) {
			result = (input * 4.724409448819);
		}
		else if(toIndex == 5) {
			result = (input * 2.362204724409);
		}
		else if(toIndex == 6) {
			result = (input * 37.79527559055);
		}
		else if(toIndex == 7) {
			result = (input * 37.79527559055);
		}
		else if(toIndex == 8) {
			result = (input * 0.3937007874016);
		}
		else if(toIndex == 9) {
			result = (input * 2.362204724409);
		}
		else if(toIndex == 10) {
			result = (input * 28.34645669291);
		}
		else if(toIndex == 11) {
			result = (input * 56.69291338583);
		}
		
		return result;
	}
	
	/**
	 * Table for fromIndex 3, with no toIndex 3 case. Each factor is one thousandth of the matching
	 * convertPoundMass factor; for example, 5.690551181102 against 5690.551181102 for toIndex 11.
	 */
	private Double convertImperialMass(Double input) {
		Double result = input;
		
		if(toIndex == 0) {
			result = (input * 56.69291338583);
		}
		else if(toIndex == 1) {
			result = (input * 0.001);
		}
		else if(toIndex == 2) {
			result = (input * 0.1);
		}
		else if(toIndex == 4) {
			result = (input * 0.4724409448819);
		}
		else if(toIndex == 5) {
			result = (input * 0.2362204724409);
		}
		else if(toIndex == 6) {
			result = (input * 3.779527559055);
		}
		else if(toIndex == 7) {
			result = (input * 3.779527559055);
		}
		else if(toIndex == 8) {
			result = (input * 0.03937007874016);
		}
		else if(toIndex == 9) {
			result = (input * 0.2362204724409);
		}
		else if(toIndex == 10) {
			result = (input * 2.834645669291);
		}
		else if(toIndex == 11) {
			result = (input * 5.690551181102);
		}
		
		return result;
	}
	
	/**
	 * Table for fromIndex 5, with no toIndex 5 case. Its factors are exactly twice those of
	 * convertYardLength (240 against 120 for toIndex 0), which fits the 2.0 it uses for toIndex 4
	 * and the 0.5 convertYardLength uses for toIndex 5. Example: input 3 with toIndex 4 gives 6.0,
	 * displayed as 6.000.
	 */
	private Double convertMetricDistance(Double input) {
		Double result = input;
		
		if(toIndex == 0) {
			result = (input * 240.0);
		}
		else if(toIndex == 1) {
			result = (input * 0.004233333333333);
		}
		else if(toIndex == 2) {
			result = (input * 0.4233333333333);
		}
		else if(toIndex == 3) {
			result = (input * 4.233333333333);
		}
		else if(toIndex == 4) {
			result = (input * 2.0);
		}
		else if(toIndex == 6) {
			result = (input * 16.0);
		}
		else if(toIndex == 7) {
			result = (input * 16.0);
		}
		else if(toIndex == 8) {
			result = (input * 0.1666666666667);
		}
		else if(toIndex == 9) {
			// A factor of 1.0 leaves the value as it is. In every table toIndex 9 gives the same
			// number as toIndex 5.
			result = (input * 1.0);
		}
		else if(toIndex == 10) {
			result = (input * 12.0);
		}
		else if(toIndex == 11) {
			result = (input * 24.09);
		}
		
		return result;
	}
	
	/**
	 * Table for fromIndex 4, with no toIndex 4 case. Example: input 4 with toIndex 10 gives 24.0,
	 * displayed as 24.000.
	 */
	private Double convertYardLength(Double input) {
		Double result = input;
		
		if(toIndex == 0) {
			result = (input * 120.0);
		}
		else if(toIndex == 1) {
			result = (input * 0.002116666666667);
		}
		else if(toIndex == 2) {
			result = (input * 0.2116666666667);
		}
		else if(toIndex == 3) {
			result = (input * 2.116666666667);
		}
		else if(toIndex == 5) {
			result = (input * 0.5);
		}
		else if(toIndex == 6) {
			result = (input * 8.0);
		}
		else if(toIndex == 7) {
			result = (input * 8.0);
		}
		else if(toIndex == 8) {
			result = (input * 0.08333333333333);
		}
		else if(toIndex == 9) {
			result = (input * 0.5);
		}
		else if(toIndex == 10) {
			result = (input * 6.0);
		}
		else if(toIndex == 11) {
			result = (input * 12.045);
		}
		
		return result;
	}
	
	/**
	 * Table for fromIndex 9. Its factors match convertMetricDistance case by case, with 1.0 listed
	 * for toIndex 5 and toIndex 9 left to the equal-index shortcut in convertValue.
	 */
	private Double convertDistance(Double input) {
		Double result = input;
		
		if(toIndex == 0) {
			result = (input * 240.0);
		}
		else if(toIndex == 1) {
			result = (input * 0.004233333333333);
		}
		else if(toIndex == 2) {
			result = (input * 0.4233333333333);
		}
		else if(toIndex == 3) {
			result = (input * 4.233333333333);
		}
		else if(toIndex == 4) {
			result = (input * 2.0);
		}
		else if(toIndex == 5) {
			result = (input * 1.0);
		}
		else if(toIndex == 6) {
			result = (input * 16.0);
		}
		else if(toIndex == 7) {
			result = (input * 16.0);
		}
		else if(toIndex == 8) {
			result = (input * 0.1666666666667);
		}
		else if(toIndex == 10) {
			result = (input * 12.0);
		}
		else if(toIndex == 11) {
			result = (input * 24.09);
		}
		
		return result;
	}
	
	/**
	 * Table for fromIndex 8, with no toIndex 8 case. Example: input 2 with toIndex 3 gives 2 ×
	 * 25.4 = 50.8, displayed as 50.800. The factors for toIndex 1 and 2 (0.0254 and 2.54) are one
	 * thousandth and one tenth of that factor.
	 */
	private Double convertResolution(Double input) {
		Double result = input;
		
		if(toIndex == 0) {
			result = (input * 1440.0);
		}
		else if(toIndex == 1) {
			result = (input * 0.0254);
		}
		else if(toIndex == 2) {
			result = (input * 2.54);
		}
		else if(toIndex == 3) {
			result = (input * 25.4);
		}
		else if(toIndex == 4) {
			result = (input * 12.0);
		}
		else if(toIndex == 5) {
			result = (input * 6.0);
		}
		else if(toIndex == 6) {
			result = (input * 96.0);
		}
		else if(toIndex == 7) {
			result = (input * 96.0);
		}
		else if(toIndex == 9) {
			result = (input * 6.0);
		}
		else if(toIndex == 10) {
			result = (input * 72.0);
		}
		else if(toIndex == 11) {
			result = (input * 144.54);
		}
		
		return result;
	}
	
	/**
	 * Table for fromIndex 7. toIndex 6 returns the input itself and toIndex 7 never reaches here,
	 * so both act as a factor of 1. Every other factor matches convertPrintLength.
	 */
	private Double convertTypographyLength(Double input) {
		Double result = input;
		
		if(toIndex == 0) {
			result = (input * 15.0);
		}
		else if(toIndex == 1) {
			result = (input * 0.0002645833333333);
		}
		else if(toIndex == 2) {
			result = (input * 0.02645833333333);
		}
		else if(toIndex == 3) {
			result = (input * 0.2645833333333);
		}
		else if(toIndex == 4) {
			result = (input * 0.125);
		}
		else if(toIndex == 5) {
			result = (input * 0.0625);
		}
		else if(toIndex == 6) {
			// A factor of 1, written without the multiplication.
			result = (input);
		}
		else if(toIndex == 8) {
			result = (input * 0.01041666666667);
		}
		else if(toIndex == 9) {
			result = (input * 0.0625);
		}
		else if(toIndex == 10) {
			result = (input * 0.75);
		}
		else if(toIndex == 11) {
			result = (input * 1.505625);
		}
		
		return result;
	}
	
	/**
	 * Table for fromIndex 6. It is the same as convertTypographyLength except that its explicit
	 * pass-through case is toIndex 7, so indices 6 and 7 convert to each other unchanged in both
	 * directions.
	 */
	private Double convertPrintLength(Double input) {
		Double result = input;
		
		if(toIndex == 0) {
			result = (input * 15.0);
		}
		else if(toIndex == 1) {
			result = (input * 0.0002645833333333);
		}
		else if(toIndex == 2) {
			result = (input * 0.02645833333333);
		}
		else if(toIndex == 3) {
			result = (input * 0.2645833333333);
		}
		else if(toIndex == 4) {
			result = (input * 0.125);
		}
		else if(toIndex == 5) {
			result = (input * 0.0625);
		}
		else if(toIndex == 7) {
			result = (input);
		}
		else if(toIndex == 8) {
			result = (input * 0.01041666666667);
		}
		else if(toIndex == 9) {
			result = (input * 0.0625);
		}
		else if(toIndex == 10) {
			result = (input * 0.75);
		}
		else if(toIndex == 11) {
			result = (input * 1.505625);
		}
		
		return result;
	}
	
	/**
	 * Table for fromIndex 0; it starts at toIndex 1 because toIndex 0 equals fromIndex. Example:
	 * input 12 with toIndex 10 gives 12 × 0.05 = 0.6, displayed as 0.600. With toIndex 1 it gives
	 * about 0.000212, which three decimals round to 0.000.
	 */
	private Double convertTime(Double input) {
		Double result = input;
		
		if(toIndex == 1) {
			// Written in exponent form; the factor equals 0.00001763888888889.
			result = (input * 1.763888888889e-05);
		}
		else if(toIndex == 2) {
			result = (input * 0.001763888888889);
		}
		else if(toIndex == 3) {
			result = (input * 0.01763888888889);
		}
		else if(toIndex == 4) {
			result = (input * 0.008333333333333);
		}
		else if(toIndex == 5) {
			result = (input * 0.004166666666667);
		}
		else if(toIndex == 6) {
			result = (input * 0.06666666666667);
		}
		else if(toIndex == 7) {
			result = (input * 0.06666666666667);
		}
		else if(toIndex == 8) {
			result = (input * 0.0006944444444444);
		}
		else if(toIndex == 9) {
			result = (input * 0.004166666666667);
		}
		else if(toIndex == 10) {
			result = (input * 0.05);
		}
		else if(toIndex == 11) {
			result = (input * 0.100375);
		}
		
		return result;
	}
	
	/**
	 * Table for fromIndex 10, with no toIndex 10 case. Example: input 6 with toIndex 4 gives 6 ×
	 * 0.1666666666667 ≈ 1.0, displayed as 1.000.
	 */
	private Double convertVolume(Double input) {
		Double result = input;
		
		if(toIndex == 0) {
			result = (input * 20.0);
		}
		else if(toIndex == 1) {
			result = (input * 0.0003527777777778);
		}
		else if(toIndex == 2) {
			result = (input * 0.03527777777778);
		}
		else if(toIndex == 3) {
			result = (input * 0.3527777777778);
		}
		else if(toIndex == 4) {
			result = (input * 0.1666666666667);
		}
		else if(toIndex == 5) {
			result = (input * 0.08333333333333);
		}
		else if(toIndex == 6) {
			result = (input * 1.333333333333);
		}
		else if(toIndex == 7) {
			result = (input * 1.333333333333);
		}
		else if(toIndex == 8) {
			result = (input * 0.01388888888889);
		}
		else if(toIndex == 9) {
			result = (input * 0.08333333333333);
		}
		else if(toIndex == 11) {
			result = (input * 2.0075);
		}

		return result;
	}
	
	/**
	 * Passes the first keypad row (7, 8, 9 and backspace) to the first-row effect in ViewEffects.
	 * onResume calls the four row methods in order, after the theme backgrounds are set.
	 */
	final void styleFirstButtonGroup() {
		ViewEffects.applyFirstRowEffect(this, sevenButtonLayout);
		ViewEffects.applyFirstRowEffect(this, eightButtonLayout);
		ViewEffects.applyFirstRowEffect(this, nineButtonLayout);
		ViewEffects.applyFirstRowEffect(this, backSpaceButtonLayout);
	}
	
	/**
	 * Second keypad row: 4, 5, 6 and swap.
	 */
	final void styleSecondButtonGroup() {
		ViewEffects.applySecondRowEffect(this, fourButtonLayout);
		ViewEffects.applySecondRowEffect(this, fiveButtonLayout);
		ViewEffects.applySecondRowEffect(this, sixButtonLayout);
		ViewEffects.applySecondRowEffect(this, swapButtonLayout);
	}
	
	/**
	 * Third keypad row: 1, 2, 3 and palette.
	 */
	final void styleThirdButtonGroup() {
		ViewEffects.applyThirdRowEffect(this, oneButtonLayout);
		ViewEffects.applyThirdRowEffect(this, twoButtonLayout);
		ViewEffects.applyThirdRowEffect(this, threeButtonLayout);
		ViewEffects.applyThirdRowEffect(this, paletteButtonLayout);
	}
	
	/**
	 * Fourth keypad row: dot, 0, plus-minus and home.
	 */
	final void styleFourthButtonGroup() {
		ViewEffects.applyFourthRowEffect(this, dotButtonLayout);
		ViewEffects.applyFourthRowEffect(this, zeroButtonLayout);
		ViewEffects.applyFourthRowEffect(this, plusMinusButtonLayout);
		ViewEffects.applyFourthRowEffect(this, homeButtonLayout);
	}
	
	/**
	 * Builds a dialog with one row and one radio button per unit and checks the button for the
	 * side being edited. Row and button clicks go to listeners that receive the side and the
	 * dialog. from is compared with "from" ignoring case, and any other string edits the to side.
	 * Each call inflates fresh views and replaces the radioButtons field.
	 */
	public void showUnitPicker(String from) {
		int i = 0;
		
		Dialog unitPickerDialog = new Dialog(UnitImageConvertActivity.this);
		unitPickerDialog.setTitle(getResources().getString(R.string.select_a_unit));
		
		// Create the layout to expand all the units for a given category
		LinearLayout unitList = (LinearLayout) (getLayoutInflater().inflate(R.layout.common_unit_category_layout, null));
		unitList.setOrientation(LinearLayout.VERTICAL);
		LinearLayout mainLayout = (LinearLayout) unitList.findViewById(R.id.parent_unit_category_linear_layout);
		
		// Parallel arrays sized by unitNames. unitAbbreviations is read with the same index, so it
		// must be at least as long.
		LinearLayout[] unitLayouts = new LinearLayout[unitNames.length];
		TextView[] unitNameText = new TextView[unitNames.length];
		TextView[] unitBorderText = new TextView[unitNames.length];
		radioButtons = new RadioButton[unitNames.length];
		
		// Fill in the received units into button text views
		for(i = 0; i < unitNames.length; i++) {
			unitLayouts[i] = (LinearLayout) (getLayoutInflater().inflate(R.layout.unit_category_template_layout, null));
			unitNameText[i] = (TextView) unitLayouts[i].findViewById(R.id.template_unit_category_text_view);
			unitBorderText[i] = (TextView) unitLayouts[i].findViewById(R.id.template_unit_category_border_text);
			
			// The last row hides its separator so the list ends without a trailing border.
			if(i == unitNames.length - 1) {
				unitBorderText[i].setVisibility(View.GONE);
			}
			
			// Row text joins abbreviation and name with a spaced dash: abbreviation "x" and name
			// "y" show as "x - y".
			unitNameText[i].setText(unitAbbreviations[i] + " - " + unitNames[i]);
			unitNameText[i].setTypeface(typeface);
			
			radioButtons[i] = (RadioButton) unitLayouts[i].findViewById(R.id.template_unit_category_spinner);
			// Uses radioButtonDrawable from the current palette, so the picker follows the theme
			// set in onResume.
			radioButtons[i].setButtonDrawable(getResources().getDrawable(radioButtonDrawable));
			// The id equals the row index; onRadioButtonClickFrom and onRadioButtonClickTo turn it
			// back into fromIndex or toIndex.
			radioButtons[i].setId(i);
		}
		
		// A second pass is needed because checking radioButtons[fromIndex] or
		// radioButtons[toIndex] requires that entry to exist. In the first loop a higher index
		// would still be null.
		for(i = 0; i < unitNames.length; i++) {
			if(from.equalsIgnoreCase("from")) {
				// Select a radio button based on the category clicked for
				radioButtons[fromIndex].setChecked(true);
				
				radioButtons[i].setOnClickListener(new UnitRadioClickListener(UnitImageConvertActivity.this, "from", unitPickerDialog));
			}
			else {
				// Select a radio button based on the category clicked for
				radioButtons[toIndex].setChecked(true);
				
				radioButtons[i].setOnClickListener(new UnitRadioClickListener(UnitImageConvertActivity.this, "to", unitPickerDialog));
			}
			
			// setBackground exists only from API 16; earlier versions need setBackgroundDrawable.
			if(Build.VERSION.SDK_INT < 16) {
				unitLayouts[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.touch_color_change_drawable));
			} else {
				unitLayouts[i].setBackground(getResources().getDrawable(R.drawable.touch_color_change_drawable));
			}
			
			// The whole row is clickable too, and its listener gets the row index i directly
			// rather than reading a view id.
			unitLayouts[i].setOnClickListener(new UnitRowClickListener(UnitImageConvertActivity.this, from, i, unitPickerDialog));
			
			// Add all these views into the layout
			mainLayout.addView(unitLayouts[i]);
		}
		
		// The outer inflated layout becomes the content, since mainLayout was found inside it and
		// already holds the rows.
		unitPickerDialog.setContentView(unitList);
		unitPickerDialog.show();
	}
	
	/**
	 * Shows message in a dialog titled with the from unit's name when participant is "from", and
	 * with the to unit's name otherwise, including for "incompatible". A null message is shown as
	 * empty text. The OK button uses the palette's themeButtonDrawable and is given the dialog
	 * through DialogDismissListener.
	 */
	public void showTextDialog(String participant, String message) {
		
		if(message == null) {
			message = "";
		}
		
		Dialog unitPickerDialog = new Dialog(UnitImageConvertActivity.this);
		
		if(participant.equalsIgnoreCase("from")) {
			unitPickerDialog.setTitle(unitNames[fromIndex]);
		}
		else {
			unitPickerDialog.setTitle(unitNames[toIndex]);
		}
		
		// Create the layout that shows the full text
		LinearLayout unitList = (LinearLayout) (getLayoutInflater().inflate(R.layout.common_unit_text_expansion_layout, null));
		unitList.setOrientation(LinearLayout.VERTICAL);
		
		Button okButton = (Button) unitList.findViewById(R.id.unit_text_expansion_ok_button);
		TextView popupFullText = (TextView) unitList.findViewById(R.id.unit_text_expansion_text_view);
		
		popupFullText.setText(message);
		popupFullText.setTypeface(typeface);
		
		// Only the "incompatible" case resets the text size, to the main-screen dimension in
		// pixels; other callers keep the size from the layout.
		if(participant.equalsIgnoreCase("incompatible")) {
			popupFullText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
					getResources().getDimension(R.dimen.main_screen_text_size));
		}
		
		okButton.setTypeface(typeface);
		
		// Same API 16 split as for the picker rows.
		if(Build.VERSION.SDK_INT < 16) {
			okButton.setBackgroundDrawable(getResources().getDrawable(themeButtonDrawable));
		} else {
			okButton.setBackground(getResources().getDrawable(themeButtonDrawable));
		}
		
		okButton.setOnClickListener(new DialogDismissListener(UnitImageConvertActivity.this, unitPickerDialog));
		
		unitPickerDialog.setContentView(unitList);
		unitPickerDialog.show();
		
	}
	
	/**
	 * Loads the font asset and applies it in bold to the value, label, unit and key text views. It
	 * must follow findViews, and it must run before any dialog is built, because the dialogs read
	 * typeface.
	 */
	private void applyFontToViews() {
		typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		
		fromInputText.setTypeface(typeface, Typeface.BOLD);
		toValueText.setTypeface(typeface, Typeface.BOLD);
		fromLabelText.setTypeface(typeface, Typeface.BOLD);
		toLabelText.setTypeface(typeface, Typeface.BOLD);
		fromSpinnerText.setTypeface(typeface, Typeface.BOLD);
		toSpinnerText.setTypeface(typeface, Typeface.BOLD);
		fromSpinnerEnglishText.setTypeface(typeface, Typeface.BOLD);
		toSpinnerEnglishText.setTypeface(typeface, Typeface.BOLD);
		// Numeric buttons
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
	 * The order matters: the layout is set before findViews, views are bound before fonts are
	 * applied, and the font is applied before defaultTextSize is read. The initial labels use
	 * positions 0 and 1 to agree with fromIndex and toIndex, and updateResult runs once so the
	 * result field is filled before any key is pressed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.image_unit_calculation_activity);
		
		// Retrieve the units passed in the intent
		unitNames = getIntent().getStringArrayExtra("image_units");
		// Retrieve the unit abbreviations
		unitAbbreviations = (String[]) getResources().getStringArray(R.array.image_array_abbr);
		// Both resource arrays are indexed with positions from unitNames, so each needs at least
		// as many entries as the intent's array.
		unitEnglishNames = (String[]) getResources().getStringArray(R.array.image_array_english);
		
		// Find the view objects in the main layout
		findViews();
		
		// Apply required typefaces to the views
		applyFontToViews();
		
		// Read after applyFontToViews so the stored size reflects the bold font.
		defaultTextSize = fromInputText.getTextSize();
		
		fromSpinnerText.setText(unitAbbreviations[0]);
		toSpinnerText.setText(unitAbbreviations[1]);
		
		fromSpinnerEnglishText.setText(unitEnglishNames[0]);
		toSpinnerEnglishText.setText(unitEnglishNames[1]);
		
		// Long click handling for the back space button
		backSpaceButtonLayout.setOnLongClickListener(onBackSpaceLongClickListener);
		
		// Disable input capabilities of the EditText
		fromInputText.setInputType(0);
		
		fromInputText.setOnClickListener(onInputClickListener);
		
		toValueText.setOnClickListener(onToValueClickListener);
		
		// Attached after the initial labels and input setup, so text written later by the keypad
		// reaches the watcher.
		fromInputText.addTextChangedListener(inputTextWatcher);
		
		updateResult();
		
		// Load ads
		AdManager.showBanner(getApplicationContext(), adsLayout);
		// Both ad calls receive the application context rather than the activity.
		AdManager.showInterstitial(getApplicationContext());

	}
	
	/**
	 * Field initializers run while the object is built, before onCreate, so these listeners
	 * already exist when onCreate attaches them. Each one is handed this activity.
	 */
	TextWatcher inputTextWatcher = new InputTextWatcher(this);
	
	/*
	 * Listeners
	 */
	
	View.OnLongClickListener onBackSpaceLongClickListener = new ClearInputLongClickListener(this);
	
	View.OnClickListener onInputClickListener = new TextExpansionClickListener(this, "from");
	
	View.OnClickListener onToValueClickListener = new TextExpansionClickListener(this, "to");
	
	/**
	 * Maps each keypad layout id to a key token: a digit, ".", "plusMinus" or "del".
	 * DigitInputHelper builds the new text from the current text and the token, and the result is
	 * written back. An id not in the switch leaves the text unchanged.
	 */
	public void buttonClickEventImage(View view) {
		switch(view.getId()) {
		case R.id.unit_seven_button_layout_image:
			fromInputText.setText(DigitInputHelper.applyKey(fromInputText.getText().toString(), "7"));
			break;
		case R.id.unit_eight_button_layout_image:
			fromInputText.setText(DigitInputHelper.applyKey(fromInputText.getText().toString(), "8"));
			break;
		case R.id.unit_nine_button_layout_image:
			fromInputText.setText(DigitInputHelper.applyKey(fromInputText.getText().toString(), "9"));
			break;
		case R.id.unit_four_button_layout_image:
			fromInputText.setText(DigitInputHelper.applyKey(fromInputText.getText().toString(), "4"));
			break;
		case R.id.unit_five_button_layout_image:
			fromInputText.setText(DigitInputHelper.applyKey(fromInputText.getText().toString(), "5"));
			break;
		case R.id.unit_six_button_layout_image:
			fromInputText.setText(DigitInputHelper.applyKey(fromInputText.getText().toString(), "6"));
			break;
		case R.id.unit_one_button_layout_image:
			fromInputText.setText(DigitInputHelper.applyKey(fromInputText.getText().toString(), "1"));
			break;
		case R.id.unit_two_button_layout_image:
			fromInputText.setText(DigitInputHelper.applyKey(fromInputText.getText().toString(), "2"));
			break;
		case R.id.unit_three_button_layout_image:
			fromInputText.setText(DigitInputHelper.applyKey(fromInputText.getText().toString(), "3"));
			break;
		case R.id.unit_dot_button_layout_image:
			fromInputText.setText(DigitInputHelper.applyKey(fromInputText.getText().toString(), "."));
			break;
		case R.id.unit_zero_button_layout_image:
			fromInputText.setText(DigitInputHelper.applyKey(fromInputText.getText().toString(), "0"));
			break;
		case R.id.unit_plus_minus_button_layout_image:
			fromInputText.setText(DigitInputHelper.applyKey(fromInputText.getText().toString(), "plusMinus"));
			break;
		case R.id.unit_back_space_button_layout_image:
			fromInputText.setText(DigitInputHelper.applyKey(fromInputText.getText().toString(), "del"));
			break;
		}
		
		// Puts the cursor after the last character after every key, including ids the switch
		// ignored.
		fromInputText.setSelection(fromInputText.getText().length());
	}
	
	/**
	 * Ends this activity, which returns to whatever screen started it.
	 */
	public void homeClickEventImage(View view) {
		// goto home screen
		finish();
	}

	/**
	 * Opens the picker for the side whose layout was tapped; any other id does nothing.
	 */
	public void invoke_unit_spinner_image(View view) {
		switch(view.getId()) {
		case R.id.unit_from_layout_view_image:
			showUnitPicker("from");
			break;
		case R.id.unit_to_layout_view_image:
			showUnitPicker("to");
			break;
		}
	}
	
	/*
	 * Conversion methods and helpers
	 */
	
	private Double convertValue(Double input, Double result) {
		
		// Equal indices return the input unchanged, which is why no table has a case for its own
		// index. Otherwise fromIndex picks the table and toIndex, read inside it, picks the
		// factor. A fromIndex outside 0 to 11 matches no case and leaves result as passed in. If
		// anything throws, such as unboxing a null input, the catch also keeps the passed-in
		// result, which updateResult sets to 0.0.
		try {
			if(fromIndex == toIndex) {
				result = input;
			}
			else {
				switch(fromIndex) {
				case 0:
					result = convertTime(input);
					break;
				case 1:
					result = convertPoundMass(input);
					break;
				case 2:
					result = convertOunceMass(input);
					break;
				case 3:
					result = convertImperialMass(input);
					break;
				case 4:
					result = convertYardLength(input);
					break;
				case 5:
					result = convertMetricDistance(input);
					break;
				case 6:
					result = convertPrintLength(input);
					break;
				case 7:
					result = convertTypographyLength(input);
					break;
				case 8:
					result = convertResolution(input);
					break;
				case 9:
					result = convertDistance(input);
					break;
				case 10:
					result = convertVolume(input);
					break;
				case 11:
					result = scaleToTargetUnit(input);
					break;
				}
			}
		} catch (Exception e) {
		}
		
		return result;
	}
	
	/**
	 * Reads the input text, turns it into a Double with NumberInputParser, runs convertValue with
	 * 0.0 as the fallback, and shows the answer with exactly three decimals. Example: text "2"
	 * with fromIndex 1 and toIndex 2 gives 2 × 100.0 = 200.0, displayed as 200.000.
	 */
	public final void updateResult() {
		// Convert the input value to units chosen
		
		DecimalFormat df = new DecimalFormat("0.000");
		
		String inputValueString = fromInputText.getText().toString();
		Double inputValue = NumberInputParser.parseOrZero(inputValueString);
		
		// Perform all conversion
		Double result = convertValue(inputValue, 0.0);
		
		// DecimalFormat rounds half-even and uses the default locale's symbols, so the separator
		// can be a comma. Magnitudes below 0.0005 appear as zero.
		toValueText.setText(df.format(result));
	}
	
	/**
	 * Opens UnitColorChangeActivity. When this screen returns, onResume reads the palette back
	 * from preferences.
	 */
	public void paletteClickEventImage(View view) {
		Intent intent = new Intent(getApplicationContext(), UnitColorChangeActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Each label is written from the opposite index before the indices trade places, so each side
	 * shows the other side's old unit. updateResult then recomputes. Example: from 0 and to 1
	 * become from 1 and to 0.
	 */
	public void swapClickEventImage(View view) {
		// Swap the units if swap button is pressed
		fromSpinnerText.setText(unitAbbreviations[toIndex]);
		fromSpinnerEnglishText.setText(unitEnglishNames[toIndex]);
		toSpinnerText.setText(unitAbbreviations[fromIndex]);
		toSpinnerEnglishText.setText(unitEnglishNames[fromIndex]);
		
		ViewEffects.applySwapEffect(this, fromSpinnerText);
		ViewEffects.applySwapEffect(this, toSpinnerText);
		ViewEffects.applySwapEffect(this, fromSpinnerEnglishText);
		ViewEffects.applySwapEffect(this, toSpinnerEnglishText);
		
		// The swap goes through temp because assigning toIndex first would lose its old value.
		int temp = toIndex;
		toIndex = fromIndex;
		fromIndex = temp;
		
		updateResult();
	}
	
	/**
	 * Reads the clicked button's id as the new fromIndex, relying on showUnitPicker having set ids
	 * to row indices, updates the from labels, and leaves only that button checked. radioButtons
	 * must already hold the picker's buttons, so this handler needs showUnitPicker to have run
	 * first.
	 */
	public void onRadioButtonClickFrom(View v) {
		RadioButton radioButton = ((RadioButton) v);
		fromIndex = radioButton.getId();
		
		fromSpinnerText.setText(unitAbbreviations[fromIndex]);
		fromSpinnerEnglishText.setText(unitEnglishNames[fromIndex]);
		
		int i = 0;
		
		// Clears every other button explicitly, so at most one stays checked.
		for(i = 0; i < unitNames.length; i++) {
			if(i == fromIndex) {
				radioButtons[i].setChecked(true);
			}
			else {
				radioButtons[i].setChecked(false);
			}
		}
	}
	
	/**
	 * Works like the from handler, but sets toIndex and updates the to labels.
	 */
	public void onRadioButtonClickTo(View v) {
		RadioButton radioButton = ((RadioButton) v);
		toIndex = radioButton.getId();
		
		toSpinnerText.setText(unitAbbreviations[toIndex]);
		toSpinnerEnglishText.setText(unitEnglishNames[toIndex]);
		
		int i = 0;
		
		for(i = 0; i < unitNames.length; i++) {
			if(i == toIndex) {
				radioButtons[i].setChecked(true);
			}
			else {
				radioButtons[i].setChecked(false);
			}
		}
	}
	
	/**
	 * Runs on first start and on every return, for example from the palette screen. It loads the
	 * saved palette into resource ids, paints backgrounds and colors from them, then applies the
	 * row effects. The palette must load first because the theme fields are 0 until it does.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		loadPaletteColor();
		applyThemeColors();
		
		styleFirstButtonGroup();
		styleSecondButtonGroup();
		styleThirdButtonGroup();
		styleFourthButtonGroup();
		
	}
	
	/*
	 * Theme and coloring
	 */
	
	private void loadPaletteColor() {
		// Opened in private mode; the key palette_image_color is read with 0 as the default.
		preferences = getSharedPreferences("paletteColorDetails", Context.MODE_PRIVATE);

		// Default theme is saffron
		paletteIndex = preferences.getInt("palette_image_color", 0);

		// Resolves paletteIndex into the theme fields right after it is read.
		applyPaletteTheme();
	}

	/**
	 * Copies the eight resource ids for paletteIndex into the theme fields. The default branch
	 * repeats case 0, so any out-of-range saved value gives the same look as 0.
	 */
	private void applyPaletteTheme() {
		switch (paletteIndex) {
		case 0:
			themeButtonDrawable = R.drawable.saffron_button_drawable;
			themeColor = R.color.saffron;
			themeVariantColor = R.color.saffron_variant;
			themeLightButtonDrawable = R.drawable.saffron_light_button_drawable;
			themeLightColor = R.color.saffron_light;
			themeLightVariantColor = R.color.saffron_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_saffron;
			spinnerBorderDrawable = R.drawable.saffron_border_spinner_image;
			break;
		case 1:
			themeButtonDrawable = R.drawable.green_button_drawable;
			themeColor = R.color.green;
			themeVariantColor = R.color.green_variant;
			themeLightButtonDrawable = R.drawable.green_light_button_drawable;
			themeLightColor = R.color.green_light;
			themeLightVariantColor = R.color.green_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_green;
			spinnerBorderDrawable = R.drawable.green_border_spinner_image;
			break;
		case 2:
			themeButtonDrawable = R.drawable.gold_button_drawable;
			themeColor = R.color.gold;
			themeVariantColor = R.color.gold_variant;
			themeLightButtonDrawable = R.drawable.gold_light_button_drawable;
			themeLightColor = R.color.gold_light;
			themeLightVariantColor = R.color.gold_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_gold;
			spinnerBorderDrawable = R.drawable.gold_border_spinner_image;
			break;
		case 3:
			themeButtonDrawable = R.drawable.blue_button_drawable;
			themeColor = R.color.blue;
			themeVariantColor = R.color.blue_variant;
			themeLightButtonDrawable = R.drawable.blue_light_button_drawable;
			themeLightColor = R.color.blue_light;
			themeLightVariantColor = R.color.blue_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_blue;
			spinnerBorderDrawable = R.drawable.blue_border_spinner_image;
			break;
		case 4:
			themeButtonDrawable = R.drawable.red_button_drawable;
			themeColor = R.color.red;
			themeVariantColor = R.color.red_variant;
			themeLightButtonDrawable = R.drawable.red_light_button_drawable;
			themeLightColor = R.color.red_light;
			themeLightVariantColor = R.color.red_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_red;
			spinnerBorderDrawable = R.drawable.red_border_spinner_image;
			break;
		case 5:
			themeButtonDrawable = R.drawable.light_green_button_drawable;
			themeColor = R.color.light_green;
			themeVariantColor = R.color.light_green_variant;
			themeLightButtonDrawable = R.drawable.light_green_light_button_drawable;
			themeLightColor = R.color.light_green_light;
			themeLightVariantColor = R.color.light_green_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_light_green;
			spinnerBorderDrawable = R.drawable.light_green_border_spinner_image;
			break;
		case 6:
			themeButtonDrawable = R.drawable.brown_button_drawable;
			themeColor = R.color.brown;
			themeVariantColor = R.color.brown_variant;
			themeLightButtonDrawable = R.drawable.brown_light_button_drawable;
			themeLightColor = R.color.brown_light;
			themeLightVariantColor = R.color.brown_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_brown;
			spinnerBorderDrawable = R.drawable.brown_border_spinner_image;
			break;
		case 7:
			themeButtonDrawable = R.drawable.light_blue_button_drawable;
			themeColor = R.color.light_blue;
			themeVariantColor = R.color.light_blue_variant;
			themeLightButtonDrawable = R.drawable.light_blue_light_button_drawable;
			themeLightColor = R.color.light_blue_light;
			themeLightVariantColor = R.color.light_blue_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_light_blue;
			spinnerBorderDrawable = R.drawable.light_blue_border_spinner_image;
			break;
		default:
			themeButtonDrawable = R.drawable.saffron_button_drawable;
			themeColor = R.color.saffron;
			themeVariantColor = R.color.saffron_variant;
			themeLightButtonDrawable = R.drawable.saffron_light_button_drawable;
			themeLightColor = R.color.saffron_light;
			themeLightVariantColor = R.color.saffron_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_saffron;
			spinnerBorderDrawable = R.drawable.saffron_border_spinner_image;
			break;
		}
	}

	@SuppressWarnings("deprecation")
	private void applyThemeColors() {
		// The digit, dot and plus-minus layouts and fromToMarginText take themeButtonDrawable; the
		// backspace, swap, home and palette keys take themeLightButtonDrawable. Each view gets its
		// own getDrawable call, so no two views share one Drawable object.
		if (Build.VERSION.SDK_INT < 16) {
			// Color all the dialer button grid
			oneButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					themeButtonDrawable));
			twoButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					themeButtonDrawable));
			threeButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					themeButtonDrawable));
			fourButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					themeButtonDrawable));
			fiveButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					themeButtonDrawable));
			sixButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					themeButtonDrawable));
			sevenButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					themeButtonDrawable));
			eightButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					themeButtonDrawable));
			nineButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					themeButtonDrawable));
			zeroButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					themeButtonDrawable));
			dotButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					themeButtonDrawable));
			plusMinusButtonLayout.setBackgroundDrawable(getResources()
					.getDrawable(themeButtonDrawable));

			// Color all the swap, home, palette, and backspace buttons
			backSpaceButtonLayout.setBackgroundDrawable(getResources()
					.getDrawable(themeLightButtonDrawable));
			swapButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					themeLightButtonDrawable));
			homeButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					themeLightButtonDrawable));
			paletteButtonLayout.setBackgroundDrawable(getResources()
					.getDrawable(themeLightButtonDrawable));

			fromToMarginText.setBackgroundDrawable(getResources().getDrawable(
					themeButtonDrawable));
		}
		else {
			// Color all the dialer button grid
			oneButtonLayout.setBackground(getResources().getDrawable(
					themeButtonDrawable));
			twoButtonLayout.setBackground(getResources().getDrawable(
					themeButtonDrawable));
			threeButtonLayout.setBackground(getResources().getDrawable(
					themeButtonDrawable));
			fourButtonLayout.setBackground(getResources().getDrawable(
					themeButtonDrawable));
			fiveButtonLayout.setBackground(getResources().getDrawable(
					themeButtonDrawable));
			sixButtonLayout.setBackground(getResources().getDrawable(
					themeButtonDrawable));
			sevenButtonLayout.setBackground(getResources().getDrawable(
					themeButtonDrawable));
			eightButtonLayout.setBackground(getResources().getDrawable(
					themeButtonDrawable));
			nineButtonLayout.setBackground(getResources().getDrawable(
					themeButtonDrawable));
			zeroButtonLayout.setBackground(getResources().getDrawable(
					themeButtonDrawable));
			dotButtonLayout.setBackground(getResources().getDrawable(
					themeButtonDrawable));
			plusMinusButtonLayout.setBackground(getResources().getDrawable(
					themeButtonDrawable));

			// Color all the swap, home, palette, and backspace buttons
			backSpaceButtonLayout.setBackground(getResources().getDrawable(
					themeLightButtonDrawable));
			swapButtonLayout.setBackground(getResources().getDrawable(
					themeLightButtonDrawable));
			homeButtonLayout.setBackground(getResources().getDrawable(
					themeLightButtonDrawable));
			paletteButtonLayout.setBackground(getResources().getDrawable(
					themeLightButtonDrawable));

			fromToMarginText.setBackground(getResources().getDrawable(
					themeButtonDrawable));
		}
		
		// The two keypad groups get plain background colors from the variant colors.
		mainButtonsLayout.setBackgroundColor(getResources().getColor(themeVariantColor));
		sideButtonsLayout.setBackgroundColor(getResources().getColor(themeLightVariantColor));
		
		// The ad area gets the light variant color only in portrait; in landscape it keeps
		// whatever background the layout gives it.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			adsLayout.setBackgroundColor(getResources().getColor(themeLightVariantColor));
		}
		
		toSpinnerImage.setImageResource(spinnerBorderDrawable);
		
		// Color all the 2 text labels and view
		toLabelText.setTextColor(getResources().getColor(themeColor));
		// Only the to side's label, value and unit texts take the main theme color here.
		toValueText.setTextColor(getResources().getColor(themeColor));
		toSpinnerEnglishText.setTextColor(getResources().getColor(themeColor));
		toSpinnerText.setTextColor(getResources().getColor(themeColor));
	}

	/**
	 * Returns the input field that the keypad writes into, for code that works through
	 * KeypadConverter.
	 */
	@Override
	public EditText getInputField() {
		return fromInputText;
	}
}
