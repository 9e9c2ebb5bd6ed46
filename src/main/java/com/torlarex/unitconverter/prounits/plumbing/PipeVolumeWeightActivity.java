/*
 * From inner and outer diameters in millimetres, a pipe length and a material density, computes
 * how much water the pipe holds and how heavy its wall is. Both results are shown in a dialog that
 * can also be shared. The click handler checks the four fields for empty text in screen order,
 * parses all four as doubles, and passes them to the static showVolumeWeightResult. The diameters
 * are converted to metres inside the calculation. The result is labelled litres and kg, which fits
 * a length in metres and a density in kg per cubic metre.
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


public class PipeVolumeWeightActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public TextInputEditText innerDiameterInput, outerDiameterInput, pipeLengthInput, materialDensityInput;
    public Button calculateButton;

    public PipeVolumeWeightActivity() {
        new DecimalFormat("0.000");
    }

    @Override
    public final void onBackPressed() {
        // Finishes with RESULT_OK and an empty Intent rather than the default cancelled result.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The keyboard is hidden only when some view has focus. The screen then closes just as on
        // back press, and super still handles every item.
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

    public static void showVolumeWeightResult(PipeVolumeWeightActivity activity, double innerDiameter, double outerDiameter, double length, double density) {
        // Each diameter becomes a circular cross-section area in square metres, computed as pi
        // times (d/1000) squared over 4.
        double innerArea = Math.PI * Math.pow(innerDiameter / 1000, 2) / 4;
        double outerArea = Math.PI * Math.pow(outerDiameter / 1000, 2) / 4;

        double waterVolume = innerArea * length;
        double pipeVolume = outerArea * length;
        // The wall volume is the full outer cylinder minus the water-filled bore, times the
        // density. Example: inner 20, outer 25, length 2 and density 7850 give 0.00062832 m^3 of
        // water, a wall volume of 0.00035343 m^3 and about 2.7744 kg. Nothing orders the two
        // diameters, so an outer value smaller than the inner one produces a negative weight.
        double materialWeight = (pipeVolume - waterVolume) * density;

        // Multiplying by 1000 turns cubic metres into litres. Both figures use four decimals and
        // follow the device locale's decimal separator.
        String result = String.format("Water Volume: %.4f Liters\nPipe Weight: %.4f kg", waterVolume * 1000, materialWeight);

        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
        alertDialogBuilder.setTitle(activity.getResources().getString(R.string.calculation_result));
        alertDialogBuilder.setMessage(result);
        alertDialogBuilder.setPositiveButton(activity.getResources().getString(R.string.common_go_back_text), (dialog, which) -> dialog.dismiss());
        alertDialogBuilder.setNegativeButton(activity.getResources().getString(R.string.share_text), new ShareTextListener(activity, result));
        alertDialogBuilder.show();
    }

    // Method to show a dialog when a required field is missing
    public static void showMissingFieldDialog(PipeVolumeWeightActivity activity, String fieldName) {
        // The field name is inserted into a fixed sentence. The only button dismisses the dialog
        // and keeps the entered values.
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
        alertDialogBuilder.setTitle("Kind Attention.. Missing Field..");
        alertDialogBuilder.setMessage("Please enter the " + fieldName + " before proceeding.");
        alertDialogBuilder.setPositiveButton(activity.getResources().getString(R.string.common_proceed_text), (dialog, which) -> dialog.dismiss());
        alertDialogBuilder.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_plumbing_pipe_volume_weight);

        ThemeHelper.applyTheme(this);
        ThemeHelper.applySystemBars(this);

        // Initialize UI components
        toolbar = findViewById(R.id.toolbar);
        innerDiameterInput = findViewById(R.id.et_pipe_inner_diameter);
        outerDiameterInput = findViewById(R.id.et_pipe_outer_diameter);
        pipeLengthInput = findViewById(R.id.et_pipe_length);
        materialDensityInput = findViewById(R.id.et_pipe_material_density);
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
            String innerDiameterText=innerDiameterInput.getText().toString();
            String outerDiameterText=outerDiameterInput.getText().toString();
            String pipeLengthText = pipeLengthInput.getText().toString();
            String materialDensityText = materialDensityInput.getText().toString();

            // Check Pipe Inner diameter Fields
            if (innerDiameterText.isEmpty()) {
                showMissingFieldDialog(this,"pipe's inner diameter");
                return;
            }

            // Check Pipe Outer diameter Fields
            if (outerDiameterText.isEmpty()) {
                showMissingFieldDialog(this,"pipe's outer diameter");
                return;
            }

            // Check Pipe length Fields
            if (pipeLengthText.isEmpty()) {
                showMissingFieldDialog(this,"pipe length");
                return;
            }

            // Check Pipe material density Fields
            if (materialDensityText.isEmpty()) {
                showMissingFieldDialog(this,"pipe's material density");
                return;
            }

            double innerDiameter, outerDiameter, length, density;
            try {
                // If any of the four values fails to parse, the whole calculation is abandoned
                // with one generic prompt. Zero values are accepted as they are.
                innerDiameter = innerDiameterInput.getText().toString().isEmpty() ? 0 : Double.parseDouble(innerDiameterInput.getText().toString());
                outerDiameter = outerDiameterInput.getText().toString().isEmpty() ? 0 : Double.parseDouble(outerDiameterInput.getText().toString());
                length = pipeLengthInput.getText().toString().isEmpty() ? 0 : Double.parseDouble(pipeLengthInput.getText().toString());
                density = materialDensityInput.getText().toString().isEmpty() ? 0 : Double.parseDouble(materialDensityInput.getText().toString());
            } catch (NumberFormatException e) {
                showMissingFieldDialog(this, "valid numeric values");
                return;
            }

            // Display the result
            showVolumeWeightResult(this,innerDiameter, outerDiameter, length, density);
        });

        AdBannerLoader.attach(this);
    }
}
