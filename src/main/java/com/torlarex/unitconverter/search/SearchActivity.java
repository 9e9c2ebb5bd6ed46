package com.torlarex.unitconverter.search;

import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.torlarex.unitconverter.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import unnamed.AppUtils;
import unnamed.AppUtils3;
import unnamed.CalcConstants;
import unnamed.ContextHost;
import unnamed.PreferenceUtils;
import unnamed.SearchAdapter;
import unnamed.SearchResult;
import unnamed.SearchTextWatcher;
import unnamed.UnitConverter;
import unnamed.UnitTable;

/**
 * The search of the Home drawer and of the search shortcut. The typed text gives: with a number
 * before unit names ("5 km", "5 km mi"), the conversion (kind 2); the units of every category
 * that UnitConverter finds by that name (kind 1); the entries of every Home tab whose name holds
 * the text (kind 0). A tap on a row is ActionClickListener kind 13.
 */
public class SearchActivity extends ContextHost {

    /** The search's one filter, every kind of result (ActionClickListener kind 13 reads it). */
    public static final int DEFAULT_FILTER = 0;

    /** Home tabs in PreferenceUtils.openCategory's numbering, and their names. */
    static final int[] TAB_NAMES = {R.string.nav_units, R.string.nav_pro_units, R.string.nav_tools, R.string.nav_finance, R.string.nav_math};

    public EditText searchInput;
    public SearchAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        CalcConstants.applyInsets(this, findViewById(R.id.search_root));
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        RecyclerView list = findViewById(R.id.rv_search_results);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter(this);
        list.setAdapter(adapter);
        searchInput = findViewById(R.id.et_search);
        searchInput.addTextChangedListener(new SearchTextWatcher(19, this));
    }

    /** Lists the results of the text, each kind by category; blank text lists nothing. */
    public final void search(String text) {
        ArrayList<SearchResult> items = adapter.items;
        items.clear();
        String query = text.trim();
        if (!query.isEmpty()) {
            String[] words = query.split("\\s+");
            String input = words[0].matches("[0-9]*\\.?[0-9]+") ? words[0] : null;
            ArrayList<String> names = new ArrayList<>();
            for (int i = input != null ? 1 : 0; i < words.length; i++) {
                if (!UnitConverter.ignoredWords.contains(words[i])) {
                    names.add(words[i]);
                }
            }
            String[] units = names.toArray(new String[0]);
            String[] categoryNames = getResources().getStringArray(AppUtils.getCategoryNamesRes(0));
            if (input != null && units.length > 0) {
                addConversions(items, categoryNames, input, units);
            }
            HashMap found = UnitConverter.lookupUnits(UnitConverter.join(units, 0, units.length));
            for (Object o : new TreeMap(found).entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                int category = (Integer) entry.getKey();
                int unit = ((int[]) entry.getValue())[0];
                items.add(new SearchResult(1, categoryNames[category], AppUtils.getUnitAliases(category)[unit], 0, category,
                        AppUtils.unitIconIds[category], unit, -1, null));
            }
            String lower = query.toLowerCase(Locale.ROOT);
            for (int tab = 0; tab < TAB_NAMES.length; tab++) {
                String[] entries = getResources().getStringArray(AppUtils.getCategoryNamesRes(tab));
                int[] icons = AppUtils.getUnitIcons(tab);
                for (int i = 0; i < Math.min(entries.length, icons.length); i++) {
                    if (entries[i].toLowerCase(Locale.ROOT).contains(lower)) {
                        items.add(new SearchResult(0, getString(TAB_NAMES[tab]), entries[i], tab, i, icons[i], -1, -1, null));
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * "5 km mi": the unit words split into a from and a to name of one category. "5 km": the
     * from unit and the other unit of its category's pair.
     */
    final void addConversions(ArrayList<SearchResult> items, String[] categoryNames, String input, String[] units) {
        int count = units.length;
        for (int split = 1; split < count; split++) {
            HashMap from = UnitConverter.lookupUnits(UnitConverter.join(units, 0, split));
            HashMap to = UnitConverter.lookupUnits(UnitConverter.join(units, split, count));
            for (Object o : new TreeMap(from).entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                int[] toUnit = (int[]) to.get(entry.getKey());
                if (toUnit != null) {
                    items.add(conversion(categoryNames, input, (Integer) entry.getKey(), ((int[]) entry.getValue())[0], toUnit[0]));
                }
            }
        }
        if (items.isEmpty()) {
            HashMap from = UnitConverter.lookupUnits(UnitConverter.join(units, 0, count));
            for (Object o : new TreeMap(from).entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                int category = (Integer) entry.getKey();
                int unit = ((int[]) entry.getValue())[0];
                int to = UnitTable.cycleUnit(PreferenceUtils.isMetricUnits(), category, unit, unit, AppUtils.getUnitAliases(category).length);
                items.add(conversion(categoryNames, input, category, unit, to));
            }
        }
    }

    final SearchResult conversion(String[] categoryNames, String input, int category, int from, int to) {
        String[] names = AppUtils.getUnitAliases(category);
        double value = AppUtils.convertUnit(category, from, to, Double.parseDouble(input));
        String label = input + " " + names[from] + " = " + AppUtils3.formatDecimal(this, value) + " " + names[to];
        return new SearchResult(2, categoryNames[category], label, 0, category, AppUtils.unitIconIds[category], from, to, input);
    }
}
