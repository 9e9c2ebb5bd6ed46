/*
 * Lists the pro tools of the category named by the launching intent, building one ProTool item for
 * each CalculatorBase the registry returns, in the same order. The items are shown in a vertical
 * RecyclerView, and the toolbar takes its title from the intent.
 */
package com.torlarex.unitconverter.protools;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.torlarex.unitconverter.R;

import unnamed.CalcConstants;
import unnamed.CalculatorBase;
import unnamed.ClickListener;
import unnamed.ContextHost;
import unnamed.ItemListAdapter;
import unnamed.ProTool;
import unnamed.ProToolRegistry;

/**
 * The pro tools of one category (extras category_pos and title); a tapped tool opens
 * ProToolActivity.
 */
public class ProCategoryActivity extends ContextHost {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_category);
        CalcConstants.applyInsets(this, findViewById(R.id.pro_category_root));
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.setNavigationOnClickListener(new ClickListener(27, this));

        // Without a category_pos extra, category 0 is shown.
        CalculatorBase[] tools = ProToolRegistry.category(getIntent().getIntExtra("category_pos", 0));
        ProTool[] items = new ProTool[tools.length];
        // Each calculator is wrapped one to one, so item i is tool i.
        for (int i = 0; i < tools.length; i++) {
            items[i] = new ProTool(tools[i]);
        }
        RecyclerView list = findViewById(R.id.rv_pro_tools);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ItemListAdapter(this, items));
    }
}
