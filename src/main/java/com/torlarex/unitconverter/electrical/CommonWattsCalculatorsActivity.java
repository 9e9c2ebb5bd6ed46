/*
 * Hosts six watts-based calculators in one form and picks one by the integer intent extra
 * "watt_to_units" (1 to 6). onCreate inflates the layout, binds the views, loads the string arrays
 * and preferences, and then shows or hides the input layouts for the chosen mode. The views must
 * be bound before that step because it writes to them. The four dropdowns each get a
 * DropdownItemListener with their own index from 0 to 3, and the calculate button gets an
 * ActionListener built with code 11. Results held in the float fields are shown in dialogs with
 * four decimals, and leaving by back or up returns RESULT_OK to the caller.
 */
package com.torlarex.unitconverter.electrical;

import unnamed.DialogUtil;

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

import unnamed.ActionListener;
import unnamed.ContextHost;
import unnamed.StringHelper;

import java.lang.reflect.Field;
import java.text.DecimalFormat;

import unnamed.AdBannerLoader;

import unnamed.DropdownItemListener;

import unnamed.NumberInputParser;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.core.content.ContextCompat;

public class CommonWattsCalculatorsActivity extends ContextHost {

    public TextInputEditText wattsEdit;
    public TextInputEditText voltEdit;
    public TextInputEditText powerFactorEdit;
    public TextInputEditText currentAmpsEdit;
    public TextInputEditText timeInHrsEdit;
    public TextInputLayout wattsLayout;
    public TextInputLayout voltLayout;
    public TextInputLayout powerFactorLayout;
    public TextInputLayout currentAmpsLayout;
    public TextInputLayout timeInHrsLayout;
    public TextInputEditText timeInSecEdit;
    public TextInputLayout timeInSecLayout;
    /**
     * Inputs and outputs share these floats, but only currentAmps, voltage and voltAmps are read
     * in this class, by the three show…Result dialogs.
     */
    public float watts;
    public float voltage;
    public float powerFactor;
    public float currentAmps;
    public float timeInHours;
    public float kilowattHours;
    public float seconds;
    public float joules;
    public float voltAmps;
    public float hoursValue;
    public String[] currentTypes;
    public String[] wattsUnits;
    public String[] voltUnits;
    public String[] voltageTypes;
    public TextView titleView;

    public TextInputLayout voltUnitsLayout;
    public AutoCompleteTextView voltUnitsSpinner;
    public AutoCompleteTextView wattsUnitsSpinner;
    public AutoCompleteTextView currentTypeSpinner;
    public AutoCompleteTextView voltageTypeSpinner;
    public TextInputLayout currentTypeLayout;
    public TextInputLayout wattsUnitsLayout;
    public TextInputLayout voltageTypeLayout;
    /**
     * Default selections are voltage type 0, volt unit 1, watt unit 1 and current type 0.
     * setupCalculatorType passes selVoltageType, still at 0 during onCreate, to
     * updateFieldVisibility.
     */
    public int selVoltageType = 0;
    public int selVoltUnit = 1;
    public int selWattUnit = 1;
    public int selCurrenttype = 0;
    public Toolbar toolbar;
    public Button calculateButton;
    public SharedPreferences prefs;

    // String formatting utility
    public final DecimalFormat decimalformat = new DecimalFormat("0.0000");

    /**
     * Holds the mode read in setupCalculatorType. Values 1 to 6 pick a calculator, and any other
     * value, including the default 0, matches no case.
     */
    public int watt_to_units = 0;


    @Override
    public final void onBackPressed() {
        // ElectricalCalculatorsHomeActivity considers an interstitial only when request 99 comes
        // back with RESULT_OK, so back counts as a normal return.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One try covers the whole setup. An exception at any step is printed, every later step
        // (listeners, colors, toolbar, ad) is skipped, and the activity stays open.
        try {
            setContentView(R.layout.form_electrical_common_watts);
            // Views must be bound before initializeAndLoadValues, because setupCalculatorType
            // inside it writes to titleView and the layouts. The arrays and prefs it loads are
            // needed by the adapters and the ad check further down.
            initializeViews();                     //Initialize views
            initializeAndLoadValues();              //Load values from resources
            calculateButton.setOnClickListener(new ActionListener(11, this));
            // Runs after initializeViews because it writes into each bound TextInputLayout.
            applyEditTextColors();
            setSupportActionBar(toolbar);
            setTitle("");
            getSupportActionBar().show();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
            toolbar.setTitleTextColor(Color.WHITE);
            // API 23 and up gets status_bar_color_m, API 21 and 22 get black, and older versions
            // keep the default, since setStatusBarColor needs API 21.
            if (Build.VERSION.SDK_INT >= 21) {
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            ArrayAdapter<String> ca;
            try {
                ca = new ArrayAdapter<>(
                        this, R.layout.menu_common_drop_down_text, currentTypes);
            } catch (Exception e) {
                ca = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, currentTypes);
            }
            // TYPE_NULL keeps the soft keyboard from opening, so the value can only come from the
            // dropdown list.
            currentTypeSpinner.setInputType(InputType.TYPE_NULL);
            currentTypeSpinner.setAdapter(ca);

            // The current-type dropdown uses index 0; watt units use 1, voltage type 2 and volt
            // units 3.
            currentTypeSpinner.setOnItemClickListener(new DropdownItemListener(this, 0));// For drop down

            // Voltage type Spinner
            ArrayAdapter<String> vta;
            try {
                vta = new ArrayAdapter<>(
                        this, R.layout.menu_common_drop_down_text, voltageTypes);
            } catch (Exception e) {
                vta = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, voltageTypes);
            }
            voltageTypeSpinner.setInputType(InputType.TYPE_NULL);
            voltageTypeSpinner.setAdapter(vta);

            voltageTypeSpinner.setOnItemClickListener(new DropdownItemListener(this, 2));// For drop down

            //watts units Spinner
            ArrayAdapter<String> wa;
            try {
                wa = new ArrayAdapter<>(
                        this, R.layout.menu_common_drop_down_text, wattsUnits);
            } catch (Exception e) {
                wa = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, wattsUnits);
            }
            wattsUnitsSpinner.setInputType(InputType.TYPE_NULL);
            wattsUnitsSpinner.setAdapter(wa);

            wattsUnitsSpinner.setOnItemClickListener(new DropdownItemListener(this, 1));// For drop down

            // volt units Spinner
            setupVoltUnitsDropdown();

            // The flag comes from the "dgUcNewInAppAdPrefsFile" preferences loaded in
            // initializeAndLoadValues. If it is missing it defaults to false and the banner loads;
            // if true, the banner container is hidden.
            if (!prefs.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                LinearLayout adLayout = findViewById(R.id.ll_banner_ad);
                adLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Writes the tools_edit_text_primary_color value into TextInputLayout's declared field j3 on
     * all ten layouts by reflection, with setAccessible allowing a non-public field to be written.
     * The sets run in order inside one try, so if the field is not found or a set throws, the
     * exception is printed and that layout and every later one keep their current value.
     */
    public final void applyEditTextColors() {
        try {
            Field field = TextInputLayout.class.getDeclaredField("j3");
            field.setAccessible(true);
            field.set(wattsLayout, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            field.set(voltLayout, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            field.set(powerFactorLayout, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            field.set(currentAmpsLayout, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            field.set(timeInHrsLayout, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            field.set(timeInSecLayout, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            field.set(currentTypeLayout, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            field.set(wattsUnitsLayout, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            field.set(voltUnitsLayout, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            field.set(voltageTypeLayout, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Up works like back but first hides the keyboard. super still runs after finish() and its
        // result is returned.
        if (id == android.R.id.home) {
            hideKeyboard();
            setResult(RESULT_OK, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // Hides the soft keyboard
    public final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View currentfocus=getCurrentFocus();
        // Without a focused view there is no window token to pass, so the keyboard is left as it
        // is.
        if (currentfocus != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    currentfocus.getWindowToken(),
                    0);
        }
    }

    //Load values from resource files
    public final void initializeAndLoadValues() {
        try {
            // ElectricalCalculatorsHomeActivity opens the same preference file name, so both
            // screens read the same "is_dg_uc_elite" flag.
            prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);
            currentTypes = getResources().getStringArray(R.array.current_type);
            wattsUnits = getResources().getStringArray(R.array.watts_units);
            voltUnits = getResources().getStringArray(R.array.volt_units);
            voltageTypes = getResources().getStringArray(R.array.voltage_type);
            // Runs last here but needs only the bound views and the intent, not the arrays loaded
            // above.
            setupCalculatorType();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    // Sets the title and visible fields for the calculator chosen in the intent
    public final void setupCalculatorType() {
        try {
            // Defaults to 0 when the extra is absent. No case matches 0, so the title and every
            // layout keep their inflated state.
            watt_to_units = getIntent().getIntExtra("watt_to_units", 0);
            switch (watt_to_units) {
                case 1:                                               // Watts to Amps calculator
                    titleView.setText(getResources().getString(R.string.watts_to_amps_text));

                    wattsLayout.setVisibility(View.VISIBLE);

                    voltLayout.setVisibility(View.VISIBLE);

                    voltageTypeLayout.setVisibility(View.GONE);

                    powerFactorLayout.setVisibility(View.VISIBLE);

                    currentTypeLayout.setVisibility(View.VISIBLE);

                    wattsUnitsLayout.setVisibility(View.VISIBLE);

                    voltUnitsLayout.setVisibility(View.VISIBLE);

                    currentAmpsLayout.setVisibility(View.GONE);

                    timeInHrsLayout.setVisibility(View.GONE);

                    timeInSecLayout.setVisibility(View.GONE);
                    // With selVoltageType at 0 this call hides voltageTypeLayout and
                    // powerFactorLayout again. Mode 1 therefore starts with watts, volts, both
                    // unit dropdowns and current type, and no power factor.
                    updateFieldVisibility(selVoltageType);
                    break;

                case 2:                                                  // Watts to Volts calculator

                    titleView.setText(getResources().getString(R.string.watts_to_volts_text));

                    wattsLayout.setVisibility(View.VISIBLE);

                    currentAmpsLayout.setVisibility(View.VISIBLE);

                    powerFactorLayout.setVisibility(View.GONE);

                    currentTypeLayout.setVisibility(View.VISIBLE);

                    voltageTypeLayout.setVisibility(View.GONE);

                    wattsUnitsLayout.setVisibility(View.GONE);

                    voltLayout.setVisibility(View.GONE);

                    voltUnitsLayout.setVisibility(View.GONE);

                    timeInHrsLayout.setVisibility(View.GONE);

                    timeInSecLayout.setVisibility(View.GONE);
                    // With type 0 this leaves mode 2 showing watts, amps and current type, with
                    // power factor hidden.
                    updateFieldVisibility(selVoltageType);
                    break;

                // Shows watts and hours. timeInSecLayout is not set in this case, so it keeps its
                // inflated visibility.
                case 3:                                                   // Watts to KWH calculator

                    titleView.setText(getResources().getString(R.string.watts_to_kwh_text));

                    wattsLayout.setVisibility(View.VISIBLE);

                    timeInHrsLayout.setVisibility(View.VISIBLE);

                    voltLayout.setVisibility(View.GONE);

                    voltageTypeLayout.setVisibility(View.GONE);

                    powerFactorLayout.setVisibility(View.GONE);

                    currentTypeLayout.setVisibility(View.GONE);

                    wattsUnitsLayout.setVisibility(View.GONE);

                    voltUnitsLayout.setVisibility(View.GONE);

                    currentAmpsLayout.setVisibility(View.GONE);

                    break;

                // Shows watts and seconds only; all ten layouts are set in this case.
                case 4:                                              // Watts to Joules calculator


                    titleView.setText(getResources().getString(R.string.watts_to_joules_text));

                    wattsLayout.setVisibility(View.VISIBLE);

                    timeInSecLayout.setVisibility(View.VISIBLE);

                    voltLayout.setVisibility(View.GONE);

                    voltageTypeLayout.setVisibility(View.GONE);

                    powerFactorLayout.setVisibility(View.GONE);

                    currentTypeLayout.setVisibility(View.GONE);

                    wattsUnitsLayout.setVisibility(View.GONE);

                    voltUnitsLayout.setVisibility(View.GONE);

                    currentAmpsLayout.setVisibility(View.GONE);

                    timeInHrsLayout.setVisibility(View.GONE);

                    break;

                // Shows watts and power factor only.
                case 5:                                                     //// Watts to Volt-amps calculator


                    titleView.setText(getResources().getString(R.string.watts_to_va_text));

                    wattsLayout.setVisibility(View.VISIBLE);

                    powerFactorLayout.setVisibility(View.VISIBLE);

                    timeInHrsLayout.setVisibility(View.GONE);

                    voltLayout.setVisibility(View.GONE);

                    currentTypeLayout.setVisibility(View.GONE);

                    wattsUnitsLayout.setVisibility(View.GONE);

                    voltUnitsLayout.setVisibility(View.GONE);

                    currentAmpsLayout.setVisibility(View.GONE);

                    voltageTypeLayout.setVisibility(View.GONE);

                    timeInSecLayout.setVisibility(View.GONE);
                    break;
                // Shows the same two fields as mode 5, watts and power factor; the two modes
                // differ here only in the title.
                case 6:                                                     //// Watts to KVA calculator
                    titleView.setText(getResources().getString(R.string.watts_to_kva_text));
                    wattsLayout.setVisibility(View.VISIBLE);
                    currentAmpsLayout.setVisibility(View.GONE);
                    timeInHrsLayout.setVisibility(View.GONE);
                    voltLayout.setVisibility(View.GONE);
                    powerFactorLayout.setVisibility(View.VISIBLE);
                    currentTypeLayout.setVisibility(View.GONE);
                    wattsUnitsLayout.setVisibility(View.GONE);
                    voltUnitsLayout.setVisibility(View.GONE);
                    voltageTypeLayout.setVisibility(View.GONE);
                    timeInSecLayout.setVisibility(View.GONE);

                    break;
            }
        } catch (Exception e) {

            // Any failure, such as a view left unbound, closes the activity instead of leaving a
            // half-set form.
            e.printStackTrace();
            finish();
        }
    }



    // Shows or hides the input fields that depend on the selected voltage type
    public final void updateFieldVisibility(int voltageType) {
        try {
            // Only modes 1 and 2 react, and for any other mode the switch does nothing. Type 0
            // hides the power factor, while type 1 and any other value show it. For mode 1, a
            // value other than 0 or 1 also reveals the voltage type dropdown.
            switch (watt_to_units) {
                case 1:
                    if (voltageType == 0) {
                        wattsLayout.setVisibility(View.VISIBLE);
                        wattsUnitsLayout.setVisibility(View.VISIBLE);
                        voltLayout.setVisibility(View.VISIBLE);
                        voltUnitsLayout.setVisibility(View.VISIBLE);
                        voltageTypeLayout.setVisibility(View.GONE);
                        powerFactorLayout.setVisibility(View.GONE);
                    } else if (voltageType == 1) {
                        wattsLayout.setVisibility(View.VISIBLE);
                        wattsUnitsLayout.setVisibility(View.VISIBLE);
                        voltLayout.setVisibility(View.VISIBLE);
                        voltUnitsLayout.setVisibility(View.VISIBLE);
                        voltageTypeLayout.setVisibility(View.GONE);
                        powerFactorLayout.setVisibility(View.VISIBLE);
                    } else {
                        wattsLayout.setVisibility(View.VISIBLE);
                        wattsUnitsLayout.setVisibility(View.VISIBLE);
                        voltLayout.setVisibility(View.VISIBLE);
                        voltUnitsLayout.setVisibility(View.VISIBLE);
                        voltageTypeLayout.setVisibility(View.VISIBLE);
                        powerFactorLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    if (voltageType == 0) {
                        wattsLayout.setVisibility(View.VISIBLE);
                        currentAmpsLayout.setVisibility(View.VISIBLE);
                        powerFactorLayout.setVisibility(View.GONE);
                    } else if (voltageType == 1) {
                        wattsLayout.setVisibility(View.VISIBLE);
                        currentAmpsLayout.setVisibility(View.VISIBLE);
                        powerFactorLayout.setVisibility(View.VISIBLE);
                    } else {
                        wattsLayout.setVisibility(View.VISIBLE);
                        currentAmpsLayout.setVisibility(View.VISIBLE);
                        powerFactorLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        } catch (Exception e) {

            e.printStackTrace();
            finish();
        }
    }

    // Utility method to check if power factor is valid (0-1 range)
    public final boolean isPowerFactorValid() {
        // The range is inclusive, so 0, 0.85 and 1 pass while -0.1 and 1.2 fail.
        double pFactor = NumberInputParser.parseValue(powerFactorEdit);
        return !(pFactor < 0 || pFactor > 1);
    }

    public final void showCurrentResult() {
        try {
            // Builds two lines from currentAmps, amps and then amps times 1000 as milliamps. For
            // example, 0.5 gives 0.5000 and 500.0000.
            String dialogMsg = getResources().getString(R.string.current_amps_text);
            dialogMsg = dialogMsg + " : " + decimalformat.format(currentAmps) + "\n";
            dialogMsg = dialogMsg + getResources().getString(R.string.current_milliamps_text);
            dialogMsg = dialogMsg + " : " + decimalformat.format(currentAmps * 1000f) + "\n";
            DialogUtil.showDialog(CommonWattsCalculatorsActivity.this, getResources().getString(R.string.watts_to_amps_text), dialogMsg, getResources().getString(R.string.common_go_back_text));
        } catch (Exception e) {

            // If building or showing through DialogUtil throws, a MaterialAlertDialog with the
            // same title and button shows both values as 0. Its button has a null listener, so
            // tapping it only dismisses the dialog.
            String dialogMsg = StringHelper.builderOf(getResources().getString(R.string.current_amps_text) + " : 0\n")
                    .append(getResources().getString(R.string.current_milliamps_text)).append(" : 0\n").toString();
            final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(CommonWattsCalculatorsActivity.this);
            builder.setTitle(getResources().getString(R.string.watts_to_amps_text));
            builder.setMessage(dialogMsg);
            builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
            builder.show();
        }
    }

    public final void showVoltageResult() {
        try {
            // A single line reporting voltage with four decimals under the watts-to-volts title.
            String dilogmessg = getResources().getString(R.string.result_voltage_in_volt_hint) + " : " + decimalformat.format(voltage);
            DialogUtil.showDialog(CommonWattsCalculatorsActivity.this, getResources().getString(R.string.watts_to_volts_text), dilogmessg, getResources().getString(R.string.common_go_back_text));
        } catch (Exception e) {

            // Fallback with the value shown as 0, used when the DialogUtil path throws.
            String dilogmessg = getResources().getString(R.string.result_voltage_in_volt_hint) + " : 0";
            final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(CommonWattsCalculatorsActivity.this);
            builder.setTitle(getResources().getString(R.string.watts_to_volts_text));
            builder.setMessage(dilogmessg);
            builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
            builder.show();
        }
    }


    public final void showVoltAmpsResult() {
        try {
            // A single line reporting voltAmps with four decimals under the volt-amps title.
            String dialogMsg = getResources().getString(R.string.result_volt_amps_hint) + " : " + decimalformat.format(voltAmps) + "\n";
            DialogUtil.showDialog(CommonWattsCalculatorsActivity.this, getResources().getString(R.string.watts_to_va_text), dialogMsg, getResources().getString(R.string.common_go_back_text));
        } catch (Exception e) {

            // Fallback dialog with 0 as the value, built directly with MaterialAlertDialogBuilder.
            String dialogMsg = getResources().getString(R.string.result_volt_amps_hint) + " 0\n";
            final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(CommonWattsCalculatorsActivity.this);
            builder.setTitle(getResources().getString(R.string.watts_to_va_text));
            builder.setMessage(dialogMsg);
            builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
            builder.show();
        }
    }

    /**
     * Every id must exist in form_electrical_common_watts. A missing id leaves its field null, and
     * the first method that touches it throws into that method's own catch.
     */
    public final void initializeViews() {
        toolbar = findViewById(R.id.toolbar);
        calculateButton = findViewById(R.id.bt_calculate);
        titleView = findViewById(R.id.tv_toolbar_title);
        // EditText views
        wattsEdit = findViewById(R.id.et_enter_watts);
        voltEdit = findViewById(R.id.et_enter_volt);
        powerFactorEdit = findViewById(R.id.et_power_factor);
        currentAmpsEdit = findViewById(R.id.et_current_amps);
        timeInHrsEdit = findViewById(R.id.et_time_in_hrs);
        wattsLayout = findViewById(R.id.tip_enter_watts);
        voltLayout = findViewById(R.id.tip_enter_volt);
        powerFactorLayout = findViewById(R.id.tip_power_factor);
        currentAmpsLayout = findViewById(R.id.tip_current_amps);
        timeInHrsLayout = findViewById(R.id.tip_time_in_hrs);
        timeInSecEdit = findViewById(R.id.et_time_in_sec);
        timeInSecLayout = findViewById(R.id.tip_time_in_sec);
        voltUnitsSpinner = findViewById(R.id.spinner_enter_volt_units);
        voltUnitsLayout = findViewById(R.id.tip_enter_volt_units);
        wattsUnitsSpinner = findViewById(R.id.spinner_watts_units);
        wattsUnitsLayout = findViewById(R.id.tip_watts_units);
        currentTypeSpinner = findViewById(R.id.spinner_current_type);
        currentTypeLayout = findViewById(R.id.tip_current_type);
        voltageTypeSpinner = findViewById(R.id.spinner_voltage_type);
        voltageTypeLayout = findViewById(R.id.tip_voltage_type);
    }
    /**
     * Same setup as the other three dropdowns, plus a threshold of 2 and listener index 3. It must
     * run after voltUnits is loaded.
     */
    public final void setupVoltUnitsDropdown() {
        ArrayAdapter<String> va;
        try {
            va = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, voltUnits);
        } catch (Exception e) {
            va = new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, voltUnits);
        }
        voltUnitsSpinner.setInputType(InputType.TYPE_NULL);
        voltUnitsSpinner.setThreshold(2);
        voltUnitsSpinner.setAdapter(va);
        voltUnitsSpinner.setOnItemClickListener(new DropdownItemListener(this, 3));// For drop down
    }
    /**
     * The banner width in dp is pixels divided by density, truncated; 1080 px at density 2.625
     * gives 411. If measuring or sizing throws, SMART_BANNER is used instead. If the load itself
     * throws, the banner container is hidden.
     */
    public final void loadBannerAd() {
        try {
            LinearLayout adLayout = findViewById(R.id.ll_banner_ad);
            AdSize adSize;
            try {
                Display display = this.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                int adWidth = (int) (widthPixels / density);
                adSize = AdSize
                        .getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            } catch (Exception e) {
                adSize = AdSize.SMART_BANNER;
            }
            AdBannerLoader.loadBanner(this, adLayout, adSize);
        } catch (Exception e) {
            e.printStackTrace();
            LinearLayout adLayout = findViewById(R.id.ll_banner_ad);
            adLayout.setVisibility(View.GONE);
        }
    }

}
