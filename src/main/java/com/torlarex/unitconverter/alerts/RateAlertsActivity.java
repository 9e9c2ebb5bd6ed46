/*
 * Lists the stored rate alerts through an ItemListAdapter and opens CreateAlertActivity to add
 * one. The list is filled in onResume, not onCreate, so an alert saved on the create screen shows
 * when this screen comes back. refreshList reloads from RateAlertStore, replaces the adapter's
 * items in place and toggles the empty message.
 */
package com.torlarex.unitconverter.alerts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.torlarex.unitconverter.R;

import java.util.ArrayList;

import unnamed.CalcConstants;
import unnamed.ContextHost;
import unnamed.ItemListAdapter;
import unnamed.RateAlert;
import unnamed.RateAlertStore;

/**
 * The rate alerts: each with its on/off switch and a delete button; the add button opens
 * CreateAlertActivity for the pair this screen was opened with (from_code, to_code).
 */
public class RateAlertsActivity extends ContextHost {

    public static final int initMarker = 0;

    public ItemListAdapter adapter;
    public View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_alerts);
        CalcConstants.applyInsets(this, findViewById(R.id.rate_alerts_root));

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        emptyView = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_alerts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemListAdapter(this);
        recyclerView.setAdapter(adapter);

        // The pair extras are passed on exactly as they arrived, null included;
        // CreateAlertActivity then falls back to its default pair.
        findViewById(R.id.fab_add).setOnClickListener(v -> startActivity(new Intent(this, CreateAlertActivity.class)
                .putExtra("from_code", getIntent().getStringExtra("from_code"))
                .putExtra("to_code", getIntent().getStringExtra("to_code"))));
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    public final void refreshList() {
        ArrayList<RateAlert> alerts = RateAlertStore.load(this);
        // The adapter's own list is cleared and refilled, not replaced, so the adapter keeps the
        // same list object. The cast needs items to be an ArrayList at run time.
        ArrayList<RateAlert> items = (ArrayList<RateAlert>) adapter.items;
        items.clear();
        items.addAll(alerts);
        adapter.notifyDataSetChanged();
        // The empty view shows only when the store returns no alerts.
        emptyView.setVisibility(alerts.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
