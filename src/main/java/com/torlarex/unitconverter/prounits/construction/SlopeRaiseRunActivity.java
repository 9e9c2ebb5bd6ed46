/*
 * Sets up a two-way slope form: one direction takes a slope value and a run length, the other
 * takes a rise and a run. A radio group sets isSlopeToRaiseRun and shows only the matching input
 * layout, while a drop-down picks how the slope is expressed: ratio, percentage or degrees. The
 * calculate button and the drop-down hand off to listener objects built with this activity, which
 * can read its public fields. Public helpers show a missing-field dialog and a result dialog that
 * can be shared.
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
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import unnamed.ThemeHelper;
import unnamed.AdBannerLoader;
import unnamed.ShareTextListener;
import unnamed.ConstructionClickListener;
import unnamed.ConstructionItemClickListener;
import com.google.android.material.textfield.TextInputEditText;

import unnamed.ContextHost;

import java.text.DecimalFormat;


public class SlopeRaiseRunActivity extends ContextHost
{
    public Toolbar toolbar;
    public RadioGroup slopeModeGroup;
    /**
     * Starts true, so the slope-to-rise/run direction applies until the radio group changes.
     */
    public boolean isSlopeToRaiseRun;
    public LinearLayout slopeToRaiseRunLayout;
    public LinearLayout raiseRunToSlopeLayout;
    public TextInputEditText slopeValueInput;
    public TextInputEditText runLengthInput;
    public TextInputEditText riseInput;
    public TextInputEditText runInput;
    public AutoCompleteTextView slopeTypeDropDown;
    public Button calculateButton;
    /**
     * Position in the slope type list, with 0 Ratio, 1 Percentage and 2 Degrees; 0 matches the
     * "Ratio" text shown at start.
     */
    public int selectedSlopeType;

    public SlopeRaiseRunActivity()
    {
        this.isSlopeToRaiseRun = true;
        this.selectedSlopeType = 0;

        DecimalFormat df3 = new DecimalFormat("0.000");
    }


    @Override
    public final void onBackPressed()
    {
        // Back returns RESULT_OK with an empty Intent and no data.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.form_construction_slope_raise_run);
        ThemeHelper.applySystemBars(this);
        ThemeHelper.applyTheme(this);

        //Finding Views
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        slopeModeGroup = (RadioGroup) findViewById(R.id.rg_slope_raise_run);
        AppCompatRadioButton slopeToRaiseRunButton = (AppCompatRadioButton) findViewById(R.id.rb_slope_to_raise_run);
        AppCompatRadioButton raiseRunToSlopeButton = (AppCompatRadioButton) findViewById(R.id.rb_raise_run_to_slope);
        slopeTypeDropDown = (AutoCompleteTextView) findViewById(R.id.et_slope_type_unit);
        slopeToRaiseRunLayout = (LinearLayout) findViewById(R.id.ll_slope_raise_run_parent);
        raiseRunToSlopeLayout = (LinearLayout) findViewById(R.id.ll_raise_run_slope_parent);
        slopeValueInput = (TextInputEditText) findViewById(R.id.et_slope_value);
        runLengthInput = (TextInputEditText) findViewById(R.id.et_run_length);
        riseInput = (TextInputEditText) findViewById(R.id.et_rise);
        runInput = (TextInputEditText) findViewById(R.id.et_run);
        calculateButton = (Button) findViewById(R.id.bt_calculate);

        //Shared Preferences
        getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);

        // Each direction shows only its own inputs.
        slopeModeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked id other than rb_slope_to_raise_run, including -1 when the check is
            // cleared, selects the rise/run-to-slope direction, and the two visibility calls then
            // follow that one flag.
            isSlopeToRaiseRun = checkedId == R.id.rb_slope_to_raise_run;
            slopeToRaiseRunLayout.setVisibility(isSlopeToRaiseRun ? View.VISIBLE : View.GONE);
            raiseRunToSlopeLayout.setVisibility(isSlopeToRaiseRun ? View.GONE : View.VISIBLE);
        });

        //Setting up the slope type drop down
        final String SLOPE_TYPE_LIST[] = { "Ratio", "Percentage", "Degrees" };

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.latest_standard_drop_down_text, SLOPE_TYPE_LIST);
        slopeTypeDropDown.setAdapter(adapter);
        // Passing false keeps the list unfiltered, so all three types stay listed when the
        // drop-down opens.
        slopeTypeDropDown.setText(SLOPE_TYPE_LIST[0], false);

        slopeTypeDropDown.setOnItemClickListener(new ConstructionItemClickListener(14, this));

        //Toolbar update
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        // -1 is the colour int for opaque white.
        toolbar.setTitleTextColor(-1);

        //On-click listeners
        calculateButton.setOnClickListener(new ConstructionClickListener(23, this));

        AdBannerLoader.attach(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            //Hide the keyboard
            InputMethodManager inputMethodManager= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View currentFocusedView= getCurrentFocus();

            // With no focused view there is no window token to hide the keyboard from, so the step
            // is skipped and the screen still closes.
            if(currentFocusedView != null)
            {
                inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
            }
            setResult(RESULT_OK ,new Intent());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes the activity as an argument, so it can be called without an instance. It shows the
     * field name in a one-button dialog whose proceed button only dismisses it, leaving every
     * input as entered.
     */
    public static void showMissingField(SlopeRaiseRunActivity slopeRaiseRunActivity, String missingField)
    {
        MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(slopeRaiseRunActivity);
        alertDialog.setTitle("Kind Attention.. Missing Field..");
        alertDialog.setMessage("Please enter the " + missingField + " before proceeding.");
        alertDialog.setNegativeButton(slopeRaiseRunActivity.getResources().getString(R.string.common_proceed_text), (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }

    //Shows the estimation result with a share option
    public final void showEstimationResult(String estimationResult)
    {
        // The dialog is titled with the estimation result string, and the share button gets the
        // same text as the message, so what is shared matches what is shown; go back only
        // dismisses.
        MaterialAlertDialogBuilder calcResult = new MaterialAlertDialogBuilder(this);
        String resultTitle = getResources().getString(R.string.estimation_result);
        calcResult.setTitle(resultTitle);
        calcResult.setMessage(estimationResult);
        calcResult.setNegativeButton(getResources().getString(R.string.common_go_back_text), (dialog, which) -> dialog.dismiss());
        calcResult.setPositiveButton(getResources().getString(R.string.share_text), new ShareTextListener(this, estimationResult));
        calcResult.show();
    }

}
