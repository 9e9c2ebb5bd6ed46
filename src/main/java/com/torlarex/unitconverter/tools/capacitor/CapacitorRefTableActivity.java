/*
 * Shows a fixed reference table of capacitor rows in a vertical list, under a toolbar with a back
 * arrow and above an optional banner ad. onCreate inflates the layout and tints the status bar. It
 * then fills the RecyclerView from ToolData.capacitorRows(), sets up the toolbar, and finally
 * either loads the banner or hides its container depending on a stored flag. Toolbar and ad-size
 * problems are swallowed locally so the table still shows, while any other exception in onCreate
 * prints its trace and closes the screen.
 */
package com.torlarex.unitconverter.tools.capacitor;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AdBannerLoader;

import java.util.Arrays;

import unnamed.TextRowsAdapter;
import unnamed.ToolData;

import androidx.core.content.ContextCompat;

public class CapacitorRefTableActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public TextRowsAdapter adapter;
    public SharedPreferences prefs;
    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_capacitor_reference_table);
            // setStatusBarColor exists only from API 21, so older devices keep the theme colour;
            // API 21 and 22 get black, API 23 and up get the status_bar_color_m resource.
            if (Build.VERSION.SDK_INT >= 21) {
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            recyclerView = (RecyclerView) findViewById(R.id.rec_capacitor_reference_table);
            prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);

            // Arrays.asList wraps the row array in a fixed-size list, so the adapter's list cannot
            // grow or shrink.
            adapter = new TextRowsAdapter(Arrays.asList(ToolData.capacitorRows()));
            // A default LinearLayoutManager stacks rows vertically; without any layout manager the
            // RecyclerView would show no rows.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);

            // Toolbar failures are swallowed, so the table stays usable even without the back
            // arrow.
            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
            }

            // The flag defaults to false when absent, so the banner loads unless true has been
            // stored.
            if (!prefs.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                LinearLayout llBannerAd = (LinearLayout) findViewById(R.id.ll_banner_ad);
                llBannerAd.setVisibility(View.GONE);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only this item id hides the keyboard and closes the screen, but every item is still
        // passed to the superclass, whose answer is returned.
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

    /**
     * Requests an anchored adaptive banner sized to the screen width in density-independent
     * pixels, falling back to SMART_BANNER if measuring throws; for example, 1080 px at density
     * 2.75 gives 392.7, truncated to 392.
     */
    public final void loadBannerAd() {
        try {
            LinearLayout llBannerAd = (LinearLayout) findViewById(R.id.ll_banner_ad);
            Context applicationContext = getApplicationContext();
            AdSize adSize = AdSize.SMART_BANNER;
            try {
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getMetrics(displayMetrics);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
            } catch (Exception e) {
            }
            AdBannerLoader.loadBanner(applicationContext, llBannerAd, adSize);
        } catch (Exception e2) {
            // When loading throws, the container is hidden so no empty space is left for the ad.
            e2.printStackTrace();
            ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
        }
    }
}
