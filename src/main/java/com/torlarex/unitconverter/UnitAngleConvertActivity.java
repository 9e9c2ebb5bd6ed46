/*
 * Converts an angle typed on an on-screen keypad from one of ten units to another and shows the
 * result with three decimals. Key presses rewrite fromText, its TextWatcher calls updateResult,
 * and convertValue dispatches on fromIndex to a per-source method that picks a factor by toIndex.
 * The unit picker, the swap button and the two radio handlers change those shared indices and then
 * recompute. onCreate binds views and sets labels from the intent's unit names and two resource
 * arrays. onResume reloads the stored palette index, maps it to drawable and colour ids and
 * repaints the controls, so a colour chosen on the palette screen shows on return.
 */
package com.torlarex.unitconverter;

import android.annotation.SuppressLint;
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

public class UnitAngleConvertActivity extends Activity {
	EditText fromText;
	TextView toText;
	String[] unitNames;
	String[] unitAbbreviations;
	String[] englishUnitNames;
	Typeface typeface;
	/**
	 * Holds fromText's pixel text size, read in onCreate after the typeface is applied; it is 0
	 * until then.
	 */
	float textSize = 0;
	/**
	 * Rebuilt each time showUnitPicker runs, so it is null until the picker first opens and
	 * afterwards holds only the rows of the latest dialog; both radio handlers index it by
	 * position.
	 */
	RadioButton[] radioButtons;
	/**
	 * Indices into unitNames, unitAbbreviations and englishUnitNames, and also the case numbers
	 * used by convertValue and the from* methods; the defaults 0 and 1 match the labels onCreate
	 * sets.
	 */
	int fromIndex = 0, toIndex = 1;
	TextView fromLabelText, toLabelText, fromSpinnerText, toSpinnerText,
	sevenText, eightText, nineText, fourText, fiveText, sixText, oneText,
	twoText, threeText, dotText, zeroText, plusMinusText, englishToSpinnerText, 
	fromSpinnerEnglishText, fromToMarginText;
	SharedPreferences prefs;
	int paletteColorIndex = 0;
	/**
	 * Resource ids picked by applyPaletteDrawables from paletteColorIndex; they stay 0 until
	 * onResume has run, and applyThemeColors and both dialogs read them.
	 */
	int buttonDrawable = 0, buttonColor = 0, buttonColorVariant = 0, lightColorVariant = 0, lightButtonDrawable = 0, lightColor = 0, radioButtonDrawable = 0, spinnerImageDrawable = 0;
	
	LinearLayout oneButtonLayout, twoButtonLayout, threeButtonLayout, fourButtonLayout, fiveButtonLayout, 
	sixButtonLayout, sevenButtonLayout, eightButtonLayout, nineButtonLayout, zeroButtonLayout, 
	dotButtonLayout, swapButtonLayout, backSpaceButtonLayout, plusMinusButtonLayout,
	paletteButtonLayout, homeButtonLayout, fromLayout, toLayout, mainButtonsLayout, sideButtonsLayout, adsLayout;
	
	ImageView toSpinnerImage;
	
	/**
	 * Clearing fromText fires textWatcher, so the result is recomputed for the empty input.
	 * Returning false leaves the long press unconsumed by this listener.
	 */
	OnLongClickListener backSpaceLongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			switch (v.getId()) {
			case R.id.unit_back_space_button_layout_angle:
				fromText.setText("");
				break;
			}
			return false;
		}
	};
	
	/**
	 * Tapping the input opens showTextDialog with the full current text, titled with the source
	 * unit's name.
	 */
	OnClickListener fromTextClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.unit_from_text_view_angle) {
				showTextDialog("from", fromText.getText().toString());
			}
		}
	};
	
	/**
	 * Same as the source side, but the dialog shows the formatted result and is titled with the
	 * target unit's name.
	 */
	OnClickListener toTextClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.unit_to_text_view_angle) {
				showTextDialog("to", toText.getText().toString());
			}
		}
	};
	
	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable arg0) {
			
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The watcher detaches itself while updateResult runs, so an edit made to fromText
			// during the update cannot call back into this method and recurse; it is attached
			// again afterwards.
			fromText.removeTextChangedListener(this);
			updateResult();
			fromText.addTextChangedListener(this);
		}
	};
	
	/**
	 * Reads fromText, converts it with the current fromIndex and toIndex and writes the formatted
	 * value to toText. Example: input 2 with fromIndex 0 and toIndex 3 gives 2 * 60 = 120, shown
	 * as 120.000.
	 */
	final void updateResult() {			
		// The pattern always prints three fraction digits and at least one integer digit, rounding
		// in DecimalFormat's default half-even mode: 0.5 prints as 0.500 and 1.23456 as 1.235.
		DecimalFormat decimalFormat = new DecimalFormat("0.000");
		Double fromDouble = NumberInputParser.parseOrZero(fromText.getText().toString());
		// Starts at 0.0 and is handed to convertValue as the fallback it returns if the conversion
		// throws.
		Double toDouble = 0.0;	
		toDouble = convertValue(fromDouble, toDouble);
		toText.setText(decimalFormat.format(toDouble));		
	}
	
	private Double convertValue(Double fromDouble, Double toDouble) {
		try {
			if(fromIndex == toIndex)	{
				toDouble = fromDouble;
			} else {
				switch(fromIndex)	{
				case 0:  
					toDouble = fromDegrees(fromDouble);
					break;
				case 1:  
					toDouble = fromRadians(fromDouble);
					break;  
				case 2:  
					toDouble = fromGradians(fromDouble);
					break;
				case 3:  
					toDouble = fromArcminutes(fromDouble);
					break;  
				case 4:  
					toDouble = fromArcseconds(fromDouble);
					break;
				case 5:  
					toDouble = fromSigns(fromDouble);
					break;
				case 6:  
					toDouble = fromMils(fromDouble);
					break;  
				case 7:  
					toDouble = fromRevolutions(fromDouble);
					break;
				case 8:  
					toDouble = fromQuadrants(fromDouble);
					break;  
				case 9:  
					toDouble = fromSextants(fromDouble);
					break;  
				}
			}
		} catch(Exception e)	{
			// On failure the passed-in default value is returned
		}
		return toDouble;
	}

	/**
	 * Multiplies by one factor picked by toIndex; a toIndex with no branch, including 0, returns
	 * the input as is. Example: 90 with toIndex 8 gives 90 * 0.011111111 = 0.99999999, shown as
	 * 1.000. The factors are rounded decimals, so results carry small errors that the
	 * three-decimal format mostly hides.
	 */
	private Double fromDegrees(Double fromDouble) {
		if(toIndex == 1)
			fromDouble = fromDouble * .017453293;		
		else if(toIndex == 2)
			fromDouble = fromDouble * 1.111111111;		
		else if(toIndex == 3)
			fromDouble = fromDouble * 60;		
		else if(toIndex == 4)
			fromDouble = fromDouble * 3600;		
		else if(toIndex == 5)
			fromDouble = fromDouble * 0.033333333;		
		else if(toIndex == 6)
			fromDouble = fromDouble * 17.777777778;		
		else if(toIndex == 7)
			fromDouble = fromDouble * 0.002777778;		
		else if(toIndex == 8)
			fromDouble = fromDouble * 0.011111111;		
		else if(toIndex == 9)
			fromDouble = fromDouble * 0.016666667;		
		return fromDouble;
	}
	
	/**
	 * Same shape as fromDegrees, with factors for one radian. Example: 1 with toIndex 0 gives
	 * 57.295779513, shown as 57.296.
	 */
	private Double fromRadians(Double fromDouble) {
		if(toIndex == 0)
			fromDouble = fromDouble * 57.295779513;		
		else if(toIndex == 2)
			fromDouble = fromDouble * 63.661977237;		
		else if(toIndex == 3)
			fromDouble = fromDouble * 3437.746770785;		
		else if(toIndex == 4)
			fromDouble = fromDouble * 206264.8062471;		
		else if(toIndex == 5)
			fromDouble = fromDouble * 1.909859317;		
		else if(toIndex == 6)
			fromDouble = fromDouble * 1018.591635788;		
		else if(toIndex == 7)
			fromDouble = fromDouble * 0.159154943;		
		else if(toIndex == 8)
			fromDouble = fromDouble * 0.636619772;		
		else if(toIndex == 9)
			fromDouble = fromDouble * 0.954929659;		
		return fromDouble;
	}
	
	/**
	 * Factors here are exact short decimals. Example: 100 with toIndex 0 gives 100 * 0.9 = 90,
	 * shown as 90.000; with toIndex 7 it gives 0.25.
	 */
	private Double fromGradians(Double fromDouble) {
		if(toIndex == 0)
			fromDouble = fromDouble * 0.9;		
		else if(toIndex == 1)
			fromDouble = fromDouble * 0.015707963;		
		else if(toIndex == 3)
			fromDouble = fromDouble * 54.0;		
		else if(toIndex == 4)
			fromDouble = fromDouble * 3240.0;		
		else if(toIndex == 5)
			fromDouble = fromDouble * 0.03;		
		else if(toIndex == 6)
			fromDouble = fromDouble * 16.0;		
		else if(toIndex == 7)
			fromDouble = fromDouble * 0.0025;		
		else if(toIndex == 8)
			fromDouble = fromDouble * 0.01;		
		else if(toIndex == 9)
			fromDouble = fromDouble * 0.015;		
		return fromDouble;
	}
	
	/**
	 * Example: 60 with toIndex 0 gives 60 * 0.016666667 = 1.00000002, shown as 1.000; the rounding
	 * in the factor disappears at three decimals.
	 */
	private Double fromArcminutes(Double fromDouble) {
		if(toIndex == 0)
			fromDouble = fromDouble * 0.016666667;		
		else if(toIndex == 1)
			fromDouble = fromDouble * 0.000290888;		
		else if(toIndex == 2)
			fromDouble = fromDouble * 0.018518519;		
		else if(toIndex == 4)
			fromDouble = fromDouble * 60;		
		else if(toIndex == 5)
			fromDouble = fromDouble * 0.000555556;		
		else if(toIndex == 6)
			fromDouble = fromDouble * 0.296296296;		
		else if(toIndex == 7)
			fromDouble = fromDouble * 0.000046296;		
		else if(toIndex == 8)
			fromDouble = fromDouble * 0.000185185;		
		else if(toIndex == 9)
			fromDouble = fromDouble * 0.000277778;		
		return fromDouble;
	}
	
	/**
	 * The factors are so small that small inputs round to zero in the display: 1 with toIndex 1
	 * gives 0.000004848, shown as 0.000, while 1000 gives 0.004848, shown as 0.005.
	 */
	private Double fromArcseconds(Double fromDouble) {
		if(toIndex == 0)
			fromDouble = fromDouble * 0.000277778;		
		else if(toIndex == 1)
			fromDouble = fromDouble * 0.000004848;		
		else if(toIndex == 2)
			fromDouble = fromDouble * 0.000308642;		
		else if(toIndex == 3)
			fromDouble = fromDouble * 0.016666667;		
		else if(toIndex == 5)
			fromDouble = fromDouble * 0.000009259;		
		else if(toIndex == 6)
			fromDouble = fromDouble * 0.004938272;		
		else if(toIndex == 7)
			fromDouble = fromDouble * 0.000000772;		
		else if(toIndex == 8)
			fromDouble = fromDouble * 0.000003086;		
		else if(toIndex == 9)
			fromDouble = fromDouble * 0.00000463;		
		return fromDouble;		
	}
	
	/**
	 * Example: 3 with toIndex 0 gives 3 * 30 = 90; with toIndex 9 it gives 3 * 0.5 = 1.5, shown as
	 * 1.500.
	 */
	private Double fromSigns(Double fromDouble) {
		if(toIndex == 0)
			fromDouble = fromDouble * 30.0;		
		else if(toIndex == 1)
			fromDouble = fromDouble * 0.523598776;		
		else if(toIndex == 2)
			fromDouble = fromDouble * 33.333333333;		
		else if(toIndex == 3)
			fromDouble = fromDouble * 1800.0;		
		else if(toIndex == 4)
			fromDouble = fromDouble * 108000.0;		
		else if(toIndex == 6)
			fromDouble = fromDouble * 533.333333333;		
		else if(toIndex == 7)
			fromDouble = fromDouble * 0.083333333;		
		else if(toIndex == 8)
			fromDouble = fromDouble * 0.333333333;		
		else if(toIndex == 9)
			fromDouble = fromDouble * 0.5;		
		return fromDouble;
	}
	
	/**
	 * Example: 6400 with toIndex 7 gives 6400 * 0.00015625 = 1.0, and 1 with toIndex 0 gives
	 * 0.05625, shown as 0.056.
	 */
	private Double fromMils(Double fromDouble) {
		if(toIndex == 0)
			fromDouble = fromDouble * 0.05625;		
		else if(toIndex == 1)
			fromDouble = fromDouble * 0.000981748;		
		else if(toIndex == 2)
			fromDouble = fromDouble * 0.0625;		
		else if(toIndex == 3)
			fromDouble = fromDouble * 3.375;		
		else if(toIndex == 4)
			fromDouble = fromDouble * 202.5;		
		else if(toIndex == 5)
			fromDouble = fromDouble * 0.001875;		
		else if(toIndex == 7)
			fromDouble = fromDouble * 0.00015625;		
		else if(toIndex == 8)
			fromDouble = fromDouble * 0.000625;		
		else if(toIndex == 9)
			fromDouble = fromDouble * 0.0009375;		
		return fromDouble;
	}
	
	/**
	 * Example: 0.5 with toIndex 0 gives 0.5 * 360 = 180; with toIndex 6 it gives 3200.
	 */
	private Double fromRevolutions(Double fromDouble) {
		if(toIndex == 0)
			fromDouble = fromDouble * 360.0;		
		else if(toIndex == 1)
			fromDouble = fromDouble * 6.283185307;		
		else if(toIndex == 2)
			fromDouble = fromDouble * 400.0;		
		else if(toIndex == 3)
			fromDouble = fromDouble * 21600.0;		
		else if(toIndex == 4)
			fromDouble = fromDouble * 1296000.0;		
		else if(toIndex == 5)
			fromDouble = fromDouble * 12.0;		
		else if(toIndex == 6)
			fromDouble = fromDouble * 6400.0;		
		else if(toIndex == 8)
			fromDouble = fromDouble * 4.0;		
		else if(toIndex == 9)
			fromDouble = fromDouble * 6.0;		
		return fromDouble;
	}
	
	/**
	 * Example: 2 with toIndex 7 gives 2 * 0.25 = 0.5; with toIndex 3 it gives 10800.
	 */
	private Double fromQuadrants(Double fromDouble) {
		if(toIndex == 0)
			fromDouble = fromDouble * 90.0;		
		else if(toIndex == 1)
			fromDouble = fromDouble * 1.570796327;		
		else if(toIndex == 2)
			fromDouble = fromDouble * 100.0;		
		else if(toIndex == 3)
			fromDouble = fromDouble * 5400.0;		
		else if(toIndex == 4)
			fromDouble = fromDouble * 324000.0;		
		else if(toIndex == 5)
			fromDouble = fromDouble * 3.0;		
		else if(toIndex == 6)
			fromDouble = fromDouble * 1600.0;		
		else if(toIndex == 7)
			fromDouble = fromDouble * 0.25;		
		else if(toIndex == 9)
			fromDouble = fromDouble * 1.5;		
		return fromDouble;
	}
	
	/**
	 * Example: 3 with toIndex 8 gives 3 * 0.666666667 = 2.000000001, shown as 2.000.
	 */
	private Double fromSextants(Double fromDouble) {
		if(toIndex == 0)
			fromDouble = fromDouble * 60.0;		
		else if(toIndex == 1)
			fromDouble = fromDouble * 1.047197551;		
		else if(toIndex == 2)
			fromDouble = fromDouble * 66.666666667;		
		else if(toIndex == 3)
			fromDouble = fromDouble * 3600.0;		
		else if(toIndex == 4)
			fromDouble = fromDouble * 216000.0;		
		else if(toIndex == 5)
			fromDouble = fromDouble * 2.0;		
		else if(toIndex == 6)
			fromDouble = fromDouble * 1066.666666667;		
		else if(toIndex == 7)
			fromDouble = fromDouble * 0.166666667;		
		else if(toIndex == 8)
			fromDouble = fromDouble * 0.666666667;		
		return fromDouble;
	}
	
	/**
	 * Must run after setContentView in onCreate and before any method that touches these fields.
	 * Every lookup uses an id from the angle layout, and findViewById returns null for an id the
	 * inflated layout lacks, which would fail only when that field is first used.
	 */
	private void bindViews()	{
		fromText = (EditText)findViewById(R.id.unit_from_text_view_angle);
		toText = (TextView)findViewById(R.id.unit_to_text_view_angle);		
		fromLabelText = (TextView)findViewById(R.id.unit_from_label_text_view_angle);
		toLabelText = (TextView)findViewById(R.id.unit_to_label_text_view_angle);		
		fromToMarginText = (TextView)findViewById(R.id.unit_from_to_margin_text_view_angle);
		fromSpinnerText = (TextView)findViewById(R.id.unit_from_spinner_text_view_angle);
		toSpinnerText = (TextView)findViewById(R.id.unit_to_spinner_text_view_angle);		
		sevenText = (TextView)findViewById(R.id.unit_seven_text_view_angle);
		eightText = (TextView)findViewById(R.id.unit_eight_text_view_angle);
		nineText = (TextView)findViewById(R.id.unit_nine_text_view_angle);
		fourText = (TextView)findViewById(R.id.unit_four_text_view_angle);
		fiveText = (TextView)findViewById(R.id.unit_five_text_view_angle);
		sixText = (TextView)findViewById(R.id.unit_six_text_view_angle);
		oneText = (TextView)findViewById(R.id.unit_one_text_view_angle);
		twoText = (TextView)findViewById(R.id.unit_two_text_view_angle);
		threeText = (TextView)findViewById(R.id.unit_three_text_view_angle);
		dotText = (TextView)findViewById(R.id.unit_dot_text_view_angle);
		zeroText = (TextView)findViewById(R.id.unit_zero_text_view_angle);
		plusMinusText = (TextView)findViewById(R.id.unit_plus_minus_text_view_angle);
		fromSpinnerEnglishText = (TextView)findViewById(R.id.unit_from_spinner_text_view_english_angle);
		englishToSpinnerText = (TextView)findViewById(R.id.unit_to_spinner_text_view_english_angle);
		oneButtonLayout = (LinearLayout)findViewById(R.id.unit_one_button_layout_angle);
		twoButtonLayout = (LinearLayout)findViewById(R.id.unit_two_button_layout_angle);
		threeButtonLayout = (LinearLayout)findViewById(R.id.unit_three_button_layout_angle);
		fourButtonLayout = (LinearLayout)findViewById(R.id.unit_four_button_layout_angle);
		fiveButtonLayout = (LinearLayout)findViewById(R.id.unit_five_button_layout_angle);
		sixButtonLayout = (LinearLayout)findViewById(R.id.unit_six_button_layout_angle);
		sevenButtonLayout = (LinearLayout)findViewById(R.id.unit_seven_button_layout_angle);
		eightButtonLayout = (LinearLayout)findViewById(R.id.unit_eight_button_layout_angle);
		nineButtonLayout = (LinearLayout)findViewById(R.id.unit_nine_button_layout_angle);
		zeroButtonLayout = (LinearLayout)findViewById(R.id.unit_zero_button_layout_angle);
		dotButtonLayout = (LinearLayout)findViewById(R.id.unit_dot_button_layout_angle);
		backSpaceButtonLayout = (LinearLayout)findViewById(R.id.unit_back_space_button_layout_angle);
		swapButtonLayout = (LinearLayout)findViewById(R.id.unit_swap_button_layout_angle);
		homeButtonLayout = (LinearLayout)findViewById(R.id.unit_home_button_layout_angle);
		paletteButtonLayout = (LinearLayout)findViewById(R.id.unit_palette_button_layout_angle);
		plusMinusButtonLayout = (LinearLayout)findViewById(R.id.unit_plus_minus_button_layout_angle);
		mainButtonsLayout = (LinearLayout)findViewById(R.id.unit_main_buttons_angle);
		sideButtonsLayout = (LinearLayout)findViewById(R.id.unit_side_buttons_angle);
		fromLayout = (LinearLayout)findViewById(R.id.unit_from_layout_view_angle);
		toLayout = (LinearLayout)findViewById(R.id.unit_to_layout_view_angle);
		toSpinnerImage = (ImageView)findViewById(R.id.unit_to_spinner_image_view_angle);
		adsLayout = (LinearLayout)findViewById(R.id.unit_angle_ads_layout);		
	}
	
	private void applyTypeface()	{
		// Loaded once here and reused by both dialogs for their text, so those dialogs depend on
		// onCreate having run.
		typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		fromText.setTypeface(typeface, Typeface.BOLD);
		toText.setTypeface(typeface, Typeface.BOLD);
		fromLabelText.setTypeface(typeface, Typeface.BOLD);
		toLabelText.setTypeface(typeface, Typeface.BOLD);
		fromSpinnerText.setTypeface(typeface, Typeface.BOLD);
		toSpinnerText.setTypeface(typeface, Typeface.BOLD);
		fromSpinnerEnglishText.setTypeface(typeface, Typeface.BOLD);
		englishToSpinnerText.setTypeface(typeface, Typeface.BOLD);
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
	
	private void loadPaletteColor()	{
		// Mode 0 is the private mode. The index defaults to 0 when the key was never written, and
		// the ids are refreshed right away so that applyThemeColors, called next in onResume,
		// reads the current palette.
		prefs = getSharedPreferences("paletteColorDetails", 0);
		paletteColorIndex = prefs.getInt("palette_image_color", 0);
		applyPaletteDrawables();
	}
	
	/**
	 * setBackground exists only from API level 16, so older devices take the first branch with
	 * setBackgroundDrawable. The lint suppression covers the newer call, which the version check
	 * guards. Digit keys and the margin strip get buttonDrawable, and the four side keys get
	 * lightButtonDrawable.
	 */
	@SuppressLint("NewApi")
	private void applyThemeColors()	{
		if (Build.VERSION.SDK_INT < 16)
		{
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
			backSpaceButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
			swapButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
			homeButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
			paletteButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));						
			fromToMarginText.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));			
		}
		else 
		{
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
		// The keypad containers take the variant colours. The ads area is tinted only in portrait,
		// so in landscape it keeps the layout's own background.
		mainButtonsLayout.setBackgroundColor(getResources().getColor(buttonColorVariant));
		sideButtonsLayout.setBackgroundColor(getResources().getColor(lightColorVariant));
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)		
			adsLayout.setBackgroundColor(getResources().getColor(lightColorVariant));
		// The target side's arrow, label, value and unit names all take the main palette colour,
		// so the result half follows the theme.
		toSpinnerImage.setImageResource(spinnerImageDrawable);
		toLabelText.setTextColor(getResources().getColor(buttonColor));
		toText.setTextColor(getResources().getColor(buttonColor));
		englishToSpinnerText.setTextColor(getResources().getColor(buttonColor));
		toSpinnerText.setTextColor(getResources().getColor(buttonColor));
	}
	
	/**
	 * Maps the stored index to one set of resource ids. Indices 0 to 7 each pick a palette, and
	 * any other stored value falls back to the same set as 0, so the ids are never left at 0 after
	 * this runs.
	 */
	private void applyPaletteDrawables() {
		switch (paletteColorIndex) {
		case 0:				
			buttonDrawable = R.drawable.saffron_button_drawable;
			buttonColor = R.color.saffron;
			buttonColorVariant = R.color.saffron_variant;
			lightButtonDrawable = R.drawable.saffron_light_button_drawable;
			lightColor = R.color.saffron_light;
			lightColorVariant = R.color.saffron_light_variant;		
			radioButtonDrawable = R.drawable.custom_radio_button_saffron;
			spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
			break;
		case 1:		
			buttonDrawable = R.drawable.green_button_drawable;
			buttonColor = R.color.green;
			buttonColorVariant = R.color.green_variant;
			lightButtonDrawable = R.drawable.green_light_button_drawable;
			lightColor = R.color.green_light;
			lightColorVariant = R.color.green_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_green;
			spinnerImageDrawable = R.drawable.green_border_spinner_image;
			break;
		case 2:	
			buttonDrawable = R.drawable.gold_button_drawable;
			buttonColor = R.color.gold;
			buttonColorVariant = R.color.gold_variant;
			lightButtonDrawable = R.drawable.gold_light_button_drawable;
			lightColor = R.color.gold_light;
			lightColorVariant = R.color.gold_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_gold;
			spinnerImageDrawable = R.drawable.gold_border_spinner_image;
			break;			
		case 3:
			buttonDrawable = R.drawable.blue_button_drawable;
			buttonColor = R.color.blue;
			buttonColorVariant = R.color.blue_variant;
			lightButtonDrawable = R.drawable.blue_light_button_drawable;
			lightColor = R.color.blue_light;
			lightColorVariant = R.color.blue_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_blue;
			spinnerImageDrawable = R.drawable.blue_border_spinner_image;
			break;		
		case 4:		
			buttonDrawable = R.drawable.red_button_drawable;
			buttonColor = R.color.red;
			buttonColorVariant = R.color.red_variant;
			lightButtonDrawable = R.drawable.red_light_button_drawable;
			lightColor = R.color.red_light;
			lightColorVariant = R.color.red_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_red;
			spinnerImageDrawable = R.drawable.red_border_spinner_image;
			break;						
		case 5:		
			buttonDrawable = R.drawable.light_green_button_drawable;
			buttonColor = R.color.light_green;
			buttonColorVariant = R.color.light_green_variant;
			lightButtonDrawable = R.drawable.light_green_light_button_drawable;
			lightColor = R.color.light_green_light;
			lightColorVariant = R.color.light_green_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_light_green;
			spinnerImageDrawable = R.drawable.light_green_border_spinner_image;
			break;
		case 6:		
			buttonDrawable = R.drawable.brown_button_drawable;
			buttonColor = R.color.brown;
			buttonColorVariant = R.color.brown_variant;
			lightButtonDrawable = R.drawable.brown_light_button_drawable;
			lightColor = R.color.brown_light;
			lightColorVariant = R.color.brown_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_brown;
			spinnerImageDrawable = R.drawable.brown_border_spinner_image;
			break;
		case 7:	
			buttonDrawable = R.drawable.light_blue_button_drawable;
			buttonColor = R.color.light_blue;
			buttonColorVariant = R.color.light_blue_variant;
			lightButtonDrawable = R.drawable.light_blue_light_button_drawable;
			lightColor = R.color.light_blue_light;
			lightColorVariant = R.color.light_blue_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_light_blue;
			spinnerImageDrawable = R.drawable.light_blue_border_spinner_image;
			break;
		default:
			buttonDrawable = R.drawable.saffron_button_drawable;
			buttonColor = R.color.saffron;
			buttonColorVariant = R.color.saffron_variant;
			lightButtonDrawable = R.drawable.saffron_light_button_drawable;
			lightColor = R.color.saffron_light;
			lightColorVariant = R.color.saffron_light_variant;	
			radioButtonDrawable = R.drawable.custom_radio_button_saffron;
			spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
			break;
		}
	}
	
	/**
	 * Each of these four helpers passes one keypad row's four layouts, three keys plus one side
	 * key, to ViewEffects; onResume calls them in row order on each resume.
	 */
	final void applyFirstButtonGroup()		{
		ViewEffects.applyFirstRowEffect(this, sevenButtonLayout);
		ViewEffects.applyFirstRowEffect(this, eightButtonLayout);
		ViewEffects.applyFirstRowEffect(this, nineButtonLayout);		
		ViewEffects.applyFirstRowEffect(this, backSpaceButtonLayout);
	}

	final void applySecondButtonGroup()		{
		ViewEffects.applySecondRowEffect(this, fourButtonLayout);
		ViewEffects.applySecondRowEffect(this, fiveButtonLayout);
		ViewEffects.applySecondRowEffect(this, sixButtonLayout);		
		ViewEffects.applySecondRowEffect(this, swapButtonLayout);
	}

	final void applyThirdButtonGroup()		{
		ViewEffects.applyThirdRowEffect(this, oneButtonLayout);
		ViewEffects.applyThirdRowEffect(this, twoButtonLayout);
		ViewEffects.applyThirdRowEffect(this, threeButtonLayout);				
		ViewEffects.applyThirdRowEffect(this, paletteButtonLayout);
	}

	final void applyFourthButtonGroup()		{
		ViewEffects.applyFourthRowEffect(this, dotButtonLayout);
		ViewEffects.applyFourthRowEffect(this, zeroButtonLayout);
		ViewEffects.applyFourthRowEffect(this, plusMinusButtonLayout);
		ViewEffects.applyFourthRowEffect(this, homeButtonLayout);
	}
		
	/**
	 * from_to picks which index the picker edits: "from", in any letter case, edits fromIndex, and
	 * any other value edits toIndex. One row is inflated per entry of unitNames, so
	 * unitAbbreviations must be at least that long.
	 */
	public void showUnitPicker(final String from_to) {
		Dialog dialog = new Dialog(UnitAngleConvertActivity.this);
		dialog.setTitle(getResources().getString(R.string.select_a_unit));
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.common_unit_category_layout, null);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout mainLinearLayout = (LinearLayout)layout.findViewById(R.id.parent_unit_category_linear_layout);
		final TextView[] unitCategoriesText = new TextView[unitNames.length];
		final LinearLayout[] unitCategoriesLinearLayout = new LinearLayout[unitNames.length];
		final TextView[] unitCategoriesBorder = new TextView[unitNames.length];
		radioButtons = new RadioButton[unitNames.length];
		for (int i = 0; i < unitNames.length; i++)
		{
			unitCategoriesLinearLayout[i] = (LinearLayout)inflater.inflate(R.layout.unit_category_template_layout, null);
			unitCategoriesText[i] = (TextView)unitCategoriesLinearLayout[i].findViewById(R.id.template_unit_category_text_view);
			unitCategoriesBorder[i] = (TextView)unitCategoriesLinearLayout[i].findViewById(R.id.template_unit_category_border_text);
			// The last row hides its border, so no divider is drawn below the final entry.
			if(i == unitNames.length - 1)
				unitCategoriesBorder[i].setVisibility(View.GONE);
			unitCategoriesText[i].setText(unitAbbreviations[i] + " - " + unitNames[i]);
			unitCategoriesText[i].setTypeface(typeface);
			radioButtons[i] = (RadioButton)unitCategoriesLinearLayout[i].findViewById(R.id.template_unit_category_spinner);
			radioButtons[i].setButtonDrawable(getResources().getDrawable(radioButtonDrawable));
			// Each radio's id is its row index; onRadioButtonClickFrom and onRadioButtonClickTo
			// read the index back with getId, so these ids must stay equal to the positions.
			radioButtons[i].setId(i);
		}
		for (int i = 0; i < unitNames.length; i++)
		{
			// Marks the row for the side's current index as checked, so the dialog opens showing
			// the present choice. A radio click passes the radio itself to the handler and then
			// dismisses the dialog.
			if (from_to.equalsIgnoreCase("from")) {	
				radioButtons[fromIndex].setChecked(true);
				radioButtons[i].setOnClickListener(new OnClickListener() {										
					@Override
					public void onClick(View v) {
						onRadioButtonClickFrom(v);				
						dialog.dismiss();					
					}
				});
			} else {
				radioButtons[toIndex].setChecked(true);									
				radioButtons[i].setOnClickListener(new OnClickListener() {										
					@Override
					public void onClick(View v) {
						onRadioButtonClickTo(v);			
						dialog.dismiss();					
					}
				});
			}
			// Same API level 16 split as applyThemeColors, here giving each row its touch feedback
			// background.
			if (Build.VERSION.SDK_INT < 16)
				unitCategoriesLinearLayout[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.touch_color_change_drawable));		
			else
				unitCategoriesLinearLayout[i].setBackground(getResources().getDrawable(R.drawable.touch_color_change_drawable));
			// A tap anywhere on the row finds its position by identity in the array built above
			// and forwards that row's radio button, so the index still comes from the radio id. A
			// tap that matches no row still dismisses the dialog.
			unitCategoriesLinearLayout[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int i = 0; i < unitCategoriesLinearLayout.length; i++)
					{
						if(unitCategoriesLinearLayout[i] == v)	{
							if (from_to.equalsIgnoreCase("from")) {			
								onRadioButtonClickFrom(radioButtons[i]);							
							} else {
								onRadioButtonClickTo(radioButtons[i]);							
							}
							break;
						}
					}						
					dialog.dismiss();					
				}
			});		
			mainLinearLayout.addView(unitCategoriesLinearLayout[i]);									
		}		
		dialog.setContentView(layout);
		dialog.show();
	}			

	/**
	 * string picks the title: "from" uses the source unit's name, and any other value uses the
	 * target's. A null value shows as empty text. Only "incompatible" switches the body to the
	 * main screen text size.
	 */
	public void showTextDialog(String string, String textValue) {		
		if (textValue == null) textValue = "";
		Dialog dialog = new Dialog(UnitAngleConvertActivity.this);
		if(string.equalsIgnoreCase("from"))
			dialog.setTitle(unitNames[fromIndex]);
		else
			dialog.setTitle(unitNames[toIndex]);
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.common_unit_text_expansion_layout, null);
		layout.setOrientation(LinearLayout.VERTICAL);
		Button ok_button = (Button)layout.findViewById(R.id.unit_text_expansion_ok_button);
		TextView textView = (TextView)layout.findViewById(R.id.unit_text_expansion_text_view);
		textView.setText(textValue);
		textView.setTypeface(typeface);
		if(string.equalsIgnoreCase("incompatible"))
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.main_screen_text_size));
		ok_button.setTypeface(typeface);
		// The OK button uses buttonDrawable from the palette, so it follows the colour set in
		// onResume, with the same API level 16 split as elsewhere.
		if (Build.VERSION.SDK_INT < 16)
			ok_button.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));		
		else
			ok_button.setBackground(getResources().getDrawable(buttonDrawable));		
		ok_button.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {														
				dialog.dismiss();				
			}
		});		
		dialog.setContentView(layout);
		dialog.show();
	}
	
	/**
	 * Order matters: views are bound before the typeface and texts are applied, the resource
	 * arrays are loaded before labels use indices 0 and 1, and the watcher is attached before
	 * updateResult fills toText for the layout's initial text.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.angle_unit_calculation_activity);
		Intent intent = getIntent();
		// unitNames comes from the intent extra "angle_units" and sets the picker's row count. The
		// class assumes that it and both resource arrays line up by index and hold at least the
		// ten units convertValue handles.
		unitNames = intent.getStringArrayExtra("angle_units");
		unitAbbreviations = getResources().getStringArray(R.array.angle_array_abbr);		
		englishUnitNames = getResources().getStringArray(R.array.angle_array_english);		
		bindViews();			
		applyTypeface();		
		textSize = fromText.getTextSize();
		fromSpinnerText.setText(unitAbbreviations[0]);
		toSpinnerText.setText(unitAbbreviations[1]);
		fromSpinnerEnglishText.setText(englishUnitNames[0]);
		englishToSpinnerText.setText(englishUnitNames[1]);
		backSpaceButtonLayout.setOnLongClickListener(backSpaceLongClickListener);
		// TYPE_NULL keeps the system keyboard from editing fromText; input comes from the
		// on-screen keys in buttonClickEventAngle and the back-space long press.
		fromText.setInputType(InputType.TYPE_NULL);
		fromText.setOnClickListener(fromTextClickListener);
		toText.setOnClickListener(toTextClickListener);
		fromText.addTextChangedListener(textWatcher);
		updateResult();
		// A banner is placed in adsLayout, then an interstitial is requested, both with the
		// application context.
		AdManager.showBanner(getApplicationContext(), adsLayout);
		AdManager.showInterstitial(getApplicationContext());
	}
	
	/**
	 * Each key sends the current text and a key token to DigitInputHelper.applyKey and writes the
	 * returned string back. setText fires the watcher, so the result updates after every key. An
	 * unknown view id changes nothing but still moves the cursor.
	 */
	public void buttonClickEventAngle(View view) {
		switch (view.getId()) {
		case R.id.unit_seven_button_layout_angle:
			fromText.setText(DigitInputHelper.applyKey(fromText.getText().toString(),
					"7"));
			break;
		case R.id.unit_eight_button_layout_angle:
			fromText.setText(DigitInputHelper.applyKey(fromText.getText().toString(),
					"8"));
			break;		
		case R.id.unit_nine_button_layout_angle:
			fromText.setText(DigitInputHelper.applyKey(fromText.getText().toString(),
					"9"));
			break;		
		case R.id.unit_four_button_layout_angle:
			fromText.setText(DigitInputHelper.applyKey(fromText.getText().toString(),
					"4"));
			break;
		case R.id.unit_five_button_layout_angle:
			fromText.setText(DigitInputHelper.applyKey(fromText.getText().toString(),
					"5"));
			break;
		case R.id.unit_six_button_layout_angle:
			fromText.setText(DigitInputHelper.applyKey(fromText.getText().toString(),
					"6"));
			break;
		case R.id.unit_one_button_layout_angle:
			fromText.setText(DigitInputHelper.applyKey(fromText.getText().toString(),
					"1"));
			break;
		case R.id.unit_two_button_layout_angle:
			fromText.setText(DigitInputHelper.applyKey(fromText.getText().toString(),
					"2"));
			break;
		case R.id.unit_three_button_layout_angle:
			fromText.setText(DigitInputHelper.applyKey(fromText.getText().toString(),
					"3"));
			break;
		case R.id.unit_dot_button_layout_angle:
			fromText.setText(DigitInputHelper.applyKey(fromText.getText().toString(),
					"."));
			break;
		case R.id.unit_zero_button_layout_angle:
			fromText.setText(DigitInputHelper.applyKey(fromText.getText().toString(),
					"0"));
			break;
		case R.id.unit_plus_minus_button_layout_angle:
			fromText.setText(DigitInputHelper.applyKey(fromText.getText().toString(),
					"plusMinus"));
			break;
		case R.id.unit_back_space_button_layout_angle:
			fromText.setText(DigitInputHelper.applyKey(fromText.getText().toString(),
					"del"));
			break;
		default:
			break;
		}
		// Keeps the cursor after the last character once the text has been replaced.
		fromText.setSelection(fromText.getText().length());
	}
	
	public void onRadioButtonClickFrom(View view) {
		// The id is the row index set in showUnitPicker. The labels and check states change
		// here, and toText is recomputed for the new source unit.
		fromIndex = ((RadioButton)view).getId();
		fromSpinnerText.setText(unitAbbreviations[fromIndex]);
		fromSpinnerEnglishText.setText(englishUnitNames[fromIndex]);
		updateResult();
		// Relies on radioButtons from the latest showUnitPicker. Exactly one row, the new
		// fromIndex, ends up checked.
		for (int i = 0; i < unitNames.length; i++)
		{
			if(i == fromIndex) 
				radioButtons[i].setChecked(true);
			else
				radioButtons[i].setChecked(false);
		}
	}
	
	public void onRadioButtonClickTo(View view) {
		// The id is the row index, as for the source side. The labels change here, and the result
		// is recomputed for the new target unit.
		toIndex = ((RadioButton) view).getId();		
		toSpinnerText.setText(unitAbbreviations[toIndex]);
		englishToSpinnerText.setText(englishUnitNames[toIndex]);
		updateResult();
		// Same check update as the source side, keyed on the new toIndex.
		for (int i = 0; i < unitNames.length; i++)
		{
			if(i == toIndex) 
				radioButtons[i].setChecked(true);
			else
				radioButtons[i].setChecked(false);
		}		
	}	
	
	/**
	 * Opens the picker for the side whose layout was tapped; any other view does nothing.
	 */
	public void invoke_unit_spinner_angle(View view) {
		switch (view.getId()) {
		case R.id.unit_from_layout_view_angle:			
			showUnitPicker("from");
			break;
		case R.id.unit_to_layout_view_angle:			
			showUnitPicker("to");
			break;
		default:
			break;
		}
	}	
		
	/**
	 * Runs after onCreate and again when returning from the palette screen. loadPaletteColor must
	 * come before applyThemeColors, because it fills the resource ids that applyThemeColors reads.
	 */
	@Override
	protected void onResume() {	
		super.onResume();
		loadPaletteColor();
		applyThemeColors();
		applyFirstButtonGroup();
		applySecondButtonGroup();
		applyThirdButtonGroup();
		applyFourthButtonGroup();		
	}
	
	/**
	 * Opens the colour screen. The choice made there is read back through shared preferences in
	 * onResume, not returned to this activity.
	 */
	public void paletteClickEventAngle(View view) {		
		startActivity(new Intent(getApplicationContext(), UnitColorChangeActivity.class));			
	}
	
	/**
	 * Closes this screen and returns to the previous one.
	 */
	public void homeClickEventAngle(View view)	{
		finish();
	}
	
	/**
	 * Labels are written from the old indices before the indices are exchanged, then the result is
	 * recomputed, so the input text stays and only the direction changes. Example: 180 from index
	 * 0 to index 1 shows 3.142; after the swap the same 180 goes from index 1 to index 0, 180 *
	 * 57.295779513 = 10313.2403, shown as 10313.240.
	 */
	public void swapClickEventAngle(View view)	{
		fromSpinnerText.setText(unitAbbreviations[toIndex]);
		fromSpinnerEnglishText.setText(englishUnitNames[toIndex]);
		toSpinnerText.setText(unitAbbreviations[fromIndex]);
		englishToSpinnerText.setText(englishUnitNames[fromIndex]);
		ViewEffects.applySwapEffect(this, fromSpinnerText);
		ViewEffects.applySwapEffect(this, toSpinnerText);
		ViewEffects.applySwapEffect(this, fromSpinnerEnglishText);
		ViewEffects.applySwapEffect(this, englishToSpinnerText);
		// radioButtons is not touched here; the picker sets its checks from the indices when it
		// next opens.
		int tempUnitType = fromIndex;
		fromIndex = toIndex;
		toIndex = tempUnitType;			
		updateResult();				
	}
}
