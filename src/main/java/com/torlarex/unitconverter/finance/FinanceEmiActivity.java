/*
 * Builds a form with three text inputs, for principal, interest rate and months according to their
 * ids, plus a result button whose clicks go to an ActionListener built with the value 16. onCreate
 * inflates the layout, colours the status bar and binds every view through initViews. It then sets
 * up the toolbar, tints the three input layouts by reflection, and either loads a banner ad or
 * hides its container, depending on a boolean in a private preferences file. Any exception
 * escaping onCreate is printed and the activity finishes.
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

public class FinanceEmiActivity extends ContextHost {

    public Toolbar toolbar;
    public TextInputEditText etPrincipalAmount;
    public TextInputEditText etInterestRate;
    public TextInputEditText etNumberMonths;
    public TextInputLayout tipPrincipalAmount;
    public TextInputLayout tipInterestRate;
    public TextInputLayout tipNumberMonths;
    public Button btResult;

    /**
     * Opened in onCreate. Only the "is_dg_uc_elite" flag is read from it, and a missing key counts
     * as false.
     */
    public SharedPreferences adPrefs;

    public double pv, rate, nper, fv;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_finance_emi);
            // setStatusBarColor exists only from API 21, so older devices keep the theme's colour.
            // API 23 and up get the dedicated colour resource, while 21 and 22 get black.
            if (Build.VERSION.SDK_INT >= 21) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }
            // Must run before the toolbar, listener and tint steps, because they all dereference
            // the fields it fills. If it ran later, they would hit null and the outer catch would
            // close the screen.
            initViews();
            adPrefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
            // This block has its own empty catch, so a null support action bar skips only the rest
            // of the toolbar setup, and the listener and ad steps still run.
            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
            }
            // The listener receives this activity and the value 16. The other finance screens
            // build the same listener with 17 to 20.
            btResult.setOnClickListener(new ActionListener(16, FinanceEmiActivity.this));
            applyHintColors();
            // With no stored flag the default false applies and the banner loads. Only a stored
            // true hides the ad container.
            if (!adPrefs.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                LinearLayout adLayout = findViewById(R.id.ll_banner_ad);
                adLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A failure anywhere above ends here, so the user never sees a half-built form: the
            // trace is printed and the activity closes.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only an item with this id hides the keyboard and finishes. Every item, matched or not,
        // is still passed to the superclass, and its result is returned.
        if (item.getItemId() == 16908332) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusedView = getCurrentFocus();
            // getCurrentFocus returns null when no view holds focus, and hiding the keyboard needs
            // a focused view's window token.
            if (focusedView != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Resolves ids against the layout set in onCreate, so it must follow setContentView. An id
     * absent from that layout leaves its field null.
     */
    public final void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        etPrincipalAmount = (TextInputEditText) findViewById(R.id.et_principal_amount);
        etInterestRate = (TextInputEditText) findViewById(R.id.et_interest_rate);
        etNumberMonths = (TextInputEditText) findViewById(R.id.et_number_months);
        tipPrincipalAmount = (TextInputLayout) findViewById(R.id.tip_principal_amount);
        tipInterestRate = (TextInputLayout) findViewById(R.id.tip_interest_rate);
        tipNumberMonths = (TextInputLayout) findViewById(R.id.tip_number_months);
        btResult = (Button) findViewById(R.id.bt_result);
    }

    public final void loadBannerAd() {
        try {
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
            // Fallback size, kept if anything in the inner try throws.
            AdSize adSize = AdSize.SMART_BANNER;
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Converts pixels to a density-independent width and truncates it. For example,
                // 1080 px at density 2.625 gives 411.43, passed as 411.
                int adWidth = (int) (widthPixels / density);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            } catch (Exception e) {
                // keeps the smart banner size
            }
            // Whichever size survived is handed with the container to the shared loader. If this
            // call or the lookup throws, the outer catch hides the container.
            AdBannerLoader.loadBanner(FinanceEmiActivity.this, adLayout, adSize);
        } catch (Exception e) {
            e.printStackTrace();
            ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
        }
    }

    public final void applyHintColors() {
        try {
            // Tints the layouts through a private TextInputLayout field
            Field field = TextInputLayout.class.getDeclaredField("j3");
            // The field is not public, so without this the set calls would throw
            // IllegalAccessException.
            field.setAccessible(true);

            // One colour resource serves all three layouts and is resolved to a packed ARGB int on
            // each set call.
            int colorResId = R.color.finance_edit_text_primary_color;

            field.set(tipInterestRate, ContextCompat.getColor(this, colorResId));
            field.set(tipNumberMonths, ContextCompat.getColor(this, colorResId));
            field.set(tipPrincipalAmount, ContextCompat.getColor(this, colorResId));
        } catch (Exception e) {
            // If the field is missing or rejects the value, only the trace is printed and onCreate
            // carries on. Layouts not reached before the throw keep their previous value.
            e.printStackTrace();
        }
    }
}
