/*
 * Builds the what's new screen. The version line formats "3.0.042" into the drawer_version string.
 * The section list pairs the titles and bodies string arrays by index, inflating one
 * item_info_section row per pair into ll_wn_sections, the same way the FAQ screen does.
 */
package com.torlarex.unitconverter.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.google.android.material.appbar.MaterialToolbar;

import unnamed.CalcConstants;
import unnamed.ClickListener;
import unnamed.ContextHost;

public class WhatsNewActivity extends ContextHost {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_new);
        CalcConstants.applyInsets(this, findViewById(R.id.whats_new_root));

        ((MaterialToolbar) findViewById(R.id.toolbar))
                .setNavigationOnClickListener(new ClickListener(27, this));

        ((TextView) findViewById(R.id.tv_wn_version)).setText(
                getString(R.string.drawer_version, "3.0.042"));

        LinearLayout container = findViewById(R.id.ll_wn_sections);
        String[] titles = getResources().getStringArray(R.array.whats_new_titles);
        String[] bodies = getResources().getStringArray(R.array.whats_new_bodies);
        LayoutInflater inflater = getLayoutInflater();
        // Only indexes present in both arrays are shown. If titles has 3 entries and bodies has 2,
        // the loop runs for i = 0 and 1 and the third title is dropped.
        int n = Math.min(titles.length, bodies.length);

        for (int i = 0; i < n; i++) {
            View item = inflater.inflate(R.layout.item_info_section, container, false);
            ((TextView) item.findViewById(R.id.tv_info_title)).setText(titles[i]);
            ((TextView) item.findViewById(R.id.tv_info_body)).setText(bodies[i]);
            container.addView(item);
        }
    }
}
