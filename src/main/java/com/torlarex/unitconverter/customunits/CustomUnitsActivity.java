/*
 * Lists the stored custom units in a RecyclerView backed by one ItemListAdapter. Its item list is
 * refilled from preferences on every onResume, so units added or edited on other screens appear on
 * return. An empty-state view replaces the list when there are no units. In legacy mode, onCreate
 * hands off to openLegacyScreen and does not build this layout.
 */
package com.torlarex.unitconverter.customunits;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;

import unnamed.ItemListAdapter;
import unnamed.CalcConstants;
import unnamed.ContextHost;
import unnamed.CustomUnit;
import unnamed.PreferenceUtils;
import unnamed.CustomUnitsListener;

public class CustomUnitsActivity extends ContextHost {

    public static final int DEFAULT_ID = 0;

    public ItemListAdapter adapter;

    // Shown when there are no custom units
    public View emptyView;

    @Override
    public final boolean showsToolbar() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLegacyMode()) {
            // Returning here skips the layout, adapter and button setup below.
            openLegacyScreen();
            return;
        }
        setContentView(R.layout.activity_custom_units);
        CalcConstants.applyInsets(this, findViewById(R.id.custom_units_root));
        ((MaterialToolbar) findViewById(R.id.toolbar))
                .setNavigationOnClickListener(new CustomUnitsListener(this, 0));

        emptyView = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_custom_units);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemListAdapter(this);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.fab_add).setOnClickListener(
                new CustomUnitsListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadUnits();
    }

    /**
     * Refills the adapter's own list in place with clear and addAll, then notifies a full data
     * change. The cast relies on adapter.items holding an ArrayList of CustomUnit.
     */
    public final void loadUnits() {
        ArrayList<CustomUnit> units = PreferenceUtils.getAllCustomUnits(this);
        ArrayList<CustomUnit> items = (ArrayList<CustomUnit>) adapter.items;
        items.clear();
        items.addAll(units);
        adapter.notifyDataSetChanged();

        // The empty view's visibility follows the freshly loaded list: visible at zero units and
        // gone otherwise.
        emptyView.setVisibility(units.isEmpty() ? View.VISIBLE : View.GONE);
    }

}
