/*
 * Multiplies patient weight by a per-kilogram dose to get a total dose and, when a positive
 * strength is given, divides it by that strength to get a volume, showing both in a shareable
 * dialog. The click listener checks the three fields in order, parses them and calls the static
 * calculate, which builds the text and the dialog. The Back key and the toolbar home button return
 * RESULT_OK with an empty Intent and finish.
 */
package com.torlarex.unitconverter.prounits.medical;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;

import com.torlarex.unitconverter.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import unnamed.ThemeHelper;
import unnamed.AdBannerLoader;
import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;


public class DosageCalculatorActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public TextInputEditText weightInput, dosagePerKgInput, medicationStrengthInput;
    public Button calculateButton;
    private final DecimalFormat decimalFormat = new DecimalFormat("0.000");

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_medical_dosage_calculator);
        ThemeHelper.applyTheme(this);
        ThemeHelper.applySystemBars(this);

        toolbar = findViewById(R.id.toolbar);
        weightInput = findViewById(R.id.et_patient_weight);
        dosagePerKgInput = findViewById(R.id.et_dosage_per_kg);
        medicationStrengthInput = findViewById(R.id.et_medication_strength);
        calculateButton = findViewById(R.id.bt_calculate);

        this.getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);

        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);

        // Each field must hold a number; the first empty one is named in the missing-field dialog.
        calculateButton.setOnClickListener(view1 -> {
            if (weightInput.getText().toString().isEmpty()) {
                showMissingFieldDialog(this, "patient weight");
                return;
            }
            if (dosagePerKgInput.getText().toString().isEmpty()) {
                showMissingFieldDialog(this, "dosage per kg");
                return;
            }
            if (medicationStrengthInput.getText().toString().isEmpty()) {
                showMissingFieldDialog(this, "medication strength");
                return;
            }
            // Parsing and the call to calculate share one try block, so any NumberFormatException
            // raised in between leads to the same "valid numeric values" dialog.
            try {
                double weight = Double.parseDouble(weightInput.getText().toString());
                double dosagePerKg = Double.parseDouble(dosagePerKgInput.getText().toString());
                double medicationStrength = Double.parseDouble(medicationStrengthInput.getText().toString());
                calculate(DosageCalculatorActivity.this, weight, dosagePerKg, medicationStrength);
            } catch (NumberFormatException e) {
                showMissingFieldDialog(this, "valid numeric values");
            }
        });
        AdBannerLoader.attach(this);
    }



    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){
        // The keyboard is hidden first so it does not stay open after the activity finishes; the
        // superclass result is returned for every item.
        if(menuItem.getItemId() == android.R.id.home){
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View v = getCurrentFocus();
            if(v != null){
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            setResult(RESULT_OK, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Example: weight 70 and 2 per kg give a total of 140.00 mg; with strength 50 the volume line
     * reads 2.80 ml.
     */
    public static void calculate(DosageCalculatorActivity activity, double weight, double dosagePerKg, double medicationStrength) {
        double totalDosage = weight * dosagePerKg;
        // String.format is used without a Locale here, so the decimal separator follows the device
        // locale.
        StringBuilder result = new StringBuilder("Total Dosage: " + String.format("%.2f", totalDosage) + " mg");

        // A strength of zero or below leaves out the volume line entirely, which also avoids
        // dividing by zero.
        if (medicationStrength > 0) {
            double medicationVolume = totalDosage / medicationStrength;
            result.append("\n\nDosage Volume: ").append(String.format("%.2f", medicationVolume)).append(" ml");
        }

        String finalResult = result.toString();
        finalResult = finalResult.concat("\n\n");
        finalResult = finalResult.concat(
                "Important : Interpretation Result is for Education purpose only. Expert Advise or consultation is must before proceeding further.");

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle(activity.getResources().getString(R.string.calculation_result));
        builder.setMessage(finalResult);
        // Copied into a variable that is never reassigned so the share lambda can capture it.
        String finalResult1 = finalResult;
        builder.setPositiveButton(activity.getResources().getString(R.string.common_go_back_text), (dialog, which) -> { });
        // The shared text is the same string the dialog shows, disclaimer included.
        builder.setNegativeButton(activity.getResources().getString(R.string.share_text), (dialogInterface, which) -> ShareCompat.IntentBuilder.from(activity)
                .setType("text/plain")
                .setChooserTitle("Dosage Calculator")
                .setText(finalResult1)
                .startChooser());
        builder.show();
    }

    /**
     * The field text is inserted as is into "Please enter the … before proceeding.", including for
     * the parse-failure case.
     */
    public static void showMissingFieldDialog(DosageCalculatorActivity activity, String field) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle("Kind Attention.. Missing Field..");
        builder.setMessage("Please enter the " + field + " before proceeding.");
        builder.setPositiveButton(activity.getResources().getString(R.string.common_proceed_text), (dialog, which) -> { });
        builder.show();
    }
}
