/*
 * Shows reference data for standard rebar sizes: a slider picks a position, and the screen shows
 * that size's label, diameter, typical usage and picture. Four static arrays and the instance
 * array rebarSizes each hold 11 entries in the same size order, and the slider value is cast to an
 * index into them. No calculation or saved state is involved, and back and home both close the
 * screen with RESULT_OK.
 */
package com.torlarex.unitconverter.prounits.construction;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import unnamed.ThemeHelper;
import unnamed.AdBannerLoader;
import com.google.android.material.slider.Slider;

import unnamed.ContextHost;

import java.util.Arrays;
import java.util.List;

public class ReBarActivity extends ContextHost
{
    /**
     * Labels, diameters, usages and images line up by index, with 0 as #3 and 10 as #18. Sizes
     * jump from #11 to #14 to #18, so past index 8 an index is no longer the size minus 3.
     */
    public final static String[] rebarSizeLabels = new String[]
            { "#3", "#4", "#5", "#6", "#7", "#8", "#9", "#10", "#11", "#14", "#18" };

    public final static String[] rebarDiameters = new String[]
            { "9.525 mm / 0.375 in", "12.700 mm / 0.500 in", "15.875 mm / 0.625 in", "19.050 mm / 0.750 in",
              "22.225 mm / 0.875 in", "25.400 mm / 1.000 in", "28.651 mm / 1.128 in", "32.258 mm / 1.270 in",
              "35.815 mm / 1.410 in", "43.004 mm / 1.693 in", "57.327 mm / 2.257 in" };

    public final static String[] rebarUsages = new String[]
            { "Construction of Residential Slabs, Driveways and Patios",
              "Construction of Residential Foundations, Footings and Columns",
              "Constructing Small Commercial Slabs, Footings and Light Reinforcements",
              "Construction of Bridge Decks, Concrete Walls, Medium Commercial Usage",
              "Constructing Parking Structures and Retaining Walls",
              "Constructing Columns, Beams and Large Foundations",
              "Heavy Construction and Highway Barriers Construction",
              "High-rise building Construction and Bridge Piers Construction",
              "Deep Foundation laying and Construction of Load bearing Columns",
              "Large infrastructure construction like Dams and Towers",
              "Very Heavy-duty Construction like Nuclear Plants and Skyscraper construction" };

    /**
     * Drawable ids in the same order as the labels, so index 9 shows the #14 image.
     */
    public final static int[] rebarImages = new int[]
            { R.drawable.rebar_size_3, R.drawable.rebar_size_4, R.drawable.rebar_size_5, R.drawable.rebar_size_6,
              R.drawable.rebar_size_7, R.drawable.rebar_size_8, R.drawable.rebar_size_9, R.drawable.rebar_size_10,
              R.drawable.rebar_size_11, R.drawable.rebar_size_14, R.drawable.rebar_size_18 };

    public List rebarSizeList;
    public final int[] rebarSizes;
    public Toolbar toolbar;
    public Slider rebarSizeSlider;
    public TextView selectedSizeText;
    public TextView diameterText;
    public TextView usageText;
    public ImageView rebarImage;

    public ReBarActivity()
    {
        // Bar numbers used for the slider's floating label, in the same order as the label table.
        rebarSizes = new int[] { 3, 4, 5, 6, 7, 8, 9, 10, 11, 14, 18 };
    }

    @Override
    public final void onBackPressed()
    {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.form_construction_rebar_size);
        ThemeHelper.applySystemBars(this);
        ThemeHelper.applyTheme(this);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        rebarSizeSlider = (Slider)findViewById(R.id.slider_rebar_size);
        selectedSizeText = findViewById(R.id.tv_selected_rebar_size);
        diameterText = findViewById(R.id.tv_rebar_diameter);
        usageText = findViewById(R.id.tv_rebar_usage);
        rebarImage = findViewById(R.id.iv_rebar_size);
        // 0 here is MODE_PRIVATE.
        getSharedPreferences("dgUcNewInAppAdPrefsFile", 0);
        rebarSizeList = Arrays.asList(new Integer[] {
                Integer.valueOf(3), Integer.valueOf(4), Integer.valueOf(5), Integer.valueOf(6), Integer.valueOf(7), 
                Integer.valueOf(8), Integer.valueOf(9), Integer.valueOf(10), Integer.valueOf(11), Integer.valueOf(14), 
                Integer.valueOf(18)
        });
        // Setting 0 before the change listener is added means this call does not fire it, so the
        // text views keep whatever the layout gives them until the slider moves.
        rebarSizeSlider.setValue(0.0F);
        // Maps a slider value to its bar number, so 9.0 becomes "#14". The slider value must stay
        // within 0 to 10, because this and the change listener both index 11-entry arrays.
        rebarSizeSlider.setLabelFormatter(value -> "#" + rebarSizes[(int) value]);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(-1);
        // Each slider position is an index into the size tables.
        rebarSizeSlider.addOnChangeListener((slider, value, fromUser) -> {
            // Truncating the float gives the index, so a value of 3.0 shows #6, 19.050 mm, its
            // usage text and the #6 image.
            int index = (int) value;
            selectedSizeText.setText(rebarSizeLabels[index]);
            diameterText.setText(rebarDiameters[index]);
            usageText.setText(rebarUsages[index]);
            rebarImage.setImageResource(rebarImages[index]);
        });
        AdBannerLoader.attach(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == android.R.id.home)
        {
            // Home closes the screen with RESULT_OK and an empty Intent, the same as back.
            setResult(RESULT_OK, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
