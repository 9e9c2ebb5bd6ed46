/*
 * Builds a form for one calculator from the registry: one view per input field, kept in
 * fieldViews, with starting values written into fieldTexts or choiceIndices. It then shows the
 * results, the usage text and an optional hero layout. recalculate rebuilds InputValues from those
 * public maps on each call, so whatever changes them must call it again for the results to change.
 * onCreate builds every field before calling updateFieldVisibility and recalculate, because both
 * read those maps.
 */
package com.torlarex.unitconverter.protools;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.torlarex.unitconverter.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.CalcConstants;
import unnamed.CalculatorBase;
import unnamed.ClickListener;
import unnamed.ContextHost;
import unnamed.InputField;
import unnamed.InputValues;
import unnamed.NumberFormatter;
import unnamed.ProToolFieldWatcher;
import unnamed.ProToolItemClickListener;
import unnamed.ProToolRegistry;
import unnamed.ResultRow;

/**
 * One pro tool, by its id (extra pro_tool_id): its fields, the result rows computed on every
 * input, and its usage note.
 */
public class ProToolActivity extends ContextHost {

    /** The chosen option of each choice field, by field key. */
    public final HashMap<String, Integer> choiceIndices = new HashMap<>();
    /** The text of each number and text field, by field key. */
    public final HashMap<String, String> fieldTexts = new HashMap<>();
    /** True once the user has changed an input. */
    public boolean edited;

    /**
     * Each field's view, by key, so that visibility can be toggled per field.
     */
    private final HashMap<String, View> fieldViews = new HashMap<>();
    private CalculatorBase calculator;
    private InputField[] fields;
    /**
     * The frame that holds the hero layout; null when the tool has none, in which case bindView is
     * never called.
     */
    private View hero;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        calculator = ProToolRegistry.find(getIntent().getStringExtra("pro_tool_id"));
        // An unknown or missing id closes the screen before any layout is set.
        if (calculator == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_pro_tool);
        CalcConstants.applyInsets(this, findViewById(R.id.pro_tool_root));
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(calculator.nameRes);
        toolbar.setNavigationOnClickListener(new ClickListener(27, this));
        ((TextView) findViewById(R.id.tv_pro_tool_desc)).setText(calculator.descRes);

        if (calculator.layoutId() != 0) {
            FrameLayout heroFrame = findViewById(R.id.fl_pro_tool_hero);
            // With attachToRoot set to true, inflate returns the root, so hero is heroFrame itself
            // holding the tool's layout, and bindView receives that frame.
            hero = getLayoutInflater().inflate(calculator.layoutId(), heroFrame, true);
        }
        fields = calculator.inputFields();
        LinearLayout container = findViewById(R.id.ll_pro_tool_fields);
        for (InputField field : fields) {
            // Choice fields get a dropdown; every other kind gets a text field.
            View view = field.kind == InputField.CHOICE ? choiceView(field, container) : textView(field, container);
            view.setTag(field.key);
            fieldViews.put(field.key, view);
            container.addView(view);
        }
        TextView note = findViewById(R.id.tv_pro_tool_note);
        if (calculator.noteResId() != 0) {
            note.setText(calculator.noteResId());
        } else {
            note.setVisibility(View.GONE);
        }
        // Runs only after every view exists, since both calls read fieldViews and the maps that
        // the view builders filled.
        updateFieldVisibility();
        recalculate();
    }

    private View textView(InputField field, LinearLayout container) {
        TextInputLayout layout = (TextInputLayout) getLayoutInflater().inflate(R.layout.item_pro_tool_field, container, false);
        layout.setHint(field.labelRes);
        layout.setSuffixText(field.unit);
        String text;
        if (field.kind == InputField.TEXT) {
            // A TEXT field keeps its own input type, and a null default becomes an empty string.
            layout.getEditText().setInputType(field.inputType);
            text = field.defaultText == null ? "" : field.defaultText;
        } else {
            // Any other kind is numeric, allowing a decimal point and a minus sign; a NaN default
            // leaves the field blank.
            layout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                    | InputType.TYPE_NUMBER_FLAG_SIGNED);
            text = Double.isNaN(field.defaultValue) ? "" : NumberFormatter.format(field.defaultValue, 10);
        }
        // The starting text is recorded and set before the watcher is added, so setText does not
        // reach the watcher and the map already matches the field.
        fieldTexts.put(field.key, text);
        layout.getEditText().setText(text);
        layout.getEditText().addTextChangedListener(new ProToolFieldWatcher(this, field));
        return layout;
    }

    private View choiceView(InputField field, LinearLayout container) {
        TextInputLayout layout = (TextInputLayout) getLayoutInflater().inflate(R.layout.item_pro_tool_choice, container, false);
        layout.setHint(field.labelRes);
        String[] labels = field.optionLabels;
        // Literal labels take precedence; otherwise each option's string resource is looked up.
        if (labels == null) {
            labels = new String[field.optionRes.length];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = getString(field.optionRes[i]);
            }
        }
        // The default is stored as a double: NaN selects option 0, and any other value is
        // truncated to an index, so 2.0 picks the third option.
        int index = Double.isNaN(field.defaultValue) ? 0 : (int) field.defaultValue;
        choiceIndices.put(field.key, index);
        MaterialAutoCompleteTextView dropdown = (MaterialAutoCompleteTextView) layout.getEditText();
        dropdown.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        // Passing false turns off filtering, so setting the label does not pop up a filtered list.
        dropdown.setText(labels[index], false);
        dropdown.setOnItemClickListener(new ProToolItemClickListener(this, field));
        return layout;
    }

    /** Shows each field that depends on a choice only for the options it belongs to. */
    public void updateFieldVisibility() {
        for (InputField field : fields) {
            if (field.dependsOnKey != null) {
                // A choice with no recorded index counts as option 0; fields without dependsOnKey
                // are left unchanged.
                Integer choice = choiceIndices.get(field.dependsOnKey);
                fieldViews.get(field.key).setVisibility(
                        field.isShownFor(choice == null ? 0 : choice) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** Computes the results from the current inputs and lists them. */
    public void recalculate() {
        // Built fresh on each call, so the results use the inputs as they are at this moment.
        InputValues values = new InputValues(fields, fieldTexts, choiceIndices);
        ArrayList<ResultRow> rows = calculator.computeResults(this, values);
        LinearLayout results = findViewById(R.id.ll_pro_tool_results);
        // Old rows are cleared first so that repeated calls do not stack results.
        results.removeAllViews();
        for (ResultRow row : rows) {
            // A value with unit "kg" shows as "12.5 kg"; a null or empty unit shows the value
            // alone.
            View item = getLayoutInflater().inflate(R.layout.item_pro_tool_result, results, false);
            ((TextView) item.findViewById(R.id.tv_result_label)).setText(row.label);
            ((TextView) item.findViewById(R.id.tv_result_value)).setText(
                    row.unit == null || row.unit.isEmpty() ? row.value : row.value + " " + row.unit);
            results.addView(item);
        }
        // The empty message shows only when the calculator returned no rows.
        findViewById(R.id.tv_pro_tool_empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        String usage = calculator.getUsageText(this, values);
        TextView usageView = findViewById(R.id.tv_pro_tool_usage);
        usageView.setText(usage);
        // A null usage text hides the view; an empty one leaves it visible.
        usageView.setVisibility(usage == null ? View.GONE : View.VISIBLE);
        // The hero is bound last, with the same values that produced the rows.
        if (hero != null) {
            calculator.bindView(hero, values);
        }
    }
}
