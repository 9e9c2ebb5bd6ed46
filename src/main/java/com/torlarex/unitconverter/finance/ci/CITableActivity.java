/*
 * Shows a list handed over in the launching intent as a vertically scrolling table. onCreate reads
 * the serializable extra stored under the key "Map" into mp, sets up the toolbar, then creates a
 * CITableAdapter from this activity and attaches it with a vertical linear layout manager. mp is
 * assigned before the adapter is created. Any failure during setup finishes the activity.
 */
package com.torlarex.unitconverter.finance.ci;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;

import unnamed.ContextHost;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.CITableAdapter;

import androidx.core.content.ContextCompat;

public class CITableActivity extends ContextHost {

    public RecyclerView recyclerView;
    /**
     * Replaced in onCreate by the list from the intent; a missing "Map" extra makes it null.
     */
    public List mp = new ArrayList();
    public Toolbar toolbar;
    /**
     * Two-decimal pattern: 1234.5 formats as 1234.50 and 2.005 rounds to two places.
     */
    public final DecimalFormat mFormat = new DecimalFormat("0.00");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form_finance_ci_interest_table);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            recyclerView = findViewById(R.id.rec_interest_table);
            toolbar = findViewById(R.id.toolbar);
            // A launch with no extras leaves bundle null, which throws on the next line and
            // reaches the catch that finishes the activity.
            Bundle bundle = this.getIntent().getExtras();
            mp = (List) bundle.getSerializable("Map");

            try {
                setSupportActionBar(toolbar);
                setTitle("");
                getSupportActionBar().show();
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
                toolbar.setTitleTextColor(Color.WHITE);
            } catch (Exception e) {
            }

            CITableAdapter adapter = new CITableAdapter(CITableActivity.this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the table and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
