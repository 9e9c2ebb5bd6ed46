/*
 * Converts a luminance value typed on an on-screen keypad between eight units and shows the result
 * with three decimals. Each keypad click rewrites fromText, and its TextWatcher resizes the text
 * and calls updateResult. updateResult parses the input and passes it to convert, which picks a
 * from method by fromIndex; that method then multiplies by one factor chosen by toIndex. The
 * fields fromIndex and toIndex are the shared state that the unit picker, its radio buttons, the
 * swap button and the conversion all read or write. Palette colours are resource ids that onResume
 * loads before the backgrounds, dialogs and picker use them.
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

public class UnitLuminanceConvertActivity extends Activity {
	/** Activity Details */
	EditText fromText;
	TextView toText;
	TextView fromLabelText;
	TextView toLabelText;
	TextView fromToMarginText;
	TextView fromSpinnerText;
	TextView fromSpinnerEnglishText;
	TextView toSpinnerText;
	TextView toSpinnerEnglishText;
	TextView sevenText;
	TextView eightText;
	TextView nineText;
	TextView fourText;
	TextView fiveText;
	TextView sixText;
	TextView oneText;
	TextView twoText;
	TextView threeText;
	TextView dotText;
	TextView zeroText;
	TextView plusMinusText;
	ImageView toSpinnerImage;
	/**
	 * Base font size in pixels, read from fromText in onCreate. The TextWatcher shrinks the input
	 * from this base in steps of 8 px as the input grows longer.
	 */
	float textSize = 0;
	Typeface typeface;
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
	LinearLayout fromLayout;
	LinearLayout toLayout;
	LinearLayout mainButtonsLayout;
	LinearLayout sideButtonsLayout;
	LinearLayout adsLayout;
	/**
	 * Index of the source unit into units, abbreviations and englishNames, and the key of
	 * convert's switch. It starts at 0 to match the labels onCreate sets.
	 */
	int fromIndex = 0;
	/**
	 * Index of the target unit, read by every from method. It starts at 1, so the first result
	 * converts unit 0 into unit 1.
	 */
	int toIndex = 1;
	/**
	 * Rebuilt each time the unit picker opens, with one button per unit. Each button's id is set
	 * to its index so the click handlers can read the chosen unit back from getId.
	 */
	RadioButton[] radioButtons;
	/**
	 * This and the colour and drawable ids below stay 0 until applyPaletteButtons runs from
	 * onResume. Keypad backgrounds, text colours, the text dialog and the picker radios all read
	 * them, so the palette must load first.
	 */
	int buttonDrawable = 0;
	int textColor = 0;
	int backgroundColor = 0;
	int lightBackgroundColor = 0;
	int lightButtonDrawable = 0;
	int lightColor = 0;
	int radioDrawable = 0;
	int spinnerImageDrawable = 0;
	int paletteColorIndex = 0;
	SharedPreferences colorPrefs;
	/**
	 * The picker loops over units.length and indexes abbreviations and englishNames with the same
	 * index. Those two arrays therefore need at least as many entries as units.
	 */
	String units[];
	String abbreviations[];
	String englishNames[];

	/** Listener For Back Space Button Long Click */
	View.OnLongClickListener backSpaceLongClickListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			// Long press on back space clears the whole input, and the TextWatcher then recomputes
			// the result from the empty text.
			fromText.setText("");
			return true;
		}
	};

	/** Listener For From Edit Text */
	View.OnClickListener fromClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens a dialog showing the full input text, titled with the source unit's name.
			showTextDialog("from", fromText.getText().toString());
		}
	};

	/** Listener For To Edit Text */
	View.OnClickListener toClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same dialog for the result, titled with the target unit's name.
			showTextDialog("to", toText.getText().toString());
		}
	};

	/** Listener For Input Text Changes */
	TextWatcher inputTextWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			// Steps the size down as the input grows. Up to 11 characters uses textSize, 12 to 14
			// uses textSize minus 8 px, 15 to 17 minus 16, and 18 to 20 minus 24. Longer input
			// matches no branch and keeps the last size set. Example: a 13-character entry drops
			// to textSize - 8.
			if (fromText.getText().toString().length() <= 11) {
				fromText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			} else if (fromText.getText().toString().length() <= 14) {
				fromText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - 8);
			} else if (fromText.getText().toString().length() <= 17) {
				fromText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - 16);
			} else if (fromText.getText().toString().length() <= 20) {
				fromText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - 24);
			}
			// Runs on every edit, whether from a keypad key, back space or the long-press clear,
			// so the result always follows the input.
			updateResult();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};

	/** Update The Result */
	final void updateResult() {
		DecimalFormat df = new DecimalFormat("0.000");
		// Nothing is passed in, so the input is read back from fromText each time.
		Double initialValue = NumberInputParser.parseOrZero(fromText.getText()
				.toString());
		// The 0.0 passed in is what convert returns when it catches an exception or when fromIndex
		// matches no case, so the display then shows "0.000".
		Double finalValue = convert(initialValue, 0.0);
		// Three fixed decimals. Example: 5 from index 0 to index 1 gives 5 × 929.0304 = 4645.152,
		// shown as "4645.152". By contrast, 1 from index 2 to index 0 gives 0.0001, shown as
		// "0.000".
		toText.setText(df.format(finalValue));
	}

	/** Convert Between Units */
	private Double convert(Double initialValue, Double finalValue) {
		// Any exception thrown inside is swallowed, leaving finalValue at the value the caller
		// passed in.
		try {
			// Same unit on both sides passes the value through unchanged, so no from method
			// needs a branch for its own index. Example: 5 with both indices at 3 stays 5.
			if (fromIndex == toIndex) {
				finalValue = initialValue;
			} else {
				// Dispatches on the source unit. Each from method then branches on toIndex, so
				// every conversion is a single multiplication.
				switch (fromIndex) {
				case 0:
					finalValue = fromCandelasPerSquareCentimetre(initialValue);
					break;
				case 1:
					finalValue = fromCandelasPerSquareFoot(initialValue);
					break;
				case 2:
					finalValue = fromCandelasPerSquareMetre(initialValue);
					break;
				case 3:
					finalValue = fromFootLamberts(initialValue);
					break;
				case 4:
					finalValue = fromKilocandelasPerSquareMetre(initialValue);
					break;
				case 5:
					finalValue = fromLamberts(initialValue);
					break;
				case 6:
					finalValue = fromNits(initialValue);
					break;
				case 7:
					// Index 7 goes through fromStilbs, whose factors match fromCandelasPerSquareCentimetre's, so
					// units 0 and 7 convert alike.
					finalValue = fromStilbs(initialValue);
					break;
				}
			}
		} catch (Exception e) {
		}
		return finalValue;
	}

	/** Convert From Unit Zero */
	private Double fromCandelasPerSquareCentimetre(Double initialValue) {
		// Maps index 0 to toIndex with one factor per target, and a toIndex with no branch returns
		// the input unchanged. Example: 2 to index 3 gives 2 × 2918.63508 = 5837.27016, shown as
		// "5837.270".
		if (toIndex == 1) {
			initialValue = initialValue * 929.0304;
		} else if (toIndex == 2) {
			initialValue = initialValue * 10000;
		} else if (toIndex == 3) {
			initialValue = initialValue * 2918.63508;
		} else if (toIndex == 4) {
			initialValue = initialValue * 10;
		} else if (toIndex == 5) {
			initialValue = initialValue * 3.14159265359;
		} else if (toIndex == 6) {
			// Index 6 takes the same factor as index 2 in this table, 10000.
			initialValue = initialValue * 10000;
		} else if (toIndex == 7) {
			// Factor 1.0 matches fromStilbs's factor back to index 0, so indices 0 and 7 are
			// interchangeable.
			initialValue = initialValue * (1.0);
		}
		return initialValue;
	}

	/** Convert From Unit One */
	private Double fromCandelasPerSquareFoot(Double initialValue) {
		// Each entry's reciprocal should appear in the target unit's method. 929.0304 here and
		// 0.001076391041671 in fromCandelasPerSquareCentimetre multiply to about 1.
		if (toIndex == 0) {
			initialValue = initialValue * 0.001076391041671;
		} else if (toIndex == 2) {
			initialValue = initialValue * 10.76391041671;
		} else if (toIndex == 3) {
			// Example: 1 from index 1 to index 3 gives 3.141592654019, shown as "3.142".
			initialValue = initialValue * 3.141592654019;
		} else if (toIndex == 4) {
			initialValue = initialValue * 0.01076391041671;
		} else if (toIndex == 5) {
			initialValue = initialValue * 0.003381582188904;
		} else if (toIndex == 6) {
			initialValue = initialValue * 10.76391041671;
		} else if (toIndex == 7) {
			initialValue = initialValue * (0.001076391041671);
		}
		return initialValue;
	}

	/** Convert From Unit Two */
	private Double fromCandelasPerSquareMetre(Double initialValue) {
		// This table matches fromNits entry for entry, with a factor of 1.0 between indices 2
		// and 6. Change both together.
		if (toIndex == 0) {
			// Example: 5000 from index 2 to index 4 gives 5000 × 0.001 = 5, shown as "5.000".
			initialValue = initialValue * 0.0001;
		} else if (toIndex == 1) {
			initialValue = initialValue * 0.09290304;
		} else if (toIndex == 3) {
			initialValue = initialValue * 0.291863508;
		} else if (toIndex == 4) {
			initialValue = initialValue * 0.001;
		} else if (toIndex == 5) {
			initialValue = initialValue * 0.000314159265359;
		} else if (toIndex == 6) {
			initialValue = initialValue * (1.0);
		} else if (toIndex == 7) {
			initialValue = initialValue * (0.0001);
		}
		return initialValue;
	}

	/** Convert From Unit Three */
	private Double fromFootLamberts(Double initialValue) {
		// Example: 1 from index 3 to index 2 gives 3.426259099168, shown as "3.426". The index 2
		// table's 0.291863508 undoes this, since the two multiply to about 1.
		if (toIndex == 0) {
			initialValue = initialValue * 0.0003426259099168;
		} else if (toIndex == 1) {
			initialValue = initialValue * 0.3183098861403;
		} else if (toIndex == 2) {
			initialValue = initialValue * 3.426259099168;
		} else if (toIndex == 4) {
			initialValue = initialValue * 0.003426259099168;
		} else if (toIndex == 5) {
			initialValue = initialValue * 0.001076391041524;
		} else if (toIndex == 6) {
			initialValue = initialValue * 3.426259099168;
		} else if (toIndex == 7) {
			initialValue = initialValue * (0.0003426259099168);
		}
		return initialValue;
	}

	/** Convert From Unit Four */
	private Double fromKilocandelasPerSquareMetre(Double initialValue) {
		// Each factor here is 1000 times the matching factor in fromCandelasPerSquareMetre. For
		// example, index 1 uses 92.90304 against 0.09290304, and index 5 uses 0.314159265359
		// against 0.000314159265359.
		if (toIndex == 0) {
			initialValue = initialValue * 0.1;
		} else if (toIndex == 1) {
			initialValue = initialValue * 92.90304;
		} else if (toIndex == 2) {
			initialValue = initialValue * 1000;
		} else if (toIndex == 3) {
			initialValue = initialValue * 291.863508;
		} else if (toIndex == 5) {
			initialValue = initialValue * 0.314159265359;
		} else if(toIndex == 6){
			initialValue = initialValue * 1000;
		} else if(toIndex == 7) {
			initialValue = initialValue * 0.1;	
		}
		return initialValue;
	}

	/** Convert From Unit Five */
	private Double fromLamberts(Double initialValue) {
		// Example: 2 from index 5 to index 0 gives 2 × 0.3183098861838 = 0.6366197723676, shown as
		// "0.637". Index 7 takes the same factor.
		if (toIndex == 0) {
			initialValue = initialValue * 0.3183098861838;
		} else if (toIndex == 1) {
			initialValue = initialValue * 295.7195608853;
		} else if (toIndex == 2) {
			initialValue = initialValue * 3183.098861838;
		} else if (toIndex == 3) {
			initialValue = initialValue * 929.0304001268;
		} else if (toIndex == 4) {
			initialValue = initialValue * 3.183098861838;
		} else if(toIndex == 6){
			initialValue = initialValue * 3183.098861838;
		} else if(toIndex == 7) {
			initialValue = initialValue * 0.3183098861838;
		}
		return initialValue;
	}

	/** Convert From Unit Six */
	private Double fromNits(Double initialValue) {
		// Kept identical to fromCandelasPerSquareMetre's table, so units 2 and 6 give the same results.
		if (toIndex == 0) {
			initialValue = initialValue * 0.0001;
		} else if (toIndex == 1) {
			initialValue = initialValue * 0.09290304;
		} else if (toIndex == 2) {
			initialValue = initialValue * 1.0;
		} else if (toIndex == 3) {
			initialValue = initialValue * 0.291863508;
		} else if (toIndex == 4) {
			initialValue = initialValue * 0.001;
		} else if (toIndex == 5) {
			initialValue = initialValue * 0.000314159265359;
		} else if(toIndex == 7){
			initialValue = initialValue * 0.0001;
		}
		return initialValue;
	}

	/** Convert From Unit Seven */
	private Double fromStilbs(Double initialValue) {
		// Index 7 has no branch here, because convert's equal-index guard keeps a 7 to 7
		// conversion from reaching this method.
		if (toIndex == 0) {
			initialValue = initialValue * (1);
		} else if (toIndex == 1) {
			initialValue = initialValue * 929.0304;
		} else if (toIndex == 2) {
			initialValue = initialValue * 10000;
		} else if (toIndex == 3) {
			initialValue = initialValue * 2918.63508;
		} else if (toIndex == 4) {
			initialValue = initialValue * 10;
		} else if (toIndex == 5) {
			initialValue = initialValue * 3.14159265359;
		} else if (toIndex == 6) {
			initialValue = initialValue * 10000;
		}
		return initialValue;
	}

	/** Find The Views */
	private void findViews() {
		// Must run after setContentView in onCreate, because each lookup searches the inflated
		// luminance layout. Every later method uses these fields.
		fromText = (EditText) findViewById(R.id.unit_from_text_view_luminance);
		toText = (TextView) findViewById(R.id.unit_to_text_view_luminance);
		fromLabelText = (TextView) findViewById(R.id.unit_from_label_text_view_luminance);
		toLabelText = (TextView) findViewById(R.id.unit_to_label_text_view_luminance);
		fromToMarginText = (TextView) findViewById(R.id.unit_from_to_margin_text_view_luminance);
		fromSpinnerText = (TextView) findViewById(R.id.unit_from_spinner_text_view_luminance);
		toSpinnerText = (TextView) findViewById(R.id.unit_to_spinner_text_view_luminance);
		sevenText = (TextView) findViewById(R.id.unit_seven_text_view_luminance);
		eightText = (TextView) findViewById(R.id.unit_eight_text_view_luminance);
		nineText = (TextView) findViewById(R.id.unit_nine_text_view_luminance);
		fourText = (TextView) findViewById(R.id.unit_four_text_view_luminance);
		fiveText = (TextView) findViewById(R.id.unit_five_text_view_luminance);
		sixText = (TextView) findViewById(R.id.unit_six_text_view_luminance);
		oneText = (TextView) findViewById(R.id.unit_one_text_view_luminance);
		twoText = (TextView) findViewById(R.id.unit_two_text_view_luminance);
		threeText = (TextView) findViewById(R.id.unit_three_text_view_luminance);
		dotText = (TextView) findViewById(R.id.unit_dot_text_view_luminance);
		zeroText = (TextView) findViewById(R.id.unit_zero_text_view_luminance);
		plusMinusText = (TextView) findViewById(R.id.unit_plus_minus_text_view_luminance);
		fromSpinnerEnglishText = (TextView) findViewById(R.id.unit_from_spinner_text_view_english_luminance);
		toSpinnerEnglishText = (TextView) findViewById(R.id.unit_to_spinner_text_view_english_luminance);
		oneButtonLayout = (LinearLayout) findViewById(R.id.unit_one_button_layout_luminance);
		twoButtonLayout = (LinearLayout) findViewById(R.id.unit_two_button_layout_luminance);
		threeButtonLayout = (LinearLayout) findViewById(R.id.unit_three_button_layout_luminance);
		fourButtonLayout = (LinearLayout) findViewById(R.id.unit_four_button_layout_luminance);
		fiveButtonLayout = (LinearLayout) findViewById(R.id.unit_five_button_layout_luminance);
		sixButtonLayout = (LinearLayout) findViewById(R.id.unit_six_button_layout_luminance);
		sevenButtonLayout = (LinearLayout) findViewById(R.id.unit_seven_button_layout_luminance);
		eightButtonLayout = (LinearLayout) findViewById(R.id.unit_eight_button_layout_luminance);
		nineButtonLayout = (LinearLayout) findViewById(R.id.unit_nine_button_layout_luminance);
		zeroButtonLayout = (LinearLayout) findViewById(R.id.unit_zero_button_layout_luminance);
		dotButtonLayout = (LinearLayout) findViewById(R.id.unit_dot_button_layout_luminance);
		backSpaceButtonLayout = (LinearLayout) findViewById(R.id.unit_back_space_button_layout_luminance);
		swapButtonLayout = (LinearLayout) findViewById(R.id.unit_swap_button_layout_luminance);
		homeButtonLayout = (LinearLayout) findViewById(R.id.unit_home_button_layout_luminance);
		paletteButtonLayout = (LinearLayout) findViewById(R.id.unit_palette_button_layout_luminance);
		plusMinusButtonLayout = (LinearLayout) findViewById(R.id.unit_plus_minus_button_layout_luminance);
		mainButtonsLayout = (LinearLayout) findViewById(R.id.unit_main_buttons_luminance);
		sideButtonsLayout = (LinearLayout) findViewById(R.id.unit_side_buttons_luminance);
		fromLayout = (LinearLayout) findViewById(R.id.unit_from_layout_view_luminance);
		toLayout = (LinearLayout) findViewById(R.id.unit_to_layout_view_luminance);
		toSpinnerImage = (ImageView) findViewById(R.id.unit_to_spinner_image_view_luminance);
		adsLayout = (LinearLayout) findViewById(R.id.unit_luminance_ads_layout);
	}

	/** Apply Typeface To Texts */
	private void applyTypeface() {
		// Loads the font asset once into the typeface field. The dialogs and picker rows reuse
		// that field later, so this must run before either can open.
		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");
		fromText.setTypeface(typeface, Typeface.BOLD);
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

	/** Key Effects For Row 1 (7, 8, 9, Back Space) */
	final void applyTouchGroupOne() {
		// Called from onResume after applyThemeColors has set this row's backgrounds.
		ViewEffects.applyFirstRowEffect(UnitLuminanceConvertActivity.this,
				sevenButtonLayout);
		ViewEffects.applyFirstRowEffect(UnitLuminanceConvertActivity.this,
				eightButtonLayout);
		ViewEffects.applyFirstRowEffect(UnitLuminanceConvertActivity.this,
				nineButtonLayout);
		ViewEffects.applyFirstRowEffect(UnitLuminanceConvertActivity.this,
				backSpaceButtonLayout);
	}

	/** Key Effects For Row 2 (4, 5, 6, Swap) */
	final void applyTouchGroupTwo() {
		ViewEffects.applySecondRowEffect(UnitLuminanceConvertActivity.this,
				fourButtonLayout);
		ViewEffects.applySecondRowEffect(UnitLuminanceConvertActivity.this,
				fiveButtonLayout);
		ViewEffects.applySecondRowEffect(UnitLuminanceConvertActivity.this,
				sixButtonLayout);
		ViewEffects.applySecondRowEffect(UnitLuminanceConvertActivity.this,
				swapButtonLayout);
	}

	/** Key Effects For Row 3 (1, 2, 3, Palette) */
	final void applyTouchGroupThree() {
		ViewEffects.applyThirdRowEffect(UnitLuminanceConvertActivity.this,
				oneButtonLayout);
		ViewEffects.applyThirdRowEffect(UnitLuminanceConvertActivity.this,
				twoButtonLayout);
		ViewEffects.applyThirdRowEffect(UnitLuminanceConvertActivity.this,
				threeButtonLayout);
		ViewEffects.applyThirdRowEffect(UnitLuminanceConvertActivity.this,
				paletteButtonLayout);
	}

	/** Key Effects For Row 4 (Dot, 0, Plus Minus, Home) */
	final void applyTouchGroupFour() {
		ViewEffects.applyFourthRowEffect(UnitLuminanceConvertActivity.this,
				dotButtonLayout);
		ViewEffects.applyFourthRowEffect(UnitLuminanceConvertActivity.this,
				zeroButtonLayout);
		ViewEffects.applyFourthRowEffect(UnitLuminanceConvertActivity.this,
				plusMinusButtonLayout);
		ViewEffects.applyFourthRowEffect(UnitLuminanceConvertActivity.this,
				homeButtonLayout);
	}

	/** Unit Spinner */
	public void invoke_unit_spinner_luminance(View view) {
		// Has the public void (View) shape that a layout onClick attribute needs. The clicked
		// view's id picks which side's picker opens, and any other id does nothing.
		switch (view.getId()) {
		case R.id.unit_from_layout_view_luminance:
			showUnitPicker("from");
			break;

		case R.id.unit_to_layout_view_luminance:
			showUnitPicker("to");
			break;
		}
	}

	/** Show Unit Picker Dialog */
	public void showUnitPicker(String title) {
		int i = 0;
		Dialog brightnessUnitPicker = new Dialog(
				UnitLuminanceConvertActivity.this);
		brightnessUnitPicker.setTitle(getResources().getString(
				R.string.select_a_unit));
		LinearLayout parentUnitCategoryLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.common_unit_category_layout, null);
		parentUnitCategoryLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout brightnessUnitContentLayout = (LinearLayout) parentUnitCategoryLayout
				.findViewById(R.id.parent_unit_category_linear_layout);

		// One row per unit, inflated fresh each time the picker opens.
		LinearLayout brightnessUnitTemplateLayout[] = new LinearLayout[units.length];
		TextView brightnessUnitTemplateTextView[] = new TextView[units.length];
		TextView brightnessUnitTemplateBorder[] = new TextView[units.length];
		radioButtons = new RadioButton[units.length];
		for (i = 0; i < units.length; i++) {
			brightnessUnitTemplateLayout[i] = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.unit_category_template_layout, null);
			brightnessUnitTemplateTextView[i] = (TextView) brightnessUnitTemplateLayout[i]
					.findViewById(R.id.template_unit_category_text_view);
			brightnessUnitTemplateBorder[i] = (TextView) brightnessUnitTemplateLayout[i]
					.findViewById(R.id.template_unit_category_border_text);
			
			// Remove border for last element
			if (i == units.length - 1) {
				brightnessUnitTemplateBorder[i].setVisibility(View.GONE);
			}
			brightnessUnitTemplateTextView[i].setText(abbreviations[i] + " - "
					+ units[i]);
			brightnessUnitTemplateTextView[i].setTypeface(typeface);

			radioButtons[i] = (RadioButton) brightnessUnitTemplateLayout[i]
					.findViewById(R.id.template_unit_category_spinner);
			radioButtons[i].setButtonDrawable(getResources().getDrawable(
					radioDrawable));
			// Setting the id to the row index lets onRadioButtonClickFrom and onRadioButtonClickTo
			// read the chosen unit straight from getId. For example, the fourth row's button gets
			// id 3.
			radioButtons[i].setId(i);
		}
		for (i = 0; i < units.length; i++) {
			// Any title other than "from" drives the target side. The active unit's button is
			// checked so the picker opens showing the current choice.
			if (title.equalsIgnoreCase("from")) {
				radioButtons[fromIndex].setChecked(true);
				radioButtons[i].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The index must change before updateResult recomputes. The picker closes
						// only after the new result is written.
						onRadioButtonClickFrom(v);
						updateResult();
						brightnessUnitPicker.cancel();
					}
				});
			} else {
				radioButtons[toIndex].setChecked(true);
				radioButtons[i].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onRadioButtonClickTo(v);
						updateResult();
						brightnessUnitPicker.cancel();
					}
				});
			}
			// setBackground was added in API 16, so older devices fall back to
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < 16) {
				brightnessUnitTemplateLayout[i].setBackgroundDrawable(getResources()
						.getDrawable(
								R.drawable.touch_color_change_drawable));
			} else {
				brightnessUnitTemplateLayout[i].setBackground(getResources()
						.getDrawable(
								R.drawable.touch_color_change_drawable));
			}
			// Copied into a final local so the anonymous listener captures this row's index rather
			// than the changing loop variable.
			final int index = i;
			brightnessUnitTemplateLayout[i]
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Tapping anywhere on the row does the same as tapping its radio
							// button: it sets that side's index and labels, recomputes, and closes
							// the picker.
							if (title.equalsIgnoreCase("from")) {
								radioButtons[index].setChecked(true);
								fromIndex = index;
								fromSpinnerText.setText(abbreviations[fromIndex]);
								fromSpinnerEnglishText.setText(englishNames[fromIndex]);
							} else {
								radioButtons[index].setChecked(true);
								toIndex = index;
								toSpinnerText.setText(abbreviations[toIndex]);
								toSpinnerEnglishText.setText(englishNames[toIndex]);
							}
							updateResult();
							brightnessUnitPicker.cancel();
						}
					});
			brightnessUnitContentLayout.addView(brightnessUnitTemplateLayout[i]);
		}

		// The content view is set only after every row has been added. The row listeners hold this
		// same dialog so they can close it.
		brightnessUnitPicker.setContentView(parentUnitCategoryLayout);
		brightnessUnitPicker.show();
	}

	/** On Radio Button Click From */
	public void onRadioButtonClickFrom(View v) {
		// Reads the unit from the id showUnitPicker assigned and updates the source labels. It
		// then checks only that button and clears the rest, because the buttons come from separate
		// inflations and nothing else keeps them exclusive.
		fromIndex = ((RadioButton) v).getId();
		fromSpinnerText.setText(abbreviations[fromIndex]);
		fromSpinnerEnglishText.setText(englishNames[fromIndex]);
		int radioButtonId = (int) v.getId();
		for (int i = 0; i < units.length; i++) {
			if (i == radioButtonId) {
				radioButtons[i].setChecked(true);
			} else {
				radioButtons[i].setChecked(false);
			}
		}
	}

	/** On Radio Button Click To */
	public void onRadioButtonClickTo(View v) {
		// Mirrors onRadioButtonClickFrom for the target side. convert reads the new toIndex on the
		// next updateResult.
		toIndex = ((RadioButton) v).getId();
		toSpinnerText.setText(abbreviations[toIndex]);
		toSpinnerEnglishText.setText(englishNames[toIndex]);
		int radioButtonId = (int) v.getId();
		for (int i = 0; i < units.length; i++) {
			if (i == radioButtonId) {
				radioButtons[i].setChecked(true);
			} else {
				radioButtons[i].setChecked(false);
			}
		}
	}

	/** Show Text Expanded Dialog */
	public void showTextDialog(String title, String text) {
		// A null text becomes empty so the dialog always has a string to show.
		if (text == null) {
			text = "";
		}
		Dialog textDialog = new Dialog(this);
		// "from" titles the dialog with the source unit's name. Every other title, including
		// "incompatible", uses the target unit's name.
		if (title.equalsIgnoreCase("from")) {
			textDialog.setTitle(units[fromIndex]);
		} else {
			textDialog.setTitle(units[toIndex]);
		}
		LinearLayout textDialogLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.common_unit_text_expansion_layout, null);
		textDialogLayout.setOrientation(LinearLayout.VERTICAL);

		// Common ID's For All Layouts
		Button buttonOk = (Button) textDialogLayout
				.findViewById(R.id.unit_text_expansion_ok_button);
		TextView textViewText = (TextView) textDialogLayout
				.findViewById(R.id.unit_text_expansion_text_view);
		textViewText.setText(text);
		textViewText.setTypeface(typeface);
		// Only the "incompatible" title switches the text to the main screen size. The from and to
		// listeners in this class never pass it.
		if (title.equalsIgnoreCase("incompatible")) {
			textViewText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.main_screen_text_size));
		}
		buttonOk.setTypeface(typeface);
		// The OK button takes the palette's buttonDrawable, which is set once onResume has loaded
		// the palette.
		if (Build.VERSION.SDK_INT < 16) {
			buttonOk.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
		} else {
			buttonOk.setBackground(getResources().getDrawable(buttonDrawable));
		}
		buttonOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				textDialog.cancel();
			}
		});

		textDialog.setContentView(textDialogLayout);
		textDialog.show();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.luminance_unit_calculation_activity);
		/** Unit Names From Intent And Resources */
		units = getIntent().getStringArrayExtra("luminance_units");
		// Abbreviations and English names come from string arrays, while units comes from the
		// launching intent's "luminance_units" extra. All three share the same unit index.
		abbreviations = getResources().getStringArray(
				R.array.luminance_array_abbr);
		englishNames = getResources().getStringArray(
				R.array.luminance_array_english);
		/** Calling FindViews Method */
		findViews();
		/** Changing Typeface */
		applyTypeface();
		/** Getting The Existing Text Size */
		textSize = fromText.getTextSize();
		/** Set Texts */
		fromSpinnerText.setText(abbreviations[0]);
		// These default labels must agree with the field defaults, fromIndex 0 and toIndex 1.
		toSpinnerText.setText(abbreviations[1]);
		fromSpinnerEnglishText.setText(englishNames[0]);
		toSpinnerEnglishText.setText(englishNames[1]);
		/** Implementing Long Click Event On Back Space Button */
		backSpaceButtonLayout.setOnLongClickListener(backSpaceLongClickListener);
		/** Disable Soft Key Board */
		fromText.setInputType(InputType.TYPE_NULL);
		/** Set Listeners */
		fromText.setOnClickListener(fromClickListener);
		toText.setOnClickListener(toClickListener);
		// The watcher is attached after textSize is read, so its first run already has a base
		// size. The TYPE_NULL input type set just before keeps the soft keyboard away, leaving the
		// keypad buttons as the way to enter text.
		fromText.addTextChangedListener(inputTextWatcher);
		/** Initially Set Default Units To Conversion */
		updateResult();

		/** Implemented Ads */
		AdManager.showBanner(getApplicationContext(), adsLayout);

		// Both ad calls receive the application context rather than this activity.
		AdManager.showInterstitial(getApplicationContext());
	}

	@Override
	protected void onResume() {
		// Runs each time the activity comes to the front, including on return from the palette
		// screen, so a changed palette applies without recreating the activity. loadPaletteColor
		// must come first because it sets the ids applyThemeColors reads. The touch groups follow
		// once the backgrounds are in place.
		super.onResume();
		loadPaletteColor();
		applyThemeColors();
		applyTouchGroupOne();
		applyTouchGroupTwo();
		applyTouchGroupThree();
		applyTouchGroupFour();
	}

	/** Load Palette Color Based On User Choice */
	private void loadPaletteColor() {
		// Mode 0 is MODE_PRIVATE. A missing key yields 0, which is the saffron palette.
		colorPrefs = getSharedPreferences("paletteColorDetails", 0);
		paletteColorIndex = colorPrefs.getInt("palette_image_color", 0);
		applyPaletteButtons();
	}

	/** Apply Colors To All Views Based On Theme */
	private void applyThemeColors() {
		// The same API 16 split as in the picker. Digit and sign keys take buttonDrawable, while
		// back space, swap, home and palette take lightButtonDrawable.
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
					.getDrawable(
							buttonDrawable));
			backSpaceButtonLayout.setBackgroundDrawable(getResources()
					.getDrawable(lightButtonDrawable));
			swapButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					lightButtonDrawable));
			homeButtonLayout.setBackgroundDrawable(getResources().getDrawable(
					lightButtonDrawable));
			paletteButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));			
			fromToMarginText.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
		} else {
			oneButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawable));
			twoButtonLayout.setBackground(getResources()
					.getDrawable(
							buttonDrawable));
			threeButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawable));
			fourButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawable));
			fiveButtonLayout.setBackground(getResources().getDrawable(
					buttonDrawable));
			sixButtonLayout
					.setBackground(getResources()
							.getDrawable(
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
			plusMinusButtonLayout
					.setBackground(getResources().getDrawable(
							buttonDrawable));
			backSpaceButtonLayout.setBackground(getResources().getDrawable(
					lightButtonDrawable));
			swapButtonLayout.setBackground(getResources().getDrawable(
					lightButtonDrawable));
			homeButtonLayout.setBackground(getResources().getDrawable(
					lightButtonDrawable));
			paletteButtonLayout.setBackground(getResources().getDrawable(lightButtonDrawable));			
			fromToMarginText.setBackground(getResources().getDrawable(
					buttonDrawable));
		}
		// The main key area takes backgroundColor and the side column takes lightBackgroundColor.
		mainButtonsLayout.setBackgroundColor(getResources().getColor(
				backgroundColor));
		sideButtonsLayout.setBackgroundColor(getResources().getColor(
				lightBackgroundColor));
		// The ads area is recoloured only in portrait. In landscape it keeps the colour from its
		// layout.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			adsLayout.setBackgroundColor(getResources().getColor(
					lightBackgroundColor));
		}
		// Only the target side's image and texts take the palette's text colour. The source side
		// keeps the colours from its layout.
		toSpinnerImage.setImageResource(spinnerImageDrawable);
		toLabelText.setTextColor(getResources().getColor(textColor));
		toText.setTextColor(getResources().getColor(textColor));
		toSpinnerEnglishText.setTextColor(getResources().getColor(textColor));
		toSpinnerText.setTextColor(getResources().getColor(textColor));
	}

	/** Apply Palette Button Colors Based On Palette Selected */
	private void applyPaletteButtons() {
		// Values 0 to 7 each pick a palette, and any other stored value falls back to the same set
		// as 0. Example: a stored 3 selects the blue drawables and colours.
		switch (paletteColorIndex) {
		case 0:
			buttonDrawable = R.drawable.saffron_button_drawable;
			textColor = R.color.saffron;
			backgroundColor = R.color.saffron_variant;
			lightButtonDrawable = R.drawable.saffron_light_button_drawable;
			lightColor = R.color.saffron_light;
			lightBackgroundColor = R.color.saffron_light_variant;
			radioDrawable = R.drawable.custom_radio_button_saffron;
			spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
			break;
		case 1:
			buttonDrawable = R.drawable.green_button_drawable;
			textColor = R.color.green;
			backgroundColor = R.color.green_variant;
			lightButtonDrawable = R.drawable.green_light_button_drawable;
			lightColor = R.color.green_light;
			lightBackgroundColor = R.color.green_light_variant;
			radioDrawable = R.drawable.custom_radio_button_green;
			spinnerImageDrawable = R.drawable.green_border_spinner_image;
			break;
		case 2:
			buttonDrawable = R.drawable.gold_button_drawable;
			textColor = R.color.gold;
			backgroundColor = R.color.gold_variant;
			lightButtonDrawable = R.drawable.gold_light_button_drawable;
			lightColor = R.color.gold_light;
			lightBackgroundColor = R.color.gold_light_variant;
			radioDrawable = R.drawable.custom_radio_button_gold;
			spinnerImageDrawable = R.drawable.gold_border_spinner_image;
			break;
		case 3:
			buttonDrawable = R.drawable.blue_button_drawable;
			textColor = R.color.blue;
			backgroundColor = R.color.blue_variant;
			lightButtonDrawable = R.drawable.blue_light_button_drawable;
			lightColor = R.color.blue_light;
			lightBackgroundColor = R.color.blue_light_variant;
			radioDrawable = R.drawable.custom_radio_button_blue;
			spinnerImageDrawable = R.drawable.blue_border_spinner_image;
			break;
		case 4:
			buttonDrawable = R.drawable.red_button_drawable;
			textColor = R.color.red;
			backgroundColor = R.color.red_variant;
			lightButtonDrawable = R.drawable.red_light_button_drawable;
			lightColor = R.color.red_light;
			lightBackgroundColor = R.color.red_light_variant;
			radioDrawable = R.drawable.custom_radio_button_red;
			spinnerImageDrawable = R.drawable.red_border_spinner_image;
			break;
		case 5:
			buttonDrawable = R.drawable.light_green_button_drawable;
			textColor = R.color.light_green;
			backgroundColor = R.color.light_green_variant;
			lightButtonDrawable = R.drawable.light_green_light_button_drawable;
			lightColor = R.color.light_green_light;
			lightBackgroundColor = R.color.light_green_light_variant;
			radioDrawable = R.drawable.custom_radio_button_light_green;
			spinnerImageDrawable = R.drawable.light_green_border_spinner_image;
			break;
		case 6:
			buttonDrawable = R.drawable.brown_button_drawable;
			textColor = R.color.brown;
			backgroundColor = R.color.brown_variant;
			lightButtonDrawable = R.drawable.brown_light_button_drawable;
			lightColor = R.color.brown_light;
			lightBackgroundColor = R.color.brown_light_variant;
			radioDrawable = R.drawable.custom_radio_button_brown;
			spinnerImageDrawable = R.drawable.brown_border_spinner_image;
			break;
		case 7:
			buttonDrawable = R.drawable.light_blue_button_drawable;
			textColor = R.color.light_blue;
			backgroundColor = R.color.light_blue_variant;
			lightButtonDrawable = R.drawable.light_blue_light_button_drawable;
			lightColor = R.color.light_blue_light;
			lightBackgroundColor = R.color.light_blue_light_variant;
			radioDrawable = R.drawable.custom_radio_button_light_blue;
			spinnerImageDrawable = R.drawable.light_blue_border_spinner_image;
			break;
		default:
			buttonDrawable = R.drawable.saffron_button_drawable;
			textColor = R.color.saffron;
			backgroundColor = R.color.saffron_variant;
			lightButtonDrawable = R.drawable.saffron_light_button_drawable;
			lightColor = R.color.saffron_light;
			lightBackgroundColor = R.color.saffron_light_variant;
			radioDrawable = R.drawable.custom_radio_button_saffron;
			spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
			break;
		}
	}

	/** Button Click Event */
	public void buttonClickEventLuminance(View v) {
		// Each key hands the current text and a key token to DigitInputHelper.applyKey and writes
		// back what it returns. setText fires the TextWatcher, which resizes and recomputes. An
		// unlisted id changes nothing, but the cursor is still moved to the end.
		switch (v.getId()) {
		case R.id.unit_seven_button_layout_luminance:
			fromText.setText(DigitInputHelper.applyKey(fromText.getText()
					.toString(), "7"));
			break;
		case R.id.unit_eight_button_layout_luminance:
			fromText.setText(DigitInputHelper.applyKey(fromText.getText()
					.toString(), "8"));
			break;
		case R.id.unit_nine_button_layout_luminance:
			fromText.setText(DigitInputHelper.applyKey(fromText.getText()
					.toString(), "9"));
			break;
		case R.id.unit_four_button_layout_luminance:
			fromText.setText(DigitInputHelper.applyKey(fromText.getText()
					.toString(), "4"));
			break;
		case R.id.unit_five_button_layout_luminance:
			fromText.setText(DigitInputHelper.applyKey(fromText.getText()
					.toString(), "5"));
			break;
		case R.id.unit_six_button_layout_luminance:
			fromText.setText(DigitInputHelper.applyKey(fromText.getText()
					.toString(), "6"));
			break;
		case R.id.unit_one_button_layout_luminance:
			fromText.setText(DigitInputHelper.applyKey(fromText.getText()
					.toString(), "1"));
			break;
		case R.id.unit_two_button_layout_luminance:
			fromText.setText(DigitInputHelper.applyKey(fromText.getText()
					.toString(), "2"));
			break;
		case R.id.unit_three_button_layout_luminance:
			fromText.setText(DigitInputHelper.applyKey(fromText.getText()
					.toString(), "3"));
			break;
		case R.id.unit_dot_button_layout_luminance:
			fromText.setText(DigitInputHelper.applyKey(fromText.getText()
					.toString(), "."));
			break;
		case R.id.unit_zero_button_layout_luminance:
			fromText.setText(DigitInputHelper.applyKey(fromText.getText()
					.toString(), "0"));
			break;
		case R.id.unit_plus_minus_button_layout_luminance:
			fromText.setText(DigitInputHelper.applyKey(fromText.getText()
					.toString(), "plusMinus"));
			break;
		case R.id.unit_back_space_button_layout_luminance:
			fromText.setText(DigitInputHelper.applyKey(fromText.getText()
					.toString(), "del"));
			break;
		}
		// Set Cursor To End Of The Input Value
		fromText.setSelection(fromText.getText().length());
	}

	/** Swap The Texts And Re-Calculate */
	public void swapClickEventLuminance(View v) {
		// The labels are set from the old indices before the swap, so each side shows the other's
		// unit. Example: with from 0, to 1 and input 2, the result changes from "1858.061" to 2 ×
		// 0.001076391041671, shown as "0.002".
		fromSpinnerText.setText(abbreviations[toIndex]);
		fromSpinnerEnglishText.setText(englishNames[toIndex]);
		toSpinnerText.setText(abbreviations[fromIndex]);
		toSpinnerEnglishText.setText(englishNames[fromIndex]);
		ViewEffects.applySwapEffect(UnitLuminanceConvertActivity.this,
				fromSpinnerText);
		ViewEffects.applySwapEffect(UnitLuminanceConvertActivity.this,
				toSpinnerText);
		ViewEffects.applySwapEffect(UnitLuminanceConvertActivity.this,
				fromSpinnerEnglishText);
		ViewEffects.applySwapEffect(UnitLuminanceConvertActivity.this,
				toSpinnerEnglishText);
		// The input text is kept and only the direction changes, so updateResult recomputes from
		// the same value.
		int temp = toIndex;
		toIndex = fromIndex;
		fromIndex = temp;
		updateResult();
	}

	/** Change Palette Color */
	public void paletteClickEventLuminance(View v) {
		// Starts the palette screen. onResume rereads the stored palette index when this activity
		// returns to the front.
		Intent paletteIntent = new Intent(getApplicationContext(),
				UnitColorChangeActivity.class);
		startActivity(paletteIntent);
	}

	/** Go Back To Home Activity */
	public void homeClickEventLuminance(View v) {
		// Closes this activity. The from and to indices are not saved anywhere.
		finish();
	}
}
