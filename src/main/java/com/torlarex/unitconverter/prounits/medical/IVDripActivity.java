/*
 * Computes an IV infusion rate from patient weight, a per-kilogram-per-minute dose, the amount of
 * drug in the bag and the bag's fluid volume, each with a unit picked from a dropdown. Dropdown
 * listeners record the chosen positions in three index fields, which onSaveInstanceState and
 * onCreate keep across recreation. The click listener checks and parses the four fields, then the
 * static calculate scales the inputs to mcg and ml, applies one formula and shows the rate in
 * three units in a shareable dialog. The Back key and the toolbar home button return RESULT_OK
 * with an empty Intent and finish.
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


public class IVDripActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public TextInputEditText weightInput;
    public AutoCompleteTextView dosageUnitDropdown;
    public TextInputEditText desiredDoseInput;
    public AutoCompleteTextView medicineUnitDropdown; // Dropdown for medicine in bag units
    public TextInputEditText medicineInBagInput;
    public TextInputEditText fluidVolumeInput;
    public AutoCompleteTextView fluidUnitDropdown;
    public Button calculateButton;

    private final DecimalFormat decimalFormat = new DecimalFormat("0.000");
    /**
     * Position in dosUnits: 0 mcg/kg/min, 1 mg/kg/min, 2 g/kg/min; calculate scales by 1, 1000 or
     * 1,000,000.
     */
    public int dosageUnitIndex = 0;
    /**
     * Position in medUnits: 0 mcg, 1 mg, 2 g; scaled the same way as the dose.
     */
    public int medicineUnitIndex = 0;
    /**
     * Position in fluidUnits: 0 ml, 1 L; only 1 triggers the ×1000 scaling.
     */
    public int fluidUnitIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The indices are restored from the bundle before the layout is set; a missing key
        // defaults to 0.
        if (savedInstanceState != null) {
            dosageUnitIndex = savedInstanceState.getInt("dosageUnitIndex", 0);
            medicineUnitIndex = savedInstanceState.getInt("medicineUnitIndex", 0);
            fluidUnitIndex = savedInstanceState.getInt("fluidUnitIndex", 0);
        }
        setContentView(R.layout.form_medical_iv_drip_rate);
        ThemeHelper.applyTheme(this);
        ThemeHelper.applySystemBars(this);

        // Initialize views
        toolbar = findViewById(R.id.toolbar);
        weightInput = findViewById(R.id.et_patient_weight);
        dosageUnitDropdown = findViewById(R.id.et_dosage_units_dropdown);
        desiredDoseInput = findViewById(R.id.et_desired_dose);
        medicineUnitDropdown = findViewById(R.id.et_medicine_in_bag_unit_drop_down);
        fluidUnitDropdown = findViewById(R.id.et_fluid_volume_unit_drop_down);
        medicineInBagInput = findViewById(R.id.et_medicine_in_bag);
        fluidVolumeInput = findViewById(R.id.et_fluid_volume);
        calculateButton = findViewById(R.id.bt_calculate);

        this.getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);

        // Setup dropdowns
        String[] dosUnits = {"mcg/kg/min", "mg/kg/min", "g/kg/min"};
        String[] medUnits = {"mcg", "mg", "g"};
        String[] fluidUnits = {"ml", "L"};
        ArrayAdapter<String> dosageUnitsAdapter = new ArrayAdapter<>(this, R.layout.latest_standard_drop_down_text, dosUnits);
        ArrayAdapter<String> medicineUnitsAdapter = new ArrayAdapter<>(this, R.layout.latest_standard_drop_down_text, medUnits);
        ArrayAdapter<String> fluidUnitsAdapter = new ArrayAdapter<>(this, R.layout.latest_standard_drop_down_text, fluidUnits);
        dosageUnitDropdown.setAdapter(dosageUnitsAdapter);
        medicineUnitDropdown.setAdapter(medicineUnitsAdapter);
        fluidUnitDropdown.setAdapter(fluidUnitsAdapter);

        // Passing false shows the first entry without filtering the dropdown, and no item click is
        // fired.
        dosageUnitDropdown.setText(dosUnits[0], false);
        medicineUnitDropdown.setText(medUnits[0], false);
        fluidUnitDropdown.setText(fluidUnits[0], false);

        // Each listener stores only the clicked position; calculate later maps it to a scale
        // factor.
        dosageUnitDropdown.setOnItemClickListener((parent, view, position, id) -> dosageUnitIndex = position);
        medicineUnitDropdown.setOnItemClickListener((parent, view, position, id) -> medicineUnitIndex = position);
        fluidUnitDropdown.setOnItemClickListener((parent, view, position, id) -> fluidUnitIndex = position);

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
            if (desiredDoseInput.getText().toString().isEmpty()) {
                showMissingFieldDialog(this, "desired dose");
                return;
            }
            if (medicineInBagInput.getText().toString().isEmpty()) {
                showMissingFieldDialog(this, "medicine in bag");
                return;
            }
            if (fluidVolumeInput.getText().toString().isEmpty()) {
                showMissingFieldDialog(this, "fluid volume");
                return;
            }
            // Empty fields are rejected above one by one; here any text Double.parseDouble cannot
            // read stops the calculation with the "numeric values" dialog.
            double weight, desiredDose, medicineInBag, fluidVolume;
            try {
                weight = Double.parseDouble(weightInput.getText().toString());
                desiredDose = Double.parseDouble(desiredDoseInput.getText().toString());
                medicineInBag = Double.parseDouble(medicineInBagInput.getText().toString());
                fluidVolume = Double.parseDouble(fluidVolumeInput.getText().toString());
            } catch (NumberFormatException e) {
                showMissingFieldDialog(this, "numeric values");
                return;
            }
            calculate(IVDripActivity.this, weight, desiredDose, medicineInBag, fluidVolume);
        });
        AdBannerLoader.attach(this);
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("dosageUnitIndex", dosageUnitIndex);
        outState.putInt("medicineUnitIndex", medicineUnitIndex);
        outState.putInt("fluidUnitIndex", fluidUnitIndex);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){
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
     * Parameters are reassigned in place, so after the three blocks the dose is in mcg/kg/min, the
     * drug amount in mcg and the volume in ml.
     */
    public static void calculate(IVDripActivity activity, double weight, double desiredDose, double medicineInBag, double fluidVolume) {
        // Convert inputs into standard units
        if(activity.dosageUnitIndex == 1){
            desiredDose = desiredDose * 1000.0;
        } else if(activity.dosageUnitIndex == 2){
            desiredDose = desiredDose * 1000000.0;
        }

        // Brings the bag's drug amount to the same mcg base as the dose so the units cancel in the
        // rate formula.
        if(activity.medicineUnitIndex == 1){
            medicineInBag = medicineInBag * 1000.0;
        } else if(activity.medicineUnitIndex == 2){
            medicineInBag = medicineInBag * 1000000.0;
        }

        // Litres become millilitres; any other index keeps the value as ml.
        if(activity.fluidUnitIndex == 1){
            fluidVolume = fluidVolume * 1000.0;
        }

        // Calculate required IV drip rate
        double dripRate = (desiredDose * 60 * weight * fluidVolume) / medicineInBag;

        // Convert result into other units
        double dripRateLHr = dripRate / 1000;
        // The formula above gives the value labelled mL/hr; example: 5 mcg/kg/min, 70 kg, 400 mg
        // (400000 mcg) in 250 ml gives 5 × 60 × 70 × 250 / 400000 = 13.125, shown as 0.2188 mL/min
        // and 0.0131 L/hr.
        double dripRateMlMin = dripRate / 60;

        // Display result in a dialog
        String result = "Required IV Drip Rate:\n\n"
                + String.format(Locale.US, "%.4f %s", dripRateMlMin, "mL/min") + "\n or \n"
                + String.format(Locale.US, "%.4f %s", dripRateLHr, "L/hr") + "\n or \n"
                + String.format(Locale.US, "%.4f %s", dripRate, "mL/hr") ;

        // A drug amount of zero makes the division above produce Infinity or NaN in these strings,
        // not an exception.
        result = result.concat("\n\n");
        result = result.concat(
                "Important : Calculation Result is for Education purpose only. Expert Advise or consultation is must before using it.");

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle(activity.getResources().getString(R.string.calculation_result));
        builder.setMessage(result);
        // Copied because result was reassigned and the share lambda needs an effectively final
        // variable.
        String finalResult = result;
        builder.setPositiveButton(activity.getResources().getString(R.string.common_go_back_text), (dialog, which) -> { });
        // The chooser shares the same text the dialog shows, under the title "IV Drip Rate".
        builder.setNegativeButton(activity.getResources().getString(R.string.share_text), (dialogInterface, which) -> ShareCompat.IntentBuilder.from(activity)
                .setType("text/plain")
                .setChooserTitle("IV Drip Rate")
                .setText(finalResult)
                .startChooser());
        builder.show();
    }

    /**
     * Also reached on parse failure, where the field text is "numeric values".
     */
    public static void showMissingFieldDialog(IVDripActivity activity, String field) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle("Kind Attention.. Missing Field..");
        builder.setMessage("Please enter the " + field + " before proceeding.");
        builder.setPositiveButton(activity.getResources().getString(R.string.common_proceed_text), (dialog, which) -> { });
        builder.show();
    }
}
