/*
 * Collects the two values n and r and passes clicks on the calculate button to a
 * PermutationClickListener built with this activity. bindViews runs before that listener is
 * attached, so the public input, layout and button fields are set first. The screen also styles
 * the status bar and toolbar, recolors both input layouts, and shows a banner ad unless the stored
 * is_dg_uc_elite flag is true.
 */
package com.torlarex.unitconverter.maths;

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

import unnamed.PermutationClickListener;

import java.lang.reflect.Field;

import unnamed.AdBannerLoader;

import androidx.core.content.ContextCompat;

/**
 * Activity to calculate permutation of two numbers
 */
public class PermutationActivity extends ContextHost {

    public Toolbar toolbar;

    public TextInputEditText nInput, rInput;
    public Button calculateButton;
    public TextInputLayout nLayout, rLayout;
    public SharedPreferences prefs;

    /**
     * Any exception in the setup steps is printed and the screen stays open, possibly with parts
     * of it not set up.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_maths_permutation);

            // setStatusBarColor exists only from API 21, so older devices keep the theme's bar
            // color; API 23 and up get a separate color resource.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            // get view references
            bindViews();

            // shared prefs
            prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);

            // The toolbar is made the action bar with an empty title and a back arrow; if this
            // fails, the error is swallowed and the screen goes on without the arrow.
            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);

                // set the text color
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception ignored) {
            }

            // calculate when the button is clicked
            calculateButton.setOnClickListener(new PermutationClickListener(this));

            // Sets a private TextInputLayout field named j3 on both layouts to the primary edit
            // text color through reflection. If the field does not exist or has another type, the
            // exception is printed and both layouts keep their defaults.
            try {
                Field mErrorViewField = TextInputLayout.class.getDeclaredField("j3"); //$NON-NLS-1$
                mErrorViewField.setAccessible(true);
                mErrorViewField.set(nLayout, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
                mErrorViewField.set(rLayout, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A missing flag defaults to false, so the ad loads unless the preference was stored
            // as true.
            if (!prefs.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The soft keyboard is hidden using the focused view's window token before finishing;
            // with no focused view this step is skipped.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Bind their views
     */
    public final void bindViews() {
        nInput = findViewById(R.id.et_n);
        rInput = findViewById(R.id.et_r);
        nLayout = findViewById(R.id.tip_n);
        rLayout = findViewById(R.id.tip_r);
        calculateButton = findViewById(R.id.bt_calculate);
        toolbar = findViewById(R.id.toolbar);
    }

    /**
     * Builds an adaptive banner sized to the screen width in dp and hands it to AdBannerLoader;
     * any failure hides the ad container.
     */
    public final void loadBannerAd() {
        try {
            LinearLayout adContainer = findViewById(R.id.ll_banner_ad);
            AdSize adSize;
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // The pixel width divided by density gives dp, truncated: 1080 px at density 2.75
                // is 392.7, so adWidth is 392.
                int adWidth = (int) (widthPixels / density);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            } catch (Exception e) {
                // Used when the display metrics or the adaptive size lookup throws.
                adSize = AdSize.SMART_BANNER;
            }

            // Request ad for page
            AdBannerLoader.loadBanner(this, adContainer, adSize);
        } catch (Exception e) {
            e.printStackTrace();
            ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
        }
    }
}
