/*
 * Shows a five-column conversion table with column titles Dec, Hex, Oct, Binary and ASCII, whose
 * rows come from a BinaryAsciiAdapter bound to a vertical RecyclerView. onCreate calls bindViews,
 * then populateViews, then sets up the toolbar, and that order matters: populateViews needs the
 * bound views and loads the preferences that decide whether the banner ad is shown. The back arrow
 * hides the keyboard and closes the screen.
 */
package com.torlarex.unitconverter.maths.binary;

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

import unnamed.ContextHost;

import unnamed.AdBannerLoader;

import unnamed.BinaryAsciiAdapter;

import androidx.core.content.ContextCompat;

/**
 * Screen to show the Binary converter
 */
public class BinaryActivity extends ContextHost {

    public SharedPreferences prefs;
    public ImageView iconView;
    public RecyclerView recyclerView;
    public TextView categoryName;
    public TextView decTitle;
    public TextView hexTitle;
    public TextView octTitle;
    public TextView binaryTitle;
    public TextView asciiTitle;
    public Toolbar toolbar;
    public BinaryAsciiAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // If populateViews throws before prefs is set, the prefs check below fails too; the outer
        // catch prints the error and closes the screen.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_tools_common_size);

            // API 23 and up use a separate status bar color; below API 21 the bar keeps its
            // default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            // get view references
            bindViews();

            // populate views
            populateViews();

            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
            } catch (Exception ignored) {
            }

            // The is_dg_uc_elite flag is read from the file opened in populateViews; when it is
            // true, the ad container is hidden instead of loaded.
            if (!prefs.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Unlike the toolbar block, a failure here ends the activity rather than leaving a
            // half-built screen.
            e.printStackTrace();
            finish();
        }
    }

    // region Activity methods

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Hiding the keyboard needs a focused view's window token, so it only happens when a
            // view has focus.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
    // endregion Activity methods

    /**
     * Bind their views
     */
    public final void bindViews() {
        // find views by id
        toolbar = findViewById(R.id.toolbar);
        categoryName = findViewById(R.id.tv_category_name);
        LinearLayout legacyLayout = findViewById(R.id.legacy_table_parent);
        recyclerView = findViewById(R.id.rec_common_size);
        MaterialCardView iconContainer = findViewById(R.id.mcv_common_title_icon);
        iconView = findViewById(R.id.iv_common_title_icon);
        // The five title views are filled in populateViews in the order Dec, Hex, Oct, Binary,
        // ASCII, so tv_title_1 to tv_title_5 map to those columns.
        decTitle = findViewById(R.id.tv_title_1);
        hexTitle = findViewById(R.id.tv_title_2);
        octTitle = findViewById(R.id.tv_title_3);
        binaryTitle = findViewById(R.id.tv_title_4);
        asciiTitle = findViewById(R.id.tv_title_5);
    }

    /**
     * Must run after bindViews, since it writes into the bound views. It also sets prefs, which
     * onCreate reads afterwards.
     */
    public final void populateViews() {
        // Shared prefs
        prefs = BinaryActivity.this.getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);

        // Populate views
        categoryName.setText(getResources().getString(R.string.binary_text));
        iconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_math_binary));

        // setup recyclerview
        adapter = new BinaryAsciiAdapter();
        // Rows are laid out top to bottom; false keeps the first adapter item at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // set text for titles
        decTitle.setText("Dec");
        hexTitle.setText("Hex");
        octTitle.setText("Oct");
        binaryTitle.setText("Binary");
        asciiTitle.setText("ASCII");
    }

    public final void loadBannerAd() {
        try {
            LinearLayout adContainer = findViewById(R.id.ll_banner_ad);
            // The loader gets the application context, while the size lookup below uses the
            // activity.
            Context context = getApplicationContext();
            // Work out the banner ad size
            AdSize adSize;
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Screen width in dp, truncated: 720 px at density 2.0 gives 360.
                int adWidth = (int) (widthPixels / density);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            } catch (Exception e) {
                adSize = AdSize.SMART_BANNER;
            }

            // Request ad for page
            AdBannerLoader.loadBanner(context, adContainer, adSize);
        } catch (Exception e) {
            // On any failure the container is hidden so no empty space is left for the ad.
            e.printStackTrace();
            ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
        }
    }
}
