/*
 * Form screen for a jewelry price tool with four number inputs: the rate for one gram, total
 * grams, making charge and GST. onCreate binds the views, sets up the toolbar, and hands the
 * Calculate button to a ToolClickHandler given 20 and this activity. It then recolors the input
 * layouts by reflection and shows a banner ad unless the stored elite flag is set. Up closes the
 * screen after hiding the keyboard.
 */
package com.torlarex.unitconverter.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ContextHost;

import unnamed.ToolClickHandler;

import java.lang.reflect.Field;
import java.text.DecimalFormat;

import unnamed.AdBannerLoader;

import androidx.core.content.ContextCompat;

public class JewelryPriceActivity extends ContextHost {

    public SharedPreferences prefs;

    public androidx.appcompat.widget.Toolbar toolbar;

    /**
     * The rate and weight fields are public and are not assigned anywhere in this class.
     */
    public double gstRate;

    public double totalGramWeight;
    public double makingRate;
    public double oneGramRate;
    public TextInputEditText oneGramInput;
    public TextInputEditText makingInput;
    public TextInputEditText totalGramInput;
    public TextInputEditText gstInput;

    public TextInputLayout oneGramLayout;
    public TextInputLayout totalGramLayout;
    public TextInputLayout makingLayout;
    public TextInputLayout gstLayout;

    public Button calculateButton;

    /**
     * Formats to exactly two decimals, for example 1234.5 becomes "1234.50".
     */
    public final DecimalFormat priceFormat = new DecimalFormat("0.00");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_tools_jewelry_price);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            // Every view field is null until this runs. The toolbar and button calls below depend
            // on it, and any failure reaches the outer catch, which closes the screen.
            bindViews();

            // prefs must be opened before the elite check further down reads it.
            prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile",
                    Context.MODE_PRIVATE);

            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
            }

            // Clicks are handled by a ToolClickHandler given 20 and this activity, which is where
            // the inputs are read.
            calculateButton.setOnClickListener(new ToolClickHandler(20, JewelryPriceActivity.this));

            tintLayoutHints();

            // Elite users get the banner container hidden instead of an ad request.
            if (!prefs.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                LinearLayout adContainer = (LinearLayout) findViewById(R.id.ll_banner_ad);
                adContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Hides the soft keyboard only when a view has focus, since that view's window token is
        // needed. Then the screen closes.
        if (id == android.R.id.home) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

            //Find the currently focused view, so we can grab the correct window token from it.
            View view = getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void bindViews() {
        toolbar = (androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar);
        calculateButton = (Button) findViewById(R.id.bt_calculate);
        oneGramInput = (TextInputEditText) findViewById(R.id.et_one_gram);
        totalGramInput = (TextInputEditText) findViewById(R.id.et_total_gram);
        makingInput = (TextInputEditText) findViewById(R.id.et_making);
        gstInput = (TextInputEditText) findViewById(R.id.et_gst);
        oneGramLayout = (TextInputLayout) findViewById(R.id.tip_one_gram);
        totalGramLayout = (TextInputLayout) findViewById(R.id.tip_total_gram);
        makingLayout = (TextInputLayout) findViewById(R.id.tip_making);
        gstLayout = (TextInputLayout) findViewById(R.id.tip_gst);
    }

    /**
     * The ad size starts as SMART_BANNER and is replaced by an anchored adaptive size for the
     * screen width. If that sizing fails, the smart banner is kept. If the load itself fails, the
     * container is hidden.
     */
    public void loadBannerAd() {
        try {
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.ll_banner_ad);
            // The banner loader is given the application context rather than the activity.
            Context thisContext = getApplicationContext();

            // Prepare banner ad size
            AdSize adSize = AdSize.SMART_BANNER;

            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;

                // Width in dp is the pixel width divided by the density, truncated to an int. For
                // example, 1080 px at density 2.75 gives 392.7, which becomes 392.
                int adWidth = (int) (widthPixels / density);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(JewelryPriceActivity.this, adWidth);
            } catch (Exception adSizeException) {
            }

            // Load the banner ad.
            AdBannerLoader.loadBanner(thisContext, adContainer, adSize);
        } catch (Exception e) {
            e.printStackTrace();
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.ll_banner_ad);
            adContainer.setVisibility(View.GONE);
        }
    }

    // Set the color field of the text input layouts by reflection.
    public void tintLayoutHints() {
        try {
            // The TextInputLayout field named "j3" is made accessible and set to the color int on
            // all four layouts. If the field is missing, nothing is changed. If one set fails, the
            // layouts set before it keep the new color.
            Field field = TextInputLayout.class.getDeclaredField("j3");
            field.setAccessible(true);
            field.set(gstLayout,
                    ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
            field.set(makingLayout,
                    ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
            field.set(oneGramLayout,
                    ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
            field.set(totalGramLayout,
                    ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
