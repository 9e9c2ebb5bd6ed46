/*
 * Lists six featured conversions as tappable rows and opens FeaturedUnitConversion for the row
 * tapped. onCreate binds the rows, sets up the toolbar and registers this activity as the click
 * listener of every row. onClick maps the clicked row's id to an int from 1 to 6 and passes it as
 * the "featured_cm_ft" extra, which the conversion screen uses to choose its title, hints and
 * conversion. The home button finishes the screen.
 */
package com.torlarex.unitconverter.featuredunits;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

public class FeaturedUnitsHome extends AppCompatActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public RelativeLayout cmFtLayout, mFtLayout;
    public RelativeLayout grPoundLayout, kgPoundLayout, kgOuncesLayout, stonesOuncesLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Any failure in setup prints its trace and finishes the activity.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_featured_unit_home);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            bindViews();

            // Toolbar failures, such as a null action bar, are ignored so the rows stay usable.
            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception ignored) {
            }


            // All six rows share onClick, which tells them apart by view id; a row left null by
            // bindViews would throw here and end the activity through the outer catch.
            cmFtLayout.setOnClickListener(this);
            mFtLayout.setOnClickListener(this);
            grPoundLayout.setOnClickListener(this);
            kgOuncesLayout.setOnClickListener(this);
            kgPoundLayout.setOnClickListener(this);
            stonesOuncesLayout.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    public final void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        cmFtLayout = findViewById(R.id.rl_cm_ft);
        grPoundLayout = findViewById(R.id.rl_gr_pound);
        kgPoundLayout = findViewById(R.id.rl_kg_pound);
        kgOuncesLayout = findViewById(R.id.rl_kg_ounces);
        mFtLayout = findViewById(R.id.rl_m_ft);
        stonesOuncesLayout = findViewById(R.id.rl_stones_ounces);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Only finishes; unlike the conversion screen, this screen does not hide the keyboard
            // first.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

        // A fresh intent is built on every click; a view with none of the six ids starts nothing.
        Intent intent = new Intent(this, FeaturedUnitConversion.class);

        // Ids map to extras in this order: cm-ft 1, m-ft 2, gram-pound 3, kg-pound 4, kg-ounces 5,
        // stones-ounces 6, matching the cases in FeaturedUnitConversion.setupUnitLabels. A failed
        // start is only printed.
        if (view.getId() == R.id.rl_cm_ft) {
            try {
                intent.putExtra("featured_cm_ft", 1);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_m_ft) {
            try {
                intent.putExtra("featured_cm_ft", 2);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_gr_pound) {
            try {
                intent.putExtra("featured_cm_ft", 3);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_kg_pound) {
            try {
                intent.putExtra("featured_cm_ft", 4);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_kg_ounces) {
            try {
                intent.putExtra("featured_cm_ft", 5);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.rl_stones_ounces) {
            try {
                intent.putExtra("featured_cm_ft", 6);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
