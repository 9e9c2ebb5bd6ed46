/*
 * Lists the user's custom unit pairs, opens the add screen, and reopens the calculation screen
 * with fresh values after one returns from an edit. reloadUnits hides the keyboard, creates a new
 * CustomUnitDatabase and starts a CustomUnitsLoader. It runs on creation and whenever the add
 * screen or the calculation screen returns OK. For request 40, unless the result marks a deletion,
 * the stored row for the unit at the returned position is read and CustomUnitCalculationActivity
 * is launched again with that row's values.
 */
package com.torlarex.unitconverter.customunits;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.ContextHost;

import java.util.ArrayList;

import unnamed.CustomUnitsLoader;

import androidx.core.content.ContextCompat;

public class CustomUnitDisplayActivity extends ContextHost implements View.OnClickListener {
    /**
     * Recreated on every reloadUnits call; onActivityResult queries through its dbHelper, so it
     * must be set before that query runs.
     */
    public CustomUnitDatabase unitDatabase;
    /**
     * Holds CustomUnit objects and is indexed directly by the position the calculation screen
     * returns.
     */
    public ArrayList units;
    public RecyclerView unitsList;
    public TextView emptyHint;
    public Toolbar toolbar;
    public FloatingActionButton addButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_custom_units_display);
            // Setting the status bar color needs API 21: Android 6.0 and later get
            // status_bar_color_m, 5.x gets black, and earlier versions keep the theme default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }
            toolbar = findViewById(R.id.toolbar);
            unitsList = findViewById(R.id.rec_home_custom_units);
            addButton = findViewById(R.id.fab_home_custom);
            emptyHint = findViewById(R.id.tv_custom_unit_empty_hint);

            // Action bar failures are dropped without logging so the list still shows.
            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
            }
            reloadUnits();
            addButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            InputMethodManager inputManager = (InputMethodManager)
                    this.getSystemService(Context.INPUT_METHOD_SERVICE);

            View v = this.getCurrentFocus();
            if (v != null)
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        switch (requestCode) {
            // Code 13 is the answer from the add screen opened by the button; a new unit only
            // needs the list reloaded.
            case 13:
                if (responseCode == Activity.RESULT_OK) {
                    reloadUnits();
                }
                break;
            // Code 40 comes back from the calculation screen, which reports OK only after its edit
            // screen did. A deletion only reloads; otherwise the edited unit is read again and its
            // screen reopened under the same code, so later edits return here too.
            case 40:
                if (responseCode == Activity.RESULT_OK) {
                    if (intent.getBooleanExtra("is_delete", false)) {
                        reloadUnits();
                    } else {
                        reloadUnits();
                        // The position defaults to 0 when absent and indexes units directly, so it
                        // has to be within the list's range.
                        int position = intent.getIntExtra("current_selected_position", 0);
                        int unitId = ((CustomUnit) units.get(position)).id;
                        CustomUnit unit = new CustomUnit();
                        // Load the latest stored values of the selected unit
                        Cursor cursor = this.unitDatabase.dbHelper.getReadableDatabase()
                                .query("CUSTOM_UNIT_DETAILS", CustomUnitDatabase.columns, "CUSTOM_UNIT_ID = " + unitId,
                                        null, null, null, "CUSTOM_UNIT_LAST_CHANGE DESC");
                        // Rows come newest change first, but each pass replaces unit, so when one
                        // id has several rows the last one visited, the oldest, is used. With no
                        // rows, the empty CustomUnit created above is passed on.
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            unit = new CustomUnit();
                            unit.id = cursor.getInt(cursor.getColumnIndex("CUSTOM_UNIT_ID"));
                            unit.fromUnitName = cursor.getString(cursor.getColumnIndex("CUSTOM_FROM_UNIT_NAME"));
                            unit.toUnitName = cursor.getString(cursor.getColumnIndex("CUSTOM_TO_UNIT_NAME"));
                            unit.fromUnitSymbol = cursor.getString(cursor.getColumnIndex("CUSTOM_FROM_UNIT_SYMBOL"));
                            unit.toUnitSymbol = cursor.getString(cursor.getColumnIndex("CUSTOM_TO_UNIT_SYMBOL"));
                            unit.value = cursor.getDouble(cursor.getColumnIndex("CUSTOM_UNIT_VALUE"));
                            unit.notes = cursor.getString(cursor.getColumnIndex("CUSTOM_UNIT_NOTES"));
                            cursor.getLong(cursor.getColumnIndex("CUSTOM_UNIT_LAST_CHANGE"));
                            cursor.moveToNext();
                        }
                        cursor.close();
                        // Uses the same extra keys that CustomUnitCalculationActivity.loadExtras
                        // reads, plus a color resource id and the position that screen will hand
                        // back.
                        Bundle unitDetails = new Bundle();
                        unitDetails.putInt("unit_primary_color", R.color.deep_orange);
                        unitDetails.putString("custom_from_unit_name", unit.fromUnitName);
                        unitDetails.putString("custom_from_unit_symbol", unit.fromUnitSymbol);
                        unitDetails.putString("custom_to_unit_name", unit.toUnitName);
                        unitDetails.putString("custom_to_unit_symbol", unit.toUnitSymbol);
                        unitDetails.putString("toolbar_title", getResources().getString(R.string.custom_unit_text));
                        unitDetails.putString("custom_to_unit_notes", unit.notes);
                        unitDetails.putDouble("custom_unit_value", unit.value);
                        unitDetails.putInt("custom_unit_id", unit.id);
                        unitDetails.putInt("current_selected_position", position);

                        Intent displayIntent = new Intent();
                        displayIntent.setClass(CustomUnitDisplayActivity.this, CustomUnitCalculationActivity.class);
                        displayIntent.putExtras(unitDetails);
                        this.startActivityForResult(displayIntent, 40);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The add button opens CustomUnitAddActivity under request code 13.
        if (v.getId() == R.id.fab_home_custom) {
            try {
                Intent intent = new Intent();
                intent.setClass(CustomUnitDisplayActivity.this, CustomUnitAddActivity.class);
                this.startActivityForResult(intent, 13);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the soft keyboard when a view has focus, then replaces unitDatabase and starts a new
     * CustomUnitsLoader for this activity with execute().
     */
    public final void reloadUnits() {
        InputMethodManager mgr = (InputMethodManager)
                this.getSystemService(Context.INPUT_METHOD_SERVICE);

        View v = this.getCurrentFocus();
        if (v != null)
            mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
        this.unitDatabase = new CustomUnitDatabase(this);
        new CustomUnitsLoader(this).execute();
    }
}
