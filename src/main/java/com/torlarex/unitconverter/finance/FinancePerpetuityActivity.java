/*
 * Shows a perpetuity form with three inputs, for dividend, interest rate and periods per their
 * ids, and sends result-button clicks to an ActionListener built with 20. onCreate inflates the
 * layout, colours the status bar, binds the views, prepares the toolbar, tints the layouts by
 * reflection, and finally loads a banner or hides its container according to a stored boolean. The
 * views must be bound before any later step reads them. Exceptions leaving onCreate are printed
 * without finishing the activity.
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

public class FinancePerpetuityActivity extends ContextHost {

    public Toolbar toolbar;
    public TextInputEditText etInterestRate;
    public TextInputEditText etDividend;
    public TextInputEditText etNumberPeriodYears;
    public TextInputLayout tipDividend;
    public TextInputLayout tipInterestRate;
    public TextInputLayout tipNumberPeriodYears;
    public Button btResult;

    /**
     * Set in onCreate. Only the "is_dg_uc_elite" boolean is checked, and it defaults to false.
     */
    public SharedPreferences adPrefs;

    public double pv, rate, nper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_finance_perpetuity);
            // Status bar colouring is available from API 21 only. Version 23 and later use the M
            // colour resource, and 21 to 22 use black.
            if (Build.VERSION.SDK_INT >= 21) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }
            // Binds every field the toolbar, listener and tint steps dereference. They would hit
            // null if this ran afterwards.
            initViews();
            adPrefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
            // Its own empty catch means a toolbar problem, such as a null action bar, leaves the
            // listener and ad steps unaffected.
            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
            }
            // Hands the listener this activity and 20. The other finance screens pass 16 to 19.
            btResult.setOnClickListener(new ActionListener(20, FinancePerpetuityActivity.this));
            applyHintColors();
            // Ads load when the flag is false or absent. A stored true hides the container.
            if (!adPrefs.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // The trace is printed, and the activity keeps running with the setup done before the
            // failure.
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only this id hides the keyboard and finishes. Every item is still forwarded to the
        // superclass, and its result is returned.
        if (item.getItemId() == 16908332) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusedView = getCurrentFocus();
            // A window token can only come from a focused view, so the hide call is skipped when
            // nothing is focused.
            if (focusedView != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Relies on the layout set by setContentView. An id missing from it leaves the matching field
     * null.
     */
    public final void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        etInterestRate = (TextInputEditText) findViewById(R.id.et_interest_rate);
        etDividend = (TextInputEditText) findViewById(R.id.et_dividend);
        etNumberPeriodYears = (TextInputEditText) findViewById(R.id.et_number_period_years);
        tipDividend = (TextInputLayout) findViewById(R.id.tip_dividend);
        tipInterestRate = (TextInputLayout) findViewById(R.id.tip_interest_rate);
        tipNumberPeriodYears = (TextInputLayout) findViewById(R.id.tip_number_period_years);
        btResult = (Button) findViewById(R.id.bt_result);
    }

    public final void loadBannerAd() {
        try {
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
            // Kept when the adaptive-size calculation throws.
            AdSize adSize = AdSize.SMART_BANNER;
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Dividing pixels by density gives dp, and the cast drops the fraction. For
                // example, 1080 px at density 2.75 gives 392.73, so 392.
                int adWidth = (int) (widthPixels / density);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            } catch (Exception e) {
                // keeps the smart banner size
            }
            // Passes the container and chosen size to the shared loader. A throw anywhere in this
            // method hides the container.
            AdBannerLoader.loadBanner(FinancePerpetuityActivity.this, adLayout, adSize);
        } catch (Exception e) {
            e.printStackTrace();
            ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
        }
    }

    public final void applyHintColors() {
        try {
            // Tints the layouts through a private TextInputLayout field
            Field field = TextInputLayout.class.getDeclaredField("j3");
            // Without this, writing the non-public field throws IllegalAccessException.
            field.setAccessible(true);

            // One colour resource, converted to an int for every set call, is applied to all three
            // layouts.
            int colorResId = R.color.units_edit_text_primary_color;

            field.set(tipDividend, ContextCompat.getColor(this, colorResId));
            field.set(tipInterestRate, ContextCompat.getColor(this, colorResId));
            field.set(tipNumberPeriodYears, ContextCompat.getColor(this, colorResId));
        } catch (Exception e) {
            // Failure to find or set the field only prints a trace. Layouts set before the throw
            // keep the new colour, and onCreate continues.
            e.printStackTrace();
        }
    }
}
