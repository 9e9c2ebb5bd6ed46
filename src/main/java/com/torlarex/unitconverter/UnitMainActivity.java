/*
 * Runs the unit converter's home screen, a grid of category tiles plus about, theme and rate
 * tiles. onCreate binds the views, wires every tile to this activity's onClick, builds the rating
 * helper and may launch a promo screen on top. Every onResume re-reads the stored palette index,
 * paints the icons and action bar from it and replays a staggered tile animation. A click hands an
 * action to an OpenTimer. Most tiles open a converter activity with its unit-name array, the
 * volume tile opens a dialog to choose a unit system first, and the back key offers a rating
 * dialog until the user opts out.
 */
package com.torlarex.unitconverter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.torlarex.apptools.rating.RateHelper;
import com.torlarex.apptools.views.rippleview.RippleView;

/**
 * This class forms the first screen of the unit converter.
 */
public class UnitMainActivity extends Activity implements View.OnClickListener {

	/**
	 * One icon per converter category, 23 in all. applyBackgrounds gives each the circular
	 * background of the current palette on every resume.
	 */
	ImageView temperatureIcon;
	ImageView weightIcon;
	ImageView lengthIcon;
	ImageView speedIcon;
	ImageView currencyIcon;
	ImageView volumeIcon;
	ImageView timeIcon;
	ImageView areaIcon;
	ImageView fuelIcon;
	ImageView pressureIcon;
	ImageView energyIcon;
	ImageView storageIcon;
	ImageView luminanceIcon;
	ImageView currentIcon;
	ImageView forceIcon;
	ImageView soundIcon;
	ImageView frequencyIcon;
	ImageView imageUnitsIcon;
	ImageView angleIcon;
	ImageView magnetIcon;
	ImageView viscosityIcon;
	ImageView torqueIcon;
	ImageView densityIcon;

	/**
	 * Tap targets wrapping the tiles, all routed to onClick by setListeners. The 23 category
	 * ripples are also animated on resume, while aboutRipple, themeRipple and rateRipple have no
	 * icon and are never animated.
	 */
	RippleView temperatureRipple;
	RippleView weightRipple;
	RippleView lengthRipple;
	RippleView speedRipple;
	RippleView currencyRipple;
	RippleView volumeRipple;
	RippleView timeRipple;
	RippleView areaRipple;
	RippleView fuelRipple;
	RippleView pressureRipple;
	RippleView energyRipple;
	RippleView storageRipple;
	RippleView luminanceRipple;
	RippleView currentRipple;
	RippleView forceRipple;
	RippleView soundRipple;
	RippleView frequencyRipple;
	RippleView imageUnitsRipple;
	RippleView angleRipple;
	RippleView magnetRipple;
	RippleView viscosityRipple;
	RippleView aboutRipple;
	RippleView themeRipple;
	RippleView rateRipple;
	RippleView torqueRipple;
	RippleView densityRipple;
	/**
	 * Holds the home action bar, which applyBackgrounds fills with the palette's theme colour.
	 */
	LinearLayout actionBarContainer;
	/**
	 * References to the resources of the current palette.
	 */
	int buttonDrawableRes = 0;
	/**
	 * Stays 0 until loadPalette runs in onResume, so applyBackgrounds must not run before it.
	 */
	int circularBgRes = 0;
	/**
	 * Used for the action bar colour and passed to RateHelper.showRateDialog, so the rating dialog
	 * follows the current palette.
	 */
	int themeColorRes = 0;
	int lightButtonDrawableRes = 0;
	int lightColorRes = 0;
	int radioButtonRes = 0;
	int spinnerBorderRes = 0;
	/**
	 * Holds the raw stored value even when it falls outside 0 to 7 and the resources fell back to
	 * the saffron set.
	 */
	int paletteIndex = 0;
	int variantColorRes = 0;
	int lightVariantColorRes = 0;

	/**
	 * Backed by the "paletteColorDetails" file, and only the "palette_image_color" key is read
	 * here.
	 */
	SharedPreferences palettePrefs;
	/**
	 * The same instance is handed to RateHelper in onCreate, and onBackPressed reads its
	 * "rate_never" flag.
	 */
	SharedPreferences ratingPrefs;

	/**
	 * Reset to 0 when this activity is destroyed.
	 */
	public static int instanceCount = 0;

	/**
	 * Only its "never_show_promo" flag is read, to decide whether onCreate launches PromoActivity.
	 */
	SharedPreferences promoPrefs;

	/**
	 * Method to bind the views with the corresponding views in the XML layout
	 * file.
	 */
	private void bindViews() {
		// Must run after setContentView. A missing id would leave a field null and fail later in
		// setListeners or applyBackgrounds, and a view of another type would throw
		// ClassCastException on the cast.
		temperatureIcon = (ImageView) findViewById(R.id.iv_temperature);
		weightIcon = (ImageView) findViewById(R.id.iv_weight);
		lengthIcon = (ImageView) findViewById(R.id.iv_length);
		speedIcon = (ImageView) findViewById(R.id.iv_speed);
		currencyIcon = (ImageView) findViewById(R.id.iv_currency);
		volumeIcon = (ImageView) findViewById(R.id.iv_volume);
		timeIcon = (ImageView) findViewById(R.id.iv_time);
		areaIcon = (ImageView) findViewById(R.id.iv_area);
		fuelIcon = (ImageView) findViewById(R.id.iv_fuel);
		pressureIcon = (ImageView) findViewById(R.id.iv_pressure);
		energyIcon = (ImageView) findViewById(R.id.iv_energy);
		storageIcon = (ImageView) findViewById(R.id.iv_storage);
		luminanceIcon = (ImageView) findViewById(R.id.iv_luminance);
		currentIcon = (ImageView) findViewById(R.id.iv_current);
		forceIcon = (ImageView) findViewById(R.id.iv_force);
		soundIcon = (ImageView) findViewById(R.id.iv_sound);
		frequencyIcon = (ImageView) findViewById(R.id.iv_frequency);
		imageUnitsIcon = (ImageView) findViewById(R.id.iv_image_units);
		angleIcon = (ImageView) findViewById(R.id.iv_angle);
		magnetIcon = (ImageView) findViewById(R.id.iv_magnet);
		viscosityIcon = (ImageView) findViewById(R.id.iv_viscosity);
		torqueIcon = (ImageView) findViewById(R.id.iv_torque);
		densityIcon = (ImageView) findViewById(R.id.iv_density);
		temperatureRipple = (RippleView) findViewById(R.id.rv_temperature);
		weightRipple = (RippleView) findViewById(R.id.rv_weight);
		lengthRipple = (RippleView) findViewById(R.id.rv_length);
		speedRipple = (RippleView) findViewById(R.id.rv_speed);
		currencyRipple = (RippleView) findViewById(R.id.rv_currency);
		volumeRipple = (RippleView) findViewById(R.id.rv_volume);
		timeRipple = (RippleView) findViewById(R.id.rv_time);
		areaRipple = (RippleView) findViewById(R.id.rv_area);
		fuelRipple = (RippleView) findViewById(R.id.rv_fuel);
		pressureRipple = (RippleView) findViewById(R.id.rv_pressure);
		energyRipple = (RippleView) findViewById(R.id.rv_energy);
		storageRipple = (RippleView) findViewById(R.id.rv_storage);
		luminanceRipple = (RippleView) findViewById(R.id.rv_luminance);
		currentRipple = (RippleView) findViewById(R.id.rv_current);
		forceRipple = (RippleView) findViewById(R.id.rv_force);
		soundRipple = (RippleView) findViewById(R.id.rv_sound);
		frequencyRipple = (RippleView) findViewById(R.id.rv_frequency);
		imageUnitsRipple = (RippleView) findViewById(R.id.rv_image_units);
		angleRipple = (RippleView) findViewById(R.id.rv_angle);
		magnetRipple = (RippleView) findViewById(R.id.rv_magnet);
		viscosityRipple = (RippleView) findViewById(R.id.rv_viscosity);
		torqueRipple = (RippleView) findViewById(R.id.rv_torque);
		densityRipple = (RippleView) findViewById(R.id.rv_density);
		aboutRipple = (RippleView) findViewById(R.id.rv_about);
		themeRipple = (RippleView) findViewById(R.id.rv_theme);
		rateRipple = (RippleView) findViewById(R.id.rv_rate);
		actionBarContainer = (LinearLayout) findViewById(R.id.ll_home_action_bar_container);
	}

	/**
	 * Method to set the listeners for all views, which respond to click
	 * action(s).
	 */
	private void setListeners() {
		// Every one of the 26 ripples shares this activity as its listener, so the switch in
		// onClick is the only place that tells them apart. A new tile needs both a line here and a
		// case there.
		temperatureRipple.setOnClickListener(this);
		weightRipple.setOnClickListener(this);
		lengthRipple.setOnClickListener(this);
		speedRipple.setOnClickListener(this);
		currencyRipple.setOnClickListener(this);
		volumeRipple.setOnClickListener(this);
		timeRipple.setOnClickListener(this);
		areaRipple.setOnClickListener(this);
		fuelRipple.setOnClickListener(this);
		pressureRipple.setOnClickListener(this);
		energyRipple.setOnClickListener(this);
		storageRipple.setOnClickListener(this);
		luminanceRipple.setOnClickListener(this);
		currentRipple.setOnClickListener(this);
		forceRipple.setOnClickListener(this);
		soundRipple.setOnClickListener(this);
		frequencyRipple.setOnClickListener(this);
		imageUnitsRipple.setOnClickListener(this);
		angleRipple.setOnClickListener(this);
		magnetRipple.setOnClickListener(this);
		viscosityRipple.setOnClickListener(this);
		torqueRipple.setOnClickListener(this);
		densityRipple.setOnClickListener(this);
		aboutRipple.setOnClickListener(this);
		rateRipple.setOnClickListener(this);
		themeRipple.setOnClickListener(this);
	}

	/**
	 * Called from onResume after loadPalette, since it resolves circularBgRes and themeColorRes.
	 * With either still 0, getDrawable or getColor would throw Resources.NotFoundException.
	 * Because it runs on every resume, a palette stored while another screen was in front shows up
	 * when this screen comes back.
	 */
	private void applyBackgrounds() {
		/*
		 * setBackgroundDrawable() is used below JELLY_BEAN and setBackground()
		 * from JELLY_BEAN on, for compatibility reasons.
		 */
		// Below JELLY_BEAN
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			// Each icon gets its own getDrawable call rather than one Drawable object shared
			// across all 23 views.
			temperatureIcon.setBackgroundDrawable(getResources().getDrawable(
					circularBgRes));
			weightIcon.setBackgroundDrawable(getResources().getDrawable(
					circularBgRes));
			lengthIcon.setBackgroundDrawable(getResources().getDrawable(
					circularBgRes));
			speedIcon.setBackgroundDrawable(getResources().getDrawable(
					circularBgRes));
			currencyIcon.setBackgroundDrawable(getResources().getDrawable(
					circularBgRes));
			volumeIcon.setBackgroundDrawable(getResources().getDrawable(
					circularBgRes));
			timeIcon.setBackgroundDrawable(getResources().getDrawable(
					circularBgRes));
			areaIcon.setBackgroundDrawable(getResources().getDrawable(
					circularBgRes));
			fuelIcon.setBackgroundDrawable(getResources().getDrawable(
					circularBgRes));
			pressureIcon.setBackgroundDrawable(getResources().getDrawable(
					circularBgRes));
			energyIcon.setBackgroundDrawable(getResources().getDrawable(
					circularBgRes));
			storageIcon.setBackgroundDrawable(getResources().getDrawable(
					circularBgRes));
			luminanceIcon.setBackgroundDrawable(getResources().getDrawable(
					circularBgRes));
			currentIcon.setBackgroundDrawable(getResources().getDrawable(
					circularBgRes));
			forceIcon.setBackgroundDrawable(getResources().getDrawable(
					circularBgRes));
			soundIcon.setBackgroundDrawable(getResources().getDrawable(
					circularBgRes));
			frequencyIcon.setBackgroundDrawable(getResources().getDrawable(
					circularBgRes));
			imageUnitsIcon.setBackgroundDrawable(getResources().getDrawable(
					circularBgRes));
			angleIcon.setBackgroundDrawable(getResources().getDrawable(
					circularBgRes));
			magnetIcon.setBackgroundDrawable(getResources().getDrawable(
					circularBgRes));
			viscosityIcon.setBackgroundDrawable(getResources().getDrawable(
					circularBgRes));
			torqueIcon.setBackgroundDrawable(getResources().getDrawable(
					circularBgRes));
			densityIcon.setBackgroundDrawable(getResources().getDrawable(
					circularBgRes));
		}
		// JELLY_BEAN and above
		else {
			temperatureIcon.setBackground(getResources().getDrawable(
					circularBgRes));
			weightIcon.setBackground(getResources().getDrawable(circularBgRes));
			lengthIcon.setBackground(getResources().getDrawable(circularBgRes));
			speedIcon.setBackground(getResources().getDrawable(circularBgRes));
			currencyIcon
					.setBackground(getResources().getDrawable(circularBgRes));
			volumeIcon.setBackground(getResources().getDrawable(circularBgRes));
			timeIcon.setBackground(getResources().getDrawable(circularBgRes));
			areaIcon.setBackground(getResources().getDrawable(circularBgRes));
			fuelIcon.setBackground(getResources().getDrawable(circularBgRes));
			pressureIcon
					.setBackground(getResources().getDrawable(circularBgRes));
			energyIcon.setBackground(getResources().getDrawable(circularBgRes));
			storageIcon
					.setBackground(getResources().getDrawable(circularBgRes));
			luminanceIcon.setBackground(getResources().getDrawable(
					circularBgRes));
			currentIcon
					.setBackground(getResources().getDrawable(circularBgRes));
			forceIcon.setBackground(getResources().getDrawable(circularBgRes));
			soundIcon.setBackground(getResources().getDrawable(circularBgRes));
			frequencyIcon.setBackground(getResources().getDrawable(
					circularBgRes));
			imageUnitsIcon.setBackground(getResources().getDrawable(
					circularBgRes));
			angleIcon.setBackground(getResources().getDrawable(circularBgRes));
			magnetIcon.setBackground(getResources().getDrawable(circularBgRes));
			viscosityIcon.setBackground(getResources().getDrawable(
					circularBgRes));
			torqueIcon.setBackground(getResources().getDrawable(circularBgRes));
			densityIcon
					.setBackground(getResources().getDrawable(circularBgRes));
		}

		// The action bar gets a flat colour rather than a drawable, so this call needs no version
		// split.
		actionBarContainer.setBackgroundColor(getResources().getColor(
				themeColorRes));
	}

	/**
	 * The 23 category tiles start in groups of three, 200 ms apart: the first group at 200, speed,
	 * currency and volume at 400, and so on. Seven increments bring the last pair, torque and
	 * density, to 1600. The animations replay each time onResume runs.
	 */
	private void startRippleAnimations() {
		int delay = 200;
		ViewEffects.animateWithDelay(UnitMainActivity.this, temperatureRipple, delay);
		ViewEffects.animateWithDelay(UnitMainActivity.this, weightRipple, delay);
		ViewEffects.animateWithDelay(UnitMainActivity.this, lengthRipple, delay);
		delay += 200;
		ViewEffects.animateWithDelay(UnitMainActivity.this, speedRipple, delay);
		ViewEffects.animateWithDelay(UnitMainActivity.this, currencyRipple, delay);
		ViewEffects.animateWithDelay(UnitMainActivity.this, volumeRipple, delay);
		delay += 200;
		ViewEffects.animateWithDelay(UnitMainActivity.this, timeRipple, delay);
		ViewEffects.animateWithDelay(UnitMainActivity.this, areaRipple, delay);
		ViewEffects.animateWithDelay(UnitMainActivity.this, fuelRipple, delay);
		delay += 200;
		ViewEffects.animateWithDelay(UnitMainActivity.this, pressureRipple, delay);
		ViewEffects.animateWithDelay(UnitMainActivity.this, energyRipple, delay);
		ViewEffects.animateWithDelay(UnitMainActivity.this, storageRipple, delay);
		delay += 200;
		ViewEffects.animateWithDelay(UnitMainActivity.this, luminanceRipple, delay);
		ViewEffects.animateWithDelay(UnitMainActivity.this, currentRipple, delay);
		ViewEffects.animateWithDelay(UnitMainActivity.this, forceRipple, delay);
		delay += 200;
		ViewEffects.animateWithDelay(UnitMainActivity.this, soundRipple, delay);
		ViewEffects.animateWithDelay(UnitMainActivity.this, frequencyRipple, delay);
		ViewEffects.animateWithDelay(UnitMainActivity.this, imageUnitsRipple, delay);
		delay += 200;
		ViewEffects.animateWithDelay(UnitMainActivity.this, angleRipple, delay);
		ViewEffects.animateWithDelay(UnitMainActivity.this, magnetRipple, delay);
		ViewEffects.animateWithDelay(UnitMainActivity.this, viscosityRipple, delay);
		delay += 200;
		ViewEffects.animateWithDelay(UnitMainActivity.this, torqueRipple, delay);
		ViewEffects.animateWithDelay(UnitMainActivity.this, densityRipple, delay);
	}

	/**
	 * Loads the palette, previously chosen by the user.
	 */
	private void loadPalette() {
		// A missing key gives 0, the saffron palette. Each branch sets all nine resource fields
		// together, so the fields always describe one palette. Example: a stored 3 selects every
		// blue resource. Any value below 0 or above 7 reaches the default branch and gets the same
		// resources as case 0.
		paletteIndex = palettePrefs.getInt("palette_image_color", 0);
		switch (paletteIndex) {
		// 0 represents saffron palette
		case 0:
			circularBgRes = R.drawable.circular_bg_drawable_saffron;
			buttonDrawableRes = R.drawable.saffron_button_drawable;
			themeColorRes = R.color.saffron;
			lightButtonDrawableRes = R.drawable.saffron_light_button_drawable;
			lightColorRes = R.color.saffron_light;
			radioButtonRes = R.drawable.custom_radio_button_saffron;
			spinnerBorderRes = R.drawable.saffron_border_spinner_image;
			variantColorRes = R.color.saffron_variant;
			lightVariantColorRes = R.color.saffron_light_variant;
			break;
		case 1:
			// 1 represents green palette
			circularBgRes = R.drawable.circular_bg_drawable_green;
			buttonDrawableRes = R.drawable.green_button_drawable;
			themeColorRes = R.color.green;
			lightButtonDrawableRes = R.drawable.green_light_button_drawable;
			lightColorRes = R.color.green_light;
			radioButtonRes = R.drawable.custom_radio_button_green;
			spinnerBorderRes = R.drawable.green_border_spinner_image;
			variantColorRes = R.color.green_variant;
			lightVariantColorRes = R.color.green_light_variant;
			break;
		case 2:
			// 2 represents gold palette
			circularBgRes = R.drawable.circular_bg_drawable_gold;
			buttonDrawableRes = R.drawable.gold_button_drawable;
			themeColorRes = R.color.gold;
			lightButtonDrawableRes = R.drawable.gold_light_button_drawable;
			lightColorRes = R.color.gold_light;
			radioButtonRes = R.drawable.custom_radio_button_gold;
			spinnerBorderRes = R.drawable.gold_border_spinner_image;
			variantColorRes = R.color.gold_variant;
			lightVariantColorRes = R.color.gold_light_variant;
			break;
		case 3:
			// 3 represents blue palette
			circularBgRes = R.drawable.circular_bg_drawable_blue;
			buttonDrawableRes = R.drawable.blue_button_drawable;
			themeColorRes = R.color.blue;
			lightButtonDrawableRes = R.drawable.blue_light_button_drawable;
			lightColorRes = R.color.blue_light;
			radioButtonRes = R.drawable.custom_radio_button_blue;
			spinnerBorderRes = R.drawable.blue_border_spinner_image;
			variantColorRes = R.color.blue_variant;
			lightVariantColorRes = R.color.blue_light_variant;
			break;
		case 4:
			// 4 represents red palette
			circularBgRes = R.drawable.circular_bg_drawable_red;
			buttonDrawableRes = R.drawable.red_button_drawable;
			themeColorRes = R.color.red;
			lightButtonDrawableRes = R.drawable.red_light_button_drawable;
			lightColorRes = R.color.red_light;
			radioButtonRes = R.drawable.custom_radio_button_red;
			spinnerBorderRes = R.drawable.red_border_spinner_image;
			variantColorRes = R.color.red_variant;
			lightVariantColorRes = R.color.red_light_variant;
			break;
		case 5:
			// 5 represents lightgreen palette
			circularBgRes = R.drawable.circular_bg_drawable_light_green;
			buttonDrawableRes = R.drawable.light_green_button_drawable;
			themeColorRes = R.color.light_green;
			lightButtonDrawableRes = R.drawable.light_green_light_button_drawable;
			lightColorRes = R.color.light_green_light;
			radioButtonRes = R.drawable.custom_radio_button_light_green;
			spinnerBorderRes = R.drawable.light_green_border_spinner_image;
			variantColorRes = R.color.light_green_variant;
			lightVariantColorRes = R.color.light_green_light_variant;
			break;
		case 6:
			// 6 represents brown pallete
			circularBgRes = R.drawable.circular_bg_drawable_brown;
			buttonDrawableRes = R.drawable.brown_button_drawable;
			themeColorRes = R.color.brown;
			lightButtonDrawableRes = R.drawable.brown_light_button_drawable;
			lightColorRes = R.color.brown_light;
			radioButtonRes = R.drawable.custom_radio_button_brown;
			spinnerBorderRes = R.drawable.brown_border_spinner_image;
			variantColorRes = R.color.brown_variant;
			lightVariantColorRes = R.color.brown_light_variant;
			break;
		case 7:
			// 7 represents light blue palette
			circularBgRes = R.drawable.circular_bg_drawable_light_blue;
			buttonDrawableRes = R.drawable.light_blue_button_drawable;
			themeColorRes = R.color.light_blue;
			lightButtonDrawableRes = R.drawable.light_blue_light_button_drawable;
			lightColorRes = R.color.light_blue_light;
			radioButtonRes = R.drawable.custom_radio_button_light_blue;
			spinnerBorderRes = R.drawable.light_blue_border_spinner_image;
			variantColorRes = R.color.light_blue_variant;
			lightVariantColorRes = R.color.light_blue_light_variant;
			break;
		// Default is saffron
		default:
			circularBgRes = R.drawable.circular_bg_drawable_saffron;
			buttonDrawableRes = R.drawable.saffron_button_drawable;
			themeColorRes = R.color.saffron;
			lightButtonDrawableRes = R.drawable.saffron_light_button_drawable;
			lightColorRes = R.color.saffron_light;
			radioButtonRes = R.drawable.custom_radio_button_saffron;
			spinnerBorderRes = R.drawable.saffron_border_spinner_image;
			variantColorRes = R.color.saffron_variant;
			lightVariantColorRes = R.color.saffron_light_variant;
			break;
		}
	}

	/**
	 * Method to show the volume chooser, as a dialog.
	 */
	public void showVolumeChooser() {
		// A new Dialog and layout are built on each call, so choices made in an earlier dialog are
		// not carried over.
		final Dialog volumeChooserDialog = new Dialog(UnitMainActivity.this);
		volumeChooserDialog.setTitle(getResources().getString(
				R.string.select_a_unit));
		// Inflated with no parent, so the root's XML layout parameters are dropped, and the
		// orientation is forced to vertical on the next line.
		LinearLayout volumeChooserLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.volume_category_chooser_layout, null);
		volumeChooserLayout.setOrientation(LinearLayout.VERTICAL);
		final Button volumeChooserProceedButton = (Button) volumeChooserLayout
				.findViewById(R.id.volume_chooser_proceed_button);
		final Button volumeChooserBackButton = (Button) volumeChooserLayout
				.findViewById(R.id.volume_chooser_back_button);
		RelativeLayout volumeImperialOption = (RelativeLayout) volumeChooserLayout
				.findViewById(R.id.volume_chooser_imperial_relative_layout);
		RelativeLayout volumeUsOption = (RelativeLayout) volumeChooserLayout
				.findViewById(R.id.volume_chooser_us_relative_layout);
		final RadioButton volumeImperialRadioButton = (RadioButton) volumeChooserLayout
				.findViewById(R.id.volume_imperial_radio_button);
		final RadioButton volumeUsRadioButton = (RadioButton) volumeChooserLayout
				.findViewById(R.id.volume_us_radio_button);
		// The button drawables come from buttonDrawableRes, loaded by the most recent onResume, so
		// the dialog matches the current palette.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			volumeChooserProceedButton.setBackgroundDrawable(getResources()
					.getDrawable(buttonDrawableRes));
			volumeChooserBackButton.setBackgroundDrawable(getResources()
					.getDrawable(buttonDrawableRes));
		} else {
			volumeChooserProceedButton.setBackground(getResources().getDrawable(
					buttonDrawableRes));
			volumeChooserBackButton.setBackground(getResources().getDrawable(
					buttonDrawableRes));
		}
		// Each radio button and its surrounding row get matching listeners: true for imperial,
		// false for US. Tapping anywhere on a row acts like tapping its radio button, and both
		// listeners receive both buttons.
		volumeImperialRadioButton.setOnClickListener(new VolumeChoiceListener(
				UnitMainActivity.this, volumeUsRadioButton,
				volumeImperialRadioButton, true));
		volumeUsRadioButton
				.setOnClickListener(new VolumeChoiceListener(UnitMainActivity.this,
						volumeUsRadioButton, volumeImperialRadioButton, false));
		volumeImperialOption.setOnClickListener(new VolumeChoiceListener(
				UnitMainActivity.this, volumeUsRadioButton,
				volumeImperialRadioButton, true));
		volumeUsOption.setOnClickListener(new VolumeChoiceListener(
				UnitMainActivity.this, volumeUsRadioButton,
				volumeImperialRadioButton, false));
		// Back only dismisses the dialog. Proceed receives the imperial radio button and the
		// dialog, not the US button.
		volumeChooserBackButton.setOnClickListener(new DialogDismissListener(
				UnitMainActivity.this, volumeChooserDialog));
		volumeChooserProceedButton.setOnClickListener(new ProceedButtonListener(
				UnitMainActivity.this, volumeImperialRadioButton, volumeChooserDialog));
		// The content view is set after all listeners are wired, then the dialog is shown on this
		// activity.
		volumeChooserDialog.setContentView(volumeChooserLayout);
		volumeChooserDialog.show();
	}
	
	/**
	 * Created in onCreate, with this activity's package name and the same "rate_never" key that
	 * onBackPressed checks.
	 */
	RateHelper rateHelper;
	
	/**
	 * super.onBackPressed is never called. While "rate_never" is false or unset, back only shows
	 * the rating dialog and leaves this activity open. Once the flag is true, back finishes the
	 * activity directly.
	 */
	@Override
	public void onBackPressed() {
		if(!ratingPrefs.getBoolean("rate_never", false))
			rateHelper.showRateDialog(themeColorRes);
		else
			finish();
	}
	
	@Override
	public void onClick(View v) {
		// Clicks from ids without a case are ignored. Every target is opened through a timer
		// started with the same 300 and 150 arguments, so changing the pace means changing every
		// case. Each converter gets its full unit names in its "<category>_units" extra.
		switch(v.getId()){
		case R.id.rv_temperature:
			new OpenTimer(300, 150, () -> openConverter(this, UnitTemperatureConvertActivity.class,
					"temperature_units", R.array.temperature_units)).start();
			break;
		case R.id.rv_weight:
			new OpenTimer(300, 150, () -> openConverter(this, UnitMassConvertActivity.class,
					"mass_units", R.array.mass_units)).start();
			break;
		case R.id.rv_length:
			new OpenTimer(300, 150, () -> openConverter(this, UnitLengthConvertActivity.class,
					"length_units", R.array.length_units)).start();
			break;
		case R.id.rv_speed:
			new OpenTimer(300, 150, () -> openConverter(this, UnitSpeedConvertActivity.class,
					"speed_units", R.array.speed_units)).start();
			break;
		// The extra is named "currency_units", but its values come from R.array.currency_array
		// rather than an array named after the extra.
		case R.id.rv_currency:
			new OpenTimer(300, 150, () -> openConverter(this, UnitCurrencyConvertActivity.class,
					"currency_units", R.array.currency_array)).start();
			break;
		// Volume opens no activity directly. It shows the imperial or US chooser dialog, whose
		// Proceed listener takes over from there.
		case R.id.rv_volume:
			new OpenTimer(300, 150, this::showVolumeChooser).start();
			break;
		case R.id.rv_time:
			new OpenTimer(300, 150, () -> openConverter(this, UnitTimeConvertActivity.class,
					"time_units", R.array.time_units)).start();
			break;
		case R.id.rv_area:
			new OpenTimer(300, 150, () -> openConverter(this, UnitAreaConvertActivity.class,
					"area_units", R.array.area_units)).start();
			break;
		case R.id.rv_fuel:
			new OpenTimer(300, 150, () -> openConverter(this, UnitFuelConvertActivity.class,
					"fuel_units", R.array.fuel_units)).start();
			break;
		case R.id.rv_pressure:
			new OpenTimer(300, 150, () -> openConverter(this, UnitPressureConvertActivity.class,
					"pressure_units", R.array.pressure_units)).start();
			break;
		case R.id.rv_energy:
			new OpenTimer(300, 150, () -> openConverter(this, UnitEnergyConvertActivity.class,
					"energy_units", R.array.energy_units)).start();
			break;
		// The storage tile maps to the digital converter and the "digital_units" extra. Likewise
		// weight maps to mass and magnet to magnetic.
		case R.id.rv_storage:
			new OpenTimer(300, 150, () -> openConverter(this, UnitDigitalConvertActivity.class,
					"digital_units", R.array.digital_units)).start();
			break;
		case R.id.rv_luminance:
			new OpenTimer(300, 150, () -> openConverter(this, UnitLuminanceConvertActivity.class,
					"luminance_units", R.array.luminance_units)).start();
			break;
		case R.id.rv_current:
			new OpenTimer(300, 150, () -> openConverter(this, UnitCurrentConvertActivity.class,
					"current_units", R.array.current_units)).start();
			break;
		case R.id.rv_force:
			new OpenTimer(300, 150, () -> openConverter(this, UnitForceConvertActivity.class,
					"force_units", R.array.force_units)).start();
			break;
		case R.id.rv_sound:
			new OpenTimer(300, 150, () -> openConverter(this, UnitSoundConvertActivity.class,
					"sound_units", R.array.sound_units)).start();
			break;
		case R.id.rv_frequency:
			new OpenTimer(300, 150, () -> openConverter(this, UnitFrequencyConvertActivity.class,
					"frequency_units", R.array.frequency_units)).start();
			break;
		case R.id.rv_image_units:
			new OpenTimer(300, 150, () -> openConverter(this, UnitImageConvertActivity.class,
					"image_units", R.array.image_units)).start();
			break;
		case R.id.rv_angle:
			new OpenTimer(300, 150, () -> openConverter(this, UnitAngleConvertActivity.class,
					"angle_units", R.array.angle_units)).start();
			break;
		case R.id.rv_magnet:
			new OpenTimer(300, 150, () -> openConverter(this, UnitMagneticConvertActivity.class,
					"magnetic_units", R.array.magnetic_units)).start();
			break;
		case R.id.rv_viscosity:
			new OpenTimer(300, 150, () -> openConverter(this, UnitViscosityConvertActivity.class,
					"viscosity_units", R.array.viscosity_units)).start();
			break;
		case R.id.rv_torque:
			new OpenTimer(300, 150, () -> openConverter(this, UnitTorqueConvertActivity.class,
					"torque_units", R.array.torque_units)).start();
			break;
		case R.id.rv_density:
			new OpenTimer(300, 150, () -> openConverter(this, UnitDensityConvertActivity.class,
					"density_units", R.array.density_units)).start();
			break;
		case R.id.rv_about:
			new OpenTimer(300, 150, () -> startActivity(new Intent(this, AboutUsActivity.class))).start();
			break;
		// Shows the same dialog as the back key, but this activity is never finished from this
		// path.
		case R.id.rv_rate:
			new OpenTimer(300, 150, () -> rateHelper.showRateDialog(themeColorRes)).start();
			break;
		// The palette chosen on that screen reaches this screen only when onResume calls
		// loadPalette on return.
		case R.id.rv_theme:
			new OpenTimer(300, 150, () -> startActivity(new Intent(this, UnitColorChangeActivity.class))).start();
			break;
		}
	}
	
	/**
	 * Opens a converter with the full names of its units in the extra it reads.
	 */
	static void openConverter(Activity from, Class<?> converter, String unitsExtra, int unitNamesRes) {
		// The string array is resolved when the timer action runs, not at click time, and an
		// invalid id throws Resources.NotFoundException. Example: the temperature tile starts
		// UnitTemperatureConvertActivity with "temperature_units" holding the strings of
		// R.array.temperature_units.
		from.startActivity(new Intent(from, converter).putExtra(unitsExtra,
				from.getResources().getStringArray(unitNamesRes)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before bindViews, and the preferences must be opened before
		// RateHelper is built because it receives ratingPrefs.
		setContentView(R.layout.form_first_screen);
		palettePrefs = getSharedPreferences("paletteColorDetails",
				MODE_PRIVATE);
		ratingPrefs = getSharedPreferences("ratingAgain", MODE_PRIVATE);
		promoPrefs = getSharedPreferences("unitPromoPreferences", MODE_PRIVATE);
		// this is passed twice, once in each of two of RateHelper's parameters.
		// R.color.indigo_dark is fixed here, while showRateDialog later receives the palette
		// colour.
		rateHelper = new RateHelper(this, ratingPrefs, this,
				R.color.indigo_dark, "com.torlarex.unitconverter", "rate_never");
		// bindViews must come before setListeners, which dereferences every ripple. The palette is
		// not applied here because onResume always follows onCreate and does that work.
		bindViews();
		setListeners();

		// A missing flag counts as false, so the promo screen opens on top of this one at every
		// creation until the flag is stored as true.
		if (!promoPrefs.getBoolean("never_show_promo", false)) {
			startActivity(new Intent(getApplicationContext(),
					PromoActivity.class));
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only onDestroy touches instanceCount in this class, setting it back to 0.
		instanceCount = 0;
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The order matters: loadPalette fills the resource fields that applyBackgrounds resolves,
		// and the animations start after the views are painted.
		loadPalette();
		applyBackgrounds();
		startRippleAnimations();
	}
}
