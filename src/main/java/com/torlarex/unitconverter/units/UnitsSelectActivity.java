/*
 * Shows a searchable list of units passed in through the launching Intent and narrows it as the
 * user types. onCreate tints the status bar, sets up the toolbar with a close icon and calls
 * loadUnits. loadUnits builds one UnitItem per entry from parallel arrays in the extras and hands
 * the list to UnitItemAdapter. The search menu item feeds onQueryTextChange, which builds a
 * filtered list from units and swaps it into the adapter. The keyboard is hidden when home is
 * pressed and again when the activity is destroyed.
 */
package com.torlarex.unitconverter.units;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ListCallback;

import com.torlarex.unitconverter.R;

import unnamed.ContextHost;

import java.util.ArrayList;

import unnamed.UnitItemAdapter;

import androidx.core.content.ContextCompat;

import unnamed.UnitItem;

public class UnitsSelectActivity extends ContextHost implements SearchView.OnQueryTextListener, ListCallback {

    public Toolbar toolbar;
    public RecyclerView unitsList;
    public Bundle extras;

    public UnitItemAdapter unitsAdapter;
    /**
     * This is the full unfiltered list, kept for the life of the screen; every filter pass reads
     * from it, so deleting characters brings earlier matches back.
     */
    public ArrayList units;

    public SearchView searchView;

    public int[] translatedUnitNames;
    public String[] unitNames, unitCodes;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_common_units_select);

            if (Build.VERSION.SDK_INT >= 21) {
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            unitsList = (RecyclerView) findViewById(R.id.rec_all_units);

            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_48);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }

            loadUnits();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        final MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();

        if (searchView != null) {
            // Turning off iconified mode keeps the search field expanded, and requesting focus
            // lets the user type as soon as the menu appears.
            searchView.setIconifiedByDefault(false);
            searchView.requestFocus();
            searchView.setOnQueryTextListener(this);
        }

        return true;
    }

    @Override
    public final void onDestroy() {
        // Hiding the keyboard here covers every way the activity ends, not only the home button.
        super.onDestroy();
        hideKeyboard();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            hideKeyboard();
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    // Filters the units by name, translated name or code.
    @Override
    public final boolean onQueryTextChange(String query) {
        final ArrayList allUnits = units;
        // Matching ignores case by lowering the query and each field, so "KM" becomes "km" and
        // matches any unit whose code, name or translated name contains "km". An empty query
        // matches every unit.
        query = query.toLowerCase();
        final ArrayList filteredList = new ArrayList();
        for (UnitItem unit : (ArrayList<UnitItem>) allUnits) {
            final String text = unit.code.toLowerCase();
            String uc = unit.name.toLowerCase();
            String uc2 = unit.translatedName.toLowerCase();
            if (text.contains(query) || uc.contains(query) || uc2.contains(query)) {
                filteredList.add(unit);
            }
        }

        // The adapter gets a new list on each change while units stays untouched, and scrolling to
        // position 0 keeps the first match in view after the list shrinks.
        unitsAdapter.setItems(filteredList);
        unitsList.scrollToPosition(0);
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling, since filtering
        // already happens on every text change.
        return false;
    }


    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public final void loadUnits() {
        extras = getIntent().getExtras();
        boolean isFromFlagList = getIntent().getBooleanExtra("is_from_flag", true);

        // All three arrays are read with the same index j. unitNames sets the count, so the other
        // two must be at least as long or the loop throws and onCreate closes the screen; missing
        // extras fail the same way.
        unitNames = extras.getStringArray("array_unit_name");
        translatedUnitNames = extras.getIntArray("array_translated_unit_name");
        unitCodes = extras.getStringArray("array_unit_code");

        int currentUnitSelectPosition = extras.getInt("unit_position");

        final SharedPreferences sharedPref = getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);

        unitsList.setLayoutManager(new LinearLayoutManager(this));
        units = new ArrayList();

        for (int j = 0; j < unitNames.length; j++) {

            // translatedUnitNames holds string resource ids, which are resolved into text through
            // the current resources.
            String unitName = getResources().getString(translatedUnitNames[j]);
            String unitFullName = unitNames[j];
            // The code is wrapped for display, so "km" becomes "[ km ]".
            String unitCode = "[ " + unitCodes[j] + " ]";

            units.add(new UnitItem(j, unitFullName, unitName, unitCode));
        }

        // The adapter starts with the full list, and onQueryTextChange later replaces its items
        // through setItems.
        unitsAdapter = new UnitItemAdapter(this, this, units);
        unitsList.setAdapter(unitsAdapter);
    }

}
