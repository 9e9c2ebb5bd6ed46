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
 * Converts a typed value between time units chosen by fromIndex and toIndex: 0 second, 1 minute, 2
 * hour, 3 day. Input comes only from the on-screen keypad, and the result is shown with three
 * decimals.
 */
public class UnitTimeConvertActivity extends Activity implements KeypadConverter, UnitPicker {
	
	/*
	 * Declaring UI elements
	 */
	EditText inputField;
	TextView toText, fromLabelText, toLabelText, fromToMarginText, fromSpinnerText, toSpinnerText;
	TextView sevenText, eightText, nineText, fourText, fiveText, sixText, oneText, twoText, threeText, dotText, zeroText, plusMinusText;
	TextView fromSpinnerEnglishText, toSpinnerEnglishText;
	LinearLayout oneButtonLayout, twoButtonLayout, threeButtonLayout, fourButtonLayout, 
	             fiiveButtonLayout, sixButtonLayout, sevenButtonLayout, eightButtonLayout,
	             nineButtonLayout, zeroButtonLayout, dotButtonLayout, swapButtonLayout, 
	             backSpaceButtonLayout, plusMinusButtonLayout, 
	             paletteButtonLayout, homeButtonLayout;
	LinearLayout fromLayout, toLayout, mainButtonsLayout, sideButtonsLayout, adsLayout;
	ImageView toSpinnerImage;
	
	/*
	 * Declaring default values
	 */
	float inputTextSize;
	/**
	 * These defaults must match the labels set in onCreate from indices 0 and 1. Both index
	 * timeUnits, unitAbbreviations and unitEnglishNames.
	 */
	int fromIndex = 0, toIndex = 1;
	
	/*
	 * Declaring theme color resources
	 */
	int buttonDrawable = 0, mainColor = 0, mainVariantColor = 0, lightVariantColor = 0, 
		lightButtonDrawable = 0, lightColor = 0, radioButtonDrawable = 0, spinnerImageDrawable = 0;
	
	/*
	 * Declaring typeface
	 */
	Typeface typeface;
	
	/*
	 * Declaring palette preference object
	 */
	SharedPreferences palettePrefs;
	
	/*
	 * Declaring palette color index
	 */
	int paletteColorIndex = 0;
		
	/*
	 * Declaring string arrays for units and abbreviations
	 */
	String[] timeUnits;
	String[] unitAbbreviations;
	String[] unitEnglishNames;
	
	/*
	 * Declaring radio buttons array
	 */
	RadioButton[] unitRadioButtons;
	
	/* 
	 * Declaring long click listener for clearing entire text
	 */
	View.OnLongClickListener clearInputListener = new ClearInputLongClickListener(this);
	
	/*
	 * Declaring click listener for putting the cursor at the end of the text
	 */
	View.OnClickListener inputClickListener = new TextExpansionClickListener(this, "from");
	
	/*
	 * Declaring click listener for viewing the result in a dialog box
	 */
	View.OnClickListener resultClickListener = new TextExpansionClickListener(this, "to");
	
	/* 
	 * Declaring text changed listener for updating result
	 */
	TextWatcher resultWatcher = new InputTextWatcher(this);
	
	/*
	 * Method for converting from day unit 
	 */
	private Double scaleToLargerUnit(Double inputValue) {
		
		// Converts from days (fromIndex 3) with exact factors: 2 days gives 172800 s, 2880 min or
		// 48 h. toIndex 3 returns the input unchanged.
		Double outputValue = inputValue;
		
		if(toIndex == 0) {
			outputValue = inputValue * 86400;
		}
		else if(toIndex == 1) {
			outputValue = inputValue * 1440;
		}
		else if(toIndex == 2) {
			outputValue = inputValue * 24;
		}
		
		return outputValue;
	}
	
	/*
	 * Method for converting from hour unit 
	 */
	private Double scaleToSmallerUnit(Double inputValue) {
		
		// Converts from hours (fromIndex 2). Dividing by 0.00027778 stands in for multiplying by
		// 3600, and 0.041667 stands in for dividing by 24, so 24 h gives 1.000008 days, shown as
		// 1.000.
		Double outputValue = inputValue;
		
		if(toIndex == 0) {
			outputValue = inputValue/0.00027778;
		}
		else if(toIndex == 1) {
			outputValue = inputValue * 60;
		}
		else if(toIndex == 3) {
			outputValue = inputValue * 0.041667;
		}
		
		return outputValue;
	}	
	
	/*
	 * Method for converting from minute unit 
	 */
	private Double scaleToHourUnit(Double inputValue) {
		
		// Converts from minutes (fromIndex 1). Dividing by 0.016667 stands in for multiplying by
		// 60, so 2 min gives about 119.998 s. 1440 min times 0.00069444 gives about 0.99999 days,
		// shown as 1.000.
		Double outputValue = inputValue;
		
		if(toIndex == 0) {
			outputValue = inputValue/0.016667;
		}
		else if(toIndex == 2) {
			outputValue = inputValue * 0.016667;
		}
		else if(toIndex == 3) {
			outputValue = inputValue * 0.00069444;
		}
		
		return outputValue;
	}
	
	/*
	 * Method for converting from second unit 
	 */
	private Double scaleToMinuteUnit(Double inputValue) {
		
		// Converts from seconds (fromIndex 0) despite the name. The factors are rounded fractions
		// of 1/60, 1/3600 and 1/86400, so 3600 s gives 1.000008 h, shown as 1.000. toIndex 0
		// returns the input unchanged.
		Double outputValue = inputValue;
		
		if(toIndex == 1) {
			outputValue = inputValue * 0.016667;
		}
		else if(toIndex == 2) {
			outputValue = inputValue * 0.00027778;
		}
		else if(toIndex == 3) {
			outputValue = inputValue * 0.000011574;
		}
		
		return outputValue;
	}
	
	/*
	 * Method for converting values from one unit to another
	 */
	private Double convertValue(Double inputValue, Double outputValue) {
		
		// Any exception inside, such as unboxing a null input, is swallowed so outputValue keeps
		// the caller's value. updateConvertedResult passes 0.0, which then shows as 0.000.
		try {
			// Equal indices return here first, which is why each scale method below can leave its
			// own unit's index unhandled and return the input unchanged.
			if(fromIndex == toIndex) {
				outputValue = inputValue;
			}
			else {
				/*
				 * Converting the input based on the from unit
				 */
				switch(fromIndex) {
					
					/*
					 * Converting from second unit
					 */
					case 0:
						outputValue = scaleToMinuteUnit(inputValue);
						break;
					
					/*
					 * Converting from minute unit
					 */
					case 1:						
						outputValue = scaleToHourUnit(inputValue);
						break;
						
					/*
					 * Converting from hour unit
					 */
					case 2:
						outputValue = scaleToSmallerUnit(inputValue);
						break;
						
					/*
					 * Converting from day unit
					 */
					case 3:
						outputValue = scaleToLargerUnit(inputValue);
						break;
				}
			}
		}
		catch(Exception e) {
			//conversion errors leave the output value unchanged
		}
		
		return outputValue;
	}
	
	/*
	 * Method for finding views by their IDs
	 */
	private void bindViews() {
		
		inputField = (EditText)findViewById(R.id.unit_from_text_view_time);
		toText = (TextView)findViewById(R.id.unit_to_text_view_time);			
		fromLabelText = (TextView)findViewById(R.id.unit_from_label_text_view_time);
		toLabelText = (TextView)findViewById(R.id.unit_to_label_text_view_time);
		fromToMarginText = (TextView)findViewById(R.id.unit_from_to_margin_text_view_time);
		fromSpinnerText = (TextView)findViewById(R.id.unit_from_spinner_text_view_time);
		toSpinnerText = (TextView)findViewById(R.id.unit_to_spinner_text_view_time);
		sevenText = (TextView)findViewById(R.id.unit_seven_text_view_time);
		eightText = (TextView)findViewById(R.id.unit_eight_text_view_time);
		nineText = (TextView)findViewById(R.id.unit_nine_text_view_time);
		fourText = (TextView)findViewById(R.id.unit_four_text_view_time);
		fiveText = (TextView)findViewById(R.id.unit_five_text_view_time);
		sixText = (TextView)findViewById(R.id.unit_six_text_view_time);
		oneText = (TextView)findViewById(R.id.unit_one_text_view_time);
		twoText = (TextView)findViewById(R.id.unit_two_text_view_time);
		threeText = (TextView)findViewById(R.id.unit_three_text_view_time);
		dotText = (TextView)findViewById(R.id.unit_dot_text_view_time);
		zeroText = (TextView)findViewById(R.id.unit_zero_text_view_time);
		plusMinusText = (TextView)findViewById(R.id.unit_plus_minus_text_view_time);
		fromSpinnerEnglishText = (TextView)findViewById(R.id.unit_from_spinner_text_view_english_time);
		toSpinnerEnglishText = (TextView)findViewById(R.id.unit_to_spinner_text_view_english_time);	
		
		oneButtonLayout = (LinearLayout)findViewById(R.id.unit_one_button_layout_time);
		twoButtonLayout = (LinearLayout)findViewById(R.id.unit_two_button_layout_time);
		threeButtonLayout = (LinearLayout)findViewById(R.id.unit_three_button_layout_time);
		fourButtonLayout = (LinearLayout)findViewById(R.id.unit_four_button_layout_time);
		fiiveButtonLayout = (LinearLayout)findViewById(R.id.unit_five_button_layout_time);
		sixButtonLayout = (LinearLayout)findViewById(R.id.unit_six_button_layout_time);
		sevenButtonLayout = (LinearLayout)findViewById(R.id.unit_seven_button_layout_time);
		eightButtonLayout = (LinearLayout)findViewById(R.id.unit_eight_button_layout_time);
		nineButtonLayout = (LinearLayout)findViewById(R.id.unit_nine_button_layout_time);
		zeroButtonLayout = (LinearLayout)findViewById(R.id.unit_zero_button_layout_time);
		dotButtonLayout = (LinearLayout)findViewById(R.id.unit_dot_button_layout_time);
		backSpaceButtonLayout = (LinearLayout)findViewById(R.id.unit_back_space_button_layout_time);
		swapButtonLayout = (LinearLayout)findViewById(R.id.unit_swap_button_layout_time);
		homeButtonLayout = (LinearLayout)findViewById(R.id.unit_home_button_layout_time);
		paletteButtonLayout = (LinearLayout)findViewById(R.id.unit_palette_button_layout_time);
		plusMinusButtonLayout = (LinearLayout)findViewById(R.id.unit_plus_minus_button_layout_time);
		
		mainButtonsLayout = (LinearLayout)findViewById(R.id.unit_main_buttons_time);
		sideButtonsLayout = (LinearLayout)findViewById(R.id.unit_side_buttons_time);
		fromLayout = (LinearLayout)findViewById(R.id.unit_from_layout_view_time);
		toLayout = (LinearLayout)findViewById(R.id.unit_to_layout_view_time);
		toSpinnerImage = (ImageView)findViewById(R.id.unit_to_spinner_image_view_time);
		
		adsLayout = (LinearLayout)findViewById(R.id.unit_time_ads_layout);
	}
	
	/*
	 * Method for applying the selected typeface
	 */
	private void applyTypeface() {		
		
		typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");		
		inputField.setTypeface(typeface, Typeface.BOLD);
		toText.setTypeface(typeface, Typeface.BOLD);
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
	
	/*
	 * Method for loading selected pallete color
	 */
	private void loadPaletteColor() {
		
		/*
		 * Getting the shared preferences object for palette color
		 */
		palettePrefs = getSharedPreferences("paletteColorDetails", 0);		
		
		/*
		 * Getting the selected palette color index
		 */
		paletteColorIndex = palettePrefs.getInt("palette_image_color", 0);
		// A missing key reads as 0. The resource ids depend on the index just read, so they are
		// resolved here, before applyThemeColors uses them.
		applyPaletteResources();
	}
	
	/*
	 * Method for getting resource identifiers based on the palette color
	 * selected
	 */
	private void applyPaletteResources() {
		
		// Indices 0 to 7 pick a palette. Any other stored value falls back to the same resources
		// as 0.
		switch(paletteColorIndex) {		
			case 0:
				buttonDrawable = R.drawable.saffron_button_drawable;
				mainColor = R.color.saffron;
				mainVariantColor = R.color.saffron_variant;
				lightButtonDrawable = R.drawable.saffron_light_button_drawable; 
				lightColor = R.color.saffron_light;
				lightVariantColor = R.color.saffron_light_variant;
				radioButtonDrawable = R.drawable.custom_radio_button_saffron;
				spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
				break;
			
			case 1:
				buttonDrawable = R.drawable.green_button_drawable;
				mainColor = R.color.green;
				mainVariantColor = R.color.green_variant;
				lightButtonDrawable = R.drawable.green_light_button_drawable;
				lightColor = R.color.green_light;
				lightVariantColor = R.color.green_light_variant;
				radioButtonDrawable = R.drawable.custom_radio_button_green;
				spinnerImageDrawable = R.drawable.green_border_spinner_image;
				break;
			
			case 2:
				buttonDrawable = R.drawable.gold_button_drawable;
				mainColor = R.color.gold;
				mainVariantColor = R.color.gold_variant;
				lightButtonDrawable = R.drawable.gold_light_button_drawable;
				lightColor = R.color.gold_light;
				lightVariantColor = R.color.gold_light_variant;
				radioButtonDrawable = R.drawable.custom_radio_button_gold;
				spinnerImageDrawable = R.drawable.gold_border_spinner_image;
				break;
			
			case 3:
				buttonDrawable = R.drawable.blue_button_drawable;
				mainColor = R.color.blue;
				mainVariantColor = R.color.blue_variant;
				lightButtonDrawable = R.drawable.blue_light_button_drawable;
				lightColor = R.color.blue_light;
				lightVariantColor = R.color.blue_light_variant;
				radioButtonDrawable = R.drawable.custom_radio_button_blue;
				spinnerImageDrawable = R.drawable.blue_border_spinner_image;
				break;
				
			case 4:
				buttonDrawable = R.drawable.red_button_drawable;
				mainColor = R.color.red;
				mainVariantColor = R.color.red_variant;
				lightButtonDrawable = R.drawable.red_light_button_drawable;
				lightColor = R.color.red_light;
				lightVariantColor = R.color.red_light_variant;
				radioButtonDrawable = R.drawable.custom_radio_button_red;
				spinnerImageDrawable = R.drawable.red_border_spinner_image;
				break;
			
			case 5:
				buttonDrawable = R.drawable.light_green_button_drawable;
				mainColor = R.color.light_green;
				mainVariantColor = R.color.light_green_variant;
				lightButtonDrawable = R.drawable.light_green_light_button_drawable;
				lightColor = R.color.light_green_light;
				lightVariantColor = R.color.light_green_light_variant;
				radioButtonDrawable = R.drawable.custom_radio_button_light_green;
				spinnerImageDrawable = R.drawable.light_green_border_spinner_image;
				break;
			
			case 6:
				buttonDrawable = R.drawable.brown_button_drawable;
				mainColor = R.color.brown;
				mainVariantColor = R.color.brown_variant;
				lightButtonDrawable = R.drawable.brown_light_button_drawable;
				lightColor = R.color.brown_light;
				lightVariantColor = R.color.brown_light_variant;
				radioButtonDrawable = R.drawable.custom_radio_button_brown;
				spinnerImageDrawable = R.drawable.brown_border_spinner_image;
				break;
				
			case 7:
				buttonDrawable = R.drawable.light_blue_button_drawable;
				mainColor = R.color.light_blue;
				mainVariantColor = R.color.light_blue_variant;
				lightButtonDrawable = R.drawable.light_blue_light_button_drawable;
				lightColor = R.color.light_blue_light;
				lightVariantColor = R.color.light_blue_light_variant;
				radioButtonDrawable = R.drawable.custom_radio_button_light_blue;
				spinnerImageDrawable = R.drawable.light_blue_border_spinner_image;
				break;
				
			default:
				//default is Saffron
				buttonDrawable = R.drawable.saffron_button_drawable;
				mainColor = R.color.saffron;
				mainVariantColor = R.color.saffron_variant;
				lightButtonDrawable = R.drawable.saffron_light_button_drawable; 
				lightColor = R.color.saffron_light;
				lightVariantColor = R.color.saffron_light_variant;
				radioButtonDrawable = R.drawable.custom_radio_button_saffron;
				spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
				break;
		}
	}
	
	/*
	 * Method for applying theme colors
	 */
	@SuppressWarnings("deprecation")
	private void applyThemeColors() {		
		
		// setBackground exists only from API 16, so older versions use the deprecated
		// setBackgroundDrawable. Both branches must cover the same views.
		if(Build.VERSION.SDK_INT < 16) {
			
			oneButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			twoButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			threeButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			fourButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			fiiveButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			sixButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			sevenButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			eightButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			nineButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			zeroButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			dotButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			plusMinusButtonLayout.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
			backSpaceButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
			swapButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
			homeButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
			paletteButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));	
			fromToMarginText.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
		}
		else {
			oneButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
			twoButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
			threeButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
			fourButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
			fiiveButtonLayout.setBackground(getResources().getDrawable(buttonDrawable));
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
			
		// These resource ids are filled by applyPaletteResources, so that must run first. With
		// their initial 0 values, getColor would throw Resources.NotFoundException.
		mainButtonsLayout.setBackgroundColor(getResources().getColor(mainVariantColor));
		sideButtonsLayout.setBackgroundColor(getResources().getColor(lightVariantColor));
		
		// Orientation 1 is Configuration.ORIENTATION_PORTRAIT, so the ad strip is tinted only in
		// portrait.
		if(getResources().getConfiguration().orientation == 1) {
			adsLayout.setBackgroundColor(getResources().getColor(lightVariantColor));
		}
				
		toSpinnerImage.setImageResource(spinnerImageDrawable);
		toLabelText.setTextColor(getResources().getColor(mainColor));
		toText.setTextColor(getResources().getColor(mainColor));
		toSpinnerEnglishText.setTextColor(getResources().getColor(mainColor));
		toSpinnerText.setTextColor(getResources().getColor(mainColor));
	}
	
	/**
	 * Each of the four group methods passes three keys plus one side button to the matching
	 * ButtonBackgroundHelper method: 7-8-9 with backspace, 4-5-6 with swap, 1-2-3 with palette,
	 * and dot-0-± with home.
	 */
	final void applyKeyGroupOne() {
		
		ViewEffects.applyFirstRowEffect(this, sevenButtonLayout);
		ViewEffects.applyFirstRowEffect(this, eightButtonLayout);
		ViewEffects.applyFirstRowEffect(this, nineButtonLayout);
		ViewEffects.applyFirstRowEffect(this, backSpaceButtonLayout);
	}
	
	final void applyKeyGroupTwo() {
		
		ViewEffects.applySecondRowEffect(this, fourButtonLayout);
		ViewEffects.applySecondRowEffect(this, fiiveButtonLayout);
		ViewEffects.applySecondRowEffect(this, sixButtonLayout);
		ViewEffects.applySecondRowEffect(this, swapButtonLayout);
	}
	
	final void applyKeyGroupThree() {
		
		ViewEffects.applyThirdRowEffect(this, oneButtonLayout);
		ViewEffects.applyThirdRowEffect(this, twoButtonLayout);
		ViewEffects.applyThirdRowEffect(this, threeButtonLayout);
		ViewEffects.applyThirdRowEffect(this, paletteButtonLayout);
	}
	
	final void applyKeyGroupFour() {
		
		ViewEffects.applyFourthRowEffect(this, dotButtonLayout);
		ViewEffects.applyFourthRowEffect(this, zeroButtonLayout);
		ViewEffects.applyFourthRowEffect(this, plusMinusButtonLayout);
		ViewEffects.applyFourthRowEffect(this, homeButtonLayout);
	}
	
	/*
	 * Method for updating the result field with the converted value
	 */
	public final void updateResult() {
		
		// The pattern "0.000" always gives exactly three decimals, so 1.5 shows as 1.500 and
		// 0.0004 as 0.000. Digits and separator follow the default locale.
		DecimalFormat decimalFormat = new DecimalFormat("0.000");
		
		Double inputValue = NumberInputParser.parseOrZero(inputField.getText().toString());
		// 0.0 is the value convertValue hands back when conversion throws.
		Double outputValue = 0.0;
		outputValue = convertValue(inputValue, outputValue);
		
		toText.setText(decimalFormat.format(outputValue));
	}
	
	/*
	 * Method for invoking the unit dialog box with the set of units to choose from
	 */
	public void showUnitPicker(final String switchVal) {
		
		int unitCount;
		final Dialog unitPickerDialog;
		LinearLayout baseUnitCategoryLayout;
		LinearLayout[] unitCategoryLayout;
		LinearLayout parentUnitCategoryLayout;
		TextView[] unitCategoryText;		
		TextView[] unitCategoryBorderText;

		/*
		 * Creating the main dialog box
		 */
		unitPickerDialog = new Dialog(UnitTimeConvertActivity.this);
		
		/*
		 * Setting the dialog box title
		 */
		unitPickerDialog.setTitle(getResources().getString(R.string.select_a_unit));
		
		/*
		 * Inflating the base unit category layout
		 */
		baseUnitCategoryLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.common_unit_category_layout, null);
		baseUnitCategoryLayout.setOrientation(LinearLayout.VERTICAL);
		
		/*
		 * Choosing the container for unit category list and then inflating the template
		 */
		parentUnitCategoryLayout = (LinearLayout)baseUnitCategoryLayout.findViewById(R.id.parent_unit_category_linear_layout);
		// The row count comes from timeUnits, but labels also index unitAbbreviations, so that
		// array needs at least as many entries. fromIndex and toIndex must stay below this count.
		unitCount = timeUnits.length;
		
		/*
		 * Inflating and adding unit options to the container layout
		 */
		unitCategoryLayout = new LinearLayout[unitCount];
		unitCategoryText = new TextView[unitCount];
		unitCategoryBorderText = new TextView[unitCount];
		// The array is rebuilt each time the picker opens, so the radio click handlers act on the
		// buttons of the most recently shown picker.
		unitRadioButtons = new RadioButton[unitCount];
		
		for(int i = 0; i < unitCount; i++) {
			unitCategoryLayout[i] = (LinearLayout)getLayoutInflater().inflate(R.layout.unit_category_template_layout, null);
			unitCategoryText[i] = (TextView)unitCategoryLayout[i].findViewById(R.id.template_unit_category_text_view);
			unitCategoryBorderText[i] = (TextView)unitCategoryLayout[i].findViewById(R.id.template_unit_category_border_text);
			// The last row hides its border, so no divider follows the final unit.
			if(i == (unitCount-1)) {
				unitCategoryBorderText[i].setVisibility(View.GONE);
			}
			unitCategoryText[i].setText(unitAbbreviations[i] + " - " + timeUnits[i]);
			unitCategoryText[i].setTypeface(typeface);
			unitRadioButtons[i] = (RadioButton)unitCategoryLayout[i].findViewById(R.id.template_unit_category_spinner);
			unitRadioButtons[i].setButtonDrawable(getResources().getDrawable(radioButtonDrawable));
			// Each radio button's id is its row index. onRadioButtonClickFrom and
			// onRadioButtonClickTo read getId() back as fromIndex or toIndex, so ids must stay
			// equal to positions in timeUnits.
			unitRadioButtons[i].setId(i);
		}
		
		/*
		 * Setting the present unit as the default radio button selection
		 */
		for(int i = 0; i < unitCount; i++) {
			// Only "from" (any case) sets up the from side. Every other value is treated as the to
			// side.
			if(switchVal.equalsIgnoreCase("from")) {
				unitRadioButtons[fromIndex].setChecked(true);
				unitRadioButtons[i].setOnClickListener(new UnitRadioClickListener(this, "from", unitPickerDialog));
			}
			else {
				unitRadioButtons[toIndex].setChecked(true);
				unitRadioButtons[i].setOnClickListener(new UnitRadioClickListener(this, "to", unitPickerDialog));
			}
			
			if(Build.VERSION.SDK_INT < 16) {
				unitCategoryLayout[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.touch_color_change_drawable));
			}
			else {
				unitCategoryLayout[i].setBackground(getResources().getDrawable(R.drawable.touch_color_change_drawable));
			}
			
			unitCategoryLayout[i].setOnClickListener(new UnitRowClickListener(this, switchVal, i, unitPickerDialog));
			parentUnitCategoryLayout.addView(unitCategoryLayout[i]);
		}
		
		/*
		 * Setting up the dialog box
		 */
		unitPickerDialog.setContentView(baseUnitCategoryLayout);
		
		/*
		 * Showing the unit dialog box
		 */
		unitPickerDialog.show();
	}
	
	/*
	 * Method for invoking the text expansion dialog
	 */
	public void showTextDialog(String fromOrTo, String textContent) {
		
		final Dialog textExpansionDialog;
		LinearLayout textExpansionLayout;
		Button okButton;
		TextView textExpansionText;		
		
		// A null text is shown as an empty string.
		if(textContent == null) {
			textContent = "";
		}
		
		/*
		 * Creating the main dialog box
		 */
		textExpansionDialog = new Dialog(UnitTimeConvertActivity.this);
		
		/*
		 * Setting the dialog box title
		 */
		if(fromOrTo.equalsIgnoreCase("from")) {
			// Only "from" (any case) uses fromIndex for the title. "to", "incompatible" and any
			// other value use toIndex.
			textExpansionDialog.setTitle(timeUnits[fromIndex]);
		}
		else {
			textExpansionDialog.setTitle(timeUnits[toIndex]);	
		}
		
		/*
		 * Inflating the base text expansion layout
		 */
		textExpansionLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.common_unit_text_expansion_layout, null);
		textExpansionLayout.setOrientation(LinearLayout.VERTICAL);
		
		/*
		 * Choosing the container for the input text
		 */
		okButton = (Button)textExpansionLayout.findViewById(R.id.unit_text_expansion_ok_button);
		textExpansionText = (TextView)textExpansionLayout.findViewById(R.id.unit_text_expansion_text_view);
		textExpansionText.setText(textContent);
		textExpansionText.setTypeface(typeface);
		
		/*
		 * Reducing the size of the text in case of incompatible units
		 */
		if(fromOrTo.equalsIgnoreCase("incompatible")) {
			// getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX to
			// avoid scaling it a second time.
			textExpansionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
					getResources().getDimension(R.dimen.main_screen_text_size));
		}
		
		okButton.setTypeface(typeface);		
		if(Build.VERSION.SDK_INT < 16) {
			okButton.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
		}
		else {
			okButton.setBackground(getResources().getDrawable(buttonDrawable));
		}
		okButton.setOnClickListener(new DialogDismissListener(this, textExpansionDialog));
		
		/*
		 * Setting up the dialog box
		 */
		textExpansionDialog.setContentView(textExpansionLayout);
		
		/*
		 * Showing the text expansion dialog box
		 */
		textExpansionDialog.show();
	}
	
	/*
	 * Method for listening to button click event
	 */
	public void buttonClickEventTime (View v) {

		switch(v.getId()) {
		case R.id.unit_seven_button_layout_time:
			// Every setText notifies resultWatcher, added in onCreate, so no explicit result
			// update is made in this method.
			inputField.setText(DigitInputHelper.applyKey(inputField.getText().toString(), "7"));
			break;
		case R.id.unit_eight_button_layout_time:
			inputField.setText(DigitInputHelper.applyKey(inputField.getText().toString(), "8"));
			break;
		case R.id.unit_nine_button_layout_time:
			inputField.setText(DigitInputHelper.applyKey(inputField.getText().toString(), "9"));
			break;
		case R.id.unit_four_button_layout_time:
			inputField.setText(DigitInputHelper.applyKey(inputField.getText().toString(), "4"));
			break;
		case R.id.unit_five_button_layout_time:
			inputField.setText(DigitInputHelper.applyKey(inputField.getText().toString(), "5"));
			break;
		case R.id.unit_six_button_layout_time:
			inputField.setText(DigitInputHelper.applyKey(inputField.getText().toString(), "6"));
			break;
		case R.id.unit_one_button_layout_time:
			inputField.setText(DigitInputHelper.applyKey(inputField.getText().toString(), "1"));
			break;
		case R.id.unit_two_button_layout_time:
			inputField.setText(DigitInputHelper.applyKey(inputField.getText().toString(), "2"));
			break;
		case R.id.unit_three_button_layout_time:
			inputField.setText(DigitInputHelper.applyKey(inputField.getText().toString(), "3"));
			break;
		case R.id.unit_dot_button_layout_time:
			inputField.setText(DigitInputHelper.applyKey(inputField.getText().toString(), "."));
			break;
		case R.id.unit_zero_button_layout_time:
			inputField.setText(DigitInputHelper.applyKey(inputField.getText().toString(), "0"));
			break;
		case R.id.unit_plus_minus_button_layout_time:
			inputField.setText(DigitInputHelper.applyKey(inputField.getText().toString(), "plusMinus"));
			break;
		case R.id.unit_back_space_button_layout_time:
			inputField.setText(DigitInputHelper.applyKey(inputField.getText().toString(), "del"));
			break;			
		}
		
		// The cursor goes after the last character after every key press, even when the id matched
		// no case and the text is unchanged.
		inputField.setSelection(inputField.getText().length());
	}
	
	/*
	 * Method for selecting from or to units list
	 */
	public void invoke_unit_spinner_time(View v) {
		
		// Clicks from any other view fall through without opening a picker.
		switch(v.getId()) {
			case R.id.unit_from_layout_view_time:
				showUnitPicker("from");
				break;
			
			case R.id.unit_to_layout_view_time:
				showUnitPicker("to");
				break;
		}
	}	
	
	/* (non-Javadoc)
	 * This is the onCreate method called during creation of the activity class.
	 * Here we will code the section for creating the UI.
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_unit_calculation_activity);	
		
		/*
		 * Receiving the unit types array from bundle 
		 */
		Intent receivedIntent = getIntent();
		// The unit names come from the launching intent under "time_units". Their count sets how
		// many units the picker lists.
		timeUnits = receivedIntent.getStringArrayExtra("time_units");		
		
		/*
		 * Loading units' abbreviations from string resource
		 */
		unitAbbreviations = getResources().getStringArray(R.array.time_array_abbr);
		
		/*
		 * Loading units' names from string resource
		 */
		unitEnglishNames = getResources().getStringArray(R.array.time_array_english);
				
		/*
		 * Taking views by their references
		 */
		bindViews();
		
		/*
		 * Applying proper font to various views
		 */
		applyTypeface();
				
		/*
		 * Storing the initial text size of the input field
		 */
		inputTextSize = inputField.getTextSize();
		
		/*
		 * Setting from and to spinner text views
		 */
		fromSpinnerText.setText(unitAbbreviations[0]);
		// The "to" label uses index 1 to match the default toIndex. The "from" label above uses 0
		// to match fromIndex.
		toSpinnerText.setText(unitAbbreviations[1]);
		fromSpinnerEnglishText.setText(unitEnglishNames[0]);
		toSpinnerEnglishText.setText(unitEnglishNames[1]);
		
		/*
		 * Registering long click listener for backspace button for clearing input
		 */
		backSpaceButtonLayout.setOnLongClickListener(clearInputListener);
		
		/*
		 * Disabling the soft keyboard for the input view
		 */
		inputField.setInputType(InputType.TYPE_NULL);
		
		/*
		 * Adding click listener to focus the cursor at the end of input text
		 */
		inputField.setOnClickListener(inputClickListener);
		
		/*
		 * Adding click listener to view result field in pop up dialog
		 */
		toText.setOnClickListener(resultClickListener);
		
		/*
		 * Adding text watcher to convert the time value when input changes
		 */
		inputField.addTextChangedListener(resultWatcher);
		
		/*
		 * Updating converted result for the initial input
		 */
		updateResult();
		
		/*
		 * Initializing ad banner module
		 */
		AdManager.showBanner(getApplicationContext(), adsLayout);
		
		/*
		 * Initializing the ad helper
		 */
		AdManager.showInterstitial(getApplicationContext());
	}
	
	/*
	 * Method for taking care of from radio button
	 */
	public void onRadioButtonClickFrom(View v) {

	    /*
	     * Checking the status of the "from" radio button
	     */
		RadioButton[] rb = new RadioButton[timeUnits.length];
	    RadioButton radio_button = (RadioButton) v;
	    // The id was set to the row index in showUnitPicker, so it serves directly as the unit
	    // index.
	    fromIndex = radio_button.getId();
	    
	    fromSpinnerText.setText(unitAbbreviations[fromIndex]);
		fromSpinnerEnglishText.setText(unitEnglishNames[fromIndex]);
		
		// Each row is inflated from its own template, so the buttons share no RadioGroup. This
		// loop unchecks the rest by hand to keep exactly one selected.
		for(int i = 0; i < timeUnits.length; i++) {
			if(i == fromIndex) {
				rb[i] = unitRadioButtons[i];
				rb[i].setChecked(true);
			}
			else {
				rb[i] = unitRadioButtons[i];
				rb[i].setChecked(false);
			}
		}
	}
	
	/*
	 * Method for taking care of to radio button
	 */
	public void onRadioButtonClickTo(View v) {

	    /*
	     * Checking the status of the "to" radio button
	     */
		RadioButton[] rb = new RadioButton[timeUnits.length];
	    RadioButton radio_button = (RadioButton) v;
	    toIndex = radio_button.getId();
	    
	    toSpinnerText.setText(unitAbbreviations[toIndex]);
		toSpinnerEnglishText.setText(unitEnglishNames[toIndex]);
		
		// As in onRadioButtonClickFrom, exactly one button is left checked, because the rows share
		// no RadioGroup.
		for(int i = 0; i < timeUnits.length; i++) {
			if(i == toIndex) {
				rb[i] = unitRadioButtons[i];
				rb[i].setChecked(true);
			}
			else {
				rb[i] = unitRadioButtons[i];
				rb[i].setChecked(false);
			}
		}
	}
	
	/* (non-Javadoc)
	 * This is the onResume() method. It comes next in the lifecycle after onCreate().
	 * Here we will code the section for loading up user preference and any other 
	 * important data.
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		
		// The palette is reloaded on every resume, so returning from UnitColorChangeActivity shows
		// the newly chosen colours. The key group calls come after applyThemeColors, so their
		// backgrounds are set last.
		super.onResume();
		
		/*
		 * Loading the selected palette color
		 */
		loadPaletteColor();
		
		/*
		 * Applying selected theme colors
		 */
		applyThemeColors();
		
		/*
		 * Applying the key layout backgrounds for group 1 keys
		 */
		applyKeyGroupOne();
		
		/*
		 * Applying the key layout backgrounds for group 2 keys
		 */
		applyKeyGroupTwo();
		
		/*
		 * Applying the key layout backgrounds for group 3 keys
		 */
		applyKeyGroupThree();
		
		/*
		 * Applying the key layout backgrounds for group 4 keys
		 */
		applyKeyGroupFour();
	}	
	
	/*
	 * Method for listening to click event on home button
	 */
	public void homeClickEventTime(View v) {
		
		finish();
	}
	
	/*
	 * Method for listening to palette button click event
	 */
	public void paletteClickEventTime(View v) {
		
		Intent paletteIntent = new Intent(getApplicationContext(), UnitColorChangeActivity.class);
		// Colours chosen on the palette screen are picked up in onResume when this activity
		// returns to the front.
		startActivity(paletteIntent);
	}
	
	/*
	 * Method for listening to click event on swap button
	 */
	public void swapClickEventTime(View v) {
		
		// The labels are filled crosswise from the old indices, so this must come before the index
		// exchange. Moving it after the swap would show each side's own unit again.
		fromSpinnerText.setText(unitAbbreviations[toIndex]);
		fromSpinnerEnglishText.setText(unitEnglishNames[toIndex]);
		toSpinnerText.setText(unitAbbreviations[fromIndex]);
		toSpinnerEnglishText.setText(unitEnglishNames[fromIndex]);
		
		int tempIndex = 0;
		
		ViewEffects.applySwapEffect(this, fromSpinnerText);
		ViewEffects.applySwapEffect(this, toSpinnerText);
		ViewEffects.applySwapEffect(this, fromSpinnerEnglishText);
		ViewEffects.applySwapEffect(this, toSpinnerEnglishText);
		
		tempIndex = toIndex;
		toIndex = fromIndex;
		fromIndex = tempIndex;
		
		// The input text is unchanged by a swap, so the text watcher does not fire and the result
		// is recomputed here.
		updateResult();
	}

	@Override
	public EditText getInputField() {
		return inputField;
	}
}
