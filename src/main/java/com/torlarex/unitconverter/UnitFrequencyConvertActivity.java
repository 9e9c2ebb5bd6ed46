/*
 * Runs a keypad-driven converter screen for frequency units and shows the number in the input
 * field converted into the selected target unit. Keypad, swap and unit-picker handlers change
 * either the input text or the shared fromIndex and toIndex fields. updateResult then parses the
 * input and passes it to convert, which dispatches on fromIndex to one per-unit method; that
 * method picks a multiplier by toIndex, and the product is written to toText with three decimals.
 * onCreate binds views, fonts and listeners, and it runs before onResume, which reloads the
 * palette choice from shared preferences and restyles the buttons and result labels. The unit
 * picker and text dialogs are built in code each time they open, using the drawables chosen in the
 * latest onResume.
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
 * The unit name, abbreviation and English-name arrays are read in parallel by position, so
 * fromIndex and toIndex have to be valid positions in all three. convert only has branches for
 * positions 0 to 16.
 */
public class UnitFrequencyConvertActivity extends Activity implements KeypadConverter, UnitPicker {

	/**
	 * The field the keypad writes into and the text watcher reads. getInputField also hands it
	 * out.
	 */
	EditText inputText;
	TextView fromSpinnerText;
	TextView toSpinnerText;
	/**
	 * Shows the converted value. It takes the palette's main color in applyTheme.
	 */
	TextView toText;
	ImageView toSpinnerImage;
	/**
	 * Digit, dot and sign labels on the keypad. They are kept only so applyTypeface can give them
	 * the bold custom font.
	 */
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
	TextView fromLabelText;
	TextView toLabelText;
	TextView fromToMarginText;
	/**
	 * Secondary label under the from abbreviation, filled from unitEnglishNames at the same index
	 * as fromSpinnerText.
	 */
	TextView fromEnglishText;
	TextView toSpinnerEnglishText;

	/**
	 * Created once in applyTypeface and reused by the dialogs for their rows, text and OK button.
	 */
	Typeface typeface;
	SharedPreferences palettePrefs;
	/**
	 * Pixel size of the input text as laid out, read once in onCreate after the font is applied.
	 */
	float defaultTextSize = 0;

	/**
	 * Positions of the current from and to units. The starting 0 and 1 match the labels onCreate
	 * writes from positions 0 and 1. swapClickEventFrequency and the radio handlers change them,
	 * and convert reads them.
	 */
	int fromIndex = 0, toIndex = 1;
	/**
	 * unitNames comes from the launching intent; the other two arrays come from resources. All
	 * three are indexed by the same unit position.
	 */
	String[] unitNames, unitAbbreviations, unitEnglishNames;
	/**
	 * Replaced each time showUnitPicker runs. The radio click handlers loop over it with
	 * unitNames.length, so it has to come from the picker built for the current units.
	 */
	RadioButton[] unitRadioButtons;

	/**
	 * Tappable containers of the keypad keys. Their ids drive buttonClickEventFrequency, and
	 * applyTheme gives them their backgrounds.
	 */
	LinearLayout oneButtonLayout, twoButtonLayout, threeButtonLayout,
			fourButtonLayout, fiveButtonLayout, sixButtonLayout,
			sevenButtonLayout, eightButtonLayout, nineButtonLayout,
			zeroButtonLayout, dotButtonLayout, swapButtonLayout,
			backSpaceButtonLayout, plusMinusButtonLayout,
			paletteButtonLayout, homeButtonLayout;

	/**
	 * Rows the user taps to open the unit picker. invoke_unit_spinner_frequency tells them apart
	 * by id.
	 */
	LinearLayout fromLayout, toLayout;
	LinearLayout mainButtonsLayout, sideButtonsLayout, adsLayout;

	/**
	 * Resource ids picked in applyPaletteColors. They stay 0 until the first onResume, so anything
	 * that loads them needs to run after that call.
	 */
	int buttonDrawable = 0, buttonColor = 0, buttonVariantColor = 0;
	int lightVariantColor = 0, lightButtonDrawable = 0, lightColor = 0;

	/**
	 * Radio button and border drawables for the current palette. The unit picker uses the first,
	 * and applyTheme puts the second on toSpinnerImage.
	 */
	int radioButtonDrawable = 0, borderDrawable = 0;

	/**
	 * Saved palette choice. Values 0 to 7 select a color set, and any other value falls back to
	 * the set used for 0.
	 */
	int paletteColorIndex = 0;

	/**
	 * These listeners are created with the activity object itself, before onCreate has bound any
	 * view. They are attached to views in onCreate.
	 */
	View.OnLongClickListener backSpaceLongClickListener = new ClearInputLongClickListener(
			this);

	/**
	 * The "from" and "to" tags are the same category strings that showTextDialog and
	 * showUnitPicker compare against.
	 */
	View.OnClickListener inputClickListener = new TextExpansionClickListener(this, "from");

	View.OnClickListener toClickListener = new TextExpansionClickListener(this, "to");

	/**
	 * Added to inputText in onCreate, so every setText made by the keypad handler also reaches
	 * this watcher.
	 */
	TextWatcher inputTextWatcher = new InputTextWatcher(this);

	/**
	 * Runs on every onResume, so a palette picked in UnitColorChangeActivity shows when the user
	 * comes back to this screen.
	 */
	private void loadPaletteColor() {
		// Mode 0 is Context.MODE_PRIVATE.
		palettePrefs = getSharedPreferences("paletteColorDetails", 0);
		// A missing key gives 0, the first color set.
		paletteColorIndex = palettePrefs.getInt("palette_image_color", 0);
		// This has to come before applyTheme, which reads the drawable and color ids set here.
		applyPaletteColors();
	}

	// Applies the palette colors based on the user's choice of theme color
	private void applyPaletteColors() {
		// Each case sets the same eight fields, so a new palette entry must set all of them. For
		// example, a stored index of 3 selects the blue resources, and a stored 9 reaches the
		// default and gets the same resources as 0.
		switch (paletteColorIndex) {

		case 0:
			buttonDrawable = R.drawable.saffron_button_drawable;
			buttonColor = R.color.saffron;
			buttonVariantColor = R.color.saffron_variant;
			lightButtonDrawable = R.drawable.saffron_light_button_drawable;
			lightColor = R.color.saffron_light;
			lightVariantColor = R.color.saffron_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_saffron;
			borderDrawable = R.drawable.saffron_border_spinner_image;
			break;

		case 1:
			buttonDrawable = R.drawable.green_button_drawable;
			buttonColor = R.color.green;
			buttonVariantColor = R.color.green_variant;
			lightButtonDrawable = R.drawable.green_light_button_drawable;
			lightColor = R.color.green_light;
			lightVariantColor = R.color.green_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_green;
			borderDrawable = R.drawable.green_border_spinner_image;
			break;

		case 2:
			buttonDrawable = R.drawable.gold_button_drawable;
			buttonColor = R.color.gold;
			buttonVariantColor = R.color.gold_variant;
			lightButtonDrawable = R.drawable.gold_light_button_drawable;
			lightColor = R.color.gold_light;
			lightVariantColor = R.color.gold_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_gold;
			borderDrawable = R.drawable.gold_border_spinner_image;
			break;

		case 3:
			buttonDrawable = R.drawable.blue_button_drawable;
			buttonColor = R.color.blue;
			buttonVariantColor = R.color.blue_variant;
			lightButtonDrawable = R.drawable.blue_light_button_drawable;
			lightColor = R.color.blue_light;
			lightVariantColor = R.color.blue_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_blue;
			borderDrawable = R.drawable.blue_border_spinner_image;
			break;

		case 4:
			buttonDrawable = R.drawable.red_button_drawable;
			buttonColor = R.color.red;
			buttonVariantColor = R.color.red_variant;
			lightButtonDrawable = R.drawable.red_light_button_drawable;
			lightColor = R.color.red_light;
			lightVariantColor = R.color.red_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_red;
			borderDrawable = R.drawable.red_border_spinner_image;
			break;

		case 5:
			buttonDrawable = R.drawable.light_green_button_drawable;
			buttonColor = R.color.light_green;
			buttonVariantColor = R.color.light_green_variant;
			lightButtonDrawable = R.drawable.light_green_light_button_drawable;
			lightColor = R.color.light_green_light;
			lightVariantColor = R.color.light_green_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_light_green;
			borderDrawable = R.drawable.light_green_border_spinner_image;
			break;

		case 6:
			buttonDrawable = R.drawable.brown_button_drawable;
			buttonColor = R.color.brown;
			buttonVariantColor = R.color.brown_variant;
			lightButtonDrawable = R.drawable.brown_light_button_drawable;
			lightColor = R.color.brown_light;
			lightVariantColor = R.color.brown_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_brown;
			borderDrawable = R.drawable.brown_border_spinner_image;
			break;

		case 7:
			buttonDrawable = R.drawable.light_blue_button_drawable;
			buttonColor = R.color.light_blue;
			buttonVariantColor = R.color.light_blue_variant;
			lightButtonDrawable = R.drawable.light_blue_light_button_drawable;
			lightColor = R.color.light_blue_light;
			lightVariantColor = R.color.light_blue_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_light_blue;
			borderDrawable = R.drawable.light_blue_border_spinner_image;
			break;

		// Same values as case 0, so an index saved out of range still leaves valid resource ids.
		default:
			buttonDrawable = R.drawable.saffron_button_drawable;
			buttonColor = R.color.saffron;
			buttonVariantColor = R.color.saffron_variant;
			lightButtonDrawable = R.drawable.saffron_light_button_drawable;
			lightColor = R.color.saffron_light;
			lightVariantColor = R.color.saffron_light_variant;
			radioButtonDrawable = R.drawable.custom_radio_button_saffron;
			borderDrawable = R.drawable.saffron_border_spinner_image;
			break;
		}

	}

	// Applies the theme colors to the activity
	private void applyTheme() {

		// Local copies of the two background ids used for every key below.
		int buttonDrawable = this.buttonDrawable;
		int lightButtonDrawable = this.lightButtonDrawable;

		// View.setBackground only exists from API 16 (Jelly Bean), so older devices go through the
		// deprecated setBackgroundDrawable. Both branches must list the same views.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

			// Digit, dot and sign keys get the main drawable. Backspace, swap, home and palette
			// get the light one. Each view gets its own getDrawable result instead of one shared
			// Drawable, since a Drawable holds per-view state such as bounds and callback.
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
			sevenButtonLayout.setBackgroundDrawable(getResources()
					.getDrawable(buttonDrawable));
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
			// The strip between the from and to areas shares the key background.
			fromToMarginText.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));

		}

		else {
			// Same view-to-drawable mapping as the branch above, using the API 16 method.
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

		// The two key groups get background colors from the variant pair, behind the key drawables
		// set above.
		mainButtonsLayout.setBackgroundColor(getResources().getColor(
				buttonVariantColor));
		sideButtonsLayout.setBackgroundColor(getResources().getColor(
				lightVariantColor));

		// Only in portrait does the ad container get the palette color. In landscape it keeps
		// whatever background it already has.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			adsLayout.setBackgroundColor(getResources().getColor(
					lightVariantColor));
		}

		// The border image next to the to unit follows the palette.
		toSpinnerImage.setImageResource(borderDrawable);

		// Every text on the result side uses the main palette color. The from side keeps its
		// layout colors.
		toLabelText.setTextColor(getResources().getColor(buttonColor));
		toText.setTextColor(getResources().getColor(buttonColor));
		toSpinnerEnglishText.setTextColor(getResources().getColor(buttonColor));
		toSpinnerText.setTextColor(getResources().getColor(buttonColor));

	}

	// Applies the user's theme color and the button effects
	@Override
	protected void onResume() {

		// Calls the superclass first, as Activity requires, before any restyling.
		super.onResume();

		// Must come before applyTheme, or the resource ids would still be 0 and the getDrawable
		// calls would fail.
		loadPaletteColor();

		// The views used here were bound in onCreate, which always runs before the first onResume.
		applyTheme();

		// Effect for the 7, 8, 9 and back space buttons
		applyRightColumnEffects();

		// Effect for the 4, 5, 6 and swap buttons
		applyMiddleColumnEffects();

		// Effect for the 1, 2, 3 and palette buttons
		applyLeftColumnEffects();

		// Effect for the dot, 0, plus/minus and home buttons
		applyBottomRowEffects();

	}

	// Gets the references of the views from the XML layout
	private void bindViews() {

		// Each lookup needs the layout set by setContentView in onCreate. A missing id would leave
		// the field null and fail later, at first use.
		inputText = (EditText) findViewById(R.id.unit_from_text_view_frequency);
		toText = (TextView) findViewById(R.id.unit_to_text_view_frequency);
		fromLabelText = (TextView) findViewById(R.id.unit_from_label_text_view_frequency);
		toLabelText = (TextView) findViewById(R.id.unit_to_label_text_view_frequency);
		fromToMarginText = (TextView) findViewById(R.id.unit_from_to_margin_text_view_frequency);
		fromSpinnerText = (TextView) findViewById(R.id.unit_from_spinner_text_view_frequency);
		toSpinnerText = (TextView) findViewById(R.id.unit_to_spinner_text_view_frequency);
		sevenText = (TextView) findViewById(R.id.unit_seven_text_view_frequency);
		eightText = (TextView) findViewById(R.id.unit_eight_text_view_frequency);
		nineText = (TextView) findViewById(R.id.unit_nine_text_view_frequency);
		fourText = (TextView) findViewById(R.id.unit_four_text_view_frequency);
		fiveText = (TextView) findViewById(R.id.unit_five_text_view_frequency);
		sixText = (TextView) findViewById(R.id.unit_six_text_view_frequency);
		oneText = (TextView) findViewById(R.id.unit_one_text_view_frequency);
		twoText = (TextView) findViewById(R.id.unit_two_text_view_frequency);
		threeText = (TextView) findViewById(R.id.unit_three_text_view_frequency);
		dotText = (TextView) findViewById(R.id.unit_dot_text_view_frequency);
		zeroText = (TextView) findViewById(R.id.unit_zero_text_view_frequency);
		plusMinusText = (TextView) findViewById(R.id.unit_plus_minus_text_view_frequency);
		fromEnglishText = (TextView) findViewById(R.id.unit_from_spinner_text_view_english_frequency);
		toSpinnerEnglishText = (TextView) findViewById(R.id.unit_to_spinner_text_view_english_frequency);
		oneButtonLayout = (LinearLayout) findViewById(R.id.unit_one_button_layout_frequency);
		twoButtonLayout = (LinearLayout) findViewById(R.id.unit_two_button_layout_frequency);
		threeButtonLayout = (LinearLayout) findViewById(R.id.unit_three_button_layout_frequency);
		fourButtonLayout = (LinearLayout) findViewById(R.id.unit_four_button_layout_frequency);
		fiveButtonLayout = (LinearLayout) findViewById(R.id.unit_five_button_layout_frequency);
		sixButtonLayout = (LinearLayout) findViewById(R.id.unit_six_button_layout_frequency);
		sevenButtonLayout = (LinearLayout) findViewById(R.id.unit_seven_button_layout_frequency);
		eightButtonLayout = (LinearLayout) findViewById(R.id.unit_eight_button_layout_frequency);
		nineButtonLayout = (LinearLayout) findViewById(R.id.unit_nine_button_layout_frequency);
		zeroButtonLayout = (LinearLayout) findViewById(R.id.unit_zero_button_layout_frequency);
		dotButtonLayout = (LinearLayout) findViewById(R.id.unit_dot_button_layout_frequency);
		backSpaceButtonLayout = (LinearLayout) findViewById(R.id.unit_back_space_button_layout_frequency);
		swapButtonLayout = (LinearLayout) findViewById(R.id.unit_swap_button_layout_frequency);
		homeButtonLayout = (LinearLayout) findViewById(R.id.unit_home_button_layout_frequency);
		paletteButtonLayout = (LinearLayout) findViewById(R.id.unit_palette_button_layout_frequency);
		plusMinusButtonLayout = (LinearLayout) findViewById(R.id.unit_plus_minus_button_layout_frequency);
		mainButtonsLayout = (LinearLayout) findViewById(R.id.unit_main_buttons_frequency);
		sideButtonsLayout = (LinearLayout) findViewById(R.id.unit_side_buttons_frequency);
		fromLayout = (LinearLayout) findViewById(R.id.unit_from_layout_view_frequency);
		toLayout = (LinearLayout) findViewById(R.id.unit_to_layout_view_frequency);
		toSpinnerImage = (ImageView) findViewById(R.id.unit_to_spinner_image_view_frequency);
		// Ad container passed to AdManager and colored in portrait by applyTheme.
		adsLayout = (LinearLayout) findViewById(R.id.unit_frequency_ads_layout);

	}

	// Sets the custom fonts on views
	private void applyTypeface() {

		// The font is loaded from the app's assets folder. A missing file makes createFromAsset
		// throw, which would end onCreate.
		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");
		// The BOLD style is applied on top of the light face for every label and key text.
		inputText.setTypeface(typeface, Typeface.BOLD);
		toText.setTypeface(typeface, Typeface.BOLD);
		fromLabelText.setTypeface(typeface, Typeface.BOLD);
		toLabelText.setTypeface(typeface, Typeface.BOLD);
		fromSpinnerText.setTypeface(typeface, Typeface.BOLD);
		toSpinnerText.setTypeface(typeface, Typeface.BOLD);
		fromEnglishText.setTypeface(typeface, Typeface.BOLD);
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

	// Applies the button effect to the 7, 8, 9 and back space buttons
	final void applyRightColumnEffects() {
		// Runs from onResume after applyTheme, so the effect is set up again each time the screen
		// returns to the foreground.
		ViewEffects.applyFirstRowEffect(this, sevenButtonLayout);
		ViewEffects.applyFirstRowEffect(this, eightButtonLayout);
		ViewEffects.applyFirstRowEffect(this, nineButtonLayout);
		ViewEffects.applyFirstRowEffect(this, backSpaceButtonLayout);
	}

	// Applies the button effect to the 4, 5, 6 and swap buttons
	final void applyMiddleColumnEffects() {
		// Same grouping as applyRightColumnEffects, using the second-row effect.
		ViewEffects.applySecondRowEffect(this, fourButtonLayout);
		ViewEffects.applySecondRowEffect(this, fiveButtonLayout);
		ViewEffects.applySecondRowEffect(this, sixButtonLayout);
		ViewEffects.applySecondRowEffect(this, swapButtonLayout);
	}

	// Applies the button effect to the 1, 2, 3 and palette buttons
	final void applyLeftColumnEffects() {
		// Same grouping, using the third-row effect.
		ViewEffects.applyThirdRowEffect(this, oneButtonLayout);
		ViewEffects.applyThirdRowEffect(this, twoButtonLayout);
		ViewEffects.applyThirdRowEffect(this, threeButtonLayout);
		ViewEffects.applyThirdRowEffect(this, paletteButtonLayout);
	}

	// Applies the button effect to the dot, 0, plus/minus and home buttons
	final void applyBottomRowEffects() {
		// Same grouping, using the fourth-row effect.
		ViewEffects.applyFourthRowEffect(this, dotButtonLayout);
		ViewEffects.applyFourthRowEffect(this, zeroButtonLayout);
		ViewEffects.applyFourthRowEffect(this, plusMinusButtonLayout);
		ViewEffects.applyFourthRowEffect(this, homeButtonLayout);
	}

	// Finishes the activity
	public void homeClickEventFrequency(View v) {

		// Has the public void method taking a View that layout onClick attributes require, as do
		// the other click handlers here.
		finish();

	}

	// Goes to Palette color chooser activity
	public void paletteClickEventFrequency(View v) {
		// When the color screen closes, this activity's onResume reloads the saved palette.
		startActivity(new Intent(getApplicationContext(),
				UnitColorChangeActivity.class));
	}

	// Recalculates the output when the from and to units are swapped
	public void swapClickEventFrequency(View v) {

		// Labels are written from the old indices crossed over before the indices themselves are
		// swapped. For example, with from 0 and to 1, the from label shows entry 1 and the to
		// label shows entry 0.
		fromSpinnerText.setText(unitAbbreviations[toIndex]);
		fromEnglishText.setText(unitEnglishNames[toIndex]);
		toSpinnerText.setText(unitAbbreviations[fromIndex]);
		toSpinnerEnglishText.setText(unitEnglishNames[fromIndex]);

		// The effect runs on all four labels that just changed.
		ViewEffects.applySwapEffect(this, fromSpinnerText);
		ViewEffects.applySwapEffect(this, toSpinnerText);
		ViewEffects.applySwapEffect(this, fromEnglishText);
		ViewEffects.applySwapEffect(this, toSpinnerEnglishText);

		// Swaps the two indices so convert now reads the new direction. In the example, fromIndex
		// becomes 1 and toIndex becomes 0.
		int temp = toIndex;
		toIndex = fromIndex;
		fromIndex = temp;

		// Called directly because only the units changed. The input text is the same, so the text
		// watcher is not involved.
		updateResult();

	}

	// Sets the input text
	public void buttonClickEventFrequency(View v) {

		// The key is identified by its container id, and the current text plus a key string are
		// handed to DigitInputHelper. Whatever it returns replaces the whole field.
		switch (v.getId()) {

		// Digit keys pass their digit as a one-character string.
		case R.id.unit_one_button_layout_frequency:
			inputText.setText(DigitInputHelper.applyKey(
					inputText.getText().toString(), "1"));
			break;

		case R.id.unit_two_button_layout_frequency:
			inputText.setText(DigitInputHelper.applyKey(
					inputText.getText().toString(), "2"));
			break;

		case R.id.unit_three_button_layout_frequency:
			inputText.setText(DigitInputHelper.applyKey(
					inputText.getText().toString(), "3"));
			break;

		case R.id.unit_four_button_layout_frequency:
			inputText.setText(DigitInputHelper.applyKey(
					inputText.getText().toString(), "4"));
			break;

		case R.id.unit_five_button_layout_frequency:
			inputText.setText(DigitInputHelper.applyKey(
					inputText.getText().toString(), "5"));
			break;

		case R.id.unit_six_button_layout_frequency:
			inputText.setText(DigitInputHelper.applyKey(
					inputText.getText().toString(), "6"));
			break;

		case R.id.unit_seven_button_layout_frequency:
			inputText.setText(DigitInputHelper.applyKey(
					inputText.getText().toString(), "7"));
			break;

		case R.id.unit_eight_button_layout_frequency:
			inputText.setText(DigitInputHelper.applyKey(
					inputText.getText().toString(), "8"));
			break;

		case R.id.unit_nine_button_layout_frequency:
			inputText.setText(DigitInputHelper.applyKey(
					inputText.getText().toString(), "9"));
			break;

		case R.id.unit_zero_button_layout_frequency:
			inputText.setText(DigitInputHelper.applyKey(
					inputText.getText().toString(), "0"));
			break;

		case R.id.unit_dot_button_layout_frequency:
			inputText.setText(DigitInputHelper.applyKey(
					inputText.getText().toString(), "."));
			break;

		// The sign key passes the command string "plusMinus" instead of a character.
		case R.id.unit_plus_minus_button_layout_frequency:
			inputText.setText(DigitInputHelper.applyKey(
					inputText.getText().toString(), "plusMinus"));
			break;

		// Backspace passes "del". Its long press is handled separately by
		// backSpaceLongClickListener.
		case R.id.unit_back_space_button_layout_frequency:
			inputText.setText(DigitInputHelper.applyKey(
					inputText.getText().toString(), "del"));
			break;

		}

		// setText puts the cursor at the start, so it is moved to the end after every key,
		// including an id none of the cases match.
		inputText.setSelection(inputText.getText().length());

	}

	// Opens the units list dialog from where the user can choose the from unit
	// and to unit
	public void invoke_unit_spinner_frequency(View v) {

		// Any view other than the two unit rows is ignored.
		switch (v.getId()) {

		case R.id.unit_from_layout_view_frequency:
			showUnitPicker("from");
			break;

		case R.id.unit_to_layout_view_frequency:
			showUnitPicker("to");
			break;

		}
	}

	// Opens up a dialog that displays a list of units in the selected category
	public void showUnitPicker(String category) {

		// A new dialog and a new set of rows are built on every call, so nothing from a previous
		// picker is reused.
		Dialog dialog = new Dialog(this);

		dialog.setTitle(getResources().getString(R.string.select_a_unit));

		// Inflated with no parent because the dialog becomes its parent through setContentView
		// below.
		LinearLayout linearLayoutParent = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.common_unit_category_layout, null);
		linearLayoutParent.setOrientation(LinearLayout.VERTICAL);

		LinearLayout unitListLayout = (LinearLayout) linearLayoutParent
				.findViewById(R.id.parent_unit_category_linear_layout);

		// One row, text, border and radio button per entry in unitNames, so the intent's array
		// sets the list length.
		LinearLayout[] linearLayoutChildren = new LinearLayout[unitNames.length];
		TextView[] temperatureTexts = new TextView[unitNames.length];
		TextView[] temperatureBorders = new TextView[unitNames.length];
		// Replacing the field here is what lets onRadioButtonClickFrom and onRadioButtonClickTo
		// reach this picker's buttons.
		unitRadioButtons = new RadioButton[unitNames.length];

		for (int index = 0; index < unitNames.length; index++) {

			// Each row comes from the template layout, with the text, border and radio views
			// looked up inside that row.
			linearLayoutChildren[index] = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.unit_category_template_layout, null);

			temperatureTexts[index] = (TextView) linearLayoutChildren[index]
					.findViewById(R.id.template_unit_category_text_view);
			temperatureBorders[index] = (TextView) linearLayoutChildren[index]
					.findViewById(R.id.template_unit_category_border_text);
			// Hides the border view of the last row only. With 17 units, rows 0 to 15 keep it and
			// row 16 has none.
			if (index == unitNames.length - 1)
				temperatureBorders[index].setVisibility(View.GONE);
			// Row text is the abbreviation, " - ", and the full name. For example, entries "Hz"
			// and "hertz" give "Hz - hertz".
			temperatureTexts[index].setText(unitAbbreviations[index] + " - "
					+ unitNames[index]);
			temperatureTexts[index].setTypeface(typeface);

			// The radio button gets the palette's radio drawable, so this picker needs onResume to
			// have run.
			unitRadioButtons[index] = (RadioButton) linearLayoutChildren[index]
					.findViewById(R.id.template_unit_category_spinner);
			unitRadioButtons[index].setButtonDrawable(getResources()
					.getDrawable(radioButtonDrawable));
			// The view id is set to the unit position, and the radio handlers read that id back as
			// the new index.
			unitRadioButtons[index].setId(index);

		}

		// Any category other than "from", compared without regard to case, is treated as "to".
		for (int index = 0; index < unitNames.length; index++) {

			if (category.equalsIgnoreCase("from")) {

				// Marks the current from unit as selected before the dialog is shown.
				unitRadioButtons[fromIndex].setChecked(true);

				unitRadioButtons[index]
						.setOnClickListener(new UnitRadioClickListener(this, "from",
								dialog));

			}

			else {

				// Marks the current to unit as selected, the same way as the from branch.
				unitRadioButtons[toIndex].setChecked(true);

				unitRadioButtons[index].setOnClickListener(new UnitRadioClickListener(this, "to", dialog));

			}

			// Same API 16 split as in applyTheme for the row's touch-feedback background.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

				linearLayoutChildren[index]
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.touch_color_change_drawable));

			}

			else {

				linearLayoutChildren[index].setBackground(getResources()
						.getDrawable(R.drawable.touch_color_change_drawable));

			}

			// The row listener gets the category, this row's position and the dialog. Rows and
			// radio buttons therefore carry separate listeners.
			linearLayoutChildren[index]
					.setOnClickListener(new UnitRowClickListener(this,
							category, index, dialog));

			// Rows are added in index order, so the list order matches the resource arrays.
			unitListLayout.addView(linearLayoutChildren[index]);

		}

		// The content is set only after every row is attached, and then the dialog is shown.
		dialog.setContentView(linearLayoutParent);
		dialog.show();

	}

	// Displays the text of a unit in a dialog containing an OK button
	public void showTextDialog(String category, String displaytext) {

		// A null text becomes an empty string, so the dialog still opens with an empty body.
		if (displaytext == null)
			displaytext = "";

		Dialog dialog = new Dialog(this);

		// The title is the current from unit's name for "from". Any other category, "incompatible"
		// included, uses the to unit's name.
		if (category.equalsIgnoreCase("from"))
			dialog.setTitle(unitNames[fromIndex]);
		else
			dialog.setTitle(unitNames[toIndex]);

		LinearLayout linearLayoutParent = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.common_unit_text_expansion_layout, null);
		linearLayoutParent.setOrientation(LinearLayout.VERTICAL);

		Button okButton = (Button) linearLayoutParent
				.findViewById(R.id.unit_text_expansion_ok_button);

		TextView textOfUnit = (TextView) linearLayoutParent
				.findViewById(R.id.unit_text_expansion_text_view);

		textOfUnit.setText(displaytext);
		textOfUnit.setTypeface(typeface);
		// getDimension returns pixels, so COMPLEX_UNIT_PX applies the value without scaling it a
		// second time.
		if (category.equalsIgnoreCase("incompatible")) {
			textOfUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimension(R.dimen.main_screen_text_size));
		}

		okButton.setTypeface(typeface);

		// The OK button takes the palette key background, with the same API 16 split as elsewhere.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

			okButton.setBackgroundDrawable(getResources().getDrawable(
					buttonDrawable));
		}

		else {
			okButton.setBackground(getResources().getDrawable(buttonDrawable));
		}

		// The listener gets the dialog it belongs to.
		okButton.setOnClickListener(new DialogDismissListener(this, dialog));

		dialog.setContentView(linearLayoutParent);
		dialog.show();

	}

	// Called when layout is created
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The layout has to be set first, because bindViews looks every view up in it.
		setContentView(R.layout.frequency_unit_calculation_activity);

		Intent intent = getIntent();
		// Names for the picker rows and dialog titles come from the launching intent under
		// "frequency_units". Its length sets how many rows the picker builds.
		unitNames = intent.getStringArrayExtra("frequency_units");

		// Abbreviations and English names come from resources and are indexed by the same
		// positions as the intent's names.
		unitAbbreviations = getResources().getStringArray(
				R.array.frequency_array_abbr);
		unitEnglishNames = getResources().getStringArray(R.array.frequency_array_english);

		// The order below matters: views are bound, then fonts are set, then the starting labels
		// are written, then the listeners are attached.
		bindViews();

		applyTypeface();

		// Read after applyTypeface so it records the input size with the custom font applied.
		defaultTextSize = inputText.getTextSize();

		// Positions 0 and 1 here match the starting values of fromIndex and toIndex.
		fromSpinnerText.setText(unitAbbreviations[0]);
		toSpinnerText.setText(unitAbbreviations[1]);
		fromEnglishText.setText(unitEnglishNames[0]);
		toSpinnerEnglishText.setText(unitEnglishNames[1]);

		// A long press on backspace goes to its own listener, separate from the click handled in
		// buttonClickEventFrequency.
		backSpaceButtonLayout.setOnLongClickListener(backSpaceLongClickListener);

		// With no input type set, the field gets its text from the on-screen keypad and not from
		// typed keyboard input.
		inputText.setInputType(InputType.TYPE_NULL);

		inputText.setOnClickListener(inputClickListener);
		
		toText.setOnClickListener(toClickListener);

		// The watcher is attached before the first updateResult, so later keypad edits reach it.
		inputText.addTextChangedListener(inputTextWatcher);

		// Fills toText for the starting text before the user presses any key.
		updateResult();
		
		// The ad calls are given the application context, not the activity.
		AdManager.showBanner(getApplicationContext(), adsLayout);
		AdManager.showInterstitial(getApplicationContext());

	}

	// RadioButton click listener to get the "from unit" radio button clicked by
	// the user
	public void onRadioButtonClickFrom(View v) {

		// The button id set in showUnitPicker is the unit position, so it becomes the new
		// fromIndex directly.
		RadioButton clickedRadioButton = (RadioButton) v;
		fromIndex = clickedRadioButton.getId();

		fromSpinnerText.setText(unitAbbreviations[fromIndex]);
		fromEnglishText.setText(unitEnglishNames[fromIndex]);

		// Every other radio button is cleared so only the clicked unit stays checked. The buttons
		// are plain views in separate rows, not members of one radio group.
		for (int index = 0; index < unitNames.length; index++) {
			if (index == fromIndex)
				unitRadioButtons[index].setChecked(true);
			else
				unitRadioButtons[index].setChecked(false);
		}

	}

	// RadioButton click listener to get the "to unit" radio button clicked by
	// the user
	public void onRadioButtonClickTo(View v) {

		RadioButton clickedRadioButton = (RadioButton) v;
		// Same id-to-index step as the from handler, applied to toIndex and the to labels.
		toIndex = clickedRadioButton.getId();

		toSpinnerText.setText(unitAbbreviations[toIndex]);
		toSpinnerEnglishText.setText(unitEnglishNames[toIndex]);

		// Keeps exactly one to button checked, for the same reason as in the from handler.
		for (int index = 0; index < unitNames.length; index++) {

			if (index == toIndex)
				unitRadioButtons[index].setChecked(true);
			else
				unitRadioButtons[index].setChecked(false);
		}

	}

	// Recalculates the output when the input value affecting the output has
	// changed
	public final void updateResult() {

		// The "0.000" pattern always shows three decimals and at least one integer digit, using
		// the default locale's symbols. For example, 120.0 shows as "120.000", 1e-9 shows as
		// "0.000", and 1.296E21 shows every integer digit.
		DecimalFormat calculatedFormat = new DecimalFormat("0.000");
		Double calculatedValue = 0.0;
		Double inputValue = 0.0;

		// The input text is read fresh on every call, so updateResult depends on no cached value.
		inputValue = NumberInputParser.parseOrZero(inputText.getText().toString());

		// 0.0 is passed as the fallback that convert returns when none of its branches assigns a
		// result.
		calculatedValue = convert(inputValue, calculatedValue);

		// The formatted string replaces the earlier result each time.
		toText.setText(calculatedFormat.format(calculatedValue));

	}

	// Returns the calculated value from the input and units; on failure the
	// given output value is returned unchanged
	private Double convert(Double input, Double output) {

		// The from methods read toIndex directly, so both indices must be set before this runs.
		try {

		// When both units are the same, the input is returned untouched. For that reason no
		// from method has a branch for its own index. A toIndex that no branch matches
		// also returns the input unchanged.
		if (fromIndex == toIndex)
			output = input;

		else {

			// Picks the from method by fromIndex. A fromIndex outside 0 to 16 matches no case, and
			// the fallback passed in is returned.
			switch (fromIndex) {

			case 0:
				output = fromHertz(input);
				break;

			case 1:
				output = fromArcsecondsPerSecond(input);
				break;

			case 2:
				output = fromArcminutesPerSecond(input);
				break;

			case 3:
				output = fromDegreesPerSecond(input);
				break;

			case 4:
				output = fromGigahertz(input);
				break;

			case 5:
				output = fromCyclesPerSecond(input);
				break;

			case 6:
				output = fromKilohertz(input);
				break;

			case 7:
				output = fromMegahertz(input);
				break;

			case 8:
				output = fromPetahertz(input);
				break;

			case 9:
				output = fromRadiansPerHour(input);
				break;

			case 10:
				output = fromRadiansPerMinute(input);
				break;

			case 11:
				output = fromRadiansPerSecond(input);
				break;

			case 12:
				output = fromRevolutionsPerHour(input);
				break;

			case 13:
				output = fromRevolutionsPerMinute(input);
				break;

			case 14:
				output = fromRevolutionsPerSecond(input);
				break;

			case 15:
				output = fromCyclesPerMinute(input);
				break;

			case 16:
				output = fromTerahertz(input);
				break;

			}

		}

		}
		
		catch(Exception e) {
			
		}

		return output;

	}

	// Converts a value of unit 0 into the selected "to unit"
	private Double fromHertz(Double input) {

		// The branches are tested in order and the first match scales the input once. No branch
		// exists for index 0, since convert never calls this with toIndex equal to fromIndex. For
		// example, 5 with toIndex 13 gives 5 * 60.0 = 300.0, shown as "300.000".
		if (toIndex == 1)
			input = input * 1.296E06;

		else if (toIndex == 2)
			input = input * 21600.0;

		else if (toIndex == 3)
			input = input * 360.0;

		else if (toIndex == 4)
			input = input * 1e-09;

		else if (toIndex == 5)
			input = input * 1.0;

		else if (toIndex == 6)
			input = input * 0.001;

		else if (toIndex == 7)
			input = input * 1e-06;

		else if (toIndex == 8)
			input = input * 1e-15;

		else if (toIndex == 9)
			input = input * 22619.467;

		else if (toIndex == 10)
			input = input * 376.99112;

		else if (toIndex == 11)
			input = input * 6.2831853;

		else if (toIndex == 12)
			input = input * 3600.0;

		else if (toIndex == 13)
			input = input * 60.0;

		else if (toIndex == 14)
			input = input * 1.0;

		else if (toIndex == 15)
			input = input * 60.0;

		else if (toIndex == 16)
			input = input * 1e-12;

		// Returns the scaled value, or the input unchanged when toIndex matches no branch.
		return input;

	}

	// Converts a value of unit 1 into the selected "to unit"
	private Double fromArcsecondsPerSecond(Double input) {

		// Same first-match chain, with no branch for its own index 1. For example, 60 with toIndex
		// 2 gives 60 * 0.016666666666667 = 1.00000000000002, which updateResult shows as "1.000".
		if (toIndex == 0)
			input = input * 7.71604938e-07;

		else if (toIndex == 2)
			input = input * 0.016666666666667;

		else if (toIndex == 3)
			input = input * 0.000277777777778;

		else if (toIndex == 4)
			input = input * 7.716049382716041e-16;

		else if (toIndex == 5)
			input = input * 7.71604938e-07;

		else if (toIndex == 6)
			input = input * 7.71605e-10;

		else if (toIndex == 7)
			input = input * 7.71604938271604e-13;

		else if (toIndex == 8)
			input = input * 7.716049382716041e-22;

		else if (toIndex == 9)
			input = input * 0.017453292438272;

		else if (toIndex == 10)
			input = input * 0.000290888209877;

		else if (toIndex == 11)
			input = input * 4.848136806e-06;

		else if (toIndex == 12)
			input = input * 0.002777777777778;

		else if (toIndex == 13)
			input = input * 4.6296296296e-05;

		else if (toIndex == 14)
			input = input * 7.71604938e-07;

		else if (toIndex == 15)
			input = input * 4.6296296296e-05;

		else if (toIndex == 16)
			input = input * 7.71604938271604e-19;

		return input;

	}

	// Converts a value of unit 2 into the selected "to unit"
	private Double fromArcminutesPerSecond(Double input) {

		// No branch exists for its own index 2. For example, 2 with toIndex 1 gives 2 *
		// 59.99999999999987 = 119.99999999999974, and the three-decimal format shows "120.000".
		if (toIndex == 0)
			input = input * 4.6296296296e-05;

		else if (toIndex == 1)
			input = input * 59.99999999999987;

		else if (toIndex == 3)
			input = input * 0.016666666666667;

		else if (toIndex == 4)
			input = input * 4.62962962962962e-14;

		else if (toIndex == 5)
			input = input * 4.6296296296e-05;

		else if (toIndex == 6)
			input = input * 4.6296296e-08;

		else if (toIndex == 7)
			input = input * 4.6296e-11;

		else if (toIndex == 8)
			input = input * 4.62962962962962e-20;

		else if (toIndex == 9)
			input = input * 1.047197546296294;

		else if (toIndex == 10)
			input = input * 0.017453292592593;

		else if (toIndex == 11)
			input = input * 0.000290888208333;

		else if (toIndex == 12)
			input = input * 0.166666666666666;

		else if (toIndex == 13)
			input = input * 0.002777777777778;

		else if (toIndex == 14)
			input = input * 4.6296296296e-05;

		else if (toIndex == 15)
			input = input * 0.002777777777778;

		else if (toIndex == 16)
			input = input * 4.62962962962962e-17;

		return input;

	}

	// Converts a value of unit 3 into the selected "to unit"
	private Double fromDegreesPerSecond(Double input) {

		// No branch exists for its own index 3. For example, 1 with toIndex 12 gives
		// 9.999999999972, shown as "10.000".
		if (toIndex == 0)
			input = input * 0.00277777777777;

		else if (toIndex == 1)
			input = input * 3599.9999999899196;

		else if (toIndex == 2)
			input = input * 59.999999999832;

		else if (toIndex == 4)
			input = input * 2.77777777777e-12;

		else if (toIndex == 5)
			input = input * 0.00277777777777;

		else if (toIndex == 6)
			input = input * 2.777777778e-06;

		else if (toIndex == 7)
			input = input * 2.777778e-09;

		else if (toIndex == 8)
			input = input * 2.77777777777e-18;

		else if (toIndex == 9)
			input = input * 62.831852777601846;

		else if (toIndex == 10)
			input = input * 1.047197555552623;

		else if (toIndex == 11)
			input = input * 0.017453292499951;

		else if (toIndex == 12)
			input = input * 9.999999999972;

		else if (toIndex == 13)
			input = input * 0.1666666666662;

		else if (toIndex == 14)
			input = input * 0.00277777777777;

		else if (toIndex == 15)
			input = input * 0.1666666666662;

		else if (toIndex == 16)
			input = input * 2.77777777777e-15;

		return input;

	}

	// Converts a value of unit 4 into the selected "to unit"
	private Double fromGigahertz(Double input) {

		// No branch exists for its own index 4. For example, 2 with toIndex 7 gives 2 * 1000.0 =
		// 2000.0, and with toIndex 8 it gives 2e-06, which shows as "0.000".
		if (toIndex == 0)
			input = input * 1E09;

		else if (toIndex == 1)
			input = input * 1.296E15;

		else if (toIndex == 2)
			input = input * 2.16E13;

		else if (toIndex == 3)
			input = input * 3.6E11;

		else if (toIndex == 5)
			input = input * 1E09;

		else if (toIndex == 6)
			input = input * 1E06;

		else if (toIndex == 7)
			input = input * 1000.0;

		else if (toIndex == 8)
			input = input * 1e-06;

		else if (toIndex == 9)
			input = input * 2.2619467E13;

		else if (toIndex == 10)
			input = input * 3.7699112E11;

		else if (toIndex == 11)
			input = input * 6.2831853E09;

		else if (toIndex == 12)
			input = input * 3.6E12;

		else if (toIndex == 13)
			input = input * 6E10;

		else if (toIndex == 14)
			input = input * 1E09;

		else if (toIndex == 15)
			input = input * 6E10;

		else if (toIndex == 16)
			input = input * 0.001;

		return input;

	}

	// Converts a value of unit 5 into the selected "to unit"
	private Double fromCyclesPerSecond(Double input) {

		// Uses the same multiplier as fromHertz and fromRevolutionsPerSecond for every target the
		// three share, so from index 0, 5 or 14 the same input gives the same result. For example,
		// 2 with toIndex 12 gives 7200.0.
		if (toIndex == 0)
			input = input * 1.0;

		else if (toIndex == 1)
			input = input * 1.296E06;

		else if (toIndex == 2)
			input = input * 21600.0;

		else if (toIndex == 3)
			input = input * 360.0;

		else if (toIndex == 4)
			input = input * 1e-09;

		else if (toIndex == 6)
			input = input * 0.001;

		else if (toIndex == 7)
			input = input * 1e-06;

		else if (toIndex == 8)
			input = input * 1e-15;

		else if (toIndex == 9)
			input = input * 22619.467;

		else if (toIndex == 10)
			input = input * 376.99112;

		else if (toIndex == 11)
			input = input * 6.2831853;

		else if (toIndex == 12)
			input = input * 3600.0;

		else if (toIndex == 13)
			input = input * 60.0;

		else if (toIndex == 14)
			input = input * 1.0;

		else if (toIndex == 15)
			input = input * 60.0;

		else if (toIndex == 16)
			input = input * 1e-12;

		return input;

	}

	// Converts a value of unit 6 into the selected "to unit"
	private Double fromKilohertz(Double input) {

		// No branch exists for its own index 6. For example, 2.5 with toIndex 0 gives 2.5 * 1000.0
		// = 2500.0, shown as "2500.000".
		if (toIndex == 0)
			input = input * 1000.0;

		else if (toIndex == 1)
			input = input * 1.296E09;

		else if (toIndex == 2)
			input = input * 2.16E07;

		else if (toIndex == 3)
			input = input * 360000.0;

		else if (toIndex == 4)
			input = input * 1e-06;

		else if (toIndex == 5)
			input = input * 1000.0;

		else if (toIndex == 7)
			input = input * 0.001;

		else if (toIndex == 8)
			input = input * 1e-12;

		else if (toIndex == 9)
			input = input * 2.2619467E07;

		else if (toIndex == 10)
			input = input * 376991.12;

		else if (toIndex == 11)
			input = input * 6283.1853;

		else if (toIndex == 12)
			input = input * 3.6E06;

		else if (toIndex == 13)
			input = input * 60000.0;

		else if (toIndex == 14)
			input = input * 1000.0;

		else if (toIndex == 15)
			input = input * 60000.0;

		else if (toIndex == 16)
			input = input * 1e-09;

		return input;

	}

	// Converts a value of unit 7 into the selected "to unit"
	private Double fromMegahertz(Double input) {

		// No branch exists for its own index 7. For example, 3 with toIndex 4 gives 3 * 0.001 =
		// 0.003, shown as "0.003".
		if (toIndex == 0)
			input = input * 1E06;

		else if (toIndex == 1)
			input = input * 1.296E12;

		else if (toIndex == 2)
			input = input * 2.16E10;

		else if (toIndex == 3)
			input = input * 3.6E08;

		else if (toIndex == 4)
			input = input * 0.001;

		else if (toIndex == 5)
			input = input * 1E06;

		else if (toIndex == 6)
			input = input * 1000.0;

		else if (toIndex == 8)
			input = input * 1e-09;

		else if (toIndex == 9)
			input = input * 2.2619467E10;

		else if (toIndex == 10)
			input = input * 3.7699112E08;

		else if (toIndex == 11)
			input = input * 6.283185300000001E06;

		else if (toIndex == 12)
			input = input * 3.6E09;

		else if (toIndex == 13)
			input = input * 6E07;

		else if (toIndex == 14)
			input = input * 1E06;

		else if (toIndex == 15)
			input = input * 6E07;

		else if (toIndex == 16)
			input = input * 1e-06;

		return input;

	}

	// Converts a value of unit 8 into the selected "to unit"
	private Double fromPetahertz(Double input) {

		// No branch exists for its own index 8. Most results here are very large. For example, 0.5
		// with toIndex 16 gives 500.0, while 1 with toIndex 1 gives 1.296E21, which the format
		// prints in full.
		if (toIndex == 0)
			input = input * 1E15;

		else if (toIndex == 1)
			input = input * 1.296E21;

		else if (toIndex == 2)
			input = input * 2.16E19;

		else if (toIndex == 3)
			input = input * 3.6E17;

		else if (toIndex == 4)
			input = input * 1.0000000000000001E06;

		else if (toIndex == 5)
			input = input * 1E15;

		else if (toIndex == 6)
			input = input * 1E12;

		else if (toIndex == 7)
			input = input * 1E09;

		else if (toIndex == 9)
			input = input * 2.2619467E19;

		else if (toIndex == 10)
			input = input * 3.7699112E17;

		else if (toIndex == 11)
			input = input * 6.2831853E15;

		else if (toIndex == 12)
			input = input * 3.6E18;

		else if (toIndex == 13)
			input = input * 6E16;

		else if (toIndex == 14)
			input = input * 1E15;

		else if (toIndex == 15)
			input = input * 6E16;

		else if (toIndex == 16)
			input = input * 1000.0;

		return input;

	}

	// Converts a value of unit 9 into the selected "to unit"
	private Double fromRadiansPerHour(Double input) {

		// No branch exists for its own index 9. For example, 60 with toIndex 10 gives 60 *
		// 0.016666666814032 ≈ 1.0000000088, shown as "1.000".
		if (toIndex == 0)
			input = input * 4.4209706621e-05;

		else if (toIndex == 1)
			input = input * 57.29577978119456;

		else if (toIndex == 2)
			input = input * 0.954929663019909;

		else if (toIndex == 3)
			input = input * 0.015915494383665;

		else if (toIndex == 4)
			input = input * 4.42097066212921e-14;

		else if (toIndex == 5)
			input = input * 4.4209706621e-05;

		else if (toIndex == 6)
			input = input * 4.4209707e-08;

		else if (toIndex == 7)
			input = input * 4.421e-11;

		else if (toIndex == 8)
			input = input * 4.420970662129211e-20;

		else if (toIndex == 10)
			input = input * 0.016666666814032;

		else if (toIndex == 11)
			input = input * 0.00027777777876;

		else if (toIndex == 12)
			input = input * 0.159154943836652;

		else if (toIndex == 13)
			input = input * 0.002652582397278;

		else if (toIndex == 14)
			input = input * 4.4209706621e-05;

		else if (toIndex == 15)
			input = input * 0.002652582397278;

		else if (toIndex == 16)
			input = input * 4.42097066212921e-17;

		return input;

	}

	// Converts a value of unit 10 into the selected "to unit"
	private Double fromRadiansPerMinute(Double input) {

		// No branch exists for its own index 10. For example, 1 with toIndex 9 gives
		// 59.99999946940315, which rounds to "60.000" at three decimals.
		if (toIndex == 0)
			input = input * 0.00265258237382;

		else if (toIndex == 1)
			input = input * 3437.74675647072;

		else if (toIndex == 2)
			input = input * 57.29577927451199;

		else if (toIndex == 3)
			input = input * 0.9549296545752;

		else if (toIndex == 4)
			input = input * 2.653e-12;

		else if (toIndex == 5)
			input = input * 0.00265258237382;

		else if (toIndex == 6)
			input = input * 2.652582374e-06;

		else if (toIndex == 7)
			input = input * 2.652582e-09;

		else if (toIndex == 8)
			input = input * 2.65258237382e-18;

		else if (toIndex == 9)
			input = input * 59.99999946940315;

		else if (toIndex == 11)
			input = input * 0.016666666578225;

		else if (toIndex == 12)
			input = input * 9.549296545752;

		else if (toIndex == 13)
			input = input * 0.1591549424292;

		else if (toIndex == 14)
			input = input * 0.00265258237382;

		else if (toIndex == 15)
			input = input * 0.1591549424292;

		else if (toIndex == 16)
			input = input * 2.65258237382e-15;

		return input;

	}

	// Converts a value of unit 11 into the selected "to unit"
	private Double fromRadiansPerSecond(Double input) {

		// No branch exists for its own index 11. For example, 1 with toIndex 10 gives
		// 60.00000031830748, shown as "60.000".
		if (toIndex == 0)
			input = input * 0.15915494327375;

		else if (toIndex == 1)
			input = input * 206264.80648278;

		else if (toIndex == 2)
			input = input * 3437.746774713;

		else if (toIndex == 3)
			input = input * 57.29577957855;

		else if (toIndex == 4)
			input = input * 1.59155e-10;

		else if (toIndex == 5)
			input = input * 0.15915494327375;

		else if (toIndex == 6)
			input = input * 0.000159154943274;

		else if (toIndex == 7)
			input = input * 1.59154943e-07;

		else if (toIndex == 8)
			input = input * 1.5915494327375e-16;

		else if (toIndex == 9)
			input = input * 3599.99998726746;

		else if (toIndex == 10)
			input = input * 60.00000031830748;

		else if (toIndex == 12)
			input = input * 572.9577957854999;

		else if (toIndex == 13)
			input = input * 9.549296596425;

		else if (toIndex == 14)
			input = input * 0.15915494327375;

		else if (toIndex == 15)
			input = input * 9.549296596425;

		else if (toIndex == 16)
			input = input * 1.5915494327375e-13;

		return input;

	}

	// Converts a value of unit 12 into the selected "to unit"
	private Double fromRevolutionsPerHour(Double input) {

		// No branch exists for its own index 12. For example, 60 with toIndex 13 gives 60 *
		// 0.0166666666662 = 0.999999999972, shown as "1.000".
		if (toIndex == 0)
			input = input * 0.00027777777777;

		else if (toIndex == 1)
			input = input * 359.99999998991996;

		else if (toIndex == 2)
			input = input * 5.999999999831999;

		else if (toIndex == 3)
			input = input * 0.0999999999972;

		else if (toIndex == 4)
			input = input * 2.7777777777e-13;

		else if (toIndex == 5)
			input = input * 0.00027777777777;

		else if (toIndex == 6)
			input = input * 2.77777778e-07;

		else if (toIndex == 7)
			input = input * 2.77778e-10;

		else if (toIndex == 8)
			input = input * 2.7777777777e-19;

		else if (toIndex == 9)
			input = input * 6.283185277601849;

		else if (toIndex == 10)
			input = input * 0.104719755552623;

		else if (toIndex == 11)
			input = input * 0.001745329249951;

		else if (toIndex == 13)
			input = input * 0.0166666666662;

		else if (toIndex == 14)
			input = input * 0.00027777777777;

		else if (toIndex == 15)
			input = input * 0.0166666666662;

		else if (toIndex == 16)
			input = input * 2.7777777777e-16;

		return input;

	}

	// Converts a value of unit 13 into the selected "to unit"
	private Double fromRevolutionsPerMinute(Double input) {

		// Uses the same multipliers as fromCyclesPerMinute for every shared target. For example,
		// 60 with toIndex 15 gives 60 * 0.9999999999996 = 59.999999999976, which the format shows
		// as "60.000".
		if (toIndex == 0)
			input = input * 0.01666666666666;

		else if (toIndex == 1)
			input = input * 21599.999999991363;

		else if (toIndex == 2)
			input = input * 359.999999999856;

		else if (toIndex == 3)
			input = input * 5.9999999999976;

		else if (toIndex == 4)
			input = input * 1.6667e-11;

		else if (toIndex == 5)
			input = input * 0.01666666666666;

		else if (toIndex == 6)
			input = input * 1.6666666667e-05;

		else if (toIndex == 7)
			input = input * 1.6666667e-08;

		else if (toIndex == 8)
			input = input * 1.666666666666e-17;

		else if (toIndex == 9)
			input = input * 376.9911166665159;

		else if (toIndex == 10)
			input = input * 6.283185333330821;

		else if (toIndex == 11)
			input = input * 0.104719754999958;

		else if (toIndex == 12)
			input = input * 59.999999999976005;

		else if (toIndex == 14)
			input = input * 0.01666666666666;

		else if (toIndex == 15)
			input = input * 0.9999999999996;

		else if (toIndex == 16)
			input = input * 1.666666666666e-14;

		return input;

	}

	// Converts a value of unit 14 into the selected "to unit"
	private Double fromRevolutionsPerSecond(Double input) {

		// Same multipliers as fromHertz and fromCyclesPerSecond, with no branch for its own index
		// 14. For example, 3 with toIndex 3 gives 1080.0.
		if (toIndex == 0)
			input = input * 1.0;

		else if (toIndex == 1)
			input = input * 1.296E06;

		else if (toIndex == 2)
			input = input * 21600.0;

		else if (toIndex == 3)
			input = input * 360.0;

		else if (toIndex == 4)
			input = input * 1e-09;

		else if (toIndex == 5)
			input = input * 1.0;

		else if (toIndex == 6)
			input = input * 0.001;

		else if (toIndex == 7)
			input = input * 1e-06;

		else if (toIndex == 8)
			input = input * 1e-15;

		else if (toIndex == 9)
			input = input * 22619.467;

		else if (toIndex == 10)
			input = input * 376.99112;

		else if (toIndex == 11)
			input = input * 6.2831853;

		else if (toIndex == 12)
			input = input * 3600.0;

		else if (toIndex == 13)
			input = input * 60.0;

		else if (toIndex == 15)
			input = input * 60.0;

		else if (toIndex == 16)
			input = input * 1e-12;

		return input;

	}

	// Converts a value of unit 15 into the selected "to unit"
	private Double fromCyclesPerMinute(Double input) {

		// Mirrors fromRevolutionsPerMinute, with the branch for index 13 in place of its own index
		// 15. For example, 1 with toIndex 9 gives 376.9911166665159, shown as "376.991".
		if (toIndex == 0)
			input = input * 0.01666666666666;

		else if (toIndex == 1)
			input = input * 21599.999999991363;

		else if (toIndex == 2)
			input = input * 359.999999999856;

		else if (toIndex == 3)
			input = input * 5.9999999999976;

		else if (toIndex == 4)
			input = input * 1.6667e-11;

		else if (toIndex == 5)
			input = input * 0.01666666666666;

		else if (toIndex == 6)
			input = input * 1.6666666667e-05;

		else if (toIndex == 7)
			input = input * 1.6666667e-08;

		else if (toIndex == 8)
			input = input * 1.666666666666e-17;

		else if (toIndex == 9)
			input = input * 376.9911166665159;

		else if (toIndex == 10)
			input = input * 6.283185333330821;

		else if (toIndex == 11)
			input = input * 0.104719754999958;

		else if (toIndex == 12)
			input = input * 59.999999999976005;

		else if (toIndex == 13)
			input = input * 0.9999999999996;

		else if (toIndex == 14)
			input = input * 0.01666666666666;

		else if (toIndex == 16)
			input = input * 1.666666666666e-14;

		return input;

	}

	// Converts a value of unit 16 into the selected "to unit"
	private Double fromTerahertz(Double input) {

		// No branch exists for its own index 16. For example, 2 with toIndex 7 gives 2 * 1E06 =
		// 2000000.0, and with toIndex 8 it gives 2 * 0.001 = 0.002.
		if (toIndex == 0)
			input = input * 1E12;

		else if (toIndex == 1)
			input = input * 1.296E18;

		else if (toIndex == 2)
			input = input * 2.16E16;

		else if (toIndex == 3)
			input = input * 3.6E14;

		else if (toIndex == 4)
			input = input * 1000.0000000000001;

		else if (toIndex == 5)
			input = input * 1E12;

		else if (toIndex == 6)
			input = input * 1E09;

		else if (toIndex == 7)
			input = input * 1E06;

		else if (toIndex == 8)
			input = input * 0.001;

		else if (toIndex == 9)
			input = input * 2.2619467E16;

		else if (toIndex == 10)
			input = input * 3.7699112E14;

		else if (toIndex == 11)
			input = input * 6.2831853E12;

		else if (toIndex == 12)
			input = input * 3.6E15;

		else if (toIndex == 13)
			input = input * 6E13;

		else if (toIndex == 14)
			input = input * 1E12;

		else if (toIndex == 15)
			input = input * 6E13;

		// A toIndex outside the listed branches returns the input unchanged.
		return input;

	}

	/**
	 * Implements the interface accessor by returning the live input field bound in onCreate, not a
	 * copy of its text.
	 */
	@Override
	public EditText getInputField() {
		return inputText;
	}
}
