/*
 * Shows a two-page tabbed screen with a toolbar back arrow and an optional banner ad. onCreate
 * inflates the layout, tints the status bar by API level, finds the pager, tabs and toolbar, opens
 * the preferences file, builds the tabs, then sets up the toolbar. A stored boolean then decides
 * whether loadBannerAd runs or the banner container is hidden. Any exception escaping these steps
 * is printed and the activity finishes.
 */
package com.torlarex.unitconverter.tools.hextorgb;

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

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.tabs.TabLayout;

import unnamed.ToolPagerAdapter;

import unnamed.ContextHost;

import unnamed.TabPageListener;

import unnamed.AdBannerLoader;

import androidx.core.content.ContextCompat;

public class HexToRgbActivity extends ContextHost {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public Toolbar toolbar;
    public SharedPreferences preferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_hex_rgb_container);

            // setStatusBarColor exists from API 21, so older devices keep the default bar; API 21
            // and 22 get black, 23 and up the themed color.
            if (Build.VERSION.SDK_INT >= 21)
                if (Build.VERSION.SDK_INT >= 23)
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                else
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));

            viewPager = findViewById(R.id.vp_home);
            tabLayout = findViewById(R.id.tab_home);
            toolbar = findViewById(R.id.toolbar);
            preferences = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);

            // Tabs are built before the toolbar, so a toolbar failure, ignored below, cannot leave
            // the pager without an adapter.
            setupTabs();
            try {
                setSupportActionBar(toolbar);
                // An empty title keeps the toolbar from showing the activity label beside the back
                // arrow.
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception ignored) {
            }
            // A missing key reads as false, so the banner loads unless the flag was stored as
            // true.
            if (!preferences.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                LinearLayout bannerAdLayout = findViewById(R.id.ll_banner_ad);
                bannerAdLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar back arrow is handled here; every other item goes straight to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = this.getCurrentFocus();
            // Without a focused view there is no window token to close the keyboard with, so that
            // step is skipped and the activity still finishes.
            if (view != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void loadBannerAd() {
        try {
            LinearLayout bannerAdLayout = findViewById(R.id.ll_banner_ad);
            Context mContext = this.getApplicationContext();
            AdSize adSize;
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Converts the screen width from pixels to density-independent units, truncated by
                // the cast; for example, 1080 px at density 2.625 gives 411.43, so 411.
                int adWidth = (int) (widthPixels / density);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            } catch (Exception e) {
                // If measuring or the adaptive size call throws, the fixed smart banner size is
                // used instead.
                adSize = AdSize.SMART_BANNER;
            }
            AdBannerLoader.loadBanner(mContext, bannerAdLayout, adSize);
        } catch (Exception e) {
            e.printStackTrace();
            // If loading fails, the container is hidden so it takes no space.
            LinearLayout bannerAdLayout = findViewById(R.id.ll_banner_ad);
            bannerAdLayout.setVisibility(View.GONE);
        }
    }

    public final void setupTabs() {
        try {
            // Kind 2 gives the two pages the tabs below title, since getTabAt returns null past
            // the end.
            ToolPagerAdapter adapter = new ToolPagerAdapter(getSupportFragmentManager(), 2);
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.tools_color_hex_rgb));
            // Labels are set after setupWithViewPager, which creates one tab per adapter page.
            tabLayout.getTabAt(0).setText("HEX TO RGB");
            tabLayout.getTabAt(1).setText("RGB TO HEX");
            viewPager.addOnPageChangeListener(new TabPageListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
