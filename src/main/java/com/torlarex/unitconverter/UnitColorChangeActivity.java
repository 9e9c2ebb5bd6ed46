/*
 * Lets the user step through eight color palettes with back and forward arrows, preview each on
 * the screen's buttons and info strips, and save or discard the choice. The current index lives in
 * paletteIndex; applyPaletteTheme maps it to color and drawable resource ids held in fields, then
 * applyPaletteColors paints the views and updatePaletteImage swaps the preview icon. onCreate
 * binds views, loads the font, reads the saved index from "paletteColorDetails" and applies it
 * before placing ads. Accepting writes the index back; the other buttons close the screen, open an
 * info dialog or try the store page, with a no-network dialog as fallback.
 */
package com.torlarex.unitconverter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarex.unitconverter.ads.AdManager;

/**
 * This activity has the logic for choosing pallete for the units
 * 
 *
 */
public class UnitColorChangeActivity extends Activity {

	/*Views*/
	LinearLayout firstInfoLayout;
	LinearLayout secondInfoLayout;
	LinearLayout thirdInfoLayout;
	LinearLayout fourthInfoLayout;
    LinearLayout adsLayout;
	LinearLayout paletteImageLayout;
    LinearLayout acceptButtonLayout;
    LinearLayout discardButtonLayout;
	LinearLayout infoButtonLayout;
	LinearLayout rateButtonLayout;
	ImageView paletteImageView;
	ImageButton backImageButton;
	ImageButton forwardImageButton;
	TextView selectMessageView;
	TextView saveTextView;
	TextView discardTextView;
	TextView settingsTextView;
	TextView ratingTextView;
	
	/* Variables*/
	int paletteIndex = 0;
	/**
	 * Set by applyTypeface in onCreate and reused by both dialogs, so they only read it after
	 * onCreate has run.
	 */
	Typeface typeface;
	/**
	 * Opened in loadSavedPalette; the accept button writes through it.
	 */
	SharedPreferences palettePreferences;
	
	/*Theme Variables*/
	int buttonDrawable = 0;
	/**
	 * Color resource for the four info strips, set by applyPaletteTheme; zero until a palette is
	 * applied.
	 */
	int colorRes = 0;
	int variantColorRes = 0;
	/**
	 * Read only for the ads strip, and only in portrait.
	 */
	int lightVariantColorRes = 0;
    /**
     * Background for the four action button layouts.
     */
    int lightButtonDrawable = 0;
	int lightColorRes = 0;
	int radioButtonDrawable = 0; 
	int spinnerBorderDrawable = 0;
	
	/**
	 * Initialize the views
	 */
	private void bindViews() {
		// Every later step reads these fields, so this runs right after setContentView.
		paletteImageLayout = (LinearLayout) findViewById(R.id.palette_image_view_layout);
		acceptButtonLayout = (LinearLayout) findViewById(R.id.palette_accept_button_layout);
		discardButtonLayout = (LinearLayout) findViewById(R.id.palette_discard_button_layout);
		infoButtonLayout = (LinearLayout) findViewById(R.id.palette_info_button_layout);
		rateButtonLayout = (LinearLayout) findViewById(R.id.palette_rate_button_layout);
		firstInfoLayout = (LinearLayout) findViewById(R.id.palette_first_info_layout);
		secondInfoLayout = (LinearLayout) findViewById(R.id.palette_second_info_layout);
		thirdInfoLayout = (LinearLayout) findViewById(R.id.palette_third_info_layout);
		fourthInfoLayout = (LinearLayout) findViewById(R.id.palette_fourth_info_layout);
        adsLayout = (LinearLayout) findViewById(R.id.unit_color_palette_ads_layout);
		backImageButton = (ImageButton) findViewById(R.id.palette_back_image_button);
		forwardImageButton = (ImageButton) findViewById(R.id.palette_forward_image_button);
		paletteImageView = (ImageView) findViewById(R.id.palette_image_view);
		selectMessageView = (TextView) findViewById(R.id.palette_select_message_text_view);
		saveTextView = (TextView) findViewById(R.id.palette_save_text_view);
		discardTextView = (TextView) findViewById(R.id.palette_discard_text_view);
		settingsTextView = (TextView) findViewById(R.id.palette_settings_text_view);
		ratingTextView = (TextView) findViewById(R.id.palette_rating_text_view);
	}
	
	/**
	 * Apply the design typeface
	 */
	private void applyTypeface() {
		// Loaded from the app's assets once; the same Typeface object is kept for the dialogs
		// built later.
		typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		selectMessageView.setTypeface(typeface, Typeface.BOLD);
		saveTextView.setTypeface(typeface, Typeface.BOLD);
		discardTextView.setTypeface(typeface, Typeface.BOLD);
		settingsTextView.setTypeface(typeface, Typeface.BOLD);
		ratingTextView.setTypeface(typeface, Typeface.BOLD);
	}
	
	/**
	 * Load the saved color theme
	 */
	private void loadSavedPalette(){
		palettePreferences = getSharedPreferences("paletteColorDetails",
                MODE_PRIVATE);
		// getInt returns 0 when nothing was saved yet, so a first launch shows the saffron
		// palette.
		paletteIndex = palettePreferences.getInt("palette_image_color", 0);
		applyPaletteTheme();	
		updatePaletteImage();
	}
	
	/**
	 * Set the saved palette image
	 */
	private void updatePaletteImage(){
		// Indexes outside 0 to 7 fall to the default branch and show the saffron icon, the same as
		// index 0.
		switch(paletteIndex) {
        case 0:
        	paletteImageView.setImageResource(R.drawable.saffron_palette_icon);
			break;
        case 1:
        	paletteImageView.setImageResource(R.drawable.green_palette_icon);
			break;
        case 2:
        	paletteImageView.setImageResource(R.drawable.gold_palette_icon);
			break;
        case 3:
        	paletteImageView.setImageResource(R.drawable.blue_palette_icon);
			break;
        case 4:
        	paletteImageView.setImageResource(R.drawable.red_palette_icon);
			break;
        case 5:
        	paletteImageView.setImageResource(R.drawable.light_green_palette_icon);
			break;
        case 6:
        	paletteImageView.setImageResource(R.drawable.brown_palette_icon);
			break;
        case 7:
        	paletteImageView.setImageResource(R.drawable.light_blue_palette_icon);
			break;
        default:
        	paletteImageView.setImageResource(R.drawable.saffron_palette_icon);
			break;
		}
	}
	
	/**
	 * Apply the colors for the palette images
	 */
	private void applyPaletteColors(){
		// setBackground exists only from API 16; both branches give the four button layouts the
		// palette's light button drawable.
		if(Build.VERSION.SDK_INT < 16 ) {
			acceptButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
			discardButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
			infoButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
			rateButtonLayout.setBackgroundDrawable(getResources().getDrawable(lightButtonDrawable));
        } else {
        	acceptButtonLayout.setBackground(getResources().getDrawable(lightButtonDrawable));
        	discardButtonLayout.setBackground(getResources().getDrawable(lightButtonDrawable));
        	infoButtonLayout.setBackground(getResources().getDrawable(lightButtonDrawable));
        	rateButtonLayout.setBackground(getResources().getDrawable(lightButtonDrawable));
        }
		
		// Each getColor call resolves the id stored by applyPaletteTheme, so the theme fields must
		// be set before this runs; a zero id would throw Resources.NotFoundException.
		firstInfoLayout.setBackgroundColor((getResources().getColor(colorRes)));
		secondInfoLayout.setBackgroundColor(getResources().getColor(colorRes));
		thirdInfoLayout.setBackgroundColor(getResources().getColor(colorRes));
		fourthInfoLayout.setBackgroundColor(getResources().getColor(colorRes));

        // The ads strip is recolored only in portrait; in landscape it keeps its existing
        // background.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            adsLayout.setBackgroundColor(getResources().getColor(lightVariantColorRes));
        }
	}
	
	/**
	 * Apply the respective colors for theme
	 */
	private void applyPaletteTheme() {
		// Each case fills all eight theme fields and then repaints; the default case repeats case
		// 0, so an index such as 9 looks saffron.
		switch(paletteIndex) {
        case 0:
        	buttonDrawable = R.drawable.saffron_button_drawable;
        	colorRes = R.color.saffron;
        	variantColorRes = R.color.saffron_variant;
        	lightButtonDrawable = R.drawable.saffron_light_button_drawable;
        	lightColorRes = R.color.saffron_light;
        	lightVariantColorRes = R.color.saffron_light_variant;
        	radioButtonDrawable = R.drawable.custom_radio_button_saffron; 
        	spinnerBorderDrawable = R.drawable.saffron_border_spinner_image;
            // Repainting comes after the assignments because applyPaletteColors reads
            // lightButtonDrawable, colorRes and lightVariantColorRes.
            applyPaletteColors();
        	updatePaletteImage();
			break;
        case 1:
        	buttonDrawable = R.drawable.green_button_drawable;
        	colorRes = R.color.green;
        	variantColorRes = R.color.green_variant;
        	lightButtonDrawable = R.drawable.green_light_button_drawable;
        	lightColorRes = R.color.green_light;
        	lightVariantColorRes = R.color.green_light_variant;
        	radioButtonDrawable = R.drawable.custom_radio_button_green; 
        	spinnerBorderDrawable = R.drawable.green_border_spinner_image;
            applyPaletteColors();
        	updatePaletteImage();
			break;
        case 2:
        	buttonDrawable = R.drawable.gold_button_drawable;
        	colorRes = R.color.gold;
        	variantColorRes = R.color.gold_variant;
        	lightButtonDrawable = R.drawable.gold_light_button_drawable;
        	lightColorRes = R.color.gold_light;
        	lightVariantColorRes = R.color.gold_light_variant;
        	radioButtonDrawable = R.drawable.custom_radio_button_gold; 
        	spinnerBorderDrawable = R.drawable.gold_border_spinner_image;
            applyPaletteColors();
        	updatePaletteImage();
			break;
        case 3:
        	buttonDrawable = R.drawable.blue_button_drawable;
        	colorRes = R.color.blue;
        	variantColorRes = R.color.blue_variant;
        	lightButtonDrawable = R.drawable.blue_light_button_drawable;
        	lightColorRes = R.color.blue_light;
        	lightVariantColorRes = R.color.blue_light_variant;
        	radioButtonDrawable = R.drawable.custom_radio_button_blue; 
        	spinnerBorderDrawable = R.drawable.blue_border_spinner_image;
            applyPaletteColors();
        	updatePaletteImage();
			break;
        case 4:
        	buttonDrawable = R.drawable.red_button_drawable;
        	colorRes = R.color.red;
        	variantColorRes = R.color.red_variant;
        	lightButtonDrawable = R.drawable.red_light_button_drawable;
        	lightColorRes = R.color.red_light;
        	lightVariantColorRes = R.color.red_light_variant;
        	radioButtonDrawable = R.drawable.custom_radio_button_red; 
        	spinnerBorderDrawable = R.drawable.red_border_spinner_image;
            applyPaletteColors();
        	updatePaletteImage();
			break;
        case 5:
        	buttonDrawable = R.drawable.light_green_button_drawable;
  	        colorRes = R.color.light_green;
  	        variantColorRes = R.color.light_green_variant;
        	lightButtonDrawable = R.drawable.light_green_light_button_drawable;
        	lightColorRes = R.color.light_green_light;
        	lightVariantColorRes = R.color.light_green_light_variant;
  	        radioButtonDrawable = R.drawable.custom_radio_button_light_green; 
  	        spinnerBorderDrawable = R.drawable.light_green_border_spinner_image;	
            applyPaletteColors();
  	        updatePaletteImage();
			break;
        case 6:
        	buttonDrawable = R.drawable.brown_button_drawable;
  	        colorRes = R.color.brown;
  	        variantColorRes = R.color.brown_variant;
        	lightButtonDrawable = R.drawable.brown_light_button_drawable;
        	lightColorRes = R.color.brown_light;
        	lightVariantColorRes = R.color.brown_light_variant;
  	        radioButtonDrawable = R.drawable.custom_radio_button_brown; 
  	        spinnerBorderDrawable = R.drawable.brown_border_spinner_image;	
            applyPaletteColors();
  	        updatePaletteImage();
			break;
        case 7:
        	buttonDrawable = R.drawable.light_blue_button_drawable;
  	        colorRes = R.color.light_blue;
  	        variantColorRes = R.color.light_blue_variant;
        	lightButtonDrawable = R.drawable.light_blue_light_button_drawable;
        	lightColorRes = R.color.light_blue_light;
        	lightVariantColorRes = R.color.light_blue_light_variant;
  	        radioButtonDrawable = R.drawable.custom_radio_button_light_blue; 
  	        spinnerBorderDrawable = R.drawable.light_blue_border_spinner_image;		
            applyPaletteColors();
  	        updatePaletteImage();
			break;
        default:
        	buttonDrawable = R.drawable.saffron_button_drawable;
        	colorRes = R.color.saffron;
        	variantColorRes = R.color.saffron_variant;
        	lightButtonDrawable = R.drawable.saffron_light_button_drawable;
        	lightColorRes = R.color.saffron_light;
        	lightVariantColorRes = R.color.saffron_light_variant;
        	radioButtonDrawable = R.drawable.custom_radio_button_saffron; 
        	spinnerBorderDrawable = R.drawable.saffron_border_spinner_image;
            applyPaletteColors();
        	updatePaletteImage();
			break;
		}
	}
	
	/**
	 * Show the no network dialog when user selects rate option
	 * @param backDrawable, the current selected drawable
	 */
	public void showNoNetworkDialog(int backDrawable) {
		// Built entirely in code: a vertical layout holding a message and a back button that
		// dismisses the dialog.
		Dialog dialog;
		dialog = new Dialog(UnitColorChangeActivity.this);
		dialog.setTitle(getResources().getString(R.string.connection_problem));
		LinearLayout dialogLayout = new LinearLayout(UnitColorChangeActivity.this);

		dialogLayout.setOrientation(LinearLayout.VERTICAL);    //To specify the orientation of the linear layout
		LinearLayout.LayoutParams dialogViewParams = 
		        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		// setMargins takes pixels, so these spacings are not scaled for screen density.
		dialogViewParams.setMargins(30, 5, 30, 10);

		TextView dialogMessageView = new TextView(UnitColorChangeActivity.this);
		dialogMessageView.setText(getResources().getString(R.string.no_net_message));
		// This width is also in pixels.
		dialogMessageView.setWidth(240);
		dialogMessageView.setTextColor(getResources().getColor(R.color.white));
		dialogMessageView.setPadding(4, 0, 4, 10);
		dialogMessageView.setTypeface(typeface,Typeface.BOLD);		
		dialogLayout.addView(dialogMessageView,dialogViewParams);

		Button backButton = new Button(UnitColorChangeActivity.this);
		backButton.setTextColor(getResources().getColor(R.color.white));
		backButton.setText(getString(R.string.back_text));
		backButton.setTypeface(typeface,Typeface.BOLD);
		// The caller's drawable is used here; the rate branch passes buttonDrawable so the button
		// matches the previewed palette.
		if(Build.VERSION.SDK_INT < 16 ) {
			backButton.setBackgroundDrawable(getResources().getDrawable(backDrawable));
        } else {
        	backButton.setBackground(getResources().getDrawable(backDrawable));
        }
		
		// The listener is given the dialog so its click can dismiss it.
		backButton.setOnClickListener(new DialogDismissListener(UnitColorChangeActivity.this,dialog));
		dialogLayout.addView(backButton,dialogViewParams);
		
		dialog.setContentView(dialogLayout);
		dialog.show();
	}
	
	/**
	 * Check whether the network is available
	 * @return boolean saying whether network is there or not
	 */
	public boolean isNetworkAvailable() {
        // Returns true as soon as any listed network is CONNECTED; a null service or a null list
        // both count as no network.
        ConnectivityManager connectivitymanager = (ConnectivityManager) getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (connectivitymanager != null) {
                NetworkInfo[] networkInfo = connectivitymanager.getAllNetworkInfo();
                if (networkInfo != null) {
                        for (int i = 0; i < networkInfo.length; i++) {
                                if (networkInfo[i].getState() == State.CONNECTED) {
                                    return true;
                                }
                        }
                }
        }
        return false;
	}
	
	/**
	 * Update the palette selection
	 * @param view, The current View
	 */
	public void buttonClickEventPalette(View view) {
        // Dispatches on the clicked view's id; any other id does nothing.
        switch (view.getId()) {
            case R.id.palette_accept_button_layout: {
                // commit() writes synchronously, so the saved index is stored before finish()
                // closes the screen.
                SharedPreferences.Editor preferenceEditor = palettePreferences.edit();
                preferenceEditor.putInt("palette_image_color", paletteIndex);
                preferenceEditor.commit();
                finish();
                break;
            }
            case R.id.palette_discard_button_layout: {
                finish();
                break;
            }
            case R.id.palette_info_button_layout: {
                // Styled with the current buttonDrawable, so the dialog follows the previewed
                // palette rather than the saved one.
                InfoDialogHelper.showInfoDialog(UnitColorChangeActivity.this, buttonDrawable, typeface);
                break;
            }
            case R.id.palette_rate_button_layout: {
                // Without a network the store intent is not tried; the custom dialog is shown
                // instead.
                if (isNetworkAvailable()) {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(
                            "market://details?id=com.torlarex.unitconverter"));
                    try {
                        // A device with no app for the store link throws
                        // ActivityNotFoundException, which is caught so the tap does nothing.
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        // No app on this device can open the store link.
                    }
                } else {
                    showNoNetworkDialog(buttonDrawable);
                }
                break;
            }
            default: {
                break;
            }
        }
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_palette_choose_layout);
        // Views are bound first, the font is loaded before any dialog can use it, and the saved
        // palette is applied before the banner is placed into adsLayout.
        bindViews();
        applyTypeface();
        loadSavedPalette();
        // Both ad calls take the application context rather than this activity.
        AdManager.showBanner(getApplicationContext(), adsLayout);
        AdManager.showInterstitial(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repaints from the theme fields already set, so returning to the screen keeps the
        // previewed, possibly unsaved, palette.
        applyPaletteColors();
    }

    /**
     * Steps paletteIndex through 0 to 7 with wraparound, then applies the new theme; e.g. back
     * from 0 gives 7 and forward from 7 gives 0. The change stays a preview until the accept
     * button saves it.
     */
    public void paletteColorChooseButtonClickEvent(View view) {
        switch (view.getId()) {
            case R.id.palette_back_image_button: {
                // Using <= 0 here and >= 7 below also pulls an out-of-range index back inside:
                // back from -3 gives 7, forward from 9 gives 0.
                if (paletteIndex <= 0) {
                    paletteIndex = 7;
                } else {
                    paletteIndex--;
                }
                break;
            }
            case R.id.palette_forward_image_button: {
                if (paletteIndex >= 7) {
                    paletteIndex = 0;
                } else {
                    paletteIndex++;
                }
                break;
            }
            default: {
                break;
            }
        }
        // Runs for unknown ids too, reapplying the current palette unchanged.
        applyPaletteTheme();
    }
}
