/*
 * Converts a value between a source and a target unit of one category, with an on-screen keypad
 * editing the source value held in the string inputText. onCreate resolves both unit indices from
 * saved preferences and intent extras, wires every button to a listener, and calls refreshDisplay,
 * which recomputes lastResult and both labels from the current state. When the units change or the
 * screen stops, commitInput first records the pending conversion into the history store through
 * shareResult, so the recorded entry uses the units shown before the change. launchActivity hands
 * the same state to another screen of the category and closes this one. openCalculatorWith seeds
 * the calculator from the current input.
 */
package com.torlarex.unitconverter.converter;

import com.torlarex.unitconverter.calculator.CalculatorActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.application.UnitConverterApplication;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import unnamed.AdsUtil;
import unnamed.AppUtils;
import unnamed.AppUtils3;
import unnamed.CalcConstants;
import unnamed.ClickDispatcher;
import unnamed.ContextHost;
import unnamed.ConverterCallback;
import unnamed.ConverterClickListener;
import unnamed.ElectronicsTables;
import unnamed.HistoryEntry;
import unnamed.HistoryStore;
import unnamed.LongPressAction;
import unnamed.PreferenceUtils;
import unnamed.ResultLongPressListener;
import unnamed.ToggleListener2;
import unnamed.UnitPickerSheet;
import unnamed.UnitTable;
import unnamed.UsageCounter;
import unnamed.ValueLongPressListener;
import unnamed.ViewUtils;

public class LegacyConverterActivity extends ContextHost implements ToggleListener2 {
    public int category;
    public String[] unitNames;
    public String[] unitSymbols;
    public int fromIndex = 0;
    public int toIndex = 0;
    public TextView fromValueView;
    public TextView toValueView;
    public TextView fromUnitView;
    public TextView toUnitView;
    /**
     * Source value as typed, kept as text so partial entries such as "-" or "12." survive between
     * key presses; it starts at "1".
     */
    public String inputText = "1";
    /**
     * Set false when the intent supplies an initial input.
     */
    public boolean resetInput = true;
    /**
     * Marks that the shown conversion should be recorded by commitInput; unit changes or a
     * supplied input set it.
     */
    public boolean recalcPending = false;
    /**
     * Numeric result of the latest refreshDisplay, before formatting.
     */
    public double lastResult;
    public final DecimalFormat formatter = new DecimalFormat("0.########", DecimalFormatSymbols.getInstance(Locale.US));
    public final ActivityResultLauncher<Intent> launcher;

    public LegacyConverterActivity() {
        // Registered in the constructor so the launcher exists before onCreate; openCalculatorWith
        // uses it.
        this.launcher = this.registerForResult(new ConverterCallback(this), new ActivityResultContracts.StartActivityForResult());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_legacy_converter);

        View legacy_converter_root = findViewById(R.id.legacy_converter_root);
        CalcConstants.applyInsets(this, legacy_converter_root);

        this.category = this.getIntent().getIntExtra("category_pos", -1);
        this.unitNames = AppUtils.getUnitAliases(this.category);
        this.unitSymbols = AppUtils.getUnitSymbols(this.category);
        if (this.unitNames.length != 0 && AppUtils.isUnitEnabled(this.category)) {
            int[] savedIndices = PreferenceUtils.getSavedIndices(this, this.category);
            this.fromIndex = savedIndices[0];
            // Saved indices outside the table fall back to the first unit, so 9 with 6 units
            // becomes 0.
            if (this.fromIndex < 0 || this.fromIndex >= this.unitNames.length) {
                this.fromIndex = 0;
            }

            this.toIndex = savedIndices[1];
            if (this.toIndex < 0 || this.toIndex >= this.unitNames.length) {
                this.toIndex = 0;
            }

            Intent intent = this.getIntent();
            int fromIdx = intent.getIntExtra("from_idx", -1);
            int toIdx = intent.getIntExtra("to_idx", -1);
            String input = intent.getStringExtra("input");
            // Valid from_idx and to_idx extras override the saved pair; -1 means the extra is
            // absent.
            if (fromIdx >= 0 && fromIdx < this.unitNames.length) {
                this.fromIndex = fromIdx;
            }

            if (toIdx >= 0 && toIdx < this.unitNames.length) {
                this.toIndex = toIdx;
            }

            // Runs after both overrides, so the target index finally used comes from
            // UnitTable.cycleUnit even when to_idx was given.
            this.toIndex = UnitTable.cycleUnit(PreferenceUtils.isMetricUnits(), this.category, this.fromIndex, this.toIndex, this.unitNames.length);
            // A supplied input replaces the default "1" and is marked pending, so commitInput
            // records it even if nothing else changes before the screen stops.
            if (input != null && !input.isEmpty()) {
                this.inputText = input;
                this.resetInput = false;
                this.recalcPending = true;
            }

            MaterialToolbar toolbar = this.findViewById(R.id.toolbar);
            ((TextView) this.findViewById(R.id.tv_title)).setText(this.getIntent().getStringExtra("title"));
            int iconRes = this.getIntent().getIntExtra("icon_res", 0);
            ImageView imageview = this.findViewById(R.id.iv_title_icon);
            CalcConstants.setIcon(imageview, iconRes);
            toolbar.setNavigationOnClickListener(new ConverterClickListener(this, 17));
            this.fromValueView = this.findViewById(R.id.tv_from_value);
            this.toValueView = this.findViewById(R.id.tv_to_value);
            this.fromUnitView = this.findViewById(R.id.tv_from_unit);
            this.toUnitView = this.findViewById(R.id.tv_to_unit);
            this.findViewById(R.id.selector_from).setOnClickListener(new ConverterClickListener(this, 2));
            this.findViewById(R.id.selector_to).setOnClickListener(new ConverterClickListener(this, 3));
            this.findViewById(R.id.btn_from_prev).setOnClickListener(new ConverterClickListener(this, 13));
            this.findViewById(R.id.btn_from_next).setOnClickListener(new ConverterClickListener(this, 14));
            this.findViewById(R.id.btn_to_prev).setOnClickListener(new ConverterClickListener(this, 15));
            this.findViewById(R.id.btn_to_next).setOnClickListener(new ConverterClickListener(this, 16));

            MaterialButtonToggleGroup toggle = this.findViewById(R.id.seg_converter_view);
            ElectronicsTables.bindViewToggle(toggle, R.id.seg_view_default, new ConverterCallback(this));
            this.findViewById(R.id.btn_copy).setOnClickListener(new ConverterClickListener(this, 18));
            this.findViewById(R.id.btn_share).setOnClickListener(new ConverterClickListener(this, 0));
            this.findViewById(R.id.btn_swap).setOnClickListener(new ConverterClickListener(this, 1));
            int[] digitIds = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};

            // digitIds is ordered by digit value, so the loop index i is the digit passed to each
            // button's dispatcher.
            for(int i = 0; i < 10; ++i) {
                ViewUtils.bindClick(this.findViewById(digitIds[i]), new ClickDispatcher(i, 5, this));
            }

            ViewUtils.bindClick(this.findViewById(R.id.btn_dot), new ConverterClickListener(this, 4));
            ViewUtils.bindClick(this.findViewById(R.id.btn_sign), new ConverterClickListener(this, 5));
            ViewUtils.bindClick(this.findViewById(R.id.btn_clear), new ConverterClickListener(this, 6));
            ViewUtils.bindClick(this.findViewById(R.id.btn_back), new ConverterClickListener(this, 7));
            ViewUtils.bindClick(this.findViewById(R.id.btn_plus), new ConverterClickListener(this, 8));
            ViewUtils.bindClick(this.findViewById(R.id.btn_minus), new ConverterClickListener(this, 9));
            ViewUtils.bindClick(this.findViewById(R.id.btn_multiply), new ConverterClickListener(this, 10));
            ViewUtils.bindClick(this.findViewById(R.id.btn_divide), new ConverterClickListener(this, 11));
            this.findViewById(R.id.fab_calculator).setOnClickListener(new ConverterClickListener(this, 12));
            // Both value labels react to long presses; only the source side also gets a
            // ConverterCallback.
            this.fromValueView.setOnLongClickListener(new ValueLongPressListener(new ConverterCallback(this), this.fromValueView, new LongPressAction(this, 0)));
            this.toValueView.setOnLongClickListener(new ResultLongPressListener(this.toValueView, new LongPressAction(this, 1)));
            // Fills the labels and the result for the starting state.
            this.refreshDisplay();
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
        // Records the pending conversion before the indices are saved.
        this.commitInput();
        if (this.unitNames != null && this.unitNames.length > 0) {
            PreferenceUtils.saveIndices(this, this.category, this.fromIndex, this.toIndex);
        }

    }

    public final void refreshDisplay() {
        // Each side is labelled "name - symbol", then the result is recomputed from inputText;
        // partial input such as "-" converts as 0.
        this.fromUnitView.setText(this.unitNames[this.fromIndex] + " - " + this.unitSymbols[this.fromIndex]);
        this.toUnitView.setText(this.unitNames[this.toIndex] + " - " + this.unitSymbols[this.toIndex]);
        this.fromValueView.setText(this.inputText);
        this.lastResult = AppUtils.convertUnit(this.category, this.fromIndex, this.toIndex, parseOrZero(this.inputText));
        this.toValueView.setText(AppUtils3.formatDecimal(this, this.lastResult));
    }

    @Override
    public final void onUnitSelected(int index, boolean isSource) {
        // Recording happens before the index changes, so the stored entry keeps the old unit pair;
        // the new pair is then marked pending.
        this.commitInput();
        if (isSource) {
            this.fromIndex = index;
        } else {
            this.toIndex = index;
        }

        this.recalcPending = true;
        this.refreshDisplay();
    }

    public final void cycleUnit(int steps, boolean isFrom) {
        this.commitInput();
        int n = this.unitNames.length;
        if (isFrom) {
            // Adding n keeps the index non-negative for a negative step. For example, step -1 from
            // index 0 with 5 units gives (0 - 1 + 5) % 5 = 4, and step 1 from 4 wraps to 0.
            this.fromIndex = (this.fromIndex + steps + n) % n;
        } else {
            this.toIndex = (this.toIndex + steps + n) % n;
        }

        this.recalcPending = true;
        this.refreshDisplay();
    }

    public final void shareResult() {
        // The entry stores the displayed, formatted result text rather than lastResult, along with
        // the raw input and both symbols; the title comes from the launching intent.
        HistoryEntry entry = new HistoryEntry(this.category, this.fromIndex, this.toIndex, this.inputText, this.getIntent().getStringExtra("title"), this.unitSymbols[this.fromIndex], this.unitSymbols[this.toIndex], this.toValueView.getText().toString());
        HistoryStore.addEntry(this, entry);
        // Each recorded entry also increments the usage counter.
        UsageCounter.increment();
    }

    /**
     * Null, empty, "-", "." and unparseable text all give 0.0 instead of throwing.
     */
    public static double parseOrZero(String text) {
        try {
            return text != null && !text.isEmpty() && !text.equals("-") && !text.equals(".") ? Double.parseDouble(text) : 0.0D;
        } catch (NumberFormatException e) {
            return 0.0D;
        }
    }

    public final String describeConversion() {
        // Produces a line such as "2 km = 2000 m", using the raw input text and the displayed
        // result.
        return this.inputText + " " + this.unitSymbols[this.fromIndex] + " = " + this.toValueView.getText() + " " + this.unitSymbols[this.toIndex];
    }

    public final void commitInput() {
        // Records only when a change is pending, units exist and the input is more than a lone
        // sign or dot, so an empty or partial entry is never stored.
        if (this.recalcPending && this.unitNames != null && this.unitNames.length != 0 && this.inputText != null && !this.inputText.isEmpty() && !this.inputText.equals("-") && !this.inputText.equals(".")) {
            this.shareResult();
        }
    }

    public final void openCalculatorWith(char firstKey) {
        // The key is appended to the current input, so "12" and '+' give "12+", which is sent as
        // the calc_initial extra.
        String seed = this.inputText + firstKey;
        Intent intent = new Intent(this, CalculatorActivity.class);
        intent.putExtra("calc_initial", seed);
        this.launcher.launch(intent, null);
    }

    public final void launchActivity(Class target, boolean copyToIdx) {
        Intent intent = new Intent(this, target);
        intent.putExtra("category_pos", this.category);
        intent.putExtra("title", this.getIntent().getStringExtra("title"));
        intent.putExtra("icon_res", this.getIntent().getIntExtra("icon_res", 0));
        intent.putExtra("from_idx", this.fromIndex);
        // Copied only when requested; LegacyBatchActivity reads category_pos, title, icon_res,
        // from_idx and input, but never to_idx.
        if (copyToIdx) {
            intent.putExtra("to_idx", this.toIndex);
        }

        intent.putExtra("input", this.inputText);
        this.startActivity(intent);
        // This screen closes, so the launched one replaces it rather than stacking on top.
        this.finish();
    }

    public final void showUnitPicker(boolean source) {
        // The picker opens on the currently selected index of the requested side, and the fragment
        // is tagged "unit_picker".
        UnitPickerSheet.newInstance(this.unitNames, this.unitSymbols, source ? this.fromIndex : this.toIndex, source, UnitTable.getNameIndices(this.category)).show(this.fragmentManager(), "unit_picker");
    }

}
