/*
 * Shows a fixed-deposit input form with four fields, for principal, interest rate, a per-year
 * count and time according to their ids, and hands result-button clicks to an ActionListener
 * created with 17. onCreate sets the layout and status bar colour, fills the view fields through
 * initViews, and configures the toolbar. It then tints the four input layouts by reflection and,
 * based on a stored boolean, either requests a banner ad or collapses the ad container. Views must
 * be bound before the later steps use them. An exception escaping onCreate is printed and the
 * activity closes.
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

public class FinanceFixedDepositActivity extends ContextHost {

    public Toolbar toolbar;
    public TextInputEditText etPrincipalAmount;
    public TextInputEditText etInterestRate;
    public TextInputEditText etNumberPerYears;
    public TextInputEditText etTime;
    public TextInputLayout tipPrincipalAmount;
    public TextInputLayout tipInterestRate;
    public TextInputLayout tipNumberPerYears;
    public TextInputLayout tipTime;
    public Button btResult;

    /**
     * Private preferences file shared with the other finance screens by name. Only
     * "is_dg_uc_elite" is read, with false as the default.
     */
    public SharedPreferences adPrefs;

    public double pv, rate, nper, fv;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_finance_fixed_deposite);
            // The status bar colour can only be set from API 21. API 23 and later use the
            // dedicated colour, and 21 to 22 fall back to black.
            if (Build.VERSION.SDK_INT >= 21) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }
            // Fills every view field that the toolbar, click listener and tint steps rely on.
            // Calling those steps first would throw NullPointerException into the outer catch.
            initViews();
            adPrefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
            // A separate empty catch keeps a failed toolbar setup, such as a null action bar, from
            // stopping the listener and ad steps.
            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
            }
            // Passes this activity and the value 17 to the listener. Sibling screens use 16 and 18
            // to 20.
            btResult.setOnClickListener(new ActionListener(17, FinanceFixedDepositActivity.this));
            applyHintColors();
            // A missing flag reads as false, so ads are requested unless true was stored.
            if (!adPrefs.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Anything thrown earlier, including a null view from initViews, is printed, and the
            // screen finishes instead of staying half-initialised.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Matching items hide the keyboard and close the screen. The superclass still sees every
        // item, and its return value is passed on.
        if (item.getItemId() == 16908332) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusedView = getCurrentFocus();
            // With nothing focused there is no window token to pass, so the keyboard call is
            // skipped.
            if (focusedView != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each lookup searches the layout inflated in onCreate, so this must come after
     * setContentView. An id that layout lacks yields a null field.
     */
    public final void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        etPrincipalAmount = (TextInputEditText) findViewById(R.id.et_principal_amount);
        etInterestRate = (TextInputEditText) findViewById(R.id.et_interest_rate);
        etNumberPerYears = (TextInputEditText) findViewById(R.id.et_number_per_years);
        etTime = (TextInputEditText) findViewById(R.id.et_time);
        tipPrincipalAmount = (TextInputLayout) findViewById(R.id.tip_principal_amount);
        tipInterestRate = (TextInputLayout) findViewById(R.id.tip_interest_rate);
        tipNumberPerYears = (TextInputLayout) findViewById(R.id.tip_number_per_years);
        tipTime = (TextInputLayout) findViewById(R.id.tip_time);
        btResult = (Button) findViewById(R.id.bt_result);
    }

    public final void loadBannerAd() {
        try {
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
            // Used if computing the adaptive size throws.
            AdSize adSize = AdSize.SMART_BANNER;
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Screen width in pixels divided by density gives dp, truncated by the cast. For
                // instance, 720 px at density 2.0 gives exactly 360.
                int adWidth = (int) (widthPixels / density);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            } catch (Exception e) {
                // keeps the smart banner size
            }
            // The chosen size and container go to the shared loader. An exception here or in the
            // lookup hides the container.
            AdBannerLoader.loadBanner(FinanceFixedDepositActivity.this, adLayout, adSize);
        } catch (Exception e) {
            e.printStackTrace();
            ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
        }
    }

    public final void applyHintColors() {
        try {
            // Tints the layouts through a private TextInputLayout field
            Field field = TextInputLayout.class.getDeclaredField("j3");
            // Required to write a non-public field. Otherwise set throws IllegalAccessException.
            field.setAccessible(true);

            // This screen uses the units colour resource, which each set call converts to an ARGB
            // int.
            int colorResId = R.color.units_edit_text_primary_color;

            field.set(tipPrincipalAmount, ContextCompat.getColor(this, colorResId));
            field.set(tipInterestRate, ContextCompat.getColor(this, colorResId));
            field.set(tipNumberPerYears, ContextCompat.getColor(this, colorResId));
            field.set(tipTime, ContextCompat.getColor(this, colorResId));

        } catch (Exception e) {
            // A missing field or rejected value only prints a trace. Layouts set before the throw
            // keep the new colour, and the rest keep their old value.
            e.printStackTrace();
        }
    }
}
