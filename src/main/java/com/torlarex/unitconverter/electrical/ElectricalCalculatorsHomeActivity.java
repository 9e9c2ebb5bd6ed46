/*
 * Lists the electrical calculators in a two-column grid of six categories, opens the chosen one
 * for a result, and may load an interstitial ad when it returns. pickAndOpenCalc builds the intent
 * from CalculatorTable, marks an ad as pending through AdBannerLoader and starts the calculator
 * with request code 99. onActivityResult reacts only to that code with RESULT_OK. Ads load only
 * while the "is_dg_uc_elite" preference is false; the banner is sized to the screen width, and the
 * interstitial load is also gated by AdPolicy.
 */
package com.torlarex.unitconverter.electrical;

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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.home.categoryunits.ExpandableRecyclerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import unnamed.ContextHost;

import unnamed.AdBannerLoader;

import unnamed.AdPolicy;

import unnamed.CalculatorTable;
import unnamed.CategorySpanSizeLookup;
import unnamed.ElectricalCategoryAdapter;
import unnamed.InterstitialLoadCallback;

import androidx.core.content.ContextCompat;

public class ElectricalCalculatorsHomeActivity extends ContextHost {


    public Toolbar toolbar;
    public int lastRow = 0;
    public int lastColumn = 0;
    public ExpandableRecyclerView categoryRecycler;
    public SharedPreferences prefs;
    public InterstitialAd interstitialAd;
    public AdPolicy adPolicy;

    /**
     * row and column index into CalculatorTable.calculatorClasses; the intent carries the
     * calculator's mode extra. An out-of-range pair throws, the exception is caught, and nothing
     * opens. Request code 99 must match the check in onActivityResult.
     */
    public static void pickAndOpenCalc(ElectricalCalculatorsHomeActivity activity, int row, int column) {
        try {
            Intent intent = CalculatorTable.createIntent(activity, row, column);
            // Pending is set before the start and cleared in onActivityResult only when an
            // interstitial load is started. After a return where no ad is allowed, it stays set.
            AdBannerLoader.setAdPending(activity, true);
            activity.startActivityForResult(intent, 99);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back and up in CommonWattsCalculatorsActivity both return RESULT_OK, so leaving that
        // screen normally passes this check.
        if (requestCode == 99 && resultCode == RESULT_OK &&
                !prefs.getBoolean("is_dg_uc_elite", false)) {
            boolean allowed = adPolicy.shouldShowInterstitial();
            if (allowed && AdBannerLoader.canShowInterstitial(this)) {
                // loadInterstitialAd checks the flag and AdPolicy again before it makes any
                // request.
                loadInterstitialAd();
                AdBannerLoader.setAdPending(this, false);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_electrical_calculators_home);
        categoryRecycler = findViewById(R.id.rec_electrical_home);
        toolbar = findViewById(R.id.toolbar);
        try {
            // prefs and adPolicy are created first because loadInterstitialAd and onActivityResult
            // read both.
            prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);
            adPolicy = new AdPolicy(this);
            ElectricalCategoryAdapter adapter = new ElectricalCategoryAdapter(this);
            // Two columns; CategorySpanSizeLookup gives the headers (view type 0) both of them.
            GridLayoutManager manager = new GridLayoutManager(this, 2);
            manager.setSpanSizeLookup(new CategorySpanSizeLookup(adapter, 0));
            categoryRecycler.setLayoutManager(manager);
            // Categories 0 to 5 are added before setAdapter, so the first layout pass already sees
            // all six.
            adapter.addCategory(0);
            adapter.addCategory(1);
            adapter.addCategory(2);
            adapter.addCategory(3);
            adapter.addCategory(4);
            adapter.addCategory(5);
            categoryRecycler.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 21) {
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
            } else {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
            }
        }
        MobileAds.initialize(this, status -> { });
        // The load starts right after initialize, without waiting for its end.
        loadInterstitialAd();
        // The banner sizing works as in CommonWattsCalculatorsActivity.loadBannerAd; for example,
        // 1080 px at density 2.625 requests a 411 dp wide adaptive banner.
        if (!prefs.getBoolean("is_dg_uc_elite", false)) {
            try {
                LinearLayout adLayout = findViewById(R.id.ll_banner_ad);
                AdSize adSize;
                try {
                    Display display = this.getWindowManager().getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);
                    float widthPixels = outMetrics.widthPixels;
                    float density = outMetrics.density;
                    int adWidth = (int) (widthPixels / density);
                    adSize = AdSize
                            .getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                } catch (Exception e) {
                    adSize = AdSize.SMART_BANNER;
                }
                AdBannerLoader.loadBanner(this, adLayout, adSize);
            } catch (Exception e) {
                e.printStackTrace();
                LinearLayout adLayout = findViewById(R.id.ll_banner_ad);
                adLayout.setVisibility(View.GONE);
            }
        } else {
            LinearLayout adLayout = findViewById(R.id.ll_banner_ad);
            adLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up only finishes; no result is set for a caller.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    public final void loadInterstitialAd() {
        // When ads are off or the policy declines, the stored ad is cleared and no request is
        // made. Otherwise the load outcome goes to an InterstitialLoadCallback built with this
        // activity.
        if (prefs.getBoolean("is_dg_uc_elite", false) || !adPolicy.shouldShowInterstitial()) {
            interstitialAd = null;
            return;
        }

        InterstitialAd.load(
                this,
                "ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build(),
                new InterstitialLoadCallback(this)
        );
    }
}
