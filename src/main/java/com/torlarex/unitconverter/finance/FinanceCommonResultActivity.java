package com.torlarex.unitconverter.finance;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;

import unnamed.ContextHost;

import unnamed.AdBannerLoader;

import androidx.core.content.ContextCompat;

/**
 * FinanceCommonResultActivity extends ContextHost to access generic features of all the activities
 * and is used to display the result according to the different operation performed.
 * This class provide:
 * 1) Initialization and instantiation of UI components.
 * 2) Initialize, instantiate and set values to different components of the activity.
 * 3) Bind intent data and display result accordingly.
 * 4) To return to the last activity.
 */
public class FinanceCommonResultActivity extends ContextHost {

    /**
     * Read from the "result_value" extra, and 0.0 when the extra is absent.
     */
    public double resultValue;

    // Shared prefs.
    public SharedPreferences prefs;

    public Toolbar toolbar;
    public TextView titleView, resultView;

    /**
     * Initialize, instantiate and set values to different components of the activity.
     *
     * @param savedInstanceState Bundle to initialize activity.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is logged and the screen finishes.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_finance_common_result);
            // setStatusBarColor requires API 21. A separate color is used from API 23.
            if (Build.VERSION.SDK_INT >= 21) {
                if(Build.VERSION.SDK_INT >= 23) {
                    this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }
            // These views must exist before bindIntentData writes text into them.
            toolbar = findViewById(R.id.toolbar);
            titleView = findViewById(R.id.tv_title);
            resultView = findViewById(R.id.tv_result);
            // bindIntentData also opens prefs, so it must run before the flag check below, or that
            // check throws.
            bindIntentData();

            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
            }

            // A missing flag reads as false, so the banner loads unless the flag is stored as
            // true.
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
        // Home closes this screen, and the event is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Method to extract intent data sent from other activity and bind it to different components
     * of this activity.
     */
    public final void bindIntentData() {
        prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        resultValue = intent.getDoubleExtra("result_value", 0.0);
        // Codes 1 to 8 pick the heading, and 7 and 8 share the maturity amount text. A missing
        // extra (0) or any other code leaves the layout's default title.
        switch (intent.getIntExtra("result_title", 0)) {
            case 1:
                titleView.setText(getResources().getString(R.string.monthly_repayment));
                break;
            case 2:
                titleView.setText(getResources().getString(R.string.emi_text) + " "
                        + getResources().getString(R.string.monthly_text));
                break;
            case 3:
                titleView.setText(getResources().getString(R.string.present_value_text));
                break;
            case 4:
                titleView.setText(getResources().getString(R.string.future_value_text));
                break;
            case 5:
                titleView.setText(getResources().getString(R.string.annuity_text));
                break;
            case 6:
                titleView.setText(getResources().getString(R.string.perpetuity_text));
                break;
            case 7:
                titleView.setText(getResources().getString(R.string.maturity_amount));
                break;
            case 8:
                titleView.setText(getResources().getString(R.string.maturity_amount));
                break;
        }
        // Shows Double's plain string form with no rounding, for example 1234.5 gives "1234.5 $"
        // while 12345678.0 gives "1.2345678E7 $".
        resultView.setText(resultValue + " $");
    }

    /**
     * Loads an adaptive banner into the container, or hides the container if loading fails.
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

                // Pixels divided by density give dp, for example 1080 px at density 3.0 gives 360.
                int adWidth = (int) (widthPixels / density);

                // Get adaptive ad size for the ad view.
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            } catch (Exception e) {
                // Used when the screen width or the adaptive size cannot be obtained.
                adSize = AdSize.SMART_BANNER;
            }

            AdBannerLoader.loadBanner(this, adLayout, adSize);
        } catch (Exception e) {
            e.printStackTrace();
            LinearLayout adLinearLayout = findViewById(R.id.ll_banner_ad);
            adLinearLayout.setVisibility(View.GONE);
        }
    }
}
