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
import com.google.android.material.textfield.TextInputEditText;

import f.d_2;
import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;

import m8.b_2;

/**
 * Weight-based dose form. The output units are fixed text, so inputs are read as kg, mg/kg and mg
 * per ml.
 */
public class DosageCalculatorActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public TextInputEditText weightInput, dosagePerKgInput, medicationStrengthInput;
    public Button calculateButton;
    private final DecimalFormat decimalFormat = new DecimalFormat("0.000");

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_medical_dosage_calculator);
        a.a_2.c(this);
        a.a_2.g(this);

        toolbar = findViewById(R.id.toolbar);
        weightInput = findViewById(R.id.et_patient_weight);
        dosagePerKgInput = findViewById(R.id.et_dosage_per_kg);
        medicationStrengthInput = findViewById(R.id.et_medication_strength);
        calculateButton = findViewById(R.id.bt_calculate);

        this.getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);

        x(toolbar);
        setTitle("");
        p().u0();
        p().p0(true);
        p().s0(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);

        // All three fields must hold numbers, because parseDouble throws NumberFormatException on
        // empty or non-numeric text.
        calculateButton.setOnClickListener(view1 -> {
            double weight = Double.parseDouble(weightInput.getText().toString());
            double dosagePerKg = Double.parseDouble(dosagePerKgInput.getText().toString());
            double medicationStrength = Double.parseDouble(medicationStrengthInput.getText().toString());
            calculate(DosageCalculatorActivity.this, weight, dosagePerKg, medicationStrength);
        });
        f2.b_2.a(this);
    }



    @Override
    public void onBackPressed() {
        // The caller always receives RESULT_OK with an empty Intent, however the screen is left.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){
        if(menuItem.getItemId() == android.R.id.home){
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View v = getCurrentFocus();
            // getCurrentFocus returns null when nothing is focused, hence the check before hiding
            // the keyboard.
            if(v != null){
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            setResult(RESULT_OK, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * For 70 kg at 5 mg/kg the total is 350 mg; at a strength of 50 mg per ml that is 7.00 ml.
     */
    public static void calculate(DosageCalculatorActivity activity, double weight, double dosagePerKg, double medicationStrength) {
        double totalDosage = weight * dosagePerKg;
        // String.format without a Locale uses the device default, so the separator may be a comma
        // here, unlike the Locale.US output of the other medical screens.
        StringBuilder result = new StringBuilder("Total Dosage: " + String.format("%.2f", totalDosage) + " mg");

        // A strength of zero or less omits the volume line instead of dividing by it.
        if (medicationStrength > 0) {
            double medicationVolume = totalDosage / medicationStrength;
            result.append("\n\nDosage Volume: ").append(String.format("%.2f", medicationVolume)).append(" ml");
        }

        String finalResult = result.toString();
        finalResult = finalResult.concat("\n\n");
        finalResult = finalResult.concat(
                "Important : Interpretation Result is for Education purpose only. Expert Advise or consultation is must before proceeding further.");

        b_2 builder = new b_2(activity);
        d_2 alertParams = (d_2) builder.Z;
        alertParams.d = activity.getResources().getString(R.string.calculation_result);
        alertParams.f = finalResult;
        // finalResult is reassigned above, so the share lambda needs this effectively final copy.
        String finalResult1 = finalResult;
        builder.w(activity.getResources().getString(R.string.common_go_back_text), (dialog, which) -> { });
        builder.u(activity.getResources().getString(R.string.share_text), (dialogInterface, which) -> ShareCompat.IntentBuilder.from(activity)
                .setType("text/plain")
                .setChooserTitle("Dosage Calculator")
                .setText(finalResult1)
                .startChooser());
        builder.g();
    }

    public static void showMissingFieldDialog(DosageCalculatorActivity activity, String field) {
        b_2 builder = new b_2(activity);
        d_2 alertParams = (d_2) builder.Z;
        alertParams.d = "Kind Attention.. Missing Field..";
        alertParams.f = "Please enter the " + field + " before proceeding.";
        builder.w(activity.getResources().getString(R.string.common_proceed_text), (dialog, which) -> { });
        builder.g();
    }
}
