/*
 * Computes volumetric flow through a round pipe from its diameter in millimetres and its flow
 * velocity in metres per second, and shows the result in litres per second in a dialog that can
 * also be shared. onCreate binds the two inputs and the button. The click handler first rejects an
 * empty field with showMissingFieldDialog, checking diameter before velocity. It then parses both
 * values as doubles, and only if parsing succeeds does it call the static showFlowRateResult. Back
 * press and the toolbar home item both finish with RESULT_OK and an empty Intent.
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


public class PipeFlowRateActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public TextInputEditText pipeDiameterInput, flowVelocityInput;
    public Button calculateButton;

    public PipeFlowRateActivity() {
        new DecimalFormat("0.000");
    }

    @Override
    public final void onBackPressed() {
        // Reports RESULT_OK instead of the default RESULT_CANCELED to whichever screen started
        // this one.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item hides the keyboard and finishes. super is still called for every item
        // and decides the returned value.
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

    // Method to show the calculated pipe flow rate in a dialog
    public static void showFlowRateResult(PipeFlowRateActivity activity, double pipeDiameter, double velocity) {
        // The diameter is divided by 1000 to turn millimetres into metres before squaring, and the
        // area is pi times d squared over 4. Example: 50 mm and 2 m/s give an area of about
        // 0.0019635 m^2, a flow of 0.003927 m^3/s and 3.927 L/s.
        double area = Math.PI * Math.pow(pipeDiameter / 1000, 2) / 4; // Area in square meters
        double flowRate = area * velocity; // Flow rate in cubic meters per second
        double flowRateLPS = flowRate * 1000; // Convert to liters per second

        // String.format uses the default locale, so the two-decimal result "3.93" appears as
        // "3,93" on devices set to use a decimal comma.
        String result = String.format("Flow Rate: %.2f L/s", flowRateLPS);

        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
        alertDialogBuilder.setTitle(activity.getResources().getString(R.string.calculation_result));
        alertDialogBuilder.setMessage(result);
        alertDialogBuilder.setPositiveButton(activity.getResources().getString(R.string.common_go_back_text), (dialog, which) -> dialog.dismiss());
        // The same formatted string is both displayed and given to ShareTextListener.
        alertDialogBuilder.setNegativeButton(activity.getResources().getString(R.string.share_text), new ShareTextListener(activity, result));
        alertDialogBuilder.show();
    }

    // Method to show a dialog when a required field is missing
    public static void showMissingFieldDialog(PipeFlowRateActivity activity, String fieldName) {
        // Shows a prompt with a single dismiss button. Both the empty checks and a parse failure
        // route through this dialog with different phrases.
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
        alertDialogBuilder.setTitle("Kind Attention.. Missing Field..");
        alertDialogBuilder.setMessage("Please enter the " + fieldName + " before proceeding.");
        alertDialogBuilder.setPositiveButton(activity.getResources().getString(R.string.common_proceed_text), (dialog, which) -> dialog.dismiss());
        alertDialogBuilder.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_plumbing_pipe_flow_rate);

        ThemeHelper.applyTheme(this);
        ThemeHelper.applySystemBars(this);

        // Initialize UI components
        toolbar = findViewById(R.id.toolbar);
        pipeDiameterInput = findViewById(R.id.et_pipe_diameter);
        flowVelocityInput = findViewById(R.id.et_flow_velocity);
        calculateButton = findViewById(R.id.bt_calculate);

        getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);

        // Set up the toolbar
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);

        // Set up click listener for the calculate button
        calculateButton.setOnClickListener(v -> {
            String pipeDiameterText = pipeDiameterInput.getText().toString();
            String flowVelocityText = flowVelocityInput.getText().toString();

            // Check Pipe Diameter units
            if (pipeDiameterText.isEmpty()) {
                showMissingFieldDialog(this,"pipe diameter");
                return;
            }

            // Check Flow Velocity units
            if (flowVelocityText.isEmpty()) {
                showMissingFieldDialog(this,"flow velocity");
                return;
            }

            double pipeDiameter;
            double flowVelocity;
            try {
                // Double.parseDouble accepts decimals and exponent forms such as "1e3". Text it
                // cannot read throws NumberFormatException, which skips the calculation and shows
                // one combined prompt for both fields. A value of 0 is accepted and gives a flow
                // of 0.00 L/s.
                pipeDiameter = pipeDiameterInput.getText().toString().isEmpty() ? 0 : Double.parseDouble(pipeDiameterInput.getText().toString()); // Pipe diameter in millimeters
                flowVelocity = flowVelocityInput.getText().toString().isEmpty() ? 0 : Double.parseDouble(flowVelocityInput.getText().toString()); // Flow velocity in m/s
            } catch (NumberFormatException e) {
                showMissingFieldDialog(this, "pipe diameter and flow velocity as numbers");
                return;
            }

            // Display the result
            showFlowRateResult(PipeFlowRateActivity.this,pipeDiameter, flowVelocity);
        });

        AdBannerLoader.attach(this);
    }
}
