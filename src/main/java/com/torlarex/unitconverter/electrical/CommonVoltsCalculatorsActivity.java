/*
 * Android screen that runs one of five electrical conversions, chosen by the int extra
 * "volts_to_units": amps and volts to kilowatts or to watts, volts and watts to amps, volts and
 * charge to electron volts, and volts and coulombs to joules. onCreate inflates the layout and
 * binds the views, then configureForConversion stores the extra in conversionType and shows only
 * the input layouts that conversion uses. Three dropdowns store the picked positions in
 * currentTypeIndex, unitTypeIndex and calculationMode. Each press of the calculate button parses
 * the visible fields, writes the result into a shared float field and calls the matching
 * show...Result method, which puts it in a dialog. Leaving by back or by the toolbar's home button
 * returns RESULT_OK with an empty Intent, and a banner ad loads unless the saved flag
 * is_dg_uc_elite is true.
 */
package com.torlarex.unitconverter.electrical;

import unnamed.AdBannerLoader;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import unnamed.ContextHost;
import androidx.core.content.ContextCompat;
import unnamed.DialogUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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

import java.lang.reflect.Field;
import java.text.DecimalFormat;

/**
 * The class calls setSupportActionBar, getSupportActionBar and other activity methods on itself,
 * so ContextHost must supply them.
 */
public class CommonVoltsCalculatorsActivity extends ContextHost{
    /**
     * The pattern 0.0000 always gives at least one integer digit and exactly four decimals, so 2.3
     * prints as 2.3000 and 0.5 as 0.5000. The kilowatt, watt, amp and joule dialogs use it; the
     * electron volt dialog does not.
     */
    public final DecimalFormat decimalFormat=new DecimalFormat("0.0000");

    // common views
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public Button calculateButton;
    /**
     * These arrays are loaded in onCreate from string-array resources and feed the three dropdown
     * adapters, so the order of each array decides which index an entry yields.
     */
    public String[] currentTypes;
    public String[] chargeUnitTypes,calculationTypes;
    /**
     * These are the text inputs that the calculate listener reads. Conversion 5 reaches its volt
     * field through voltLayout.getEditText() instead of voltInput.
     */
    public TextInputEditText ampsInput,voltInput,powerFactorInput,ohmsInput,wattsInput,
            voltageInput,elementaryChargeInput,coulombsInput,chargeCoulombsInput;
    /**
     * Typing is turned off on these dropdowns in onCreate. Each click listener stores the picked
     * position in currentTypeIndex, unitTypeIndex or calculationMode.
     */
    public AutoCompleteTextView currentTypeSpinner,unitTypeSpinner,selectCalculationSpinner;
    /**
     * configureForConversion sets the visibility of these wrappers for each conversion, and
     * tintInputLayouts sets a color on each of them.
     */
    public TextInputLayout ampsLayout,voltLayout,powerFactorLayout,ohmsLayout,wattsLayout,voltageLayout,
            elementaryChargeLayout,coulombsLayout,chargeCoulombsLayout, currentTypeLayout,unitTypeLayout,selectCalculationLayout;;
    /**
     * The calculate listener writes these values and the show...Result methods read them. In
     * conversion 3, amps holds the number typed in the volt field.
     */
    public float amps, powerFactorResult,ohmsResult,watts,kilowatts,voltageResult,electronVolts,amount
            ,coulombsResult,chargeResult,joules ,calculationResult;

    /**
     * Holds the position picked in selectCalculationSpinner. Only conversion 3 reads it, and it
     * stays 0 until the user picks an entry.
     */
    public int calculationMode = 0;
    /**
     * Hold the positions picked in the current type and unit type dropdowns. Both stay 0 until the
     * user makes a pick.
     */
    public int currentTypeIndex=0,unitTypeIndex=0;
    /**
     * configureForConversion sets this from the volts_to_units extra, and the calculate listener
     * switches on it. A value outside 1 to 5 matches no branch, so the button does nothing.
     */
    public int conversionType = 0;
    /**
     * This is opened in onCreate and read once, at the end of onCreate, for the is_dg_uc_elite
     * flag.
     */
    public SharedPreferences preferences;

    /**
     * Sets RESULT_OK with an empty Intent before finishing. The caller therefore gets the same
     * result whether or not a calculation was run.
     */
    @Override public final void onBackPressed() {
        setResult(RESULT_OK,new Intent());
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) button is handled here. All other items go straight to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Hides the soft keyboard before finishing, then reports RESULT_OK in the same way
                // onBackPressed does.
                hideKeyboard();
                setResult(RESULT_OK,new Intent());
                finish();
                break;
        }
        // This is also reached for the home button, so the superclass still receives the item
        // after finish has been called.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{
            // The layout has to be set before bindViews runs, because findViewById only finds
            // views in the inflated layout.
            setContentView(R.layout.form_electrical_common_volts);
            bindViews();

            // Errors in this inner block are only logged and setup continues. The button, toolbar
            // and dropdowns are still wired even if loading resources or configuring the screen
            // fails.
            try {

                preferences = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);

                currentTypes = getResources().getStringArray(R.array.current_type);
                chargeUnitTypes = getResources().getStringArray(R.array.charge_unit_type);

                calculationTypes = getResources().getStringArray(R.array.volts_select_calculation);

                // configure screen based on selected conversion type
                configureForConversion();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each press recomputes everything from the fields. If a required field is empty, the
            // listener returns without a dialog. Text that Float.parseFloat rejects, such as a
            // lone "-" or ".", throws, and the catch at the end only logs it.
            calculateButton.setOnClickListener(v -> {
                try {
                    switch (conversionType){
                        case 1:{
                            // to kilo watts

                            String inputText = ampsInput.getText().toString();
                            if (TextUtils.isEmpty(inputText)) {
                                return;
                            }
                            amps = Float.parseFloat(inputText);

                            inputText = voltageInput.getText().toString();
                            if (TextUtils.isEmpty(inputText)) {
                                return;
                            }
                            voltageResult = Float.parseFloat(inputText);

                            // Calculate based on current type (0=DC, 1=AC)

                            switch (currentTypeIndex) {
                                // Every branch computes the same product, so the chosen current
                                // type does not change the result. For example, 10 A at 230 V
                                // gives 2300 / 1000 = 2.3 kW, shown as 2.3000.
                                case 0:
                                    // DC Current: formula is amps * volts / 1000
                                    kilowatts = amps * voltageResult/ 1000.0f;
                                    showKilowattsResult();
                                    break;
                                case 1:
                                    // AC Current: formula is volts * amps / 1000
                                    kilowatts = voltageResult * amps/1000.0f;
                                    showKilowattsResult();
                                    break;
                                default:
                                    // Default to DC calculation
                                    kilowatts = amps * voltageResult / 1000.0f;
                                    showKilowattsResult();
                                    break;
                            }
                            break;
                        }
                        case 2:{
                            // to watts

                            String inputText = ampsInput.getText().toString();
                            if (TextUtils.isEmpty(inputText)) {
                                return;
                            }
                            amps = Float.parseFloat(inputText);

                            inputText = voltageInput.getText().toString();
                            if (TextUtils.isEmpty(inputText)) {
                                return;
                            }
                            voltageResult = Float.parseFloat(inputText);

                            // Calculate based on selected current type (index 0=DC, 1=AC)
                            switch (currentTypeIndex) {
                                // As in the kilowatt case, every branch multiplies the same two
                                // values. For example, 10 A at 230 V gives 2300 W, shown as
                                // 2300.0000.
                                case 0:
                                    // DC Current: formula is amps * volts
                                    watts = amps * voltageResult;
                                    showWattsResult();
                                    break;
                                case 1:
                                    // AC Current: formula is volts * amps
                                    watts = voltageResult * amps;
                                    showWattsResult();
                                    break;
                                default:
                                    // Default to DC calculation
                                    watts = amps * voltageResult;
                                    showWattsResult();
                                    break;
                            }
                            break;
                        }
                        case 3:{
                            // to amps

                            String inputText = voltInput.getText().toString();
                            if (TextUtils.isEmpty(inputText)) {
                                return;
                            }
                            // The value from the volt field is stored in amps here and used as the
                            // divisor below. Conversion 3 makes only the volt and watts fields
                            // visible.
                            amps = Float.parseFloat(inputText);

                            inputText = wattsInput.getText().toString();
                            if (TextUtils.isEmpty(inputText)) {
                                return;
                            }
                            watts = Float.parseFloat(inputText);

                            // Calculate based on selected calculation type (index 0=Amps, 1=K VA(1Φ), 2=K VA(3Φ))
                            switch (calculationMode) {
                                // For mode 0, 2300 W at 230 V gives 10.0000 A. A volt value of 0
                                // makes the float division produce Infinity or NaN instead of
                                // throwing, and that value is what gets formatted.
                                case 0:{
                                    // Amps: amps = watts / volts
                                    calculationResult = watts / amps;
                                    showAmpsResult();
                                    break;
                                }
                                // In modes 1 and 2 the watts field holds kVA: 10 kVA at 230 V
                                // gives 43.4783 A.
                                case 1:{
                                    // K VA (1Φ): amps = (kVA / volts) * 1000
                                    calculationResult = (watts / amps)*1000.0f;
                                    showAmpsResult();
                                    break;
                                }
                                // 1.732 approximates the square root of 3. 10 kVA at 400 V gives
                                // 10 / 692.8 * 1000, shown as 14.4342.
                                case 2:{
                                    // K VA (3Φ): amps = (kVA / (volts * sqrt(3))) * 1000
                                    calculationResult = (watts / (amps * 1.732f)) * 1000.0f;
                                    showAmpsResult();
                                    break;
                                }
                                // Any position other than 0, 1 or 2 falls back to the plain
                                // watts-per-volt formula.
                                default:{
                                    // Default to Amps calculation
                                    calculationResult = watts / amps;
                                    showAmpsResult();
                                    break;
                                }
                            }
                            break;
                        }
                        case 4:{
                            // to electron volts

                            String inputText = voltageInput.getText().toString();
                            if (TextUtils.isEmpty(inputText)) {
                                return;
                            }
                            voltageResult = Float.parseFloat(inputText);

                            inputText = elementaryChargeInput.getText().toString();
                            if (TextUtils.isEmpty(inputText)) {
                                return;
                            }

                            // This stays a local variable, unlike the shared float fields, because
                            // no dialog reads it.
                            float elementaryChargeResult = Float.parseFloat(inputText);

                            // The charge is in elementary charges (unit type 0) or in coulombs
                            // (1); one elementary charge is 1.602176634e-19 C. eV = V × charge in
                            // elementary charges: 5 V and 2 e give 10 eV, 1 V and 1 C about
                            // 6.2415E18 eV.
                            if (unitTypeIndex == 1) {
                                elementaryChargeResult = elementaryChargeResult / 1.602176634e-19f;
                            }
                            electronVolts = voltageResult * elementaryChargeResult;

                            showElectronVoltResult();

                            break;
                        }
                        case 5:{
                            // to joules

                            //E = QV => (E = Energy in joules, Q = charge in coulombs, V = voltage in volts.)

                            String inputText = voltLayout.getEditText().getText().toString();
                            if (TextUtils.isEmpty(inputText)) {
                                return;
                            }
                            // The voltage comes from the edit text inside voltLayout, which is the
                            // field configureForConversion shows for conversion 5.
                            voltageResult = Float.parseFloat(inputText);

                            inputText = coulombsInput.getText().toString();
                            if (TextUtils.isEmpty(inputText)) {
                                return;
                            }

                            // This local hides the coulombsResult field of the same name, so that
                            // field is not written here.
                            float coulombsResult = Float.parseFloat(inputText);

                            // E = Q × V. For example, 2 C at 12 V gives 24 J, shown as 24.0000.
                            joules = coulombsResult * voltageResult;

                            showJoulesResult();

                            break;
                        }

                    }

                } catch (Exception e) {
                    // Parse errors end up here and are only logged, so invalid input leaves the
                    // screen as it was.
                    e.printStackTrace();
                }
            });

            // set the color field of every input layout via reflection
            tintInputLayouts();

            // The toolbar bound in bindViews becomes the action bar. getSupportActionBar returns
            // it only after this call.
            setSupportActionBar(toolbar);
            // Clears the activity title so the action bar shows none. The screen's name goes into
            // toolbarTitle, which configureForConversion sets.
            setTitle("");
            getSupportActionBar().show();
            // Shows the up arrow with a custom back icon. Tapping it reaches onOptionsItemSelected
            // as android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);

            toolbar.setTitleTextColor(Color.WHITE);

            // Status bar color
            if (Build.VERSION.SDK_INT >= 21) {
                // setStatusBarColor exists only from API 21, which is why the outer check is
                // there. API 23 and above get a different color resource than API 21 and 22.
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            @SuppressLint("ResourceType") ArrayAdapter<String> currentsAdapater;
            try {
                currentsAdapater = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, currentTypes);
            } catch (Exception e) {
                currentsAdapater = new ArrayAdapter<>(this, com.torlarex.unitconverter.R.layout.menu_common_drop_down_text, currentTypes);
            }

            // Input type 0 (InputType.TYPE_NULL) blocks typing and the soft keyboard, so the field
            // can only be used as a dropdown.
            currentTypeSpinner.setInputType(0);
            currentTypeSpinner.setAdapter(currentsAdapater);
            currentTypeSpinner.setOnItemClickListener((parent, arg1, position, id) -> {

                try {
                    // Stored for the kilowatt and watt branches of the calculate listener.
                    currentTypeIndex=position;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            @SuppressLint("ResourceType") ArrayAdapter<String> chargeUnitsAdapter;
            try {
                chargeUnitsAdapter = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, chargeUnitTypes);
            } catch (Exception e) {
                chargeUnitsAdapter = new ArrayAdapter<>(this, com.torlarex.unitconverter.R.layout.menu_common_drop_down_text, chargeUnitTypes);
            }

            unitTypeSpinner.setInputType(0);
            unitTypeSpinner.setAdapter(chargeUnitsAdapter);
            unitTypeSpinner.setOnItemClickListener((parent, arg1, position, id) -> {

                try {
                    // Only conversion 4 reads this. Index 1 treats the charge field as coulombs
                    // instead of a count of elementary charges.
                    unitTypeIndex=position;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            @SuppressLint("ResourceType") ArrayAdapter<String> selectCalculation;
            try {
                selectCalculation = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, calculationTypes);
            } catch (Exception e) {
                selectCalculation = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, calculationTypes);
            }

            selectCalculationSpinner.setInputType(0);
            selectCalculationSpinner.setAdapter(selectCalculation);
            // Only conversion 3 shows this list, and its formulas read the volt and watts fields
            // alone, so the amps, voltage and power factor layouts stay hidden.
            selectCalculationSpinner.setOnItemClickListener((parent, view, position, id) -> {

                try {
                    // The value is read at the next press of the calculate button. Picking a new
                    // entry neither recomputes anything nor changes which fields are visible.
                    calculationMode=position;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // The flag defaults to false, so a missing entry loads the banner. When it is true,
            // the banner container is hidden instead.
            if (!preferences.getBoolean("is_dg_uc_elite", false)) {
            loadBannerAd();
        } else {
            ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
        }
        } catch (Exception e) {
            // Any failure during setup is logged, and the activity stays open in whatever state it
            // had reached.
            e.printStackTrace();
        }
    }

    /**
     * Builds the electron volt message and shows it through DialogUtil.showDialog. If that call
     * throws, a MaterialAlertDialog with the same title shows a result of 0 instead.
     */
    public final void showElectronVoltResult() {

        try {
            String msg;
            // The raw float is concatenated instead of going through decimalFormat, which keeps
            // large results readable: 6.2415E18 rather than a 19-digit number.
            msg= getResources().getString(R.string.result_electron_volt_hint) + " : " + electronVolts + "\n";

            DialogUtil.showDialog(this,
                    this.getResources().getString(R.string.volts_to_ev_text),
                    msg,
                    getResources().getString(R.string.common_go_back_text));
        } catch (Exception e) {
            // The fallback message reports 0, not the computed value. Its button has no listener,
            // so it only closes the dialog.
            String msg;
            msg = getResources().getString(R.string.result_electron_volt_hint) + " : 0\n";
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(this.getResources().getString(R.string.volts_to_ev_text));
            builder.setMessage(msg);
            builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
            builder.show();
        }

    }

    /**
     * Follows the same pattern as showElectronVoltResult, but formats joules with decimalFormat,
     * so 24 appears as 24.0000.
     */
    public final void showJoulesResult() {

        try {
            String msg;
            msg= getResources().getString(R.string.result_joules_hint) + " : " + decimalFormat.format(joules) + "\n";

            DialogUtil.showDialog(this,
                    this.getResources().getString(R.string.volts_to_joules_text),
                    msg,
                    getResources().getString(R.string.common_go_back_text));
        } catch (Exception e) {
            String msg;
            msg = getResources().getString(R.string.result_joules_hint) + " : 0\n";
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(this.getResources().getString(R.string.volts_to_joules_text));
            builder.setMessage(msg);
            builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
            builder.show();
        }

    }

    /**
     * Formats kilowatts to four decimals. If the dialog call throws, it shows a 0 result in a
     * MaterialAlertDialog.
     */
    public final void showKilowattsResult() {

        try {
            String msg;
            msg= getResources().getString(R.string.kilowatts_hint) + " : " + decimalFormat.format(kilowatts) + "\n";

            DialogUtil.showDialog(this,
                    this.getResources().getString(R.string.volts_to_kilowatts_text),
                    msg,
                    getResources().getString(R.string.common_go_back_text));
        } catch (Exception e) {
            String msg;
            msg = getResources().getString(R.string.kilowatts_hint) + " : 0\n";
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(this.getResources().getString(R.string.volts_to_kilowatts_text));
            builder.setMessage(msg);
            builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
            builder.show();
        }

    }

    /**
     * Shows calculationResult, which is the amps figure from conversion 3, using the same
     * dialog-and-fallback pattern.
     */
    public final void showAmpsResult() {

        try {
            String msg;
                msg= getResources().getString(R.string.result_amps_hint) + " : " + decimalFormat.format(calculationResult) + "\n";

            DialogUtil.showDialog(this,
                    this.getResources().getString(R.string.volts_to_amps_text),
                    msg,
                    getResources().getString(R.string.common_go_back_text));
        } catch (Exception e) {
            String msg;
            msg = getResources().getString(R.string.result_amps_hint) + " 0\n";
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(this.getResources().getString(R.string.volts_to_amps_text));
            builder.setMessage(msg);
            builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
            builder.show();
        }

    }

    /**
     * msg is declared outside the try, so the fallback adds its line to whatever the try had
     * already appended.
     */
    public final void showWattsResult() {

        String msg="";
        try {

                msg += getResources().getString(R.string.watts_hint) + " : " + decimalFormat.format(watts) + "\n";

            DialogUtil.showDialog(this,
                    this.getResources().getString(R.string.volts_to_watts_text),
                    msg,
                    getResources().getString(R.string.common_go_back_text));
        } catch (Exception e) {
            msg += getResources().getString(R.string.watts_hint) + " : 0\n";
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(this.getResources().getString(R.string.volts_to_watts_text));
            builder.setMessage(msg);
            builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
            builder.show();
        }

    }

    /**
     * Writes the same color to one private TextInputLayout field, found by the name passed to
     * getDeclaredField, on twelve layouts. setAccessible is what allows a private field to be
     * written. If the field does not exist, the exception is caught and no layout changes. A
     * failure part way through leaves the earlier layouts changed. This must run after bindViews,
     * because Field.set throws on a null layout.
     */
    public final void tintInputLayouts() {
        try {
            Field editTextColor;
            editTextColor = TextInputLayout.class.getDeclaredField("j3");
            editTextColor.setAccessible(true);
            editTextColor.set(ampsLayout, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            editTextColor.set(voltLayout, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            editTextColor.set(powerFactorLayout, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            editTextColor.set(ohmsLayout, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            editTextColor.set(voltageLayout, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            editTextColor.set(currentTypeLayout, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            editTextColor.set(coulombsLayout, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            editTextColor.set(elementaryChargeLayout, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            editTextColor.set(unitTypeLayout, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            editTextColor.set(selectCalculationLayout, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            editTextColor.set(wattsLayout, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            editTextColor.set(chargeCoulombsLayout, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bind all input fields
     */
    public final void bindViews() {

        // Each lookup returns null if the id is not in the layout set in onCreate. Later calls on
        // that field then throw into the catch of whichever method makes them.
        toolbar = findViewById(R.id.toolbar);
        calculateButton = findViewById(R.id.bt_calculate);

        toolbarTitle = findViewById(R.id.tv_toolbar_title);

        // The edit texts and their wrapping layouts are looked up separately. The calculate
        // listener reads the edit texts, while configureForConversion shows and hides the layouts.
        ampsInput = findViewById(R.id.et_amps);
        voltInput = findViewById(R.id.et_enter_volt);
        powerFactorInput = findViewById(R.id.et_power_factor);
        ohmsInput = findViewById(R.id.et_ohms);
        wattsInput = findViewById(R.id.et_watts);
        voltageInput = findViewById(R.id.et_enter_voltage);

        ampsLayout = findViewById(R.id.tip_enter_amps);
        voltLayout = findViewById(R.id.tip_enter_volt);
        powerFactorLayout = findViewById(R.id.tip_power_factor);
        ohmsLayout = findViewById(R.id.tip_ohms);
        wattsLayout = findViewById(R.id.tip_watts);
        voltageLayout = findViewById(R.id.tip_enter_voltage);

        elementaryChargeInput = findViewById(R.id.et_elementary_charge);
        elementaryChargeLayout = findViewById(R.id.tip_elementary_charge);

        coulombsInput = findViewById(R.id.et_enter_coulombs);
        coulombsLayout = findViewById(R.id.tip_enter_coulombs);

        chargeCoulombsInput = findViewById(R.id.et_charge_coulombs);
        chargeCoulombsLayout = findViewById(R.id.tip_charge_coulombs);

        // Each dropdown is bound together with its wrapping layout. Visibility is set on the
        // layout; the adapter and click listener are set on the dropdown.
        currentTypeSpinner = findViewById(R.id.spinner_current_type);
        currentTypeLayout = findViewById(R.id.tip_current_type);

        unitTypeSpinner = findViewById(R.id.spinner_unit_type);
        unitTypeLayout = findViewById(R.id.tip_unit_type);

        selectCalculationSpinner = findViewById(R.id.spinner_select_calculation);
        selectCalculationLayout = findViewById(R.id.tip_select_calculation);
    }

    public final void hideKeyboard() {
        // Hide the soft keyboard of the focused view, if any.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null)
            inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /**
     * Load banner ad for non-elite users
     */
    public final void loadBannerAd() {
        try {
            LinearLayout adContainer = findViewById(R.id.ll_banner_ad);
            // SMART_BANNER is the size that remains if measuring the screen fails.
            AdSize adSize = AdSize.SMART_BANNER;
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // An adaptive banner takes its width in dp, which is pixels divided by density.
                // For example, 1080 px at density 3.0 gives 360.
                int adWidth = (int) (widthPixels / density);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            } catch (Exception ignored) {
            }
            // AdBannerLoader.loadBanner receives the container and the size chosen above.
            AdBannerLoader.loadBanner(this, adContainer, adSize);
        } catch (Exception e) {
            // If loading fails, the container is hidden so no empty banner space remains.
            e.printStackTrace();
            ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
        }
    }

    /**
     * Configure the screen based on selected conversion type
     */
    public final void configureForConversion() {
        try {
            // getIntExtra returns 0 when the extra is missing. A value of 0 or any value above 5
            // matches no case, so no title is set and the layouts keep the visibility given in the
            // XML.
            Intent intent = getIntent();
            conversionType = intent.getIntExtra("volts_to_units", 0);

            switch (conversionType) {
                // Each case sets the visibility of all twelve layouts explicitly, so no case
                // depends on the XML defaults.
                case 1:
                    // Volt to Kilowatts
                    toolbarTitle.setText(getResources().getString(R.string.volts_to_kilowatts_text));
                    // Show: Current Type, Amps, Voltage
                    currentTypeLayout.setVisibility(View.VISIBLE);
                    ampsLayout.setVisibility(View.VISIBLE);
                    voltLayout.setVisibility(View.GONE);
                    voltageLayout.setVisibility(View.VISIBLE);
                    powerFactorLayout.setVisibility(View.GONE);
                    ohmsLayout.setVisibility(View.GONE);
                    wattsLayout.setVisibility(View.GONE);
                    coulombsLayout.setVisibility(View.GONE);
                    elementaryChargeLayout.setVisibility(View.GONE);
                    chargeCoulombsLayout.setVisibility(View.GONE);
                    unitTypeLayout.setVisibility(View.GONE);
                    selectCalculationLayout.setVisibility(View.GONE);
                    // Reset calculation mode and its inputs
                    calculationMode = 0;
                    setInputVisibility(0);
                    break;

                case 2:
                    // Volt to Watts
                    toolbarTitle.setText(getResources().getString(R.string.volts_to_watts_text));
                    // Show: Current Type, Amps, Voltage
                    currentTypeLayout.setVisibility(View.VISIBLE);
                    ampsLayout.setVisibility(View.VISIBLE);
                    voltLayout.setVisibility(View.GONE);
                    voltageLayout.setVisibility(View.VISIBLE);
                    powerFactorLayout.setVisibility(View.GONE);
                    ohmsLayout.setVisibility(View.GONE);
                    wattsLayout.setVisibility(View.GONE);
                    coulombsLayout.setVisibility(View.GONE);
                    elementaryChargeLayout.setVisibility(View.GONE);
                    chargeCoulombsLayout.setVisibility(View.GONE);
                    unitTypeLayout.setVisibility(View.GONE);
                    selectCalculationLayout.setVisibility(View.GONE);
                    // Reset calculation mode and its inputs
                    calculationMode = 0;
                    setInputVisibility(0);
                    break;

                // Only conversion 3 shows the calculation dropdown. The watts field holds watts in
                // mode 0 and kVA in modes 1 and 2.
                case 3:
                    // Watts to Amps
                    toolbarTitle.setText(getResources().getString(R.string.volts_to_amps_text));
                    // Show: Volt, Watts, Select Calculation
                    currentTypeLayout.setVisibility(View.GONE);
                    ampsLayout.setVisibility(View.GONE);
                    voltLayout.setVisibility(View.VISIBLE);
                    voltageLayout.setVisibility(View.GONE);
                    powerFactorLayout.setVisibility(View.GONE);
                    ohmsLayout.setVisibility(View.GONE);
                    wattsLayout.setVisibility(View.VISIBLE);
                    coulombsLayout.setVisibility(View.GONE);
                    elementaryChargeLayout.setVisibility(View.GONE);
                    chargeCoulombsLayout.setVisibility(View.GONE);
                    unitTypeLayout.setVisibility(View.GONE);
                    selectCalculationLayout.setVisibility(View.VISIBLE);
                    break;

                // The unit type dropdown decides whether the elementary charge field is read as a
                // count of charges or as coulombs.
                case 4:
                    // Volt to Electron Volt
                    toolbarTitle.setText(getResources().getString(R.string.volts_to_ev_text));
                    // Show: Voltage, Elementary Charge, Unit Type
                    currentTypeLayout.setVisibility(View.GONE);
                    ampsLayout.setVisibility(View.GONE);
                    voltLayout.setVisibility(View.GONE);
                    voltageLayout.setVisibility(View.VISIBLE);
                    powerFactorLayout.setVisibility(View.GONE);
                    ohmsLayout.setVisibility(View.GONE);
                    wattsLayout.setVisibility(View.GONE);
                    coulombsLayout.setVisibility(View.GONE);
                    elementaryChargeLayout.setVisibility(View.VISIBLE);
                    chargeCoulombsLayout.setVisibility(View.GONE);
                    unitTypeLayout.setVisibility(View.VISIBLE);
                    selectCalculationLayout.setVisibility(View.GONE);
                    break;

                // The voltage here comes from the volt field, not from the voltage field that
                // conversions 1, 2 and 4 use.
                case 5:
                    // Volt to Joules
                    toolbarTitle.setText(getResources().getString(R.string.volts_to_joules_text));
                    // Show: Volt, Coulombs
                    currentTypeLayout.setVisibility(View.GONE);
                    ampsLayout.setVisibility(View.GONE);
                    voltLayout.setVisibility(View.VISIBLE);
                    voltageLayout.setVisibility(View.GONE);
                    powerFactorLayout.setVisibility(View.GONE);
                    ohmsLayout.setVisibility(View.GONE);
                    wattsLayout.setVisibility(View.GONE);
                    coulombsLayout.setVisibility(View.VISIBLE);
                    elementaryChargeLayout.setVisibility(View.GONE);
                    chargeCoulombsLayout.setVisibility(View.GONE);
                    unitTypeLayout.setVisibility(View.GONE);
                    selectCalculationLayout.setVisibility(View.GONE);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Unlike most catches in this class, this one also closes the activity.
            finish();
        }
    }


    /**
     * Show/hide inputs dynamically based on selected calculation type
     * @param position index of the selected calculation
     */
    public final void setInputVisibility(int position) {
        try {
            switch (position) {
                // Position 0 hides the power factor field; positions 1 and 2 and any other value
                // show it. Amps and voltage are visible in every case. In the shown code this
                // method is only called with 0.
                case 0:
                    ampsLayout.setVisibility(View.VISIBLE);
                    voltageLayout.setVisibility(View.VISIBLE);
                    powerFactorLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    ampsLayout.setVisibility(View.VISIBLE);
                    voltageLayout.setVisibility(View.VISIBLE);
                    powerFactorLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                default:
                    ampsLayout.setVisibility(View.VISIBLE);
                    voltageLayout.setVisibility(View.VISIBLE);
                    powerFactorLayout.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // As in configureForConversion, a failure here closes the activity.
            finish();
        }
    }

}
