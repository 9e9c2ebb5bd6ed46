/*
 * Collects amps and related inputs on one form and, depending on an integer passed in the
 * launching intent, computes kilowatts, watts, kVA, VA or volts and shows the result in a dialog.
 * onCreate inflates the layout, binds the views, loads the dropdown arrays and reads the mode,
 * which sets the heading and decides which input layouts are visible. Dropdown listeners store
 * chosen positions in shared index fields, and the calculate button runs calculateAmps.
 * calculateAmps parses every edit field into float fields, picks a formula from conversionMode,
 * currentTypeIndex and phaseIndex, and passes the result to a show method through those same
 * fields. A banner ad is loaded unless a stored preference flag is true.
 */
package com.torlarex.unitconverter.electrical;

import unnamed.DialogUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.core.content.ContextCompat;

import unnamed.AdBannerLoader;

/**
 * Amps calculator activity.
 * Collects the inputs for the selected conversion and shows the calculated values.
 */
public class CommonAmpsCalculatorsActivity extends AppCompatActivity {

    public Toolbar toolbar;
    /**
     * Exposed dropdowns built on AutoCompleteTextView. Each is set to a null input type so it only
     * opens its list, and each reports the chosen position through an item-click listener into one
     * of the index fields below.
     */
    public AutoCompleteTextView currentTypeSpinner,phaseSpinner, voltageTypeSpinner, wattsUnitsSpinner,
            ampsUnitsSpinner, voltUnitsSpinner, calculationSpinner;
    public TextInputLayout currentTypeLayout, phaseLayout, voltageTypeLayout, ampsUnitsLayout, voltUnitsLayout, wattsUnitsLayout,
            wattsLayout, lineToLineLayout, ampsLayout, voltLayout, powerFactorLayout, ohmsLayout, calculationLayout;
    public TextInputEditText voltEdit, ampsEdit, powerFactorEdit, ohmsEdit, wattsEdit, lineToLineEdit;
    public TextView titleText;
    public Button calculateButton;
    /**
     * Dropdown entries filled from array resources in loadResources. The adapters in onCreate and
     * the watt-mode preset in applyIntentMode read them, so loadResources must run before either
     * of those.
     */
    public String[] currentTypes, ampsUnits, voltUnits, wattsUnits, voltageTypes, phaseTypes, calculations;
    /**
     * Selection state written by the dropdown listeners and read by calculateAmps. phaseIndex
     * starts at 1, so the √3 branches apply until a phase or voltage type is picked.
     * currentTypeIndex starts at 0, which means the power factor is not read.
     */
    public int currentTypeIndex = 0, unitsIndex = 1,phaseIndex = 1, calculationIndex = 0, kvaPrecisionMode = 0, wattsUnitsIndex = 1;
    /**
     * Parsed inputs and computed results shared between calculateAmps and the show methods. Each
     * click overwrites the inputs, while a result field keeps its last value until its own mode
     * runs again.
     */
    public float voltsInput, volts, ohms, kilowatts, amps, watts, apparentPower, lineToLineVolts;
    /**
     * Conversion chosen by the launching intent: 1 kilowatts, 2 watts, 3 kVA, 4 VA, 5 volts. For
     * the default 0 or any other value, no branch in calculateAmps runs, so a click computes and
     * shows nothing.
     */
    public int conversionMode = 0;
    /**
     * Fixed four-decimal pattern used by the show methods, e.g. 3.2 prints as 3.2000 and 4000 as
     * 4000.0000.
     */
    public final DecimalFormat numberFormat = new DecimalFormat("0.0000");
    /**
     * Opened in loadResources; onCreate reads one boolean flag from it to decide whether the
     * banner is loaded.
     */
    public SharedPreferences prefs;


    /**
     * Method for binding elements to form fields.
     */
    public final void bindViews() {
        // Runs right after setContentView, because findViewById only finds views in the inflated
        // layout. applyIntentMode, applyTextColors, setVisibilityForMode and the adapter setup all
        // use these references without null checks.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        calculateButton = ((Button) findViewById(R.id.bt_calculate));
        titleText = ((TextView) findViewById(R.id.tv_toolbar_title));
        ampsEdit = ((TextInputEditText) findViewById(R.id.et_amps));
        voltEdit = ((TextInputEditText) findViewById(R.id.et_enter_volt));
        powerFactorEdit = ((TextInputEditText) findViewById(R.id.et_power_factor));
        ohmsEdit = ((TextInputEditText) findViewById(R.id.et_ohms));
        wattsEdit = ((TextInputEditText) findViewById(R.id.et_watts));
        lineToLineEdit = ((TextInputEditText) findViewById(R.id.et_line_to_line));
        ampsLayout = ((TextInputLayout) findViewById(R.id.tip_enter_amps));
        voltLayout = ((TextInputLayout) findViewById(R.id.tip_enter_volt));
        powerFactorLayout = ((TextInputLayout) findViewById(R.id.tip_power_factor));
        ohmsLayout = ((TextInputLayout) findViewById(R.id.tip_ohms));
        wattsLayout = ((TextInputLayout) findViewById(R.id.tip_watts));
        lineToLineLayout = ((TextInputLayout) findViewById(R.id.tip_line_to_line));
        voltUnitsSpinner = ((AutoCompleteTextView) findViewById(R.id.spinner_enter_volt_units));
        voltUnitsLayout = ((TextInputLayout) findViewById(R.id.tip_enter_volt_units));
        ampsUnitsSpinner = ((AutoCompleteTextView) findViewById(R.id.spinner_amps_units));
        ampsUnitsLayout = ((TextInputLayout) findViewById(R.id.tip_amps_units));
        currentTypeSpinner = ((AutoCompleteTextView) findViewById(R.id.spinner_current_type));
        currentTypeLayout = ((TextInputLayout) findViewById(R.id.tip_current_type));
        voltageTypeSpinner = ((AutoCompleteTextView) findViewById(R.id.spinner_voltage_type));
        voltageTypeLayout = ((TextInputLayout) findViewById(R.id.tip_voltage_type));
        calculationSpinner = ((AutoCompleteTextView) findViewById(R.id.spinner_select_calculation));
        calculationLayout = ((TextInputLayout) findViewById(R.id.tip_select_calculation));
        phaseSpinner = ((AutoCompleteTextView) findViewById(R.id.spinner_select_phase));
        phaseLayout = ((TextInputLayout) findViewById(R.id.tip_select_phase));
        wattsUnitsLayout = ((TextInputLayout) findViewById(R.id.tip_watts_units));
        wattsUnitsSpinner = ((AutoCompleteTextView) findViewById(R.id.spinner_watts_units));
    }

    /**
     * Loads the preferences and the dropdown string arrays, then applies the mode from the intent.
     */
    public final void loadResources() {
        try{
            // Private preferences file; only the flag checked in onCreate is read from it in this
            // activity.
            prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
            // Entry order matters: positions in these arrays are the indices calculateAmps tests,
            // such as current type 2 and phase 1.
            currentTypes = getResources().getStringArray(R.array.current_type);
            ampsUnits = getResources().getStringArray(R.array.amps_units);
            voltUnits = getResources().getStringArray(R.array.volt_units);
            wattsUnits = getResources().getStringArray(R.array.watts_units);
            voltageTypes = getResources().getStringArray(R.array.voltage_type);
            phaseTypes = getResources().getStringArray(R.array.phase_type);
            calculations = getResources().getStringArray(R.array.select_calculation);

            // Called after the arrays load because watt mode reads currentTypes[1] to preset the
            // current-type dropdown.
            applyIntentMode();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Setting Field visibility with regard to mode
     * @param mode - The mode to decide what field needs to be visible
     */
    public final void setVisibilityForMode(int mode){
        try{
            // Index 0, the first current type, hides power factor and voltage type. This matches
            // calculateAmps, which reads the power factor only for a non-zero currentTypeIndex.
            if(mode == 0){
                ampsLayout.setVisibility(View.VISIBLE);
                ampsUnitsLayout.setVisibility(View.VISIBLE);
                voltLayout.setVisibility(View.VISIBLE);
                voltUnitsLayout.setVisibility(View.VISIBLE);
                voltageTypeLayout.setVisibility(View.GONE);
                powerFactorLayout.setVisibility(View.GONE);
            }else if(mode == 1){
                ampsLayout.setVisibility(View.VISIBLE);
                ampsUnitsLayout.setVisibility(View.VISIBLE);
                voltLayout.setVisibility(View.VISIBLE);
                voltUnitsLayout.setVisibility(View.VISIBLE);
                voltageTypeLayout.setVisibility(View.GONE);
                powerFactorLayout.setVisibility(View.VISIBLE);
            }else{
                ampsLayout.setVisibility(View.VISIBLE);
                ampsUnitsLayout.setVisibility(View.VISIBLE);
                voltLayout.setVisibility(View.VISIBLE);
                voltUnitsLayout.setVisibility(View.VISIBLE);
                voltageTypeLayout.setVisibility(View.VISIBLE);
                powerFactorLayout.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            // A failure closes the activity instead of leaving a partly configured form.
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Method for loading banner ad.
     */
    public final void loadBannerAd(){
        try{
            LinearLayout adContainer = findViewById(R.id.ll_banner_ad);
            // Fallback size, kept if the adaptive-size lookup below throws.
            AdSize adSize = AdSize.SMART_BANNER;
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;

                // Ad width in dp, taken from the full screen width.
                int adWidth = (int) (widthPixels / density);

                // The adaptive size depends on the dp width. For example, 1080 px at density 2.625
                // gives 411.43, which the int cast truncates to 411. Any exception here is
                // swallowed and SMART_BANNER is used.
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        this, adWidth);
            }
            catch (Exception ignored){}
            // If the loader or the container lookup throws, the outer catch hides the banner
            // container so no empty space remains.
            AdBannerLoader.loadBanner(this, adContainer, adSize);
        }
        catch (Exception e){
            e.printStackTrace();
            ((LinearLayout)findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
        }
    }

    /**
     * Method for initializing resources required.
     * @param savedInstanceState - Bundle passed to the method
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // The layout must be inflated before bindViews, since every lookup there searches this
            // content.
            setContentView(R.layout.form_electrical_common_amps);

            bindViews();

            // Runs after bindViews because applyIntentMode writes to the bound layouts. It runs
            // before the adapters below, which need the loaded arrays.
            loadResources();

            // Calculation runs only on this click and reads whatever the edit fields and index
            // fields hold at that moment.
            calculateButton.setOnClickListener(v -> calculateAmps());

            // Needs the bound layouts, so it must follow bindViews.
            applyTextColors();

            setSupportActionBar(toolbar);
            // Clears the activity title; the visible heading is the text applyIntentMode puts into
            // titleText.
            setTitle("");
            getSupportActionBar().show();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
            toolbar.setTitleTextColor(Color.WHITE);


            // Sets the status bar color on API 21 and later: status_bar_color_m from API 23 on,
            // black on API 21–22. Older versions keep the theme default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this,
                            R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this,
                            R.color.black));
                }
            }


            // Input type 0 is InputType.TYPE_NULL, so no keyboard opens and the field acts only as
            // a dropdown.
            currentTypeSpinner.setInputType(0);
            ArrayAdapter<String> adapter;
            try{
                adapter = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, currentTypes);
            }
            catch (Exception e){
                adapter = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, currentTypes);
            }
            currentTypeSpinner.setAdapter(adapter);
            // Changing the current type re-applies field visibility. The same index also selects
            // the formula multiplier and decides whether the power factor is read.
            currentTypeSpinner.setOnItemClickListener((adapterView, view, position, l) -> {
                currentTypeIndex = position;
                setVisibilityForMode(currentTypeIndex);
            });


            phaseSpinner.setInputType(0);
            ArrayAdapter<String> pAdapter;
            try{
                pAdapter = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, phaseTypes);
            }
            catch (Exception e){
                pAdapter = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, phaseTypes);
            }
            phaseSpinner.setAdapter(pAdapter);
            // Read by all the three-phase checks in calculateAmps, where position 1 selects the √3
            // factor.
            phaseSpinner.setOnItemClickListener((adapterView, view, position, l) -> {
                phaseIndex = position;
            });


            voltageTypeSpinner.setInputType(0);
            ArrayAdapter<String> vAdapter;
            try{
                vAdapter = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, voltageTypes);
            }
            catch (Exception e){
                vAdapter = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, voltageTypes);
            }
            voltageTypeSpinner.setAdapter(vAdapter);
            // In the kilowatt and watt modes the phase dropdown is hidden, so this listener is
            // what changes phaseIndex there. It writes the same field as the phase dropdown, and
            // the last selection of either one wins.
            voltageTypeSpinner.setOnItemClickListener((adapterView, view, position, l) -> {
                phaseIndex = position;
            });



            ampsUnitsSpinner.setInputType(0);
            ArrayAdapter<String> aAdapter;
            try{
                aAdapter = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, ampsUnits);
            }
            catch (Exception e){
                aAdapter = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, ampsUnits);
            }
            ampsUnitsSpinner.setAdapter(aAdapter);
            ampsUnitsSpinner.setOnItemClickListener((adapterView, view, position, l) -> unitsIndex = position);


            calculationSpinner.setInputType(0);
            ArrayAdapter<String> cAdapter;
            try{
                cAdapter = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, calculations);
            }
            catch (Exception e){
                cAdapter = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, calculations);
            }
            calculationSpinner.setAdapter(cAdapter);
            calculationSpinner.setOnItemClickListener((adapterView, view, position, l) -> calculationIndex = position);


            // The volt- and watt-unit dropdowns use helper methods with the same pattern, after
            // the arrays are loaded.
            setupVoltUnitsDropdown();

            setupWattsUnitsDropdown();

            // The flag defaults to false when absent, so the banner is loaded unless the value was
            // stored as true.
            if(!prefs.getBoolean("is_dg_uc_elite",
                    false)){
                loadBannerAd();
            }
            else{
                ((LinearLayout)findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
            }
        }
        catch (Exception e){
            // Any setup failure is only logged; the activity stays open with whatever was
            // configured before the exception.
            e.printStackTrace();
        }
    }

    /**
     * Method for applying colors to viewElements.
     **/
    @SuppressLint({"RestrictedApi", "PrivateResource"})
    public final void applyTextColors(){
        try{

            // Sets a private color field of TextInputLayout through reflection.
            @SuppressLint("SoonBlockedPrivateApi")
            Field defaultTextColor = TextInputLayout.class.getDeclaredField("j3");
            // setAccessible allows writing the private field. If the lookup above throws, the
            // catch skips every assignment. If a later set fails, the layouts before it keep the
            // new color.
            defaultTextColor.setAccessible(true);
            // The same resolved color int is written into each of the thirteen layouts listed
            // here.
            defaultTextColor.set(ampsLayout, ContextCompat.getColor(this,
                    R.color.tools_edit_text_primary_color));
            defaultTextColor.set(voltLayout, ContextCompat.getColor(this,
                    R.color.tools_edit_text_primary_color));
            defaultTextColor.set(powerFactorLayout, ContextCompat.getColor(this,
                    R.color.tools_edit_text_primary_color));
            defaultTextColor.set(ohmsLayout, ContextCompat.getColor(this,
                    R.color.tools_edit_text_primary_color));
            defaultTextColor.set(wattsLayout, ContextCompat.getColor(this,
                    R.color.tools_edit_text_primary_color));
            defaultTextColor.set(lineToLineLayout, ContextCompat.getColor(this,
                    R.color.tools_edit_text_primary_color));
            defaultTextColor.set(currentTypeLayout, ContextCompat.getColor(this,
                    R.color.tools_edit_text_primary_color));
            defaultTextColor.set(ampsUnitsLayout, ContextCompat.getColor(this,
                    R.color.tools_edit_text_primary_color));
            defaultTextColor.set(voltageTypeLayout, ContextCompat.getColor(this,
                    R.color.tools_edit_text_primary_color));
            defaultTextColor.set(phaseLayout, ContextCompat.getColor(this,
                    R.color.tools_edit_text_primary_color));
            defaultTextColor.set(calculationLayout, ContextCompat.getColor(this,
                    R.color.tools_edit_text_primary_color));
            defaultTextColor.set(voltUnitsLayout, ContextCompat.getColor(this,
                    R.color.tools_edit_text_primary_color));
            defaultTextColor.set(wattsUnitsLayout, ContextCompat.getColor(this,
                    R.color.tools_edit_text_primary_color));
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads the inputs, calculates the value for the selected conversion and shows the result.
     **/
    private void calculateAmps(){
        // Each input is parsed in its own try block: empty text or anything Float.parseFloat
        // rejects becomes 0, so one bad field does not affect the others. All four fields are read
        // in every mode, including fields hidden for that mode.
        try{
            String inputAmps = ampsEdit.getText().toString();
            if(inputAmps.equals("")){
                amps = 0f;
            }
            else{
                // For example "12.5" gives 12.5, while "abc" throws NumberFormatException and the
                // catch sets 0.
                amps = Float.parseFloat(inputAmps);
            }
        }catch (Exception e){
            amps = 0f;
        }
        try{
            String inputVolts = voltEdit.getText().toString();
            if(inputVolts.equals("")){
                voltsInput = 0f;
            }
            else{
                voltsInput = Float.parseFloat(inputVolts);
            }
        }catch (Exception e){
            voltsInput = 0f;
        }
        try{
            String inputLineToLine = lineToLineEdit.getText().toString();
            if(inputLineToLine.equals("")){
                lineToLineVolts = 0f;
            }
            else{
                lineToLineVolts = Float.parseFloat(inputLineToLine);
            }
        }catch (Exception e){
            lineToLineVolts = 0f;
        }
        try{
            String inputOhms = ohmsEdit.getText().toString();
            if(inputOhms.equals("")){
                ohms = 0f;
            }
            else{
                ohms = Float.parseFloat(inputOhms);
            }
        }catch (Exception e){
            ohms = 0f;
        }
        // Power factor defaults to 1 and is parsed only for a non-zero currentTypeIndex, the case
        // where setVisibilityForMode shows its field. Empty or invalid text keeps 1.
        float powerFactor = 1;
        if(currentTypeIndex != 0){
            try{
                String inputPowerFactor = powerFactorEdit.getText().toString();
                if(!inputPowerFactor.equals("")){
                    powerFactor = Float.parseFloat(inputPowerFactor);
                }
            }catch (Exception e){
                powerFactor = 1;
            }
        }

        // The branches below cover modes 1 to 5 only. A mode of 0 or above 5 falls through all of
        // them, so the click leaves results unchanged and opens no dialog.
        if(conversionMode == 1){
            // Stays 1 for current types 0 and 1, so for those the formula reduces to volts × amps
            // × power factor / 1000.
            float unitPrefix = 1;
            // √3 applies for current-type index 2 with phaseIndex 1 (line to line), 3 for index 2
            // with another phaseIndex (line to neutral). Example: 400 V, 10 A and power factor 0.8
            // give 400 × 10 × 1.7320508 × 0.8 / 1000 ≈ 5.5426 kW line to line; the other current
            // types give 3.2 kW for the same inputs.
            if(currentTypeIndex == 2 && phaseIndex == 1){
                unitPrefix =  1.7320508076f;
            }
            else if(currentTypeIndex == 2){
                unitPrefix = 3;
            }
            // Kilowatts (kW) = (Volts x Amps x Power Factor) / 1000
            //        For 3 Phase : Kilowatts (kW) = (Volts x Amps x √3 x Power Factor) / 1000
            //        (line to neutral volts: x 3 in place of √3)
            kilowatts = (voltsInput*amps*unitPrefix*powerFactor)/1000;
            // The result reaches the dialog through the kilowatts field, not as an argument.
            showKilowattsResult();
        }
        else if(conversionMode == 2){
            // Uses the same multipliers as the kilowatt mode without the division by 1000. For
            // example, 230 V, 5 A and power factor 0.9 give 1035 W with current type 1; type 0
            // ignores the power factor and gives 1150 W.
            if(currentTypeIndex == 2 && phaseIndex == 1){
                // Watts = √3 x Line to Line Voltage x Amps x Power Factor
                watts = 1.7320508076f*(voltsInput*amps*powerFactor);
            }
            else if(currentTypeIndex == 2){
                // Watts = Line to Neutral Voltage x Line Current x 3 x Power Factor
                watts = (voltsInput*amps*3*powerFactor);
            }
            else{
                // Watts = Volts x Amps x Power Factor
                watts = (voltsInput*amps*powerFactor);
            }
            // showWattsResult derives the kilowatt and milliwatt lines from the watts field.
            showWattsResult();
        }
        else if(conversionMode == 3){
            // Reset to 0 so showKvaResult takes its three-decimal branch.
            kvaPrecisionMode = 0;
            // kVA uses neither current type nor power factor. For example, 400 V and 10 A give
            // 6.928 kVA with phaseIndex 1 and 4.000 kVA with any other phase.
            if(phaseIndex == 1){
                // kVA = √3 x Volts x Amps / 1000
                apparentPower = ((1.7320508f * this.voltsInput) * this.amps)/1000;
            }
            else{
                // kVA = Volts x Amps / 1000
                apparentPower = (this.amps * this.voltsInput)/1000;
            }
            showKvaResult();
        }
        else if(conversionMode == 4){
            // Reads the line-to-line field, the only voltage input this mode shows, not the volt
            // field. For example, 400 V and 10 A give about 6928.20 VA with phaseIndex 1 and
            // 4000.0000 VA otherwise.
            if(phaseIndex == 1){
                // VA = √3 x Line to Line Voltage x Amps
                apparentPower = (1.7320508f * this.lineToLineVolts) * this.amps;
            }
            else{
                // VA = Volts x Amps
                apparentPower = this.lineToLineVolts * this.amps;
            }
            showVaResult();
        }
        else if(conversionMode == 5){
            // Volts = Amps x Ohms
            volts = amps * ohms;
            // For example, 2 A and 5 Ω make volts 10, which numberFormat prints as 10.0000.
            showVoltsResult();
        }
    }

    @Override
    public final void onBackPressed() {
        // Returns RESULT_OK with an empty intent, the same result the toolbar home button sends,
        // so the caller receives no data either way.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();

    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Hides the soft keyboard before finishing; the super call still runs afterwards and its
        // value is returned.
        if (id == android.R.id.home) {
            hideKeyboard();
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void hideKeyboard(){
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        // Without a focused view there is no window token to pass, so the method returns without
        // hiding anything.
        if (v == null)
            return;

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    /**
     * Method for setting up volt units dropdown.
     */
    public final void setupVoltUnitsDropdown(){
        ArrayAdapter<String> adapter;
        try{
            adapter = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, voltUnits);
        }
        catch (Exception e){
            adapter = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, voltUnits);
        }

        // TYPE_NULL keeps the keyboard closed, so the entry can only change through the dropdown
        // list.
        voltUnitsSpinner.setInputType(InputType.TYPE_NULL);
        voltUnitsSpinner.setThreshold(2);
        voltUnitsSpinner.setAdapter(adapter);
        // Writes unitsIndex, the same field the amps-units dropdown writes, so only the latest of
        // the two selections is kept.
        voltUnitsSpinner.setOnItemClickListener((adapterView, view, position, l) -> unitsIndex = position);
    }

    /**
     * Method for setting up watts units dropdown.
     */
    public final void setupWattsUnitsDropdown(){
        ArrayAdapter<String> adapter;
        try{
            adapter = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, wattsUnits);
        }
        catch (Exception e){
            adapter = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, wattsUnits);
        }

        wattsUnitsSpinner.setInputType(InputType.TYPE_NULL);
        wattsUnitsSpinner.setThreshold(2);
        wattsUnitsSpinner.setAdapter(adapter);
        // Stores the chosen watts unit position in its own field, separate from unitsIndex.
        wattsUnitsSpinner.setOnItemClickListener((adapterView, view, position, l) -> wattsUnitsIndex = position);
    }

    /**
     * Sets the title and the visible fields for the conversion passed in the intent.
     */
    public final void applyIntentMode(){
        try{
            Intent intent = getIntent();
            // The amps_to_units extra selects the mode. When it is absent the value is 0, which
            // matches no case below and leaves the layout as inflated.
            conversionMode = intent.getIntExtra("amps_to_units", 0);

            switch (conversionMode) {
                case 1:
                    titleText.setText(getResources().getString(R.string.amps_to_kilowatts_text));
                    ampsLayout.setVisibility(View.VISIBLE);
                    voltLayout.setVisibility(View.VISIBLE);
                    voltageTypeLayout.setVisibility(View.VISIBLE);
                    powerFactorLayout.setVisibility(View.VISIBLE);
                    currentTypeLayout.setVisibility(View.VISIBLE);
                    ampsUnitsLayout.setVisibility(View.VISIBLE);
                    voltUnitsLayout.setVisibility(View.VISIBLE);
                    ohmsLayout.setVisibility(View.GONE);
                    lineToLineLayout.setVisibility(View.GONE);
                    phaseLayout.setVisibility(View.GONE);
                    calculationLayout.setVisibility(View.GONE);
                    wattsLayout.setVisibility(View.GONE);
                    wattsUnitsLayout.setVisibility(View.GONE);
                    // The kilowatt case first shows voltage type and power factor. Resetting the
                    // index to 0 and calling setVisibilityForMode then hides both again, and the
                    // current-type dropdown text is not set here.
                    currentTypeIndex = 0;
                    setVisibilityForMode(currentTypeIndex);
                    break;
                case 2:
                    titleText.setText(getResources().getString(R.string.amps_to_watts_text));
                    ampsLayout.setVisibility(View.VISIBLE);
                    voltLayout.setVisibility(View.VISIBLE);
                    voltageTypeLayout.setVisibility(View.VISIBLE);
                    powerFactorLayout.setVisibility(View.VISIBLE);
                    currentTypeLayout.setVisibility(View.VISIBLE);
                    ampsUnitsLayout.setVisibility(View.VISIBLE);
                    voltUnitsLayout.setVisibility(View.VISIBLE);
                    ohmsLayout.setVisibility(View.GONE);
                    lineToLineLayout.setVisibility(View.GONE);
                    phaseLayout.setVisibility(View.GONE);
                    calculationLayout.setVisibility(View.GONE);
                    wattsLayout.setVisibility(View.GONE);
                    wattsUnitsLayout.setVisibility(View.GONE);
                    // Watt mode presets current type 1 and writes its label into the dropdown. As
                    // a result the power-factor field is shown and read, and currentTypes must
                    // already be loaded.
                    currentTypeIndex = 1;
                    currentTypeSpinner.setText(currentTypes[currentTypeIndex]);
                    setVisibilityForMode(currentTypeIndex);
                    break;
                // Only phase, amps and volt remain visible. phaseIndex keeps its default 1 until
                // the user changes it.
                case 3:
                    titleText.setText(getResources().getString(R.string.amps_to_kva_text));
                    phaseLayout.setVisibility(View.VISIBLE);
                    ampsLayout.setVisibility(View.VISIBLE);
                    voltLayout.setVisibility(View.VISIBLE);
                    voltageTypeLayout.setVisibility(View.GONE);
                    powerFactorLayout.setVisibility(View.GONE);
                    currentTypeLayout.setVisibility(View.GONE);
                    ampsUnitsLayout.setVisibility(View.GONE);
                    voltUnitsLayout.setVisibility(View.GONE);
                    ohmsLayout.setVisibility(View.GONE);
                    lineToLineLayout.setVisibility(View.GONE);
                    calculationLayout.setVisibility(View.GONE);
                    wattsLayout.setVisibility(View.GONE);
                    wattsUnitsLayout.setVisibility(View.GONE);
                    break;
                // Shows line-to-line instead of the volt field, matching calculateAmps, which
                // reads lineToLineVolts in this mode.
                case 4:
                    titleText.setText(getResources().getString(R.string.amps_to_va_text));
                    ampsLayout.setVisibility(View.VISIBLE);
                    lineToLineLayout.setVisibility(View.VISIBLE);
                    phaseLayout.setVisibility(View.VISIBLE);
                    voltLayout.setVisibility(View.GONE);
                    powerFactorLayout.setVisibility(View.GONE);
                    currentTypeLayout.setVisibility(View.GONE);
                    ampsUnitsLayout.setVisibility(View.GONE);
                    voltUnitsLayout.setVisibility(View.GONE);
                    ohmsLayout.setVisibility(View.GONE);
                    voltageTypeLayout.setVisibility(View.GONE);
                    calculationLayout.setVisibility(View.GONE);
                    wattsLayout.setVisibility(View.GONE);
                    wattsUnitsLayout.setVisibility(View.GONE);
                    break;
                // Shows amps, ohms and the calculation dropdown. calculateAmps uses only the amps
                // and ohms values in this mode.
                case 5:
                    titleText.setText(getResources().getString(R.string.amps_to_volts_text));
                    ampsLayout.setVisibility(View.VISIBLE);
                    calculationLayout.setVisibility(View.VISIBLE);
                    ohmsLayout.setVisibility(View.VISIBLE);
                    wattsLayout.setVisibility(View.GONE);
                    wattsUnitsLayout.setVisibility(View.GONE);
                    lineToLineLayout.setVisibility(View.GONE);
                    phaseLayout.setVisibility(View.GONE);
                    voltLayout.setVisibility(View.GONE);
                    powerFactorLayout.setVisibility(View.GONE);
                    currentTypeLayout.setVisibility(View.GONE);
                    ampsUnitsLayout.setVisibility(View.GONE);
                    voltUnitsLayout.setVisibility(View.GONE);
                    voltageTypeLayout.setVisibility(View.GONE);
                    break;
            }
        }
        catch (Exception e){
            // A failure, such as a missing view while setting visibility, closes the activity.
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Builds three lines from kilowatts: kW, W (×1000) and mW (×1,000,000), each with four
     * decimals. For example, 3.2 kW gives 3.2000, 3200.0000 and 3200000.0000.
     */
    public final void showKilowattsResult() {
        String str = " : ";
        String output = "";
        try {
            output = getResources().getString(R.string.kilowatts_hint) + str + numberFormat.format(kilowatts) + "\n";

            float watts = (kilowatts * 1000.0f);

            output = output + getResources().getString(R.string.watts_hint) + " : " + numberFormat.format(watts) + "\n";
            output = output + getResources().getString(R.string.milliwatts_text) + " : " + numberFormat.format((kilowatts * 1000000.0f)) ;

            // Shown through DialogUtil with the mode title and a go-back button label.
            DialogUtil.showDialog(this, getResources().getString(R.string.amps_to_kilowatts_text), output,
                    getResources().getString(R.string.common_go_back_text));
        } catch (Exception e2) {
            // If building or showing the text fails, a Material dialog lists the same three units
            // with 0.
            String result = getResources().getString(R.string.kilowatts_hint) + str + 0 + "\n";
            result += getResources().getString(R.string.watts_hint) + str + 0 + "\n";
            result += getResources().getString(R.string.milliwatts_text) + str + 0 + "\n";
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
            alertDialogBuilder.setTitle(getResources().getString(R.string.amps_to_kilowatts_text));
            alertDialogBuilder.setMessage(result);
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
            alertDialogBuilder.show();
        }
    }

    public final void showKvaResult() {
        try {
            // BigDecimal(double) keeps the exact binary value of the float. The value is rounded
            // half-even to 5 places and then to 3, so 6.9282032 becomes 6.92820 and then 6.928.
            BigDecimal outputBigDecimal = new BigDecimal(apparentPower);
            outputBigDecimal = outputBigDecimal.setScale(5, RoundingMode.HALF_EVEN);
            String output = "";
             if (kvaPrecisionMode == 0) {
                output = getResources().getString(R.string.result_kilovolt_amps_hint) + " : " + outputBigDecimal.setScale(3, RoundingMode.HALF_EVEN) + "\n";
                 DialogUtil.showDialog(this, getResources().getString(R.string.amps_to_kva_text), output,
                         getResources().getString(R.string.common_go_back_text));
            } else {
                 // This branch widens the 5-place value to 6 places without rounding, which adds a
                 // trailing zero, e.g. 6.92820 becomes 6.928200.
                 output = getResources().getString(R.string.result_kilovolt_amps_hint) + " : " + outputBigDecimal.setScale(6) + "\n";
                 DialogUtil.showDialog(this, getResources().getString(R.string.amps_to_kva_text), output,
                         getResources().getString(R.string.common_go_back_text));
            }
        } catch (Exception e) {
            // On any failure a Material dialog shows 0 kVA.
            String output = getResources().getString(R.string.result_kilovolt_amps_hint) + " : " + 0 + "\n";
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
            alertDialogBuilder.setTitle(getResources().getString(R.string.amps_to_kva_text));
            alertDialogBuilder.setMessage(output);
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
            alertDialogBuilder.show();
        }
    }

    public final void showVaResult() {
        try {
            // The VA value is formatted with four decimals, e.g. 4000 becomes 4000.0000.
            String output = getResources().getString(R.string.result_volt_amps_hint) + " : " + numberFormat.format(apparentPower) + "\n";
            DialogUtil.showDialog(this, getResources().getString(R.string.amps_to_va_text), output,
                    getResources().getString(R.string.common_go_back_text));
        } catch (Exception e) {
            // On failure a Material dialog shows 0 under the same title.
            String output = getResources().getString(R.string.result_volt_amps_hint) + " : " + 0 + "\n";
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
            alertDialogBuilder.setTitle(getResources().getString(R.string.amps_to_va_text));
            alertDialogBuilder.setMessage(output);
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
            alertDialogBuilder.show();
        }
    }

    public final void showVoltsResult() {
        try {
            // The volts result is formatted with four decimals under the volt hint.
            String output = getResources().getString(R.string.result_volt_hint) + " : " + numberFormat.format(volts) + "\n";
            DialogUtil.showDialog(this, getResources().getString(R.string.amps_to_volts_text), output,
                    getResources().getString(R.string.common_go_back_text));
        } catch (Exception e) {
            String output = getResources().getString(R.string.amps_to_volts_text) + " " + 0 + "\n";
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
            alertDialogBuilder.setTitle(getResources().getString(R.string.amps_to_volts_text));
            alertDialogBuilder.setMessage(output);
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
            alertDialogBuilder.show();
        }
    }

    /**
     * Lists watts, kilowatts (watts / 1000) and milliwatts (watts × 1000). For example, 1035 W
     * gives 1.0350 kW and 1035000.0000 mW.
     */
    public final void showWattsResult(){
        String str = " : ";
        String _str = "";
        try{
                float milli = watts * 1000;

                _str = getResources().getString(R.string.watts_hint) + str + numberFormat.format(watts) + "\n";
                _str += getResources().getString(R.string.kilowatts_hint) + str + numberFormat.format(watts / 1000) + "\n";
                _str += getResources().getString(R.string.milliwatts_text) + str + numberFormat.format(milli);
                DialogUtil.showDialog(this, getResources().getString(R.string.amps_to_watts_text), _str,
                        getResources().getString(R.string.common_go_back_text));}

        catch (Exception e){
            // If formatting or showing fails, a Material dialog shows 0 for all three units.
            String msg=  getResources().getString(R.string.kilowatts_hint) + str + 0 + "\n";
            msg +=  getResources().getString(R.string.watts_hint)+ str + 0 + "\n";
            msg +=  getResources().getString(R.string.milliwatts_text)+ str + 0 + "\n";

            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
            alertDialogBuilder.setTitle(getResources().getString(R.string.amps_to_watts_text));
            alertDialogBuilder.setMessage(msg);
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
            alertDialogBuilder.show();
        }
    }

}
