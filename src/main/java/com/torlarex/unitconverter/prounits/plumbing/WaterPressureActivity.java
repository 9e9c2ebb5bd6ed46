/*
 * Computes hydrostatic water pressure from a depth and a fluid density and shows it in pascals and
 * kilopascals in a dialog that can also be shared. onCreate binds the two inputs and the button.
 * The click handler rejects an empty depth and then an empty density with showMissingFieldDialog,
 * parses both as doubles, and passes them to the static showWaterPressureResult. Back press and
 * the toolbar home item both finish with RESULT_OK and an empty Intent.
 */
package com.torlarex.unitconverter.prounits.plumbing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import unnamed.ThemeHelper;
import unnamed.AdBannerLoader;
import unnamed.ShareTextListener;
import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;


public class WaterPressureActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public TextInputEditText depthInput, densityInput;
    public Button calculateButton;

    public WaterPressureActivity() {
        new DecimalFormat("0.000");
    }

    @Override
    public final void onBackPressed() {
        // Returns RESULT_OK instead of the default cancelled result to the starting screen.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The keyboard is hidden before finishing so it does not stay on screen. super is still
        // called for every item.
        if (item.getItemId() == android.R.id.home) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public static void showWaterPressureResult(WaterPressureActivity activity, double depth, double density) {
        // 9.81 is gravitational acceleration in m/s^2, so a depth in metres and a density in
        // kg/m^3 give pascals. Example: depth 10 and density 1000 give 98100 Pa and 98.1 kPa.
        double pressure = density * 9.81 * depth;
        // Four decimals in both units, using the device locale's decimal separator. The same
        // string is shown and passed to ShareTextListener.
        String result = String.format("Water Pressure:\n%.4f Pa\n(%.4f kPa)",
                pressure, pressure / 1000);

        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
        alertDialogBuilder.setTitle(activity.getResources().getString(R.string.calculation_result));
        alertDialogBuilder.setMessage(result);
        alertDialogBuilder.setPositiveButton(activity.getResources().getString(R.string.common_go_back_text), (dialog, which) -> dialog.dismiss());
        alertDialogBuilder.setNegativeButton(activity.getResources().getString(R.string.share_text), new ShareTextListener(activity, result));
        alertDialogBuilder.show();
    }

    // Method to show a dialog when a required field is missing
    public static void showMissingFieldDialog(WaterPressureActivity activity, String fieldName) {
        // Shows a prompt with one dismiss button. Both the empty checks and a parse failure use it
        // with different phrases.
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
        alertDialogBuilder.setTitle("Kind Attention.. Missing Field..");
        alertDialogBuilder.setMessage("Please enter the " + fieldName + " before proceeding.");
        alertDialogBuilder.setPositiveButton(activity.getResources().getString(R.string.common_proceed_text), (dialog, which) -> dialog.dismiss());
        alertDialogBuilder.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_plumbing_water_pressure);

        ThemeHelper.applyTheme(this);
        ThemeHelper.applySystemBars(this);

        // Initialize UI components
        toolbar = findViewById(R.id.toolbar);
        depthInput = findViewById(R.id.et_depth);
        densityInput = findViewById(R.id.et_density);
        calculateButton = findViewById(R.id.bt_calculate);

        getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);

        // Set up the toolbar
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);

        // Set up the calculate button
        calculateButton.setOnClickListener(v -> {
            String depthText = depthInput.getText().toString();
            String densityText = densityInput.getText().toString();

            // Check Depth units
            if (depthText.isEmpty()) {
                showMissingFieldDialog(this,"depth");
                return;
            }

            // Check density units
            if (densityText.isEmpty()) {
                showMissingFieldDialog(this,"density");
                return;
            }

            // Fetch and parse inputs
            double depth;
            double density;
            try {
                // Text Double.parseDouble cannot read goes to the catch block, and no pressure is
                // computed. Zero and negative numbers pass through and are used as they are.
                depth = depthInput.getText().toString().isEmpty() ? 0 : Double.parseDouble(depthInput.getText().toString());
                density = densityInput.getText().toString().isEmpty() ? 0 : Double.parseDouble(densityInput.getText().toString());
            } catch (NumberFormatException e) {
                showMissingFieldDialog(this, "depth and density");
                return;
            }

            // Display the result
            showWaterPressureResult(this,depth, density);
        });

        AdBannerLoader.attach(this);
    }
}
