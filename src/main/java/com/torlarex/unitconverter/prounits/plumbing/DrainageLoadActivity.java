/*
 * Collects six fixture counts, turns them into a total fixture-unit figure and an estimated
 * drainage flow, and shows both in a dialog that can also be shared. onCreate binds the six inputs
 * and the button. The click handler reads each field in screen order and stops at the first empty
 * one with showMissingFieldDialog. Only when all six have text does it call the static
 * showDrainageResult, which reads this activity's decimalFormat field. Back press and the toolbar
 * home item both finish with RESULT_OK and an empty Intent.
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


public class DrainageLoadActivity extends AppCompatActivity {

    /**
     * Three fixed decimal places, applied to all three numbers in the result text; for example 13
     * formats as "13.000".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.000");

    public Toolbar toolbar;
    public TextInputEditText waterClosetInput, lavatoriesInput, showersInput, sinkInput, bathtubInput, washingMachineInput;
    public Button calculateButton;

    /**
     * Finishes with RESULT_OK instead of the default RESULT_CANCELED, so a caller waiting for a
     * result sees a normal completion.
     */
    @Override
    public final void onBackPressed() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * Only the toolbar home item is acted on: the keyboard is hidden and the screen closes just as
     * on back press. super still runs afterwards for every item, and its return value is what goes
     * back to the menu system.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            // getCurrentFocus is null when no view holds focus, and hiding the keyboard needs a
            // window token taken from the focused view.
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each count is multiplied by a fixed fixture-unit weight and the products are summed. The
     * total times 1.5 gives gallons per minute, and that times 3.78541 gives litres per minute.
     * Example: 1 WC, 2 lavatories, 1 shower, 1 sink, 0 bathtubs and 1 washing machine give 4 + 2 +
     * 2 + 2 + 0 + 3 = 13 FU, 19.500 GPM and 73.815 LPM.
     */
    public static void showDrainageResult(DrainageLoadActivity activity, int wc, int lavatories, int showers, int sink, int bathtub, int washingMachine) {
        // Fixture unit values for common plumbing fixtures
        double wcFU = 4.0;
        double lavatoryFU = 1.0;
        double showerFU = 2.0;
        double sinkFU = 2.0;
        double bathtubFU = 2.0;
        double washingMachineFU = 3.0;

        // Total Fixture Units
        double totalFixtureUnits = (wc * wcFU) + (lavatories * lavatoryFU) + (showers * showerFU) + (sink * sinkFU) + (bathtub * bathtubFU) + (washingMachine * washingMachineFU);

        // Drainage load in gallons per minute
        double drainageLoadGPM = totalFixtureUnits * 1.5; // fixture units to GPM

        // The string is built once and used both as the dialog message and as the text passed to
        // ShareTextListener, so the shared text matches what is shown.
        String result = "Total Fixture Units: " + activity.decimalFormat.format(totalFixtureUnits) + "\n\n"
                + "Estimated Drainage Load: " + activity.decimalFormat.format(drainageLoadGPM) + " Gallons Per Minute (GPM)\n or \n"
                + activity.decimalFormat.format(drainageLoadGPM * 3.78541) + " Liters per Minute (LPM)";

        // The positive button only dismisses the dialog, while the negative button carries the
        // share listener.
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
        alertDialogBuilder.setTitle(activity.getResources().getString(R.string.calculation_result));
        alertDialogBuilder.setMessage(result);
        alertDialogBuilder.setPositiveButton(activity.getResources().getString(R.string.common_go_back_text), (dialog, which) -> dialog.dismiss());
        alertDialogBuilder.setNegativeButton(activity.getResources().getString(R.string.share_text), new ShareTextListener(activity, result));
        alertDialogBuilder.show();
    }

    // Method to show a dialog when a required field is missing
    public static void showMissingFieldDialog(DrainageLoadActivity activity, String fieldName) {
        // fieldName is placed inside a fixed sentence, so callers pass a lower-case phrase such as
        // "number of sink". The dialog only offers a dismiss button and leaves the typed form as
        // it is.
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
        alertDialogBuilder.setTitle("Kind Attention.. Missing Field..");
        alertDialogBuilder.setMessage("Please enter the " + fieldName + " before proceeding.");
        alertDialogBuilder.setPositiveButton(activity.getResources().getString(R.string.common_proceed_text), (dialog, which) -> dialog.dismiss());
        alertDialogBuilder.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, because they search the
        // inflated content.
        setContentView(R.layout.form_plumbing_drainage_load);

        ThemeHelper.applyTheme(this);
        ThemeHelper.applySystemBars(this);

        // Initialize UI components
        toolbar = findViewById(R.id.toolbar);
        waterClosetInput = findViewById(R.id.et_water_closet);
        lavatoriesInput = findViewById(R.id.et_lavatories);
        showersInput = findViewById(R.id.et_showers);
        sinkInput = findViewById(R.id.et_sink);
        bathtubInput = findViewById(R.id.et_bathtub);
        washingMachineInput = findViewById(R.id.et_washing_machine);
        calculateButton = findViewById(R.id.bt_calculate);

        getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);

        // Set up the toolbar
        setSupportActionBar(toolbar);
        setTitle("");
        // The action bar is non-null here only because setSupportActionBar was just given this
        // layout's toolbar.
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);

        // Set up the calculate button
        calculateButton.setOnClickListener(v -> {
            // Convert input to integers where applicable
            String wcText = waterClosetInput.getText().toString();
            // Non-empty text goes straight to Integer.parseInt, which accepts only whole numbers
            // such as "3" or "-2" and throws NumberFormatException for anything else.
            int wc = wcText.isEmpty() ? 0 : Integer.parseInt(wcText); // Number of water closets

            // Check Water Closet units
            if (wcText.isEmpty() && wc<=0) {
                showMissingFieldDialog(this,"number of water closet");
                return;
            }

            // The same read, parse and check pattern repeats for each field in screen order, so
            // only the topmost empty field is reported on each tap.
            String lavatoriesText = lavatoriesInput.getText().toString();
            int lavatories = lavatoriesText.isEmpty() ? 0 : Integer.parseInt(lavatoriesText); // Number of lavatories

            // Check Lavatory units
            if (lavatoriesText.isEmpty() && lavatories <= 0) {
                showMissingFieldDialog(this,"number of lavatory");
                return;
            }

            String showersText = showersInput.getText().toString();
            int showers = showersText.isEmpty() ? 0 : Integer.parseInt(showersText); // Number of showers

            // Check Shower units
            if (showersText.isEmpty() && showers <= 0) {
                showMissingFieldDialog(this,"number of shower");
                return;
            }

            String sinkText = sinkInput.getText().toString();
            int sinks = sinkText.isEmpty() ? 0 : Integer.parseInt(sinkText); // Number of sinks

            // Check Sink units
            if (sinkText.isEmpty() && sinks <= 0) {
                showMissingFieldDialog(this,"number of sink");
                return;
            }

            String bathtubText = bathtubInput.getText().toString();
            int bathtubs = bathtubText.isEmpty() ? 0 : Integer.parseInt(bathtubText); // Number of bathtubs

            // Check Bathtub units
            if (bathtubText.isEmpty() && bathtubs <= 0) {
                showMissingFieldDialog(this,"number of bathtub");
                return;
            }

            String washingMachineText = washingMachineInput.getText().toString();
            int washingMachines = washingMachineText.isEmpty() ? 0 : Integer.parseInt(washingMachineText); // Number of washing machines

            // Check Washing Machine units
            if (washingMachineText.isEmpty() && washingMachines <= 0) {
                showMissingFieldDialog(this,"number of washing machine");
                return;
            }

            // Display the result
            showDrainageResult(DrainageLoadActivity.this,wc, lavatories, showers, sinks, bathtubs, washingMachines);
        });

        // The banner is attached after the views and listeners are in place.
        AdBannerLoader.attach(this);
    }
}
