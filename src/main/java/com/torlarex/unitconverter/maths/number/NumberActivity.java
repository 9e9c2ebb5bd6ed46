/*
 * Shows a read-only numeral table. onCreate binds the views, fills the header and attaches a
 * NumeralTableAdapter to a vertical list, sets up the toolbar, and then either loads a banner ad
 * or hides its container based on a stored flag. bindViews must run before initData, because
 * initData fills the fields that bindViews sets. initData must run before the ad check, because
 * prefs is assigned there. Any exception inside onCreate is printed and the activity finishes.
 */
package com.torlarex.unitconverter.maths.number;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.card.MaterialCardView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AdBannerLoader;

import unnamed.NumeralTableAdapter;

import androidx.core.content.ContextCompat;

/**
 * Screen that lists rows from a NumeralTableAdapter under four column titles.
 */
public class NumberActivity extends AppCompatActivity {

    /**
     * Assigned in initData and read once in onCreate to decide whether the banner is shown; it
     * stays null until initData has run.
     */
    public SharedPreferences prefs;

    public NumeralTableAdapter mAdapter;
    public RecyclerView mRecyclerView;

    // Menu Bar Things
    public Toolbar mToolbar;

    public TextView mTvCategoryName;
    public ImageView mImageView;
    public TextView mTitle1, mTitle2, mTitle3, mTitle4, mTitle5;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_tools_common_size);

            // The status bar color is set only on API 21 and up: API 23 and up gets the themed
            // color, while 21 and 22 get black.
            if (Build.VERSION.SDK_INT >= 21) {
                if (Build.VERSION.SDK_INT >= 23)
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                else
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
            }

            // Part 1 Bind Views
            bindViews();

            // Part 2 Init Data
            initData();

            // Part 3. Set up toolbar
            try {
                // Failures while setting up the toolbar are swallowed here, so the screen still
                // opens without the Up button instead of reaching the outer catch and finishing.
                setSupportActionBar(mToolbar);
                setTitle("");
                getSupportActionBar().show();
                // Enable the Up button
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                // -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
                mToolbar.setTitleTextColor(-1);
            } catch (Exception e) {
            }
            // A missing key reads as false, so the banner loads unless the flag was stored as
            // true.
            if (!prefs.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                LinearLayout ll = findViewById(R.id.ll_banner_ad);
                ll.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // hide keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when some view holds focus, because the window token
                // comes from that view; super still runs for every item, including home.
                View view = getCurrentFocus();

                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void bindViews() {
        // Menu Bar Things
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        mTvCategoryName = findViewById(R.id.tv_category_name);

        LinearLayout mLegacyTableParent = findViewById(R.id.legacy_table_parent);
        mRecyclerView = findViewById(R.id.rec_common_size);
        MaterialCardView mCardView = findViewById(R.id.mcv_common_title_icon);
        mImageView = findViewById(R.id.iv_common_title_icon);

        mTitle1 = findViewById(R.id.tv_title_1);
        mTitle2 = findViewById(R.id.tv_title_2);
        mTitle3 = findViewById(R.id.tv_title_3);
        mTitle4 = findViewById(R.id.tv_title_4);
        mTitle5 = findViewById(R.id.tv_title_5);
    }

    public final void initData() {
        prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);

        // Common Work Starts ------------------ ##
        mTvCategoryName.setText(getResources().getString(R.string.number_text));

        mImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_math_decimal));

        // Init Adapter with Items
        mAdapter = new NumeralTableAdapter();

        // Set vertical LinearLayoutManager
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        // Set Adapter
        mRecyclerView.setAdapter(mAdapter);

        // Allot Titles
        mTitle1.setText("Hash");
        mTitle2.setText("Roman");
        mTitle3.setText("Arabic");
        mTitle4.setText("Japanese");
        // GONE removes the fifth header from layout entirely, so it takes no space next to the
        // four labelled columns.
        mTitle5.setVisibility(View.GONE);
    }

    public final void loadBannerAd() {
        try {
            LinearLayout adMobLayout = findViewById(R.id.ll_banner_ad);
            AdSize adSize;

            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;

                // Converts the screen width from pixels to dp and truncates, because the adaptive
                // size takes a dp width: 1080 px at density 2.75 gives 392.72, cast to 392.
                int adWidth = (int) (widthPixels / density);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            } catch (Exception e) {
                // If reading the display or building the adaptive size throws, the smart banner
                // size is used instead.
                adSize = AdSize.SMART_BANNER;
            }

            AdBannerLoader.loadBanner(this, adMobLayout, adSize);
        } catch (Exception e) {
            // Any failure while loading the banner hides its container, so no empty strip is left
            // on screen.
            e.printStackTrace();
            LinearLayout adMobLayout = findViewById(R.id.ll_banner_ad);
            adMobLayout.setVisibility(View.GONE);
        }
    }
}
