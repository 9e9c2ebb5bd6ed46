/*
 * Converts an amount between cooking volume and mass units for a chosen ingredient, and fills two
 * fixed lists of label/value rows from string arrays. onCreate checks the unit and ingredient
 * arrays against the factor tables, seeds the three dropdowns, wires listeners and runs convert
 * once for the starting selections. convert reads the amount field and the three index fields and
 * routes every conversion through grams, using the ingredient's grams per cup as a density.
 * onResume omits the banner when the app reports premium and otherwise falls back to the stored
 * cached_premium flag.
 */
package com.torlarex.unitconverter.tools.cooking;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.application.UnitConverterApplication;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import java.util.Locale;

import unnamed.AdsUtil;
import unnamed.Assertions;
import unnamed.CalcConstants;
import unnamed.ClickListener;
import unnamed.ContextHost;
import unnamed.ItemSelectListener;
import unnamed.PreferenceUtils;
import unnamed.SearchTextWatcher;

/**
 * Cooking tools: ingredient-aware volume/mass conversion plus common kitchen
 * equivalents and oven temperatures.
 */
public class CookingActivity extends ContextHost {

    // Volume factors in millilitres (US cooking measure)
    public static final double[] X = {
            4.92892159375, 14.78676478125,
            29.5735295625, 236.5882365,
            1.0, 1000.0
    };

    // Mass factors in grams
    public static final double[] Y = {1.0, 1000.0, 28.349523125, 453.59237};

    // grams per US cup of each ingredient (same order as cooking_ingredients)
    public static final double[] Z = {236.6, 245, 120, 200, 220, 120, 227, 218, 340, 185, 292, 100, 90};

    public EditText amountInput;
    public MaterialAutoCompleteTextView ingredientInput;
    public MaterialAutoCompleteTextView fromUnitInput;
    public MaterialAutoCompleteTextView toUnitInput;
    public TextView resultView;
    public TextView ingredientNoteView;

    /**
     * Indices into the ingredient list and into the combined unit list (volume units first, then
     * weight units); the starting values match the texts set in onCreate, and index 3 is the entry
     * whose factor X[3] equals the cup size used for density in convert.
     */
    public int ingredientIndex = 0;
    public int fromUnitIndex = 0;
    public int toUnitIndex = 3;   // cups
    public String[] volumeUnits;
    public String[] weightUnits;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooking);
        CalcConstants.applyInsets(this, findViewById(R.id.cooking_root));

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new ClickListener(7, this));

        amountInput = findViewById(R.id.et_amount);
        ingredientInput = findViewById(R.id.act_ingredient);
        fromUnitInput = findViewById(R.id.act_from);
        toUnitInput = findViewById(R.id.act_to);
        resultView = findViewById(R.id.tv_result);
        ingredientNoteView = findViewById(R.id.tv_ingredient_note);

        volumeUnits = getResources().getStringArray(R.array.cooking_volume_units);
        weightUnits = getResources().getStringArray(R.array.cooking_weight_units);
        // Each factor table is read in parallel with its string array, so a length mismatch would
        // pair a label with the wrong factor or run past the end; on mismatch onCreate returns
        // before any dropdown or listener is set, and convert is not run.
        if (volumeUnits.length != X.length || weightUnits.length != Y.length
                || getResources().getStringArray(R.array.cooking_ingredients).length != Z.length) {
            Assertions.fail("cooking arrays out of step with their values");
            return;
        }

        String[] ingredients = getResources().getStringArray(R.array.cooking_ingredients);
        // Weight units follow the volume units, so index i is a volume unit when i <
        // volumeUnits.length and weight unit i - volumeUnits.length otherwise; with 6 volume
        // units, index 6 is the first weight unit.
        String[] allUnits = new String[volumeUnits.length + weightUnits.length];
        System.arraycopy(volumeUnits, 0, allUnits, 0, volumeUnits.length);
        System.arraycopy(weightUnits, 0, allUnits, volumeUnits.length, weightUnits.length);

        ingredientInput.setSimpleItems(ingredients);
        ingredientInput.setText(ingredients[ingredientIndex], false);
        ingredientInput.setOnItemClickListener(new ItemSelectListener(this, 0));

        fromUnitInput.setSimpleItems(allUnits);
        fromUnitInput.setText(allUnits[fromUnitIndex], false);
        fromUnitInput.setOnItemClickListener(new ItemSelectListener(this, 1));

        toUnitInput.setSimpleItems(allUnits);
        toUnitInput.setText(allUnits[toUnitIndex], false);
        toUnitInput.setOnItemClickListener(new ItemSelectListener(this, 2));

        amountInput.addTextChangedListener(new SearchTextWatcher(1, this));

        addLabelValueRows(R.id.ll_equivalents, R.array.cooking_equivalents);
        addLabelValueRows(R.id.ll_oven, R.array.cooking_oven_temps);

        convert();
    }

    @Override
    public final void onResume() {
        super.onResume();
        UnitConverterApplication mApp = (UnitConverterApplication) getApplication();
        mApp.refreshPurchases();

        // The banner is left out (omit flag) for a premium user.
        boolean omitAds = true;
        if (!mApp.isPremium()) {
            SharedPreferences preferences = PreferenceUtils.getPreferences(this);
            // until the store answers, the premium state of the last run decides
            omitAds = preferences.getBoolean("cached_premium", false);
        }

        ViewGroup adLayout = findViewById(R.id.ll_banner_ad);
        AdsUtil.loadBanner(this, adLayout, omitAds);
    }

    // Populates a container with label/value rows from a "label|value" string-array resource.
    public final void addLabelValueRows(int containerId, int arrayId) {
        LinearLayout container = findViewById(containerId);
        String[] rows = getResources().getStringArray(arrayId);
        for (String row : rows) {
            // The limit of 2 splits only at the first bar: "a|b|c" gives label "a" and value
            // "b|c", and a row with no bar gets an empty value.
            String[] parts = row.split("\\|", 2);
            // Inflating with attachToRoot false applies the container's layout params but leaves
            // the adding to addView below, so each row is added once.
            View v = getLayoutInflater().inflate(R.layout.include_label_value_row, container, false);
            ((TextView) v.findViewById(R.id.tv_label)).setText(parts[0]);
            ((TextView) v.findViewById(R.id.tv_value)).setText(parts.length > 1 ? parts[1] : "");
            container.addView(v);
        }
    }

    public final void convert() {
        // Empty text and a lone "." clear the result without parsing; text Double rejects and
        // negative numbers also leave magnitude null, so only values of zero or more are
        // converted.
        String text = amountInput.getText() == null ? "" : amountInput.getText().toString().trim();
        Double magnitude = null;
        if (!text.isEmpty() && !text.equals(".")) {
            try {
                double parsed = Double.parseDouble(text);
                if (parsed >= 0) magnitude = parsed;
            } catch (NumberFormatException ignored) {}
        }
        if (magnitude == null) {
            resultView.setText("");
            return;
        }

        boolean fromVolume = fromUnitIndex < volumeUnits.length;
        boolean toVolume = toUnitIndex < volumeUnits.length;

        // density of the selected ingredient (grams per millilitre)
        double gramsPerMl = Z[ingredientIndex] / 236.5882365;

        double grams;
        // Example: amount 2 at unit index 3 into the first weight unit (factor 1.0) with
        // ingredient 0: 2 × 236.5882365 ml × (236.6 / 236.5882365) = 473.2 grams, and 473.2 / 1.0
        // gives 473.2.
        if (fromVolume) {
            double ml = magnitude * X[fromUnitIndex];
            grams = ml * gramsPerMl;
        } else {
            grams = magnitude * Y[fromUnitIndex - volumeUnits.length];
        }

        double result;
        if (toVolume) {
            double ml = grams / gramsPerMl;
            result = ml / X[toUnitIndex];
        } else {
            result = grams / Y[toUnitIndex - volumeUnits.length];
        }

        // The default locale may write a comma as the decimal separator, which is why the strip
        // below looks for both; "473.2000" becomes "473.2" and "2.0000" becomes "2".
        String formatted = String.format(Locale.getDefault(), "%.4f", result);
        // strip trailing zeros and a dangling decimal separator
        String nice = formatted.contains(".") || formatted.contains(",")
                ? formatted.replaceAll("0+$", "").replaceAll("[.,]$", "") : formatted;
        String unit = toVolume ? volumeUnits[toUnitIndex] : weightUnits[toUnitIndex - volumeUnits.length];
        resultView.setText(nice + " " + unit);
        ingredientNoteView.setVisibility(fromVolume != toVolume ? View.GONE : View.VISIBLE);
    }
}
