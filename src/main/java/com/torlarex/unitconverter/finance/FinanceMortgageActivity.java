/*
 * Creates a mortgage form with three inputs, for principal, interest rate and months judging by
 * their ids, and wires the result button to an ActionListener constructed with 19. onCreate sets
 * the layout and status bar colour and binds the views. It then sets up the toolbar, tints the
 * input layouts through reflection, and decides from a stored preference whether to load a banner
 * ad or hide its container. The view-binding step must precede the others. An exception leaving
 * onCreate is printed, and the activity remains open.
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

public class FinanceMortgageActivity extends ContextHost {

    public Toolbar toolbar;
    public TextInputEditText etPrincipalAmount;
    public TextInputEditText etInterestRate;
    public TextInputEditText etNumberMonths;
    public TextInputLayout tipPrincipalAmount;
    public TextInputLayout tipInterestRate;
    public TextInputLayout tipNumberMonths;
    public Button btResult;

    /**
     * Read once in onCreate for "is_dg_uc_elite". A missing key is treated as false, which enables
     * ads.
     */
    public SharedPreferences adPrefs;

    public double pv, rate, nper, fv;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_finance_mortgage);
            // setStatusBarColor requires API 21. API 23 and newer take the M-specific colour,
            // while 21 and 22 use black.
            if (Build.VERSION.SDK_INT >= 21) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }
            // Fills the view fields before they are used below. Without it, the toolbar and
            // listener steps would throw into the outer catch.
            initViews();
            adPrefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
            // Kept in its own empty catch so that a toolbar failure, such as a null action bar,
            // does not skip the listener and ad setup.
            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
            }
            // The listener is given this activity and the value 19, whereas the other finance
            // screens pass 16 to 18 and 20.
            btResult.setOnClickListener(new ActionListener(19, FinanceMortgageActivity.this));
            applyHintColors();
            // The default false loads the banner. Only a stored true hides the container.
            if (!adPrefs.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Only the trace is printed. The screen is not finished, so it shows whatever was set
            // up before the throw.
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // For this id the keyboard is hidden and the activity finishes. All items still reach the
        // superclass, whose result is returned.
        if (item.getItemId() == 16908332) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusedView = getCurrentFocus();
            // Nothing may be focused. In that case there is no window token, and the hide call is
            // skipped.
            if (focusedView != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must follow setContentView, since ids are looked up in that layout. Any id it lacks leaves a
     * null field.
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
            // Stays in effect if anything in the inner try throws.
            AdSize adSize = AdSize.SMART_BANNER;
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Width in dp is pixels over density, truncated. For example, 1080 px at density
                // 3.0 gives 360.
                int adWidth = (int) (widthPixels / density);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            } catch (Exception e) {
                // keeps the smart banner size
            }
            // The container and final size go to the shared loader. A throw here or in the lookup
            // hides the container.
            AdBannerLoader.loadBanner(FinanceMortgageActivity.this, adLayout, adSize);
        } catch (Exception e) {
            e.printStackTrace();
            ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
        }
    }

    public final void applyHintColors() {
        try {
            // Tints the layouts through a private TextInputLayout field
            Field field = TextInputLayout.class.getDeclaredField("j3");
            // Grants write access to the non-public field. Without it, set raises
            // IllegalAccessException.
            field.setAccessible(true);

            // The finance colour resource is resolved to an int for each of the three set calls.
            int colorResId = R.color.finance_edit_text_primary_color;

            field.set(tipInterestRate, ContextCompat.getColor(this, colorResId));
            field.set(tipNumberMonths, ContextCompat.getColor(this, colorResId));
            field.set(tipPrincipalAmount, ContextCompat.getColor(this, colorResId));
        } catch (Exception e) {
            // If the field cannot be found or set, the trace is printed and onCreate continues.
            // Layouts already set keep the new colour.
            e.printStackTrace();
        }
    }
}
