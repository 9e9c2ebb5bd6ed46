/*
 * Shows the conversion categories in a three-column grid so one can be chosen for a new favourite;
 * FavoriteUnitAddActivity starts this screen with request 101 and reads a category code from the
 * returned intent. The activity sets no result itself: it passes itself to FavoriteCategoryAdapter
 * both as context and as its ListCallback. Up navigation hides the keyboard and closes the screen.
 */
package com.torlarex.unitconverter.favoriteunits;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ListCallback;

import com.torlarex.unitconverter.R;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.FavoriteCategoryAdapter;

import androidx.core.content.ContextCompat;

public class FavoriteUnitSelectActivity extends AppCompatActivity implements ListCallback {
    public Toolbar toolbar;
    public RecyclerView unitsRecycler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_favorite_unit_select);

            /* Set status bar color */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // API 21
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // API 23
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            toolbar = findViewById(R.id.toolbar);
            unitsRecycler = findViewById(R.id.rec_favorite_units_select);

            // The activity is passed twice, once as context and once as the ListCallback it
            // implements.
            FavoriteCategoryAdapter categoryAdapter = new FavoriteCategoryAdapter(this, this);
            unitsRecycler.setAdapter(categoryAdapter);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            unitsRecycler.setLayoutManager(gridLayoutManager);

        } catch (Exception e) {
            e.printStackTrace();

            // Returning here skips the toolbar setup, because the toolbar may not have been found.
            return;
        }

        // Toolbar errors are ignored, so the category grid stays usable even without a working
        // action bar.
        try {
            setSupportActionBar(toolbar);
            setTitle("");
            getSupportActionBar().show();

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);

            toolbar.setTitleTextColor(Color.WHITE);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // There is no break: after finish the call goes on to super, as on the add screen.
            case android.R.id.home: {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = getCurrentFocus();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
