/*
 * Shows four read-only shoe size tables, one per RecyclerView, with a banner ad below unless a
 * saved preference turns it off. All the work happens in onCreate, in this order: inflate the
 * layout, color the status bar, bind each list to a TextRowsAdapter built from SizeTables rows,
 * set up the toolbar with a back arrow, then either hide the banner container or load an adaptive
 * banner into it. The up arrow closes the screen through onOptionsItemSelected.
 */
package com.torlarex.unitconverter.tools.shoesize;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;

import unnamed.ContextHost;

import unnamed.AdBannerLoader;

import java.util.Arrays;

import unnamed.TextRowsAdapter;
import unnamed.SizeTables;

import androidx.core.content.ContextCompat;

public class ShoeActivity extends ContextHost {

    public Toolbar toolbar;
    public RecyclerView menRecyclerView, womenRecyclerView, boyRecyclerView, girlRecyclerView;
    public TextRowsAdapter menAdapter, womenAdapter, boyAdapter, girlAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_tools_shoe);
        // The status bar color can only be set from Lollipop on. Marshmallow and later get the
        // themed color, while Lollipop and Lollipop MR1 get black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(ContextCompat.getColor(ShoeActivity.this, R.color.status_bar_color_m));
            } else {
                getWindow().setStatusBarColor(ContextCompat.getColor(ShoeActivity.this, R.color.black));
            }
        }
        // Views are looked up after setContentView. onCreate has no outer catch, so a null from a
        // missing id would throw at the first setLayoutManager call below and abort it.
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.womenRecyclerView = (RecyclerView) findViewById(R.id.rv_shoe_size_women);
        this.menRecyclerView = (RecyclerView) findViewById(R.id.rv_shoe_size_men);
        this.boyRecyclerView = (RecyclerView) findViewById(R.id.rv_shoe_size_boy);
        this.girlRecyclerView = (RecyclerView) findViewById(R.id.rv_shoe_size_girl);
        // Each list gets its own LinearLayoutManager, because one LayoutManager cannot be attached
        // to two RecyclerViews. Each adapter gets its group's rows; boys and girls share the
        // children's sizes.
        this.womenAdapter = new TextRowsAdapter(Arrays.asList(SizeTables.shoeRows(0)));
        LinearLayoutManager womenLayoutManager = new LinearLayoutManager(this);
        this.womenRecyclerView.setLayoutManager(womenLayoutManager);
        this.womenRecyclerView.setAdapter(this.womenAdapter);
        // Table index 0 feeds the women's list above, index 1 the men's list here, and index 2
        // both children's lists below.
        this.menAdapter = new TextRowsAdapter(Arrays.asList(SizeTables.shoeRows(1)));
        LinearLayoutManager menLayoutManager = new LinearLayoutManager(this);
        this.menRecyclerView.setLayoutManager(menLayoutManager);
        this.menRecyclerView.setAdapter(this.menAdapter);
        this.boyAdapter = new TextRowsAdapter(Arrays.asList(SizeTables.shoeRows(2)));
        LinearLayoutManager boyLayoutManager = new LinearLayoutManager(this);
        this.boyRecyclerView.setLayoutManager(boyLayoutManager);
        this.boyRecyclerView.setAdapter(this.boyAdapter);
        this.girlAdapter = new TextRowsAdapter(Arrays.asList(SizeTables.shoeRows(2)));
        LinearLayoutManager girlLayoutManager = new LinearLayoutManager(this);
        this.girlRecyclerView.setLayoutManager(girlLayoutManager);
        this.girlRecyclerView.setAdapter(this.girlAdapter);
        // Toolbar setup runs in its own try, so any exception from it, for example from a null
        // action bar, is swallowed silently and the lists stay usable.
        try {
            setSupportActionBar(this.toolbar);
            setTitle("");
            getSupportActionBar().show();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
            // -1 is the ARGB int 0xFFFFFFFF, opaque white.
            toolbar.setTitleTextColor(-1);
        } catch (Exception e1) {
        }
        // The flag defaults to false when it was never stored, so by default the banner is loaded.
        SharedPreferences prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);
        boolean isUserElite = prefs.getBoolean("is_dg_uc_elite", false);
        if (isUserElite) {
            LinearLayout linearLayout =
                    (LinearLayout) findViewById(R.id.ll_banner_ad);
            linearLayout.setVisibility(View.GONE);
        } else {
            try {
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
                Context applicationContext = getApplicationContext();
                AdSize adSize;
                try {
                    Display display = getWindowManager().getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);
                    // The adaptive size needs the screen width in dp, computed by float division
                    // and then truncated by the cast: 1080 px at density 2.75 gives 392.7, so 392
                    // is passed.
                    adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                            (int) (outMetrics.widthPixels / outMetrics.density));
                } catch (Exception e2) {
                    // Falls back to a smart banner when the adaptive size cannot be computed
                    adSize = AdSize.SMART_BANNER;
                }
                // Any exception here, including one from the loader, lands in the catch below,
                // which logs it and hides the banner container.
                AdBannerLoader.loadBanner(applicationContext, linearLayout, adSize);
            } catch (Exception e1) {
                e1.printStackTrace();
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
                linearLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, and the event is still handed to super, whose return
        // value is passed back.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
