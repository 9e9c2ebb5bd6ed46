/*
 * Converts an area value typed on a custom keypad into a second chosen unit and shows the result
 * to three decimals. Keypad presses rewrite the input text through DigitInputHelper. updateResult
 * parses that text and passes the number through convertUnits, which dispatches on fromIndex to
 * one per-source-unit method that applies a single factor chosen by toIndex. The two index fields
 * are the shared state: the picker dialog, its radio handlers and the swap button change them
 * together with the unit labels. onCreate binds views, sets fonts and starts with units 0 and 1,
 * and onResume reloads the stored palette and repaints the keypad each time the screen comes back.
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

/**
 * Screen that converts an area value between units, using a custom on-screen keypad and a colour
 * palette the user can change. Units are identified only by index: position i in the "area_units"
 * extra, R.array.area_array_abbr, R.array.area_array_english and the from method tables must
 * all mean the same unit.
 */
public class UnitAreaConvertActivity extends Activity implements KeypadConverter, UnitPicker {
	/**
	 * Tapping either of these two rows opens the unit picker; invoke_unit_spinner_area tells them
	 * apart by their view ids.
	 */
	LinearLayout fromLayout;
	LinearLayout toLayout;
	LinearLayout mainButtonsLayout;
	LinearLayout sideButtonsLayout;
	LinearLayout adsLayout;	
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
	TextView fromLabelText;
	TextView toLabelText;
	TextView fromToMarginText;
	TextView fromSpinnerText;
	TextView toSpinnerText;
	TextView fromSpinnerEnglishText;
	TextView toSpinnerEnglishText;
	TextView toText;
	EditText fromText;
	TextView sevenButtonText;
	TextView eightButtonText;
	TextView nineButtonText;
	TextView fourButtonText;
	TextView fiveButtonText;
	TextView sixButtonText;
	TextView oneButtonText;
	TextView twoButtonText;
	TextView threeButtonText;
	TextView dotButtonText;
	TextView zeroButtonText;
	TextView plusMinusButtonText;
	/**
	 * Set once in onCreate from the input field's size as inflated from the layout, so it is 0
	 * before onCreate reaches that step.
	 */
	float textSize = 0;
	/**
	 * Index of the source unit into every unit table. Its default 0 matches the first source label
	 * written in onCreate, and it is changed by onRadioButtonClickFrom and swapClickEventArea.
	 */
	int fromIndex = 0;
	/**
	 * Index of the target unit. The default 1 makes the first screen convert between two different
	 * units, and it must stay in step with the text shown in toSpinnerText.
	 */
	int toIndex = 1;
	ImageView toSpinnerImage;
	Typeface typeface;
	/**
	 * Names come from the launching intent, while abbreviations and English names come from
	 * resources. All three arrays must list units in the same order, and unitNames must not be
	 * longer than the other two, because showUnitPicker reads all three with the same index i.
	 */
	String unitNames[];
	String unitAbbreviations[];
	String unitEnglishNames[];
	/**
	 * Rebuilt by every showUnitPicker call. The radio handlers loop over it up to
	 * unitNames.length, so they rely on the picker having been built first.
	 */
	RadioButton unitRadioButtons[];
	/**
	 * These palette fields hold resource ids, not colour values, and stay 0 until
	 * applyPaletteResources fills them. applyThemeColors and the dialogs resolve them through
	 * getResources each time they are used.
	 */
	int buttonDrawable = 0;
	int accentColor = 0;
	int accentVariantColor = 0;
	int lightVariantColor = 0;
	int lightButtonDrawable = 0;
	int lightColor = 0;
	int radioButtonDrawable = 0;
	int spinnerImageDrawable = 0;
	/**
	 * The preferences object is fetched again on each resume, so a value stored under the same key
	 * takes effect the next time this screen returns to the front.
	 */
	SharedPreferences palettePreferences;
	int paletteColor = 0;
	/**
	 * These listeners are created once per activity instance, each holding a reference to this
	 * activity. They are attached to views in onCreate, after bindViews has run.
	 */
	View.OnLongClickListener backSpaceLongClickListener = new ClearInputLongClickListener(this);
	View.OnClickListener fromClickListener = new TextExpansionClickListener(this, "from");
	View.OnClickListener toClickListener = new TextExpansionClickListener(this, "to");
	TextWatcher inputTextWatcher = new InputTextWatcher(this);
	
	/**
	 * Must run after setContentView and before any other method here, because every later step
	 * dereferences these fields. An id that is absent from the inflated layout leaves its field
	 * null.
	 */
	private void bindViews() {
		fromText = (EditText) findViewById(R.id.unit_from_text_view_area);
		toText = (TextView) findViewById(R.id.unit_to_text_view_area);
		fromLabelText = (TextView) findViewById(R.id.unit_from_label_text_view_area);
		toLabelText = (TextView) findViewById(R.id.unit_to_label_text_view_area);
		fromToMarginText = (TextView) findViewById(R.id.unit_from_to_margin_text_view_area);
		fromSpinnerText = (TextView) findViewById(R.id.unit_from_spinner_text_view_area);
		toSpinnerText = (TextView) findViewById(R.id.unit_to_spinner_text_view_area);
		sevenButtonText = (TextView) findViewById(R.id.unit_seven_text_view_area);
		eightButtonText = (TextView) findViewById(R.id.unit_eight_text_view_area);
		nineButtonText = (TextView) findViewById(R.id.unit_nine_text_view_area);
		fourButtonText = (TextView) findViewById(R.id.unit_four_text_view_area);
		fiveButtonText = (TextView) findViewById(R.id.unit_five_text_view_area);
		sixButtonText = (TextView) findViewById(R.id.unit_six_text_view_area);
		oneButtonText = (TextView) findViewById(R.id.unit_one_text_view_area);
		twoButtonText = (TextView) findViewById(R.id.unit_two_text_view_area);
		threeButtonText = (TextView) findViewById(R.id.unit_three_text_view_area);
		dotButtonText = (TextView) findViewById(R.id.unit_dot_text_view_area);
		zeroButtonText = (TextView) findViewById(R.id.unit_zero_text_view_area);
		plusMinusButtonText = (TextView) findViewById(R.id.unit_plus_minus_text_view_area);
		fromSpinnerEnglishText = (TextView) findViewById(R.id.unit_from_spinner_text_view_english_area);
		toSpinnerEnglishText = (TextView) findViewById(R.id.unit_to_spinner_text_view_english_area);
		oneButtonLayout = (LinearLayout) findViewById(R.id.unit_one_button_layout_area);
		twoButtonLayout = (LinearLayout) findViewById(R.id.unit_two_button_layout_area);
		threeButtonLayout = (LinearLayout) findViewById(R.id.unit_three_button_layout_area);
		fourButtonLayout = (LinearLayout) findViewById(R.id.unit_four_button_layout_area);
		fiveButtonLayout = (LinearLayout) findViewById(R.id.unit_five_button_layout_area);
		sixButtonLayout = (LinearLayout) findViewById(R.id.unit_six_button_layout_area);
		sevenButtonLayout = (LinearLayout) findViewById(R.id.unit_seven_button_layout_area);
		eightButtonLayout = (LinearLayout) findViewById(R.id.unit_eight_button_layout_area);
		nineButtonLayout = (LinearLayout) findViewById(R.id.unit_nine_button_layout_area);
		zeroButtonLayout = (LinearLayout) findViewById(R.id.unit_zero_button_layout_area);
		dotButtonLayout = (LinearLayout) findViewById(R.id.unit_dot_button_layout_area);
		backSpaceButtonLayout = (LinearLayout) findViewById(R.id.unit_back_space_button_layout_area);
		swapButtonLayout = (LinearLayout) findViewById(R.id.unit_swap_button_layout_area);
		homeButtonLayout = (LinearLayout) findViewById(R.id.unit_home_button_layout_area);
		paletteButtonLayout = (LinearLayout) findViewById(R.id.unit_palette_button_layout_area);
		plusMinusButtonLayout = (LinearLayout) findViewById(R.id.unit_plus_minus_button_layout_area);
		mainButtonsLayout = (LinearLayout) findViewById(R.id.unit_main_buttons_area);
		sideButtonsLayout = (LinearLayout) findViewById(R.id.unit_side_buttons_area);
		fromLayout = (LinearLayout) findViewById(R.id.unit_from_layout_view_area);
		toLayout = (LinearLayout) findViewById(R.id.unit_to_layout_view_area);
		toSpinnerImage = (ImageView) findViewById(R.id.unit_to_spinner_image_view_area);
		adsLayout = (LinearLayout) findViewById(R.id.unit_area_ads_layout);
	}
	
	private void applyTypeface() {
		// The loaded font is also kept in a field because the picker rows and the text dialog's
		// body and button reuse it.
		typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		fromText.setTypeface(typeface, Typeface.BOLD);
		toText.setTypeface(typeface, Typeface.BOLD);
		fromLabelText.setTypeface(typeface, Typeface.BOLD);	
		toLabelText.setTypeface(typeface, Typeface.BOLD);
		fromSpinnerText.setTypeface(typeface, Typeface.BOLD);	
		toSpinnerText.setTypeface(typeface, Typeface.BOLD);
		fromSpinnerEnglishText.setTypeface(typeface, Typeface.BOLD);
		toSpinnerEnglishText.setTypeface(typeface, Typeface.BOLD);
		sevenButtonText.setTypeface(typeface, Typeface.BOLD);	
		eightButtonText.setTypeface(typeface, Typeface.BOLD);
		nineButtonText.setTypeface(typeface, Typeface.BOLD);
		fourButtonText.setTypeface(typeface, Typeface.BOLD);	
		fiveButtonText.setTypeface(typeface, Typeface.BOLD);
		sixButtonText.setTypeface(typeface, Typeface.BOLD);
		oneButtonText.setTypeface(typeface, Typeface.BOLD);	
		twoButtonText.setTypeface(typeface, Typeface.BOLD);
		threeButtonText.setTypeface(typeface, Typeface.BOLD);
		dotButtonText.setTypeface(typeface, Typeface.BOLD);	
		zeroButtonText.setTypeface(typeface, Typeface.BOLD);
		plusMinusButtonText.setTypeface(typeface, Typeface.BOLD);
	}
	
	private void loadPaletteColor() {
		// A missing key yields 0, which selects the saffron palette in applyPaletteResources.
		palettePreferences = getSharedPreferences("paletteColorDetails", MODE_PRIVATE);
		paletteColor = palettePreferences.getInt("palette_image_color", 0);
		applyPaletteResources();
	}
	
	private void applyPaletteResources() {
		// Stored values 0 to 7 each pick one palette, and any other value falls to the default
		// branch, which repeats the saffron choice of case 0. Every branch sets all eight fields,
		// so the keypad, picker radio buttons and spinner image always come from one palette.
		switch(paletteColor) {
		case 0: buttonDrawable = R.drawable.saffron_button_drawable;
			accentColor = R.color.saffron;
			accentVariantColor = R.color.saffron_variant;
			lightButtonDrawable = R.drawable.saffron_light_button_drawable;
			lightColor = R.color.saffron_light;
			lightVariantColor = R.color.saffron_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_saffron;
			spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
			break;
		case 1: buttonDrawable = R.drawable.green_button_drawable;
			accentColor = R.color.green;
			accentVariantColor = R.color.green_variant;
			lightButtonDrawable = R.drawable.green_light_button_drawable;
			lightColor = R.color.green_light;
			lightVariantColor = R.color.green_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_green;
			spinnerImageDrawable = R.drawable.green_border_spinner_image;
			break;
		case 2: buttonDrawable = R.drawable.gold_button_drawable;
			accentColor = R.color.gold;
			accentVariantColor = R.color.gold_variant;
			lightButtonDrawable = R.drawable.gold_light_button_drawable;
			lightColor = R.color.gold_light;
			lightVariantColor = R.color.gold_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_gold;
			spinnerImageDrawable = R.drawable.gold_border_spinner_image;
			break;
		case 3: buttonDrawable = R.drawable.blue_button_drawable;
			accentColor = R.color.blue;
			accentVariantColor = R.color.blue_variant;
			lightButtonDrawable = R.drawable.blue_light_button_drawable;
			lightColor = R.color.blue_light;
			lightVariantColor = R.color.blue_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_blue;
			spinnerImageDrawable = R.drawable.blue_border_spinner_image;
			break;
		case 4: buttonDrawable = R.drawable.red_button_drawable;
			accentColor = R.color.red;
			accentVariantColor = R.color.red_variant;
			lightButtonDrawable = R.drawable.red_light_button_drawable;
			lightColor = R.color.red_light;
			lightVariantColor = R.color.red_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_red;
			spinnerImageDrawable = R.drawable.red_border_spinner_image;
			break;
		case 5: buttonDrawable = R.drawable.light_green_button_drawable;
			accentColor = R.color.light_green;
			accentVariantColor = R.color.light_green_variant;
			lightButtonDrawable = R.drawable.light_green_light_button_drawable;
			lightColor = R.color.light_green_light;
			lightVariantColor = R.color.light_green_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_light_green;
			spinnerImageDrawable = R.drawable.light_green_border_spinner_image;
			break;
		case 6: buttonDrawable = R.drawable.brown_button_drawable;
			accentColor = R.color.brown;
			accentVariantColor = R.color.brown_variant;
			lightButtonDrawable = R.drawable.brown_light_button_drawable;
			lightColor = R.color.brown_light;
			lightVariantColor = R.color.brown_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_brown;
			spinnerImageDrawable = R.drawable.brown_border_spinner_image;
			break;
		case 7: buttonDrawable = R.drawable.light_blue_button_drawable;
			accentColor = R.color.light_blue;
			accentVariantColor = R.color.light_blue_variant;
			lightButtonDrawable = R.drawable.light_blue_light_button_drawable;
			lightColor = R.color.light_blue_light;
			lightVariantColor = R.color.light_blue_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_light_blue;
			spinnerImageDrawable = R.drawable.light_blue_border_spinner_image;
			break;
		default:buttonDrawable = R.drawable.saffron_button_drawable;
			accentColor = R.color.saffron;
			accentVariantColor = R.color.saffron_variant;
			lightButtonDrawable = R.drawable.saffron_light_button_drawable;
			lightColor = R.color.saffron_light;
			lightVariantColor = R.color.saffron_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_saffron;
			spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
			break;
		}
	}
	
	private void applyThemeColors() {
		// View.setBackground only exists from API level 16, so older devices take the
		// setBackgroundDrawable path. Both branches list the same views, and a view added to one
		// should be added to the other to keep the look the same across versions.
		if(Build.VERSION.SDK_INT < 16) {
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
			// The side keys (backspace, swap, home, palette) use the light drawable, while the
			// digit, dot and sign keys use the main one.
			backSpaceButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
			swapButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
			homeButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
			paletteButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
			fromToMarginText.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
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
			fromToMarginText.setBackground(getResources().getDrawable(buttonDrawable));
		}
		// The two keypad panels get flat colours rather than drawables, and getColor turns the
		// stored resource ids into actual colour values here.
		mainButtonsLayout.setBackgroundColor((getResources().getColor(accentVariantColor)));
		sideButtonsLayout.setBackgroundColor((getResources().getColor(lightVariantColor)));
		// The ad strip is tinted only in portrait; in landscape it keeps whatever background the
		// layout gives it.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			adsLayout.setBackgroundColor((getResources().getColor(lightVariantColor)));
		// Only the target side's label, value, names and spinner image follow the accent colour.
		// The source side keeps its layout colours.
		toSpinnerImage.setImageResource(spinnerImageDrawable);
		toLabelText.setTextColor(getResources().getColor(accentColor));
		toText.setTextColor(getResources().getColor(accentColor));
		toSpinnerEnglishText.setTextColor(getResources().getColor(accentColor));
		toSpinnerText.setTextColor(getResources().getColor(accentColor));		
	}
	
	//The below four methods are used to apply the first, second, third and fourth touch effect respectively.
	final void applyFirstTouchEffects() {
		// Row grouping: 7, 8, 9 and backspace here. The next three methods cover 4 to 6 with swap,
		// 1 to 3 with palette, and dot, 0 and plus-minus with home.
		ViewEffects.applyFirstRowEffect(this, sevenButtonLayout);		
		ViewEffects.applyFirstRowEffect(this, eightButtonLayout);
		ViewEffects.applyFirstRowEffect(this, nineButtonLayout);
		ViewEffects.applyFirstRowEffect(this, backSpaceButtonLayout);
	}
	
	final void applySecondTouchEffects() {
		ViewEffects.applySecondRowEffect(this, fourButtonLayout);		
		ViewEffects.applySecondRowEffect(this, fiveButtonLayout);
		ViewEffects.applySecondRowEffect(this, sixButtonLayout);
		ViewEffects.applySecondRowEffect(this, swapButtonLayout);
	}
	
	final void applyThirdTouchEffects() {
		ViewEffects.applyThirdRowEffect(this, oneButtonLayout);		
		ViewEffects.applyThirdRowEffect(this, twoButtonLayout);
		ViewEffects.applyThirdRowEffect(this, threeButtonLayout);
		ViewEffects.applyThirdRowEffect(this, paletteButtonLayout);
	}
	
	final void applyFourthTouchEffects() {
		ViewEffects.applyFourthRowEffect(this, dotButtonLayout);		
		ViewEffects.applyFourthRowEffect(this, zeroButtonLayout);
		ViewEffects.applyFourthRowEffect(this, plusMinusButtonLayout);
		ViewEffects.applyFourthRowEffect(this, homeButtonLayout);
	}
	
	//Each of the below methods converts a value of the unit with the given index into the selected target unit
	private Double fromHectares(Double inpValue) {
		// Each from method applies one factor chosen by toIndex. If toIndex equals the
		// method's own index, or is outside 0–9, no branch matches and the input is returned
		// unchanged. Adding a unit means a new method, a new case in convertUnits and a new branch
		// in every existing method.
		if(toIndex == 1) {
			// Dividing by 0.0001 is the same as multiplying by 10000 square metres per hectare;
			// for example, 2.5 ha gives 25000.0.
			inpValue = inpValue / 0.0001;
		} else if(toIndex == 2) {
			inpValue = inpValue * 2.4711;
		} else if (toIndex == 3) {
			inpValue = inpValue * 107640.0;
		} else if (toIndex == 4) {
			inpValue = inpValue / 100.0;
		} else if (toIndex == 5) {
			inpValue = inpValue * 0.003861;
		} else if (toIndex == 6) {
			// For example, 0.5 ha gives 5.0E07 square centimetres, which updateResult prints as
			// 50000000.000 because its pattern never uses an exponent.
			inpValue = inpValue * 1E08;
		} else if (toIndex == 7) {
			inpValue = inpValue * 1E10;
		} else if (toIndex == 8) {
			inpValue = inpValue * 11960.0;
		} else if (toIndex == 9) {
			inpValue = inpValue * 1.55E07;
		}
		return inpValue;
	}
	
	/**
	 * Same shape as fromHectares, with index 1 (its own unit) skipped. For example, 500 square
	 * metres to acres gives 500 * 0.00024711 = 0.123555, shown as 0.124.
	 */
	private Double fromSquareMetres(Double inpValue) {
		if (toIndex == 0) {
			inpValue = inpValue / 10000.0;
		} else if (toIndex == 2) {
			inpValue = inpValue * 0.00024711;
		} else if (toIndex == 3) {
			inpValue = inpValue * 10.764;
		} else if (toIndex == 4) {
			inpValue = inpValue / 1E06;
		} else if (toIndex == 5) {
			inpValue = inpValue * 3.861e-07;
		} else if (toIndex == 6) {
			inpValue = inpValue * 10000.0;
		} else if (toIndex == 7) {
			inpValue = inpValue * 1E06;
		} else if (toIndex == 8) {
			inpValue = inpValue * 1.196;
		} else if (toIndex == 9) {
			inpValue = inpValue * 1550.0;
		}
		return inpValue;
	}
	
	/**
	 * For example, 3 acres to square feet gives 3 * 43560 = 130680.0, shown as 130680.000.
	 */
	private Double fromAcres(Double inpValue) {
		if (toIndex == 0) {
			// Acres to hectares divides by the same 2.4711 that fromHectares multiplies by for the
			// reverse direction.
			inpValue = inpValue / 2.4711;
		} else if (toIndex == 1) {
			inpValue = inpValue / 0.00024711;
		} else if (toIndex == 3) {
			inpValue = inpValue * 43560.0;
		} else if (toIndex == 4) {
			inpValue = inpValue / 247.11;
		} else if (toIndex == 5) {
			inpValue = inpValue * 0.0015625;
		} else if (toIndex == 6) {
			inpValue = inpValue * 4.0469E07;
		} else if (toIndex == 7) {
			inpValue = inpValue * 4.0469E09;
		} else if (toIndex == 8) {
			inpValue = inpValue * 4840.0;
		} else if (toIndex == 9) {
			inpValue = inpValue * 6.2726E06;
		}
		return inpValue;
	}
	
	/**
	 * For example, 1000 square feet to square metres gives 1000 / 10.764 ≈ 92.903, the inverse of
	 * the factor fromSquareMetres uses for index 3.
	 */
	private Double fromSquareFeet(Double inpValue) {
		if (toIndex == 0) {
			inpValue = inpValue / 107640.0;
		} else if (toIndex == 1) {
			inpValue = inpValue / 10.764;
		} else if (toIndex == 2) {
			inpValue = inpValue * 2.2957e-05;
		} else if (toIndex == 4) {
			inpValue = inpValue * 9.2903e-08;
		} else if (toIndex == 5) {
			inpValue = inpValue * 3.587e-08;
		} else if (toIndex == 6) {
			inpValue = inpValue / 0.0010764;
		} else if (toIndex == 7) {
			inpValue = inpValue * 92903.0;
		} else if (toIndex == 8) {
			inpValue = inpValue * 0.11111;
		} else if (toIndex == 9) {
			inpValue = inpValue * 144.0;
		}
		return inpValue;
	}
	
	/**
	 * For example, 2 square kilometres to hectares gives 2 / 0.01 = 200.0.
	 */
	private Double fromSquareKilometres(Double inpValue) {
		if (toIndex == 0) {
			inpValue = inpValue / 0.01;
		} else if (toIndex == 1) {
			inpValue = inpValue * 1E06;
		} else if (toIndex == 2) {
			inpValue = inpValue * 247.11;
		} else if (toIndex == 3) {
			inpValue = inpValue * 1.0764E07;
		} else if (toIndex == 5) {
			inpValue = inpValue * 0.3861;
		} else if (toIndex == 6) {
			inpValue = inpValue * 1E10;
		} else if (toIndex == 7) {
			inpValue = inpValue * 1E12;
		} else if (toIndex == 8) {
			inpValue = inpValue * 1.196E06;
		} else if (toIndex == 9) {
			inpValue = inpValue * 1.55E09;
		}
		return inpValue;
	}
	
	/**
	 * Index 0 divides by the hectares-to-square-miles factor that fromHectares uses, so 1 square
	 * mile gives 1 / 0.003861 ≈ 259.000 ha.
	 */
	private Double fromSquareMiles(Double inpValue) {
		if (toIndex == 0) {
			inpValue = inpValue / 0.003861;
		} else if (toIndex == 1) {
			inpValue = inpValue * 2.59E06;
		} else if (toIndex == 2) {
			inpValue = inpValue * 640.0;
		} else if (toIndex == 3) {
			inpValue = inpValue * 2.7878E07;
		} else if (toIndex == 4) {
			inpValue = inpValue / 0.3861;
		} else if (toIndex == 6) {
			inpValue = inpValue * 2.59E10;
		} else if (toIndex == 7) {
			inpValue = inpValue * 2.59E12;
		} else if (toIndex == 8) {
			inpValue = inpValue * 3.0976E06;
		} else if (toIndex == 9) {
			inpValue = inpValue * 4.0144896E09;
		}
		return inpValue;
	}
	
	/**
	 * For example, 250 square centimetres to square metres gives 250 / 10000 = 0.025.
	 */
	private Double fromSquareCentimetres(Double inpValue) {
		if (toIndex == 0) {
			inpValue = inpValue / 1E08;
		} else if (toIndex == 1) {
			inpValue = inpValue / 10000.0;
		} else if (toIndex == 2) {
			inpValue = inpValue * 2.4711e-08;
		} else if (toIndex == 3) {
			inpValue = inpValue * 0.0010764;
		} else if (toIndex == 4) {
			inpValue = inpValue / 1E10;
		} else if (toIndex == 5) {
			inpValue = inpValue * 3.861e-11;
		} else if (toIndex == 7) {
			inpValue = inpValue / 0.01;
		} else if (toIndex == 8) {
			inpValue = inpValue * 0.0001196;
		} else if (toIndex == 9) {
			inpValue = inpValue * 0.155;
		}
		return inpValue;
	}
	
	/**
	 * Results here are often below 0.0005, which the three-decimal pattern in updateResult shows
	 * as 0.000. For example, 1000 square millimetres to hectares is 1E-07.
	 */
	private Double fromSquareMillimetres(Double inpValue) {
		if (toIndex == 0) {
			inpValue = inpValue / 1E10;
		} else if (toIndex == 1) {
			inpValue = inpValue / 1E06;
		} else if (toIndex == 2) {
			inpValue = inpValue * 2.4711e-10;
		} else if (toIndex == 3) {
			inpValue = inpValue * 1.0764e-05;
		} else if (toIndex == 4) {
			inpValue = inpValue / 1E12;
		} else if (toIndex == 5) {
			inpValue = inpValue * 3.861e-13;
		} else if (toIndex == 6) {
			inpValue = inpValue / 100.0;
		} else if (toIndex == 8) {
			inpValue = inpValue * 1.196e-06;
		} else if (toIndex == 9) {
			inpValue = inpValue * 0.00155;
		}
		return inpValue;
	}
	
	/**
	 * For example, 4 square yards to square feet gives 4 * 9 = 36.0.
	 */
	private Double fromSquareYards(Double inpValue) {
		if (toIndex == 0) {
			inpValue = inpValue / 11960.0;
		} else if (toIndex == 1) {
			inpValue = inpValue / 1.196;
		} else if (toIndex == 2) {
			inpValue = inpValue * 0.00020661;
		} else if (toIndex == 3) {
			inpValue = inpValue * 9.0;
		} else if (toIndex == 4) {
			inpValue = inpValue / 1.196E06;
		} else if (toIndex == 5) {
			inpValue = inpValue * 3.2283e-07;
		} else if (toIndex == 6) {
			inpValue = inpValue / 0.0001196;
		} else if (toIndex == 7) {
			inpValue = inpValue * 836130.0;
		} else if (toIndex == 9) {
			inpValue = inpValue * 1296.0;
		}
		return inpValue;
	}
	
	/**
	 * For example, 288 square inches to square feet gives 288 * 0.0069444 ≈ 1.99999, which is
	 * shown as 2.000.
	 */
	private Double fromSquareInches(Double inpValue) {
		if (toIndex == 0) {
			inpValue = inpValue / 1.55E07;
		} else if (toIndex == 1) {
			inpValue = inpValue / 1550.0;
		} else if (toIndex == 2) {
			inpValue = inpValue * 1.5942e-07;
		} else if (toIndex == 3) {
			inpValue = inpValue * 0.0069444;
		} else if (toIndex == 4) {
			inpValue = inpValue / 1.55E09;
		} else if (toIndex == 5) {
			inpValue = inpValue * 2.491e-10;
		} else if (toIndex == 6) {
			inpValue = inpValue / 0.155;
		} else if (toIndex == 7) {
			inpValue = inpValue / 0.00155;
		} else if (toIndex == 8) {
			inpValue = inpValue * 0.0007716;
		}
		return inpValue;
	}
	
	/**
	 * Equal indices return the input as it is, which also covers the self-conversion branches the
	 * per-unit methods leave out. toValue comes back unchanged when fromIndex is outside 0 to 9 or
	 * when anything inside throws, so the caller's starting value (0.0 from updateResult) becomes
	 * the result in those cases. Example: fromIndex 2, toIndex 3 and input 1.5 go to fromAcres and
	 * return 65340.0.
	 */
	private Double convertUnits(Double fromValue, Double toValue) {
		try {
			if(fromIndex == toIndex)
				toValue = fromValue;
			else {
				switch(fromIndex) {
				case 0: toValue = fromHectares(fromValue);
					break;
				case 1: toValue = fromSquareMetres(fromValue);
					break;
				case 2: toValue = fromAcres(fromValue);
					break;
				case 3: toValue = fromSquareFeet(fromValue);
					break;
				case 4: toValue = fromSquareKilometres(fromValue);
					break;
				case 5: toValue = fromSquareMiles(fromValue);
					break;
				case 6: toValue = fromSquareCentimetres(fromValue);
					break;
				case 7: toValue = fromSquareMillimetres(fromValue);
					break;
				case 8: toValue = fromSquareYards(fromValue);
					break;
				case 9: toValue = fromSquareInches(fromValue);
					break;
				}
			}
		}
		catch(Exception e) {
		}
		return toValue;
	}
	
	/**
	 * Reads the current input text, converts it and writes the result. In this class it is the
	 * only place toText is set, and it is called from onCreate and after a swap.
	 */
	public final void updateResult() {
		// The pattern keeps exactly three decimals with no grouping and no exponent. It uses the
		// default locale's symbols and DecimalFormat's half-even rounding, so 2.4711 shows as
		// 2.471 and 0.0004 as 0.000.
		DecimalFormat df = new DecimalFormat("0.000");
		Double fromValue, toValue = 0.0;
		fromValue = NumberInputParser.parseOrZero(fromText.getText().toString());
		toValue = convertUnits (fromValue, toValue);
		toText.setText(df.format(toValue));
	}
	
	/**
	 * Builds a new dialog on every call, with one inflated row per entry of unitNames. Row i shows
	 * the abbreviation and name for index i. A spinSide of "from" marks fromIndex as checked; any
	 * other value marks toIndex and tags the listeners with "to".
	 */
	public void showUnitPicker(String spinSide) {
		Dialog unitPicker = new Dialog(this);
		unitPicker.setTitle(getResources().getString(R.string.select_a_unit));
		LinearLayout baseContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.common_unit_category_layout, null);
		baseContainer.setOrientation(LinearLayout.VERTICAL);
		LinearLayout parentLayout = (LinearLayout) baseContainer.findViewById(R.id.parent_unit_category_linear_layout);
		LinearLayout childLayout[] = new LinearLayout[unitNames.length];
		TextView unitNameText[] = new TextView[unitNames.length];
		TextView unitNameBorderText[] = new TextView[unitNames.length];
		unitRadioButtons = new RadioButton[unitNames.length];
		for(int i=0;i<unitNames.length;i++) {
			childLayout[i] = (LinearLayout)getLayoutInflater().inflate(R.layout.unit_category_template_layout, null);
			unitNameText[i] = (TextView) childLayout[i].findViewById(R.id.template_unit_category_text_view);
			unitNameBorderText[i] = (TextView) childLayout[i].findViewById(R.id.template_unit_category_border_text);
			// The last row hides its divider, so the list does not end with a trailing border.
			if(i == (unitNames.length - 1))
				unitNameBorderText[i].setVisibility(View.GONE);
			unitNameText[i].setText(unitAbbreviations[i] + " " + "-" + " " + unitNames[i]);
			unitNameText[i].setTypeface(typeface);
			unitRadioButtons[i] = (RadioButton) childLayout[i].findViewById(R.id.template_unit_category_spinner);
			unitRadioButtons[i].setButtonDrawable(getResources().getDrawable(radioButtonDrawable));
			// The radio handlers read this id back as the unit index, so it must equal the row
			// position.
			unitRadioButtons[i].setId(i);
		}
		for(int j=0;j<unitNames.length;j++) {
			if(spinSide.equalsIgnoreCase("from")) {
				unitRadioButtons[fromIndex].setChecked(true);
				unitRadioButtons[j].setOnClickListener(new UnitRadioClickListener(this, "from", unitPicker));				
			} else {
				unitRadioButtons[toIndex].setChecked(true);
				unitRadioButtons[j].setOnClickListener(new UnitRadioClickListener(this, "to", unitPicker));
			}
			if(Build.VERSION.SDK_INT < 16) {
				childLayout[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.touch_color_change_drawable));
			} else {
				childLayout[j].setBackground(getResources().getDrawable(R.drawable.touch_color_change_drawable));
			}
			// The row listener is given the index j and the dialog directly, whereas the radio
			// listener is given only the side tag and the dialog.
			childLayout[j].setOnClickListener(new UnitRowClickListener(this, spinSide, j, unitPicker));
			parentLayout.addView(childLayout[j]);
		}
		unitPicker.setContentView(baseContainer);
		unitPicker.show();
	}
	
	/**
	 * Each key maps to the token DigitInputHelper.applyKey receives: digits and "." as themselves,
	 * "plusMinus" for the sign key and "del" for backspace. The whole text is replaced on each
	 * press, and an id not listed leaves the text unchanged but still moves the cursor.
	 */
	public void buttonClickEventArea(View view) {
		switch(view.getId()) {
		case R.id.unit_seven_button_layout_area: fromText.setText(DigitInputHelper.applyKey(fromText.getText().toString() , "7"));
			break;
		case R.id.unit_eight_button_layout_area: fromText.setText(DigitInputHelper.applyKey(fromText.getText().toString() , "8"));
			break;
		case R.id.unit_nine_button_layout_area: fromText.setText(DigitInputHelper.applyKey(fromText.getText().toString() , "9"));
			break;
		case R.id.unit_four_button_layout_area: fromText.setText(DigitInputHelper.applyKey(fromText.getText().toString() , "4"));
			break;
		case R.id.unit_five_button_layout_area: fromText.setText(DigitInputHelper.applyKey(fromText.getText().toString() , "5"));
			break;
		case R.id.unit_six_button_layout_area: fromText.setText(DigitInputHelper.applyKey(fromText.getText().toString() , "6"));
			break;
		case R.id.unit_one_button_layout_area: fromText.setText(DigitInputHelper.applyKey(fromText.getText().toString() , "1"));
			break;
		case R.id.unit_two_button_layout_area: fromText.setText(DigitInputHelper.applyKey(fromText.getText().toString() , "2"));
			break;
		case R.id.unit_three_button_layout_area: fromText.setText(DigitInputHelper.applyKey(fromText.getText().toString() , "3"));
			break;
		case R.id.unit_dot_button_layout_area: fromText.setText(DigitInputHelper.applyKey(fromText.getText().toString() , "."));
			break;
		case R.id.unit_zero_button_layout_area: fromText.setText(DigitInputHelper.applyKey(fromText.getText().toString() , "0"));
			break;
		case R.id.unit_plus_minus_button_layout_area: fromText.setText(DigitInputHelper.applyKey(fromText.getText().toString() , "plusMinus"));
			break;
		case R.id.unit_back_space_button_layout_area: fromText.setText(DigitInputHelper.applyKey(fromText.getText().toString() , "del"));
		}
		// Puts the cursor at the end after setText. The system keyboard is switched off in
		// onCreate, so the custom keypad is the only way to edit the value.
		fromText.setSelection(fromText.getText().length());
	}
	
	/**
	 * Nothing about the chosen units or the input is stored, so opening this screen again starts
	 * over at units 0 and 1.
	 */
	public void homeClickEventArea(View view) {
		finish();
	}
	
	/**
	 * The new colours are not pushed back here; onResume reapplies the stored palette when this
	 * screen returns to the front.
	 */
	public void paletteClickEventArea(View view) {
		startActivity(new Intent(getApplicationContext(), UnitColorChangeActivity.class));
	}
	
	/**
	 * Labels are rewritten from the old indices before the indices are swapped, so each side shows
	 * the other's former unit, and then the result is recomputed. Example: 2 hectares to square
	 * metres (0 to 1) shows 20000.000; after a swap, 2 square metres to hectares gives 0.0002,
	 * shown as 0.000.
	 */
	public void swapClickEventArea(View view) {
		fromSpinnerText.setText(unitAbbreviations[toIndex]);
		fromSpinnerEnglishText.setText(unitEnglishNames[toIndex]);		
		toSpinnerText.setText(unitAbbreviations[fromIndex]);
		toSpinnerEnglishText.setText(unitEnglishNames[fromIndex]);		
		ViewEffects.applySwapEffect(this, fromSpinnerText);
		ViewEffects.applySwapEffect(this, toSpinnerText);
		ViewEffects.applySwapEffect(this, fromSpinnerEnglishText);
		ViewEffects.applySwapEffect(this, toSpinnerEnglishText);
		int temp = toIndex;
		toIndex = fromIndex;
		fromIndex = temp;
		updateResult();
	}
	
	/**
	 * Passes the side tag that showUnitPicker and the radio listeners use. Taps on any other view
	 * do nothing.
	 */
	public void invoke_unit_spinner_area(View view) {
		switch(view.getId()) {
		case R.id.unit_from_layout_view_area: showUnitPicker("from");
			break;
		case R.id.unit_to_layout_view_area: showUnitPicker("to");
			break;
		}
	}
	
	/**
	 * Titles the dialog with the source unit's name for "from" and the target unit's name for any
	 * other tag, including "incompatible". Only "incompatible" also sets the body text to the
	 * main_screen_text_size dimension, which getDimension returns in pixels, hence
	 * COMPLEX_UNIT_PX. A null message is shown as empty text.
	 */
	public void showTextDialog(String whichUnitExpansion,String expandInfo) {
		if(expandInfo==null)
			expandInfo = "";
		Dialog incompatibleUnitExpansion = new Dialog(this);
		if(whichUnitExpansion.equalsIgnoreCase("from"))
			incompatibleUnitExpansion.setTitle(unitNames[fromIndex]);
		else
			incompatibleUnitExpansion.setTitle(unitNames[toIndex]);
		LinearLayout baseContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.common_unit_text_expansion_layout, null);
		baseContainer.setOrientation(LinearLayout.VERTICAL);
		Button incompatibleUnitExpansionOkButton = (Button) baseContainer.findViewById(R.id.unit_text_expansion_ok_button);
		TextView incompatibleUnitExpansionText = (TextView) baseContainer.findViewById(R.id.unit_text_expansion_text_view);
		incompatibleUnitExpansionText.setText(expandInfo);
		incompatibleUnitExpansionText.setTypeface(typeface);
		if(whichUnitExpansion.equalsIgnoreCase("incompatible")) {
			Float unitTextSize = getResources().getDimension(R.dimen.main_screen_text_size);
			incompatibleUnitExpansionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitTextSize);
		}
		incompatibleUnitExpansionOkButton.setTypeface(typeface);
		// The OK button takes the current palette's key drawable so that it matches the keypad.
		if(Build.VERSION.SDK_INT < 16) {
			incompatibleUnitExpansionOkButton.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
		} else {
			incompatibleUnitExpansionOkButton.setBackground(getResources().getDrawable(buttonDrawable));
		}
		incompatibleUnitExpansionOkButton.setOnClickListener(new DialogDismissListener(this, incompatibleUnitExpansion));
		incompatibleUnitExpansion.setContentView(baseContainer);
		incompatibleUnitExpansion.show();
	}
	
	/**
	 * Reads the unit index from the clicked button's id and updates both source labels. It changes
	 * fromIndex but does not itself recompute the shown result.
	 */
	public void onRadioButtonClickFrom(View view) {
		fromIndex = ((RadioButton)view).getId();
		fromSpinnerText.setText(unitAbbreviations[fromIndex]);
		fromSpinnerEnglishText.setText(unitEnglishNames[fromIndex]);
		// The buttons sit in separately inflated rows rather than in one shared group, so each one
		// other than the chosen one is unchecked by hand here.
		for(int i=0;i<unitNames.length;i++) {
			if(i == fromIndex) {
				unitRadioButtons[i].setChecked(true);
			} else {
				unitRadioButtons[i].setChecked(false);
			}
		}
	}
	

	/**
	 * Mirror of onRadioButtonClickFrom for the target side, using the same rule that a button's id
	 * is its unit index.
	 */
	public void onRadioButtonClickTo(View view) {
		toIndex = ((RadioButton)view).getId();
		toSpinnerText.setText(unitAbbreviations[toIndex]);
		toSpinnerEnglishText.setText(unitEnglishNames[toIndex]);
		for(int i=0;i<unitNames.length;i++) {
			if(i == toIndex) {
				unitRadioButtons[i].setChecked(true);
			} else {
				unitRadioButtons[i].setChecked(false);
			}
		}
	}
	
	/**
	 * Order matters here. The layout must be set before bindViews, bindViews must run before
	 * applyTypeface and the listener wiring, and the unit arrays must be loaded before the first
	 * labels read indices 0 and 1. Palette colours are applied in onResume, which runs after this.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.area_unit_calculation_activity);		
		Intent unitIntent = getIntent();
		// The caller must supply "area_units". showUnitPicker and showTextDialog index into it
		// without a null check.
		unitNames = unitIntent.getStringArrayExtra("area_units");
		unitAbbreviations = getResources().getStringArray(R.array.area_array_abbr);
		unitEnglishNames = getResources().getStringArray(R.array.area_array_english);
		bindViews();
		applyTypeface();
		//Get the default text size defined in the layout
		textSize = fromText.getTextSize();
		fromSpinnerText.setText(unitAbbreviations[0]);
		toSpinnerText.setText(unitAbbreviations[1]);
		fromSpinnerEnglishText.setText(unitEnglishNames[0]);
		toSpinnerEnglishText.setText(unitEnglishNames[1]);
		backSpaceButtonLayout.setOnLongClickListener(backSpaceLongClickListener);
		// TYPE_NULL stops the system soft keyboard from opening for this field, while the field
		// still accepts clicks and shows its text.
		fromText.setInputType(InputType.TYPE_NULL);
		fromText.setOnClickListener(fromClickListener);
		toText.setOnClickListener(toClickListener);
		// The watcher is attached before the first updateResult, which fills toText for the
		// layout's starting input.
		fromText.addTextChangedListener(inputTextWatcher);
		updateResult();
		// The banner is placed into adsLayout, so bindViews must already have run. Both ad calls
		// receive the application context.
		AdManager.showBanner(getApplicationContext(), adsLayout);
		AdManager.showInterstitial(getApplicationContext());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//Adjust the remaining activity components based on the palette color
		loadPaletteColor();
		applyThemeColors();
		//Apply the touch effects to the keypad buttons
		applyFirstTouchEffects();
		applySecondTouchEffects();
		applyThirdTouchEffects();
		applyFourthTouchEffects();
	}

	/**
	 * Gives KeypadConverter users the same EditText that the keypad buttons write into.
	 */
	@Override
	public EditText getInputField() {
		return fromText;
	}
}
