/*
 * Shows two unit lists for one category and converts the typed value from the left choice to the
 * right. onCreate reads category_pos and finishes early with a toast when the category has no
 * names or is not enabled. Otherwise it sets fromIndex and toIndex from the from_idx and to_idx
 * extras, defaulting to the indices saved for the category. The lists, input watcher and view
 * toggle get this activity through helper objects; updateResult rebuilds the line from the input
 * and both indices, and onStop saves the indices per category.
 */
package com.torlarex.unitconverter.converter;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.torlarex.unitconverter.R;

import unnamed.AppUtils;
import unnamed.AppUtils3;
import unnamed.CalcConstants;
import unnamed.ChainedCallbackHandler;
import unnamed.ContextHost;
import unnamed.ElectronicsTables;
import unnamed.PreferenceUtils;
import unnamed.SearchTextWatcher;
import unnamed.SegmentAdapter;
import unnamed.UnitChoiceAdapter;
import unnamed.UnitTable;

/**
 * The classic converter's side-by-side view: the units of the category in two lists, the from
 * unit on the left and the to unit on the right, and the typed value converted between the two
 * chosen. It takes the same extras as the classic converter.
 */
public class LegacySideBySideActivity extends ContextHost {
    public int category;
    public String[] unitNames;
    public String[] unitSymbols;
    public int fromIndex = 0;
    public int toIndex = 0;
    public EditText inputField;
    public TextView resultView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legacy_side_by_side);
        CalcConstants.applyInsets(this, findViewById(R.id.legacy_side_root));

        // -1 when the extra is missing.
        category = getIntent().getIntExtra("category_pos", -1);
        unitNames = AppUtils.getUnitAliases(category);
        unitSymbols = AppUtils.getUnitSymbols(category);
        // Returning right after finish keeps the rest of onCreate from running without units. For
        // an empty name list, onStop's length check then skips saving.
        if (unitNames.length == 0 || !AppUtils.isUnitEnabled(category)) {
            Toast.makeText(this, getString(R.string.feature_coming_soon), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        int[] savedIndices = PreferenceUtils.getSavedIndices(this, category);
        // An extra, when present, wins over the saved index. Either way, an index outside
        // 0..length-1 becomes 0; e.g. with 5 names, a saved 7 gives 0.
        fromIndex = validIndex(getIntent().getIntExtra("from_idx", savedIndices[0]));
        toIndex = validIndex(getIntent().getIntExtra("to_idx", savedIndices[1]));
        // The to index then passes through UnitTable.cycleUnit, which gets the metric setting, the
        // category, the from index and the unit count.
        toIndex = UnitTable.cycleUnit(PreferenceUtils.isMetricUnits(), category, fromIndex, toIndex, unitNames.length);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        CalcConstants.setIcon((ImageView) findViewById(R.id.iv_title_icon), getIntent().getIntExtra("icon_res", 0));
        MaterialButtonToggleGroup toggle = findViewById(R.id.seg_converter_view);
        ElectronicsTables.bindViewToggle(toggle, R.id.seg_view_side, new ChainedCallbackHandler(10, this));

        resultView = findViewById(R.id.tv_result);
        inputField = findViewById(R.id.et_input);
        String input = getIntent().getStringExtra("input");
        // A missing or empty input extra shows 1, so a result appears at once.
        inputField.setText(input != null && !input.isEmpty() ? input : "1");
        inputField.addTextChangedListener(new SearchTextWatcher(21, this));

        RecyclerView fromList = findViewById(R.id.rv_from_units);
        fromList.setLayoutManager(new LinearLayoutManager(this));
        fromList.setAdapter(new UnitChoiceAdapter(this, unitNames, unitSymbols, fromIndex, new SegmentAdapter(2, this)));
        fromList.scrollToPosition(fromIndex);
        RecyclerView toList = findViewById(R.id.rv_to_units);
        toList.setLayoutManager(new LinearLayoutManager(this));
        toList.setAdapter(new UnitChoiceAdapter(this, unitNames, unitSymbols, toIndex, new SegmentAdapter(3, this)));
        toList.scrollToPosition(toIndex);
        // Called last, after inputField, resultView and both indices are set, because it reads all
        // of them.
        updateResult();
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (unitNames != null && unitNames.length > 0) {
            // Saved per category, so the next open without index extras starts on these units.
            PreferenceUtils.saveIndices(this, category, fromIndex, toIndex);
        }
    }

    public final int validIndex(int index) {
        return index >= 0 && index < unitNames.length ? index : 0;
    }

    public final void updateResult() {
        String input = inputField.getText().toString();
        double result = AppUtils.convertUnit(category, fromIndex, toIndex, LegacyConverterActivity.parseOrZero(input));
        // The typed text is shown as typed, not the parsed number, followed by the two unit
        // symbols at the current indices.
        resultView.setText(input + " " + unitSymbols[fromIndex] + " = " + AppUtils3.formatDecimal(this, result) + " " + unitSymbols[toIndex]);
    }
}
