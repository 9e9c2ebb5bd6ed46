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
import com.google.android.material.textfield.TextInputEditText;

import actions.DialogButtonListener;

import ads.AdManager;

import f.d_2;
import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;

import m8.b_2;

import sharing.ShareListener;

import theme.ThemeUtils;

/**
 * Hydrostatic pressure from depth in metres and fluid density in kg per cubic metre, using g =
 * 9.81 m/s2. No atmospheric term is added.
 */
public class WaterPressureActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public TextInputEditText depthInput, densityInput;
    public Button calculateButton;

    public WaterPressureActivity() {
        new DecimalFormat("0.000");
    }

    /**
     * Back returns RESULT_OK with an empty Intent, matching the toolbar home button.
     */
    @Override
    public final void onBackPressed() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when a view has focus, since the window token comes from
            // it.
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public static void showWaterPressureResult(WaterPressureActivity activity, double depth, double density) {
        // Example: 10 m of water at 1000 kg/m3 gives 98100 Pa, shown as "98100.0000 Pa" and
        // "(98.1000 kPa)" in the default locale.
        double pressure = density * 9.81 * depth;
        String result = String.format("Water Pressure:\n%.4f Pa\n(%.4f kPa)",
                pressure, pressure / 1000);

        b_2 alertDialogBuilder = new b_2(activity);
        d_2 alertParams = (d_2) alertDialogBuilder.Z;
        alertParams.d = activity.getResources().getString(R.string.calculation_result);
        alertParams.f = result;
        alertDialogBuilder.w(activity.getResources().getString(R.string.common_go_back_text), new DialogButtonListener(1));
        alertDialogBuilder.u(activity.getResources().getString(R.string.share_text), new ShareListener((j_2) activity, (Object) result, 25));
        alertDialogBuilder.g();
    }

    // Method to show a dialog when a required field is missing
    public static void showMissingFieldDialog(WaterPressureActivity activity, String fieldName) {
        b_2 alertDialogBuilder = new b_2(activity);
        d_2 alertParams = (d_2) alertDialogBuilder.Z;
        alertParams.d = "Kind Attention.. Missing Field..";
        alertParams.f = "Please enter the " + fieldName + " before proceeding.";
        alertDialogBuilder.w(activity.getResources().getString(R.string.common_proceed_text), new DialogButtonListener(2));
        alertDialogBuilder.g();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_plumbing_water_pressure);

        ThemeUtils.applyTheme(this);
        ThemeUtils.applySystemBars(this);

        // Initialize UI components
        toolbar = findViewById(R.id.toolbar);
        depthInput = findViewById(R.id.et_depth);
        densityInput = findViewById(R.id.et_density);
        calculateButton = findViewById(R.id.bt_calculate);

        getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);

        // Set up the toolbar
        x(toolbar);
        setTitle("");
        p().u0();
        p().p0(true);
        p().s0(R.drawable.ic_action_back);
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
            double depth = depthInput.getText().toString().isEmpty() ? 0 : Double.parseDouble(depthInput.getText().toString());
            // Both texts are non-empty here. Double.parseDouble throws NumberFormatException on
            // non-numeric text.
            double density = densityInput.getText().toString().isEmpty() ? 0 : Double.parseDouble(densityInput.getText().toString());

            // Display the result
            showWaterPressureResult(this,depth, density);
        });

        AdManager.setup(this);
    }
}
