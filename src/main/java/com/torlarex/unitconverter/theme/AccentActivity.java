/*
 * Builds the accent picker screen, with a toolbar whose back arrow closes the activity and a
 * two-column grid filled by SkinSwatchAdapter. The adapter gets the stored "custom_accent" value,
 * which is -1 when none was ever saved, and the application's premium flag. Both values are read
 * once here in onCreate.
 */
package com.torlarex.unitconverter.theme;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.application.UnitConverterApplication;

import unnamed.CalcConstants;
import unnamed.ContextHost;
import unnamed.PreferenceUtils;
import unnamed.SkinSwatchAdapter;

/**
 * The accent picker: no accent (the skin's own) or one of the custom accents, which need premium.
 */
public class AccentActivity extends ContextHost {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_picker);
        CalcConstants.applyInsets(this, findViewById(R.id.picker_root));
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.accent_picker_title);
        toolbar.setNavigationOnClickListener(v -> finish());

        boolean premium = ((UnitConverterApplication) getApplication()).isPremium();
        RecyclerView list = findViewById(R.id.rv_options);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.setAdapter(new SkinSwatchAdapter(this, PreferenceUtils.getPreferences(this).getInt("custom_accent", -1), premium));
    }
}
