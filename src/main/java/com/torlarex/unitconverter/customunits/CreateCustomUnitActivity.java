/*
 * Shows a form for creating or editing a custom unit. onCreate binds the input fields and, when
 * the launching intent carries a "custom_unit_id" that resolves to a stored unit, pre-fills the
 * fields from that unit. The from symbol, to symbol and factor fields share one SearchTextWatcher,
 * and updatePreview rebuilds the factor help line from their trimmed text. The toolbar navigation
 * and the save button are each handled by a CustomUnitSaveListener holding this activity, told
 * apart by the int passed with it (DEFAULT_ID and 1).
 */
package com.torlarex.unitconverter.customunits;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.google.android.material.appbar.MaterialToolbar;

import unnamed.CalcConstants;
import unnamed.ContextHost;
import unnamed.PreferenceUtils;
import unnamed.CustomUnitSaveListener;
import unnamed.SearchTextWatcher;
import unnamed.CustomUnit;

public class CreateCustomUnitActivity extends ContextHost {

    public static final int DEFAULT_ID = 0;

    public EditText fromNameInput;
    public EditText fromSymbolInput;
    public EditText toNameInput;
    public EditText toSymbolInput;
    public EditText factorInput;
    public EditText noteInput;
    public TextView factorHelpText;

    // Id of the unit being edited, or null when creating a new one
    public String customUnitId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_custom_unit);
        CalcConstants.applyInsets(this, findViewById(R.id.create_cu_root));

        ((MaterialToolbar) findViewById(R.id.toolbar))
                .setNavigationOnClickListener(new CustomUnitSaveListener(this, DEFAULT_ID));

        fromNameInput = findViewById(R.id.et_from_name);
        fromSymbolInput = findViewById(R.id.et_from_sym);
        toNameInput = findViewById(R.id.et_to_name);
        toSymbolInput = findViewById(R.id.et_to_sym);
        factorInput = findViewById(R.id.et_factor);
        noteInput = findViewById(R.id.et_note);
        factorHelpText = findViewById(R.id.tv_factor_help);

        // customUnitId stays null when the extra is absent. An id whose unit can no longer be
        // found is still kept, and the fields stay blank.
        customUnitId = getIntent().getStringExtra("custom_unit_id");
        if (customUnitId != null) {
            CustomUnit existingUnit = PreferenceUtils.findCustomUnit(
                    this, customUnitId);
            if (existingUnit != null) {
                fromNameInput.setText(existingUnit.fromName);
                fromSymbolInput.setText(existingUnit.fromSymbol);
                toNameInput.setText(existingUnit.toName);
                toSymbolInput.setText(existingUnit.toSymbol);
                // String.valueOf prints the double as Java does, so a factor of 1000 appears as
                // "1000.0" and 2.54 as "2.54".
                factorInput.setText(String.valueOf(existingUnit.factor));
                noteInput.setText(existingUnit.note);
            }
        }

        // One watcher instance serves the three fields that feed the preview; the name and note
        // fields are not watched.
        SearchTextWatcher previewWatcher = new SearchTextWatcher(
                3, this);
        fromSymbolInput.addTextChangedListener(previewWatcher);
        toSymbolInput.addTextChangedListener(previewWatcher);
        factorInput.addTextChangedListener(previewWatcher);
        // Called once directly so the help line shows placeholders or the loaded values before
        // anything is typed.
        updatePreview();

        findViewById(R.id.btn_save).setOnClickListener(
                new CustomUnitSaveListener(this, 1));
    }

    /**
     * Each empty piece becomes "?" before it goes into the custom_factor_preview string. For
     * example, from "in", an empty factor and to "cm" are formatted with the arguments "in", "?",
     * "cm".
     */
    public final void updatePreview() {
        String fromSymbol = getTrimmedText(fromSymbolInput);
        String toSymbol = getTrimmedText(toSymbolInput);
        String factorStr = getTrimmedText(factorInput);

        // Show placeholders for fields that are still empty
        if (fromSymbol.isEmpty()) fromSymbol = "?";
        if (toSymbol.isEmpty()) toSymbol = "?";
        if (factorStr.isEmpty()) factorStr = "?";

        factorHelpText.setText(getString(R.string.custom_factor_preview,
                fromSymbol, factorStr, toSymbol));
    }

    /**
     * Returns "" rather than null when the field has no text, so callers can call isEmpty
     * directly; text made only of spaces also comes back empty.
     */
    public static String getTrimmedText(EditText editText) {
        if (editText.getText() == null) return "";
        return editText.getText().toString().trim();
    }
}
