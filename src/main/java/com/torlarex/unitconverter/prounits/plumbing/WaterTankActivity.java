/*
 * Estimates a water demand from a number of people, a daily usage per person and a number of
 * storage days, and reports it both as the demand and as the recommended tank size. The result
 * appears in a dialog that can also be shared. The click handler checks the three fields for empty
 * text in screen order and parses people and days as integers and usage as a double. Only if all
 * three parse does it call the static showWaterTankResult. Back press and the toolbar home item
 * both finish with RESULT_OK and an empty Intent.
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


public class WaterTankActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public TextInputEditText peopleCountInput, dailyUsageInput, storageDurationInput;
    public Button calculateButton;

    public WaterTankActivity() {
        new DecimalFormat("0.000");
    }

    @Override
    public final void onBackPressed() {
        // Finishes with RESULT_OK and an empty Intent instead of the default cancelled result.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item hides the keyboard and closes the screen. super still handles every
        // item.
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

    public static void showWaterTankResult(WaterTankActivity activity, int people, double usagePerDay, int days) {
        // The product is people times daily usage times days. The first multiplication already
        // yields a double because usagePerDay is a double, so the int inputs cannot overflow an
        // int here. Example: 4 people, 150.5 per day and 3 days give 1806.0.
        double totalWater = people * usagePerDay * days;
        // The number is joined with Double's default text form, without rounding or a fixed
        // decimal count, so large values such as 1.0E7 appear in exponent form. The same value
        // fills both lines.
        String result = "Total Water Demand: " + totalWater + " Liters\n" +
                "\n" +
                "Recommended Tank Size: " + totalWater + " Liters";

        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
        alertDialogBuilder.setTitle(activity.getResources().getString(R.string.calculation_result));
        alertDialogBuilder.setMessage(result);
        alertDialogBuilder.setPositiveButton(activity.getResources().getString(R.string.common_go_back_text), (dialog, which) -> dialog.dismiss());
        alertDialogBuilder.setNegativeButton(activity.getResources().getString(R.string.share_text), new ShareTextListener(activity, result));
        alertDialogBuilder.show();
    }

    // Method to show a dialog when a required field is missing
    public static void showMissingFieldDialog(WaterTankActivity activity, String fieldName) {
        // The field name is inserted into a fixed sentence. The only button dismisses the dialog
        // and keeps the typed values.
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
        alertDialogBuilder.setTitle("Kind Attention.. Missing Field..");
        alertDialogBuilder.setMessage("Please enter the " + fieldName + " before proceeding.");
        alertDialogBuilder.setPositiveButton(activity.getResources().getString(R.string.common_proceed_text), (dialog, which) -> dialog.dismiss());
        alertDialogBuilder.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_plumbing_water_tank_size);

        ThemeHelper.applyTheme(this);
        ThemeHelper.applySystemBars(this);

        // Initialize UI components
        toolbar = findViewById(R.id.toolbar);
        peopleCountInput = findViewById(R.id.et_number_of_people);
        dailyUsageInput = findViewById(R.id.et_daily_usage);
        storageDurationInput = findViewById(R.id.et_storage_duration);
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
            String peopleText = peopleCountInput.getText().toString();
            String usageText = dailyUsageInput.getText().toString();
            String durationText = storageDurationInput.getText().toString();

            // Check People count units
            if (peopleText.isEmpty()) {
                showMissingFieldDialog(this,"people count");
                return;
            }

            // Check Daily usage units
            if (usageText.isEmpty()) {
                showMissingFieldDialog(this,"daily usage");
                return;
            }

            // Check Storage duration units
            if (durationText.isEmpty()) {
                showMissingFieldDialog(this,"storage duration");
                return;
            }

            // Fetch and parse inputs
            int peopleCount;
            double dailyUsage;
            int storageDuration;
            try {
                // Text that fails to parse sends control to the catch block, so no result dialog
                // is shown.
                peopleCount = peopleCountInput.getText().toString().isEmpty() ? 0 : Integer.parseInt(peopleCountInput.getText().toString());
                // People and days go through Integer.parseInt, so fractional text such as "2.5"
                // is rejected. Only daily usage accepts decimals.
                dailyUsage = dailyUsageInput.getText().toString().isEmpty() ? 0 : Double.parseDouble(dailyUsageInput.getText().toString());
                storageDuration = storageDurationInput.getText().toString().isEmpty() ? 0 : Integer.parseInt(storageDurationInput.getText().toString());
            } catch (NumberFormatException e) {
                // A single message covers all three fields because the catch cannot tell which
                // parse failed.
                showMissingFieldDialog(this, "valid numbers (whole numbers for people and days)");
                return;
            }

            // Display the result
            showWaterTankResult(this, peopleCount, dailyUsage, storageDuration);
        });

        AdBannerLoader.attach(this);
    }
}
