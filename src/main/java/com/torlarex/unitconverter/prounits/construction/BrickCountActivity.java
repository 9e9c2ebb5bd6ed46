/*
 * Estimates how many bricks, and what they cost, are needed for a rectangular wall. onCreate binds
 * the form, fills the unit and country dropdowns, and wires the country list and the calculate
 * button to listener objects. The chosen country is kept as an index in selectedCountry and is
 * carried across recreation in the saved-instance bundle. calculateBricks reads the text fields
 * and converts metre entries to feet. It divides the wall area by the area of one brick widened by
 * mortar, adds a wastage percentage, rounds up, and passes the count and cost to showResult, which
 * shows a dialog with dismiss and share buttons. Any parse or lookup failure produces a toast
 * instead of a result.
 */
package com.torlarex.unitconverter.prounits.construction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import unnamed.ThemeHelper;
import unnamed.NumberInputParser;
import unnamed.ShareTextListener;
import unnamed.AdBannerLoader;
import unnamed.ConstructionClickListener;
import unnamed.ConstructionItemClickListener;
import com.google.android.material.textfield.TextInputEditText;

import unnamed.ContextHost;

import java.text.DecimalFormat;
import java.util.Objects;


public class BrickCountActivity
        extends ContextHost {
    
    /**
     * Ten-entry tables read in parallel: position i in every array below describes the country at
     * position i here, and selectedCountry chooses that position. calculateBricks reads
     * brickLengthsInches and brickHeightsInches at that index, so a change to the order or length
     * of one table must be made in all of them.
     */
    public static final String[] countryNames =
            {"India", "USA (Modular)", "UK", "Australia", "Canada", "Germany", "South Africa", "Pakistan", "Bangladesh", "Nepal"};
    
    /*Lengths for all Countries including India in mm*/
    public static final int[] brickLengthsMm =
            {200, 194, 215, 230, 203, 240, 222, 228, 241, 240};
    
    /*Lengths for all Countries including India using alternate lengths (if different) in mm*/
    public static final int[] brickLengthsAltMm =
            {100, 194, 215, 230, 203, 240, 222, 228, 241, 240};
    
    /*Heights for all Countries including India in mm*/
    public static final int[] brickHeightsMm =
            {100, 57, 65, 76, 57, 71, 73, 76, 70, 70};
    
    /*Lengths for all Countries in Inches*/
    public static final double[] brickLengthsInches =
            {7.87, 7.625, 8.46, 9.06, 8.0, 9.45, 8.74, 9.0, 9.5, 9.45};
    
    /*Widths for all Countries in Inches*/
    public static final double[] brickWidthsInches =
            {3.94, 3.625, 4.03, 4.33, 3.625, 4.53, 4.17, 4.5, 4.5, 4.53};
    
    /*Heights for all Countries in Inches*/
    public static final double[] brickHeightsInches =
            {3.94, 2.25, 2.56, 2.99, 2.25, 2.80, 2.87, 3.0, 2.75, 2.75};
    
    public Toolbar toolbar;
    public Button calculateButton;
    public TextInputEditText
            wallHeightInput,
            wallWidthInput,
            mortarGapInput,
            wastageInput,
            brickCostInput;
    public TextView
            brickCountryLabel,
            brickLengthLabel,
            brickWidthLabel,
            brickHeightLabel;
    /**
     * Index into the parallel brick tables. It starts at 0, the first entry, and is written to the
     * saved-instance bundle so the choice survives recreation.
     */
    public int selectedCountry = 0;
    public AutoCompleteTextView
            wallHeightUnit,
            wallWidthUnit,
            brickCountry;
    /**
     * Always prints exactly three decimals, so a cost of 2960 appears as 2960.000. Rounding uses
     * DecimalFormat's default half-even mode.
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.000");
    
    @Override
    public void onBackPressed() {
        // Finishes with RESULT_OK and an empty Intent instead of the default cancelled result.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }
    
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back when the activity is recreated.
        outState.putInt("selectedCountry", selectedCountry);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_construction_brick_count);
        ThemeHelper.applyTheme(this);
        ThemeHelper.applySystemBars(this);
        
        toolbar = findViewById(R.id.toolbar);
        wallHeightInput = findViewById(R.id.et_wall_height);
        wallHeightUnit = findViewById(R.id.et_wall_height_unit);
        wallWidthInput = findViewById(R.id.et_wall_width);
        wallWidthUnit = findViewById(R.id.et_wall_width_unit);
        brickCountry = findViewById(R.id.et_brick_country);
        mortarGapInput = findViewById(R.id.et_mortar_gap);
        wastageInput = findViewById(R.id.et_wastage);
        brickCostInput = findViewById(R.id.et_brick_cost);
        calculateButton = findViewById(R.id.bt_calculate);
        brickCountryLabel = findViewById(R.id.tv_brick_country);
        brickLengthLabel = findViewById(R.id.tv_brick_length);
        brickWidthLabel = findViewById(R.id.tv_brick_width);
        brickHeightLabel = findViewById(R.id.tv_brick_height);
        TextView brickAreaLabel = findViewById(R.id.tv_brick_area);
        SharedPreferences p = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
    
        String[] unit_names = getResources().getStringArray(R.array.height_units_array_brick_count);
        
        String[] country_names = getResources().getStringArray(R.array.brick_country_list);
        ArrayAdapter<String> sA =
                new ArrayAdapter<>(BrickCountActivity.this, R.layout.latest_standard_drop_down_text,
                        unit_names);
        ArrayAdapter<String> sCountry =
                new ArrayAdapter<>(BrickCountActivity.this, R.layout.latest_standard_drop_down_text,
                        country_names);
        // Both unit fields share one adapter over the same unit names and start on the first name.
        // Passing false to setText fills the text without filtering or popping up the dropdown.
        wallHeightUnit.setAdapter(sA);
        wallWidthUnit.setAdapter(sA);
        brickCountry.setAdapter(sCountry);
        wallHeightUnit.setText(unit_names[0], false);
        wallWidthUnit.setText(unit_names[0], false);
        brickCountry.setText(country_names[0], false);
        //If Drop Down List Item Chosen is Changed
        
        brickCountry.setOnItemClickListener(new ConstructionItemClickListener(10, this));
        // After recreation, the saved index is replayed through a new listener of the same kind as
        // the live one, as if that row had been tapped. Only the position comes from the bundle,
        // defaulting to 0 when the key is absent; the view arguments are null and the id is 0.
        if (savedInstanceState != null) {
            new ConstructionItemClickListener(10, this).onItemClick(null, null, savedInstanceState.getInt("selectedCountry", 0), 0);
        }
        
        //Title

        setSupportActionBar(toolbar);
        setTitle("");
        // requireNonNull throws at once if setSupportActionBar installed no action bar, and the
        // unchecked getSupportActionBar calls below depend on that check.
        Objects.requireNonNull(getSupportActionBar()).show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
        
        calculateButton.setOnClickListener(new ConstructionClickListener(15, this));
        
        AdBannerLoader.attach(this);
        
    }
    
    /**
     * Reads all five numeric fields, works in feet and square feet, and shows the result. For
     * example, India (index 0) with 10 mm mortar: mortar 0.0328 ft, doubled to 0.0656. The brick
     * is (7.87/12 + 0.0656) by (3.94/12 + 0.0656) ft = 0.7215 × 0.3940 ≈ 0.2842 sq ft. A 10 ft ×
     * 10 ft wall gives 100 / 0.2842 ≈ 351.8 bricks; with 5% wastage that is 369.4, rounded up to
     * 370.
     */
    public static void calculateBricks(@NonNull BrickCountActivity brickCountActivity) {
        try {
            double hVal = Double.parseDouble(brickCountActivity.wallHeightInput.getText().toString());
            double wVal = Double.parseDouble(brickCountActivity.wallWidthInput.getText().toString());
            double wastage = Double.parseDouble(brickCountActivity.wastageInput.getText().toString());
            double rate = Double.parseDouble(brickCountActivity.brickCostInput.getText().toString());
            double mDouble = Double.parseDouble(brickCountActivity.mortarGapInput.getText().toString());
            
            String hUnit = brickCountActivity.wallHeightUnit.getText().toString();
            String wUnit = brickCountActivity.wallWidthUnit.getText().toString();
            
            /*Calculation In Feet*/
            if (hUnit.equalsIgnoreCase("meter") || hUnit.equalsIgnoreCase("metre") || hUnit.equalsIgnoreCase("Metre (m)")) {
                hVal = hVal * 3.28084;//1 Metre -> 3.28 feet
            }
            if (wUnit.equalsIgnoreCase("meter") || wUnit.equalsIgnoreCase("metre") || wUnit.equalsIgnoreCase("Metre (m)")) {
                wVal = wVal * 3.28084;//1 Metre -> 3.28 feet
            }
            
            /*Calculation In Feet*/
            double mOut = mDouble * 0.00328084;//1 mm -> 0.00328 feet
            // The mortar gap is converted from millimetres to feet, then doubled and added to both
            // the brick length and the brick height.
            double mDia = 2 * mOut;
            
            double areaOfSingleBrick =
                    (((brickLengthsInches[brickCountActivity.selectedCountry] / 12)
                            + (mDia))
                            * ((brickHeightsInches[brickCountActivity.selectedCountry] / 12) + (mDia)));
            
            double wallArea = wVal * hVal;
            double numberOfBricks = wallArea / areaOfSingleBrick;
            // Wastage is a percentage of the raw count, and ceil makes the count a whole brick.
            // For example, 351.8 with 10% wastage gives 387.0, which rounds up to 387.
            double numberOfBricksToBuy =
                    Math.ceil(numberOfBricks + wastage / 100.0 * numberOfBricks);
            
            //Showing the result dialog box
            brickCountActivity.showResult(numberOfBricksToBuy, numberOfBricksToBuy * rate);
        } catch (Exception invalidEx) {
            // Reached for any exception in the block, including an unparseable field or a
            // selectedCountry outside 0..9. No dialog is shown in that case.
            NumberInputParser.showToast(0, brickCountActivity, "There Seems to be an issue. Please check all inputs one more time..");
        }
        
    }
    
    /**
     * Builds the message by echoing the wall inputs and units exactly as typed, then appends the
     * brick count and the cost.
     */
    public void showResult(double numberOfBricks, double costOfConstruction) {
    
        String resultToDisplay = "To Build a Wall of "
                + wallHeightInput.getText().toString() + " "
                + wallHeightUnit.getText().toString()
                + " high and "
                + wallWidthInput.getText().toString() + " "
                + wallWidthUnit.getText().toString()
                + " wide,";
        
        String totalBricks = getResources().getString(R.string.total_bricks);
        String totalCost = getResources().getString(R.string.total_cost);
        String costStr = decimalFormat.format(costOfConstruction);
        
        // The cast drops the fraction, but the count from calculateBricks is already whole because
        // of ceil. The cost always carries a trailing " $", for example 370 bricks at 8 each gives
        // "2960.000 $".
        resultToDisplay += "\n\n"
                + totalBricks
                + " :- \n"
                + (int) numberOfBricks
                + "\n\n"
                + totalCost
                + " :- \n"
                + costStr
                + " $" + "\n\n";
        
        MaterialAlertDialogBuilder resultDialog = new MaterialAlertDialogBuilder(BrickCountActivity.this);
        resultDialog.setTitle(getResources().getString(R.string.estimation_result));
        resultDialog.setMessage(resultToDisplay);
        resultDialog.setPositiveButton(getResources().getString(R.string.common_go_back_text), (dialog, which) -> dialog.dismiss());
        // The share action receives the same text that the dialog shows.
        resultDialog.setNegativeButton(getResources().getString(R.string.share_text), new ShareTextListener(this, resultToDisplay));
        
        resultDialog.show();
        
    }
    
    /**
     * Shows a single-button notice naming missingField. The dialog only dismisses and does not
     * change any field.
     */
    public static void showMissingFieldDialog(@NonNull BrickCountActivity brickCountActivity, String missingField) {
        MaterialAlertDialogBuilder resultDialog = new MaterialAlertDialogBuilder(brickCountActivity);
        resultDialog.setTitle("Kind Attention.. Missing Field..");
        resultDialog.setMessage("Please enter the " + missingField + " before proceeding.");
        resultDialog.setPositiveButton(brickCountActivity.getResources().getString(R.string.common_proceed_text), (dialog, which) -> dialog.dismiss());
        resultDialog.show();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow hides the soft keyboard if a view has focus, then finishes with
        // RESULT_OK like onBackPressed. The superclass result is still returned.
        if (item.getItemId() == android.R.id.home) {
            InputMethodManager inputManager =
                    (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = getCurrentFocus();
            if (v != null) {
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            setResult(Activity.RESULT_OK, new Intent());
            finish();
            
        }
        return super.onOptionsItemSelected(item);
    }
}
