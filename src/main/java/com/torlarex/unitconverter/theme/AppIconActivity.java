package com.torlarex.unitconverter.theme;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.application.UnitConverterApplication;

import unnamed.AppIconTarget;
import unnamed.AppIcons;
import unnamed.CalcConstants;
import unnamed.ContextHost;
import unnamed.PreferenceUtils;

/**
 * The app icon picker: the chosen icon becomes the launcher's (one launcher entry per choice).
 */
public class AppIconActivity extends ContextHost {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_picker);
        CalcConstants.applyInsets(this, findViewById(R.id.picker_root));
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_icon_picker_title);
        toolbar.setNavigationOnClickListener(v -> finish());

        RecyclerView list = findViewById(R.id.rv_options);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.setAdapter(new AppIconTarget(this, ((UnitConverterApplication) getApplication()).isPremium()));
    }

    /** Stores the choice (0-8 built-in icons, 9-28 custom colours) and turns on its launcher entry alone. */
    public void setAppIcon(int choice) {
        PreferenceUtils.getPreferences(this).edit().putInt("app_icon", choice).apply();
        PackageManager packageManager = getPackageManager();
        // The new entry is on before the others go off, so the launcher always has one.
        packageManager.setComponentEnabledSetting(AppIcons.launcherAlias(this, choice),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        for (int i = 0; i < AppIcons.CHOICES; i++) {
            if (i != choice) {
                packageManager.setComponentEnabledSetting(AppIcons.launcherAlias(this, i),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            }
        }
        recreate();
    }
}
