/*
 * Runs a torque conversion screen. An on-screen keypad edits the number in inputField, and every
 * text change runs updateResult, which converts from the unit at fromIndex to the unit at toIndex
 * and shows the result with three decimals in toValueText. The two indices are the shared state;
 * the unit picker dialog, the radio handlers and the swap key change them along with the labels
 * that show them. onCreate must bind views and load the typeface before anything else touches
 * them, and onResume reloads the saved palette each time so that colors chosen in the palette
 * screen take effect on return.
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

public class UnitTorqueConvertActivity extends Activity implements UnitPicker {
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
	ImageView toSpinnerImage;
	LinearLayout adsLayout;
	EditText inputField;
	TextView toValueText;
	TextView fromLabel;
	TextView toLabel;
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
	TextView fromEnglishSpinnerText;
	TextView toEnglishSpinnerText;
	Typeface typeface;
	/**
	 * unitNames, unitAbbreviations and englishUnitNames are parallel arrays, indexed by the same
	 * unit index that fromIndex, toIndex and the picker's radio ids use.
	 */
	String unitNames[];
	String unitAbbreviations[];
	String englishUnitNames[];
	/**
	 * Rebuilt each time showUnitPicker opens; the radio click handlers walk this array to leave
	 * only the clicked button checked.
	 */
	RadioButton[] radioButtons;
	SharedPreferences preferences;
	float textSize = 0;
	/**
	 * fromIndex and toIndex start at 0 and 1, matching the labels onCreate sets from entries 0 and
	 * 1; fromIndex picks the row method in convertValue and toIndex the factor inside it.
	 */
	int fromIndex = 0;
	int toIndex = 1;
	/**
	 * These palette resource ids stay 0 until applyPaletteColors fills them from paletteIndex
	 * during onResume, which Android runs after onCreate and before the screen takes clicks.
	 */
	int buttonDrawable = 0;
	int colorRes = 0;
	int colorVariantRes = 0;
	int lightColorVariantRes = 0;
	int lightButtonDrawable = 0;
	int lightColorRes = 0;
	int radioButtonDrawable = 0;
	int spinnerImageDrawable = 0;
	int paletteIndex = 0;
	TextView fromToMarginText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.torque_unit_calculation_activity);
		// Unit names come from the launching intent, not from resources, so the caller must supply
		// this array; the picker and value dialogs index it and measure its length.
		unitNames = getIntent().getStringArrayExtra("torque_units");
		unitAbbreviations = getResources().getStringArray(R.array.torque_array_abbr);
		englishUnitNames = getResources().getStringArray(R.array.torque_array_english);
		// Views must be bound before applyTypeface and the following lines use them.
		bindViews();
		applyTypeface();
		textSize = inputField.getTextSize();
		fromSpinnerText.setText(unitAbbreviations[0]);
		toSpinnerText.setText(unitAbbreviations[1]);
		fromEnglishSpinnerText.setText(englishUnitNames[0]);
		toEnglishSpinnerText.setText(englishUnitNames[1]);
		backSpaceButtonLayout.setOnLongClickListener(clearLongClickListener);
		// TYPE_NULL keeps the soft keyboard from appearing for the field, leaving the keypad
		// buttons and the long-press clear as the ways to change the text.
		inputField.setInputType(InputType.TYPE_NULL);
		inputField.setOnClickListener(inputClickListener);
		toValueText.setOnClickListener(resultClickListener);
		// The watcher is added after the labels are set; from here on each setText on inputField
		// recomputes the result.
		inputField.addTextChangedListener(conversionTextWatcher);
		// Computes the first result directly, because no text change has yet happened to trigger
		// the watcher.
		updateResult();
		AdManager.showBanner(getApplicationContext(), adsLayout);
		AdManager.showInterstitial(getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The palette must load before applyTheme, which reads the drawable and color fields that
		// loadPalette fills.
		loadPalette();
		applyTheme();
		applyGroupOneStyle();
		applyGroupTwoStyle();
		applyGroupThreeStyle();
		applyGroupFourStyle();
	}

	/**
	 * Returns convertedValue unchanged when fromIndex is outside 0..4 but differs from toIndex, or
	 * when any exception is thrown, for example on unboxing a null value; updateResult passes 0.0,
	 * so that becomes the shown result.
	 */
	private Double convertValue(Double value, Double convertedValue) {
		try {
			// When both sides are the same unit the table is skipped and the input comes back as
			// is, so 5 is shown as 5.000.
			if (fromIndex != toIndex) {
				switch (fromIndex) {
				case 0:
					convertedValue = fromNewtonMetres(value);
					break;

				case 1:
					convertedValue = fromKilogramForceMetres(value);
					break;

				case 2:
					convertedValue = fromPoundForceFeet(value);
					break;

				case 3:
					convertedValue = fromPoundalFeet(value);
					break;

				case 4:
					convertedValue = fromPoundForceInches(value);
					break;
				}
			} else {
				convertedValue = value;
			}
		} catch (Exception ex) {
		}
		return convertedValue;
	}

	/**
	 * Row 0 of the factor table, chosen by toIndex. toIndex 0 or any index outside 1..4 returns
	 * the value unchanged. Factors for opposite directions should multiply to about 1. For
	 * example, 0.1019716 here times 9.80665 in fromKilogramForceMetres gives 1.0000.
	 */
	private Double fromNewtonMetres(Double value) {
		// Starts as the input, so a toIndex with no branch passes the value through unchanged.
		// Example: 10 with toIndex 2 gives 10 × 0.7375621 = 7.375621, shown as 7.376.
		Double eachVal = value;
		if (toIndex == 1) {
			eachVal = value * 0.1019716;
		} else if (toIndex == 2) {
			eachVal = value * 0.7375621;
		} else if (toIndex == 3) {
			eachVal = value * 23.730360000;
		} else if (toIndex == 4) {
			eachVal = value * 8.850746;
		}
		return eachVal;
	}

	private Double fromKilogramForceMetres(Double value) {
		// Example: 2 with toIndex 0 gives 19.6133, shown as 19.613. The factor 7.233014 here and
		// 0.138255 in fromPoundForceFeet multiply to about 1.0000, as an opposite pair should.
		Double eachVal = value;
		if (toIndex == 0) {
			eachVal = value * 9.80665;
		} else if (toIndex == 2) {
			eachVal = value * 7.233014;
		} else if (toIndex == 3) {
			eachVal = value * 232.7153;
		} else if (toIndex == 4) {
			eachVal = value * 86.79616;
		}

		return eachVal;
	}

	private Double fromPoundForceFeet(Double value) {
		// The factor 32.17405 here and 0.031080950 in fromPoundalFeet multiply to about 1.0000.
		Double eachVal = value;
		if (toIndex == 0) {
			eachVal = value * 1.355818;
		} else if (toIndex == 1) {
			eachVal = value * 0.138255;
		} else if (toIndex == 3) {
			eachVal = value * 32.1740500000;
		} else if (toIndex == 4) {
			// Example: 1.5 with toIndex 4 gives 18.0, shown as 18.000.
			eachVal = value * 12.0;
		}

		return eachVal;
	}

	private Double fromPoundalFeet(Double value) {
		// Every factor in this row is below 1; 23.730360000 in fromNewtonMetres times 0.04214011
		// here is about 1.0000. Example: 100 with toIndex 0 gives 4.214011, shown as 4.214.
		Double eachVal = value;
		if (toIndex == 0) {
			eachVal = value * 0.042140110000;
		} else if (toIndex == 1) {
			eachVal = value * 0.004297095;
		} else if (toIndex == 2) {
			eachVal = value * 0.031080950;
		} else if (toIndex == 4) {
			eachVal = value * 0.3729714;
		}

		return eachVal;
	}

	/**
	 * Row 4 of the factor table, used when fromIndex is 4. Its
	 * 0.08333333 for index 2 is the inverse of the 12.0 in fromPoundForceFeet: 12 × 0.08333333 ≈ 1.
	 */
	private Double fromPoundForceInches(Double value) {
		// 8.850746 in fromNewtonMetres times 0.1129848 here is about 1.0000. Example: 50 with
		// toIndex 0 gives 5.64924, shown as 5.649.
		Double eachVal = value;
		if (toIndex == 0) {
			eachVal = value * 0.112984800000;
		} else if (toIndex == 1) {
			eachVal = value * 0.011521250000;
		} else if (toIndex == 2) {
			eachVal = value * 0.0833333300000;
		} else if (toIndex == 3) {
			eachVal = value * 2.68117100000;
		}
		return eachVal;
	}

	/**
	 * Reads the current field text, converts it and writes the formatted result; it is called from
	 * the text watcher, from onCreate and after a swap.
	 */
	public final void updateResult() {
		String inputText = inputField.getText().toString();
		// The pattern 0.000 always prints three decimals and at least one integer digit, rounding
		// half-even, so 0.0509858 becomes 0.051; the decimal separator follows the default locale.
		DecimalFormat formatter = new DecimalFormat("0.000");
		// 0.0 is what convertValue hands back when it cannot convert, so it becomes the displayed
		// fallback.
		Double convertedResult = 0.0;
		Double number = NumberInputParser.parseOrZero(inputText);
		convertedResult = convertValue(number, convertedResult);
		toValueText.setText(formatter.format(convertedResult));
	}

	/**
	 * Because the field takes no typed input, a tap opens the value dialog with the full text,
	 * titled with the from unit's name.
	 */
	final OnClickListener inputClickListener = new OnClickListener() {
		public void onClick(final View v) {
			showValueDialog("from", inputField.getText().toString());
		}
	};

	/**
	 * Same for the result, titled with the to unit's name; the dialog shows the formatted
	 * three-decimal text, not the unrounded number.
	 */
	final OnClickListener resultClickListener = new OnClickListener() {
		public void onClick(final View v) {
			CharSequence resultText = toValueText.getText().toString();
			showValueDialog("to", resultText.toString());
		}
	};

	/**
	 * Only afterTextChanged acts, so each completed edit recomputes once; the interface requires
	 * the other two callbacks.
	 */
	final TextWatcher conversionTextWatcher = new TextWatcher() {
		public void afterTextChanged(final Editable s) {
			updateResult();
		}

		public void beforeTextChanged(final CharSequence s, final int start,
				final int count, final int after) {
		}

		public void onTextChanged(final CharSequence s, final int start,
				final int before, final int count) {
		}
	};

	/**
	 * unitBox is matched against "from" ignoring case; any other value is handled as the to box.
	 */
	public void showUnitPicker(String unitBox) {
		final Dialog unitDialog = new Dialog(this);
		unitDialog.setTitle(getResources().getString(R.string.select_a_unit));
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout alertLayout = (LinearLayout) inflater.inflate(
				R.layout.common_unit_category_layout, null);
		alertLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout unitCategoryLayout = (LinearLayout) alertLayout
				.findViewById(R.id.parent_unit_category_linear_layout);
		// One row per unit name; unitAbbreviations must be at least this long, since the same
		// counter indexes it.
		LinearLayout unitCategoryLayoutArr[] = new LinearLayout[unitNames.length];
		TextView[] unitCategoryTextArr = new TextView[unitNames.length];
		TextView[] unitCategoryBorderTextArr = new TextView[unitNames.length];
		radioButtons = new RadioButton[unitNames.length];

		for (int radioButtonVar = 0; radioButtonVar < unitNames.length; radioButtonVar++) {

			unitCategoryLayoutArr[radioButtonVar] = (LinearLayout) inflater
					.inflate(R.layout.unit_category_template_layout, null);

			unitCategoryTextArr[radioButtonVar] = (TextView) unitCategoryLayoutArr[radioButtonVar]
					.findViewById(R.id.template_unit_category_text_view);

			unitCategoryBorderTextArr[radioButtonVar] = (TextView) unitCategoryLayoutArr[radioButtonVar]
					.findViewById(R.id.template_unit_category_border_text);

			// The last row hides its border view, so no divider trails the list.
			if (radioButtonVar == unitNames.length - 1)
				unitCategoryBorderTextArr[radioButtonVar]
						.setVisibility(View.GONE);

			unitCategoryTextArr[radioButtonVar]
					.setText(unitAbbreviations[radioButtonVar]
							+ " - "
							+ unitNames[radioButtonVar]);

			unitCategoryTextArr[radioButtonVar].setTypeface(typeface);

			radioButtons[radioButtonVar] = (RadioButton) unitCategoryLayoutArr[radioButtonVar]
					.findViewById(R.id.template_unit_category_spinner);

			// Uses the palette radio drawable set in onResume, so the picker matches the current
			// colors.
			radioButtons[radioButtonVar].setButtonDrawable(getResources()
					.getDrawable(radioButtonDrawable));
			
			// The view id is the unit index; onRadioButtonClickFrom and onRadioButtonClickTo read
			// it back with getId to set fromIndex or toIndex.
			radioButtons[radioButtonVar].setId(radioButtonVar);
		}

		for (int unitDisplayVar = 0; unitDisplayVar < unitNames.length; unitDisplayVar++) {

			if (unitBox.equalsIgnoreCase("from")) {

				// Checks the button of the box's current unit before any click; fromIndex must be
				// below unitNames.length or this indexing throws.
				radioButtons[fromIndex].setChecked(true);
				radioButtons[unitDisplayVar]
						.setOnClickListener(new UnitRadioClickListener(this, "from",
								unitDialog));

			} else {
				radioButtons[toIndex].setChecked(true);
				radioButtons[unitDisplayVar]
						.setOnClickListener(new UnitRadioClickListener(this, "to",
								unitDialog));
			}

			// setBackground exists only from API 16, so older versions use setBackgroundDrawable;
			// applyTheme and showValueDialog branch the same way.
			if (Build.VERSION.SDK_INT < 16)
				unitCategoryLayoutArr[unitDisplayVar]
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.touch_color_change_drawable));
			else
				unitCategoryLayoutArr[unitDisplayVar].setBackground(getResources().getDrawable(
						R.drawable.touch_color_change_drawable));
			
			// Tapping anywhere on the row also selects a unit, passing the index directly instead
			// of through the radio id.
			unitCategoryLayoutArr[unitDisplayVar]
					.setOnClickListener(new UnitRowClickListener(this,
							unitBox, unitDisplayVar, unitDialog));

			unitCategoryLayout.addView(unitCategoryLayoutArr[unitDisplayVar]);

		}
		unitDialog.setContentView(alertLayout);
		unitDialog.show();

	}

	/**
	 * Each style group passes one keypad row, three keys plus a side key, to the matching
	 * ViewEffects method; onResume applies all four after applyTheme.
	 */
	final void applyGroupOneStyle() {
		ViewEffects.applyFirstRowEffect(this, sevenButtonLayout);
		ViewEffects.applyFirstRowEffect(this, eightButtonLayout);
		ViewEffects.applyFirstRowEffect(this, nineButtonLayout);
		ViewEffects.applyFirstRowEffect(this, backSpaceButtonLayout);
	}

	final void applyGroupTwoStyle() {
		ViewEffects.applySecondRowEffect(this, fourButtonLayout);
		ViewEffects.applySecondRowEffect(this, fiveButtonLayout);
		ViewEffects.applySecondRowEffect(this, sixButtonLayout);
		ViewEffects.applySecondRowEffect(this, swapButtonLayout);
	}

	final void applyGroupThreeStyle() {
		ViewEffects.applyThirdRowEffect(this, oneButtonLayout);
		ViewEffects.applyThirdRowEffect(this, twoButtonLayout);
		ViewEffects.applyThirdRowEffect(this, threeButtonLayout);
		ViewEffects.applyThirdRowEffect(this, paletteButtonLayout);
	}

	final void applyGroupFourStyle() {
		ViewEffects.applyFourthRowEffect(this, dotButtonLayout);
		ViewEffects.applyFourthRowEffect(this, zeroButtonLayout);
		ViewEffects.applyFourthRowEffect(this, plusMinusButtonLayout);
		ViewEffects.applyFourthRowEffect(this, homeButtonLayout);
	}

	/**
	 * unitBox selects the title: "from" uses fromIndex and anything else uses toIndex, while
	 * "incompatible" also changes the text size.
	 */
	public void showValueDialog(String unitBox, String textValue) {
		// Null is turned into an empty string before display.
		if (textValue == null)
			textValue = "";
		final Dialog valueDialog = new Dialog(this);
		if (unitBox.equalsIgnoreCase("from"))
			valueDialog.setTitle(unitNames[fromIndex]);
		else
			valueDialog.setTitle(unitNames[toIndex]);

		LayoutInflater inflater = getLayoutInflater();
		LinearLayout alertLayout = (LinearLayout) inflater.inflate(
				R.layout.common_unit_text_expansion_layout, null);
		alertLayout.setOrientation(LinearLayout.VERTICAL);
		Button valueDialogOKButton = (Button) alertLayout
				.findViewById(R.id.unit_text_expansion_ok_button);
		TextView valueDialogText = (TextView) alertLayout
				.findViewById(R.id.unit_text_expansion_text_view);
		valueDialogText.setText(textValue);
		valueDialogText.setTypeface(typeface);

		if (unitBox.equalsIgnoreCase("incompatible"))
			valueDialogText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimension(R.dimen.main_screen_text_size));

		valueDialogOKButton.setTypeface(typeface);
		// The OK button takes the palette button drawable, so the dialog follows the palette
		// loaded in onResume.
		if (Build.VERSION.SDK_INT < 16)
			valueDialogOKButton.setBackgroundDrawable(getResources()
				.getDrawable(buttonDrawable));
		else
			valueDialogOKButton.setBackground(getResources().getDrawable(
					buttonDrawable));
		valueDialogOKButton.setOnClickListener(new DialogDismissListener(this,
				valueDialog));
		valueDialog.setContentView(alertLayout);
		valueDialog.show();
	}

	private void applyTypeface() {
		// The typeface is kept in a field because the dialogs reuse it, so this must run before
		// any dialog opens.
		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");
		// Asking for BOLD on the light font makes Android synthesize a bold style when the font
		// has no bold face.
		inputField.setTypeface(typeface, Typeface.BOLD);
		toValueText.setTypeface(typeface, Typeface.BOLD);
		fromLabel.setTypeface(typeface, Typeface.BOLD);
		toLabel.setTypeface(typeface, Typeface.BOLD);
		fromSpinnerText.setTypeface(typeface, Typeface.BOLD);
		toSpinnerText.setTypeface(typeface, Typeface.BOLD);
		fromEnglishSpinnerText.setTypeface(typeface, Typeface.BOLD);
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

	/**
	 * Must run after setContentView; an id missing from the layout leaves its field null.
	 */
	private void bindViews() {
		inputField = (EditText) findViewById(R.id.unit_from_text_view_torque);
		toValueText = (TextView) findViewById(R.id.unit_to_text_view_torque);
		fromLabel = (TextView) findViewById(R.id.unit_from_label_text_view_torque);
		toLabel = (TextView) findViewById(R.id.unit_to_label_text_view_torque);
		fromToMarginText = (TextView) findViewById(R.id.unit_from_to_margin_text_view_torque);
		fromSpinnerText = (TextView) findViewById(R.id.unit_from_spinner_text_view_torque);
		toSpinnerText = (TextView) findViewById(R.id.unit_to_spinner_text_view_torque);
		sevenLabel = (TextView) findViewById(R.id.unit_seven_text_view_torque);
		eightLabel = (TextView) findViewById(R.id.unit_eight_text_view_torque);
		nineLabel = (TextView) findViewById(R.id.unit_nine_text_view_torque);
		fourLabel = (TextView) findViewById(R.id.unit_four_text_view_torque);
		fiveLabel = (TextView) findViewById(R.id.unit_five_text_view_torque);
		sixLabel = (TextView) findViewById(R.id.unit_six_text_view_torque);
		oneLabel = (TextView) findViewById(R.id.unit_one_text_view_torque);
		twoLabel = (TextView) findViewById(R.id.unit_two_text_view_torque);
		threeLabel = (TextView) findViewById(R.id.unit_three_text_view_torque);
		dotLabel = (TextView) findViewById(R.id.unit_dot_text_view_torque);
		zeroLabel = (TextView) findViewById(R.id.unit_zero_text_view_torque);
		plusMinusLabel = (TextView) findViewById(R.id.unit_plus_minus_text_view_torque);
		fromEnglishSpinnerText = (TextView) findViewById(R.id.unit_from_spinner_text_view_english_torque);
		toEnglishSpinnerText = (TextView) findViewById(R.id.unit_to_spinner_text_view_english_torque);
		oneButtonLayout = (LinearLayout) findViewById(R.id.unit_one_button_layout_torque);
		twoButtonLayout = (LinearLayout) findViewById(R.id.unit_two_button_layout_torque);
		threeButtonLayout = (LinearLayout) findViewById(R.id.unit_three_button_layout_torque);
		fourButtonLayout = (LinearLayout) findViewById(R.id.unit_four_button_layout_torque);
		fiveButtonLayout = (LinearLayout) findViewById(R.id.unit_five_button_layout_torque);
		sixButtonLayout = (LinearLayout) findViewById(R.id.unit_six_button_layout_torque);
		sevenButtonLayout = (LinearLayout) findViewById(R.id.unit_seven_button_layout_torque);
		eightButtonLayout = (LinearLayout) findViewById(R.id.unit_eight_button_layout_torque);
		nineButtonLayout = (LinearLayout) findViewById(R.id.unit_nine_button_layout_torque);
		zeroButtonLayout = (LinearLayout) findViewById(R.id.unit_zero_button_layout_torque);
		dotButtonLayout = (LinearLayout) findViewById(R.id.unit_dot_button_layout_torque);
		backSpaceButtonLayout = (LinearLayout) findViewById(R.id.unit_back_space_button_layout_torque);
		swapButtonLayout = (LinearLayout) findViewById(R.id.unit_swap_button_layout_torque);
		homeButtonLayout = (LinearLayout) findViewById(R.id.unit_home_button_layout_torque);
		paletteButtonLayout = (LinearLayout) findViewById(R.id.unit_palette_button_layout_torque);
		plusMinusButtonLayout = (LinearLayout) findViewById(R.id.unit_plus_minus_button_layout_torque);
		mainButtonsLayout = (LinearLayout) findViewById(R.id.unit_main_buttons_torque);
		sideButtonsLayout = (LinearLayout) findViewById(R.id.unit_side_buttons_torque);
		fromLayout = (LinearLayout) findViewById(R.id.unit_from_layout_view_torque);
		toLayout = (LinearLayout) findViewById(R.id.unit_to_layout_view_torque);
		toSpinnerImage = (ImageView) findViewById(R.id.unit_to_spinner_image_view_torque);
		adsLayout = (LinearLayout) findViewById(R.id.unit_torque_ads_layout);
	}

	/**
	 * Opens the picker for whichever box was tapped; any other view id does nothing.
	 */
	public void invoke_unit_spinner_torque(View v) {
		switch (v.getId()) {
		case R.id.unit_to_layout_view_torque:
			showUnitPicker("to");
			break;

		case R.id.unit_from_layout_view_torque:
			showUnitPicker("from");
			break;
		}
	}

	/**
	 * Each key passes the current text and a key token (a digit, ".", "plusMinus" or "del") to
	 * DigitInputHelper.applyKey and writes back its result, which fires the watcher and refreshes
	 * the result.
	 */
	public void buttonClickEventTorque(View v) {
		switch (v.getId()) {

		case R.id.unit_seven_button_layout_torque:
			inputField.setText(DigitInputHelper.applyKey(inputField.getText().toString(), "7"));
			break;

		case R.id.unit_eight_button_layout_torque:
			inputField.setText(DigitInputHelper.applyKey(inputField.getText().toString(), "8"));
			break;

		case R.id.unit_nine_button_layout_torque:
			inputField.setText(DigitInputHelper.applyKey(inputField.getText().toString(), "9"));
			break;

		case R.id.unit_four_button_layout_torque:
			inputField.setText(DigitInputHelper.applyKey(inputField.getText().toString(), "4"));
			break;

		case R.id.unit_five_button_layout_torque:
			inputField.setText(DigitInputHelper.applyKey(inputField.getText().toString(), "5"));
			break;

		case R.id.unit_six_button_layout_torque:
			inputField.setText(DigitInputHelper.applyKey(inputField.getText().toString(), "6"));
			break;

		case R.id.unit_one_button_layout_torque:
			inputField.setText(DigitInputHelper.applyKey(inputField.getText().toString(), "1"));
			break;

		case R.id.unit_two_button_layout_torque:
			inputField.setText(DigitInputHelper.applyKey(inputField.getText().toString(), "2"));
			break;

		case R.id.unit_three_button_layout_torque:
			inputField.setText(DigitInputHelper.applyKey(inputField.getText().toString(), "3"));
			break;

		case R.id.unit_dot_button_layout_torque:
			inputField.setText(DigitInputHelper.applyKey(inputField.getText().toString(), "."));
			break;

		case R.id.unit_zero_button_layout_torque:
			inputField.setText(DigitInputHelper.applyKey(inputField.getText().toString(), "0"));
			break;

		case R.id.unit_plus_minus_button_layout_torque:
			inputField.setText(DigitInputHelper.applyKey(inputField.getText().toString(), "plusMinus"));
			break;

		case R.id.unit_back_space_button_layout_torque:
			inputField.setText(DigitInputHelper.applyKey(inputField.getText().toString(), "del"));
			break;
		}
		// setText moves the cursor, so it is put back at the end; this line runs even when no case
		// matched.
		inputField.setSelection(inputField.getText().length());
	}

	public void homeClickEventTorque(View v) {
		// finish closes this screen and returns to the activity below it; the chosen units are not
		// stored.
		finish();
	}

	/**
	 * The labels are set from the old indices before the exchange, so the from labels take the old
	 * to unit and the reverse. The input text does not change, so updateResult is called directly.
	 * Example: input 2 converting 0→1 shows 0.204, and after the swap it converts 1→0 and shows
	 * 19.613.
	 */
	public void swapClickEventTorque(View v) {
		fromSpinnerText.setText(unitAbbreviations[toIndex]);
		fromEnglishSpinnerText.setText(englishUnitNames[toIndex]);
		toSpinnerText.setText(unitAbbreviations[fromIndex]);
		toEnglishSpinnerText.setText(englishUnitNames[fromIndex]);
		ViewEffects.applySwapEffect(this, fromSpinnerText);
		ViewEffects.applySwapEffect(this, toSpinnerText);
		ViewEffects.applySwapEffect(this, fromEnglishSpinnerText);
		ViewEffects.applySwapEffect(this, toEnglishSpinnerText);
		int temp = toIndex;
		toIndex = fromIndex;
		fromIndex = temp;
		updateResult();
	}

	/**
	 * Opens the palette screen; the choice made there is applied when onResume runs on return.
	 */
	public void paletteClickEventTorque(View v) {
		Intent intent = new Intent(getApplicationContext(),
				UnitColorChangeActivity.class);
		startActivity(intent);
	}

	private void loadPalette() {
		// Mode 0 is MODE_PRIVATE; a missing key gives palette 0.
		preferences = getSharedPreferences("paletteColorDetails", 0);
		paletteIndex = preferences.getInt("palette_image_color", 0);
		applyPaletteColors();
	}

	private void applyPaletteColors() {
		// Cases 0 through 7 each set all eight palette fields; any other stored value falls to
		// default, which repeats palette 0.
		switch (paletteIndex) {
		case 0:
			buttonDrawable = R.drawable.saffron_button_drawable;
			colorRes = R.color.saffron;
			colorVariantRes = R.color.saffron_variant;
			lightButtonDrawable = R.drawable.saffron_light_button_drawable;
			lightColorRes = R.color.saffron_light;
			lightColorVariantRes = R.color.saffron_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_saffron;
			spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
			break;

		case 1:
			buttonDrawable = R.drawable.green_button_drawable;
			colorRes = R.color.green;
			colorVariantRes = R.color.green_variant;
			lightButtonDrawable = R.drawable.green_light_button_drawable;
			lightColorRes = R.color.green_light;
			lightColorVariantRes = R.color.green_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_green;
			spinnerImageDrawable = R.drawable.green_border_spinner_image;
			break;

		case 2:
			buttonDrawable = R.drawable.gold_button_drawable;
			colorRes = R.color.gold;
			colorVariantRes = R.color.gold_variant;
			lightButtonDrawable = R.drawable.gold_light_button_drawable;
			lightColorRes = R.color.gold_light;
			lightColorVariantRes = R.color.gold_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_gold;
			spinnerImageDrawable = R.drawable.gold_border_spinner_image;
			break;

		case 3:
			buttonDrawable = R.drawable.blue_button_drawable;
			colorRes = R.color.blue;
			colorVariantRes = R.color.blue_variant;
			lightButtonDrawable = R.drawable.blue_light_button_drawable;
			lightColorRes = R.color.blue_light;
			lightColorVariantRes = R.color.blue_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_blue;
			spinnerImageDrawable = R.drawable.blue_border_spinner_image;
			break;

		case 4:
			buttonDrawable = R.drawable.red_button_drawable;
			colorRes = R.color.red;
			colorVariantRes = R.color.red_variant;
			lightButtonDrawable = R.drawable.red_light_button_drawable;
			lightColorRes = R.color.red_light;
			lightColorVariantRes = R.color.red_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_red;
			spinnerImageDrawable = R.drawable.red_border_spinner_image;
			break;

		case 5:
			buttonDrawable = R.drawable.light_green_button_drawable;
			colorRes = R.color.light_green;
			colorVariantRes = R.color.light_green_variant;
			lightButtonDrawable = R.drawable.light_green_light_button_drawable;
			lightColorRes = R.color.light_green_light;
			lightColorVariantRes = R.color.light_green_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_light_green;
			spinnerImageDrawable = R.drawable.light_green_border_spinner_image;
			break;

		case 6:
			buttonDrawable = R.drawable.brown_button_drawable;
			colorRes = R.color.brown;
			colorVariantRes = R.color.brown_variant;
			lightButtonDrawable = R.drawable.brown_light_button_drawable;
			lightColorRes = R.color.brown_light;
			lightColorVariantRes = R.color.brown_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_brown;
			spinnerImageDrawable = R.drawable.brown_border_spinner_image;
			break;

		case 7:
			buttonDrawable = R.drawable.light_blue_button_drawable;
			colorRes = R.color.light_blue;
			colorVariantRes = R.color.light_blue_variant;
			lightButtonDrawable = R.drawable.light_blue_light_button_drawable;
			lightColorRes = R.color.light_blue_light;
			lightColorVariantRes = R.color.light_blue_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_light_blue;
			spinnerImageDrawable = R.drawable.light_blue_border_spinner_image;
			break;

		default:
			buttonDrawable = R.drawable.saffron_button_drawable;
			colorRes = R.color.saffron;
			colorVariantRes = R.color.saffron_variant;
			lightButtonDrawable = R.drawable.saffron_light_button_drawable;
			lightColorRes = R.color.saffron_light;
			lightColorVariantRes = R.color.saffron_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_saffron;
			spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
			break;
		}
	}

	/**
	 * Digit, dot and sign keys get the main button drawable; backspace, swap, home and palette get
	 * the light one, and the strip between the from and to areas uses the main one.
	 */
	private void applyTheme() {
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
				colorVariantRes));
		sideButtonsLayout.setBackgroundColor(getResources().getColor(
				lightColorVariantRes));
		// The ad area is tinted only in portrait; in landscape it keeps the background the layout
		// gives it.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			adsLayout.setBackgroundColor(getResources().getColor(
					lightColorVariantRes));
		}
		toSpinnerImage.setImageResource(spinnerImageDrawable);
		// Only the to side takes the palette color; the from side keeps the layout's colors.
		toLabel.setTextColor(getResources().getColor(colorRes));
		toValueText.setTextColor(getResources().getColor(colorRes));
		toEnglishSpinnerText.setTextColor(getResources().getColor(colorRes));
		toSpinnerText.setTextColor(getResources().getColor(colorRes));
	}

	/**
	 * The radio id is the unit index set in showUnitPicker; the loop then leaves only the clicked
	 * button checked among the rows.
	 */
	public void onRadioButtonClickFrom(View v) {
		RadioButton rb = (RadioButton) v;
		fromIndex = rb.getId();
		fromSpinnerText.setText(unitAbbreviations[fromIndex]);
		fromEnglishSpinnerText.setText(englishUnitNames[fromIndex]);

		for (int radioButtonVar = 0; radioButtonVar < unitNames.length; radioButtonVar++) {
			if (radioButtonVar == rb.getId())
				radioButtons[radioButtonVar].setChecked(true);
			else
				radioButtons[radioButtonVar].setChecked(false);
		}
	}

	/**
	 * Mirrors onRadioButtonClickFrom for the to box, updating toIndex and its two labels.
	 */
	public void onRadioButtonClickTo(View v) {
		RadioButton rb = (RadioButton) v;
		toIndex = rb.getId();
		toSpinnerText.setText(unitAbbreviations[toIndex]);
		toEnglishSpinnerText.setText(englishUnitNames[toIndex]);

		for (int radioButtonVar = 0; radioButtonVar < unitNames.length; radioButtonVar++) {
			if (radioButtonVar == rb.getId())
				radioButtons[radioButtonVar].setChecked(true);
			else
				radioButtons[radioButtonVar].setChecked(false);
		}
	}

	/**
	 * A long press on backspace resets the input to 0, which recomputes through the watcher;
	 * returning true consumes the event, so the plain click that would delete does not also fire.
	 */
	final OnLongClickListener clearLongClickListener = new OnLongClickListener() {
		public boolean onLongClick(final View v) {
			inputField.setText("0");
			return true;
		}
	};
}
