/*
 * Collects age, weight, serum creatinine, a creatinine unit and a sex from a form, and shows two
 * kidney-function estimates in a dialog that can also be shared as plain text. The click listener
 * checks the fields in order, parses them, then hands the numbers to the static calculate, which
 * reads the two dropdown index fields from the activity. The dropdown listeners write those
 * indices, and onSaveInstanceState and onCreate keep them across recreation. The Back key and the
 * toolbar home button both return RESULT_OK with an empty Intent and finish.
 */
package com.torlarex.unitconverter.prounits.medical;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import java.util.Locale;


public class CreatinineClearanceActivity extends AppCompatActivity {
    public Toolbar   toolbar;
    public TextInputEditText ageInput;
    public TextInputEditText weightInput;
    public TextInputEditText serumCreatinineInput;
    public AutoCompleteTextView genderDropdown;
    public AutoCompleteTextView serumUnitDropdown;
    public Button calculateButton;

    private final DecimalFormat decimalFormat = new DecimalFormat("0.000");
    /**
     * Position in serumUnits: 0 means mg/dL and 1 means µmol/L; calculate divides by 88.4 only
     * when this is 1.
     */
    public int serumUnitIndex = 0;
    /**
     * Position in genderTypes: 0 is Male and 1 is Female; calculate applies the female factors
     * only when this is 1.
     */
    public int genderIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_medical_creatinine_clearance);
        ThemeHelper.applyTheme(this);
        ThemeHelper.applySystemBars(this);

        toolbar = findViewById(R.id.toolbar);
        weightInput = findViewById(R.id.et_patient_weight);
        serumUnitDropdown = findViewById(R.id.et_serum_creatinine_dropdown);
        serumCreatinineInput = findViewById(R.id.et_serum_creatinine);
        genderDropdown = findViewById(R.id.et_gender_drop_down);
        ageInput = findViewById(R.id.et_patient_age);
        weightInput = findViewById(R.id.et_patient_weight);
        calculateButton = findViewById(R.id.bt_calculate);

        this.getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        // The order of these arrays gives the meaning of serumUnitIndex and genderIndex, so
        // reordering them changes which branch calculate takes.
        String[] serumUnits = {"mg/dL", "µmol/L"};
        String[] genderTypes = {"Male", "Female"};
        ArrayAdapter<String> serumUnitsAdapter1 = new ArrayAdapter<>(this, R.layout.latest_standard_drop_down_text, serumUnits);
        ArrayAdapter<String> genderTypesAdapter1 = new ArrayAdapter<>(this, R.layout.latest_standard_drop_down_text, genderTypes);
        serumUnitDropdown.setAdapter(serumUnitsAdapter1);
        genderDropdown.setAdapter(genderTypesAdapter1);

        // Passing false shows the first entry without filtering the list; no item click fires, so
        // the index fields keep their current values.
        serumUnitDropdown.setText(serumUnits[0], false);
        genderDropdown.setText(genderTypes[0], false);

        serumUnitDropdown.setOnItemClickListener((parent, view, position, id) -> serumUnitIndex = position);

        genderDropdown.setOnItemClickListener((parent, view, position, id) -> genderIndex = position);
        // Restores the indices written by onSaveInstanceState; a missing key falls back to 0, the
        // first entry.
        if (savedInstanceState != null) {
            serumUnitIndex = savedInstanceState.getInt("serumUnitIndex", 0);
            genderIndex = savedInstanceState.getInt("genderIndex", 0);
        }

        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);

        // Each field must hold a number; the first empty one is named in the missing-field dialog.
        calculateButton.setOnClickListener(view1 -> {
            if (ageInput.getText().toString().isEmpty()) {
                showMissingFieldDialog(this, "patient age");
                return;
            }
            if (weightInput.getText().toString().isEmpty()) {
                showMissingFieldDialog(this, "patient weight");
                return;
            }
            if (serumCreatinineInput.getText().toString().isEmpty()) {
                showMissingFieldDialog(this, "serum creatinine");
                return;
            }
            // Double.parseDouble trims surrounding whitespace and accepts forms such as "1e2"; any
            // other text stops the calculation and reuses the missing-field dialog with "valid
            // numbers".
            double age, weight, serumCreatinine;
            try {
                age = Double.parseDouble(ageInput.getText().toString());
                weight = Double.parseDouble(weightInput.getText().toString());
                serumCreatinine = Double.parseDouble(serumCreatinineInput.getText().toString());
            } catch (NumberFormatException e) {
                showMissingFieldDialog(this, "valid numbers");
                return;
            }
            calculate(CreatinineClearanceActivity.this, age, weight, serumCreatinine);
        });
        AdBannerLoader.attach(this);
    }



    /**
     * Stores the two indices under the same keys that onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("serumUnitIndex", serumUnitIndex);
        outState.putInt("genderIndex", genderIndex);
    }

    /**
     * Finishes directly with RESULT_OK and an empty Intent instead of calling the superclass back
     * handling.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){
        // The keyboard is hidden before finishing so it does not stay open over the previous
        // screen; the superclass result is still returned for every item.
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
     * All arithmetic is in doubles, so a zero creatinine or zero age yields Infinity in the text
     * rather than an exception; an age above 140 makes CrCl negative.
     */
    public static void calculate(CreatinineClearanceActivity activity, double age, double weight, double serumCreatinine) {
        // Convert serum creatinine units
        double serumCreatinineMgDl = serumCreatinine;
        // A value in µmol/L is brought to mg/dL before both formulas, for example 88.4 µmol/L
        // becomes 1.0 mg/dL.
        if (activity.serumUnitIndex == 1) {
            serumCreatinineMgDl /= 88.4; // Convert µmol/L to mg/dL
        }

        // Cockcroft-Gault equation
        double crClam = ((140 - age) * weight) / (72 * serumCreatinineMgDl);
        // Example: age 60, weight 70, creatinine 1.0 mg/dL gives (80 × 70) / 72 ≈ 77.78 mL/min,
        // and 66.11 after the 0.85 female factor.
        if (activity.genderIndex == 1) {
            crClam *= 0.85; // Adjust for Female
        }

        // MDRD equation for eGFR
        double eGFR = 175 * Math.pow(serumCreatinineMgDl, -1.154) * Math.pow(age, -0.203);
        // With the same inputs, 175 × 1.0^-1.154 × 60^-0.203 ≈ 76.2, and about 56.6 after the
        // 0.742 female factor.
        if (activity.genderIndex == 1) {
            eGFR *= 0.742; // Adjust for Female
        }

        // Display result in a dialog
        String result = String.format(Locale.US,
                "Creatinine Clearance (CrCl): %.2f mL/min\n" +
                        "Estimated GFR (eGFR): %.2f mL/min/1.73m²", crClam, eGFR);
        // Leaves two blank lines between the numbers and the note, since the note itself begins
        // with another newline.
        result = result.concat("\n\n");
        result = result.concat("\n" +
                "Important : Interpretation Result is for Education purpose only. Expert Advise or consultation is must before proceeding further.");

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle(activity.getResources().getString(R.string.calculation_result));
        builder.setMessage(result);
        // The lambda below can only capture an effectively final variable, and result was
        // reassigned above, so it is copied here.
        String finalResult = result;
        builder.setPositiveButton(activity.getResources().getString(R.string.common_go_back_text), (dialog, which) -> { });
        // The share button sends exactly the text shown in the dialog through the system chooser
        // as text/plain.
        builder.setNegativeButton(activity.getResources().getString(R.string.share_text), (dialogInterface, which) -> ShareCompat.IntentBuilder.from(activity)
                .setType("text/plain")
                .setChooserTitle("Creatinine Clearance")
                .setText(finalResult)
                .startChooser());
        builder.show();
    }

    /**
     * Also used for parse failures, so the message reads "Please enter the valid numbers" in that
     * case.
     */
    public static void showMissingFieldDialog(CreatinineClearanceActivity activity, String field) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle("Kind Attention.. Missing Field..");
        builder.setMessage("Please enter the " + field + " before proceeding.");
        builder.setPositiveButton(activity.getResources().getString(R.string.common_proceed_text), (dialog, which) -> { });
        builder.show();
    }
}
