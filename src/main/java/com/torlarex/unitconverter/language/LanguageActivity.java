/*
 * Lets the user pick the app language from a searchable list. filterLanguages rebuilds
 * filteredIndices, the shared list of positions into the CompatHelper name arrays, and then
 * refreshes the ListAdapter built with code 3. applyLocale sets the app-wide locale and refreshes
 * the same adapter. onResume asks the application to refresh purchases, then hands the premium
 * state and the banner container to AdsUtil.loadBanner.
 */
package com.torlarex.unitconverter.language;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.application.UnitConverterApplication;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.AdsUtil;
import unnamed.ClickListener;
import unnamed.CalcConstants;
import unnamed.CompatHelper;
import unnamed.ContextHost;
import unnamed.ListAdapter;
import unnamed.PreferenceUtils;
import unnamed.SearchTextWatcher;

public class LanguageActivity extends ContextHost {

    public static final int defaultLanguageIndex;
    public ListAdapter adapter;
    public TextView emptyView;
    /**
     * Holds Integer positions: -1 first, but only for an empty query, then positions 0 to 41 into
     * the 42-entry language name arrays.
     */
    public final ArrayList filteredIndices = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        CalcConstants.applyInsets(this, findViewById(R.id.language_root));

        ((MaterialToolbar) findViewById(R.id.toolbar))
                .setNavigationOnClickListener(new ClickListener(14, this));

        this.emptyView = (TextView) findViewById(R.id.tv_no_results);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_languages);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new ListAdapter(this, 3);
        recyclerView.setAdapter(this.adapter);

        // Runs only after the adapter and empty view are assigned, so the full list is refreshed
        // and the no-results text starts hidden.
        filterLanguages("");

        ((EditText) findViewById(R.id.et_language_search))
                .addTextChangedListener(new SearchTextWatcher(11, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        UnitConverterApplication app = (UnitConverterApplication) getApplication();
        app.refreshPurchases();
        boolean premium;
        // The stored flag is read only when the application reports no premium, so a live true
        // always wins over the cached value.
        if (!app.isPremium()) {
            SharedPreferences preferences = PreferenceUtils.getPreferences(this);
            // until the store answers, the premium state of the last run decides
            premium = preferences.getBoolean("cached_premium", false);
        } else {
            premium = true;
        }
        AdsUtil.loadBanner(
                this,
                (ViewGroup) findViewById(R.id.ll_banner_ad),
                premium);
    }

    /**
     * A null code clears the app's own language, so the system's applies again.
     */
    public static void applyLocale(LanguageActivity activity, String langCode) {
        AppCompatDelegate.setApplicationLocales(langCode == null
                ? LocaleListCompat.getEmptyLocaleList() : LocaleListCompat.forLanguageTags(langCode));
        activity.adapter.refresh();
    }

    public final void filterLanguages(String str) {
        this.filteredIndices.clear();
        // Both the query and every name are lower-cased with the default locale, so a query of "
        // Fr " matches any name containing "fr" in either array.
        String lowerCase = str.trim().toLowerCase(Locale.getDefault());
        if (lowerCase.isEmpty()) {
            // An empty query yields 43 entries, -1 followed by 0 to 41.
            this.filteredIndices.add(-1);
            for (int i2 = 0; i2 < 42; i2++) {
                this.filteredIndices.add(i2);
            }
        } else {
            for (int i3 = 0; i3 < 42; i3++) {
                if (CompatHelper.LANGUAGE_NATIVE_NAMES[i3].toLowerCase(Locale.getDefault()).contains(lowerCase)
                        || CompatHelper.LANGUAGE_NAMES[i3].toLowerCase(Locale.getDefault()).contains(lowerCase)) {
                    this.filteredIndices.add(i3);
                }
            }
        }
        if (this.adapter != null) {
            this.adapter.refresh();
        }
        if (this.emptyView != null) {
            // 0 is View.VISIBLE and 8 is View.GONE. The no-results text can only show for a
            // non-empty query that matched no name.
            this.emptyView.setVisibility(this.filteredIndices.isEmpty() ? 0 : 8);
        }
    }

    static {
        defaultLanguageIndex = 0;
    }
}
