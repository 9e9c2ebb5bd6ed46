/*
 * Shows a fixed table of wire materials with their resistivity and resistance values, using a
 * layout shared with other wire tools. onCreate styles the status bar, then runs bindViews and
 * setupList in that order, because setupList writes to the views bindViews finds. setupList also
 * opens the preferences that onCreate then reads: unless the "is_dg_uc_elite" flag is set,
 * loadBannerAd fills the banner container, and otherwise the container is hidden. Failures in
 * individual steps are mostly logged. A failure reaching the outer handler closes the screen.
 */
package com.torlarex.unitconverter.tools.wires.awg2;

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
 * A class which shows the AWG2 wire size details.
 */
public class Awg2Activity extends AppCompatActivity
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
     * Assigned in setupList and read by onCreate right after it; if it is still null there, the
     * outer handler finishes the activity.
     */
    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_tools_common_size);

            // setStatusBarColor exists only from API 21; API 23 and above get a separate colour
            // resource, and older devices keep the theme's bar.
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

            // Toolbar problems are logged and skipped so the ad decision below still runs.
            try
            {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(0xFFFFFFFF);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // A missing flag counts as false, so ads load by default.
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
        // All later setup reads these fields, so this must run before setupList and before the
        // toolbar is installed.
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
            // The header row container is hidden even though its labels are filled in below.
            titleLayout.setVisibility(View.GONE);
            // Rows come from ToolData.wireMaterialRows with this activity passed in, wrapped as a
            // list for TextRowsAdapter.
            sizeAdapter = new TextRowsAdapter(Arrays.asList(ToolData.wireMaterialRows(this)));
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            sizeList.setLayoutManager(layoutManager);
            sizeList.setAdapter(sizeAdapter);
            sizeTitle.setText(getResources().getString(R.string.awg2_wire_size_text));
            titleLabel1.setText("Wire material");
            titleLabel2.setText("Resistivity @20ºC (Ω×m)");
            titleLabel3.setText("Resistance per kilofeet @20ºC (Ω/kft)");
            titleLabel4.setText("Resistance per kilometer @20ºC (Ω/km)");
            // The table uses four columns, so the fifth header label is removed from the layout.
            titleLabel5.setVisibility(View.GONE);
        }
        catch (Exception e)
        {
            // A failure here is only logged, so onCreate continues with whatever was set up.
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
                // The adaptive banner wants the width in dp: widthPixels divided by density,
                // truncated; for example 1080 px at density 2.625 gives 411.
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                int adMobWidth = (int)(outMetrics.widthPixels / density);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adMobWidth);
            }
            catch (Exception e)
            {
                // If measuring the display fails, the fixed SMART_BANNER size is used instead.
                adSize = AdSize.SMART_BANNER;
            }
            // The application context is passed to the loader, together with the container and the
            // chosen size.
            AdBannerLoader.loadBanner(context, ll, adSize);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // If loading fails, the empty banner container is hidden so it takes no space.
            LinearLayout ll = findViewById(R.id.ll_banner_ad);
            ll.setVisibility(View.GONE);
        }
    }
}
