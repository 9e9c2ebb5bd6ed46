/*
 * Converts one typed value from a chosen base unit into every unit of a category and lists the
 * results. onCreate reads the category from the intent and finishes with a toast when the category
 * has no units or is not enabled. Otherwise it picks the base unit, wires the toolbar, view toggle
 * and copy and share buttons, and fills the list. Unit selections end in refreshBatch, which
 * pushes the base index and parsed value into the adapter. onStop saves the base index per
 * category, and onResume shows the banner according to the premium state.
 */
package com.torlarex.unitconverter.converter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.application.UnitConverterApplication;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButtonToggleGroup;

import unnamed.AdsUtil;
import unnamed.AppUtils;
import unnamed.AppUtils3;
import unnamed.BatchActionListener;
import unnamed.BatchResultAdapter;
import unnamed.CalcConstants;
import unnamed.ChainedCallbackHandler;
import unnamed.ContextHost;
import unnamed.ElectronicsTables;
import unnamed.PreferenceUtils;
import unnamed.ResultClickHandler;
import unnamed.SearchTextWatcher;
import unnamed.ToggleListener2;

public class LegacyBatchActivity extends ContextHost implements ToggleListener2 {
    public int category;
    public String[] unitNames;
    public String[] unitSymbols;
    /**
     * Index into unitNames and unitSymbols for the unit that all results are converted from;
     * onCreate keeps it within bounds.
     */
    public int baseIndex = INITIAL_INDEX;
    public TextView baseUnitView;
    public EditText inputField;
    public BatchResultAdapter batchAdapter;
    public static final int INITIAL_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legacy_batch);

        View legacy_batch_root = findViewById(R.id.legacy_batch_root);
        CalcConstants.applyInsets(this, legacy_batch_root);

        // The value is -1 when the extra is absent.
        this.category = this.getIntent().getIntExtra("category_pos", -1);
        this.unitNames = AppUtils.getUnitAliases(this.category);
        this.unitSymbols = AppUtils.getUnitSymbols(this.category);
        if (this.unitNames.length != 0 && AppUtils.isUnitEnabled(this.category)) {
            int[] savedIndices = PreferenceUtils.getSavedIndices(this, this.category);
            this.baseIndex = savedIndices[0];
            // A saved index outside the table falls back to the first unit, so 7 with 5 units
            // becomes 0.
            if (this.baseIndex < 0 || this.baseIndex >= this.unitNames.length) {
                this.baseIndex = INITIAL_INDEX;
            }

            int fromIdx = this.getIntent().getIntExtra("from_idx", -1);
            // A valid from_idx extra wins over the saved index; the -1 default means no override.
            if (fromIdx >= 0 && fromIdx < this.unitNames.length) {
                this.baseIndex = fromIdx;
            }

            MaterialToolbar toolbar = this.findViewById(R.id.toolbar);
            ((TextView) this.findViewById(R.id.tv_title)).setText(this.getIntent().getStringExtra("title"));
            int iconRes = this.getIntent().getIntExtra("icon_res", 0);
            ImageView imageview = this.findViewById(R.id.iv_title_icon);
            CalcConstants.setIcon(imageview, iconRes);
            toolbar.setNavigationOnClickListener(new BatchActionListener(this, 3));
            this.inputField = this.findViewById(R.id.et_base);
            this.baseUnitView = this.findViewById(R.id.tv_base_unit);

            MaterialButtonToggleGroup toggle = this.findViewById(R.id.seg_converter_view);
            this.findViewById(R.id.selector_base).setOnClickListener(new BatchActionListener(this, 2));
            ElectronicsTables.bindViewToggle(toggle, R.id.seg_view_batch, new ChainedCallbackHandler(9, this));
            this.findViewById(R.id.btn_copy_all).setOnClickListener(new BatchActionListener(this, 0));
            this.findViewById(R.id.btn_share_all).setOnClickListener(new BatchActionListener(this, 1));

            RecyclerView recyclerView = this.findViewById(R.id.rv_batch);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The field has not been filled from the intent yet, so this starting value is
            // provisional; refreshBatch below supplies the real one.
            this.batchAdapter = new BatchResultAdapter(this, this.category, this.unitNames, this.unitSymbols, this.baseIndex, this.parseInput(), new ResultClickHandler(8, this));
            recyclerView.setAdapter(this.batchAdapter);

            String initialInput = this.getIntent().getStringExtra("input");
            // Defaults to "1" when the input extra is missing or empty.
            this.inputField.setText(initialInput != null && !initialInput.isEmpty() ? initialInput : "1");
            this.inputField.setSelection(this.inputField.getText().length());
            // The watcher is attached after the initial setText, so that text change is not
            // delivered to it; the explicit refreshBatch below covers the first display.
            this.inputField.addTextChangedListener(new SearchTextWatcher(12, this));
            this.refreshBatch();
        } else {
            Toast.makeText(this, this.getString(R.string.feature_coming_soon), 0).show();
            this.finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        UnitConverterApplication isPremium = (UnitConverterApplication) this.getApplication();
        isPremium.refreshPurchases();
        boolean premium;
        // Until the store answers, the cached premium flag decides.
        if (!isPremium.isPremium()) {
            SharedPreferences preferences = PreferenceUtils.getPreferences(this);
            premium = preferences.getBoolean("cached_premium", false);
        } else {
            premium = true;
        }
        ViewGroup banner = this.findViewById(R.id.ll_banner_ad);
        AdsUtil.loadBanner(this, banner, premium);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Skipped when the category had no units, as on the finish path of onCreate.
        if (this.unitNames != null && this.unitNames.length > 0) {
            PreferenceUtils.saveBaseIndex(this, this.category, this.baseIndex);
        }

    }

    /**
     * Shows the base unit as "name - symbol". Once the adapter exists, it also gives the adapter
     * the current base index and parsed value before redrawing.
     */
    public final void refreshBatch() {
        this.baseUnitView.setText(this.unitNames[this.baseIndex] + " - " + this.unitSymbols[this.baseIndex]);
        if (this.batchAdapter != null) {
            this.batchAdapter.baseIndex = this.baseIndex;
            this.batchAdapter.baseValue = this.parseInput();
            this.batchAdapter.refresh();
        }

    }

    /**
     * Builds one line per unit of the category, the base unit included, in the form "2.5 km =
     * <converted> m". The left side repeats the field's raw text, while the conversion uses
     * parseInput's value.
     */
    public final String buildShareText() {
        double input = this.parseInput();
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < this.unitNames.length; ++i) {
            double result = AppUtils.convertUnit(this.category, this.baseIndex, i, input);
            sb.append(this.inputField.getText()).append(" ").append(this.unitSymbols[this.baseIndex]).append(" = ").append(AppUtils3.formatDecimal(this, result)).append(" ").append(this.unitSymbols[i]).append("\n");
        }

        return sb.toString();
    }

    /**
     * Partial entries such as "", "-" or ".", and any text Double.parseDouble rejects, all yield
     * 0.0, so the list shows zeros while a number is being typed.
     */
    public final double parseInput() {
        String t = this.inputField.getText().toString();

        try {
            return !t.isEmpty() && !t.equals("-") && !t.equals(".") ? Double.parseDouble(t) : 0.0D;
        } catch (NumberFormatException e) {
            return 0.0D;
        }
    }

    @Override
    public final void onUnitSelected(int index, boolean isSource) {
        this.baseIndex = index;
        this.refreshBatch();

    }

}
