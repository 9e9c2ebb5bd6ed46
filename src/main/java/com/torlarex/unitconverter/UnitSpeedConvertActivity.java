/*
 * Converts a speed typed on an on-screen keypad from one of nine indexed units to another and
 * shows the result with three decimals, on a screen whose colours follow a stored palette choice.
 * onCreate reads the unit names, binds the views and wires the listeners, while onResume re-reads
 * the palette and recolours the keypad each time the screen comes back. The fields fromIndex and
 * toIndex are the shared state: the unit picker, the radio handlers and the swap button change
 * them, and updateResult reads them through convertUnits. convertUnits dispatches on fromIndex to
 * a per-unit method, which scales the value by a factor chosen by toIndex. showUnitPicker must run
 * before the radio handlers, because it creates the categoryRadios array they walk.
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
 * Implements KeypadConverter and UnitPicker; the helper listener objects created further down
 * receive this activity as their first constructor argument.
 */
public class UnitSpeedConvertActivity extends Activity implements KeypadConverter, UnitPicker {

	/*
	 * Unit types to be displayed in the option dialog for selecting the unit
	 * from the dropdown list.
	 */
	String[] speedUnitNames;
	/**
	 * Abbreviation for each unit index, shown on the from and to labels and at the start of each
	 * picker row, so it must line up index for index with speedUnitNames.
	 */
	String[] speedUnitAbbreviations;
	/**
	 * Longer label for each unit index, shown under the abbreviations and read with the same
	 * fromIndex and toIndex.
	 */
	String[] speedUnitEnglishNames;

	/**
	 * Loaded once in applyTypeface and reused for the picker rows and the text dialogs, so those
	 * dialogs get this font only once onCreate has run.
	 */
	Typeface typeface;

	/*
	 * Text size of the from input, read when the activity is created.
	 */
	float defaultTextSize = 0;

	/*
	 * Default value of the from and to indexes of the radio buttons.
	 */
	int fromIndex = 0, toIndex = 1;

	/*
	 * Default integer resource IDs when the activity is launched. These will be
	 * modified according to the color palette chosen by the user.
	 */
	int buttonDrawable = 0, accentColor = 0, mainColor = 0, sideColor = 0,
			lightButtonDrawable = 0, lightColor = 0, radioDrawable = 0,
			spinnerImageDrawable = 0;

	/*
	 * Palette index read from the shared preferences file. Default color index
	 * is 0 which is the color saffron.
	 */
	int paletteColorIndex = 0;

	/*
	 * Radio button declaration
	 */
	RadioButton categoryRadios[];

	/*
	 * Layout declaration
	 */
	LinearLayout oneButtonLayout, twoButtonLayout, threeButtonLayout,
			fourButtonLayout, fiveButtonLayout, sixButtonLayout,
			sevenButtonLayout, eightButtonLayout, nineButtonLayout,
			zeroButtonLayout, dotButtonLayout, swapButtonLayout,
			backSpaceButtonLayout, plusMinusButtonLayout, paletteButtonLayout,
			homeButtonLayout, fromLayout, toLayout, mainButtonsLayout,
			sideButtonsLayout, adsLayout;

	/**
	 * Keypad digit labels plus the unit labels of the from and to rows; the unit labels are
	 * rewritten whenever fromIndex or toIndex changes.
	 */
	TextView fromUnitText, toUnitText, sevenText, eightText, nineText,
			fourText, fiveText, sixText, oneText, twoText, threeText, dotText,
			zeroText, plusMinusText, fromEnglishText, toEnglishText;

	/**
	 * toResultView holds the formatted conversion and takes the accent colour; fromToMarginText
	 * gets the main button drawable as its background.
	 */
	TextView fromLabel, toLabel, fromToMarginText, toResultView;

	/**
	 * Holds the typed value; its soft keyboard is turned off in onCreate, so text arrives through
	 * setText calls such as those in buttonClickEventSpeed.
	 */
	EditText fromInput;

	/**
	 * Kept from the last loadPalette call and reopened on every onResume.
	 */
	SharedPreferences palettePrefs;

	/**
	 * Arrow image beside the to unit; its drawable follows the palette.
	 */
	ImageView toSpinnerImage;

	/**
	 * Sets the content view, binds the views and sets up the listeners and
	 * ads.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before bindViews looks up views, and bindViews must run before
		// applyTypeface and every later step that touches a view.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speed_unit_calculation_activity);
		// Unit names come from the launching intent, while abbreviations and English names come
		// from resources; all three are read by the same index, and the intent array sets how many
		// rows the picker shows.
		speedUnitNames = (String[]) getIntent().getStringArrayExtra(
				"speed_units");
		speedUnitAbbreviations = getResources().getStringArray(
				R.array.speed_array_abbr);
		speedUnitEnglishNames = getResources().getStringArray(
				R.array.speed_array_english);
		bindViews();
		applyTypeface();
		// Captured in pixels, since getTextSize reports pixels, once the field is bound and
		// styled.
		defaultTextSize = fromInput.getTextSize();
		// Labels start at indexes 0 and 1 to match the starting values of fromIndex and toIndex.
		fromUnitText.setText(speedUnitAbbreviations[0]);
		toUnitText.setText(speedUnitAbbreviations[1]);
		fromEnglishText.setText(speedUnitEnglishNames[0]);
		toEnglishText.setText(speedUnitEnglishNames[1]);
		// A long press on backspace goes to a separate listener; a short press still goes through
		// buttonClickEventSpeed.
		backSpaceButtonLayout
				.setOnLongClickListener(backSpaceLongClickListener);
		// TYPE_NULL keeps the soft keyboard from opening on this field, so values come from the
		// on-screen keypad.
		fromInput.setInputType(InputType.TYPE_NULL);
		// Tapping the input or the result goes to a text expansion listener told "from" or "to"
		// respectively.
		fromInput.setOnClickListener(fromClickListener);
		toResultView.setOnClickListener(toClickListener);
		// The watcher is attached only after every view it is given access to through this
		// activity has been bound.
		fromInput.addTextChangedListener(inputWatcher);
		// Computes the result once for the starting text, so the to side is filled before any key
		// is pressed.
		updateResult();
		// The ad calls receive the application context rather than the activity; the banner is
		// placed in adsLayout.
		AdManager.showBanner(getApplicationContext(), adsLayout);
		AdManager.showInterstitial(getApplicationContext());
	}

	/**
	 * onClickEvent defined for unit_seven_button_layout_speed,
	 * unit_eight_button_layout_speed, unit_nine_button_layout_speed,
	 * unit_four_button_layout_speed, unit_five_button_layout_speed,
	 * unit_six_button_layout_speed, unit_zero_button_layout_speed,
	 * unit_one_button_layout_speed, unit_two_button_layout_speed,
	 * unit_three_button_layout_speed, unit_plus_minus_button_layout_speed,
	 * unit_dot_button_layout_speed and unit_back_space_button_layout_speed.
	 *
	 * @param v
	 */
	public void buttonClickEventSpeed(View v) {
		// Each keypad id maps to one key token, which is passed to DigitInputHelper.applyKey with
		// the current text. Digits and "." are passed as themselves, and the sign and backspace
		// keys are passed as "plusMinus" and "del". The returned string replaces the whole field.
		// An id not listed changes no text.
		switch (v.getId()) {
		case R.id.unit_seven_button_layout_speed:
			fromInput.setText(DigitInputHelper.applyKey(fromInput.getText()
					.toString(), "7"));
			break;
		case R.id.unit_eight_button_layout_speed:
			fromInput.setText(DigitInputHelper.applyKey(fromInput.getText()
					.toString(), "8"));
			break;
		case R.id.unit_nine_button_layout_speed:
			fromInput.setText(DigitInputHelper.applyKey(fromInput.getText()
					.toString(), "9"));
			break;
		case R.id.unit_four_button_layout_speed:
			fromInput.setText(DigitInputHelper.applyKey(fromInput.getText()
					.toString(), "4"));
			break;
		case R.id.unit_five_button_layout_speed:
			fromInput.setText(DigitInputHelper.applyKey(fromInput.getText()
					.toString(), "5"));
			break;
		case R.id.unit_six_button_layout_speed:
			fromInput.setText(DigitInputHelper.applyKey(fromInput.getText()
					.toString(), "6"));
			break;
		case R.id.unit_one_button_layout_speed:
			fromInput.setText(DigitInputHelper.applyKey(fromInput.getText()
					.toString(), "1"));
			break;
		case R.id.unit_two_button_layout_speed:
			fromInput.setText(DigitInputHelper.applyKey(fromInput.getText()
					.toString(), "2"));
			break;
		case R.id.unit_three_button_layout_speed:
			fromInput.setText(DigitInputHelper.applyKey(fromInput.getText()
					.toString(), "3"));
			break;
		case R.id.unit_dot_button_layout_speed:
			fromInput.setText(DigitInputHelper.applyKey(fromInput.getText()
					.toString(), "."));
			break;
		case R.id.unit_zero_button_layout_speed:
			fromInput.setText(DigitInputHelper.applyKey(fromInput.getText()
					.toString(), "0"));
			break;
		case R.id.unit_plus_minus_button_layout_speed:
			fromInput.setText(DigitInputHelper.applyKey(fromInput.getText()
					.toString(), "plusMinus"));
			break;
		case R.id.unit_back_space_button_layout_speed:
			fromInput.setText(DigitInputHelper.applyKey(fromInput.getText()
					.toString(), "del"));
			break;
		}
		// setText leaves the cursor at the start, so it is moved after the last character; an id
		// with no case still reaches this line.
		fromInput.setSelection(fromInput.getText().length());
	}

	/**
	 * onClickEvent defined for unit_home_button_layout_speed.
	 *
	 * @param v
	 */
	public void homeClickEventSpeed(View v) {
		// Closes this screen and returns to whichever activity is beneath it.
		finish();
	}

	/**
	 * onClickEvent defined for unit_to_layout_view_speed and
	 * unit_from_layout_view_speed linear layouts. This calls the
	 * showUnitPicker() function for the from and to units.
	 *
	 * @param v
	 */
	public void invoke_unit_spinner_speed(View v) {
		// Only the from and to row layouts are handled; a click from any other view opens no
		// dialog.
		switch (v.getId()) {
		case R.id.unit_from_layout_view_speed:
			showUnitPicker("from");
			break;
		case R.id.unit_to_layout_view_speed:
			showUnitPicker("to");
			break;
		}
	}

	/**
	 * Custom onClickEvent defined for the radio buttons for selecting the from
	 * unit.
	 *
	 * @param v
	 */
	public void onRadioButtonClickFrom(View v) {
		// The radio id is the unit index, because showUnitPicker set each radio's id to its row
		// number, so it can be used directly as an array index.
		fromIndex = ((RadioButton) v).getId();
		fromUnitText.setText(speedUnitAbbreviations[fromIndex]);
		fromEnglishText.setText(speedUnitEnglishNames[fromIndex]);
		// Leaves exactly one radio checked, the one at fromIndex. The loop bound is
		// speedUnitNames.length, which is also the size showUnitPicker gives categoryRadios.
		for (int i = 0; i < speedUnitNames.length; i++) {
			if (i == fromIndex)
				categoryRadios[i].setChecked(true);
			else
				categoryRadios[i].setChecked(false);
		}
	}

	/**
	 * Custom onClickEvent defined for the radio buttons for selecting the to
	 * unit.
	 *
	 * @param v
	 */
	public void onRadioButtonClickTo(View v) {
		// Same steps as the from handler, but this one writes toIndex and the to labels; the id
		// equals the row index set in showUnitPicker.
		toIndex = ((RadioButton) v).getId();
		toUnitText.setText(speedUnitAbbreviations[toIndex]);
		toEnglishText.setText(speedUnitEnglishNames[toIndex]);
		for (int i = 0; i < speedUnitNames.length; i++) {
			if (i == toIndex)
				categoryRadios[i].setChecked(true);
			else
				categoryRadios[i].setChecked(false);
		}
	}

	/**
	 * onResume - Loading palette preferences and applying colors.
	 */
	@Override
	protected void onResume() {
		// Palette and colours are reapplied on every resume, not only on create, so a palette
		// index stored while another screen was in front is shown on return. The row effects are
		// applied after applyColors has set the backgrounds.
		super.onResume();
		loadPalette();
		applyColors();
		setupFirstButtonGroup();
		setupSecondButtonGroup();
		setupThirdButtonGroup();
		setupFourthButtonGroup();
	}

	/**
	 * The onClickEvent is defined for the unit_palette_button_layout_speed.
	 * This will launch i.e., start the new UnitColorChangeActivity when
	 * clicked.
	 *
	 * @param v
	 */
	public void paletteClickEventSpeed(View v) {
		// Uses the application context for the intent; when that screen closes, onResume here
		// reloads the palette.
		Intent i = new Intent(getApplicationContext(),
				UnitColorChangeActivity.class);
		startActivity(i);
	}

	/**
	 * The onClickEvent is defined for the swapButtonLayout.
	 *
	 * @param v
	 */
	public void swapClickEventSpeed(View v) {
		// The labels are set from the old indexes first, and only then are the indexes exchanged.
		// Example: fromIndex 0 and toIndex 1 put unit 1's labels on the from side and unit 0's on
		// the to side, then fromIndex becomes 1 and toIndex becomes 0.
		fromUnitText.setText(speedUnitAbbreviations[toIndex]);
		fromEnglishText.setText(speedUnitEnglishNames[toIndex]);
		toUnitText.setText(speedUnitAbbreviations[fromIndex]);
		toEnglishText.setText(speedUnitEnglishNames[fromIndex]);
		// The swap effect runs on all four labels that changed.
		ViewEffects.applySwapEffect(this, fromUnitText);
		ViewEffects.applySwapEffect(this, toUnitText);
		ViewEffects.applySwapEffect(this, fromEnglishText);
		ViewEffects.applySwapEffect(this, toEnglishText);
		// Swapped through a temporary so neither index is lost before updateResult recomputes the
		// result for the new direction.
		int tempValue = toIndex;
		toIndex = fromIndex;
		fromIndex = tempValue;
		updateResult();
	}

	/**
	 * Applies the button effect to the 7, 8, 9 and backspace buttons.
	 */
	final void setupFirstButtonGroup() {
		// Called from onResume after applyColors, so the effect acts on layouts that already carry
		// the palette backgrounds.
		ViewEffects.applyFirstRowEffect(this, sevenButtonLayout);
		ViewEffects.applyFirstRowEffect(this, eightButtonLayout);
		ViewEffects.applyFirstRowEffect(this, nineButtonLayout);
		ViewEffects.applyFirstRowEffect(this, backSpaceButtonLayout);
	}

	/**
	 * Applies the button effect to the 4, 5, 6 and swap buttons.
	 */
	final void setupSecondButtonGroup() {
		ViewEffects.applySecondRowEffect(this, fourButtonLayout);
		ViewEffects.applySecondRowEffect(this, fiveButtonLayout);
		ViewEffects.applySecondRowEffect(this, sixButtonLayout);
		ViewEffects.applySecondRowEffect(this, swapButtonLayout);
	}

	/**
	 * Applies the button effect to the 1, 2, 3 and palette buttons.
	 */
	final void setupThirdButtonGroup() {
		ViewEffects.applyThirdRowEffect(this, oneButtonLayout);
		ViewEffects.applyThirdRowEffect(this, twoButtonLayout);
		ViewEffects.applyThirdRowEffect(this, threeButtonLayout);
		ViewEffects.applyThirdRowEffect(this, paletteButtonLayout);
	}

	/**
	 * Applies the button effect to the dot, 0, plus/minus and home buttons.
	 */
	final void setupFourthButtonGroup() {
		ViewEffects.applyFourthRowEffect(this, dotButtonLayout);
		ViewEffects.applyFourthRowEffect(this, zeroButtonLayout);
		ViewEffects.applyFourthRowEffect(this, plusMinusButtonLayout);
		ViewEffects.applyFourthRowEffect(this, homeButtonLayout);
	}

	/**
	 * Function for binding all the layouts to the java components.
	 */
	private void bindViews() {
		// Every view field used later is assigned here. Each cast must match the view type in the
		// layout, so changing a view's type in the layout would make its cast fail.
		fromInput = (EditText) findViewById(R.id.unit_from_text_view_speed);
		toResultView = (TextView) findViewById(R.id.unit_to_text_view_speed);
		fromLabel = (TextView) findViewById(R.id.unit_from_label_text_view_speed);
		toLabel = (TextView) findViewById(R.id.unit_to_label_text_view_speed);
		fromToMarginText = (TextView) findViewById(R.id.unit_from_to_margin_text_view_speed);
		fromUnitText = (TextView) findViewById(R.id.unit_from_spinner_text_view_speed);
		toUnitText = (TextView) findViewById(R.id.unit_to_spinner_text_view_speed);
		sevenText = (TextView) findViewById(R.id.unit_seven_text_view_speed);
		eightText = (TextView) findViewById(R.id.unit_eight_text_view_speed);
		nineText = (TextView) findViewById(R.id.unit_nine_text_view_speed);
		fourText = (TextView) findViewById(R.id.unit_four_text_view_speed);
		fiveText = (TextView) findViewById(R.id.unit_five_text_view_speed);
		sixText = (TextView) findViewById(R.id.unit_six_text_view_speed);
		oneText = (TextView) findViewById(R.id.unit_one_text_view_speed);
		twoText = (TextView) findViewById(R.id.unit_two_text_view_speed);
		threeText = (TextView) findViewById(R.id.unit_three_text_view_speed);
		dotText = (TextView) findViewById(R.id.unit_dot_text_view_speed);
		zeroText = (TextView) findViewById(R.id.unit_zero_text_view_speed);
		plusMinusText = (TextView) findViewById(R.id.unit_plus_minus_text_view_speed);
		fromEnglishText = (TextView) findViewById(R.id.unit_from_spinner_text_view_english_speed);
		toEnglishText = (TextView) findViewById(R.id.unit_to_spinner_text_view_english_speed);
		oneButtonLayout = (LinearLayout) findViewById(R.id.unit_one_button_layout_speed);
		twoButtonLayout = (LinearLayout) findViewById(R.id.unit_two_button_layout_speed);
		threeButtonLayout = (LinearLayout) findViewById(R.id.unit_three_button_layout_speed);
		fourButtonLayout = (LinearLayout) findViewById(R.id.unit_four_button_layout_speed);
		fiveButtonLayout = (LinearLayout) findViewById(R.id.unit_five_button_layout_speed);
		sixButtonLayout = (LinearLayout) findViewById(R.id.unit_six_button_layout_speed);
		sevenButtonLayout = (LinearLayout) findViewById(R.id.unit_seven_button_layout_speed);
		eightButtonLayout = (LinearLayout) findViewById(R.id.unit_eight_button_layout_speed);
		nineButtonLayout = (LinearLayout) findViewById(R.id.unit_nine_button_layout_speed);
		zeroButtonLayout = (LinearLayout) findViewById(R.id.unit_zero_button_layout_speed);
		dotButtonLayout = (LinearLayout) findViewById(R.id.unit_dot_button_layout_speed);
		backSpaceButtonLayout = (LinearLayout) findViewById(R.id.unit_back_space_button_layout_speed);
		swapButtonLayout = (LinearLayout) findViewById(R.id.unit_swap_button_layout_speed);
		homeButtonLayout = (LinearLayout) findViewById(R.id.unit_home_button_layout_speed);
		paletteButtonLayout = (LinearLayout) findViewById(R.id.unit_palette_button_layout_speed);
		plusMinusButtonLayout = (LinearLayout) findViewById(R.id.unit_plus_minus_button_layout_speed);
		mainButtonsLayout = (LinearLayout) findViewById(R.id.unit_main_buttons_speed);
		sideButtonsLayout = (LinearLayout) findViewById(R.id.unit_side_buttons_speed);
		fromLayout = (LinearLayout) findViewById(R.id.unit_from_layout_view_speed);
		toLayout = (LinearLayout) findViewById(R.id.unit_to_layout_view_speed);
		toSpinnerImage = (ImageView) findViewById(R.id.unit_to_spinner_image_view_speed);
		// adsLayout must be bound before onCreate passes it to AdManager.showBanner.
		adsLayout = (LinearLayout) findViewById(R.id.unit_speed_ads_layout);
	}

	/**
	 * Applies the fonts/Roboto-Light.ttf typeface in bold to the text views of
	 * the calculation screen.
	 */
	private void applyTypeface() {
		// The font is read from the app assets once, and every view below gets it in Typeface.BOLD
		// style.
		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");
		fromInput.setTypeface(typeface, Typeface.BOLD);
		toResultView.setTypeface(typeface, Typeface.BOLD);
		fromLabel.setTypeface(typeface, Typeface.BOLD);
		toLabel.setTypeface(typeface, Typeface.BOLD);
		fromUnitText.setTypeface(typeface, Typeface.BOLD);
		toUnitText.setTypeface(typeface, Typeface.BOLD);
		fromEnglishText.setTypeface(typeface, Typeface.BOLD);
		toEnglishText.setTypeface(typeface, Typeface.BOLD);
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
	 * Applying palette colors // default will be SAFFRON.
	 */
	private void applyPaletteColors() {
		// Maps the stored index to eight resource ids at once. Indexes 0 to 7 each pick one
		// palette; any other value, such as a negative index, falls to the default branch, which
		// repeats the index 0 set.
		switch (paletteColorIndex) {
		case 0:
			// Each branch sets all eight fields, because applyColors and the dialogs read them,
			// and a field left at its starting 0 would name no resource.
			buttonDrawable = R.drawable.saffron_button_drawable;
			accentColor = R.color.saffron;
			mainColor = R.color.saffron_variant;
			lightButtonDrawable = R.drawable.saffron_light_button_drawable;
			lightColor = R.color.saffron_light;
			sideColor = R.color.saffron_light_variant;
			radioDrawable = R.drawable.custom_radio_button_saffron;
			spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
			break;
		case 1:
			buttonDrawable = R.drawable.green_button_drawable;
			accentColor = R.color.green;
			mainColor = R.color.green_variant;
			lightButtonDrawable = R.drawable.green_light_button_drawable;
			lightColor = R.color.green_light;
			sideColor = R.color.green_light_variant;
			radioDrawable = R.drawable.custom_radio_button_green;
			spinnerImageDrawable = R.drawable.green_border_spinner_image;
			break;
		case 2:
			buttonDrawable = R.drawable.gold_button_drawable;
			accentColor = R.color.gold;
			mainColor = R.color.gold_variant;
			lightButtonDrawable = R.drawable.gold_light_button_drawable;
			lightColor = R.color.gold_light;
			sideColor = R.color.gold_light_variant;
			radioDrawable = R.drawable.custom_radio_button_gold;
			spinnerImageDrawable = R.drawable.gold_border_spinner_image;
			break;
		case 3:
			buttonDrawable = R.drawable.blue_button_drawable;
			accentColor = R.color.blue;
			mainColor = R.color.blue_variant;
			lightButtonDrawable = R.drawable.blue_light_button_drawable;
			lightColor = R.color.blue_light;
			sideColor = R.color.blue_light_variant;
			radioDrawable = R.drawable.custom_radio_button_blue;
			spinnerImageDrawable = R.drawable.blue_border_spinner_image;
			break;
		case 4:
			buttonDrawable = R.drawable.red_button_drawable;
			accentColor = R.color.red;
			mainColor = R.color.red_variant;
			lightButtonDrawable = R.drawable.red_light_button_drawable;
			lightColor = R.color.red_light;
			sideColor = R.color.red_light_variant;
			radioDrawable = R.drawable.custom_radio_button_red;
			spinnerImageDrawable = R.drawable.red_border_spinner_image;
			break;
		case 5:
			buttonDrawable = R.drawable.light_green_button_drawable;
			accentColor = R.color.light_green;
			mainColor = R.color.light_green_variant;
			lightButtonDrawable = R.drawable.light_green_light_button_drawable;
			lightColor = R.color.light_green_light;
			sideColor = R.color.light_green_light_variant;
			radioDrawable = R.drawable.custom_radio_button_light_green;
			spinnerImageDrawable = R.drawable.light_green_border_spinner_image;
			break;
		case 6:
			buttonDrawable = R.drawable.brown_button_drawable;
			accentColor = R.color.brown;
			mainColor = R.color.brown_variant;
			lightButtonDrawable = R.drawable.brown_light_button_drawable;
			lightColor = R.color.brown_light;
			sideColor = R.color.brown_light_variant;
			radioDrawable = R.drawable.custom_radio_button_brown;
			spinnerImageDrawable = R.drawable.brown_border_spinner_image;
			break;
		case 7:
			buttonDrawable = R.drawable.light_blue_button_drawable;
			accentColor = R.color.light_blue;
			mainColor = R.color.light_blue_variant;
			lightButtonDrawable = R.drawable.light_blue_light_button_drawable;
			lightColor = R.color.light_blue_light;
			sideColor = R.color.light_blue_light_variant;
			radioDrawable = R.drawable.custom_radio_button_light_blue;
			spinnerImageDrawable = R.drawable.light_blue_border_spinner_image;
			break;
		default:
			buttonDrawable = R.drawable.saffron_button_drawable;
			accentColor = R.color.saffron;
			mainColor = R.color.saffron_variant;
			lightButtonDrawable = R.drawable.saffron_light_button_drawable;
			lightColor = R.color.saffron_light;
			sideColor = R.color.saffron_light_variant;
			radioDrawable = R.drawable.custom_radio_button_saffron;
			spinnerImageDrawable = R.drawable.saffron_border_spinner_image;
		}
	}

	/**
	 * Retrieving the saved palette preference, 0 if no choice was made
	 * previously, and resolving its resources.
	 */
	private void loadPalette() {
		// MODE_PRIVATE keeps the file to this app; the file name and the key must match the ones
		// used when the choice is stored.
		palettePrefs = getSharedPreferences("paletteColorDetails", MODE_PRIVATE);
		// With no saved value, the default 0 selects the first palette.
		paletteColorIndex = palettePrefs.getInt("palette_image_color", 0);
		// Resource ids are resolved right after the index is read, so applyColors never sees ids
		// from an older index.
		applyPaletteColors();
	}

	/**
	 * Function to apply the theme colors to all the UI elements pertaining to
	 * this class.
	 */
	@SuppressWarnings("deprecation")
	private void applyColors() {
		// View.setBackground exists only from API level 16, so older devices use the deprecated
		// setBackgroundDrawable instead. Both branches set the same drawables on the same views:
		// digit, dot and sign keys take buttonDrawable, while backspace, swap, home and palette
		// take lightButtonDrawable.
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
			oneButtonLayout.setBackground(getResources()
					.getDrawable(buttonDrawable));
			twoButtonLayout.setBackground(getResources()
					.getDrawable(buttonDrawable));
			threeButtonLayout.setBackground(getResources()
					.getDrawable(buttonDrawable));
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
			nineButtonLayout
					.setBackground(getResources().getDrawable(buttonDrawable));
			zeroButtonLayout
					.setBackground(getResources().getDrawable(buttonDrawable));
			dotButtonLayout
					.setBackground(getResources().getDrawable(buttonDrawable));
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
		// These calls sit outside the version check because setBackgroundColor is available on
		// every level.
		mainButtonsLayout.setBackgroundColor(getResources().getColor(
				mainColor));
		sideButtonsLayout.setBackgroundColor(getResources().getColor(
				sideColor));
		// The ad strip is tinted only in portrait; in landscape it keeps the colour from its
		// layout.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			adsLayout.setBackgroundColor(getResources().getColor(sideColor));
		toSpinnerImage.setImageResource(spinnerImageDrawable);
		// Only the to side takes the accent colour, which sets the result apart from the input.
		toLabel.setTextColor(getResources().getColor(accentColor));
		toResultView.setTextColor(getResources().getColor(accentColor));
		toEnglishText.setTextColor(getResources().getColor(accentColor));
		toUnitText.setTextColor(getResources().getColor(accentColor));
	}

	// Converts a value of from unit 8 into the selected to unit.
	private Double fromSpeedOfLight(Double initValue) {

		// Each from-method multiplies by one factor chosen from toIndex. None has a branch for its
		// own index, because convertUnits handles equal indexes first. A toIndex with no branch
		// returns the input unchanged. Example: 1 in unit 8 to unit 2 gives 299790000.0.
		if (toIndex == 0)
			initValue = initValue * 1079300000.0;
		else if (toIndex == 1)
			initValue = initValue * 670620000.0;
		else if (toIndex == 2)
			initValue = initValue * 299790000.0;
		else if (toIndex == 3)
			initValue = initValue * 582750000.0;
		else if (toIndex == 4)
			initValue = initValue * 880990.0;
		else if (toIndex == 5)
			initValue = initValue * 327860000.0;
		else if (toIndex == 6)
			initValue = initValue * 983570000.0;
		else if (toIndex == 7)
			initValue = initValue * 1079300000000.0;

		return initValue;
	}

	// Converts a value of from unit 7 into the selected to unit.
	private Double fromMetresPerHour(Double initValue) {

		// Example: 1000 in unit 7 to unit 0 gives 1000 × 0.001 = 1.0, shown as "1.000".
		if (toIndex == 0)
			initValue = initValue * 0.001;
		else if (toIndex == 1)
			initValue = initValue * 0.00062137;
		else if (toIndex == 2)
			initValue = initValue * 0.00027778;
		else if (toIndex == 3)
			initValue = initValue * 5.3996E-4;
		else if (toIndex == 4)
			initValue = initValue * 8.1630E-7;
		else if (toIndex == 5)
			initValue = initValue * 3.0378E-4;
		else if (toIndex == 6)
			initValue = initValue * 9.1134E-4;
		else if (toIndex == 8)
			initValue = initValue * 9.2657E-13;

		return initValue;
	}

	// Converts a value of from unit 1 into the selected to unit.
	private Double fromMilesPerHour(Double initValue) {

		// Example: 10 in unit 1 to unit 0 gives 16.093, shown as "16.093".
		if (toIndex == 0)
			initValue = initValue * 1.6093;
		else if (toIndex == 2)
			initValue = initValue * 0.44704;
		else if (toIndex == 3)
			initValue = initValue * 0.86898;
		else if (toIndex == 4)
			initValue = initValue * 0.0013137;
		else if (toIndex == 5)
			initValue = initValue * 0.48889;
		else if (toIndex == 6)
			initValue = initValue * 1.4667;
		else if (toIndex == 7)
			initValue = initValue * 1609.3;
		else if (toIndex == 8)
			initValue = initValue * 1.4912E-9;

		return initValue;
	}

	// Converts a value of from unit 2 into the selected to unit.
	private Double fromMetresPerSecond(Double initValue) {

		// Example: 10 in unit 2 to unit 0 gives 36.0, and the same value to unit 7 gives 36000.0.
		if (toIndex == 0)
			initValue = initValue * 3.6;
		else if (toIndex == 1)
			initValue = initValue * 2.2369;
		else if (toIndex == 3)
			initValue = initValue * 1.9438;
		else if (toIndex == 4)
			initValue = initValue * 0.0029387;
		else if (toIndex == 5)
			initValue = initValue * 1.0936;
		else if (toIndex == 6)
			initValue = initValue * 3.2808;
		else if (toIndex == 7)
			initValue = initValue * 3600.0;
		else if (toIndex == 8)
			initValue = initValue * 3.3356E-9;

		return initValue;
	}

	// Converts a value of from unit 5 into the selected to unit.
	private Double fromYardsPerSecond(Double initValue) {

		// Example: 2 in unit 5 to unit 6 gives 6, the factor here being an exact 3.
		if (toIndex == 0)
			initValue = initValue * 3.2918;
		else if (toIndex == 1)
			initValue = initValue * 2.0455;
		else if (toIndex == 2)
			initValue = initValue * 0.9144;
		else if (toIndex == 3)
			initValue = initValue * 1.7775;
		else if (toIndex == 4)
			initValue = initValue * 0.0026871;
		else if (toIndex == 6)
			initValue = initValue * 3;
		else if (toIndex == 7)
			initValue = initValue * 3291.8;
		else if (toIndex == 8)
			initValue = initValue * 3.0501E-9;

		return initValue;
	}

	// Converts a value of from unit 0 into the selected to unit.
	private Double fromKilometresPerHour(Double initValue) {

		// Example: 36 in unit 0 to unit 2 gives 36 × 0.27778 = 10.00008, which updateResult
		// formats as "10.000".
		if (toIndex == 1)
			initValue = initValue * 0.62137;
		else if (toIndex == 2)
			initValue = initValue * 0.27778;
		else if (toIndex == 3)
			initValue = initValue * 0.53996;
		else if (toIndex == 4)
			initValue = initValue * 0.0008163;
		else if (toIndex == 5)
			initValue = initValue * 0.30378;
		else if (toIndex == 6)
			initValue = initValue * 0.91134;
		else if (toIndex == 7)
			initValue = initValue * 1000;
		else if (toIndex == 8)
			initValue = initValue * 9.2657E-10;

		return initValue;
	}

	// Converts a value of from unit 6 into the selected to unit.
	private Double fromFeetPerSecond(Double initValue) {

		// Example: 3 in unit 6 to unit 5 gives 0.99999, which rounds to "1.000" at three places.
		if (toIndex == 0)
			initValue = initValue * 1.0973;
		else if (toIndex == 1)
			initValue = initValue * 0.68182;
		else if (toIndex == 2)
			initValue = initValue * 0.3048;
		else if (toIndex == 3)
			initValue = initValue * 0.59248;
		else if (toIndex == 4)
			initValue = initValue * 0.00089571;
		else if (toIndex == 5)
			initValue = initValue * 0.33333;
		else if (toIndex == 7)
			initValue = initValue * 1097.3;
		else if (toIndex == 8)
			initValue = initValue * 1.0167E-9;

		return initValue;
	}

	// Converts a value of from unit 3 into the selected to unit.
	private Double fromKnots(Double initValue) {

		// Example: 5 in unit 3 to unit 0 gives 5 × 1.852 = 9.26, shown as "9.260".
		if (toIndex == 0)
			initValue = initValue * 1.852;
		else if (toIndex == 1)
			initValue = initValue * 1.1508;
		else if (toIndex == 2)
			initValue = initValue * 0.51444;
		else if (toIndex == 4)
			initValue = initValue * 0.0015118;
		else if (toIndex == 5)
			initValue = initValue * 0.5626;
		else if (toIndex == 6)
			initValue = initValue * 1.6878;
		else if (toIndex == 7)
			initValue = initValue * 1852.0;
		else if (toIndex == 8)
			initValue = initValue * 1.7160E-9;

		return initValue;
	}

	// Converts a value of from unit 4 into the selected to unit.
	private Double fromMach(Double initValue) {

		// Example: 2 in unit 4 to unit 2 gives 680.58, shown as "680.580".
		if (toIndex == 0)
			initValue = initValue * 1225.0;
		else if (toIndex == 1)
			initValue = initValue * 761.21;
		else if (toIndex == 2)
			initValue = initValue * 340.29;
		else if (toIndex == 3)
			initValue = initValue * 661.47;
		else if (toIndex == 5)
			initValue = initValue * 372.15;
		else if (toIndex == 6)
			initValue = initValue * 1116.4;
		else if (toIndex == 7)
			initValue = initValue * 1225000.0;
		else if (toIndex == 8)
			initValue = initValue * 1.1351e-6;

		return initValue;
	}

	// Converts the value from the selected from unit to the selected to unit;
	// convertedValue is returned if the conversion fails.
	private Double convertUnits(Double initValue, Double convertedValue) {
		try {
			// Equal indexes return the input as it is, with no factor applied. Example: fromIndex
			// 3 and toIndex 3 with input 7.5 give 7.5.
			if (fromIndex == toIndex)
				convertedValue = initValue;
			else
				switch (fromIndex) {
				// A fromIndex outside 0 to 8 matches no case and keeps the fallback passed in.
				case 0:
					convertedValue = fromKilometresPerHour(initValue);
					break;
				case 1:
					convertedValue = fromMilesPerHour(initValue);
					break;
				case 2:
					convertedValue = fromMetresPerSecond(initValue);
					break;
				case 3:
					convertedValue = fromKnots(initValue);
					break;
				case 4:
					convertedValue = fromMach(initValue);
					break;
				case 5:
					convertedValue = fromYardsPerSecond(initValue);
					break;
				case 6:
					convertedValue = fromFeetPerSecond(initValue);
					break;
				case 7:
					convertedValue = fromMetresPerHour(initValue);
					break;
				case 8:
					convertedValue = fromSpeedOfLight(initValue);
					break;
				}
		} catch (Exception e) {
		}
		// Any exception in the try, such as unboxing a null initValue, is swallowed and the
		// fallback is returned; updateResult passes 0.0, so a failure shows "0.000".
		return convertedValue;
	}

	/**
	 * Long click listener for the backspace button.
	 */
	View.OnLongClickListener backSpaceLongClickListener = new ClearInputLongClickListener(
			this);

	/**
	 * Click listener for the from input.
	 */
	View.OnClickListener fromClickListener = new TextExpansionClickListener(this, "from");

	/**
	 * Click listener for the result view.
	 */
	View.OnClickListener toClickListener = new TextExpansionClickListener(this, "to");

	/**
	 * Watches the from input for text changes.
	 */
	TextWatcher inputWatcher = new InputTextWatcher(this);

	/**
	 * Converts the from input and shows the result.
	 */
	public final void updateResult() {
		// "0.000" always shows three decimals and at least one integer digit. DecimalFormat rounds
		// half-even by default and uses the default locale's symbols, so the decimal mark can
		// differ by device. Very small results show as "0.000": for example, 1 in unit 0 to unit 8
		// gives 9.2657E-10.
		DecimalFormat df = new DecimalFormat("0.000");
		Double fromInputValue = NumberInputParser.parseOrZero(fromInput.getText().toString());
		// 0.0 is the fallback that convertUnits returns if the conversion throws.
		Double toValue = convertUnits(fromInputValue, 0.0);
		// Only the displayed text changes; the converted number is not kept on the activity.
		toResultView.setText(df.format(toValue));
	}

	/**
	 * Showing a dialog for choosing the from and to units and applying the
	 * custom typeface to them.
	 *
	 * @param check
	 */
	public void showUnitPicker(String check) {
		// A new dialog is built on every call, with one row inflated from the template for each
		// entry of speedUnitNames.
		final Dialog d = new Dialog(this);
		d.setTitle(getResources().getString(R.string.select_a_unit));

		LinearLayout unitParentLinearLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.common_unit_category_layout, null);
		unitParentLinearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout parentCategoryLinearLayout = (LinearLayout) unitParentLinearLayout
				.findViewById(R.id.parent_unit_category_linear_layout);

		LinearLayout[] unitCategoryLayouts = new LinearLayout[speedUnitNames.length];
		TextView[] unitCategoryViews = new TextView[speedUnitNames.length];
		TextView[] unitCategoryBorderViews = new TextView[speedUnitNames.length];
		// categoryRadios is replaced by a fresh array here, and the radio handlers read this
		// array, so they act on the dialog opened most recently.
		categoryRadios = new RadioButton[speedUnitNames.length];

		for (int i = 0; i < speedUnitNames.length; i++) {

			unitCategoryLayouts[i] = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.unit_category_template_layout, null);
			unitCategoryViews[i] = (TextView) unitCategoryLayouts[i]
					.findViewById(R.id.template_unit_category_text_view);
			unitCategoryBorderViews[i] = (TextView) unitCategoryLayouts[i]
					.findViewById(R.id.template_unit_category_border_text);

			// The last row hides its divider, so the list does not end with a border line.
			if (i == (speedUnitNames.length - 1))
				unitCategoryBorderViews[i].setVisibility(View.GONE);

			// Each row shows the abbreviation and the name joined by " - ".
			unitCategoryViews[i].setText(speedUnitAbbreviations[i] + " - "
					+ speedUnitNames[i]);
			unitCategoryViews[i].setTypeface(typeface);

			categoryRadios[i] = (RadioButton) unitCategoryLayouts[i]
					.findViewById(R.id.template_unit_category_spinner);
			categoryRadios[i].setButtonDrawable(getResources().getDrawable(
					radioDrawable));
			// Each radio's id is set to its row index, which the radio handlers read back as the
			// unit index; these ids are small integers, not layout resource ids.
			categoryRadios[i].setId(i);
		}

		for (int i = 0; i < speedUnitNames.length; i++) {
			// Any check other than "from", compared ignoring case, is treated as the to side. The
			// current index's radio is checked again on every pass, which leaves the same single
			// radio checked.
			if (check.equalsIgnoreCase("from")) {
				categoryRadios[fromIndex].setChecked(true);
				categoryRadios[i].setOnClickListener(new UnitRadioClickListener(
						this, "from", d));
			} else {
				categoryRadios[toIndex].setChecked(true);
				categoryRadios[i].setOnClickListener(new UnitRadioClickListener(
						this, "to", d));
			}
			// The same API level 16 split as in applyColors, here for the row background.
			if (Build.VERSION.SDK_INT < 16)
				unitCategoryLayouts[i].setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.touch_color_change_drawable));
			else
				unitCategoryLayouts[i].setBackground(getResources()
						.getDrawable(R.drawable.touch_color_change_drawable));
			// Each row also gets a listener with the side, its index and the dialog, so a tap on
			// the row outside the radio is handled too.
			unitCategoryLayouts[i]
					.setOnClickListener(new UnitRowClickListener(this,
							check, i, d));
			parentCategoryLinearLayout.addView(unitCategoryLayouts[i]);
		}
		// The dialog is filled completely before show is called.
		d.setContentView(unitParentLinearLayout);
		d.show();
	}

	/**
	 * Showing a dialog with the given text and an OK button, titled with the
	 * from or to unit name.
	 *
	 * @param check
	 * @param value
	 */
	@SuppressWarnings("deprecation")
	public void showTextDialog(String check, String value) {
		// A null value is replaced with empty text before it reaches setText.
		if (value == null)
			value = "";
		final Dialog d4 = new Dialog(this);
		// The title is the from unit name for "from" and the to unit name for any other check
		// value, including "incompatible".
		if (check.equalsIgnoreCase("from"))
			d4.setTitle(speedUnitNames[fromIndex]);
		else
			d4.setTitle(speedUnitNames[toIndex]);
		final LinearLayout expandedValue = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.common_unit_text_expansion_layout, null);
		expandedValue.setOrientation(LinearLayout.VERTICAL);
		Button okTextDialog = (Button) expandedValue
				.findViewById(R.id.unit_text_expansion_ok_button);
		final TextView dialogText = (TextView) expandedValue
				.findViewById(R.id.unit_text_expansion_text_view);
		dialogText.setText(value);
		dialogText.setTypeface(typeface);
		// COMPLEX_UNIT_PX is used because getDimension already returns pixels, and any other unit
		// would scale the value a second time.
		if (check.equalsIgnoreCase("incompatible"))
			dialogText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimension(R.dimen.main_screen_text_size));
		okTextDialog.setTypeface(typeface);
		// The OK button takes the palette's button drawable, so the dialog must open after
		// loadPalette has set buttonDrawable.
		if (Build.VERSION.SDK_INT < 16)
			okTextDialog.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
		else
			okTextDialog.setBackground(getResources()
					.getDrawable(buttonDrawable));
		// The listener is given this dialog instance along with the activity.
		okTextDialog.setOnClickListener(new DialogDismissListener(this, d4));
		d4.setContentView(expandedValue);
		d4.show();
	}

	@Override
	public EditText getInputField() {
		// Returns the live from field rather than its text, so changes made through it appear on
		// screen and reach the watcher attached in onCreate.
		return fromInput;
	}
}
