/*
 * Builds the font picker screen, with a toolbar whose back arrow finishes the activity and a
 * single-column vertical list filled by FontTarget, which receives the activity and the
 * application's premium flag.
 */
package com.torlarex.unitconverter.theme;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.application.UnitConverterApplication;

import unnamed.CalcConstants;
import unnamed.ContextHost;
import unnamed.FontTarget;

/**
 * The font picker.
 */
public class FontActivity extends ContextHost {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_picker);
        CalcConstants.applyInsets(this, findViewById(R.id.picker_root));
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.font_picker_title);
        toolbar.setNavigationOnClickListener(v -> finish());

        RecyclerView list = findViewById(R.id.rv_options);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The premium flag is read once at creation and handed to the adapter as a plain boolean.
        list.setAdapter(new FontTarget(this, ((UnitConverterApplication) getApplication()).isPremium()));
    }
}
