/*
 * Hosts two tabbed pages labelled ENCRYPT and DECRYPT in a ViewPager, with a toolbar back arrow,
 * an optional banner and a progress bar that setLoading shows or hides. onCreate finds the views,
 * preferences and progress bar, builds the tabs through the shared ToolPagerAdapter, then sets up
 * the toolbar and banner. resultView and progressBar are public, so other classes given this
 * activity can reach them. Unlike the other tool screens, an exception escaping onCreate finishes
 * the activity without printing a trace.
 */
package com.torlarex.unitconverter.tools.cryptography;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.tabs.TabLayout;

import unnamed.ToolPagerAdapter;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.TabPageListener;

import unnamed.AdBannerLoader;

import androidx.core.content.ContextCompat;

public class CryptographyActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public Toolbar toolbar;
    public SharedPreferences prefs;
    /** The result view of the page that ran last. */
    public TextView resultView;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_cryptography_container);
            if (Build.VERSION.SDK_INT >= 21) {
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            viewPager = (ViewPager) findViewById(R.id.vp_home);
            tabLayout = (TabLayout) findViewById(R.id.tab_home);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
            // setLoading dereferences progressBar without a null check, so it must be assigned
            // here before any call to setLoading.
            progressBar = findViewById(R.id.pb_crypto);

            setupTabs();

            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
            }

            // A missing flag counts as false, which loads the banner; only a stored true hides its
            // container.
            if (!prefs.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                LinearLayout llBannerAd = (LinearLayout) findViewById(R.id.ll_banner_ad);
                llBannerAd.setVisibility(View.GONE);
            }
        } catch (Exception e2) {
            // The exception is dropped silently here; the screen simply closes.
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // For this item id the keyboard is hidden before finishing; every item still goes to the
        // superclass for the returned value.
        if (menuItem.getItemId() == 16908332) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public final void loadBannerAd() {
        try {
            LinearLayout llBannerAd = (LinearLayout) findViewById(R.id.ll_banner_ad);
            Context applicationContext = getApplicationContext();
            AdSize adSize = AdSize.SMART_BANNER;
            try {
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getMetrics(displayMetrics);
                // Converts width to dp before requesting the adaptive size; for example, 1440 px
                // at density 3.5 gives 411.4, truncated to 411, and SMART_BANNER is kept if this
                // throws.
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
            } catch (Exception e) {
            }
            AdBannerLoader.loadBanner(applicationContext, llBannerAd, adSize);
        } catch (Exception e2) {
            // If loading the banner throws, the empty ad container is hidden instead.
            e2.printStackTrace();
            ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
        }
    }

    /** Shows the progress bar while a text is being encrypted or decrypted. */
    public final void setLoading(boolean loading) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public final void setupTabs() {
        // The 1 passed here, against 0 for the clothing screen, is the only difference in how the
        // shared adapter is built.
        ToolPagerAdapter toolsPagerAdapter = new ToolPagerAdapter(getSupportFragmentManager(), 1);
        viewPager.setAdapter(toolsPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.tools_color_cryptography));
        // These labels are literal strings rather than resources, so they read the same on every
        // locale; setupWithViewPager above must already have created both tabs.
        tabLayout.getTabAt(0).setText("ENCRYPT");
        tabLayout.getTabAt(1).setText("DECRYPT");
        // The page listener receives this activity, giving it access to resultView, progressBar
        // and setLoading.
        viewPager.addOnPageChangeListener(new TabPageListener(this));
    }
}
