/*
 * Shows a ring-size table. onCreate inflates a shared size-table layout, colours the status bar,
 * binds the views, and fills a RecyclerView with rows from SizeTables.ringRows() under five column
 * labels. It then sets up a back-arrow toolbar. A flag in the "dgUcNewInAppAdPrefsFile"
 * preferences decides whether an adaptive banner is loaded or its container is hidden. Exceptions
 * in onCreate are printed and finish the activity, while toolbar and ad failures are contained
 * locally.
 */
package com.torlarex.unitconverter.tools.ring;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AdBannerLoader;

import java.util.Arrays;

import unnamed.TextRowsAdapter;
import unnamed.SizeTables;


import androidx.core.content.ContextCompat;

public class RingActivity extends AppCompatActivity {
    /**
     * Filled by bindViews from the inflated layout and null until that call.
     */
    public RecyclerView recyclerView;
    public TextRowsAdapter ringAdapter;
    public TextView categoryName;
    public TextView title1, title2, title3, title4, title5;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public RelativeLayout titleParent;
    /**
     * Assigned in setupViews rather than bindViews and read in onCreate straight afterwards, so
     * setupViews must have run before the ad check.
     */
    public SharedPreferences preferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.form_tools_common_size);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                if (Build.VERSION.SDK_INT < 23) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                }
            }
            // bindViews must come before setupViews, which dereferences the bound views. In the
            // other order a NullPointerException reaches the outer catch and finishes the
            // activity.
            bindViews();
            setupViews();
            // Toolbar errors are swallowed here so that the table and the ad step still run.
            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);

                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e){}

            // The flag defaults to false, so a missing key means the banner is loaded.
            if (!preferences.getBoolean("is_dg_uc_elite",false)) {
                loadBannerAd();
            } else {
                ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusView = this.getCurrentFocus();
            if (focusView != null)
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);

            // No result is set before finishing, unlike the protractor screen.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        categoryName = (TextView) findViewById(R.id.tv_category_name);
        recyclerView = (RecyclerView) findViewById(R.id.rec_common_size);
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        titleParent = (RelativeLayout) findViewById(R.id.rl_common_title_parent);
        title1 = (TextView) findViewById(R.id.tv_title_1);
        title2 = (TextView) findViewById(R.id.tv_title_2);
        title3 = (TextView) findViewById(R.id.tv_title_3);
        title4 = (TextView) findViewById(R.id.tv_title_4);
        title5 = (TextView) findViewById(R.id.tv_title_5);
    }

    public final void setupViews() {
        titleParent.setVisibility(View.GONE);
        categoryName.setText(getResources().getString(R.string.ring_text));
        preferences = getSharedPreferences("dgUcNewInAppAdPrefsFile", 0);
        toolbarTitle.setText(getResources().getString(R.string.ring_text));
        // Arrays.asList wraps the returned array in a fixed-size list backed by that array.
        ringAdapter = new TextRowsAdapter(Arrays.asList(SizeTables.ringRows()));
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(ringAdapter);
        title1.setText("US");
        title2.setText("UK");
        title3.setText("IT-NL");
        title4.setText("cir(mm)");
        title5.setText("dia(mm)");
    }

    /**
     * Any failure outside the width calculation, such as a missing container or a loader
     * exception, hides the banner container.
     */
    public final void loadBannerAd() {
        try {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
            // The application context, not the activity, is passed to the loader.
            final Context appContext = getApplicationContext();
            AdSize adSize = AdSize.SMART_BANNER;
            // Adaptive banner sized to the screen width in dp; falls back to a smart banner
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;

                // Converts the screen width to density-independent pixels, truncating the result.
                // For example, 1080 px at density 2.625 gives 411.43, which becomes 411 dp.
                int adWidth = (int) (widthPixels / density);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            } catch(Exception e) {}
            AdBannerLoader.loadBanner(appContext, linearLayout, adSize);
        } catch (Exception e){
            e.printStackTrace();
            ((LinearLayout)findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
        }
    }
}
