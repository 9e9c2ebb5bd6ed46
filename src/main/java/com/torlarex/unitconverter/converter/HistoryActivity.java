/*
 * Shows the stored conversion history as a list that can be narrowed by a search query. onCreate
 * wires the toolbar and list, shows either the search field or a locked placeholder depending on
 * the application's premium flag, and then loads the data. loadHistory reads the full list into
 * entries, builds a fresh adapter over a copy, and reapplies the current query through
 * filterHistory. filterHistory replaces only the adapter's items and toggles the empty-state
 * label. entries keeps every stored entry, while the adapter holds the filtered view.
 */
package com.torlarex.unitconverter.converter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.application.UnitConverterApplication;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import unnamed.CalcConstants;
import unnamed.ContextHost;
import unnamed.EditorActionListener;
import unnamed.HistoryCallback;
import unnamed.HistoryEntry;
import unnamed.HistoryStore;
import unnamed.ItemListAdapter;
import unnamed.NavClickListener;
import unnamed.SearchTextWatcher;

public class HistoryActivity extends ContextHost {

    public static final int initMarker = 0;

    /**
     * Created in the constructor, so the launcher exists before onCreate runs.
     */
    public final ActivityResultLauncher<Intent> resultLauncher;

    public HistoryActivity() {
        this.resultLauncher = registerForResult(new HistoryCallback(this), new ActivityResultContracts.StartActivityForResult());
    }

    public RecyclerView recyclerView;
    public TextView tvEmpty;
    public ItemListAdapter adapter;
    /**
     * Unfiltered list of HistoryEntry objects from the last load; filterHistory reads it but never
     * changes it.
     */
    public ArrayList entries = new ArrayList();
    public int idSearchLockedView = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        View history_root = findViewById(R.id.history_root);
        CalcConstants.applyInsets(this, history_root);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new NavClickListener(this, 1));
        toolbar.setOnMenuItemClickListener(new HistoryCallback(this));

        recyclerView = findViewById(R.id.rv_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tvEmpty = findViewById(R.id.tv_empty);

        UnitConverterApplication app = (UnitConverterApplication) getApplication();
        boolean isPremium = app.isPremium();

        EditText etSearch = findViewById(R.id.et_search);
        View llSearchLocked = findViewById(R.id.ll_search_locked);
        // Search is attached only for premium users; others get a clickable locked row instead,
        // and loadHistory then treats the query as empty.
        if (isPremium) {
            etSearch.setVisibility(View.VISIBLE);
            llSearchLocked.setVisibility(View.GONE);
            etSearch.addTextChangedListener(new SearchTextWatcher(10, this));
            etSearch.setOnEditorActionListener(new EditorActionListener(this, 0));
        } else {
            etSearch.setVisibility(View.GONE);
            llSearchLocked.setVisibility(View.VISIBLE);
            llSearchLocked.setOnClickListener(new NavClickListener(this, 0));
        }

        loadHistory();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On first start this runs right after onCreate's own load, so the store is read twice;
        // later resumes pick up entries written while the screen was hidden.
        loadHistory();
    }

    public final void filterHistory(String query) {
        // Null becomes empty; otherwise the query is trimmed and lowercased, so " KM " becomes
        // "km".
        String normalizedQuery = query == null ? "" : query.trim().toLowerCase(Locale.getDefault());
        ArrayList filtered;
        // An empty query keeps every entry, copied so the adapter never shares the entries list
        // itself.
        if (normalizedQuery.isEmpty()) {
            filtered = new ArrayList(entries);
        } else {
            filtered = new ArrayList();
            Iterator iterator = entries.iterator();

            while (iterator.hasNext()) {
                HistoryEntry entry = (HistoryEntry) iterator.next();
                // An entry matches if any of the five text fields contains the query; null fields
                // never match.
                if (containsIgnoreCase(entry.title, normalizedQuery) ||
                        containsIgnoreCase(entry.input, normalizedQuery) ||
                        containsIgnoreCase(entry.result, normalizedQuery) ||
                        containsIgnoreCase(entry.fromUnit, normalizedQuery) ||
                        containsIgnoreCase(entry.toUnit, normalizedQuery)) {
                    filtered.add(entry);
                }
            }
        }

        // Requires loadHistory to have created the adapter first.
        adapter.items = filtered;
        adapter.refresh();
        if (filtered.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
            // Tells an empty history apart from a query that matched nothing.
            tvEmpty.setText(normalizedQuery.isEmpty() ? R.string.history_empty : R.string.history_no_matches);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }

    }

    public final void loadHistory() {
        entries = HistoryStore.loadHistory(this);
        adapter = new ItemListAdapter(
                new ArrayList<>(this.entries),
                new HistoryCallback(this));
        recyclerView.setAdapter(adapter);
        EditText etSearch = findViewById(R.id.et_search);
        // A hidden search field counts as empty, so leftover text is ignored for non-premium
        // users.
        String query = etSearch.getVisibility() == View.VISIBLE ? etSearch.getText().toString() : "";
        filterHistory(query);
    }

    public static boolean containsIgnoreCase(String value, String query) {
        // Only the value is lowercased here, with the same default locale, so the query must
        // already be lowercased, as filterHistory does.
        return value != null && value.toLowerCase(Locale.getDefault()).contains(query);
    }

}
