/*
 * Converts a number between nineteen units, indexed 0 to 18, and runs the screen where it is typed
 * and the result shown. updateResult parses the input field and calls convertValue, which picks
 * one of nineteen from* methods by fromIndex. That method applies one fixed factor chosen by
 * toIndex, and updateResult shows the result with three decimals. fromIndex and toIndex are the
 * shared state, changed by the picker dialogs, the radio handlers and the swap button. onCreate
 * must bind views and load the unit string arrays before anything else uses them, and onResume
 * reapplies the stored palette each time the screen returns.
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
 * Conversion state is the pair fromIndex and toIndex. convertValue reads fromIndex and every from*
 * method reads toIndex, while showUnitPicker's radio handlers and swapClickEventVolume write them.
 * All view fields stay null until bindViews runs in onCreate, so any method that touches a view
 * needs onCreate to have run first.
 */
public class UnitVolumeConvertActivity extends Activity implements KeypadConverter, UnitPicker {

	/* UI components for holding numbers */
	TextView fromLabelText, toLabelText, 
	toValueText, fromToMarginText;
	
	/* Input field */
	EditText fromValueInput;
	
	/* UI components for holding unit names */
	TextView fromSpinnerText, toSpinnerText, fromSpinnerEnglishText, 
	toEnglishSpinnerText;
	
	/* UI components for holding digit pad labels */
	TextView sevenLabel, eightLabel, nineLabel, fourLabel, fiveLabel, 
	sixLabel, oneLabel, twoLabel, threeLabel, dotLabel, zeroLabel, 
	plusMinusLabel;
	
	/* UI components for holding digit pad layouts/buttons */
	LinearLayout oneButtonLayout, twoButtonLayout, 
	threeButtonLayout, fourButtonLayout, fiveButtonLayout, sixButtonLayout, 
	sevenButtonLayout, eightButtonLayout, nineButtonLayout, zeroButtonLayout, 
	dotButtonLayout, swapButtonLayout, backSpaceButtonLayout, plusMinusButtonLayout;
	
	/* UI components for holding palette and home button layouts */
	LinearLayout paletteButtonLayout, homeButtonLayout;
	
	/* UI layouts which needs to change color */
	LinearLayout fromLayout, toLayout, mainButtonsLayout, sideButtonsLayout, adsLayout;
	
	/* To-spinner image */
	ImageView toSpinnerImage;
	
	/* Preferences holding the palette color */
	SharedPreferences palettePreferences;
	
	/**
	 * Rebuilt on every showUnitPicker call, one button per unitNames entry. Each button's view id
	 * is set to its array position, so the radio handlers can read the chosen unit index back from
	 * the clicked view.
	 */
	RadioButton categoryRadioButtons[];
	
	/**
	 * unitNames comes from the starting intent and sets how many picker rows exist. The other two
	 * arrays come from resources and are read at the same positions, so each must be at least as
	 * long as unitNames, and at least two long for the defaults onCreate sets.
	 */
	String unitNames[], unitAbbreviations[], englishUnitNames[];
	
	/**
	 * Captured in onCreate from the input field after bindViews and applyTypeface; getTextSize
	 * reports the size in pixels.
	 */
	float defaultTextSize = 0;
	
	/**
	 * Set by applyTypeface and reused for picker rows and message dialogs, so those dialogs get
	 * this font only after onCreate has run.
	 */
	Typeface typeface;
	
	/**
	 * These start at 0 and 1, matching the labels onCreate sets from entries 0 and 1. convertValue
	 * dispatches only on 0 to 18, so a fromIndex outside that range that differs from toIndex
	 * matches no case, and the result stays at the caller's default.
	 */
	int fromIndex = 0, toIndex = 1;
	
	/* Variables to hold palette color details */
	int buttonDrawable = 0, accentColor = 0, accentVariantColor = 0, lightVariantColor = 0,
			lightButtonDrawable = 0, lightColor = 0, radioButtonDrawable = 0, spinnerImageDrawable = 0,
			paletteColorIndex = 0;
	
	/* Long click listener for back space button */
	View.OnLongClickListener longClickListener;
	
	/* Input text view click listener */
	View.OnClickListener clickListener, toClickListener;
	
	/* Input text watcher */
	TextWatcher textWatcher;
	
	/**
	 * Listeners are built here, holding this activity, before any view exists; onCreate attaches
	 * them once bindViews has found the views.
	 */
	public UnitVolumeConvertActivity(){
		longClickListener = new ClearInputLongClickListener( this );
		// The side strings "from" and "to" are the same values that showTextDialog and
		// showUnitPicker compare with equalsIgnoreCase.
		clickListener = new TextExpansionClickListener( this , "from");
		toClickListener = new TextExpansionClickListener( this , "to");
		textWatcher = new InputTextWatcher( this );
	}
	
	/* This method converts a value of unit 0 to the selected target unit */
	private Double fromLitres(Double toReturn){
		// Each from* method reads the toIndex field and applies one factor, where dividing by a
		// small constant is multiplying by its inverse: 2.5 with toIndex 1 becomes 2.5/0.01 = 250.
		// Index 0 has no branch and neither has any value above 18, so those return the input
		// unchanged. When a branch matches, a null argument makes the unboxing throw
		// NullPointerException, which convertValue catches.
		if(toIndex == 1){
			toReturn = toReturn/0.01;
		}
		else if(toIndex == 2){
			toReturn = toReturn/0.001;
		}
		else if(toIndex == 3){
			toReturn = toReturn/1000.0;
		}
		else if(toIndex == 4){
			// 1000 of unit 0 gives 1.308 here, the same figure fromCubicMetres gives for 1 of unit
			// 3, so the two rows agree.
			toReturn = toReturn*0.001308;
		}
		else if(toIndex == 5){
			toReturn = toReturn*0.035315;
		}
		else if(toIndex == 6){
			toReturn = toReturn*61.024;
		}
		else if(toIndex == 7){
			// Index 7 repeats the index 2 factor and index 9 repeats index 3, so these pairs of
			// targets always show the same result from this row.
			toReturn = toReturn/0.001;
		}
		else if(toIndex == 8){
			// ×1000000 is the index 2 factor scaled by another 1000, so 0.5 gives 500000.
			toReturn = toReturn*1000000;
		}
		else if(toIndex == 9){
			toReturn = toReturn/1000.0;
		}
		else if(toIndex == 10){
			toReturn = toReturn*0.0083864;
		}
		else if(toIndex == 11){
			toReturn = toReturn*67.628;
		}
		else if(toIndex == 12){
			toReturn = toReturn*202.88;
		}
		else if(toIndex == 13){
			toReturn = toReturn*1.0567;
		}
		else if(toIndex == 14){
			toReturn = toReturn*4.2268;
		}
		else if(toIndex == 15){
			toReturn = toReturn*0.26417;
		}
		else if(toIndex == 16){
			toReturn = toReturn*2.1134;
		}
		else if(toIndex == 17){
			toReturn = toReturn*8.4535;
		}
		else if(toIndex == 18){
			toReturn = toReturn*33.814;
		}
		return toReturn;
	}
	
	/**
	 * Converts a value of unit 1. Each factor for indices 2 to 18 is the fromLitres factor divided
	 * by 100. For example, index 6 uses 0.61024 where fromLitres uses 61.024, so 150 here and 1.5
	 * there both give 91.536.
	 */
	private Double fromCentilitres(Double toReturn){
		// Index 1 has no branch here. convertValue never calls this method with toIndex 1, because
		// it returns equal indices before the switch.
		if(toIndex == 0){
			toReturn = toReturn/100.0;
		}
		else if(toIndex == 2){
			// Dividing by 0.1 is multiplying by 10, and dividing by 0.0001 at index 8 is
			// multiplying by 10000, so 3 gives 30 and 30000.
			toReturn = toReturn/0.1;
		}
		else if(toIndex == 3){
			toReturn = toReturn/100000.0;
		}
		else if(toIndex == 4){
			toReturn = toReturn*0.00001308;
		}
		else if(toIndex == 5){
			toReturn = toReturn*0.00035315;
		}
		else if(toIndex == 6){
			toReturn = toReturn*0.61024;
		}
		else if(toIndex == 7){
			toReturn = toReturn/0.1;
		}
		else if(toIndex == 8){
			toReturn = toReturn/0.0001;
		}
		else if(toIndex == 9){
			toReturn = toReturn/100000.0;
		}
		else if(toIndex == 10){
			toReturn = toReturn*0.000083864;
		}
		else if(toIndex == 11){
			toReturn = toReturn*0.67628;
		}
		else if(toIndex == 12){
			toReturn = toReturn*2.0288;
		}
		else if(toIndex == 13){
			toReturn = toReturn*0.010567;
		}
		else if(toIndex == 14){
			toReturn = toReturn*0.042268;
		}
		else if(toIndex == 15){
			toReturn = toReturn*0.0026417;
		}
		else if(toIndex == 16){
			toReturn = toReturn*0.021134;
		}
		else if(toIndex == 17){
			toReturn = toReturn*0.084535;
		}
		else if(toIndex == 18){
			toReturn = toReturn*0.33814;
		}
		return toReturn;
	}
	
	/**
	 * Converts a value of unit 2. Its row matches fromCubicCentimetres branch for branch, with index 7
	 * taking factor 1.0.
	 */
	private Double fromMillilitres(Double toReturn){
		// Index 3 divides by the int literal 1000000. A Double operand promotes it to double, so
		// the result equals the /1000000.0 in fromCubicCentimetres.
		if(toIndex == 0){
			toReturn = toReturn/1000.0;
		}
		else if(toIndex == 1){
			toReturn = toReturn/10.0;
		}
		else if(toIndex == 3){
			toReturn = toReturn/1000000;
		}
		else if(toIndex == 4){
			toReturn = toReturn*0.000001308;
		}
		else if(toIndex == 5){
			toReturn = toReturn*0.000035315;
		}
		else if(toIndex == 6){
			toReturn = toReturn*0.061024;
		}
		else if(toIndex == 7){
			// Multiplying by 1.0 returns index 7 unchanged, the same value that an unmatched index
			// would give.
			toReturn = toReturn*1.0;
		}
		else if(toIndex == 8){
			toReturn = toReturn/0.001;
		}
		else if(toIndex == 9){
			toReturn = toReturn/1000000.0;
		}
		else if(toIndex == 10){
			toReturn = toReturn*0.0000083864;
		}
		else if(toIndex == 11){
			toReturn = toReturn*0.067628;
		}
		else if(toIndex == 12){
			toReturn = toReturn*0.20288;
		}
		else if(toIndex == 13){
			toReturn = toReturn*0.0010567;
		}
		else if(toIndex == 14){
			toReturn = toReturn*0.0042268;
		}
		else if(toIndex == 15){
			toReturn = toReturn*0.00026417;
		}
		else if(toIndex == 16){
			toReturn = toReturn*0.0021134;
		}
		else if(toIndex == 17){
			toReturn = toReturn*0.0084535;
		}
		else if(toIndex == 18){
			toReturn = toReturn*0.033814;
		}
		return toReturn;
	}
	
	/**
	 * Converts a value of unit 3. Its row matches fromKilolitres, with index 9 taking factor
	 * 1.0. 1 of unit 3 is 1000 of unit 0 and 1000000 of unit 2.
	 */
	private Double fromCubicMetres(Double toReturn){
		if(toIndex == 0){
			// Dividing by 0.001 equals multiplying by 1000, so 2 of unit 3 gives 2000 of unit 0.
			toReturn = toReturn/0.001;
		}
		else if(toIndex == 1){
			toReturn = toReturn*100000.0;
		}
		else if(toIndex == 2){
			toReturn = toReturn*1000000.0;
		}
		else if(toIndex == 4){
			toReturn = toReturn*1.308;
		}
		else if(toIndex == 5){
			toReturn = toReturn*35.315;
		}
		else if(toIndex == 6){
			toReturn = toReturn*61024.0;
		}
		else if(toIndex == 7){
			toReturn = toReturn*1000000.0;
		}
		else if(toIndex == 8){
			toReturn = toReturn*1000000000.0;
		}
		else if(toIndex == 9){
			toReturn = toReturn*1.0;
		}
		else if(toIndex == 10){
			toReturn = toReturn*8.3864;
		}
		else if(toIndex == 11){
			toReturn = toReturn*67628.0;
		}
		else if(toIndex == 12){
			toReturn = toReturn*202880.0;
		}
		else if(toIndex == 13){
			toReturn = toReturn*1056.7;
		}
		else if(toIndex == 14){
			toReturn = toReturn*4226.8;
		}
		else if(toIndex == 15){
			toReturn = toReturn*264.17;
		}
		else if(toIndex == 16){
			toReturn = toReturn*2113.4;
		}
		else if(toIndex == 17){
			toReturn = toReturn*8453.5;
		}
		else if(toIndex == 18){
			toReturn = toReturn*33814.0;
		}
		return toReturn;
	}
	
	/**
	 * Converts a value of unit 4. Indices 0, 3 and 9 divide by the factors that fromLitres,
	 * fromCubicMetres and fromKilolitres multiply by, so those pairs invert up to double rounding.
	 * For example, 2.616 gives 2.616/1.308 = 2 of unit 3.
	 */
	private Double fromCubicYards(Double toReturn){
		if(toIndex == 0){
			toReturn = toReturn/0.001308;
		}
		else if(toIndex == 1){
			// The factors are rounded, so some pairs do not invert exactly. 1/0.00001308 from
			// fromCentilitres is about 76452.6, not 76455, so a value converted to another unit
			// and back may differ in its last displayed digits.
			toReturn = toReturn*76455.0;
		}
		else if(toIndex == 2){
			toReturn = toReturn*764550.0;
		}
		else if(toIndex == 3){
			toReturn = toReturn/1.308;
		}
		else if(toIndex == 5){
			// Indices 5 and 6 use exact ratios: ×27, and ×46656, which is 27 × 1728, the ×1728
			// that fromCubicFeet applies for index 6. So 2 gives 54 and 93312.
			toReturn = toReturn*27.0;
		}
		else if(toIndex == 6){
			toReturn = toReturn*46656.0;
		}
		else if(toIndex == 7){
			toReturn = toReturn*764550.0;
		}
		else if(toIndex == 8){
			// ×764550000 is the index 2 factor times 1000, matching the ×1000 step between indices
			// 2 and 8 in the other rows.
			toReturn = toReturn*764550000.0;
		}
		else if(toIndex == 9){
			toReturn = toReturn/1.308;
		}
		else if(toIndex == 10){
			toReturn = toReturn*6.4119;
		}
		else if(toIndex == 11){
			toReturn = toReturn*51705.0;
		}
		else if(toIndex == 12){
			toReturn = toReturn*155120.0;
		}
		else if(toIndex == 13){
			toReturn = toReturn*807.9;
		}
		else if(toIndex == 14){
			toReturn = toReturn*3231.6;
		}
		else if(toIndex == 15){
			toReturn = toReturn*201.97;
		}
		else if(toIndex == 16){
			toReturn = toReturn*1615.8;
		}
		else if(toIndex == 17){
			toReturn = toReturn*6463.2;
		}
		else if(toIndex == 18){
			toReturn = toReturn*25853.0;
		}
		return toReturn;
	}
	
	/**
	 * Converts a value of unit 5. ×0.037037 for index 4 is 1/27 rounded, the inverse of the ×27 in
	 * fromCubicYards.
	 */
	private Double fromCubicFeet(Double toReturn){
		// Indices 0, 1, 3 and 9 divide by the factors those rows multiply by for index 5. Indices
		// 2 and 7 instead multiply by their own rounded constant 28317.
		if(toIndex == 0){
			toReturn = toReturn/0.035315;
		}	
		else if(toIndex == 1){
			toReturn = toReturn/0.00035315;
		}
		else if(toIndex == 2){
			toReturn = toReturn*28317.0;
		}
		else if(toIndex == 3){
			toReturn = toReturn/35.315;
		}
		else if(toIndex == 4){
			toReturn = toReturn*0.037037;
		}
		else if(toIndex == 6){
			// ×1728 is exact and pairs with ×0.00057870 in fromCubicInches, which is 1/1728
			// rounded. 1728 of unit 6 gives 0.9999936 of unit 5, which shows as 1.000 after
			// formatting.
			toReturn = toReturn*1728.0;
		}
		else if(toIndex == 7){
			toReturn = toReturn*28317.0;
		}
		else if(toIndex == 8){
			toReturn = toReturn*28317000.0;
		}
		else if(toIndex == 9){
			toReturn = toReturn/35.315;
		}
		else if(toIndex == 10){
			toReturn = toReturn*0.23748;
		}
		else if(toIndex == 11){
			toReturn = toReturn*1915.0;
		}
		else if(toIndex == 12){
			toReturn = toReturn*5745.0;
		}
		else if(toIndex == 13){
			toReturn = toReturn*29.922;
		}
		else if(toIndex == 14){
			toReturn = toReturn*119.69;
		}
		else if(toIndex == 15){
			toReturn = toReturn*7.4805;
		}
		else if(toIndex == 16){
			toReturn = toReturn*59.844;
		}
		else if(toIndex == 17){
			toReturn = toReturn*239.38;
		}
		else if(toIndex == 18){
			toReturn = toReturn*957.51;
		}
		return toReturn;
	}
	
	/**
	 * Converts a value of unit 6. Targets 0 to 3 divide by the constants that fromLitres to
	 * fromCubicMetres multiply by, so those pairs invert up to double rounding.
	 */
	private Double fromCubicInches(Double toReturn){
		if(toIndex == 0){
			// Index 8 multiplies by 16387 instead of dividing, so 1 gives 16387 of unit 8, while
			// index 2 gives 1/0.061024, about 16.387.
			toReturn = toReturn/61.024;
		}
		else if(toIndex == 1){
			// .61024 is the double 0.61024; Java allows the leading zero to be left out.
			toReturn = toReturn/.61024;
		}
		else if(toIndex == 2){
			toReturn = toReturn/0.061024;
		}
		else if(toIndex == 3){
			toReturn = toReturn/61024.0;
		}
		else if(toIndex == 4){
			toReturn = toReturn*0.000021433;
		}
		else if(toIndex == 5){
			toReturn = toReturn*0.00057870;
		}
		else if(toIndex == 7){
			toReturn = toReturn/0.061024;
		}
		else if(toIndex == 8){
			toReturn = toReturn*16387.0;
		}
		else if(toIndex == 9){
			toReturn = toReturn/61024.0;
		}
		else if(toIndex == 10){
			toReturn = toReturn*0.00013743;
		}
		else if(toIndex == 11){
			toReturn = toReturn*1.1082;
		}
		else if(toIndex == 12){
			toReturn = toReturn*3.3247;
		}
		else if(toIndex == 13){
			toReturn = toReturn*0.017316;
		}
		else if(toIndex == 14){
			toReturn = toReturn*0.069264;
		}
		else if(toIndex == 15){
			toReturn = toReturn*0.0043290;
		}
		else if(toIndex == 16){
			toReturn = toReturn*0.034632;
		}
		else if(toIndex == 17){
			toReturn = toReturn*0.13853;
		}
		else if(toIndex == 18){
			toReturn = toReturn*0.55411;
		}
		return toReturn;
	}
	
	/**
	 * Converts a value of unit 7; this row repeats the row of fromMillilitres.
	 */
	private Double fromCubicCentimetres(Double toReturn){
		if(toIndex == 0){
			// Index 2 multiplies by the int 1, which returns the value unchanged.
			toReturn = toReturn/1000.0;
		}
		else if(toIndex == 1){
			toReturn = toReturn/10.0;
		}
		else if(toIndex == 2){
			toReturn = toReturn*1;
		}
		else if(toIndex == 3){
			toReturn = toReturn/1000000.0;
		}
		else if(toIndex == 4){
			toReturn = toReturn*0.000001308;
		}
		else if(toIndex == 5){
			toReturn = toReturn*0.000035315;
		}
		else if(toIndex == 6){
			toReturn = toReturn*0.061024;
		}
		else if(toIndex == 8){
			// Dividing by 0.001 is multiplying by 1000, so 4 gives 4000 of unit 8.
			toReturn = toReturn/0.001;
		}
		else if(toIndex == 9){
			toReturn = toReturn/1000000.0;
		}
		else if(toIndex == 10){
			toReturn = toReturn*0.0000083864;
		}
		else if(toIndex == 11){
			toReturn = toReturn*0.067628;
		}
		else if(toIndex == 12){
			toReturn = toReturn*0.20288;
		}
		else if(toIndex == 13){
			toReturn = toReturn*0.0010567;
		}
		else if(toIndex == 14){
			toReturn = toReturn*0.0042268;
		}
		else if(toIndex == 15){
			toReturn = toReturn*0.00026417;
		}
		else if(toIndex == 16){
			toReturn = toReturn*0.0021134;
		}
		else if(toIndex == 17){
			toReturn = toReturn*0.0084535;
		}
		else if(toIndex == 18){
			toReturn = toReturn*0.033814;
		}
		return toReturn;
	}
	
	/**
	 * Converts a value of unit 8. Every factor is the matching fromMillilitres factor scaled down
	 * by 1000, and indices 2 and 7 both divide by 1000. So 5000 gives 5 of unit 2 and 0.005 of
	 * unit 0.
	 */
	private Double fromCubicMillimetres(Double toReturn){
		if(toIndex == 0){
			toReturn = toReturn/1000000.0;
		}
		else if(toIndex == 1){
			toReturn = toReturn/10000.0;
		}
		else if(toIndex == 2){
			toReturn = toReturn/1000.0;
		}
		else if(toIndex == 3){
			toReturn = toReturn/1000000000.0;
		}
		else if(toIndex == 4){
			// 1000000000 of unit 8 gives 1.308 here, the figure fromCubicMetres gives for 1 of
			// unit 3.
			toReturn = toReturn*0.000000001308;
		}
		else if(toIndex == 5){
			toReturn = toReturn*0.000000035315;
		}
		else if(toIndex == 6){
			toReturn = toReturn*0.000061024;
		}
		else if(toIndex == 7){
			toReturn = toReturn/1000.0;
		}
		else if(toIndex == 9){
			toReturn = toReturn/1000000000.0;
		}
		else if(toIndex == 10){
			toReturn = toReturn*0.0000000083864;
		}
		else if(toIndex == 11){
			toReturn = toReturn*0.000067628;
		}
		else if(toIndex == 12){
			toReturn = toReturn*0.00020288;
		}
		else if(toIndex == 13){
			toReturn = toReturn*0.0000010567;
		}
		else if(toIndex == 14){
			toReturn = toReturn*0.0000042268;
		}
		else if(toIndex == 15){
			toReturn = toReturn*0.00000026417;
		}
		else if(toIndex == 16){
			toReturn = toReturn*0.0000021134;
		}
		else if(toIndex == 17){
			toReturn = toReturn*0.0000084535;
		}
		else if(toIndex == 18){
			toReturn = toReturn*0.000033814;
		}
		return toReturn;
	}
	
	/**
	 * Converts a value of unit 9; this row repeats the row of fromCubicMetres.
	 */
	private Double fromKilolitres(Double toReturn){
		if(toIndex == 0){
			toReturn = toReturn/0.001;
		}
		else if(toIndex == 1){
			toReturn = toReturn*100000.0;
		}
		else if(toIndex == 2){
			toReturn = toReturn*1000000.0;
		}
		else if(toIndex == 3){
			// Multiplying by 1.0 leaves index 3 equal to the input.
			toReturn = toReturn*1.0;
		}
		else if(toIndex == 4){
			toReturn = toReturn*1.308;
		}
		else if(toIndex == 5){
			toReturn = toReturn*35.315;
		}
		else if(toIndex == 6){
			toReturn = toReturn*61024.0;
		}
		else if(toIndex == 7){
			toReturn = toReturn*1000000.0;
		}
		else if(toIndex == 8){
			toReturn = toReturn*1000000000.0;
		}
		else if(toIndex == 10){
			toReturn = toReturn*8.3864;
		}
		else if(toIndex == 11){
			toReturn = toReturn*67628.0;
		}
		else if(toIndex == 12){
			toReturn = toReturn*202880.0;
		}
		else if(toIndex == 13){
			toReturn = toReturn*1056.7;
		}
		else if(toIndex == 14){
			toReturn = toReturn*4226.8;
		}
		else if(toIndex == 15){
			toReturn = toReturn*264.17;
		}
		else if(toIndex == 16){
			toReturn = toReturn*2113.4;
		}
		else if(toIndex == 17){
			toReturn = toReturn*8453.5;
		}
		else if(toIndex == 18){
			toReturn = toReturn*33814.0;
		}
		return toReturn;
	}
	
	/**
	 * Converts a value of unit 10. For indices 11 to 18 other than 13, each factor is 126 times
	 * the fromQuartsUs factor for the same index: 504 is 126 × 4, 31.5 is 126 × 0.25 and 4032 is
	 * 126 × 32.
	 */
	private Double fromBarrelsUs(Double toReturn){
		if(toIndex == 0){
			// The metric targets divide by the factors the metric rows use for index 10, so 1
			// gives 1/0.0083864, about 119.24 of unit 0.
			toReturn = toReturn/0.0083864;
		}
		else if(toIndex == 1){
			toReturn = toReturn*11924.0;
		}
		else if(toIndex == 2){
			toReturn = toReturn*119240.0;
		}
		else if(toIndex == 3){
			toReturn = toReturn/8.3864;
		}
		else if(toIndex == 4){
			toReturn = toReturn*0.15596;
		}
		else if(toIndex == 5){
			toReturn = toReturn*4.2109;
		}
		else if(toIndex == 6){
			toReturn = toReturn*7276.5;
		}
		else if(toIndex == 7){
			toReturn = toReturn*119240.0;
		}
		else if(toIndex == 8){
			toReturn = toReturn*119240000.0;
		}
		else if(toIndex == 9){
			toReturn = toReturn/8.3864;
		}
		else if(toIndex == 11){
			toReturn = toReturn*8064.0;
		}
		else if(toIndex == 12){
			toReturn = toReturn*24192.0;
		}
		else if(toIndex == 13){
			toReturn = toReturn*126.0;
		}
		else if(toIndex == 14){
			toReturn = toReturn*504.0;
		}
		else if(toIndex == 15){
			toReturn = toReturn*31.5;
		}
		else if(toIndex == 16){
			toReturn = toReturn*252.0;
		}
		else if(toIndex == 17){
			toReturn = toReturn*1008.0;
		}
		else if(toIndex == 18){
			toReturn = toReturn*4032.0;
		}
		return toReturn;
	}
	
	/**
	 * Converts a value of unit 11. Targets 12 to 18 use exact ratios, such as ×3 for index 12,
	 * ×0.125 for 17 and ×0.5 for 18, so 6 gives 18 of unit 12 and 3 of unit 18.
	 */
	private Double fromTablespoonsUs(Double toReturn){
		if(toIndex == 0){
			toReturn = toReturn/67.628;
		}
		else if(toIndex == 1){
			toReturn = toReturn/0.67628;
		}
		else if(toIndex == 2){
			toReturn = toReturn/0.067628;
		}
		else if(toIndex == 3){
			toReturn = toReturn/67628.0;
		}
		else if(toIndex == 4){
			toReturn = toReturn*0.000019340;
		}
		else if(toIndex == 5){
			toReturn = toReturn*0.00052219;
		}
		else if(toIndex == 6){
			toReturn = toReturn*0.90234;
		}
		else if(toIndex == 7){
			toReturn = toReturn/0.067628;
		}
		else if(toIndex == 8){
			toReturn = toReturn*14787.0;
		}
		else if(toIndex == 9){
			toReturn = toReturn/67628.0;
		}
		else if(toIndex == 10){
			toReturn = toReturn*0.00012401;
		}
		else if(toIndex == 12){
			toReturn = toReturn*3.0;
		}
		else if(toIndex == 13){
			toReturn = toReturn*0.015625;
		}
		else if(toIndex == 14){
			toReturn = toReturn*0.0625;
		}
		else if(toIndex == 15){
			// 0.0039062 is 1/256 cut short, since 1/256 is 0.00390625. So 256 gives 0.9999872,
			// which shows as 1.000.
			toReturn = toReturn*0.0039062;
		}
		else if(toIndex == 16){
			toReturn = toReturn*0.03125;
		}
		else if(toIndex == 17){
			toReturn = toReturn*0.125;
		}
		else if(toIndex == 18){
			toReturn = toReturn*0.5;
		}
		return toReturn;
	}
	
	/**
	 * Converts a value of unit 12. Its factors for indices 13 to 18 are the fromTablespoonsUs
	 * factors divided by 3 and rounded to five significant digits, such as 0.16667 for 0.5/3.
	 */
	private Double fromTeaspoonsUs(Double toReturn){
		if(toIndex == 0){
			toReturn = toReturn/202.88;
		}
		else if(toIndex == 1){
			toReturn = toReturn/2.0288;
		}
		else if(toIndex == 2){
			toReturn = toReturn/0.20288;
		}
		else if(toIndex == 3){
			toReturn = toReturn/202880.0;
		}
		else if(toIndex == 4){
			toReturn = toReturn*0.0000064468;
		}
		else if(toIndex == 5){
			toReturn = toReturn*0.00017406;
		}
		else if(toIndex == 6){
			toReturn = toReturn*0.30078;
		}
		else if(toIndex == 7){
			toReturn = toReturn/0.20288;
		}
		else if(toIndex == 8){
			// Dividing by 0.00020288 multiplies by about 4929, so 1 gives roughly 4929 of unit 8.
			toReturn = toReturn/0.00020288;
		}
		else if(toIndex == 9){
			toReturn = toReturn/202880.0;
		}
		else if(toIndex == 10){
			toReturn = toReturn*0.000041336;
		}
		else if(toIndex == 11){
			// 0.33333 is 1/3 rounded, so 3 gives 0.99999 of unit 11, which shows as 1.000.
			toReturn = toReturn*0.33333;
		}
		else if(toIndex == 13){
			toReturn = toReturn*0.0052083;
		}
		else if(toIndex == 14){
			toReturn = toReturn*0.020833;
		}
		else if(toIndex == 15){
			toReturn = toReturn*0.0013021;
		}
		else if(toIndex == 16){
			toReturn = toReturn*0.010417;
		}
		else if(toIndex == 17){
			toReturn = toReturn*0.041667;
		}
		else if(toIndex == 18){
			toReturn = toReturn*0.16667;
		}
		return toReturn;
	}
	
	/**
	 * Converts a value of unit 13. The factors for indices 11 to 18 are exactly representable
	 * doubles, so those results carry no rounding from the constant: 1.5 gives 96 of unit 11 and
	 * 0.375 of unit 15.
	 */
	private Double fromQuartsUs(Double toReturn){
		if(toIndex == 0){
			toReturn = toReturn/1.0567;
		}
		else if(toIndex == 1){
			toReturn = toReturn/0.010567;
		}
		else if(toIndex == 2){
			toReturn = toReturn/0.0010567;
		}
		else if(toIndex == 3){
			toReturn = toReturn/1056.7;
		}
		else if(toIndex == 4){
			toReturn = toReturn*0.0012378;
		}
		else if(toIndex == 5){
			toReturn = toReturn*0.03342;
		}
		else if(toIndex == 6){
			// ×57.75 is 231/4, a quarter of the fromGallonsUs index 6 factor, just as
			// fromGallonsUs multiplies by 4 to reach index 13.
			toReturn = toReturn*57.75;
		}
		else if(toIndex == 7){
			toReturn = toReturn/0.0010567;
		}
		else if(toIndex == 8){
			toReturn = toReturn*946350.0;
		}
		else if(toIndex == 9){
			toReturn = toReturn/1056.7;
		}
		else if(toIndex == 10){
			toReturn = toReturn*0.0079365;
		}
		else if(toIndex == 11){
			toReturn = toReturn*64.0;
		}
		else if(toIndex == 12){
			toReturn = toReturn*192.0;
		}
		else if(toIndex == 14){
			toReturn = toReturn*4.0;
		}
		else if(toIndex == 15){
			toReturn = toReturn*0.25;
		}
		else if(toIndex == 16){
			toReturn = toReturn*2.0;
		}
		else if(toIndex == 17){
			toReturn = toReturn*8.0;
		}
		else if(toIndex == 18){
			toReturn = toReturn*32.0;
		}
		return toReturn;
	}
	
	/**
	 * Converts a value of unit 14. Its factors to indices 11 to 18 are exactly a quarter of those
	 * in fromQuartsUs.
	 */
	private Double fromCupsUs(Double toReturn){
		if(toIndex == 0){
			toReturn = toReturn/4.2268;
		}
		else if(toIndex == 1){
			toReturn = toReturn/0.042268;
		}
		else if(toIndex == 2){
			toReturn = toReturn/0.0042268;
		}
		else if(toIndex == 3){
			toReturn = toReturn/4226.8;
		}
		else if(toIndex == 4){
			toReturn = toReturn*0.00030945;
		}
		else if(toIndex == 5){
			toReturn = toReturn*0.008355;
		}
		else if(toIndex == 6){
			toReturn = toReturn*14.438;
		}
		else if(toIndex == 7){
			toReturn = toReturn/0.0042268;
		}
		else if(toIndex == 8){
			toReturn = toReturn*236590.0;
		}
		else if(toIndex == 9){
			toReturn = toReturn/4226.8;
		}
		else if(toIndex == 10){
			toReturn = toReturn*0.0019841;
		}
		else if(toIndex == 11){
			toReturn = toReturn*16.0;
		}
		else if(toIndex == 12){
			toReturn = toReturn*48.0;
		}
		else if(toIndex == 13){
			toReturn = toReturn*0.25;
		}
		else if(toIndex == 15){
			toReturn = toReturn*0.0625;
		}
		else if(toIndex == 16){
			toReturn = toReturn*0.5;
		}
		else if(toIndex == 17){
			toReturn = toReturn*2.0;
		}
		else if(toIndex == 18){
			toReturn = toReturn*8.0;
		}
		return toReturn;
	}
	
	/**
	 * Converts a value of unit 15. The ×231 for index 6 is the base for the index 6 factors of
	 * units 13, 16, 17 and 18. Those are 231 divided by 4, 8, 32 and 128: 57.75, 28.875, 7.2187
	 * (7.21875 rounded) and 1.8047 (1.8046875 rounded).
	 */
	private Double fromGallonsUs(Double toReturn){
		if(toIndex == 0){
			toReturn = toReturn/0.26417;
		}
		else if(toIndex == 1){
			toReturn = toReturn/0.0026417;
		}
		else if(toIndex == 2){
			toReturn = toReturn/0.00026417;
		}
		else if(toIndex == 3){
			toReturn = toReturn/264.17;
		}
		else if(toIndex == 4){
			toReturn = toReturn*0.0049511;
		}
		else if(toIndex == 5){
			toReturn = toReturn*0.13368;
		}
		else if(toIndex == 6){
			toReturn = toReturn*231.0;
		}
		else if(toIndex == 7){
			toReturn = toReturn/0.00026417;
		}
		else if(toIndex == 8){
			// Index 8 uses its own constant, so 2 gives 7570800.
			toReturn = toReturn*3785400.0;
		}
		else if(toIndex == 9){
			toReturn = toReturn/264.17;
		}
		else if(toIndex == 10){
			toReturn = toReturn*0.031746;
		}
		else if(toIndex == 11){
			toReturn = toReturn*256.0;
		}
		else if(toIndex == 12){
			toReturn = toReturn*768.0;
		}
		else if(toIndex == 13){
			toReturn = toReturn*4.0;
		}
		else if(toIndex == 14){
			toReturn = toReturn*16.0;
		}
		else if(toIndex == 16){
			toReturn = toReturn*8.0;
		}
		else if(toIndex == 17){
			toReturn = toReturn*32.0;
		}
		else if(toIndex == 18){
			toReturn = toReturn*128.0;
		}
		return toReturn;
	}
	
	/**
	 * Converts a value of unit 16. For example, 3 gives 1.5 of unit 13, 6 of unit 14 and 48 of
	 * unit 18.
	 */
	private Double fromPintsUs(Double toReturn){
		if(toIndex == 0){
			toReturn = toReturn/2.1134;
		}
		else if(toIndex == 1){
			toReturn = toReturn/0.021134;
		}
		else if(toIndex == 2){
			toReturn = toReturn/0.0021134;
		}
		else if(toIndex == 3){
			toReturn = toReturn/2113.4;
		}
		else if(toIndex == 4){
			toReturn = toReturn*0.00061889;
		}
		else if(toIndex == 5){
			toReturn = toReturn*0.01671;
		}
		else if(toIndex == 6){
			toReturn = toReturn*28.875;
		}
		else if(toIndex == 7){
			toReturn = toReturn/0.0021134;
		}
		else if(toIndex == 8){
			toReturn = toReturn*473180.0;
		}
		else if(toIndex == 9){
			toReturn = toReturn/2113.4;
		}
		else if(toIndex == 10){
			toReturn = toReturn*0.0039683;
		}
		else if(toIndex == 11){
			toReturn = toReturn*32.0;
		}
		else if(toIndex == 12){
			toReturn = toReturn*96.0;
		}
		else if(toIndex == 13){
			toReturn = toReturn*0.5;
		}
		else if(toIndex == 14){
			toReturn = toReturn*2.0;
		}
		else if(toIndex == 15){
			toReturn = toReturn*0.125;
		}
		else if(toIndex == 17){
			toReturn = toReturn*4.0;
		}
		else if(toIndex == 18){
			toReturn = toReturn*16.0;
		}
		return toReturn;
	}
	
	/**
	 * Converts a value of unit 17. Index 15 uses 0.03125, exactly 1/32 and the inverse of the ×32
	 * in fromGallonsUs, so 64 gives 2 of unit 15.
	 */
	private Double fromGillsUs(Double toReturn){
		if(toIndex == 0){
			toReturn = toReturn/8.4535;
		}
		else if(toIndex == 1){
			toReturn = toReturn/0.084535;
		}
		else if(toIndex == 2){
			toReturn = toReturn/0.0084535;
		}
		else if(toIndex == 3){
			toReturn = toReturn/8453.5;
		}
		else if(toIndex == 4){
			toReturn = toReturn*0.00015472;
		}
		else if(toIndex == 5){
			toReturn = toReturn*0.0041775;
		}
		else if(toIndex == 6){
			toReturn = toReturn*7.2187;
		}
		else if(toIndex == 7){
			toReturn = toReturn/0.0084535;
		}
		else if(toIndex == 8){
			toReturn = toReturn*118290.0;
		}
		else if(toIndex == 9){
			toReturn = toReturn/8453.5;
		}
		else if(toIndex == 10){
			toReturn = toReturn*0.00099206;
		}
		else if(toIndex == 11){
			toReturn = toReturn*8.0;
		}
		else if(toIndex == 12){
			toReturn = toReturn*24.0;
		}
		else if(toIndex == 13){
			toReturn = toReturn*0.125;
		}
		else if(toIndex == 14){
			toReturn = toReturn*0.5;
		}
		else if(toIndex == 15){
			toReturn = toReturn*0.03125;
		}
		else if(toIndex == 16){
			toReturn = toReturn*0.25;
		}
		else if(toIndex == 18){
			toReturn = toReturn*4.0;
		}
		return toReturn;
	}
	
	/* This method converts a value of unit 18 to the selected target unit */
	private Double fromFluidOuncesUs(Double toReturn){
		// There is no index 18 branch, so toIndex 18 returns the input as it is; convertValue
		// handles that pair before calling. For example, 16 gives 32 of unit 11, 2 of unit 14 and
		// 0.125 of unit 15.
		if(toIndex == 0){
			toReturn = toReturn/33.814;
		}
		else if(toIndex == 1){
			toReturn = toReturn/0.33814;
		}
		else if(toIndex == 2){
			toReturn = toReturn/0.033814;
		}
		else if(toIndex == 3){
			toReturn = toReturn/33814.0;
		}
		else if(toIndex == 4){
			toReturn = toReturn*0.000038681;
		}
		else if(toIndex == 5){
			toReturn = toReturn*0.0010444;
		}
		else if(toIndex == 6){
			toReturn = toReturn*1.8047;
		}
		else if(toIndex == 7){
			toReturn = toReturn/0.033814;
		}
		else if(toIndex == 8){
			toReturn = toReturn*29574.0;
		}
		else if(toIndex == 9){
			toReturn = toReturn/33814.0;
		}
		else if(toIndex == 10){
			toReturn = toReturn*0.00024802;
		}
		else if(toIndex == 11){
			toReturn = toReturn*2.0;
		}
		else if(toIndex == 12){
			toReturn = toReturn*6.0;
		}
		else if(toIndex == 13){
			toReturn = toReturn*0.031250;
		}
		else if(toIndex == 14){
			toReturn = toReturn*0.125;
		}
		else if(toIndex == 15){
			toReturn = toReturn*0.0078125;
		}
		else if(toIndex == 16){
			toReturn = toReturn*0.0625;
		}
		else if(toIndex == 17){
			toReturn = toReturn*0.25;
		}
		return toReturn;
	}
	
	/* This method sets typeface for all text views in current layout */
	private void applyTypeface(){
		// The font is loaded from the app's assets on each call. The fields used below are
		// assigned only in bindViews, so this method must run after it, as onCreate does.
		typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		// BOLD requests bold style on top of the loaded font. The list covers the two value views,
		// the unit labels and the keypad digits, but not fromToMarginText.
		fromValueInput.setTypeface(typeface, Typeface.BOLD);
		toValueText.setTypeface(typeface, Typeface.BOLD);
		fromLabelText.setTypeface(typeface, Typeface.BOLD);
		toLabelText.setTypeface(typeface, Typeface.BOLD);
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
	
	/* This method loads the UI elements */
	private void bindViews(){
		// findViewById searches the layout set by setContentView, so this method must run after
		// it; any id missing from that layout leaves its field null.
		fromValueInput = (EditText)findViewById(R.id.unit_from_text_view_volume);
		toValueText = (TextView)findViewById(R.id.unit_to_text_view_volume);
		fromLabelText = (TextView)findViewById(R.id.unit_from_label_text_view_volume);
		toLabelText = (TextView)findViewById(R.id.unit_to_label_text_view_volume);
		fromToMarginText = (TextView)findViewById(R.id.unit_from_to_margin_text_view_volume);
		fromSpinnerText = (TextView)findViewById(R.id.unit_from_spinner_text_view_volume);
		toSpinnerText = (TextView)findViewById(R.id.unit_to_spinner_text_view_volume);
		sevenLabel = (TextView)findViewById(R.id.unit_seven_text_view_volume);
		eightLabel = (TextView)findViewById(R.id.unit_eight_text_view_volume);
		nineLabel = (TextView)findViewById(R.id.unit_nine_text_view_volume);
		fourLabel = (TextView)findViewById(R.id.unit_four_text_view_volume);
		fiveLabel = (TextView)findViewById(R.id.unit_five_text_view_volume);
		sixLabel = (TextView)findViewById(R.id.unit_six_text_view_volume);
		oneLabel = (TextView)findViewById(R.id.unit_one_text_view_volume);
		twoLabel = (TextView)findViewById(R.id.unit_two_text_view_volume);
		threeLabel = (TextView)findViewById(R.id.unit_three_text_view_volume);
		dotLabel = (TextView)findViewById(R.id.unit_dot_text_view_volume);
		zeroLabel = (TextView)findViewById(R.id.unit_zero_text_view_volume);
		plusMinusLabel = (TextView)findViewById(R.id.unit_plus_minus_text_view_volume);
		fromSpinnerEnglishText = (TextView)findViewById(R.id.unit_from_spinner_text_view_english_volume);
		toEnglishSpinnerText = (TextView)findViewById(R.id.unit_to_spinner_text_view_english_volume);
		oneButtonLayout = (LinearLayout)findViewById(R.id.unit_one_button_layout_volume);
		twoButtonLayout = (LinearLayout)findViewById(R.id.unit_two_button_layout_volume);
		threeButtonLayout = (LinearLayout)findViewById(R.id.unit_three_button_layout_volume);
		fourButtonLayout = (LinearLayout)findViewById(R.id.unit_four_button_layout_volume);
		fiveButtonLayout = (LinearLayout)findViewById(R.id.unit_five_button_layout_volume);
		sixButtonLayout = (LinearLayout)findViewById(R.id.unit_six_button_layout_volume);
		sevenButtonLayout = (LinearLayout)findViewById(R.id.unit_seven_button_layout_volume);
		eightButtonLayout = (LinearLayout)findViewById(R.id.unit_eight_button_layout_volume);
		nineButtonLayout = (LinearLayout)findViewById(R.id.unit_nine_button_layout_volume);
		zeroButtonLayout = (LinearLayout)findViewById(R.id.unit_zero_button_layout_volume);
		dotButtonLayout = (LinearLayout)findViewById(R.id.unit_dot_button_layout_volume);
		backSpaceButtonLayout = (LinearLayout)findViewById(R.id.unit_back_space_button_layout_volume);
		swapButtonLayout = (LinearLayout)findViewById(R.id.unit_swap_button_layout_volume);
		homeButtonLayout = (LinearLayout)findViewById(R.id.unit_home_button_layout_volume);
		paletteButtonLayout = (LinearLayout)findViewById(R.id.unit_palette_button_layout_volume);
		plusMinusButtonLayout = (LinearLayout)findViewById(R.id.unit_plus_minus_button_layout_volume);
		mainButtonsLayout = (LinearLayout)findViewById(R.id.unit_main_buttons_volume);
		sideButtonsLayout = (LinearLayout)findViewById(R.id.unit_side_buttons_volume);
		fromLayout = (LinearLayout)findViewById(R.id.unit_from_layout_view_volume);
		toLayout = (LinearLayout)findViewById(R.id.unit_to_layout_view_volume);
		toSpinnerImage = (ImageView)findViewById(R.id.unit_to_spinner_image_view_volume);
		// adsLayout is given to AdManager in onCreate, and applyThemeColors colors it only in
		// portrait.
		adsLayout = (LinearLayout)findViewById(R.id.unit_volume_ads_layout);
	}
	
	/* This method loads palette color */
	private void loadPaletteColor(){
		// Mode 0 is Context.MODE_PRIVATE, and a missing key yields 0, the first palette case.
		// applyPaletteColors only fills the resource id fields; onResume then calls
		// applyThemeColors to push them to the views.
		palettePreferences = getSharedPreferences("paletteColorDetails", 0);
		paletteColorIndex = palettePreferences.getInt("palette_image_color", 0);
		applyPaletteColors();
	}
	
	/* This method sets theme colors according to user preference */
	private void applyThemeColors(){
		// setBackground exists from API 16, so older devices use setBackgroundDrawable. Both
		// branches give the same drawables to the same views: the twelve keypad keys and the
		// margin view get buttonDrawable, and the four side buttons get lightButtonDrawable.
		if (android.os.Build.VERSION.SDK_INT < 16) {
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
		else {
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
		// The fields hold resource ids, not colors, and getColor resolves them. applyPaletteColors
		// sets every one of them in each case, including the default case.
		mainButtonsLayout.setBackgroundColor(getResources().getColor(accentVariantColor));
		sideButtonsLayout.setBackgroundColor(getResources().getColor(lightVariantColor));
		// ORIENTATION_PORTRAIT is a static constant read through the instance. In other
		// orientations the ads layout keeps whatever background it already had.
		if(getResources().getConfiguration().orientation == 
				getResources().getConfiguration().ORIENTATION_PORTRAIT){
			adsLayout.setBackgroundColor(getResources().getColor(lightVariantColor));
		}
		toSpinnerImage.setImageResource(spinnerImageDrawable);
		toLabelText.setTextColor(getResources().getColor(accentColor));
		toValueText.setTextColor(getResources().getColor(accentColor));
		toEnglishSpinnerText.setTextColor(getResources().getColor(accentColor));
		toSpinnerText.setTextColor(getResources().getColor(accentColor));
	}
	
	/* This method sets different color assets for each possible color combination */
	private void applyPaletteColors(){
		// Stored indices 0 to 7 each pick one palette. Any other value, such as 8 or -1, takes the
		// default branch, which repeats case 0.
		switch(paletteColorIndex){
			case 0:
				buttonDrawable = R.drawable.saffron_button_drawable;
				accentColor = R.color.saffron;
				accentVariantColor = R.color.saffron_variant;
				lightButtonDrawable = R.drawable.saffron_light_button_drawable;
				lightColor = R.color.saffron_light;
				lightVariantColor = R.color.saffron_light_variant;
				radioButtonDrawable = R.drawable.custom_radio_button_saffron;
				spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
				break;
			case 1:
				buttonDrawable = R.drawable.green_button_drawable;
				accentColor = R.color.green;
				accentVariantColor = R.color.green_variant;
				lightButtonDrawable = R.drawable.green_light_button_drawable;
				lightColor = R.color.green_light;
				lightVariantColor = R.color.green_light_variant;
				radioButtonDrawable = R.drawable.custom_radio_button_green;
				spinnerImageDrawable = R.drawable.green_border_spinner_image;
				break;
			case 2:
				buttonDrawable = R.drawable.gold_button_drawable;
				accentColor = R.color.gold;
				accentVariantColor = R.color.gold_variant;
				lightButtonDrawable = R.drawable.gold_light_button_drawable;
				lightColor = R.color.gold_light;
				lightVariantColor = R.color.gold_light_variant;
				radioButtonDrawable = R.drawable.custom_radio_button_gold;
				spinnerImageDrawable = R.drawable.gold_border_spinner_image;
				break;
			case 3:
				buttonDrawable = R.drawable.blue_button_drawable;
				accentColor = R.color.blue;
				accentVariantColor = R.color.blue_variant;
				lightButtonDrawable = R.drawable.blue_light_button_drawable;
				lightColor = R.color.blue_light;
				lightVariantColor = R.color.blue_light_variant;
				radioButtonDrawable = R.drawable.custom_radio_button_blue;
				spinnerImageDrawable = R.drawable.blue_border_spinner_image;
				break;
			case 4:
				buttonDrawable = R.drawable.red_button_drawable;
				accentColor = R.color.red;
				accentVariantColor = R.color.red_variant;
				lightButtonDrawable = R.drawable.red_light_button_drawable;
				lightColor = R.color.red_light;
				lightVariantColor = R.color.red_light_variant;
				radioButtonDrawable = R.drawable.custom_radio_button_red;
				spinnerImageDrawable = R.drawable.red_border_spinner_image;
				break;
			case 5:
				buttonDrawable = R.drawable.light_green_button_drawable;
				accentColor = R.color.light_green;
				accentVariantColor = R.color.light_green_variant;
				lightButtonDrawable = R.drawable.light_green_light_button_drawable;
				lightColor = R.color.light_green_light;
				lightVariantColor = R.color.light_green_light_variant;
				radioButtonDrawable = R.drawable.custom_radio_button_light_green;
				spinnerImageDrawable = R.drawable.light_green_border_spinner_image;
				break;
			case 6:
				buttonDrawable = R.drawable.brown_button_drawable;
				accentColor = R.color.brown;
				accentVariantColor = R.color.brown_variant;
				lightButtonDrawable = R.drawable.brown_light_button_drawable;
				lightColor = R.color.brown_light;
				lightVariantColor = R.color.brown_light_variant;
				radioButtonDrawable = R.drawable.custom_radio_button_brown;
				spinnerImageDrawable = R.drawable.brown_border_spinner_image;
				break;
			case 7:
				buttonDrawable = R.drawable.light_blue_button_drawable;
				accentColor = R.color.light_blue;
				accentVariantColor = R.color.light_blue_variant;
				lightButtonDrawable = R.drawable.light_blue_light_button_drawable;
				lightColor = R.color.light_blue_light;
				lightVariantColor = R.color.light_blue_light_variant;
				radioButtonDrawable = R.drawable.custom_radio_button_light_blue;
				spinnerImageDrawable = R.drawable.light_blue_border_spinner_image;
				break;
			default:
				buttonDrawable = R.drawable.saffron_button_drawable;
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
	
	/* Applies the group one effect to the seven, eight, nine and back space buttons */
	final void tintGroupOne(){
		ViewEffects.applyFirstRowEffect(this, sevenButtonLayout);
		ViewEffects.applyFirstRowEffect(this, eightButtonLayout);
		ViewEffects.applyFirstRowEffect(this, nineButtonLayout);
		ViewEffects.applyFirstRowEffect(this, backSpaceButtonLayout);
	}
	
	/* Applies the group two effect to the four, five, six and swap buttons */
	final void tintGroupTwo(){
		ViewEffects.applySecondRowEffect(this, fourButtonLayout);
		ViewEffects.applySecondRowEffect(this, fiveButtonLayout);
		ViewEffects.applySecondRowEffect(this, sixButtonLayout);
		ViewEffects.applySecondRowEffect(this, swapButtonLayout);
	}
	
	/* Applies the group three effect to the one, two, three and palette buttons */
	final void tintGroupThree(){
		ViewEffects.applyThirdRowEffect(this, oneButtonLayout);
		ViewEffects.applyThirdRowEffect(this, twoButtonLayout);
		ViewEffects.applyThirdRowEffect(this, threeButtonLayout);
		ViewEffects.applyThirdRowEffect(this, paletteButtonLayout);
	}
	
	/* Applies the group four effect to the dot, zero, plus-minus and home buttons */
	final void tintGroupFour(){
		ViewEffects.applyFourthRowEffect(this, dotButtonLayout);
		ViewEffects.applyFourthRowEffect(this, zeroButtonLayout);
		ViewEffects.applyFourthRowEffect(this, plusMinusButtonLayout);
		ViewEffects.applyFourthRowEffect(this, homeButtonLayout);
	}
	
	@Override
	protected void onResume(){
		// Runs after onCreate and again each time the activity returns to the foreground, such as
		// after the activity started by paletteClickEventVolume closes, so the stored palette
		// index is read again every time. loadPaletteColor must come before applyThemeColors,
		// which uses the ids it sets.
		super.onResume();
		/* Load palette color */
		loadPaletteColor();
		/* Apply theme colors according to user preference */
		applyThemeColors();
		/* Apply effects to the button groups */
		tintGroupOne();
		// The row effects are applied on every resume, after the theme backgrounds of this pass
		// are in place.
		tintGroupTwo();
		tintGroupThree();
		tintGroupFour();
	}
	
	/* This method updates the result to converted value */
	public final void updateResult(){
		/* Decimal format class instance for rounding numbers to specified format */
		DecimalFormat formatResult = new DecimalFormat("0.000");
		/* Fallback result if the conversion fails */
		Double inputValue = Double.valueOf(0);
		/* Convert input according to conversion units and return result */
		Double result = convertValue( NumberInputParser.parseOrZero(fromValueInput.getText().toString()), inputValue);
		/* Update result view */
		toValueText.setText(formatResult.format(result));
	}
	
	/* This method converts input value as per the selected conversion units */
	private Double convertValue(Double inputValue, Double defaultValue){
		// updateResult passes 0 as defaultValue and formats the return with pattern 0.000. So 2.5
		// from index 0 to index 1 shows 250.000, and 0.0004 shows 0.000. The result stays at the
		// default if the switch matches no case or if any exception is thrown, so the view then
		// shows 0.000.
		Double result = defaultValue;
		try{
			// Equal indices short-circuit before the tables. Each from method (index N) would also
			// return its input unchanged when toIndex equals N, because none of its branches
			// match.
			if(fromIndex == toIndex){
				result = inputValue;
			}
			else{
				// fromIndex picks the row, and the chosen from* method reads toIndex itself. For
				// example, fromIndex 4 with toIndex 5 calls fromCubicYards, so 2 gives 54.
				switch(fromIndex){
					case 0:result = fromLitres(inputValue); break;
					case 1:result = fromCentilitres(inputValue); break;
					case 2:result = fromMillilitres(inputValue); break;
					case 3:result = fromCubicMetres(inputValue); break;
					case 4:result = fromCubicYards(inputValue); break;
					case 5:result = fromCubicFeet(inputValue); break;
					case 6:result = fromCubicInches(inputValue); break;
					case 7:result = fromCubicCentimetres(inputValue); break;
					case 8:result = fromCubicMillimetres(inputValue); break;
					case 9:result = fromKilolitres(inputValue); break;
					case 10:result = fromBarrelsUs(inputValue); break;
					case 11:result = fromTablespoonsUs(inputValue); break;
					case 12:result = fromTeaspoonsUs(inputValue); break;
					case 13:result = fromQuartsUs(inputValue); break;
					case 14:result = fromCupsUs(inputValue); break;
					case 15:result = fromGallonsUs(inputValue); break;
					case 16:result = fromPintsUs(inputValue); break;
					case 17:result = fromGillsUs(inputValue); break;
					case 18:result = fromFluidOuncesUs(inputValue); break;
				}
			}
			
		}catch(Exception e){
			
		}
		return result;
	}
	
	/* This method loads unit category spinner options */
	public void showUnitPicker(final String whichSide){
		// Every call builds a new dialog and new row views, one row per unitNames entry in index
		// order. whichSide decides which index is shown checked and which side the listeners
		// report.
		Dialog unitPickerDialog = new Dialog(this);
		unitPickerDialog.setTitle(getResources().getString(R.string.select_a_unit));
		LayoutInflater unitCategoryInflater = getLayoutInflater();
		LinearLayout unitCategoryLayout = (LinearLayout)unitCategoryInflater.inflate(R.layout.common_unit_category_layout, null);
		unitCategoryLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout unitCategoryInheritLayout = (LinearLayout)unitCategoryLayout.findViewById(R.id.parent_unit_category_linear_layout);
		LinearLayout unitTemplateLayout[] = new LinearLayout[unitNames.length];
		TextView unitCategoryText[] = new TextView[unitNames.length];
		TextView unitCategoryBorderText[] = new TextView[unitNames.length];
		// The field is replaced here, so the radio handlers always work on the buttons of the most
		// recently built dialog.
		categoryRadioButtons = new RadioButton[unitNames.length];
		LayoutInflater unitTemplateInflater = null;
		for(int index = 0; index < unitNames.length; index++){
			unitTemplateInflater = getLayoutInflater();
			unitTemplateLayout[index] = (LinearLayout)unitTemplateInflater.inflate(R.layout.unit_category_template_layout, null);
			unitCategoryText[index] = (TextView)unitTemplateLayout[index].findViewById(R.id.template_unit_category_text_view);
			unitCategoryBorderText[index] = (TextView)unitTemplateLayout[index].findViewById(R.id.template_unit_category_border_text);
			// Only the last row hides its border view, so the list ends without a border after the
			// final entry.
			if(index == unitNames.length - 1){
				unitCategoryBorderText[index].setVisibility(View.GONE);
			}
			// Rows read "abbreviation - name". unitAbbreviations is indexed with unitNames
			// positions, so it must be no shorter.
			unitCategoryText[index].setText(unitAbbreviations[index] + " - " + unitNames[index]);
			unitCategoryText[index].setTypeface(typeface);
			categoryRadioButtons[index] = (RadioButton)unitTemplateLayout[index].findViewById(R.id.template_unit_category_spinner);
			// radioButtonDrawable is set by applyPaletteColors during onResume, so the buttons
			// take the palette loaded at the last resume.
			categoryRadioButtons[index].setButtonDrawable(getResources().getDrawable(radioButtonDrawable));
			// The button id is set to the unit index. onRadioButtonClickFrom and
			// onRadioButtonClickTo read it back with getId, so these ids must stay equal to
			// positions.
			categoryRadioButtons[index].setId(index);
		}
		for(int index = 0; index < unitNames.length; index++){
			// Any whichSide other than "from", ignoring case, is treated as the to side.
			if(whichSide.equalsIgnoreCase("from")){
				// This checks the button at the side's current index; the same call repeats on
				// each pass with the same effect.
				categoryRadioButtons[fromIndex].setChecked(true);
				categoryRadioButtons[index].setOnClickListener(new UnitRadioClickListener(this, "from", unitPickerDialog));
			}
			else{
				categoryRadioButtons[toIndex].setChecked(true);
				categoryRadioButtons[index].setOnClickListener(new UnitRadioClickListener(this, "to", unitPickerDialog));
			}
			if (android.os.Build.VERSION.SDK_INT < 16) {
				unitTemplateLayout[index].setBackgroundDrawable(getResources().getDrawable(R.drawable.touch_color_change_drawable));
			}
			else {
				unitTemplateLayout[index].setBackground(getResources().getDrawable(R.drawable.touch_color_change_drawable));
			}
			// Tapping the row, not only the button, also reports the side, the row's index and the
			// dialog to a listener.
			unitTemplateLayout[index].setOnClickListener(new UnitRowClickListener( this, whichSide, index, unitPickerDialog));
			unitCategoryInheritLayout.addView(unitTemplateLayout[index]);
		}
		unitPickerDialog.setContentView(unitCategoryLayout);
		unitPickerDialog.show();
	}
	
	public void showTextDialog(final String whichDialog, String message){
		// A null message becomes empty text, so setText below always receives a string.
		if(message == null){
			message = "";
		}
		Dialog messageDialog = new Dialog(this);
		// A whichDialog of "from" titles the dialog with the from unit's full name. Every other
		// value, "incompatible" included, uses the to unit.
		if(whichDialog.equalsIgnoreCase("from")){
			messageDialog.setTitle(unitNames[fromIndex]);	
		}
		else{
			messageDialog.setTitle(unitNames[toIndex]);
		}
		LayoutInflater messageInflater = getLayoutInflater();
		LinearLayout messageLayout = (LinearLayout)messageInflater.inflate(R.layout.common_unit_text_expansion_layout, null);
		messageLayout.setOrientation(LinearLayout.VERTICAL);
		Button okButton = (Button)messageLayout.findViewById(R.id.unit_text_expansion_ok_button);
		TextView messageView = (TextView)messageLayout.findViewById(R.id.unit_text_expansion_text_view);
		messageView.setText(message);
		messageView.setTypeface(typeface);
		if(whichDialog.equalsIgnoreCase("incompatible")){
			// getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
			// scaling it twice.
			messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
					getResources().getDimension(R.dimen.main_screen_text_size));
		}
		okButton.setTypeface(typeface);
		if (android.os.Build.VERSION.SDK_INT < 16) {
			// The OK button takes the current palette's buttonDrawable, with the same API 16 split
			// as applyThemeColors.
			okButton.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
		}
		else{
			okButton.setBackground(getResources().getDrawable(buttonDrawable));
		}
		okButton.setOnClickListener(new DialogDismissListener( this, messageDialog));
		messageDialog.setContentView(messageLayout);
		messageDialog.show();
	}
	
	/* Button listener */
	public void buttonClickEventVolume(View v){
		/* Find out which button has been pressed */
		switch(v.getId()){
			// Each key passes the field's current text and a key token to
			// DigitInputHelper.applyKey, then writes the returned string back. setText also fires
			// the TextWatcher that onCreate registered on this field.
			case R.id.unit_seven_button_layout_volume:fromValueInput.setText(DigitInputHelper.applyKey(fromValueInput.getText().toString(),"7"));break;
			case R.id.unit_eight_button_layout_volume:fromValueInput.setText(DigitInputHelper.applyKey(fromValueInput.getText().toString(),"8"));break;
			case R.id.unit_nine_button_layout_volume:fromValueInput.setText(DigitInputHelper.applyKey(fromValueInput.getText().toString(),"9"));break;
			case R.id.unit_four_button_layout_volume:fromValueInput.setText(DigitInputHelper.applyKey(fromValueInput.getText().toString(),"4"));break;
			case R.id.unit_five_button_layout_volume:fromValueInput.setText(DigitInputHelper.applyKey(fromValueInput.getText().toString(),"5"));break;
			case R.id.unit_six_button_layout_volume:fromValueInput.setText(DigitInputHelper.applyKey(fromValueInput.getText().toString(),"6"));break;
			case R.id.unit_one_button_layout_volume:fromValueInput.setText(DigitInputHelper.applyKey(fromValueInput.getText().toString(),"1"));break;
			case R.id.unit_two_button_layout_volume:fromValueInput.setText(DigitInputHelper.applyKey(fromValueInput.getText().toString(),"2"));break;
			case R.id.unit_three_button_layout_volume:fromValueInput.setText(DigitInputHelper.applyKey(fromValueInput.getText().toString(),"3"));break;
			case R.id.unit_dot_button_layout_volume:fromValueInput.setText(DigitInputHelper.applyKey(fromValueInput.getText().toString(),"."));break;
			case R.id.unit_zero_button_layout_volume:fromValueInput.setText(DigitInputHelper.applyKey(fromValueInput.getText().toString(),"0"));break;
			// The sign and delete keys send the word tokens plusMinus and del instead of a
			// character.
			case R.id.unit_plus_minus_button_layout_volume:fromValueInput.setText(DigitInputHelper.applyKey(fromValueInput.getText().toString(),"plusMinus"));break;
			case R.id.unit_back_space_button_layout_volume:fromValueInput.setText(DigitInputHelper.applyKey(fromValueInput.getText().toString(),"del"));break;
			// Other ids leave the text as it is, but the caret is still moved below.
			default:break;
		}
		// The caret is moved to the end of the text, so it sits after the last character entered
		// from the keypad.
		fromValueInput.setSelection(fromValueInput.getText().length());
	}
	
	/* Back to home button listener */
	public void homeClickEventVolume(View v){
		// finish closes this screen and returns to the activity beneath it in the back stack.
		finish();
	}
	
	
	/* Spinner listener */
	public void invoke_unit_spinner_volume(View v){
		// Only the two unit layouts open the picker; other ids do nothing.
		switch(v.getId()){
			case R.id.unit_from_layout_view_volume:showUnitPicker("from");break;
			case R.id.unit_to_layout_view_volume:showUnitPicker("to");break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The layout must be set before bindViews runs. The intent must carry a String array under
		// "volume_units", whose length sets the number of picker rows; without it unitNames stays
		// null and the picker's unitNames.length throws.
		setContentView(R.layout.volume_unit_calculation_activity);
		
		/* Get unit names from calling activity */
		unitNames = getIntent().getStringArrayExtra("volume_units");
		
		/* Get unit abbreviations */
		unitAbbreviations = getResources().getStringArray(R.array.volume_array_abbr);
		
		/* Get unit english names */
		englishUnitNames = getResources().getStringArray(R.array.volume_array_english);
		
		/* Load the UI elements */
		bindViews();
		
		/* Set typeface for all text views in our layout */
		applyTypeface();
		
		/* Get input text view default text size */
		defaultTextSize = fromValueInput.getTextSize();
		
		/* Set spinner defaults */
		fromSpinnerText.setText(unitAbbreviations[0]);
		// Labels for indices 0 and 1 match the fromIndex and toIndex defaults, so the units shown
		// agree with the first conversion.
		toSpinnerText.setText(unitAbbreviations[1]);
		fromSpinnerEnglishText.setText(englishUnitNames[0]);
		toEnglishSpinnerText.setText(englishUnitNames[1]);
		
		/* Set back space button long click listener */
		backSpaceButtonLayout.setOnLongClickListener(longClickListener);
		
		/* Disable default keypad */
		fromValueInput.setInputType(InputType.TYPE_NULL);
		
		// With input type TYPE_NULL set above, the keypad buttons are the way text enters. Tapping
		// the field or the result runs the listeners built in the constructor.
		fromValueInput.setOnClickListener(clickListener);
		
		toValueText.setOnClickListener(toClickListener);
		
		/* Set textview text watcher */
		fromValueInput.addTextChangedListener(textWatcher);
		
		/* Update result */
		updateResult();
		
		/* Load ads */
		AdManager.showBanner(getApplicationContext(), adsLayout);
		// Ads are requested after the first updateResult, so the initial result is already set.
		// Both calls get the application context, not the activity.
		AdManager.showInterstitial(getApplicationContext());
		
	}
	
	/**
	 * The clicked view's id is the unit index set by showUnitPicker, and the from labels change at
	 * once. The loop then checks only the chosen button, because each button sits in its own row
	 * layout and no shared group unchecks the others.
	 */
	public void onRadioButtonClickFrom(View view){
		fromIndex = ((RadioButton)view).getId();
		fromSpinnerText.setText(unitAbbreviations[fromIndex]);
		fromSpinnerEnglishText.setText(englishUnitNames[fromIndex]);
		for(int index = 0; index < unitNames.length; index++){
			if(index == fromIndex){
				categoryRadioButtons[index].setChecked(true);
			}
			else{
				categoryRadioButtons[index].setChecked(false);
			}
		}
	}
	
	public void onRadioButtonClickTo(View view){
		// Same steps as onRadioButtonClickFrom, for the to side. Both handlers need showUnitPicker
		// to have filled categoryRadioButtons, and their loops need it to hold unitNames.length
		// buttons.
		toIndex = ((RadioButton)view).getId();
		toSpinnerText.setText(unitAbbreviations[toIndex]);
		toEnglishSpinnerText.setText(englishUnitNames[toIndex]);
		for(int index = 0; index < unitNames.length; index++){
			if(index == toIndex){
				categoryRadioButtons[index].setChecked(true);
			}
			else{
				categoryRadioButtons[index].setChecked(false);
			}
		}
	}
	
	/* This function runs on palette button click event */
	public void paletteClickEventVolume(View v){
		// The Intent is built with the application context. Any palette change stored while the
		// other screen is open is picked up through onResume when this screen comes back.
		Intent i = new Intent(getApplicationContext(), UnitColorChangeActivity.class);
		startActivity(i);
	}
	
	/* This function runs on swap button click event */
	public void swapClickEventVolume(View v){
		/* Swap the spinner contents */
		fromSpinnerText.setText(unitAbbreviations[toIndex]);
		// The labels are read from the old indices before the indices are exchanged below;
		// swapping first would need the reads reversed.
		fromSpinnerEnglishText.setText(englishUnitNames[toIndex]);
		toSpinnerText.setText(unitAbbreviations[fromIndex]);
		toEnglishSpinnerText.setText(englishUnitNames[fromIndex]);
		
		/* Apply swap effect to spinner texts */
		ViewEffects.applySwapEffect(this, fromSpinnerText);
		ViewEffects.applySwapEffect(this, toSpinnerText);
		ViewEffects.applySwapEffect(this, fromSpinnerEnglishText);
		ViewEffects.applySwapEffect(this, toEnglishSpinnerText);
		
		/* Set swapped conversion unit indices */
		int temp = toIndex;
		// After the exchange, updateResult converts the same input the other way. With indices 0
		// and 1 and input 2.5, the result goes from 250.000 to 2.5/100 = 0.025.
		toIndex = fromIndex;
		fromIndex = temp;
		
		/* Update result view */
		updateResult();
	}

	@Override
	public EditText getInputField() {
		// Returns the field found by bindViews; it is null until onCreate has bound the views.
		return fromValueInput;
	}
}
