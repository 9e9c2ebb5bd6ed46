/*
 * Collects an area, a plaster thickness, a dry-volume multiplier and a cement-to-sand ratio, then
 * estimates the materials for one plaster coat and shows them in a dialog that can be shared.
 * onCreate wires the ratio drop-down and the calculate button to listener objects built with this
 * activity, and those objects can reach its public fields and static helpers. The sand part of the
 * ratio is kept in sandRatio, saved on recreation and replayed through the drop-down listener.
 * calculatePlaster validates the inputs, derives volume, cement, sand and water, and builds the
 * dialog text, while showMissingField reports an empty input.
 */
package com.torlarex.unitconverter.prounits.construction;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import unnamed.ThemeHelper;
import unnamed.NumberInputParser;
import unnamed.AdBannerLoader;
import unnamed.ShareTextListener;
import unnamed.ConstructionClickListener;
import unnamed.ConstructionItemClickListener;
import com.google.android.material.textfield.TextInputEditText;

import unnamed.ContextHost;

import java.text.DecimalFormat;


public class PlasteringEstimationActivity extends ContextHost
{
    public Toolbar toolbar;
    public TextInputEditText areaToPlasterInput;
    public TextInputEditText plasterThicknessInput;
    public TextInputEditText dryVolMultiplierInput;
    public AutoCompleteTextView cementSandRatioDropDown;
    /**
     * Sand part of the cement:sand ratio, 3 to 6 across the four choices; the starting 3 matches
     * the "1:3" text the drop-down shows first.
     */
    public int sandRatio;
    /**
     * Kept in the same order as the drop-down list "1:3" to "1:6", so position 0 is the 1:3 text
     * and position 3 the 1:6 text.
     */
    public final String[] ratioDescriptions;
    public Button calculateButton;
    public TextView ratioDescText;


    public PlasteringEstimationActivity()
    {
        //Variable Initialization
        this.sandRatio = 3;
        this.ratioDescriptions = new String[]
                {
                 "1 part cement : 3 parts sand\nUsed for ceiling plaster (high strength required)",
                 "1 part cement : 4 parts sand\nUsed for external walls (exposed to weather)",
                 "1 part cement : 5 parts sand\nUsed for internal walls (standard smooth finish)",
                 "1 part cement : 6 parts sand\nUsed for brickwork & internal rough plaster"
                };

        DecimalFormat df3 = new DecimalFormat("0.000");
    }

    @Override
    public final void onBackPressed()
    {
        // Closing always reports RESULT_OK with an empty Intent, so the calling screen gets only
        // the result code and no data.
        setResult(RESULT_OK, new Intent());
        finish();
    }


    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Only the sand ratio is stored here, and onCreate reads it back under the same key.
        outState.putInt("sandRatio", sandRatio);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.form_construction_plastering_material);
        ThemeHelper.applySystemBars(this);
        ThemeHelper.applyTheme(this);

        //Finding Views
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        cementSandRatioDropDown = (AutoCompleteTextView) findViewById(R.id.et_cement_to_sand_ratio);
        areaToPlasterInput = (TextInputEditText) findViewById(R.id.et_area_to_plaster);
        plasterThicknessInput = (TextInputEditText) findViewById(R.id.et_plaster_thickness);
        dryVolMultiplierInput = (TextInputEditText) findViewById(R.id.et_dry_vol_multiplier);
        ratioDescText = (TextView) findViewById(R.id.tv_cement_sand_ratio_desc);
        calculateButton = (Button) findViewById(R.id.bt_calculate);

        //Shared Preferences
        getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);

        //Setting up the Cement to sand ratios drop down
        final String ELEMENT_LIST[] = { "1:3", "1:4", "1:5", "1:6" };

        //Attaching the adapter to drop down menu
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.latest_standard_drop_down_text, ELEMENT_LIST);
        cementSandRatioDropDown.setAdapter(adapter);
        // Passing false shows the first ratio without filtering the adapter, so all four choices
        // stay listed when the drop-down opens.
        cementSandRatioDropDown.setText(ELEMENT_LIST[0], false);

        cementSandRatioDropDown.setOnItemClickListener(new ConstructionItemClickListener(12, this));
        if (savedInstanceState != null) {
            // Replays a drop-down pick for the saved ratio, using the sand ratio minus 3 as the
            // position: a saved 5 becomes position 2, "1:5", and the default 3 becomes position 0.
            // The views are null and the id is 0 because no row was tapped.
            new ConstructionItemClickListener(12, this).onItemClick(null, null, savedInstanceState.getInt("sandRatio", 3) - 3, 0);
        }

        //Toolbar update
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        // -1 is the colour int 0xFFFFFFFF, opaque white.
        toolbar.setTitleTextColor(-1);

        //On-click listeners
        calculateButton.setOnClickListener(new ConstructionClickListener(21, this));

        AdBannerLoader.attach(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            InputMethodManager inputMethodManager= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View currentFocusedView= getCurrentFocus();

            // getCurrentFocus returns null when no view has focus, and the keyboard can only be
            // hidden through a focused view's window token, so the step is skipped then and the
            // screen still closes.
            if (currentFocusedView != null)
            {
                inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
            }
            setResult(RESULT_OK, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    //Carries out the calculations
    public static void calculatePlaster(PlasteringEstimationActivity plasteringActivity, double areaToPlaster, double plasterThickness, int cementToSandRatio, double dryVolMultiplier)
    {
        //Input Validation
        if (areaToPlaster <= 0.0 || plasterThickness <= 0.0 || cementToSandRatio <= 0)
        {
            // A zero or negative area, thickness or ratio ends here with a toast and no result
            // dialog.
            NumberInputParser.showToast(0, plasteringActivity.getApplicationContext(), "Inputs must be positive");
            return;
        }

        //Plaster volume calculation
        //Converting plaster thickness into m
        double plasterThickness_metre = plasterThickness/1000.0;
        // Thickness arrives in millimetres and is divided by 1000 first; area times thickness is
        // then scaled by the multiplier. Example: 10 m² at 12 mm with multiplier 1.27 gives 0.012
        // × 10 × 1.27 = 0.1524 m³.
        double volumeOfPlaster = plasterThickness_metre * areaToPlaster * dryVolMultiplier;

        //Cement required in kg
        double cementsBagsKg = 1440;
        // Cement is one part in ratio + 1, scaled by 1440 to kilograms: 0.1524 m³ at ratio 4 gives
        // 0.1524 / 5 × 1440 = 43.8912 kg. Sand takes the remaining ratio parts, 0.1524 × 4 / 5 =
        // 0.12192 m³, and water is half the cement figure, 21.9456.
        double cementRequired = (volumeOfPlaster / (cementToSandRatio + 1)) * cementsBagsKg;

        //Sand required in m3
        double sandRequired = (volumeOfPlaster * cementToSandRatio) / (cementToSandRatio + 1);

        //Amount of water required is half of cement.
        double waterRequired = 0.5 * cementRequired;

        // Cement is shown in 50 kg bags, 43.8912 / 50 = 0.8778, and every figure has four decimals
        // in the device's default locale, so the separator may be a comma. The same string goes to
        // the dialog and to the share button.
        String calculatedPlastering = "Plaster Volume: " + String.format("%.4f", volumeOfPlaster) + " m\u00B3" + "\n" +
                "Cement: " + String.format("%.4f", (cementRequired / 50)) + " bags" + "\n" +
                "Sand: " + String.format("%.4f", sandRequired) + " m\u00B3" + "\n" +
                "Water: " + String.format("%.4f", waterRequired) + " litres" + "\n" +
                "P.S. This Estimation is for 1 Coat of Plastering only";

        //Showing the result to the user
        MaterialAlertDialogBuilder calcResult = new MaterialAlertDialogBuilder(plasteringActivity);
        String resultTitle = plasteringActivity.getResources().getString(R.string.calculation_result);
        calcResult.setTitle(resultTitle);
        calcResult.setMessage(calculatedPlastering);
        // Go back only dismisses the dialog, and the form keeps its inputs.
        calcResult.setNegativeButton(plasteringActivity.getResources().getString(R.string.common_go_back_text), (dialog, which) -> dialog.dismiss());
        calcResult.setPositiveButton(plasteringActivity.getResources().getString(R.string.share_text), new ShareTextListener(plasteringActivity, calculatedPlastering));
        calcResult.show();
    }

    //Called when some field is missed out by the user in the form before hitting the calculate button.
    public static void showMissingField(PlasteringEstimationActivity plasteringActivity, String missingField)
    {
        // Builds a one-button dialog naming the empty field; its proceed button only dismisses it
        // and leaves the form as it was.
        MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(plasteringActivity);
        alertDialog.setTitle("Kind Attention.. Missing Field..");
        alertDialog.setMessage("Please enter the " + missingField + " before proceeding.");
        alertDialog.setNegativeButton(plasteringActivity.getResources().getString(R.string.common_proceed_text), (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }

}
