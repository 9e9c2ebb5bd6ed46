/*
 * Screen for aspect-ratio work. It fills in a default 16 : 9 ratio and a default pixel size,
 * offers a drop-down of preset resolutions, and hands the two calculate buttons and the preset
 * selection to AspectRatioListener, each with its own mode code. The preset name, width-dimension
 * and height-dimension arrays run in parallel under one index. The example box takes its minimum
 * size from the selected preset's dimensions. A banner is loaded unless a stored preference flag
 * is set, and any exception during setup is printed and ends the activity.
 */
package com.torlarex.unitconverter.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import unnamed.AdBannerLoader;
import unnamed.AspectRatioListener;

import com.google.android.gms.ads.AdSize;

import com.torlarex.unitconverter.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class AspectRatioActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public SharedPreferences preferences;
    public LinearLayout exampleLayout;
    public TextView exampleText;
    public TextInputLayout pixelSpinnerLayout;
    public TextInputEditText pixelWidthInput, pixelHeightInput;
    public AutoCompleteTextView pixelSpinner;
    public Button calculateWidthButton, calculateHeightButton;
    public int aspectWidth, aspectHeight, defaultPixelWidth, defaultPixelHeight;
    public double ratioWidth, ratioHeight;

    /**
     * Shown in the preset drop-down. Entry i matches entry i of presetWidthDimens and
     * presetHeightDimens, so all three arrays must keep the same 18 entries in the same order.
     */
    public String[] presetNames = new String[]{
            "7680 x 4320 (8K UHDTV)",
            "5120 x 2880 (5K, iMac with retina screen)",
            "3840 \u00d7 2160 (4K UHDTV)",
            "2048 x 1536 (iPad with retina screen)",
            "1920 x 1200 (Widescreen computer monitor)",
            " 1920 x 1080 (HD TV, iPhone 6 plus)",
            "1334 x 750 (iPhone 6)",
            "1200 x 630 (Facebook)",
            "1136 x 640 (iPhone 5 screen)",
            "1024 x 768 (iPad)",
            "1024 x 512 (Twitter)",
            "960 x 640 (iPhone 4 screen)",
            "800 x 600",
            "728 x 90 (Common web banner ad size)",
            "720 x 486 (PAL)",
            "640 x 480 (VGA)",
            "576 x 486 (NTSC)",
            "320 x 480 (HVGA)",
    };

    public int[] presetWidthDimens = new int[]{
            R.dimen.aspect_width_1,
            R.dimen.aspect_width_2,
            R.dimen.aspect_width_3,
            R.dimen.aspect_width_4,
            R.dimen.aspect_width_5,
            R.dimen.aspect_width_6,
            R.dimen.aspect_width_7,
            R.dimen.aspect_width_8,
            R.dimen.aspect_width_9,
            R.dimen.aspect_width_10,
            R.dimen.aspect_width_11,
            R.dimen.aspect_width_12,
            R.dimen.aspect_width_13,
            R.dimen.aspect_width_14,
            R.dimen.aspect_width_15,
            R.dimen.aspect_width_16,
            R.dimen.aspect_width_17,
            R.dimen.aspect_width_18,
    };

    public int[] presetHeightDimens = new int[]{
            R.dimen.aspect_height_1,
            R.dimen.aspect_height_2,
            R.dimen.aspect_height_3,
            R.dimen.aspect_height_4,
            R.dimen.aspect_height_5,
            R.dimen.aspect_height_6,
            R.dimen.aspect_height_7,
            R.dimen.aspect_height_8,
            R.dimen.aspect_height_9,
            R.dimen.aspect_height_10,
            R.dimen.aspect_height_11,
            R.dimen.aspect_height_12,
            R.dimen.aspect_height_13,
            R.dimen.aspect_height_14,
            R.dimen.aspect_height_15,
            R.dimen.aspect_height_16,
            R.dimen.aspect_height_17,
            R.dimen.aspect_height_18,
    };

    /**
     * Index into the three preset arrays. Its start value 0 picks the first preset's dimensions
     * for the initial example size.
     */
    public int selectedPreset = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The theme is set before setContentView, so the inflated layout uses it.
            super.onCreate(savedInstanceState);
            setTheme(R.style.AppThemeNew);
            setContentView(R.layout.form_tools_aspect_ratio);

            // Order matters: initDefaults writes into views that initViews looks up and loads the
            // preferences read below, and setupToolbar needs the toolbar field.
            initViews();
            initDefaults();
            setupToolbar();

            // Status bar color can be set only from Lollipop (API 21) on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.unit_primary_time));
            }

            // Mode 0 goes to the width button and mode 1 to the height button. The preset item
            // click below uses mode 2.
            calculateWidthButton.setOnClickListener(new AspectRatioListener(this, 0));
            calculateHeightButton.setOnClickListener(new AspectRatioListener(this, 1));

            ArrayAdapter spinnerArrayAdapter;
            try {
                spinnerArrayAdapter = new ArrayAdapter(
                        this, R.layout.menu_common_drop_down_text, presetNames);
            } catch (Exception e1) {
                spinnerArrayAdapter = new ArrayAdapter<>(
                        this, R.layout.menu_common_drop_down_text, presetNames);
            }

            // Input type 0 means no text input, so a value comes from picking in the preset list,
            // not from typing.
            pixelSpinner.setInputType(0);
            pixelSpinner.setAdapter(spinnerArrayAdapter);
            pixelSpinner.setOnItemClickListener(new AspectRatioListener(this, 2));


            // An absent flag reads as false, so the banner is loaded. If loading throws, only the
            // banner container is hidden and the screen stays open.
            if (!preferences.getBoolean("is_dg_uc_elite", false)) {
                try {
                    LinearLayout layout = (LinearLayout) findViewById(R.id.ll_banner_ad);
                    AdBannerLoader.loadBanner(getApplicationContext(), layout, AdSize.SMART_BANNER);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            // Any other setup failure ends the activity instead of leaving a half-built screen.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow hides the keyboard and closes the screen. The event is still
        // passed to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            hideKeyboard();
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public final void initViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        exampleLayout = (LinearLayout) findViewById(R.id.ll_aspect_ratio_example);
        exampleText = (TextView) findViewById(R.id.tv_aspect_ratio_example);
        pixelSpinnerLayout = (TextInputLayout) findViewById(R.id.tip_spinner_pixel);
        pixelWidthInput = (TextInputEditText) findViewById(R.id.et_pixel_width);
        pixelHeightInput = (TextInputEditText) findViewById(R.id.et_pixel_height);
        pixelSpinner = (AutoCompleteTextView) findViewById(R.id.spinner_pixel);
        calculateWidthButton = (Button) findViewById(R.id.bt_calculate_width);
        calculateHeightButton = (Button) findViewById(R.id.bt_calculate_height);
    }

    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        View currentFocusedView = getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (currentFocusedView != null) {
            inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }
    }

    public final void initDefaults() {
        preferences = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        aspectWidth = 16;
        aspectHeight = 9;
        // The default pixel size matches the first preset, and 7680 / 4320 reduces by 480 to 16 :
        // 9, the default ratio.
        defaultPixelWidth = 7680;
        defaultPixelHeight = 4320;

        // getDimension returns pixels as a float, which is truncated to int for the minimum size.
        exampleLayout.setMinimumWidth((int) getResources().getDimension(presetWidthDimens[selectedPreset]));
        exampleLayout.setMinimumHeight((int) getResources().getDimension(presetHeightDimens[selectedPreset]));
        // With the defaults, the hint is the ratio label followed by "(16 : 9)".
        pixelSpinnerLayout.setHint(getResources().getString(R.string.aspect_ratio_text) + "(" + aspectWidth + " : " + aspectHeight + ")");
        exampleText.setText("Example\n" + aspectWidth + " : " + aspectHeight);
        // Concatenation turns the int into its decimal text. Passing a bare int to setText would
        // be read as a string resource id.
        pixelWidthInput.setText("" + defaultPixelWidth);
        pixelHeightInput.setText("" + defaultPixelHeight);
    }

    public final void setupToolbar() {
        try {
            setSupportActionBar(toolbar);
            // The home-as-up settings show the back icon, whose click reaches
            // onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
            toolbar.setTitleTextColor(Color.WHITE);

            getSupportActionBar().setTitle(getResources().getString(R.string.aspect_ratio_text));
        } catch (Exception e) {
            // If the toolbar setup fails, the title is tried on its own. A second failure is only
            // logged, leaving the toolbar without a title.
            try {
                getSupportActionBar().setTitle(getResources().getString(R.string.aspect_ratio_text));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
