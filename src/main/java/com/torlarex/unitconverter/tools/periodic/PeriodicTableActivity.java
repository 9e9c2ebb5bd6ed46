package com.torlarex.unitconverter.tools.periodic;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.torlarex.unitconverter.R;

import java.util.Locale;

import unnamed.ContextHost;
import unnamed.Element2;
import unnamed.ListAdapter;
import unnamed.PeriodicTableData;
import unnamed.ThemeHelper;

/**
 * The periodic table: a grid of the 118 elements coloured by category. A category picked in the
 * drop-down, or a name, symbol or number typed in the search field, dims the other elements. A
 * tap on an element opens its details.
 */
public class PeriodicTableActivity extends ContextHost implements TextWatcher, AdapterView.OnItemClickListener {

    public static final int initMarker = 0;
    public static final int ROW_SERIES = PeriodicTableData.ROW_SERIES;

    /** The category shown in full, -1 for all. */
    public int selectedSeries = -1;
    /** The search text, trimmed and lower case. */
    public String query = "";

    public RecyclerView grid;
    public ListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_periodic_table);
        ThemeHelper.applySystemBars(this);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        grid = findViewById(R.id.rv_periodic_table);
        grid.setLayoutManager(new GridLayoutManager(this, PeriodicTableData.COLUMNS));
        adapter = new ListAdapter(this, 5);
        grid.setAdapter(adapter);

        ((EditText) findViewById(R.id.et_pt_search)).addTextChangedListener(this);
        MaterialAutoCompleteTextView categories = findViewById(R.id.act_pt_category);
        String[] names = getResources().getStringArray(R.array.pt_categories);
        String[] items = new String[names.length + 1];
        items[0] = getString(R.string.pt_all_categories);
        System.arraycopy(names, 0, items, 1, names.length);
        categories.setSimpleItems(items);
        categories.setText(items[0], false);
        categories.setOnItemClickListener(this);
    }

    /** Whether the element is in the picked category and fits the search text. */
    public boolean matchesFilter(Element2 element) {
        if (selectedSeries != -1 && element.getCategory() != selectedSeries) {
            return false;
        }
        return query.isEmpty()
                || element.getName().toLowerCase(Locale.ROOT).contains(query)
                || element.getSymbol().toLowerCase(Locale.ROOT).equals(query)
                || String.valueOf(element.atomicNumber).equals(query);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is "all categories".
        selectedSeries = position - 1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable text) {
        query = text.toString().trim().toLowerCase(Locale.ROOT);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
