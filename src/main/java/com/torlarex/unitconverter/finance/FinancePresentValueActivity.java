/*
 * Builds a present-value input form with three text fields and a result button, then decides
 * whether to show a banner ad. onCreate inflates the layout, tints the status bar, binds views
 * through bindViews, opens a preferences file, makes the toolbar the action bar, wires the button
 * to an ActionListener with code 21 and recolors the input hints. The preference flag is read
 * before the ad decision, so sh must be assigned before that check. When the flag is true the
 * banner container is hidden; otherwise setupBannerAd sizes and loads a banner.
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

public class FinancePresentValueActivity extends ContextHost {

    public Button btResult;
    public TextInputEditText etFV, etInterestRate, etNumberPeriodYears;
    public TextInputLayout tipFV, tipInterestRate, tipNumberPeriodYears;
    public Toolbar toolbar;
    /**
     * FVAmount, interestRate and periodYears are not assigned anywhere in this class, so they hold
     * 0.0 unless other code sets them.
     */
    public double FVAmount;
    public double interestRate;
    public double periodYears;
    public SharedPreferences sh;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_finance_present_value);

            // API 23 and up use status_bar_color_m and API 21–22 use black; below API 21 the call
            // is skipped because setStatusBarColor does not exist there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            // Must run before the toolbar, button and TextInputLayout fields are used below; until
            // then those fields are null.
            bindViews();

            // Mode 0 is Context.MODE_PRIVATE.
            sh = getSharedPreferences("dgUcNewInAppAdPrefsFile", 0);

            // A failure while configuring the toolbar is swallowed so the button, hint colors and
            // banner are still set up.
            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
            }

            btResult.setOnClickListener(new ActionListener(21, this));

            applyHintColors();
            // The default is false when the key is absent, so a fresh install takes the banner
            // branch.
            if (!sh.getBoolean("is_dg_uc_elite", false)) {
                setupBannerAd();
            } else {
                LinearLayout ll = findViewById(R.id.ll_banner_ad);
                ll.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getCurrentFocus();
            // Only a focused view supplies a window token, so the keyboard is hidden only when
            // something holds focus; flag 0 requests no special hide behavior.
            if (v != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            finish();
        }

        // The superclass still receives the item even after finish() for the home arrow.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses reflection to write one color into the same declared field of each of the three
     * TextInputLayout instances; if the field lookup or any write throws, the stack trace is
     * printed and the layouts keep whatever they had.
     */
    public final void applyHintColors() {
        try {
            Field f1 = TextInputLayout.class.getDeclaredField("j3");
            f1.setAccessible(true);

            int color = ContextCompat.getColor(this, R.color.units_edit_text_primary_color);
            f1.set(tipFV, color);
            f1.set(tipInterestRate, color);
            f1.set(tipNumberPeriodYears, color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        etFV = findViewById(R.id.et_future_value);
        etInterestRate = findViewById(R.id.et_interest_rate);
        etNumberPeriodYears = findViewById(R.id.et_number_period_years);

        tipFV = findViewById(R.id.tip_future_value);
        tipInterestRate = findViewById(R.id.tip_interest_rate);
        tipNumberPeriodYears = findViewById(R.id.tip_number_period_years);
        btResult = findViewById(R.id.bt_result);
    }

    /**
     * The adaptive width is the screen width in density-independent pixels, truncated: 1080 pixels
     * at density 2.75 gives 392. If computing the adaptive size throws, SMART_BANNER is used
     * instead; if loading throws, the banner container is hidden.
     */
    public final void setupBannerAd() {
        try {
            LinearLayout ll = findViewById(R.id.ll_banner_ad);
            AdSize adSize;
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;

                int adWidth = (int) (widthPixels / density);

                // Get Adaptive ad size
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            } catch (Exception f) {
                adSize = AdSize.SMART_BANNER;
            }

            AdBannerLoader.loadBanner(this, ll, adSize);
        } catch (Exception ex) {
            ex.printStackTrace();
            LinearLayout ll = findViewById(R.id.ll_banner_ad);
            ll.setVisibility(View.GONE);
        }
    }
}
