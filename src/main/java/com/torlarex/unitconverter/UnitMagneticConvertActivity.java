/*
 * Converts a value typed on an on-screen keypad between the magnetic units named in the launching
 * intent, and shows the result to three decimals. onCreate binds the views, loads the unit
 * abbreviations and English names from resources, wires the listeners and fills the result once.
 * updateResult parses the input and passes it to convertValue, which calls one from-unit method;
 * that method picks a factor by the to-unit index. selectedFromIndex and selectedToIndex are the
 * shared state: they index the three name arrays, the picker radio buttons and the conversion
 * branches together. onResume rereads the stored palette each time and restyles the keys, so a
 * palette saved elsewhere shows when the screen comes back.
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
 * Keeps all screen state in fields. The helper listener objects created in the field initializers
 * below are each built with a reference to this activity.
 */
public class UnitMagneticConvertActivity extends Activity implements KeypadConverter, UnitPicker {

	TextView toText, fromLabelText, toLabelText, fromToMarginText, fromSpinnerText, toSpinnerText, sevenButtonText,
			eightButtonText, nineButtonText, fourButtonText, fiveButtonText, sixButtonText, oneButtonText, twoButtonText,
			threeButtonText, dotButtonText, zeroButtonText, plusMinusButtonText, englishFromSpinnerText,
			englishToSpinnerText;
	ImageView toSpinnerImage;

	EditText fromEditText;
	LinearLayout oneButtonLayout, twoButtonLayout, threeButtonLayout, fourButtonLayout, fiveButtonLayout, sixButtonLayout,
			sevenButtonLayout, eightButtonLayout, nineButtonLayout, zeroButtonLayout, dotButtonLayout, swapButtonLayout,
			backSpaceButtonLayout, plusMinusButtonLayout, paletteButtonLayout, homeButtonLayout, fromLayout, toLayout,
			mainButtonsLayout, sideButtonsLayout, adsLayout;

	/**
	 * Measured in pixels from the input field in onCreate, right after the views are bound and
	 * before any key is pressed.
	 */
	float defaultTextSize = 0;

	/**
	 * Each index points into unitNames, unitAbbreviations, englishUnitNames and radioButtons at
	 * once, so the three arrays must list the units in the same order. The defaults 0 and 1 match
	 * the labels that onCreate writes.
	 */
	int selectedFromIndex = 0, selectedToIndex = 1;

	/**
	 * Set once in applyRobotoTypeface. It is reused later for picker rows and dialog texts, so the
	 * dialogs depend on onCreate having run first.
	 */
	Typeface typeface;

	/**
	 * unitNames sizes the picker. showUnitPicker reads unitAbbreviations[i] for the same i, so the
	 * resource array must be at least as long as the intent's array.
	 */
	String[] unitNames, unitAbbreviations, englishUnitNames;

	/**
	 * Rebuilt on every showUnitPicker call. onRadioButtonClickFrom and onRadioButtonClickTo
	 * iterate over it, so they work only on the buttons of the most recently built picker.
	 */
	RadioButton[] radioButtons;

	SharedPreferences palettePrefs;
	/**
	 * These are resource ids chosen by applyPaletteColors. They stay 0 until onResume runs
	 * loadPaletteColor, and applyThemeColors, the picker radio buttons and the dialog OK button
	 * all read them.
	 */
	int buttonDrawable = 0, buttonColor = 0, buttonVariantColor = 0, lightVariantColor = 0, lightButtonDrawable = 0,
			lightColor = 0, radioButtonDrawable = 0, spinnerImageDrawable = 0, paletteIndex = 0;

	/**
	 * Steps run in a fixed order. findViewById works only after setContentView, every later step
	 * touches the bound fields, and updateResult runs last so the result field matches the input
	 * before any key is pressed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.magnetic_unit_calculation_activity);

		// unit names received from the caller activity
		Intent intent = getIntent();
		// This is the only unit array taken from the caller. Its length sets how many rows the
		// picker builds, and its entries become the dialog titles.
		unitNames = intent.getStringArrayExtra("magnetic_units");

		// name abbreviations of the units stored in the resources
		unitAbbreviations = getResources().getStringArray(R.array.magnetic_array_abbr);

		// english names of the units stored in the resources
		englishUnitNames = getResources().getStringArray(R.array.magnetic_array_english);

		bindViews();

		// setting the root Roboto font
		applyRobotoTypeface();
		// setting the default text size of main user input window.
		defaultTextSize = fromEditText.getTextSize();
		// set the default from and to unit and their abbreviations.
		fromSpinnerText.setText(unitAbbreviations[0]);
		// Indexes 0 and 1 here must stay in step with the initial selectedFromIndex and
		// selectedToIndex. Otherwise the labels would name different units from the ones
		// convertValue uses.
		toSpinnerText.setText(unitAbbreviations[1]);
		// set the english unit names below the units
		// abbreviations
		englishFromSpinnerText.setText(englishUnitNames[0]);
		englishToSpinnerText.setText(englishUnitNames[1]);

		// set long click listener to back space button
		backSpaceButtonLayout.setOnLongClickListener(backSpaceLongClickListener);
		// programmatically disable the soft keyboard of edit text
		fromEditText.setInputType(InputType.TYPE_NULL);
		// set on click listeners to the from & to texts
		fromEditText.setOnClickListener(fromTextClickListener);
		// Both texts open the same listener class; only the tag string differs, and it uses the
		// same 'from' and 'to' values that the dialog methods compare case-insensitively.
		toText.setOnClickListener(toTextClickListener);

		fromEditText.addTextChangedListener(valueTextWatcher);

		// Fills the result field before any key is pressed, using whatever text the input field
		// holds at start.
		updateResult();

		AdManager.showBanner(getApplicationContext(), adsLayout);
		AdManager.showInterstitial(getApplicationContext());

	}

	/**
	 * Field initializers run during construction, before onCreate binds any view; onCreate only
	 * attaches these objects to their views.
	 */
	View.OnLongClickListener backSpaceLongClickListener = new ClearInputLongClickListener(this);

	View.OnClickListener fromTextClickListener = new TextExpansionClickListener(this, "from");

	View.OnClickListener toTextClickListener = new TextExpansionClickListener(this, "to");

	TextWatcher valueTextWatcher = new InputTextWatcher(this);

	// apply the row effect to each row of the number pad
	final void styleTopRowButtons() {
		// Each of the four row methods pairs the three keypad keys of one row with one side key.
		// The top row is 7, 8, 9 and backspace. onResume calls them after applyThemeColors has set
		// the backgrounds.
		ViewEffects.applyFirstRowEffect(this, sevenButtonLayout);
		ViewEffects.applyFirstRowEffect(this, eightButtonLayout);
		ViewEffects.applyFirstRowEffect(this, nineButtonLayout);
		ViewEffects.applyFirstRowEffect(this, backSpaceButtonLayout);
	}

	final void styleMiddleRowButtons() {

		ViewEffects.applySecondRowEffect(this, fourButtonLayout);
		ViewEffects.applySecondRowEffect(this, fiveButtonLayout);
		ViewEffects.applySecondRowEffect(this, sixButtonLayout);
		ViewEffects.applySecondRowEffect(this, swapButtonLayout);
	}

	final void styleLowerButtons() {

		ViewEffects.applyThirdRowEffect(this, oneButtonLayout);
		ViewEffects.applyThirdRowEffect(this, twoButtonLayout);
		ViewEffects.applyThirdRowEffect(this, threeButtonLayout);
		ViewEffects.applyThirdRowEffect(this, paletteButtonLayout);
	}

	final void styleBottomButtons() {
		ViewEffects.applyFourthRowEffect(this, dotButtonLayout);
		ViewEffects.applyFourthRowEffect(this, zeroButtonLayout);
		ViewEffects.applyFourthRowEffect(this, plusMinusButtonLayout);
		ViewEffects.applyFourthRowEffect(this, homeButtonLayout);
	}

	/**
	 * Builds a fresh dialog that lists every unit as "abbreviation - name", one inflated row per
	 * index, and checks the current unit for the given side. 'from' in any letter case means the
	 * from side, and any other value means the to side. Each radio button's view id is replaced by
	 * its index, which is how the radio click handlers recover the chosen unit.
	 */
	public void showUnitPicker(String whichUnit) {

		final Dialog d = new Dialog(this);
		d.setTitle(getResources().getString(R.string.select_a_unit));
		// retrieve common unit category layout present in
		// common_unit_category_layout.xml
		LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.common_unit_category_layout, null);
		ll.setOrientation(LinearLayout.VERTICAL);
		LinearLayout parentLL = (LinearLayout) ll.findViewById(R.id.parent_unit_category_linear_layout);
		LinearLayout[] innerLL = new LinearLayout[unitNames.length];
		TextView[] unitCategoryText = new TextView[unitNames.length];
		TextView[] unitCategoryBorderText = new TextView[unitNames.length];
		radioButtons = new RadioButton[unitNames.length];

		// For each item present in the unit category layout, set the unit's
		// name and the unit's abbreviation
		for (int i = 0; i < unitNames.length; i++) {
			innerLL[i] = (LinearLayout) getLayoutInflater().inflate(R.layout.unit_category_template_layout, null);
			unitCategoryText[i] = (TextView) innerLL[i].findViewById(R.id.template_unit_category_text_view);
			unitCategoryBorderText[i] = (TextView) innerLL[i].findViewById(R.id.template_unit_category_border_text);
			// Hides the separator under the final row only. With n units, rows 0 to n-2 keep their
			// border.
			if (i == unitNames.length - 1)
				unitCategoryBorderText[i].setVisibility(View.GONE);
			unitCategoryText[i].setText(unitAbbreviations[i] + " - " + unitNames[i]);
			unitCategoryText[i].setTypeface(typeface);
			radioButtons[i] = (RadioButton) innerLL[i].findViewById(R.id.template_unit_category_spinner);
			// Uses the palette's radio drawable chosen in onResume, so the picker matches the key
			// colors.
			radioButtons[i].setButtonDrawable(getResources().getDrawable(radioButtonDrawable));

			// After this, ids repeat across pickers but are unique within one, running from 0 to
			// length-1.
			radioButtons[i].setId(i);

		}

		// check the radio button of the unit currently selected
		for (int i = 0; i < unitNames.length; i++) {

			// Inside this loop the checked call targets the same button on every pass; only the
			// click listener changes per row.
			if (whichUnit.equalsIgnoreCase("from")) {
				radioButtons[selectedFromIndex].setChecked(true);
				radioButtons[i].setOnClickListener(new UnitRadioClickListener(this, "from", d));
			} else {
				radioButtons[selectedToIndex].setChecked(true);
				radioButtons[i].setOnClickListener(new UnitRadioClickListener(this, "to", d));
			}
			// apply the highlight color to the template unit category linear
			// layout
			if (Build.VERSION.SDK_INT < 16) {

				// Every row gets the same touch highlight drawable, whatever the palette.
				// setBackground exists only from API 16, hence the older call on earlier devices.
				innerLL[i].setBackgroundDrawable(
						getResources().getDrawable(R.drawable.touch_color_change_drawable));
			} else {
				innerLL[i].setBackground(
						getResources().getDrawable(R.drawable.touch_color_change_drawable));

			}
			// A tap anywhere on a row also selects its unit. The row listener is given the index i
			// and this dialog directly, not through the view id.
			innerLL[i].setOnClickListener(
					new UnitRowClickListener(this, whichUnit, i, d));
			parentLL.addView(innerLL[i]);
		}
		d.setContentView(ll);
		d.show();

	}

	/**
	 * Shows displayResult in a dialog. The title is the from unit's name for 'from' and the to
	 * unit's name for any other tag, 'incompatible' included. A null text is shown as an empty
	 * string.
	 */
	public void showTextDialog(String whichButton, String displayResult) {

		if (displayResult == null)
			displayResult = "";

		final Dialog e = new Dialog(this);
		if (whichButton.equalsIgnoreCase("from"))
			e.setTitle(unitNames[selectedFromIndex]);
		else
			e.setTitle(unitNames[selectedToIndex]);
		// retrieve the text expansion layout present in
		// common_unit_text_expansion_layout.xml
		LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.common_unit_text_expansion_layout, null);
		ll.setOrientation(LinearLayout.VERTICAL);
		Button okButton = (Button) ll.findViewById(R.id.unit_text_expansion_ok_button);
		TextView resultText = (TextView) ll.findViewById(R.id.unit_text_expansion_text_view);

		resultText.setText(displayResult);
		resultText.setTypeface(typeface);

		// getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
		// scaling it a second time.
		if (whichButton.equalsIgnoreCase("incompatible"))
			resultText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.main_screen_text_size));

		okButton.setTypeface(typeface);
		// The OK button takes the palette's main button drawable, with the same API 16 split used
		// in applyThemeColors.
		if (Build.VERSION.SDK_INT < 16) {
			okButton.setBackgroundDrawable(getResources().getDrawable(buttonDrawable));
		} else {
			okButton.setBackground(getResources().getDrawable(buttonDrawable));
		}

		// The dismiss listener is handed this dialog instance, not the activity's other dialogs.
		okButton.setOnClickListener(new DialogDismissListener(this, e));
		e.setContentView(ll);
		e.show();

	}

	// handles the input from the number pad
	public void buttonClickEventMagnetic(View view) {
		// Maps the tapped key's view id to a token, which is one digit, '.', 'plusMinus' or 'del'.
		// DigitInputHelper.applyKey builds the new text from the current text and that token. An
		// unmatched id leaves the text untouched but still moves the caret.
		switch (view.getId()) {
		case R.id.unit_seven_button_layout_magnetic:
			fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "7"));
			break;

		case R.id.unit_eight_button_layout_magnetic:
			fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "8"));
			break;

		case R.id.unit_nine_button_layout_magnetic:
			fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "9"));
			break;

		case R.id.unit_four_button_layout_magnetic:
			fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "4"));
			break;
		case R.id.unit_five_button_layout_magnetic:
			fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "5"));
			break;
		case R.id.unit_six_button_layout_magnetic:
			fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "6"));
			break;
		case R.id.unit_one_button_layout_magnetic:
			fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "1"));
			break;
		case R.id.unit_two_button_layout_magnetic:
			fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "2"));
			break;
		case R.id.unit_three_button_layout_magnetic:
			fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "3"));
			break;
		case R.id.unit_dot_button_layout_magnetic:
			fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "."));

			break;
		case R.id.unit_zero_button_layout_magnetic:
			fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "0"));
			break;
		case R.id.unit_plus_minus_button_layout_magnetic:
			fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "plusMinus"));
			break;
		case R.id.unit_back_space_button_layout_magnetic:
			fromEditText.setText(DigitInputHelper.applyKey(fromEditText.getText().toString(), "del"));

			break;
		}
		// Puts the caret after the last character whatever position setText left it at. For "12.5"
		// the selection becomes 4.
		fromEditText.setSelection(fromEditText.getText().length());
	}

	/**
	 * Maps paletteIndex 0 to 7 to one color family and sets all eight fields together, so
	 * drawables and colors never come from different families. Any other stored value, such as 9
	 * or -1, falls to the default branch, which repeats case 0.
	 */
	@SuppressWarnings("deprecation")
	private void applyPaletteColors() {
		switch (paletteIndex) {
		case 0:
			buttonDrawable = R.drawable.saffron_button_drawable;
			buttonColor = R.color.saffron;
			buttonVariantColor = R.color.saffron_variant;
			lightButtonDrawable = R.drawable.saffron_light_button_drawable;
			lightColor = R.color.saffron_light;
			lightVariantColor = R.color.saffron_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_saffron;
			spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
			break;

		case 1:
			buttonDrawable = R.drawable.green_button_drawable;
			buttonColor = R.color.green;
			buttonVariantColor = R.color.green_variant;
			lightButtonDrawable = R.drawable.green_light_button_drawable;
			lightColor = R.color.green_light;
			lightVariantColor = R.color.green_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_green;
			spinnerImageDrawable = R.drawable.green_border_spinner_image;
			break;

		case 2:
			buttonDrawable = R.drawable.gold_button_drawable;
			buttonColor = R.color.gold;
			buttonVariantColor = R.color.gold_variant;
			lightButtonDrawable = R.drawable.gold_light_button_drawable;
			lightColor = R.color.gold_light;
			lightVariantColor = R.color.gold_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_gold;
			spinnerImageDrawable = R.drawable.gold_border_spinner_image;
			break;

		case 3:
			buttonDrawable = R.drawable.blue_button_drawable;
			buttonColor = R.color.blue;
			buttonVariantColor = R.color.blue_variant;
			lightButtonDrawable = R.drawable.blue_light_button_drawable;
			lightColor = R.color.blue_light;
			lightVariantColor = R.color.blue_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_blue;
			spinnerImageDrawable = R.drawable.blue_border_spinner_image;
			break;

		case 4:
			buttonDrawable = R.drawable.red_button_drawable;
			buttonColor = R.color.red;
			buttonVariantColor = R.color.red_variant;
			lightButtonDrawable = R.drawable.red_light_button_drawable;
			lightColor = R.color.red_light;
			lightVariantColor = R.color.red_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_red;
			spinnerImageDrawable = R.drawable.red_border_spinner_image;
			break;

		case 5:
			buttonDrawable = R.drawable.light_green_button_drawable;
			buttonColor = R.color.light_green;
			buttonVariantColor = R.color.light_green_variant;
			lightButtonDrawable = R.drawable.light_green_light_button_drawable;
			lightColor = R.color.light_green_light;
			lightVariantColor = R.color.light_green_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_light_green;
			spinnerImageDrawable = R.drawable.light_green_border_spinner_image;
			break;

		case 6:
			buttonDrawable = R.drawable.brown_button_drawable;
			buttonColor = R.color.brown;
			buttonVariantColor = R.color.brown_variant;
			lightButtonDrawable = R.drawable.brown_light_button_drawable;
			lightColor = R.color.brown_light;
			lightVariantColor = R.color.brown_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_brown;
			spinnerImageDrawable = R.drawable.brown_border_spinner_image;
			break;

		case 7:
			buttonDrawable = R.drawable.light_blue_button_drawable;
			buttonColor = R.color.light_blue;
			buttonVariantColor = R.color.light_blue_variant;
			lightButtonDrawable = R.drawable.light_blue_light_button_drawable;
			lightColor = R.color.light_blue_light;
			lightVariantColor = R.color.light_blue_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_light_blue;
			spinnerImageDrawable = R.drawable.light_blue_border_spinner_image;
			break;

		default:
			buttonDrawable = R.drawable.saffron_button_drawable;
			buttonColor = R.color.saffron;
			buttonVariantColor = R.color.saffron_variant;
			lightButtonDrawable = R.drawable.saffron_light_button_drawable;
			lightColor = R.color.saffron_light;
			lightVariantColor = R.color.saffron_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_saffron;
			spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
		}
	}

	/**
	 * Equal indexes return the input unchanged. Otherwise the from index chooses the method and
	 * that method chooses the factor by the to index. A from index outside 0 to 11 leaves toInput
	 * as it was passed in. So does any exception thrown inside, which gives 0.000 when called from
	 * updateResult.
	 */
	private Double convertValue(Double fromInput, Double toInput) {
		// if both the units are equal, set the toInput as fromInput
		try {
			if (selectedFromIndex == selectedToIndex) {
				toInput = fromInput;
			} else {
				// Indexes 0 to 9 go to the from methods. Index 10 goes to fromVoltSeconds and 11 to
				// fromTeslaSquareMetres, so adding a unit means a new case here plus a new branch in every
				// method below.
				switch (selectedFromIndex) {
				case 0:
					toInput = fromMaxwells(fromInput);
					break;
				case 1:
					toInput = fromKilolines(fromInput);
					break;
				case 2:
					toInput = fromGaussSquareCentimetres(fromInput);
					break;
				case 3:
					toInput = fromLines(fromInput);
					break;
				case 4:
					toInput = fromMaxwellsInternational(fromInput);
					break;
				case 5:
					toInput = fromMegalines(fromInput);
					break;
				case 6:
					toInput = fromMicrowebers(fromInput);
					break;
				case 7:
					toInput = fromMilliwebers(fromInput);
					break;
				case 8:
					toInput = fromTeslaSquareCentimetres(fromInput);
					break;
				case 9:
					toInput = fromWebers(fromInput);
					break;
				case 10:
					toInput = fromVoltSeconds(fromInput);
					break;
				case 11:
					toInput = fromTeslaSquareMetres(fromInput);
					break;
				}

			}
		} catch (Exception ex) {

		}
		return toInput;
	}

	// updates the converted value in the to field
	public final void updateResult() {
		// The pattern "0.000" always prints three decimals and at least one integer digit, with no
		// grouping, and uses the default locale's decimal separator. For example, 1500 at index 0
		// to index 1 gives 1500 * 0.001 = 1.5, shown as 1.500. 2 at index 0 to index 9 gives
		// 2.0E-8, shown as 0.000.
		DecimalFormat df = new DecimalFormat("0.000");

		Double currentFrom = NumberInputParser.parseOrZero(fromEditText.getText().toString());

		// 0.0 is the value convertValue hands back when no branch assigns a result.
		Double currentTo = 0.0;

		currentTo = convertValue(currentFrom, currentTo);

		// modifies the TextView to show result
		toText.setText(df.format(currentTo));
	}

	/**
	 * Runs on first start and again on every return, for example after the palette screen.
	 * loadPaletteColor must come first because applyThemeColors reads the resource ids it sets.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadPaletteColor();
		applyThemeColors();
		styleTopRowButtons();
		styleMiddleRowButtons();
		styleLowerButtons();
		styleBottomButtons();
	}

	// applies the Roboto font to the texts of the screen
	private void applyRobotoTypeface() {
		// Loads the light Roboto face from assets once and applies it in bold to every label and
		// key text; the same object is reused by the picker and dialogs.
		typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		fromEditText.setTypeface(typeface, Typeface.BOLD);
		toText.setTypeface(typeface, Typeface.BOLD);
		fromLabelText.setTypeface(typeface, Typeface.BOLD);
		toLabelText.setTypeface(typeface, Typeface.BOLD);
		fromSpinnerText.setTypeface(typeface, Typeface.BOLD);
		toSpinnerText.setTypeface(typeface, Typeface.BOLD);
		englishFromSpinnerText.setTypeface(typeface, Typeface.BOLD);
		englishToSpinnerText.setTypeface(typeface, Typeface.BOLD);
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

	private void bindViews() {
		// Looks up every view by its magnetic-screen id. It must run after setContentView, because
		// findViewById searches the inflated layout, and before anything reads these fields.
		fromEditText = (EditText) findViewById(R.id.unit_from_text_view_magnetic);
		toText = (TextView) findViewById(R.id.unit_to_text_view_magnetic);
		fromLabelText = (TextView) findViewById(R.id.unit_from_label_text_view_magnetic);
		toLabelText = (TextView) findViewById(R.id.unit_to_label_text_view_magnetic);
		fromToMarginText = (TextView) findViewById(R.id.unit_from_to_margin_text_view_magnetic);
		fromSpinnerText = (TextView) findViewById(R.id.unit_from_spinner_text_view_magnetic);
		toSpinnerText = (TextView) findViewById(R.id.unit_to_spinner_text_view_magnetic);
		sevenButtonText = (TextView) findViewById(R.id.unit_seven_text_view_magnetic);
		eightButtonText = (TextView) findViewById(R.id.unit_eight_text_view_magnetic);
		nineButtonText = (TextView) findViewById(R.id.unit_nine_text_view_magnetic);
		fourButtonText = (TextView) findViewById(R.id.unit_four_text_view_magnetic);
		fiveButtonText = (TextView) findViewById(R.id.unit_five_text_view_magnetic);
		sixButtonText = (TextView) findViewById(R.id.unit_six_text_view_magnetic);
		oneButtonText = (TextView) findViewById(R.id.unit_one_text_view_magnetic);
		twoButtonText = (TextView) findViewById(R.id.unit_two_text_view_magnetic);
		threeButtonText = (TextView) findViewById(R.id.unit_three_text_view_magnetic);
		dotButtonText = (TextView) findViewById(R.id.unit_dot_text_view_magnetic);
		zeroButtonText = (TextView) findViewById(R.id.unit_zero_text_view_magnetic);
		plusMinusButtonText = (TextView) findViewById(R.id.unit_plus_minus_text_view_magnetic);

		englishFromSpinnerText = (TextView) findViewById(R.id.unit_from_spinner_text_view_english_magnetic);
		englishToSpinnerText = (TextView) findViewById(R.id.unit_to_spinner_text_view_english_magnetic);

		oneButtonLayout = (LinearLayout) findViewById(R.id.unit_one_button_layout_magnetic);
		twoButtonLayout = (LinearLayout) findViewById(R.id.unit_two_button_layout_magnetic);
		threeButtonLayout = (LinearLayout) findViewById(R.id.unit_three_button_layout_magnetic);
		fourButtonLayout = (LinearLayout) findViewById(R.id.unit_four_button_layout_magnetic);
		fiveButtonLayout = (LinearLayout) findViewById(R.id.unit_five_button_layout_magnetic);
		sixButtonLayout = (LinearLayout) findViewById(R.id.unit_six_button_layout_magnetic);
		sevenButtonLayout = (LinearLayout) findViewById(R.id.unit_seven_button_layout_magnetic);
		eightButtonLayout = (LinearLayout) findViewById(R.id.unit_eight_button_layout_magnetic);
		nineButtonLayout = (LinearLayout) findViewById(R.id.unit_nine_button_layout_magnetic);
		zeroButtonLayout = (LinearLayout) findViewById(R.id.unit_zero_button_layout_magnetic);
		dotButtonLayout = (LinearLayout) findViewById(R.id.unit_dot_button_layout_magnetic);
		backSpaceButtonLayout = (LinearLayout) findViewById(R.id.unit_back_space_button_layout_magnetic);
		swapButtonLayout = (LinearLayout) findViewById(R.id.unit_swap_button_layout_magnetic);
		homeButtonLayout = (LinearLayout) findViewById(R.id.unit_home_button_layout_magnetic);
		paletteButtonLayout = (LinearLayout) findViewById(R.id.unit_palette_button_layout_magnetic);
		plusMinusButtonLayout = (LinearLayout) findViewById(R.id.unit_plus_minus_button_layout_magnetic);

		mainButtonsLayout = (LinearLayout) findViewById(R.id.unit_main_buttons_magnetic);
		sideButtonsLayout = (LinearLayout) findViewById(R.id.unit_side_buttons_magnetic);

		fromLayout = (LinearLayout) findViewById(R.id.unit_from_layout_view_magnetic);
		toLayout = (LinearLayout) findViewById(R.id.unit_to_layout_view_magnetic);

		toSpinnerImage = (ImageView) findViewById(R.id.unit_to_spinner_image_view_magnetic);

		adsLayout = (LinearLayout) findViewById(R.id.unit_magnetic_ads_layout);

	}

	private void loadPaletteColor() {
		// Reads the stored palette position from private preferences, or 0 when none has been
		// saved, then turns it into resource ids.
		palettePrefs = getSharedPreferences("paletteColorDetails", MODE_PRIVATE);
		paletteIndex = palettePrefs.getInt("palette_image_color", 0);
		applyPaletteColors();

	}

	public void homeClickEventMagnetic(View view) {
		// Closes this screen and returns to whatever started it.
		finish();
	}

	public void invoke_unit_spinner_magnetic(View view) {
		// Opens the picker for the side whose layout was tapped; any other id does nothing.
		switch (view.getId()) {
		// if the user clicks the from spinner
		case R.id.unit_from_layout_view_magnetic:
			showUnitPicker("from");
			break;
		case R.id.unit_to_layout_view_magnetic:
			showUnitPicker("to");
			break;
		default:
			break;
		}

	}

	public void onRadioButtonClickFrom(View view) {
		// The view id is the unit index assigned in showUnitPicker. Only the from labels and the
		// check marks change here.
		selectedFromIndex = ((RadioButton) view).getId();

		fromSpinnerText.setText(unitAbbreviations[selectedFromIndex]);
		englishFromSpinnerText.setText(englishUnitNames[selectedFromIndex]);
		// Leaves exactly the chosen button checked among those of the last built picker.
		for (int i = 0; i < unitNames.length; i++) {
			if (i == selectedFromIndex) {
				radioButtons[i].setChecked(true);
			} else
				radioButtons[i].setChecked(false);
		}

	}

	public void onRadioButtonClickTo(View view) {
		// Mirrors onRadioButtonClickFrom for the to side, with the same reliance on the id being
		// the unit index.
		selectedToIndex = ((RadioButton) view).getId();
		toSpinnerText.setText(unitAbbreviations[selectedToIndex]);
		englishToSpinnerText.setText(englishUnitNames[selectedToIndex]);
		for (int i = 0; i < unitNames.length; i++) {
			if (i == selectedToIndex) {
				radioButtons[i].setChecked(true);
			} else
				radioButtons[i].setChecked(false);
		}

	}

	/**
	 * Digit, dot and sign keys take the main palette drawable, and the four side keys take the
	 * light one. The to-side texts and spinner image take the main color, while the from side
	 * keeps its layout colors. Each view gets its own getDrawable call.
	 */
	@SuppressWarnings("deprecation")
	private void applyThemeColors() {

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

		// The variant colors tint the containers behind the main and side key groups.
		mainButtonsLayout.setBackgroundColor(getResources().getColor(buttonVariantColor));
		sideButtonsLayout.setBackgroundColor(getResources().getColor(lightVariantColor));

		// The ad strip is tinted only in portrait; in landscape it keeps its layout background.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			adsLayout.setBackgroundColor(getResources().getColor(lightVariantColor));
		}

		toSpinnerImage.setImageResource(spinnerImageDrawable);

		toLabelText.setTextColor(getResources().getColor(buttonColor));

		toText.setTextColor(getResources().getColor(buttonColor));

		englishToSpinnerText.setTextColor(getResources().getColor(buttonColor));
		toSpinnerText.setTextColor(getResources().getColor(buttonColor));

	}

	/**
	 * Opens the palette screen. Because onResume rereads the preference, a palette stored there
	 * shows when this screen comes back.
	 */
	public void paletteClickEventMagnetic(View view) {

		startActivity(new Intent(getApplicationContext(), UnitColorChangeActivity.class));

	}

	public void swapClickEventMagnetic(View view) {
		// Labels are written from the old indexes first; the indexes are swapped afterwards
		// through a temporary.
		fromSpinnerText.setText(unitAbbreviations[selectedToIndex]);
		englishFromSpinnerText.setText(englishUnitNames[selectedToIndex]);
		toSpinnerText.setText(unitAbbreviations[selectedFromIndex]);
		englishToSpinnerText.setText(englishUnitNames[selectedFromIndex]);
		ViewEffects.applySwapEffect(this, fromSpinnerText);
		ViewEffects.applySwapEffect(this, toSpinnerText);
		ViewEffects.applySwapEffect(this, englishFromSpinnerText);
		ViewEffects.applySwapEffect(this, englishToSpinnerText);
		// For example, from 0 to 9 becomes from 9 to 0. The input text stays the same, so an input
		// of 3 is then read as index 9 and shows 3 * 100000000 = 300000000.000.
		int swapUnit = selectedToIndex;
		selectedToIndex = selectedFromIndex;
		selectedFromIndex = swapUnit;

		// recompute the result for the swapped units
		updateResult();

	}

	/*
	 * methods to convert between different units of magnetic field strength;
	 * each one multiplies the input by the factor of the selected to unit
	 */

	// converts from the unit at index 0
	private Double fromMaxwells(Double fromInput) {
		// Indexes 2 and 3 use 1.0, so they convert one to one with index 0, and indexes 9, 10 and
		// 11 share 1.0E-8. A to index of 0 matches no branch and the input comes back unchanged,
		// but convertValue handles equal indexes before calling. Example: 50 to index 8 gives 50 *
		// 1.0E-4 = 0.005.
		if (selectedToIndex == 1) {
			fromInput *= 0.001;
		} else if (selectedToIndex == 2) {
			fromInput *= 1.0;
		} else if (selectedToIndex == 3)
			fromInput *= 1.0;
		else if (selectedToIndex == 4) {
			// Index 4 is not a power-of-ten step from the others. The factors in fromMaxwellsInternational
			// are the reciprocals of this one: 0.999669109525 * 1.0003309999997472 is about 1.0.
			fromInput *= 0.999669109525;
		}

		else if (selectedToIndex == 5) {
			fromInput *= 1.0E-6;
		} else if (selectedToIndex == 6) {
			fromInput *= 0.01;
		} else if (selectedToIndex == 7) {
			fromInput *= 1.0E-5;
		}

		else if (selectedToIndex == 8) {
			fromInput *= 1.0E-4;
		} else if (selectedToIndex == 9) {
			fromInput *= 1.0E-8;
		} else if (selectedToIndex == 10) {
			fromInput *= 1.0E-8;
		} else if (selectedToIndex == 11) {
			fromInput *= 1.0E-8;
		}

		return fromInput;
	}

	// converts from the unit at index 1
	private Double fromKilolines(Double fromInput) {
		// The inverses of fromMaxwells's factors. For example, 2 to index 0 gives 2 * 1000 =
		// 2000, and 2 to index 9 gives 2 * 1.0E-5 = 0.00002.
		if (selectedToIndex == 0) {
			// Index 4 uses 999.669109525, the index-4 factor of fromMaxwells scaled by 1000.
			fromInput *= 1000.0;
		} else if (selectedToIndex == 2) {
			fromInput *= 1000.0;
		} else if (selectedToIndex == 3)
			fromInput *= 1000.0;
		else if (selectedToIndex == 4) {
			fromInput *= 999.669109525;
		}

		else if (selectedToIndex == 5) {
			fromInput *= 0.001;
		} else if (selectedToIndex == 6) {
			fromInput *= 10.0;
		} else if (selectedToIndex == 7) {
			fromInput *= 0.01;
		}

		else if (selectedToIndex == 8) {
			fromInput *= 0.1;
		} else if (selectedToIndex == 9) {
			fromInput *= 1.0E-5;
		} else if (selectedToIndex == 10) {
			fromInput *= 1.0E-5;
		} else if (selectedToIndex == 11) {
			fromInput *= 1.0E-5;
		}


		return fromInput;
	}

	// converts from the unit at index 2
	private Double fromGaussSquareCentimetres(Double fromInput) {
		// Uses the same factors as fromMaxwells, with 1.0 toward index 0, so indexes 0, 2 and 3
		// convert one to one among themselves. Example: 7 to index 6 gives 7 * 0.01 = 0.07, shown
		// as 0.070.
		if (selectedToIndex == 0) {
			fromInput *= 1.0;
		} else if (selectedToIndex == 1) {
			fromInput *= 0.001;
		} else if (selectedToIndex == 3)
			fromInput *= 1.0;
		else if (selectedToIndex == 4) {
			fromInput *= 0.999669109525;
		}

		else if (selectedToIndex == 5) {
			fromInput *= 1.0E-6;
		} else if (selectedToIndex == 6) {
			fromInput *= 0.01;
		} else if (selectedToIndex == 7) {
			fromInput *= 1.0E-5;
		}

		else if (selectedToIndex == 8) {
			fromInput *= 1.0E-4;
		} else if (selectedToIndex == 9) {
			fromInput *= 1.0E-8;
		} else if (selectedToIndex == 10) {
			fromInput *= 1.0E-8;
		} else if (selectedToIndex == 11) {
			fromInput *= 1.0E-8;
		}

		return fromInput;
	}

	// converts from the unit at index 3
	private Double fromLines(Double fromInput) {
		// Mirrors fromGaussSquareCentimetres, with 1.0 toward index 2 in place of index 3.
		// Example: 120000 to index 1 gives 120000 * 0.001 = 120.000.
		if (selectedToIndex == 0) {
			fromInput *= 1.0;
		} else if (selectedToIndex == 1) {
			fromInput *= 0.001;
		} else if (selectedToIndex == 2)
			fromInput *= 1.0;
		else if (selectedToIndex == 4) {
			fromInput *= 0.999669109525;
		}

		else if (selectedToIndex == 5) {
			fromInput *= 1.0E-6;
		} else if (selectedToIndex == 6) {
			fromInput *= 0.01;
		} else if (selectedToIndex == 7) {
			fromInput *= 1.0E-5;
		}

		else if (selectedToIndex == 8) {
			fromInput *= 1.0E-4;
		} else if (selectedToIndex == 9) {
			fromInput *= 1.0E-8;
		} else if (selectedToIndex == 10) {
			fromInput *= 1.0E-8;
		} else if (selectedToIndex == 11) {
			fromInput *= 1.0E-8;
		}

		return fromInput;
	}

	// converts from the unit at index 4
	private Double fromMaxwellsInternational(Double fromInput) {
		// Each factor is 1.0003309999997472 times the matching fromMaxwells factor; for example,
		// index 1 is 0.001 times that value. Example: 1000 to index 0 gives 1000.331.
		if (selectedToIndex == 0) {
			fromInput *= 1.0003309999997472;
		} else if (selectedToIndex == 1) {
			fromInput *= 0.001000330999999747;
		} else if (selectedToIndex == 2)
			fromInput *= 1.0003309999997472;
		else if (selectedToIndex == 3)
			fromInput *= 1.0003309999997472;
		else if (selectedToIndex == 5) {
			fromInput *= 1.0003309999997471E-6;
		}

		else if (selectedToIndex == 6) {
			fromInput *= 0.010003309999997472;
		} else if (selectedToIndex == 7) {
			fromInput *= 1.0003309999997473E-5;
		}

		else if (selectedToIndex == 8) {
			fromInput *= 0.00010003309999997471;
		} else if (selectedToIndex == 9) {
			fromInput *= 1.0003309999997472E-8;
		} else if (selectedToIndex == 10) {
			fromInput *= 1.0003309999997472E-8;
		} else if (selectedToIndex == 11) {
			fromInput *= 1.0003309999997472E-8;
		}

		return fromInput;
	}

	// converts from the unit at index 5
	private Double fromMegalines(Double fromInput) {
		// Each factor is the fromMaxwells factor times 1.0E6. Index 9 becomes 1.0E-8 * 1.0E6 =
		// 0.01, so 0.5 converts to 0.005.
		if (selectedToIndex == 0) {
			fromInput *= 1.0E6;
		} else if (selectedToIndex == 1) {
			fromInput *= 1000.0;
		} else if (selectedToIndex == 2)
			fromInput *= 1.0E6;
		else if (selectedToIndex == 3)
			fromInput *= 1.0E6;
		else if (selectedToIndex == 4) {
			fromInput *= 999669.109525;
		}

		else if (selectedToIndex == 6) {
			fromInput *= 10000.0;
		} else if (selectedToIndex == 7) {
			fromInput *= 10.0;
		} else if (selectedToIndex == 8) {
			fromInput *= 100.0;
		}

		else if (selectedToIndex == 9) {
			fromInput *= 0.01;
		} else if (selectedToIndex == 10) {
			fromInput *= 0.01;
		} else if (selectedToIndex == 11) {
			fromInput *= 0.01;
		}


		return fromInput;
	}

	// converts from the unit at index 6
	private Double fromMicrowebers(Double fromInput) {
		// Each factor is the fromMaxwells factor times 100: index 0 is 100.0 and index 9 is
		// 1.0E-6. The index-5 factor 9.999999999999999E-5 lies just below 1.0E-4, yet 250 to index
		// 5 still prints 0.025.
		if (selectedToIndex == 0) {
			fromInput *= 100.0;
		} else if (selectedToIndex == 1) {
			fromInput *= 0.1;
		} else if (selectedToIndex == 2)
			fromInput *= 100.0;
		else if (selectedToIndex == 3)
			fromInput *= 100.0;
		else if (selectedToIndex == 4) {
			fromInput *= 99.9669109525;
		}

		else if (selectedToIndex == 5) {
			fromInput *= 9.999999999999999E-5;
		} else if (selectedToIndex == 7) {
			fromInput *= 0.001;
		}

		else if (selectedToIndex == 8) {
			fromInput *= 0.01;
		} else if (selectedToIndex == 9) {
			fromInput *= 1.0E-6;
		} else if (selectedToIndex == 10) {
			fromInput *= 1.0E-6;
		} else if (selectedToIndex == 11) {
			fromInput *= 1.0E-6;
		}


		return fromInput;
	}

	// converts from the unit at index 7
	private Double fromMilliwebers(Double fromInput) {
		// Each factor is the fromMaxwells factor times 100000: index 0 is 100000.0 and index 9 is
		// 1.0E-3. So 3 to index 9 prints 0.003.
		if (selectedToIndex == 0) {
			fromInput *= 100000.0;
		} else if (selectedToIndex == 1) {
			fromInput *= 100.0;
		} else if (selectedToIndex == 2)
			fromInput *= 100000.0;
		else if (selectedToIndex == 3)
			fromInput *= 100000.0;
		else if (selectedToIndex == 4) {
			fromInput *= 99966.9109525;
		}

		else if (selectedToIndex == 5) {
			fromInput *= 0.09999999999999999;
		} else if (selectedToIndex == 6) {
			fromInput *= 1000.0;
		}

		else if (selectedToIndex == 8) {
			fromInput *= 10.0;
		} else if (selectedToIndex == 9) {
			fromInput *= 1.0E-3;
		} else if (selectedToIndex == 10) {
			fromInput *= 1.0E-3;
		} else if (selectedToIndex == 11) {
			fromInput *= 1.0E-3;
		}

		return fromInput;
	}

	// converts from the unit at index 8
	private Double fromTeslaSquareCentimetres(Double fromInput) {
		// Each factor is the fromMaxwells factor times 10000. Example: 2 to index 7 gives 2 * 0.1
		// = 0.2, shown as 0.200.
		if (selectedToIndex == 0) {
			fromInput *= 10000.0;
		} else if (selectedToIndex == 1) {
			fromInput *= 10.0;
		} else if (selectedToIndex == 2)
			fromInput *= 10000.0;
		else if (selectedToIndex == 3)
			fromInput *= 10000.0;
		else if (selectedToIndex == 4) {
			fromInput *= 9996.69109525;
		}

		else if (selectedToIndex == 5) {
			fromInput *= 0.009999999999999998;
		} else if (selectedToIndex == 6) {
			fromInput *= 100.0;
		}

		else if (selectedToIndex == 7) {
			fromInput *= 0.1;
		} else if (selectedToIndex == 9) {
			fromInput *= 9.999999999999999E-5;
		} else if (selectedToIndex == 10) {
			fromInput *= 9.999999999999999E-5;
		} else if (selectedToIndex == 11) {
			fromInput *= 9.999999999999999E-5;
		}

		return fromInput;
	}

	// converts from the unit at index 9
	private Double fromWebers(Double fromInput) {
		// Each factor is the fromMaxwells factor times 1.0E8, with indexes 10 and 11 at 1.0. Some
		// factors are int literals such as 100000; the compound assignment unboxes the Double and
		// widens the int, so the result equals the double form. Example: 0.002 to index 1 gives
		// 200.000.
		if (selectedToIndex == 0) {
			fromInput *= 100000000.0;
		} else if (selectedToIndex == 1) {
			fromInput *= 100000;
		} else if (selectedToIndex == 2)
			fromInput *= 100000000;
		else if (selectedToIndex == 3)
			fromInput *= 100000000;
		else if (selectedToIndex == 4) {
			fromInput *= 99966910.9525;
		}

		else if (selectedToIndex == 5) {
			fromInput *= 100.0;
		} else if (selectedToIndex == 6) {
			fromInput *= 1000000.0;
		}

		else if (selectedToIndex == 7) {
			fromInput *= 1000.0;
		} else if (selectedToIndex == 8) {
			fromInput *= 10000.0;
		} else if (selectedToIndex == 10) {
			fromInput *= 1.0;
		} else if (selectedToIndex == 11) {
			fromInput *= 1.0;
		}

		return fromInput;
	}

	// converts from the unit at index 11
	private Double fromTeslaSquareMetres(Double fromInput) {
		// Reached only for from index 11. Its factors match fromWebers and fromVoltSeconds,
		// except that the branch for the from unit itself is left out.
		if (selectedToIndex == 0) {
			// Example: 1.5 to index 6 gives 1.5 * 1000000.0 = 1500000.000.
			fromInput *= 100000000;
		}

		else if (selectedToIndex == 1) {
			fromInput *= 100000;
		}

		else if (selectedToIndex == 2) {
			fromInput *= 100000000;
		}

		else if (selectedToIndex == 3)
			fromInput *= 100000000;
		else if (selectedToIndex == 4) {
			fromInput *= 99966910.9525;
		}

		else if (selectedToIndex == 5) {
			fromInput *= 100.0;
		} else if (selectedToIndex == 6) {
			fromInput *= 1000000.0;
		}

		else if (selectedToIndex == 7) {
			fromInput *= 1000.0;
		} else if (selectedToIndex == 8) {
			fromInput *= 10000.0;
		} else if (selectedToIndex == 9) {
			fromInput *= 1.0;
		} else if (selectedToIndex == 10) {
			fromInput *= 1.0;
		}


		return fromInput;
	}

	// converts from the unit at index 10
	private Double fromVoltSeconds(Double fromInput) {
		// Reached only for from index 10. It has the same factors as fromTeslaSquareMetres, with index 11
		// instead of index 10 mapping to 1.0.
		if (selectedToIndex == 0) {
			// Example: 0.25 to index 8 gives 0.25 * 10000.0 = 2500.000.
			fromInput *= 100000000;
		}

		else if (selectedToIndex == 1) {
			fromInput *= 100000;
		}

		else if (selectedToIndex == 2) {
			fromInput *= 100000000;
		}

		else if (selectedToIndex == 3)
			fromInput *= 100000000;
		else if (selectedToIndex == 4) {
			fromInput *= 99966910.9525;
		}

		else if (selectedToIndex == 5) {
			fromInput *= 100.0;
		} else if (selectedToIndex == 6) {
			fromInput *= 1000000.0;
		}

		else if (selectedToIndex == 7) {
			fromInput *= 1000.0;
		} else if (selectedToIndex == 8) {
			fromInput *= 10000.0;
		} else if (selectedToIndex == 9) {
			fromInput *= 1.0;
		} else if (selectedToIndex == 11) {
			fromInput *= 1.0;
		}

		return fromInput;
	}

	/**
	 * Returns the live input view, not a copy, through the KeypadConverter type. Text set on it
	 * fires the watcher added in onCreate, just as keypad input does.
	 */
	@Override
	public EditText getInputField() {
		return fromEditText;
	}
}
