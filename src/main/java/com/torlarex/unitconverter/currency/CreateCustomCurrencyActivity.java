package com.torlarex.unitconverter.currency;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;

import unnamed.CalcConstants;
import unnamed.ContextHost;
import unnamed.CreateCurrencyClickListener;
import unnamed.CurrencyStore;
import unnamed.RateEntry;
import unnamed.SearchTextWatcher;

/**
 * Create or edit a custom currency.
 *
 * <p>The user supplies the code, a display name, symbol, and the value of this currency in USD.
 * A line under the fields previews that value.
 */
public class CreateCustomCurrencyActivity extends ContextHost {

    public static final int INITIAL_VALUE = 0;

    public EditText codeInput;
    public EditText nameInput;
    public EditText symbolInput;
    public EditText usdValueInput;
    public TextView valueHelpText;

    /** Non-null when editing an existing entry: the original code, used to find it. */
    public String originalCode;

    /**
     * Returns "" rather than null, so callers can test isEmpty() directly.
     */
    public static String getTrimmedText(EditText field) {
        return field.getText() == null ? "" : field.getText().toString().trim();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_custom_currency);
        CalcConstants.applyInsets(/* context= */ this, /* view= */ findViewById(R.id.create_cc_root));

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        codeInput = findViewById(R.id.et_code);
        nameInput = findViewById(R.id.et_name);
        symbolInput = findViewById(R.id.et_symbol);
        usdValueInput = findViewById(R.id.et_usd_value);
        valueHelpText = findViewById(R.id.tv_value_help);

        originalCode = getIntent().getStringExtra("custom_currency_code");
        if (originalCode != null) {
            // Editing an existing one, prefill its fields.
            ArrayList<RateEntry> existing = CurrencyStore.loadCustomCurrencies(/* context= */ this);
            RateEntry match = null;
            for (RateEntry e : existing) {
                // Codes match case-insensitively and the first match wins. With no match, the
                // fields stay empty while originalCode stays set.
                if (e.code.equalsIgnoreCase(originalCode)) {
                    match = e;
                    break;
                }
            }
            if (match != null) {
                codeInput.setText(match.code);
                nameInput.setText(match.name);
                symbolInput.setText(match.symbol);
                // String.valueOf(double) can print small values in exponent form; for example,
                // 0.0001 becomes "1.0E-4".
                usdValueInput.setText(String.valueOf(match.rate));
            }
        }

        // One watcher on the code and USD value fields for the preview line.
        SearchTextWatcher previewWatcher = new SearchTextWatcher(2, this);
        codeInput.addTextChangedListener(previewWatcher);
        usdValueInput.addTextChangedListener(previewWatcher);
        // Runs once so the preview shows before any typing, with "?" placeholders on a new entry.
        updatePreview();

        findViewById(R.id.btn_save).setOnClickListener(new CreateCurrencyClickListener(this, 1));
    }

    public final void updatePreview() {
        String code = getTrimmedText(codeInput);
        String usd = getTrimmedText(usdValueInput);
        // Empty fields become "?", so the format string always receives two visible arguments.
        if (code.isEmpty()) {
            code = "?";
        }
        if (usd.isEmpty()) {
            usd = "?";
        }
        valueHelpText.setText(getString(
            /* id= */ R.string.cc_value_preview, /* formatArgs= */ code, /* formatArgs= */ usd));
    }
}
