/*
 * Sets up the BMI input screen and hands the user's actions off to separate listener classes.
 * onCreate inflates the layout and tints the status bar. It then binds the views, fills two
 * drop-down unit pickers from resource arrays and attaches a ToolItemClickListener to each picker
 * and a ToolClickHandler to the calculate button. The activity passes itself to each listener, so
 * its public fields (views, unit arrays, values and flags) are reachable from them. Views must be
 * bound before any step that touches them, and preferences must be read before the banner check.
 */
package com.torlarex.unitconverter.tools.bmi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ContextHost;

import unnamed.ToolClickHandler;

import java.lang.reflect.Field;
import java.text.DecimalFormat;

import unnamed.AdBannerLoader;

import unnamed.ToolItemClickListener;

public class BmiActivity extends ContextHost {

    /**
     * Formats with exactly two decimals, so 22.857 becomes "22.86" and 5 becomes "5.00".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public SharedPreferences preferences;
    public TextInputEditText weightInput;
    public AutoCompleteTextView heightUnitSpinner;
    public AutoCompleteTextView weightUnitSpinner;
    public String[] weightUnits;
    public String[] heightUnits;
    /**
     * Both values start at zero and are not set anywhere in this class.
     */
    public double weightValue = 0;
    public double heightValue = 0;
    public Button calculateButton;
    public TextInputLayout tipHeightCm;
    public TextInputLayout tipHeightFeet;
    public TextInputLayout tipHeightInches;
    public LinearLayout heightCmContainer;
    public LinearLayout heightFeetInchesContainer;
    public TextInputEditText ageInput;
    public TextInputLayout tipAge;
    public TextInputEditText heightCmInput;
    public TextInputEditText heightFeetInput;
    public TextInputEditText heightInchesInput;
    /**
     * Both flags start true and are not changed anywhere in this class.
     */
    public boolean weightValid = true;
    public boolean heightValid = true;
    public TextInputLayout tipWeight;
    public TextInputLayout tipSpinnerWeight;
    public TextInputLayout tipSpinnerHeight;
    public Toolbar toolbar;
    public static final int DEFAULT_VALUE = 0;
    public double bmiResult = 0;
    public String resultText = "";

    /*
     * Fun: onBackPressed() Activity Method. Desc: This event is raised when the
     * back button is pressed.
     */

    @Override
    public final void onBackPressed() {
        // Returns RESULT_OK with an empty intent, so the caller receives a result even when
        // nothing was calculated; super.onBackPressed is not called because finish() closes the
        // screen.
        Intent i = new Intent();
        setResult(RESULT_OK, i);
        finish();
    }

    /*
     * Activity Life Cycle Method Start.
     */

    /*
     * Fun: onCreate() Activity Method. Desc: Called when the activity is starting.
     * OnCreate used as a constructor an Initialization functionality.
     */

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Any exception thrown during setup is printed and the activity finishes, so a missing
        // view never leaves a half-built screen on display.
        try {

            /* First Must call super.onCreate(savedInstanceState); */

            super.onCreate(savedInstanceState);

			/* Set Main Xml Layout To Activity */

            setContentView(R.layout.form_tools_bmi);

            // API 23 and above get status_bar_color_m and API 21–22 get black; below 21 the colour
            // is left alone because setStatusBarColor does not exist there.
            if (Build.VERSION.SDK_INT >= 21) {
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

			/* Bind all XML Variables */

            initViews();

            // Must be assigned before the elite check further down, which would otherwise throw on
            // a null reference.
            preferences = getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);

            // Get the unit arrays from the resources
            heightUnits = getResources().getStringArray(R.array.height_units_array);
            weightUnits = getResources().getStringArray(R.array.weight_units_array);

			/*
			 * Setup ToolBar and its Related Click Events Methods
			 */

            try {
                // The toolbar is looked up here rather than in initViews. A failure anywhere in
                // this block is swallowed, so the screen still opens without the back arrow or
                // styling.
                toolbar = findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
            }

            ArrayAdapter<String> adapter;
            try {
                // Each drop-down row uses menu_common_drop_down_text and shows one entry of
                // weightUnits.
                adapter = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, weightUnits);
            } catch (Exception e) {
                adapter = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, weightUnits);
            }
            // Input type 0 (no text class) stops the keyboard from opening, so the field acts only
            // as a picker.
            weightUnitSpinner.setInputType(0);
            weightUnitSpinner.setAdapter(adapter);

            // The weight picker's listener gets this activity and the number 1.
            weightUnitSpinner.setOnItemClickListener(new ToolItemClickListener(this, 1));
            // Setup Spinner Height
            ArrayAdapter<String> heightUnitsAdapter = null;
            try {
                // The height picker uses the same row layout, filled from heightUnits.
                heightUnitsAdapter = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, heightUnits);
            } catch (Exception ex) {
                heightUnitsAdapter = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, heightUnits);
            }

            heightUnitSpinner.setInputType(0);
            heightUnitSpinner.setAdapter(heightUnitsAdapter);
            // The height picker's listener gets the number 0, not the 1 used for weight.
            heightUnitSpinner.setOnItemClickListener(new ToolItemClickListener(this, 0));

            // Setup Calculate Button
            calculateButton.setOnClickListener(new ToolClickHandler(21, this));

            // Set Hints color Programmatically

            applyHintColors();

            // The flag defaults to false, so the banner loads unless the preference has been set
            // to true.
            if (!preferences.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {

                // Hiding the container removes the banner's space from the layout.
                findViewById(R.id.ll_banner_ad).setVisibility(View.GONE);

            }

        } catch (Exception e) {
            e.printStackTrace();
            BmiActivity.this.finish();
        }
    }

    /*
     * Fun: onOptionsItemSelected() Overriden Activity Method. Desc: Activity Life
     * Cycle Method called when any Action Bar Option is selected. Home is always
     * Present in Action Bar Options Selected Method is Overriden to manage Tool
     * bars onClick Event of MenuView Layer View.
     */

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {

        int itemId = menuItem.getItemId();

        // The Up arrow hides the keyboard first, then returns RESULT_OK just as onBackPressed
        // does.
        if (itemId == android.R.id.home) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentTextFocus = getCurrentFocus();
            if (currentTextFocus != null) {
                inputManager.hideSoftInputFromWindow(currentTextFocus.getWindowToken(), (int) 0);
            }
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }

        // The keyboard is hidden for every menu item, including home after finish() has already
        // been called.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentTextFocus = getCurrentFocus();
        if (currentTextFocus != null) {
            inputManager.hideSoftInputFromWindow(currentTextFocus.getWindowToken(), (int) 0);
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /*
     * Fun: initViews() Desc: Bind Main Layout Variables to respective java
     * Variables.
     */

    public final void initViews() {
        // Each lookup returns null if the layout lacks that id. The later calls would then throw,
        // and the catch in onCreate would finish the activity.
        ageInput = findViewById(R.id.et_age);
        tipAge = findViewById(R.id.tip_age);
        tipHeightCm = findViewById(R.id.tip_height_cm);
        tipHeightFeet = findViewById(R.id.tip_height_feet);
        tipHeightInches = findViewById(R.id.tip_height_inches);
        heightCmInput = findViewById(R.id.et_height_cm);
        heightFeetInput = findViewById(R.id.et_height_feet);
        heightInchesInput = findViewById(R.id.et_height_inches);
        heightCmContainer = findViewById(R.id.ll_height_cm_container);
        heightFeetInchesContainer = findViewById(R.id.ll_height_feet_inches_container);
        tipWeight = findViewById(R.id.tip_weight);
        weightInput = findViewById(R.id.et_weight);
        weightUnitSpinner = findViewById(R.id.spinner_weight);
        heightUnitSpinner = findViewById(R.id.spinner_height);
        tipSpinnerWeight = findViewById(R.id.tip_spinner_weight);
        tipSpinnerHeight = findViewById(R.id.tip_spinner_height);
        calculateButton = findViewById(R.id.bt_calculate);
    }

    /**
     * Asks AdBannerLoader to place a banner in ll_banner_ad, sized to the screen width; if
     * anything fails, the container is hidden instead.
     */
    public final void loadBannerAd() {
        try {
            LinearLayout ll = findViewById(R.id.ll_banner_ad);
            Context applicationContext = getApplicationContext();
            AdSize adSize;
            // Adaptive banner for the current screen width in dp, smart banner as fallback
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                // The width in dp is the pixel width divided by the density. For example, 1080 px
                // at density 2.75 is 392.7, which truncates to 392 dp.
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                        (int) (metrics.widthPixels / metrics.density));
            } catch (Exception e) {
                // Used when the display metrics or the adaptive size call throw.
                adSize = AdSize.SMART_BANNER;
            }
            AdBannerLoader.loadBanner(applicationContext, ll, adSize);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Hiding the container keeps an empty slot from showing when the banner could not be
            // requested.
            findViewById(R.id.ll_banner_ad).setVisibility(View.GONE);
        }
    }

    /**
     * Writes one colour into a private TextInputLayout field on seven input layouts.
     */
    public final void applyHintColors() {
        try {
            Field field;
            // getDeclaredField finds only fields declared on TextInputLayout itself. If no field
            // has this name, the exception is printed and every hint keeps its default colour.
            field = TextInputLayout.class.getDeclaredField("j3");
            field.setAccessible(true);
            // The colour is resolved again for each layout. If a set fails partway, the layouts
            // already set keep the new colour.
            field.set(tipAge, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
            field.set(tipHeightCm, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
            field.set(tipHeightFeet, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
            field.set(tipHeightInches, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
            field.set(tipSpinnerHeight, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
            field.set(tipWeight, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
            field.set(tipSpinnerWeight, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
