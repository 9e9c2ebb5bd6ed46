package com.torlarex.unitconverter.finance;

import android.app.Activity;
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

import unnamed.ActionListener;
import unnamed.ContextHost;

import java.lang.reflect.Field;

import unnamed.AdBannerLoader;

import androidx.core.content.ContextCompat;

/**
 * FinanceCertificateDepositActivity extends the BaseActivity to access the generic features of all
 * the activities and is used to calculate certification deposit.
 * This class provide:
 * 1) Initialization and instantiation of UI components.
 * 2) Initialize, instantiate and set values to different components and attach listeners to
 * different components of the activity.
 */
public class FinanceCertificateDepositActivity extends ContextHost {

    // TextInputEditText to get the values of principal amount, interest rate, number per years,
    // time period from the user respectively.
    public TextInputEditText principalEdit, interestRateEdit, periodsEdit, timeEdit;

    // TextInputLayout to modify the hint color and display the error message.
    public TextInputLayout principalLayout, interestRateLayout, periodsLayout, timeLayout;

    /**
     * Its click handler is attached in onCreate, so initViews must assign it first.
     */
    public Button resultButton;

    // The principal amount.
    public double principalAmount;

    // Annual interest rate.
    public double interestRateValue;

    // Number of simple interest payments per year.
    public double numberPerYears;

    // Duration of the certificate of deposit or time period.
    public double timeValue;

    // Shared prefs.
    public SharedPreferences prefs;

    // Toolbar of this activity.
    public Toolbar toolbar;

    /**
     * Initialize, instantiate and set values to different components and
     * attach listeners to different components of the activity.
     *
     * @param savedInstanceState Bundle to initialize activity.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is logged and the activity finishes rather than showing an
        // incomplete form.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_finance_certificate_deposite);
            // setStatusBarColor is available only from API 21. API 23 and above get a separate
            // color resource.
            if (Build.VERSION.SDK_INT >= 21) {
                if(Build.VERSION.SDK_INT >= 23) {
                    this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }
            // All view fields are assigned here, and later steps in onCreate rely on them being
            // non-null.
            initViews();
            // Must precede the flag check below. If prefs stayed null, that read would throw and
            // close the screen.
            prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);

            // Set the Toolbar.
            try {
                // If any of these calls fails, the error is swallowed and the screen continues
                // without toolbar styling.
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
            }
            // Requires resultButton from initViews. A missing button throws, and the outer catch
            // finishes the activity.
            resultButton.setOnClickListener(new ActionListener(15, this));
            setHintColors();

            // Absent flag defaults to false, so ads load unless the flag is stored as true, which
            // hides the banner area.
            if(!prefs.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                LinearLayout adLinearLayout = findViewById(R.id.ll_banner_ad);
                adLinearLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Action to be done on selection of an item from the Toolbar.
     *
     * @param item Menu item selected by user.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The soft keyboard is closed before leaving the screen. No focused view means there
            // is nothing to hide.
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Method to instantiate class level views and components.
     */
    public final void initViews() {
        toolbar = findViewById(R.id.toolbar);
        principalEdit = findViewById(R.id.et_principal_amount);
        interestRateEdit = findViewById(R.id.et_interest_rate);
        periodsEdit = findViewById(R.id.et_number_per_years);
        timeEdit = findViewById(R.id.et_time);
        principalLayout = findViewById(R.id.tip_principal_amount);
        interestRateLayout = findViewById(R.id.tip_interest_rate);
        periodsLayout = findViewById(R.id.tip_number_per_years);
        timeLayout = findViewById(R.id.tip_time);
        resultButton = findViewById(R.id.bt_result);
    }

    /**
     * Loads a banner sized to the screen width. Any failure hides the container so no empty ad
     * space remains.
     */
    public final void loadBannerAd() {
        try {
            LinearLayout adLayout =  findViewById(R.id.ll_banner_ad);
            AdSize adSize;
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;

                // Pixel width divided by density gives the width in dp, for example 720 px at
                // density 2.0 gives 360.
                int adWidth = (int) (widthPixels / density);

                // Get adaptive ad size for the ad view.
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            } catch (Exception e) {
                // Fallback size when the screen width cannot be measured or no adaptive size is
                // returned.
                adSize = AdSize.SMART_BANNER;
            }

            AdBannerLoader.loadBanner(this, adLayout, adSize);
        } catch (Exception e) {
            e.printStackTrace();
            LinearLayout adLinearLayout = findViewById(R.id.ll_banner_ad);
            adLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Method to change the hint color of TextInputLayout.
     */
    public final void setHintColors() {
        // All four layouts get the same color. A failed lookup leaves them all unchanged, and a
        // failed write leaves earlier ones updated.
        try {
            Field f = TextInputLayout.class.getDeclaredField("j3");
            f.setAccessible(true);
            f.set(principalLayout, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
            f.set(interestRateLayout, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
            f.set(periodsLayout, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
            f.set(timeLayout, ContextCompat.getColor(this, R.color.units_edit_text_primary_color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
