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
 * FinanceAnnuityActivity extends ContextHost to access generic features of all the activities and
 * is used to perform Annuity operation.
 * This class provide:
 * 1) Initialization and instantiation of UI components.
 * 2) Initialize, instantiate and set values to different components and attach listeners to
 * different components of the activity.
 */
public class FinanceAnnuityActivity extends ContextHost {

    // TextInputEditText to get the values of present value, annual percentage rate, number of
    // periods from the user respectively.
    public TextInputEditText presentValueEdit, interestRateEdit, numberPeriodEdit;

    // TextInputLayout to modify the hint color and display the error message.
    public TextInputLayout presentValueLayout, interestRateLayout, periodLayout;

    // Present Value of Annuity.
    public double presentValue;

    // Annual Interest Rate.
    public double interestRate;

    // Number of per year deposits.
    public double numberOfPeriods;

    // Annuity result.
    public double annuityResult;

    // Shared prefs.
    public SharedPreferences prefs;

    // Toolbar of this activity.
    public Toolbar toolbar;
    public Button resultButton;

    /**
     * Initialize, instantiate and set values to different components and
     * attach listeners to different components of the activity.
     *
     * @param savedInstanceState Bundle to initialize activity.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is logged and the activity finishes instead of showing a
        // half-built form.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_finance_annuity);
            // setStatusBarColor needs API 21. From API 23 a different color resource is applied.
            if (Build.VERSION.SDK_INT >= 21) {
                if(Build.VERSION.SDK_INT >= 23) {
                    this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }
            // Fields must be assigned here before the listener, the toolbar setup and
            // setHintColors below use them.
            initViews();
            // Prefs must be opened before the flag check further down reads them, or that read
            // throws and the activity finishes.
            prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);

            // If toolbar setup fails, the form still works but shows no back arrow.
            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
            }

            // resultButton is null if initViews did not find it, and the outer catch then closes
            // the screen.
            resultButton.setOnClickListener(new ActionListener(14, this));

            setHintColors();
            // A missing flag reads as false, so the banner loads unless the flag is stored as
            // true. In that case the container is hidden.
            if(!prefs.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                LinearLayout adLinearLayout = findViewById(R.id.ll_banner_ad);
                adLinearLayout.setVisibility(View.GONE);
            }
        }catch (Exception e) {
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
            // The soft keyboard is hidden before finishing so it does not linger. With no focused
            // view there is no window token to hide.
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
        toolbar = findViewById(R.id.tool_bar);
        presentValueEdit = findViewById(R.id.et_present_value);
        interestRateEdit = findViewById(R.id.et_interest_rate);
        numberPeriodEdit = findViewById(R.id.et_number_period);
        presentValueLayout = findViewById(R.id.tip_present_value);
        interestRateLayout = findViewById(R.id.tip_interest_rate);
        periodLayout = findViewById(R.id.tip_number_period);
        resultButton = findViewById(R.id.bt_result);
    }

    /**
     * Loads an adaptive banner into the ad container. On any failure the container is hidden
     * instead of leaving a blank strip.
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

                // Converts pixels to dp, for example 1080 px at density 2.625 gives 411.4,
                // truncated to 411.
                int adWidth = (int) (widthPixels / density);

                // Get adaptive ad size for the ad view.
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            } catch (Exception e) {
                // Used when display metrics or the adaptive size cannot be obtained.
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
        // If the field lookup fails, no layout changes. If a later write fails, the layouts
        // already written keep the new color.
        try {
            Field f = TextInputLayout.class.getDeclaredField("j3");
            f.setAccessible(true);
            f.set(interestRateLayout, ContextCompat.getColor(this, R.color.finance_edit_text_primary_color));
            f.set(periodLayout, ContextCompat.getColor(this, R.color.finance_edit_text_primary_color));
            f.set(presentValueLayout, ContextCompat.getColor(this, R.color.finance_edit_text_primary_color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
