/*
 * Shows one element's properties as a list. The number comes from the "atomic_number" extra and
 * the element from Element2.of. section() and property() append rows to properties, and the
 * finished list goes to the RecyclerView through ListAdapter. Rows keep the order they are added
 * in, so the general heading and its six rows come before the position heading and its three.
 */
package com.torlarex.unitconverter.tools.periodic;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.torlarex.unitconverter.R;

import java.util.ArrayList;

import unnamed.ContextHost;
import unnamed.Element2;
import unnamed.ListAdapter;
import unnamed.PropertyItem;
import unnamed.ThemeHelper;

/** The properties of one element (extra "atomic_number"), in sections. */
public class ElementDetailActivity extends ContextHost {

    public Element2 element;
    public ArrayList<PropertyItem> properties;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_element_detail);
        ThemeHelper.applySystemBars(this);
        // A missing extra reads as 0, which the range check rejects; the activity then closes
        // before any view is filled.
        int number = getIntent().getIntExtra("atomic_number", 0);
        if (number < 1 || number > 118) {
            finish();
            return;
        }
        element = Element2.of(this, number);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(element.getName());
        toolbar.setNavigationOnClickListener(v -> finish());

        properties = new ArrayList<>();
        section(R.string.pt_section_general);
        property(R.string.pt_name, element.getName());
        property(R.string.pt_symbol, element.getSymbol());
        property(R.string.pt_atomic_number, String.valueOf(element.atomicNumber));
        property(R.string.pt_atomic_mass, element.getAtomicMass());
        // getCategory() is used directly as an index into the pt_categories string array.
        property(R.string.pt_category, getResources().getStringArray(R.array.pt_categories)[element.getCategory()]);
        property(R.string.pt_state, getString(element.getStateRes()));
        section(R.string.pt_section_position);
        // A group of 0 is shown as a dash instead of a number.
        property(R.string.pt_group, element.group == 0 ? "—" : String.valueOf(element.group));
        property(R.string.pt_period, String.valueOf(element.period));
        property(R.string.pt_block, element.getBlock());

        // The adapter gets the list only after every row has been added, so it never needs a
        // change notification.
        RecyclerView list = findViewById(R.id.rv_element_properties);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ListAdapter(properties));
    }

    private void section(int title) {
        // Heading rows use kind 0 and an empty value; property rows use kind 1 and carry their
        // value.
        properties.add(new PropertyItem(0, getString(title), ""));
    }

    private void property(int label, String value) {
        properties.add(new PropertyItem(1, getString(label), value));
    }
}
