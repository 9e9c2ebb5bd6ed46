/*
 * Builds the skin picker screen, with a toolbar that closes the activity and a two-column grid
 * filled by SkinSwatchAdapter2. The adapter receives the stored "skin" index, which is 0 when none
 * was saved, and two flags derived from the application's PurchaseManager.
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
import unnamed.PurchaseManager;
import unnamed.SkinSwatchAdapter2;

/**
 * The skin picker: the 22 skins; the first kind is free, the second unlocks with any purchase and
 * the third with a subscription.
 */
public class ThemeActivity extends ContextHost {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_picker);
        CalcConstants.applyInsets(this, findViewById(R.id.picker_root));
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.theme_picker_title);
        toolbar.setNavigationOnClickListener(v -> finish());

        PurchaseManager pm = ((UnitConverterApplication) getApplication()).purchaseManager;
        // A null PurchaseManager makes both flags false, so the picker still opens before the
        // manager exists.
        boolean premium = pm != null && pm.isConnectionActive();
        // Subscribed is true only for connection states 4 and 5. Premium comes separately from
        // isConnectionActive, so neither flag is derived from the other here.
        boolean subscribed = pm != null && (pm.connectionState == 4 || pm.connectionState == 5);
        RecyclerView list = findViewById(R.id.rv_options);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.setAdapter(new SkinSwatchAdapter2(this, PreferenceUtils.getPreferences(this).getInt("skin", 0), premium, subscribed));
    }
}
