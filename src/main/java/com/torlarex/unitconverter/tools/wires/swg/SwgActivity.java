/*
 * Shows a fixed SWG wire gauge table with inch, millimetre, area and step columns, in a layout
 * shared with other wire tools. onCreate styles the status bar, then calls bindViews before
 * setupList, because setupList fills the views that bindViews finds. setupList also loads the
 * preferences that onCreate checks next: when the "is_dg_uc_elite" flag is absent or false,
 * loadBannerAd fills the banner container, and otherwise the container is hidden. Failures during
 * setup are logged. One reaching the outer handler finishes the activity.
 */
package com.torlarex.unitconverter.tools.wires.swg;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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
import unnamed.ToolData;


import androidx.core.content.ContextCompat;

/**
 * A class which shows the SWG wire size details.
 */
public class SwgActivity extends AppCompatActivity
{
    public Toolbar toolbar;
    public TextView sizeTitle;
    public TextView titleLabel1;
    public TextView titleLabel2;
    public TextView titleLabel3;
    public TextView titleLabel4;
    public TextView titleLabel5;
    public RecyclerView sizeList;
    public TextRowsAdapter sizeAdapter;
    public RelativeLayout titleLayout;
    /**
     * Set in setupList; onCreate reads it right afterwards, and a null here ends in the outer
     * handler closing the screen.
     */
    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_tools_common_size);

            // setStatusBarColor needs API 21; from API 23 a different colour resource is used, and
            // older devices keep the theme's bar.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                }
                else
                {
                    this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            bindViews();
            setupList();

            // Toolbar failures are silently ignored here so the banner decision below still runs.
            try
            {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(0xFFFFFFFF);
            }
            catch (Exception e) { }

            // With no stored flag the default is false, so ads are shown.
            if(!prefs.getBoolean("is_dg_uc_elite", false))
            {
                loadBannerAd();
            }
            else
            {
                LinearLayout bannerLayout = findViewById(R.id.ll_banner_ad);
                bannerLayout.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The up arrow hides the keyboard when a view has focus, closes the screen, and still
        // passes the item to the superclass.
        if(id==android.R.id.home)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

            //find the currently focused view, so we can grab the correct window token from it.
            View view = this.getCurrentFocus();

            if(view!=null)
            {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds the views.
     */
    public final void bindViews()
    {
        // setupList and the toolbar setup both read these fields, so binding must happen first.
        toolbar = findViewById(R.id.toolbar);
        sizeTitle = findViewById(R.id.tv_category_name);
        sizeTitle = findViewById(R.id.tv_toolbar_title);
        sizeList = findViewById(R.id.rec_common_size);
        titleLayout = findViewById(R.id.rl_common_title_parent);
        titleLabel1 = findViewById(R.id.tv_title_1);
        titleLabel2 = findViewById(R.id.tv_title_2);
        titleLabel3 = findViewById(R.id.tv_title_3);
        titleLabel4 = findViewById(R.id.tv_title_4);
        titleLabel5 = findViewById(R.id.tv_title_5);
    }

    /**
     * Sets up the list view.
     */
    public final void setupList()
    {
        try
        {
            prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
            // The header row container is hidden, yet its five labels are still filled in below.
            titleLayout.setVisibility(View.GONE);
            // Rows come from ToolData.swgRows and are wrapped as a list for TextRowsAdapter.
            sizeAdapter = new TextRowsAdapter(Arrays.asList(ToolData.swgRows()));
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            sizeList.setLayoutManager(layoutManager);
            sizeList.setAdapter(sizeAdapter);
            sizeTitle.setText(getResources().getString(R.string.swg_wire_size_text));
            titleLabel1.setText("SWG");
            titleLabel2.setText("INCH");
            titleLabel3.setText("MM");
            titleLabel4.setText("MM2");
            // Unlike the four-column wire material table, this one uses all five header labels.
            titleLabel5.setText("STEP");
        }
        catch (Exception e)
        {
            // Errors are only logged, so onCreate goes on with a partly filled screen.
            e.printStackTrace();
        }
    }

    /**
     * Loads the banner Ad.
     */
    public final void loadBannerAd()
    {
        try
        {
            LinearLayout ll = findViewById(R.id.ll_banner_ad);
            Context context = getApplicationContext();
            AdSize adSize = null;

            try
            {
                // The width is turned into dp as widthPixels divided by density, truncated; for
                // example 720 px at density 2.0 gives 360, which sizes the adaptive banner.
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                int adMobWidth = (int)(outMetrics.widthPixels / density);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adMobWidth);
            }
            catch (Exception e)
            {
                // The fixed SMART_BANNER size is the fallback when the display cannot be measured.
                adSize = AdSize.SMART_BANNER;
            }
            AdBannerLoader.loadBanner(context, ll, adSize);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // On any loading failure the banner container is hidden instead of left empty.
            LinearLayout ll = findViewById(R.id.ll_banner_ad);
            ll.setVisibility(View.GONE);
        }
    }
}
