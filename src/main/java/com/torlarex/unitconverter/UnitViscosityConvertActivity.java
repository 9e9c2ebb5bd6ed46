/*
 * Converts a value typed on an on-screen keypad from one viscosity unit to another and shows the
 * result with three decimals. Each key press rewrites the source field through
 * DigitInputHelper.applyKey. AmountTextWatcher then calls updateResult, which parses the text,
 * dispatches on fromIndex to a from-method that picks a factor by toIndex, and formats the
 * product. fromIndex and toIndex are shared state, changed by the unit dialog, swap and radio
 * handlers, and the paths that change them also call updateResult. Palette colors are read from a
 * saved index and reapplied in every onResume, after onCreate has bound the views, loaded the font
 * and set the listeners.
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

public class UnitViscosityConvertActivity extends Activity {

	// Variables
	Typeface typeface;
	/**
	 * Base font size in pixels, read from the source field in onCreate. The text watcher shrinks
	 * the field from this base, so it must be set before the first edit reaches afterTextChanged.
	 */
	float default_textSize = 0;
	/**
	 * Full unit names from the launching Intent. Their length sets how many rows the unit dialog
	 * builds, and the same index addresses unitAbbr and unitEngNames, so all three arrays must
	 * line up entry for entry.
	 */
	String[] unitNames;
	String[] unitAbbr;
	String[] unitEngNames;
	/**
	 * Replaced on every showUnitDialog call and null before the first one. Each button's id is set
	 * to its row index.
	 */
	RadioButton[] unitRadioButtons;
	/**
	 * Source unit index into the unit arrays and the case chosen in convertValue. It starts at 0
	 * to match the source labels onCreate sets.
	 */
	int fromIndex = 0;
	/**
	 * Target unit index, read by every from-method. It starts at 1, so a fresh screen converts
	 * between two different units.
	 */
	int toIndex = 1;

	// color change and palette
	SharedPreferences prefs;
	/**
	 * The resource ids below are filled by selectPaletteResources from currentColorIndex. They
	 * stay 0 until loadPaletteIndex has run in onResume.
	 */
	int paletteDrawable = 0;
	int paletteColor = 0;
	int paletteColorVariant = 0;
	/**
	 * The crimsonTouch fields hold the light variant of the chosen palette.
	 * applyPaletteBackgrounds gives it to the backspace, swap, home and palette keys and to the
	 * side bar.
	 */
	int crimsonTouchDrawable = 0;
	int crimsonTouchColor = 0;
	int crimsonTouchVariantColor = 0;
	int customRadioButton = 0;
	int spinnerBorderImage = 0;
	/**
	 * Read from the "palette_image_color" preference. Values outside 0 to 7 reach the default case
	 * and get the same resources as 0.
	 */
	int currentColorIndex = 0;

	/**
	 * A long press on backspace sends the "clear" token to DigitInputHelper instead of "del".
	 */
	View.OnLongClickListener longClickListenerViscosity = new PlusMinusFromLongClickViscosity();

	View.OnClickListener fromClickListener = new FromClickListener();
	View.OnClickListener toClickListener = new ToClickListener();

	/**
	 * One watcher on the source field. Every setText on that field passes through it and
	 * recalculates the result.
	 */
	TextWatcher textWatcher = new AmountTextWatcher();

	// Layout Elements
	EditText fromViscosityValue;
	TextView textSeven;
	TextView textEight;
	TextView textNine;
	TextView textFour;
	TextView textFive;
	TextView textSix;
	TextView textOne;
	TextView textTwo;
	TextView textThree;
	TextView textDot;
	TextView textZero;
	TextView textPlusMinus;
	TextView toViscosityValue;
	TextView fromSpinnerText;
	TextView toSpinnerText;
	TextView fromLabel;
	TextView toLabel;
	TextView fromEnglish;
	TextView toEnglish;
	LinearLayout oneLayout;
	LinearLayout twoLayout;
	LinearLayout threeLayout;
	LinearLayout fourLayout;
	LinearLayout fiveLayout;
	LinearLayout sixLayout;
	LinearLayout sevenLayout;
	LinearLayout eightLayout;
	LinearLayout nineLayout;
	LinearLayout zeroLayout;
	LinearLayout dotLayout;
	LinearLayout backSpaceLayout;
	LinearLayout swapLayout;
	LinearLayout convertLayout;
	LinearLayout paletteLayout;
	LinearLayout plusMinusLayout;
	LinearLayout fromLayout;
	LinearLayout toLayout;
	LinearLayout topTablayout;
	LinearLayout bodyTablayout;
	LinearLayout adsLayout;
	TextView marginTextView;
	ImageView toSpinnerImage;
	
	/** Custom Long Click Listener for back space button */
	protected class PlusMinusFromLongClickViscosity implements OnLongClickListener {

		@Override
		public boolean onLongClick(View arg0) {
			// setText fires AmountTextWatcher, which refreshes the result and the font size.
			fromViscosityValue.setText(DigitInputHelper.applyKey(
					fromViscosityValue.getText().toString(), "clear"));
			
			// Returning true marks the long press as handled, so Android does not also deliver the
			// plain click for the backspace key.
			return true;
		}
	}
	
	/** Custom Click Listener for From field View */
	protected class FromClickListener implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			// Plus signs are stripped before display; a minus sign is kept.
			showMessageDialog("from", fromViscosityValue.getText().toString()
					.replace("+", ""));
		}
	}
	
	/** Custom Click Listener for To field View */
	protected class ToClickListener implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			// Shows the result text exactly as updateResult formatted it, for example 0.010.
			showMessageDialog("to", toViscosityValue.getText().toString());
		}
	}
	
	/** Custom Text Change Listener for input field */
	protected class AmountTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable arg0) {

			// Runs on every edit, whether it comes from the keypad, "clear" or "del".
			updateResult();
			// Font size steps by character count, in pixels (unit 0): 0 to 2 characters keep the
			// base, 3 to 4 shrink by 3, 5 to 6 by 6, and 7 or more by 10. For example, "12.5" has
			// 4 characters and gets default_textSize - 3.
			if (fromViscosityValue.getText().length() > 6) {
				fromViscosityValue.setTextSize(0,
						(default_textSize - 10));
			} else if (fromViscosityValue.getText().length() > 4) {
				fromViscosityValue.setTextSize(0,
						(default_textSize - 6));
			} else if (fromViscosityValue.getText().length() > 2) {
				fromViscosityValue.setTextSize(0,
						(default_textSize - 3));
			} else {
				fromViscosityValue.setTextSize(0, default_textSize);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}
	}

	// find and assign initial values to layout elements
	private void bindViews() {
		// Every field used by applyTypeface, applyPaletteBackgrounds and the listeners is bound
		// here, so this must run first. findViewById returns null for an id absent from the layout
		// set in onCreate.
		fromViscosityValue = (EditText) findViewById(R.id.unit_from_text_view_viscosity);
		toViscosityValue = (TextView) findViewById(R.id.unit_to_text_view_viscosity);
		fromLabel = (TextView) findViewById(R.id.unit_from_label_text_view_viscosity);
		toLabel = (TextView) findViewById(R.id.unit_to_label_text_view_viscosity);
		marginTextView = (TextView) findViewById(R.id.unit_from_to_margin_text_view_viscosity);
		fromSpinnerText = (TextView) findViewById(R.id.unit_from_spinner_text_view_viscosity);
		toSpinnerText = (TextView) findViewById(R.id.unit_to_spinner_text_view_viscosity);
		textSeven = (TextView) findViewById(R.id.unit_seven_text_view_viscosity);
		textEight = (TextView) findViewById(R.id.unit_eight_text_view_viscosity);
		textNine = (TextView) findViewById(R.id.unit_nine_text_view_viscosity);
		textFour = (TextView) findViewById(R.id.unit_four_text_view_viscosity);
		textFive = (TextView) findViewById(R.id.unit_five_text_view_viscosity);
		textSix = (TextView) findViewById(R.id.unit_six_text_view_viscosity);
		textOne = (TextView) findViewById(R.id.unit_one_text_view_viscosity);
		textTwo = (TextView) findViewById(R.id.unit_two_text_view_viscosity);
		textThree = (TextView) findViewById(R.id.unit_three_text_view_viscosity);
		textDot = (TextView) findViewById(R.id.unit_dot_text_view_viscosity);
		textZero = (TextView) findViewById(R.id.unit_zero_text_view_viscosity);
		textPlusMinus = (TextView) findViewById(R.id.unit_plus_minus_text_view_viscosity);
		fromEnglish = (TextView) findViewById(R.id.unit_from_spinner_text_view_english_viscosity);
		toEnglish = (TextView) findViewById(R.id.unit_to_spinner_text_view_english_viscosity);

		oneLayout = (LinearLayout) findViewById(R.id.unit_one_button_layout_viscosity);
		twoLayout = (LinearLayout) findViewById(R.id.unit_two_button_layout_viscosity);
		threeLayout = (LinearLayout) findViewById(R.id.unit_three_button_layout_viscosity);
		fourLayout = (LinearLayout) findViewById(R.id.unit_four_button_layout_viscosity);
		fiveLayout = (LinearLayout) findViewById(R.id.unit_five_button_layout_viscosity);
		sixLayout = (LinearLayout) findViewById(R.id.unit_six_button_layout_viscosity);
		sevenLayout = (LinearLayout) findViewById(R.id.unit_seven_button_layout_viscosity);
		eightLayout = (LinearLayout) findViewById(R.id.unit_eight_button_layout_viscosity);
		nineLayout = (LinearLayout) findViewById(R.id.unit_nine_button_layout_viscosity);
		zeroLayout = (LinearLayout) findViewById(R.id.unit_zero_button_layout_viscosity);
		dotLayout = (LinearLayout) findViewById(R.id.unit_dot_button_layout_viscosity);
		backSpaceLayout = (LinearLayout) findViewById(R.id.unit_back_space_button_layout_viscosity);
		swapLayout = (LinearLayout) findViewById(R.id.unit_swap_button_layout_viscosity);
		// The home-button layout is kept in convertLayout. It gets the light palette drawable and
		// the fourth-row effect, and homeClickEventViscosity closes the screen.
		convertLayout = (LinearLayout) findViewById(R.id.unit_home_button_layout_viscosity);
		paletteLayout = (LinearLayout) findViewById(R.id.unit_palette_button_layout_viscosity);
		plusMinusLayout = (LinearLayout) findViewById(R.id.unit_plus_minus_button_layout_viscosity);
		topTablayout = (LinearLayout) findViewById(R.id.unit_main_buttons_viscosity);
		bodyTablayout = (LinearLayout) findViewById(R.id.unit_side_buttons_viscosity);
		fromLayout = (LinearLayout) findViewById(R.id.unit_from_layout_view_viscosity);
		toLayout = (LinearLayout) findViewById(R.id.unit_to_layout_view_viscosity);
		toSpinnerImage = (ImageView) findViewById(R.id.unit_to_spinner_image_view_viscosity);
		// Ad container. Its background is tinted only in portrait, in applyPaletteBackgrounds.
		adsLayout = (LinearLayout) findViewById(R.id.unit_viscosity_ads_layout);
	}

	// apply typeface for all layout elements
	private void applyTypeface() {
		// Loaded once per onCreate and kept in typeface. showUnitDialog and showMessageDialog
		// reuse it for their text.
		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");
		fromViscosityValue.setTypeface(typeface, Typeface.BOLD);
		toViscosityValue.setTypeface(typeface, Typeface.BOLD);
		fromLabel.setTypeface(typeface, Typeface.BOLD);
		toLabel.setTypeface(typeface, Typeface.BOLD);
		fromSpinnerText.setTypeface(typeface, Typeface.BOLD);
		toSpinnerText.setTypeface(typeface, Typeface.BOLD);
		fromEnglish.setTypeface(typeface, Typeface.BOLD);
		toEnglish.setTypeface(typeface, Typeface.BOLD);
		textSeven.setTypeface(typeface, Typeface.BOLD);
		textEight.setTypeface(typeface, Typeface.BOLD);
		textNine.setTypeface(typeface, Typeface.BOLD);
		textFour.setTypeface(typeface, Typeface.BOLD);
		textFive.setTypeface(typeface, Typeface.BOLD);
		textSix.setTypeface(typeface, Typeface.BOLD);
		textOne.setTypeface(typeface, Typeface.BOLD);
		textTwo.setTypeface(typeface, Typeface.BOLD);
		textThree.setTypeface(typeface, Typeface.BOLD);
		textDot.setTypeface(typeface, Typeface.BOLD);
		textZero.setTypeface(typeface, Typeface.BOLD);
		textPlusMinus.setTypeface(typeface, Typeface.BOLD);
	}

	// button effect on seven, eight, nine and back space buttons
	final void setupRowSevenNineDel() {
		// onResume calls the four row setups after applyPaletteBackgrounds, so each ViewEffects
		// call runs on views that already hold the palette drawables.
		ViewEffects.applyFirstRowEffect(this, sevenLayout);
		ViewEffects.applyFirstRowEffect(this, eightLayout);
		ViewEffects.applyFirstRowEffect(this, nineLayout);
		ViewEffects.applyFirstRowEffect(this, backSpaceLayout);
	}
	
	// button effect on four, five, six and swap buttons
	final void setupRowFourSixSwap() {
		ViewEffects.applySecondRowEffect(this, fourLayout);
		ViewEffects.applySecondRowEffect(this, fiveLayout);
		ViewEffects.applySecondRowEffect(this, sixLayout);
		ViewEffects.applySecondRowEffect(this, swapLayout);
	}
	
	// button effect on one, two, three and palette buttons
	final void setupRowOneThreePalette() {
		ViewEffects.applyThirdRowEffect(this, oneLayout);
		ViewEffects.applyThirdRowEffect(this, twoLayout);
		ViewEffects.applyThirdRowEffect(this, threeLayout);
		ViewEffects.applyThirdRowEffect(this, paletteLayout);
	}
	
	// button effect on dot, zero, plus minus and home buttons
	final void setupRowDotZeroHome() {
		ViewEffects.applyFourthRowEffect(this, dotLayout);
		ViewEffects.applyFourthRowEffect(this, zeroLayout);
		ViewEffects.applyFourthRowEffect(this, plusMinusLayout);
		ViewEffects.applyFourthRowEffect(this, convertLayout);
	}
	
	private void loadPaletteIndex() {
		// The "paletteColorDetails" file holds the palette choice. A missing key yields 0, the
		// first palette.
		prefs = getSharedPreferences("paletteColorDetails", MODE_PRIVATE);
		currentColorIndex = prefs.getInt("palette_image_color", 0);
		selectPaletteResources();
	}

	
	private void selectPaletteResources() {
		// Each case sets all eight resource fields. The default copies case 0, so an unknown
		// stored index still leaves none of them at 0.
		switch (currentColorIndex) {
		case 0:
			paletteDrawable = R.drawable.saffron_button_drawable;
			paletteColor = R.color.saffron;
			paletteColorVariant = R.color.saffron_variant;
			crimsonTouchDrawable = R.drawable.saffron_light_button_drawable;
			crimsonTouchColor = R.color.saffron_light;
			crimsonTouchVariantColor = R.color.saffron_light_variant;
			customRadioButton = R.drawable.custom_radio_button_saffron;
			spinnerBorderImage = R.drawable.saffron_border_spinner_image;
			break;
		case 1:
			paletteDrawable = R.drawable.green_button_drawable;
			paletteColor = R.color.green;
			paletteColorVariant = R.color.green_variant;
			crimsonTouchDrawable = R.drawable.green_light_button_drawable;
			crimsonTouchColor = R.color.green_light;
			crimsonTouchVariantColor = R.color.green_light_variant;
			customRadioButton = R.drawable.custom_radio_button_green;
			spinnerBorderImage = R.drawable.green_border_spinner_image;

			break;

		case 2:
			paletteDrawable = R.drawable.gold_button_drawable;
			paletteColor = R.color.gold;
			paletteColorVariant = R.color.gold_variant;
			crimsonTouchDrawable = R.drawable.gold_light_button_drawable;
			crimsonTouchColor = R.color.gold_light;
			crimsonTouchVariantColor = R.color.gold_light_variant;
			customRadioButton = R.drawable.custom_radio_button_gold;
			spinnerBorderImage = R.drawable.gold_border_spinner_image;
			break;

		case 3:
			paletteDrawable = R.drawable.blue_button_drawable;
			paletteColor = R.color.blue;
			paletteColorVariant = R.color.blue_variant;
			crimsonTouchDrawable = R.drawable.blue_light_button_drawable;
			crimsonTouchColor = R.color.blue_light;
			crimsonTouchVariantColor = R.color.blue_light_variant;
			customRadioButton = R.drawable.custom_radio_button_blue;
			spinnerBorderImage = R.drawable.blue_border_spinner_image;

			break;
		case 4:
			paletteDrawable = R.drawable.red_button_drawable;
			paletteColor = R.color.red;
			paletteColorVariant = R.color.red_variant;
			crimsonTouchDrawable = R.drawable.red_light_button_drawable;
			crimsonTouchColor = R.color.red_light;
			crimsonTouchVariantColor = R.color.red_light_variant;
			customRadioButton = R.drawable.custom_radio_button_red;
			spinnerBorderImage = R.drawable.red_border_spinner_image;

			break;
		case 5:
			paletteDrawable = R.drawable.light_green_button_drawable;;
			paletteColor = R.color.light_green;
			paletteColorVariant = R.color.light_green_variant;
			crimsonTouchDrawable = R.drawable.light_green_light_button_drawable;
			crimsonTouchColor = R.color.light_green_light;
			crimsonTouchVariantColor = R.color.light_green_light_variant;
			customRadioButton = R.drawable.custom_radio_button_light_green;
			spinnerBorderImage = R.drawable.light_green_border_spinner_image;
			break;

		case 6:
			paletteDrawable = R.drawable.brown_button_drawable;
			paletteColor = R.color.brown;
			paletteColorVariant = R.color.brown_variant;
			crimsonTouchDrawable = R.drawable.brown_light_button_drawable;
			crimsonTouchColor = R.color.brown_light;
			crimsonTouchVariantColor = R.color.brown_light_variant;
			customRadioButton = R.drawable.custom_radio_button_brown;
			spinnerBorderImage = R.drawable.brown_border_spinner_image;
			break;

		case 7:
			paletteDrawable = R.drawable.light_blue_button_drawable;
			paletteColor = R.color.light_blue;
			paletteColorVariant = R.color.light_blue_variant;
			crimsonTouchDrawable = R.drawable.light_blue_light_button_drawable;
			crimsonTouchColor = R.color.light_blue_light;
			crimsonTouchVariantColor = R.color.light_blue_light_variant;
			customRadioButton = R.drawable.custom_radio_button_light_blue;
			spinnerBorderImage = R.drawable.light_blue_border_spinner_image;
			break;

		default:
			paletteDrawable = R.drawable.saffron_button_drawable;
			paletteColor = R.color.saffron;
			paletteColorVariant = R.color.saffron_variant;
			crimsonTouchDrawable = R.drawable.saffron_light_button_drawable;
			crimsonTouchColor = R.color.saffron_light;
			crimsonTouchVariantColor = R.color.saffron_light_variant;
			customRadioButton = R.drawable.custom_radio_button_saffron;
			spinnerBorderImage = R.drawable.saffron_border_spinner_image;
			break;

		}
		
	}
	
	
	private void applyPaletteBackgrounds() {
		// View.setBackground arrived in API level 16. Older devices take setBackgroundDrawable,
		// and both branches set the same drawables on the same views.
		if (Build.VERSION.SDK_INT < 16) {
			// Number, dot and plus-minus keys and the margin strip use the main palette drawable.
			// Backspace, swap, home and palette keys use the light one.
			oneLayout.setBackgroundDrawable(getResources().getDrawable(
					paletteDrawable));
			twoLayout.setBackgroundDrawable(getResources().getDrawable(
					paletteDrawable));
			threeLayout.setBackgroundDrawable(getResources().getDrawable(
					paletteDrawable));
			fourLayout.setBackgroundDrawable(getResources().getDrawable(
					paletteDrawable));
			fiveLayout.setBackgroundDrawable(getResources().getDrawable(
					paletteDrawable));
			sixLayout.setBackgroundDrawable(getResources().getDrawable(
					paletteDrawable));
			sevenLayout.setBackgroundDrawable(getResources().getDrawable(
					paletteDrawable));
			eightLayout.setBackgroundDrawable(getResources().getDrawable(
					paletteDrawable));
			nineLayout.setBackgroundDrawable(getResources().getDrawable(
					paletteDrawable));
			zeroLayout.setBackgroundDrawable(getResources().getDrawable(
					paletteDrawable));
			dotLayout.setBackgroundDrawable(getResources().getDrawable(
					paletteDrawable));
			plusMinusLayout.setBackgroundDrawable(getResources().getDrawable(
					paletteDrawable));
			backSpaceLayout
					.setBackgroundDrawable(getResources().getDrawable(
							crimsonTouchDrawable));
			swapLayout.setBackgroundDrawable(getResources().getDrawable(
					crimsonTouchDrawable));
			convertLayout.setBackgroundDrawable(getResources().getDrawable(
					crimsonTouchDrawable));
			paletteLayout.setBackgroundDrawable(getResources().getDrawable(
					crimsonTouchDrawable));
			marginTextView.setBackgroundDrawable(getResources().getDrawable(
					paletteDrawable));
		} else {
			oneLayout
					.setBackground(getResources().getDrawable(paletteDrawable));
			twoLayout
					.setBackground(getResources().getDrawable(paletteDrawable));
			threeLayout.setBackground(getResources()
					.getDrawable(paletteDrawable));
			fourLayout
					.setBackground(getResources().getDrawable(paletteDrawable));
			fiveLayout
					.setBackground(getResources().getDrawable(paletteDrawable));
			sixLayout
					.setBackground(getResources().getDrawable(paletteDrawable));
			sevenLayout.setBackground(getResources()
					.getDrawable(paletteDrawable));
			eightLayout.setBackground(getResources().getDrawable(
					paletteDrawable));
			nineLayout
					.setBackground(getResources().getDrawable(paletteDrawable));
			zeroLayout
					.setBackground(getResources().getDrawable(paletteDrawable));
			dotLayout
					.setBackground(getResources().getDrawable(paletteDrawable));
			plusMinusLayout.setBackground(getResources().getDrawable(
					paletteDrawable));
			backSpaceLayout.setBackground(getResources().getDrawable(
					crimsonTouchDrawable));
			swapLayout.setBackground(getResources().getDrawable(
					crimsonTouchDrawable));
			convertLayout.setBackground(getResources().getDrawable(
					crimsonTouchDrawable));
			paletteLayout.setBackground(getResources().getDrawable(
					crimsonTouchDrawable));
			marginTextView.setBackground(getResources().getDrawable(
					paletteDrawable));
		}

		// The top bar takes the main variant color and the side bar the light variant, in both
		// orientations.
		topTablayout.setBackgroundColor(getResources().getColor(
				paletteColorVariant));
		bodyTablayout.setBackgroundColor(getResources().getColor(
                crimsonTouchVariantColor));
        
        
        //get orientation
        int orientation = getResources().getConfiguration().orientation;
        //set layout colour only in portrait mode as background for ad.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        	adsLayout.setBackgroundColor(getResources().getColor(
					crimsonTouchVariantColor));
        }
        
        // Only the target-side label, value, names and border image take the palette color; the
        // source side keeps its layout colors.
        toSpinnerImage.setImageResource(spinnerBorderImage);
        toLabel.setTextColor(getResources().getColor(paletteColor));
        toViscosityValue.setTextColor(getResources().getColor(paletteColor));
        toEnglish.setTextColor(getResources().getColor(paletteColor));
        toSpinnerText.setTextColor(getResources().getColor(paletteColor));
	}

	

	/**
	 * Any view id other than the two unit areas is ignored.
	 */
	public void invoke_unit_spinner_viscosity(View view) {
		switch (view.getId()) {
		case R.id.unit_from_layout_view_viscosity:
			showUnitDialog("from");
			break;
		case R.id.unit_to_layout_view_viscosity:
			showUnitDialog("to");
			break;
		}
	}

	// Custom Click Listener for Radio Button of From field
	protected class FromUnitRadioClickListener implements OnClickListener {
		/**
		 * The dialog this listener dismisses once a unit is picked.
		 */
		Dialog dialog;

		public FromUnitRadioClickListener(Dialog x) {
			this.dialog = x;
		}

		@Override
		public void onClick(View arg0) {
			// The clicked button's id is its row position, as showUnitDialog sets it.
			// UnitItemClickListenerViscosity clicks the row's own button.
			fromIndex = arg0.getId();
			fromSpinnerText.setText(unitAbbr[fromIndex]);
			fromEnglish.setText(unitEngNames[fromIndex]);
			updateResult();
			// updateResult has already refreshed the result by the time the dialog closes.
			dialog.dismiss();
		}
	}

	// Custom Click Listener for Radio Button of To field
	protected class ToUnitRadioClickListener implements OnClickListener {
		Dialog dialog;

		public ToUnitRadioClickListener(Dialog x) {
			this.dialog = x;
		}

		@Override
		public void onClick(View arg0) {
			// The clicked button's id is its row position; UnitItemClickListenerViscosity clicks
			// the row's own button.
			toIndex = arg0.getId();
			toSpinnerText.setText(unitAbbr[toIndex]);
			toEnglish.setText(unitEngNames[toIndex]);
			updateResult();
			dialog.dismiss();
		}
	}

	// Custom Click Listener for unit item click for both from and to field
	protected class UnitItemClickListenerViscosity implements OnClickListener {
		String clickEvent;
		int itemID;
		Dialog dialog;

		public UnitItemClickListenerViscosity(String clickEvent, int itemID,
				Dialog d) {
			this.clickEvent = clickEvent;
			this.itemID = itemID;
			this.dialog = d;
		}

		@Override
		public void onClick(View v) {
			// Any clickEvent other than "from", compared ignoring case, is treated as the target
			// side.
			if (clickEvent.equalsIgnoreCase("from")) {
				fromIndex = itemID;
				// performClick runs the row's radio listener, which reads the unit from the button.
				unitRadioButtons[fromIndex].performClick();
			} else {
				toIndex = itemID;
				// performClick reaches ToUnitRadioClickListener, which sets toIndex again from the
				// button id, updates the labels and result, and dismisses the dialog.
				unitRadioButtons[toIndex].performClick();
			}
			dialog.dismiss();
		}

	}

	// Custom Click listener for OK click button on transparent dialog
	protected class DialogOkClickListenerViscosity implements OnClickListener {
		Dialog dialog;

		public DialogOkClickListenerViscosity(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}

	}

	public void showUnitDialog(String clickEvent) {
		// Each call builds a new Dialog and new rows. Rows are inflated without a parent and then
		// added to the chooser layout.
		Dialog unitDialog = new Dialog(UnitViscosityConvertActivity.this);
		unitDialog
				.setTitle(getResources().getString(R.string.select_a_unit));
		LinearLayout unitLayout = (LinearLayout) this.getLayoutInflater()
				.inflate(R.layout.common_unit_category_layout, null);
		unitLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout unitChooserLayout = (LinearLayout) unitLayout
				.findViewById(R.id.parent_unit_category_linear_layout);
		LinearLayout[] unitRowLayout = new LinearLayout[unitNames.length];

		TextView[] unitItems = new TextView[unitNames.length];
		TextView[] unitItemBorder = new TextView[unitNames.length];
		// Replaces the array shared with the radio handlers, so those handlers act on the buttons
		// of the latest dialog.
		unitRadioButtons = new RadioButton[unitNames.length];

		for (int x = 0; x < unitNames.length; x++) {
			unitRowLayout[x] = (LinearLayout) this.getLayoutInflater().inflate(
					R.layout.unit_category_template_layout, null);
			unitItems[x] = (TextView) unitRowLayout[x]
					.findViewById(R.id.template_unit_category_text_view);
			unitItemBorder[x] = (TextView) unitRowLayout[x]
					.findViewById(R.id.template_unit_category_border_text);
			// The last row hides its border text, so separators appear only between rows.
			if (x == unitNames.length - 1) {
				unitItemBorder[x].setVisibility(View.GONE);
			}

			// Row text is the abbreviation, a dash, then the full name at the same index.
			unitItems[x].setText(unitAbbr[x] + " - " + unitNames[x]);
			unitItems[x].setTypeface(typeface);
			unitRadioButtons[x] = (RadioButton) unitRowLayout[x]
					.findViewById(R.id.template_unit_category_spinner);
			unitRadioButtons[x].setButtonDrawable(getResources().getDrawable(
					customRadioButton));
			// The id equals the row index, 0 to unitNames.length - 1, which lets the radio
			// listeners read the chosen unit with getId.
			unitRadioButtons[x].setId(x);

		}

		// Each pass checks the button for the side being edited and gives row z the listener for
		// that side.
		for (int z = 0; z < unitNames.length; z++) {
			if (clickEvent.equalsIgnoreCase("from")) {
				unitRadioButtons[fromIndex].setChecked(true);
				unitRadioButtons[z]
						.setOnClickListener(new FromUnitRadioClickListener(
								unitDialog));
			} else {
				unitRadioButtons[toIndex].setChecked(true);
				unitRadioButtons[z]
						.setOnClickListener(new ToUnitRadioClickListener(
								unitDialog));
			}

			if (Build.VERSION.SDK_INT < 16) {
				unitRowLayout[z]
						.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.touch_color_change_drawable));
			} else {
				unitRowLayout[z]
						.setBackground(getResources()
								.getDrawable(
										R.drawable.touch_color_change_drawable));
			}
			// A tap anywhere on a row selects that row's unit by clicking its radio button.
			unitRowLayout[z]
					.setOnClickListener(new UnitItemClickListenerViscosity(
							clickEvent, z, unitDialog));
			unitChooserLayout.addView(unitRowLayout[z]);
		}
		unitDialog.setContentView(unitLayout);

		unitDialog.show();
	}

	public void showMessageDialog(String clickEvent, String value) {
		if (value == null) {
			// A null value is shown as empty text.
			value = "";
		}
		Dialog unitDialog = new Dialog(UnitViscosityConvertActivity.this);

		// Any event other than "from", including "incompatible", titles the dialog with the target
		// unit name.
		if (clickEvent.equalsIgnoreCase("from")) {

			unitDialog.setTitle(unitNames[fromIndex]);
		} else {
			unitDialog.setTitle(unitNames[toIndex]);
		}

		LinearLayout unitTextExpansionlayout = (LinearLayout) this
				.getLayoutInflater().inflate(
						R.layout.common_unit_text_expansion_layout, null);
		unitTextExpansionlayout.setOrientation(LinearLayout.VERTICAL);

		Button okTextExpansionButton = (Button) unitTextExpansionlayout
				.findViewById(R.id.unit_text_expansion_ok_button);
		TextView textViewExpansion = (TextView) unitTextExpansionlayout
				.findViewById(R.id.unit_text_expansion_text_view);

		textViewExpansion.setText(value);
		textViewExpansion.setTypeface(typeface);
		// Only the "incompatible" event resizes the text to the main-screen dimension. This class
		// calls the method only with "from" and "to".
		if (clickEvent.equalsIgnoreCase("incompatible")) {
			textViewExpansion.setTextSize(0,
					getResources().getDimension(R.dimen.main_screen_text_size));
		}
		okTextExpansionButton.setTypeface(typeface);
		// The OK button uses paletteDrawable, which onResume has set before any click can open
		// this dialog.
		if (Build.VERSION.SDK_INT < 16) {
			okTextExpansionButton.setBackgroundDrawable(getResources()
					.getDrawable(paletteDrawable));
		} else {
			okTextExpansionButton.setBackground(getResources().getDrawable(
					paletteDrawable));
		}
		okTextExpansionButton
				.setOnClickListener(new DialogOkClickListenerViscosity(
						unitDialog));
		unitDialog.setContentView(unitTextExpansionlayout);

		unitDialog.show();
	}

	/**
	 * Each key passes the current text and a token (a digit, ".", "plusMinus" or "del") to
	 * DigitInputHelper.applyKey and writes back what it returns. The text watcher then refreshes
	 * the result.
	 */
	public void buttonClickEventViscosity(View view) {
		switch (view.getId()) {
		case R.id.unit_seven_button_layout_viscosity:
			fromViscosityValue.setText(DigitInputHelper.applyKey(
					fromViscosityValue.getText().toString(), "7"));
			break;
		case R.id.unit_eight_button_layout_viscosity:
			fromViscosityValue.setText(DigitInputHelper.applyKey(
					fromViscosityValue.getText().toString(), "8"));
			break;
		case R.id.unit_nine_button_layout_viscosity:
			fromViscosityValue.setText(DigitInputHelper.applyKey(
					fromViscosityValue.getText().toString(), "9"));
			break;
		case R.id.unit_four_button_layout_viscosity:
			fromViscosityValue.setText(DigitInputHelper.applyKey(
					fromViscosityValue.getText().toString(), "4"));
			break;
		case R.id.unit_five_button_layout_viscosity:
			fromViscosityValue.setText(DigitInputHelper.applyKey(
					fromViscosityValue.getText().toString(), "5"));
			break;
		case R.id.unit_six_button_layout_viscosity:
			fromViscosityValue.setText(DigitInputHelper.applyKey(
					fromViscosityValue.getText().toString(), "6"));
			break;
		case R.id.unit_one_button_layout_viscosity:
			fromViscosityValue.setText(DigitInputHelper.applyKey(
					fromViscosityValue.getText().toString(), "1"));
			break;
		case R.id.unit_two_button_layout_viscosity:
			fromViscosityValue.setText(DigitInputHelper.applyKey(
					fromViscosityValue.getText().toString(), "2"));
			break;
		case R.id.unit_three_button_layout_viscosity:
			fromViscosityValue.setText(DigitInputHelper.applyKey(
					fromViscosityValue.getText().toString(), "3"));
			break;
		case R.id.unit_dot_button_layout_viscosity:
			fromViscosityValue.setText(DigitInputHelper.applyKey(
					fromViscosityValue.getText().toString(), "."));
			break;
		case R.id.unit_zero_button_layout_viscosity:
			fromViscosityValue.setText(DigitInputHelper.applyKey(
					fromViscosityValue.getText().toString(), "0"));
			break;
		case R.id.unit_plus_minus_button_layout_viscosity:
			fromViscosityValue.setText(DigitInputHelper.applyKey(
					fromViscosityValue.getText().toString(), "plusMinus"));
			break;
		case R.id.unit_back_space_button_layout_viscosity:
			fromViscosityValue.setText(DigitInputHelper.applyKey(
					fromViscosityValue.getText().toString(), "del"));
			break;
		}

		// Runs for every id, including unmatched ones. It keeps the caret after the last character
		// of a field that has no soft keyboard.
		fromViscosityValue.setSelection(fromViscosityValue.getText().length());

	}

	/**
	 * Labels are swapped from the old indices first, then the indices, then the result is
	 * recomputed. For example, from 0 and to 1 become from 1 and to 0, so input 5 goes through
	 * fromPoises with toIndex 0: 5 * 100 = 500.000.
	 */
	public void swapClickEventViscosity(View view) {
		fromSpinnerText.setText(unitAbbr[toIndex]);
		fromEnglish.setText(unitEngNames[toIndex]);
		toSpinnerText.setText(unitAbbr[fromIndex]);
		toEnglish.setText(unitEngNames[fromIndex]);
		ViewEffects.applySwapEffect(this, fromSpinnerText);
		ViewEffects.applySwapEffect(this, toSpinnerText);
		ViewEffects.applySwapEffect(this, fromEnglish);
		ViewEffects.applySwapEffect(this, toEnglish);
		// The temporary copy is needed because toIndex is overwritten before fromIndex receives
		// its old value.
		int temp = toIndex;
		toIndex = fromIndex;
		fromIndex = temp;
		updateResult();
	}

	public void homeClickEventViscosity(View view) {
		this.finish();
	}

	/**
	 * Opens the color screen. On return, onResume reloads the stored index and repaints.
	 */
	public void paletteClickEventViscosity(View view) {
		Intent intent = new Intent(getApplicationContext(),
				UnitColorChangeActivity.class);
		startActivity(intent);
	}

	final void updateResult() {
		// The pattern keeps exactly three decimals and uses the default locale's symbols, so tiny
		// results show as zero. For example, 1 through fromCentipoises with toIndex 7 gives
		// 0.000000005801506, displayed as 0.000.
		DecimalFormat dFormat = new DecimalFormat("0.000");
		// Example: input "2" with fromIndex 2 and toIndex 0 goes through fromPascalSeconds, 2 *
		// 1000, and displays 2000.000.
		Double inputValue = NumberInputParser.parseOrZero(fromViscosityValue
				.getText().toString());
		// 0.0 is what convertValue returns when conversion throws.
		inputValue = convertValue(inputValue, 0.0);
		toViscosityValue.setText(dFormat.format(inputValue));
	}

	/**
	 * Any exception thrown during conversion is swallowed, and the passed-in result is returned
	 * unchanged. Since updateResult passes 0.0, the display then shows 0.000. When both indices
	 * are equal the input comes back as is, which is why no from method needs a branch for
	 * its own index.
	 */
	private Double convertValue(Double inputValue, Double result) {
		try {
			if (fromIndex == toIndex) {
				result = inputValue;
			} else {

				// An index outside 0 to 9 reaches the default case and leaves result at the
				// passed-in value, 0.0.
				switch (fromIndex) {
				case 0:
					result = fromCentipoises(inputValue);
					break;
				case 1:
					result = fromPoises(inputValue);
					break;
				case 2:
					result = fromPascalSeconds(inputValue);
					break;
				case 3:
					result = fromNewtonSecondsPerSquareMetre(inputValue);
					break;
				case 4:
					result = fromKilogramsPerMetreSecond(inputValue);
					break;
				case 5:
					result = fromKilogramForceSecondsPerSquareMetre(inputValue);
					break;
				case 6:
					result = fromPoundForceSecondsPerSquareFoot(inputValue);
					break;
				case 7:
					result = fromPoundForceHoursPerSquareFoot(inputValue);
					break;
				case 8:
					result = fromPoundsPerFootSecond(inputValue);
					break;
				case 9:
					result = this.fromPoundsPerFootHour(inputValue);
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
		}
		return result;

	}

	/*
	 * Conversion starts
	 * 
	 * Each method multiplies a value of one source unit by the factor for
	 * the currently selected target unit.
	 */

	private Double fromCentipoises(Double inputValue) {
		// Each method keeps one factor per target unit, and each factor is the reciprocal of its
		// partner in another method. Here unit 0 to unit 1 is 0.01, and in fromPoises unit 1
		// to unit 0 is 100, so 0.01 * 100 = 1. Changing one factor means changing its partner too.
		// A toIndex equal to this method's own index matches no branch and returns the value
		// unchanged.
		if (toIndex == 1) {
			inputValue = inputValue * 0.01;
		} else if (toIndex == 2) {
			// In every from-method, targets 2, 3 and 4 share one factor. For example, 500
			// centipoises * 0.001 = 0.5 for each of them.
			inputValue = inputValue * 0.001;
		} else if (toIndex == 3) {
			inputValue = inputValue * 0.001;
		} else if (toIndex == 4) {
			inputValue = inputValue * 0.001;
		} else if (toIndex == 5) {
			inputValue = inputValue * 0.0001019716;
		} else if (toIndex == 6) {
			inputValue = inputValue * 0.00002088543;
		} else if (toIndex == 7) {
			// Example: 1000000 * 0.000000005801506 = 0.005801506, displayed as 0.006.
			inputValue = inputValue * 0.000000005801506;
		} else if (toIndex == 8) {
			inputValue = inputValue * 0.0006719708;
		} else if (toIndex == 9) {
			inputValue = inputValue * 2.419088;
		}

		return inputValue;
	}

	private Double fromPoises(Double inputValue) {

		// Except for target 0, each factor here is 100 times the matching one in fromCentipoises.
		// For example, 0.1 against 0.001 for target 2 and 241.9088 against 2.419088 for target 9,
		// which agrees with the factor of 100 to target 0.
		if (toIndex == 0) {
			inputValue = inputValue * 100;
		} else if (toIndex == 2) {
			inputValue = inputValue * 0.1;
		} else if (toIndex == 3) {
			inputValue = inputValue * 0.1;
		} else if (toIndex == 4) {
			inputValue = inputValue * 0.1;
		} else if (toIndex == 5) {
			inputValue = inputValue * 0.01019716;
		} else if (toIndex == 6) {
			inputValue = inputValue * 0.002088543;
		} else if (toIndex == 7) {
			inputValue = inputValue * 0.0000005801507;
		} else if (toIndex == 8) {
			inputValue = inputValue * 0.06719707999999999;
		} else if (toIndex == 9) {
			inputValue = inputValue * 241.90879999999999;
		}
		return inputValue;
	}

	/**
	 * The methods for indexes 2, 3 and 4 hold the same factors, with 1 for the two sibling
	 * targets, so values pass unchanged among those units.
	 */
	private Double fromPascalSeconds(Double inputValue) {
		if (toIndex == 0) {
			inputValue = inputValue * 1000;
		} else if (toIndex == 1) {
			inputValue = inputValue * 10;
		} else if (toIndex == 3) {
			inputValue = inputValue * 1;
		} else if (toIndex == 4) {
			inputValue = inputValue * 1;
		} else if (toIndex == 5) {
			inputValue = inputValue * 0.10197160000000001;
		} else if (toIndex == 6) {
			inputValue = inputValue * 0.02088543;
		} else if (toIndex == 7) {
			inputValue = inputValue * 0.000005801507;
		} else if (toIndex == 8) {
			inputValue = inputValue * 0.6719708;
		} else if (toIndex == 9) {
			inputValue = inputValue * 2419.0879999999997;
		}
		return inputValue;
	}

	/**
	 * Same table as fromPascalSeconds, with 1 for target 2.
	 */
	private Double fromNewtonSecondsPerSquareMetre(Double inputValue) {

		if (toIndex == 0) {
			inputValue = inputValue * 1000;
		} else if (toIndex == 1) {
			inputValue = inputValue * 10;
		} else if (toIndex == 2) {
			inputValue = inputValue * 1;
		} else if (toIndex == 4) {
			inputValue = inputValue * 1;
		} else if (toIndex == 5) {
			inputValue = inputValue * 0.10197160000000001;
		} else if (toIndex == 6) {
			inputValue = inputValue * 0.02088543;
		} else if (toIndex == 7) {
			inputValue = inputValue * 0.000005801507;
		} else if (toIndex == 8) {
			inputValue = inputValue * 0.6719708;
		} else if (toIndex == 9) {
			inputValue = inputValue * 2419.0879999999997;
		}

		return inputValue;
	}

	/**
	 * Same table again, with 1 for targets 2 and 3.
	 */
	private Double fromKilogramsPerMetreSecond(Double inputValue) {

		if (toIndex == 0) {
			inputValue = inputValue * 1000;
		} else if (toIndex == 1) {
			inputValue = inputValue * 10;
		} else if (toIndex == 2) {
			inputValue = inputValue * 1;
		} else if (toIndex == 3) {
			inputValue = inputValue * 1;
		} else if (toIndex == 5) {
			inputValue = inputValue * 0.10197160000000001;
		} else if (toIndex == 6) {
			inputValue = inputValue * 0.02088543;
		} else if (toIndex == 7) {
			inputValue = inputValue * 0.000005801507;
		} else if (toIndex == 8) {
			inputValue = inputValue * 0.6719708;
		} else if (toIndex == 9) {
			inputValue = inputValue * 2419.0879999999997;
		}
		return inputValue;
	}

	private Double fromKilogramForceSecondsPerSquareMetre(Double inputValue) {

		if (toIndex == 0) {
			// Example: 2 * 9.80665 = 19.6133, displayed as 19.613 for targets 2, 3 and 4. 2 *
			// 9806.65 = 19613.3 for target 0 displays as 19613.300.
			inputValue = inputValue * 9806.65;
		} else if (toIndex == 1) {
			inputValue = inputValue * 98.06649999999999;
		} else if (toIndex == 2) {
			inputValue = inputValue * 9.80665;
		} else if (toIndex == 3) {
			inputValue = inputValue * 9.80665;
		} else if (toIndex == 4) {
			inputValue = inputValue * 9.80665;
		} else if (toIndex == 6) {
			inputValue = inputValue * 0.2048161;
		} else if (toIndex == 7) {
			inputValue = inputValue * 0.00005689335;
		} else if (toIndex == 8) {
			inputValue = inputValue * 6.589782;
		} else if (toIndex == 9) {
			inputValue = inputValue * 23723.15;
		}
		return inputValue;
	}

	private Double fromPoundForceSecondsPerSquareFoot(Double inputValue) {

		if (toIndex == 0) {
			inputValue = inputValue * 47880.26;
		} else if (toIndex == 1) {
			inputValue = inputValue * 478.80260000000004;
		} else if (toIndex == 2) {
			inputValue = inputValue * 47.88026000000001;
		} else if (toIndex == 3) {
			inputValue = inputValue * 47.88026000000001;
		} else if (toIndex == 4) {
			inputValue = inputValue * 47.88026000000001;
		} else if (toIndex == 5) {
			inputValue = inputValue * 4.882428;
		} else if (toIndex == 7) {
			// Example: 3600 * 0.0002777777 = 0.99999972, displayed as 1.000, against the factor
			// 3600.0009999999997 in fromPoundForceHoursPerSquareFoot for target 6.
			inputValue = inputValue * 0.0002777777;
		} else if (toIndex == 8) {
			inputValue = inputValue * 32.17413;
		} else if (toIndex == 9) {
			inputValue = inputValue * 115826.5;
		}
		return inputValue;
	}

	private Double fromPoundForceHoursPerSquareFoot(Double inputValue) {

		if (toIndex == 0) {
			// Large factors print in full: 1 * 172369000 displays as 172369000.000, since the
			// format pattern has no grouping separator.
			inputValue = inputValue * 172369000;
		} else if (toIndex == 1) {
			inputValue = inputValue * 1723690;
		} else if (toIndex == 2) {
			inputValue = inputValue * 172369;
		} else if (toIndex == 3) {
			inputValue = inputValue * 172369;
		} else if (toIndex == 4) {
			inputValue = inputValue * 172369;
		} else if (toIndex == 5) {
			inputValue = inputValue * 17576.75;
		} else if (toIndex == 6) {
			inputValue = inputValue * 3600.0009999999997;
		} else if (toIndex == 8) {
			inputValue = inputValue * 115826.9;
		} else if (toIndex == 9) {
			inputValue = inputValue * 416975700;
		}
		return inputValue;
	}

	private Double fromPoundsPerFootSecond(Double inputValue) {

		if (toIndex == 0) {
			inputValue = inputValue * 1488.1599999999999;
		} else if (toIndex == 1) {
			inputValue = inputValue * 14.881599999999999;
		} else if (toIndex == 2) {
			inputValue = inputValue * 1.48816;
		} else if (toIndex == 3) {
			inputValue = inputValue * 1.48816;
		} else if (toIndex == 4) {
			inputValue = inputValue * 1.48816;
		} else if (toIndex == 5) {
			inputValue = inputValue * 0.1517501;
		} else if (toIndex == 6) {
			inputValue = inputValue * 0.031080869999999997;
		} else if (toIndex == 7) {
			inputValue = inputValue * 0.000008633571;
		} else if (toIndex == 9) {
			// Example: 2 * 3599.989 = 7199.978, displayed as 7199.978.
			inputValue = inputValue * 3599.989;
		}
		return inputValue;
	}

	private Double fromPoundsPerFootHour(Double inputValue) {

		if (toIndex == 0) {
			inputValue = inputValue * 0.41337900000000005;
		} else if (toIndex == 1) {
			inputValue = inputValue * 0.00413379;
		} else if (toIndex == 2) {
			inputValue = inputValue * 0.000413379;
		} else if (toIndex == 3) {
			inputValue = inputValue * 0.000413379;
		} else if (toIndex == 4) {
			inputValue = inputValue * 0.000413379;
		} else if (toIndex == 5) {
			inputValue = inputValue * 0.00004215293;
		} else if (toIndex == 6) {
			inputValue = inputValue * 0.0000086336;
		} else if (toIndex == 7) {
			inputValue = inputValue * 0.000000002398221;
		} else if (toIndex == 8) {
			// Example: 3600 * 0.0002777786 = 1.00000296, displayed as 1.000 for target 8.
			inputValue = inputValue * 0.0002777786;
		}
		return inputValue;
	}

	/*
	 * Conversion ends
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: unit arrays first, then bindViews, then typeface and base size, then
		// listeners. updateResult runs last so the result view is filled before any key press.
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.viscosity_unit_calculation_activity);

		// getStringArrayExtra returns null when the extra is missing, and showUnitDialog and
		// showMessageDialog read unitNames, so the launching Intent must supply "viscosity_units".
		unitNames = this.getIntent().getStringArrayExtra("viscosity_units");
		unitAbbr = this.getResources()
				.getStringArray(R.array.viscosity_array_abbr);
		unitEngNames = this.getResources().getStringArray(
				R.array.viscosity_array_english);

		bindViews();

		applyTypeface();

		// Taken before the watcher is added and before any text change, so the base is the
		// layout's own size rather than a shrunk one.
		default_textSize = fromViscosityValue.getTextSize();

		// Initial labels use indexes 0 and 1, matching the starting fromIndex and toIndex.
		fromSpinnerText.setText(unitAbbr[0]);
		toSpinnerText.setText(unitAbbr[1]);
		fromEnglish.setText(unitEngNames[0]);
		toEnglish.setText(unitEngNames[1]);

		backSpaceLayout.setOnLongClickListener(longClickListenerViscosity);

		// disable softkeyboard
		fromViscosityValue.setInputType(InputType.TYPE_NULL);

		// With input type TYPE_NULL the field still takes clicks; a click shows its full value in
		// a dialog.
		fromViscosityValue.setOnClickListener(fromClickListener);

		toViscosityValue.setOnClickListener(toClickListener);

		// updateResult writes only the result view, so calling it here does not re-enter the
		// watcher.
		fromViscosityValue.addTextChangedListener(textWatcher);
		updateResult();
		
		//Load ads to ad layout
		AdManager.showBanner(getApplicationContext(),
				adsLayout);
		AdManager.showInterstitial(getApplicationContext());

	}
	@Override
	protected void onResume() {
		// Runs after onCreate and on every return, including from the color screen, so a changed
		// palette applies without recreating the activity.
		super.onResume();
		//load palette and apply all background properties
		loadPaletteIndex();
		applyPaletteBackgrounds();
		setupRowSevenNineDel();
		setupRowFourSixSwap();
		setupRowOneThreePalette();
		setupRowDotZeroHome();
	}
	
	public void onRadioButtonClickFrom(View view) {
		// Reads the unit from the button id, as FromUnitRadioClickListener does. The loop needs
		// unitRadioButtons from the latest showUnitDialog and checks the chosen button while
		// unchecking every other.
		fromIndex = ((RadioButton) view).getId();
		fromSpinnerText.setText(unitAbbr[fromIndex]);
		fromEnglish.setText(unitEngNames[fromIndex]);
		for (int i = 0; i < unitNames.length; i++) {
			if (i == fromIndex) {
				unitRadioButtons[i].setChecked(true);
			} else {
				unitRadioButtons[i].setChecked(false);
			}
		}

	}

	public void onRadioButtonClickTo(View view) {
		// The target-side twin of onRadioButtonClickFrom. It sets toIndex and the target labels
		// and rechecks the buttons in the same way.
		toIndex = ((RadioButton) view).getId();
		toSpinnerText.setText(unitAbbr[toIndex]);
		toEnglish.setText(unitEngNames[toIndex]);
		for (int i = 0; i < unitNames.length; i++) {
			if (i == toIndex) {
				unitRadioButtons[i].setChecked(true);
			} else {
				unitRadioButtons[i].setChecked(false);
			}
		}
		
	}
}
