/*
 * Presents a future-value form with three inputs, for present value, interest rate and number of
 * periods per their ids, and hands result-button clicks to an ActionListener made with 18.
 * onCreate inflates the layout, colours the status bar, binds the views, sets up the toolbar,
 * tints the layouts by reflection, and then loads or hides a banner according to a stored boolean.
 * initViews has to run before the steps that read the view fields. An exception escaping onCreate
 * is printed, but the activity is not finished.
 */
package com.torlarex.unitconverter.finance;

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

public class FinanceFutureValueActivity extends ContextHost {

    public Toolbar toolbar;
    public TextInputEditText etPresentValue;
    public TextInputEditText etInterestRate;
    public TextInputEditText etNumberPeriodYears;
    public TextInputLayout tipPresentValue;
    public TextInputLayout tipInterestRate;
    public TextInputLayout tipNumberPeriodYears;
    public Button btResult;

    /**
     * Assigned in onCreate. Its "is_dg_uc_elite" boolean, false when absent, decides whether the
     * banner is loaded.
     */
    public SharedPreferences adPrefs;

    public double pv, rate, nper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_finance_future_value);
            // Colouring the status bar needs API 21 or later. On API 23 and up the M colour
            // resource is used, and below that black is used.
            if (Build.VERSION.SDK_INT >= 21) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }
            // Binds the fields that the toolbar, listener and tint code dereference. Moving it
            // later would make those steps throw into the outer catch.
            initViews();
            adPrefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
            // Failures in toolbar setup, for example a null support action bar, are swallowed
            // here, so the rest of onCreate still runs.
            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
            }
            // The listener gets this activity and the value 18. The other finance screens use 16,
            // 17, 19 and 20.
            btResult.setOnClickListener(new ActionListener(18, FinanceFutureValueActivity.this));
            applyHintColors();
            // A false or missing flag loads the banner. A stored true collapses the container.
            if (!adPrefs.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // The trace is printed, but the activity stays open with whatever was set up before
            // the exception.
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // An item with this id dismisses the keyboard and finishes. The superclass handles every
        // item afterwards, and its result is returned.
        if (item.getItemId() == 16908332) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusedView = getCurrentFocus();
            // A null focus means no window token to hide the keyboard with, so that call is
            // skipped.
            if (focusedView != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up ids in the layout from onCreate, so it must run after setContentView. Missing ids
     * give null fields.
     */
    public final void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        etPresentValue = (TextInputEditText) findViewById(R.id.et_present_value);
        etInterestRate = (TextInputEditText) findViewById(R.id.et_interest_rate);
        etNumberPeriodYears = (TextInputEditText) findViewById(R.id.et_number_period_years);
        tipPresentValue = (TextInputLayout) findViewById(R.id.tip_present_value);
        tipInterestRate = (TextInputLayout) findViewById(R.id.tip_interest_rate);
        tipNumberPeriodYears = (TextInputLayout) findViewById(R.id.tip_number_period_years);
        btResult = (Button) findViewById(R.id.bt_result);
    }

    public final void loadBannerAd() {
        try {
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
            // Retained if the adaptive-size calculation throws.
            AdSize adSize = AdSize.SMART_BANNER;
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Pixels over density give the width in dp, cut down to an int. For example, 1440
                // px at density 3.5 gives 411.43, so 411.
                int adWidth = (int) (widthPixels / density);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            } catch (Exception e) {
                // keeps the smart banner size
            }
            // Sends the container and size to the shared loader. Any throw here or earlier in this
            // method hides the container.
            AdBannerLoader.loadBanner(FinanceFutureValueActivity.this, adLayout, adSize);
        } catch (Exception e) {
            e.printStackTrace();
            ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
        }
    }

    public final void applyHintColors() {
        try {
            // Tints the layouts through a private TextInputLayout field
            Field field = TextInputLayout.class.getDeclaredField("j3");
            // The field is not public, so access must be granted before set, or it throws
            // IllegalAccessException.
            field.setAccessible(true);

            // A single colour resource, resolved to an int on each set, is applied to all three
            // layouts.
            int colorResId = R.color.units_edit_text_primary_color;

            field.set(tipPresentValue, ContextCompat.getColor(this, colorResId));
            field.set(tipInterestRate, ContextCompat.getColor(this, colorResId));
            field.set(tipNumberPeriodYears, ContextCompat.getColor(this, colorResId));

        } catch (Exception e) {
            // A missing or incompatible field only logs the trace. Layouts set before the failure
            // keep the new value, and onCreate continues.
            e.printStackTrace();
        }
    }
}
