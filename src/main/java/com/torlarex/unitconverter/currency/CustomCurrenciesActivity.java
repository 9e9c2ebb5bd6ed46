/*
 * Lists the stored custom currencies in a RecyclerView, shows an empty-state view when there are
 * none, and opens the create screen from the add button. onCreate builds the views and the adapter
 * once. onResume reloads the list from CurrencyStore each time the screen comes forward, so
 * entries saved in the create screen appear on return. When access is blocked, onCreate returns
 * before setting the layout.
 */
package com.torlarex.unitconverter.currency;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;

import unnamed.CalcConstants;
import unnamed.ContextHost;
import unnamed.CurrencyStore;
import unnamed.ItemListAdapter;
import unnamed.RateEntry;

/**
 * Manage custom currencies.
 *
 * <p>Lists the user-defined currencies; the add button opens {@link
 * CreateCustomCurrencyActivity}. The list is reloaded on every resume.
 */
public class CustomCurrenciesActivity extends ContextHost {

    public static final int INITIAL_VALUE = 0;
    public View emptyView;
    public ItemListAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isAccessBlocked()) {
            handleBlockedAccess();
            return;
        }
        setContentView(R.layout.activity_custom_currencies);
        CalcConstants.applyInsets(/* context= */ this, /* view= */ findViewById(R.id.custom_currencies_root));

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        emptyView = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_custom_currencies);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemListAdapter(this);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.fab_add).setOnClickListener(v -> startActivity(
            new Intent(/* packageContext= */ this, /* cls= */ CreateCustomCurrencyActivity.class)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The reload runs on every resume, including right after onCreate, so the first fill of
        // the list happens here.
        reloadCurrencies();
    }

    @Override
    public final boolean requiresUnlock() {
        return true;
    }

    public final void reloadCurrencies() {
        ArrayList<RateEntry> list = CurrencyStore.loadCustomCurrencies(/* context= */ this);
        // Refills the adapter's own list in place rather than handing it a new one. The cast
        // assumes items is an ArrayList.
        ArrayList<RateEntry> target = (ArrayList<RateEntry>) adapter.items;
        target.clear();
        target.addAll(list);
        // The whole list may have changed, so a full refresh is signalled rather than per-item
        // updates.
        adapter.notifyDataSetChanged();
        // The empty view is visible only when no custom currency is stored.
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
