/*
 * Runs a single calculator screen whose mode comes from the int extra "kilowatt_to_units": values
 * 1 to 5 each set a title and show only the input fields that mode needs, and any other value
 * leaves the inflated layout as it is. onCreate inflates the layout, binds views, loads
 * preferences and dropdown arrays, and lays out the mode. It then wires the calculate button, hint
 * colors, toolbar, status bar, the four dropdowns and the banner ad, in that order, because each
 * step reads fields the earlier steps fill. The current-type index refines the mode 1 and 2
 * layouts, and the float result fields are shown in dialogs with four decimals.
 */
package com.torlarex.unitconverter.electrical;

import unnamed.DialogUtil;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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

/**
 * All views, arrays and results are public fields shared by the lifecycle methods, the layout
 * methods and the dialog methods. Listeners are handed this instance, so the fields are filled by
 * onCreate before any of them is used.
 */
public class CommonKilowattCalculatorsActivity extends ContextHost {
    // Layout components
    public Toolbar toolbar;
    public Button calculateButton;
    public TextView titleView;
    /**
     * Assigned in loadResources and read once in onCreate to decide whether the banner ad loads or
     * its container is hidden.
     */
    public SharedPreferences preferences;

    // Input fields
    public TextInputEditText kilowattsEditText;
    public TextInputEditText voltEditText;
    public TextInputEditText powerFactorEditText;
    public TextInputEditText currentAmpsEditText;
    public TextInputEditText timeInHrsEditText;

    // Input layouts
    public TextInputLayout kilowattsInputLayout;
    public TextInputLayout voltInputLayout;
    public TextInputLayout powerFactorInputLayout;
    public TextInputLayout currentAmpsInputLayout;
    public TextInputLayout timeInHrsInputLayout;

    // Dropdowns
    public String[] currentTypes;
    public AutoCompleteTextView currentTypeDropdown;
    public TextInputLayout currentTypeInputLayout;
    public String[] voltUnits;
    public AutoCompleteTextView voltUnitsDropdown;
    public TextInputLayout voltUnitsInputLayout;
    public String[] kilowattsUnits;
    public AutoCompleteTextView kilowattsUnitsDropdown;
    public TextInputLayout kilowattsUnitsInputLayout;
    public String[] voltageTypes;
    public AutoCompleteTextView voltageTypeDropdown;
    public TextInputLayout voltageTypeInputLayout;

    // Calculation results
    public float milliampsResult = 0.0f;
    public float ampsResult = 0.0f;
    public float kwhResult = 0.0f;
    public float vaResult = 0.0f;
    public float kvaResult = 0.0f;
    public float voltageResult = 0.0f;
    public float kilowattsResult = 0.0f;
    public float powerFactorResult = 0.0f;
    public float timeResult = 0.0f;

    // Selection indices
    public int currentTypeIndex = 0;
    public int voltageTypeIndex = 2;
    public int kilowattsUnitIndex = 1;
    public int voltUnitIndex = 0;

    // Calculator mode: kilowatt_to_units
    // 1 = kilowatts to amps, 2 = kilowatts to volts, 3 = kilowatts to kWh, 4 = kilowatts to VA, 5 = kilowatts to kVA
    public int conversionMode = 0;

    // Decimal formatter
    public final DecimalFormat decimalFormat = new DecimalFormat("0.0000");

    @Override
    public final void onBackPressed() {
        // -1 is Activity.RESULT_OK, so the caller sees a normal result with an empty intent. The
        // home button path below does the same.
        Intent resultIntent = new Intent();
        setResult(-1, resultIntent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The layout must be inflated before initializeViews, because findViewById returns
            // null for views that are not in the current content view.
            setContentView(R.layout.form_electrical_common_kilowatt);
            initializeViews();
            // Must follow initializeViews, since updateLayoutForConversion, called from here, sets
            // the title and visibilities through the bound layout fields.
            loadResources();

            // Set up calculate button listener
            calculateButton.setOnClickListener(new ActionListener(7, this));

            setHintColors();
            // The title is blanked after the toolbar is installed, so the action bar title stays
            // empty and the screen title shows through titleView instead.
            setSupportActionBar(toolbar);
            setTitle("");
            getSupportActionBar().show();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
            toolbar.setTitleTextColor(Color.WHITE);

            // Check SDK version for right status bar color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            // Set up current type dropdown
            ArrayAdapter currentTypeAdapter;
            // The catch branch repeats the same construction, so a second failure goes to the
            // outer catch. That catch only prints the trace, which leaves the rest of onCreate
            // unrun.
            try {
                currentTypeAdapter = new ArrayAdapter(CommonKilowattCalculatorsActivity.this,
                        R.layout.menu_common_drop_down_text, currentTypes);
            } catch (Exception e) {
                currentTypeAdapter = new ArrayAdapter(CommonKilowattCalculatorsActivity.this,
                        R.layout.menu_common_drop_down_text, currentTypes);
            }

            // Input type 0 is InputType.TYPE_NULL, so no keyboard opens and a value can only come
            // from the adapter's list.
            currentTypeDropdown.setInputType(0);  // Non-editable
            currentTypeDropdown.setAdapter(currentTypeAdapter);
            // The int argument tells the listeners apart: 0 for current type, 2 for voltage type,
            // 1 for kilowatt units, and 3 for volt units in setupVoltUnitsDropdown.
            currentTypeDropdown.setOnItemClickListener(new DropdownItemListener(this, 0));

            // Set up voltage type dropdown
            ArrayAdapter voltageTypeAdapter;
            try {
                voltageTypeAdapter = new ArrayAdapter(CommonKilowattCalculatorsActivity.this,
                        R.layout.menu_common_drop_down_text, voltageTypes);
            } catch (Exception e) {
                voltageTypeAdapter = new ArrayAdapter(CommonKilowattCalculatorsActivity.this,
                        R.layout.menu_common_drop_down_text, voltageTypes);
            }

            voltageTypeDropdown.setInputType(0);  // Non-editable
            voltageTypeDropdown.setAdapter(voltageTypeAdapter);
            voltageTypeDropdown.setOnItemClickListener(new DropdownItemListener(this, 2));

            // Set up kilowatts units dropdown
            ArrayAdapter kilowattsUnitsAdapter;
            try {
                kilowattsUnitsAdapter = new ArrayAdapter(CommonKilowattCalculatorsActivity.this,
                        R.layout.menu_common_drop_down_text, kilowattsUnits);
            } catch (Exception e) {
                kilowattsUnitsAdapter = new ArrayAdapter(CommonKilowattCalculatorsActivity.this,
                        R.layout.menu_common_drop_down_text, kilowattsUnits);
            }

            kilowattsUnitsDropdown.setInputType(0);  // Non-editable
            kilowattsUnitsDropdown.setAdapter(kilowattsUnitsAdapter);
            kilowattsUnitsDropdown.setOnItemClickListener(new DropdownItemListener(this, 1));

            // Set up volt units dropdown
            setupVoltUnitsDropdown();

            // Load ads unless the elite version is unlocked
            if (!preferences.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                LinearLayout adContainer = findViewById(R.id.ll_banner_ad);
                adContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate. Other items fall through to the
        // superclass unchanged.
        if (item.getItemId() == android.R.id.home) {
            // The keyboard is hidden while a focused view still exists, before finish tears the
            // window down.
            hideKeyboard();
            Intent resultIntent = new Intent();
            setResult(-1, resultIntent);
            finish();
        }
        // Runs for every item, including home after finish, so the superclass result is returned
        // in all cases.
        return super.onOptionsItemSelected(item);
    }

    // Initialize all views by finding them in the layout
    public final void initializeViews() {
        // Each cast assumes the layout declares that id with that widget type. A wrong type throws
        // ClassCastException, which onCreate catches.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        calculateButton = (Button) findViewById(R.id.bt_calculate);
        titleView = (TextView) findViewById(R.id.tv_toolbar_title);

        // Input fields
        kilowattsEditText = (TextInputEditText) findViewById(R.id.et_enter_kilowatts);
        voltEditText = (TextInputEditText) findViewById(R.id.et_enter_volt);
        powerFactorEditText = (TextInputEditText) findViewById(R.id.et_power_factor);
        currentAmpsEditText = (TextInputEditText) findViewById(R.id.et_current_amps);
        timeInHrsEditText = (TextInputEditText) findViewById(R.id.et_time_in_hrs);

        // Input layouts
        kilowattsInputLayout = (TextInputLayout) findViewById(R.id.tip_enter_kilowatts);
        voltInputLayout = (TextInputLayout) findViewById(R.id.tip_enter_volt);
        powerFactorInputLayout = (TextInputLayout) findViewById(R.id.tip_power_factor);
        currentAmpsInputLayout = (TextInputLayout) findViewById(R.id.tip_current_amps);
        timeInHrsInputLayout = (TextInputLayout) findViewById(R.id.tip_time_in_hrs);

        // Dropdowns
        voltUnitsDropdown = (AutoCompleteTextView) findViewById(R.id.spinner_enter_volt_units);
        voltUnitsInputLayout = (TextInputLayout) findViewById(R.id.tip_enter_volt_units);
        kilowattsUnitsDropdown = (AutoCompleteTextView) findViewById(R.id.spinner_kilowatts_units);
        kilowattsUnitsInputLayout = (TextInputLayout) findViewById(R.id.tip_kilowatts_units);
        currentTypeDropdown = (AutoCompleteTextView) findViewById(R.id.spinner_current_type);
        currentTypeInputLayout = (TextInputLayout) findViewById(R.id.tip_current_type);
        voltageTypeDropdown = (AutoCompleteTextView) findViewById(R.id.spinner_voltage_type);
        voltageTypeInputLayout = (TextInputLayout) findViewById(R.id.tip_voltage_type);
    }

    // Hide the keyboard if it's open
    public final void hideKeyboard() {
        // Only a view that currently has focus supplies a window token. With no focus there is
        // nothing to hide and the call is skipped.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = getCurrentFocus();
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    // Load resources and update UI based on calculation mode
    public final void loadResources() {
        try {
            // Opened before anything else here, so the ad check in onCreate can read it even if a
            // later resource lookup throws.
            preferences = getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);
            
            // Load string arrays for dropdowns
            currentTypes = getResources().getStringArray(R.array.current_type);
            kilowattsUnits = getResources().getStringArray(R.array.kilowatt_units);
            voltUnits = getResources().getStringArray(R.array.volt_units);
            voltageTypes = getResources().getStringArray(R.array.voltage_type);
            
            // Update UI based on calculation mode
            updateLayoutForConversion();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Check if power factor is valid (between 0 and 1)
    public final boolean isPowerFactorValid() {
        // Both bounds are inclusive: 0.8 passes, 1.0 passes, 1.2 and -0.1 fail. A NaN value
        // passes, because both comparisons are false for NaN.
        double powerFactor = NumberInputParser.parseValue(powerFactorEditText);
        return !(powerFactor < 0.0d) && !(powerFactor > 1.0d);
    }

    // Update UI visibility based on calculation mode
    public final void updateLayoutForConversion() {
        try {
            Intent intent = getIntent();
            // Read from the launching intent on each call, so the mode always follows the intent
            // rather than any earlier field value.
            conversionMode = intent.getIntExtra("kilowatt_to_units", 0);
            
            switch (conversionMode) {
                // Each numbered case sets all nine input layouts, so the result does not depend on
                // what was visible before the call.
                case 1:  // Kilowatts to amps
                    titleView.setText(getResources().getString(R.string.kilowatts_to_amps_text));
                    kilowattsInputLayout.setVisibility(View.VISIBLE);
                    voltInputLayout.setVisibility(View.VISIBLE);
                    voltageTypeInputLayout.setVisibility(View.GONE);
                    powerFactorInputLayout.setVisibility(View.VISIBLE);
                    currentTypeInputLayout.setVisibility(View.VISIBLE);
                    kilowattsUnitsInputLayout.setVisibility(View.VISIBLE);
                    voltUnitsInputLayout.setVisibility(View.VISIBLE);
                    currentAmpsInputLayout.setVisibility(View.GONE);
                    timeInHrsInputLayout.setVisibility(View.GONE);
                    // With currentTypeIndex at 0, this call hides the power factor layout that was
                    // just made visible. Mode 1 therefore opens without power factor until another
                    // current type is picked.
                    updateInputsForCurrentType(currentTypeIndex);
                    return;

                case 2:  // Kilowatts to volts
                    titleView.setText(getResources().getString(R.string.kilowatts_to_volts_text));
                    kilowattsInputLayout.setVisibility(View.VISIBLE);
                    currentAmpsInputLayout.setVisibility(View.VISIBLE);
                    powerFactorInputLayout.setVisibility(View.GONE);
                    currentTypeInputLayout.setVisibility(View.VISIBLE);
                    voltageTypeInputLayout.setVisibility(View.GONE);
                    kilowattsUnitsInputLayout.setVisibility(View.GONE);
                    voltInputLayout.setVisibility(View.GONE);
                    voltUnitsInputLayout.setVisibility(View.GONE);
                    timeInHrsInputLayout.setVisibility(View.GONE);
                    // The picker text and the index are set together so they agree. Index 1 then
                    // makes the power factor layout visible, even though it was hidden two steps
                    // above.
                    currentTypeDropdown.setText(currentTypes[1]);
                    currentTypeIndex = 1;
                    updateInputsForCurrentType(currentTypeIndex);
                    return;

                case 3:  // Kilowatts to kWh
                    titleView.setText(getResources().getString(R.string.kilowatts_to_kwh_text));
                    kilowattsInputLayout.setVisibility(View.VISIBLE);
                    voltInputLayout.setVisibility(View.GONE);
                    voltageTypeInputLayout.setVisibility(View.GONE);
                    powerFactorInputLayout.setVisibility(View.GONE);
                    currentTypeInputLayout.setVisibility(View.GONE);
                    kilowattsUnitsInputLayout.setVisibility(View.GONE);
                    voltUnitsInputLayout.setVisibility(View.GONE);
                    currentAmpsInputLayout.setVisibility(View.GONE);
                    timeInHrsInputLayout.setVisibility(View.VISIBLE);
                    return;

                // Modes 4 and 5 show the same two fields, kilowatts and power factor, and differ
                // only in their title.
                case 4:  // Kilowatts to VA
                    titleView.setText(getResources().getString(R.string.kilowatts_to_va_text));
                    kilowattsInputLayout.setVisibility(View.VISIBLE);
                    powerFactorInputLayout.setVisibility(View.VISIBLE);
                    timeInHrsInputLayout.setVisibility(View.GONE);
                    voltInputLayout.setVisibility(View.GONE);
                    currentTypeInputLayout.setVisibility(View.GONE);
                    kilowattsUnitsInputLayout.setVisibility(View.GONE);
                    voltUnitsInputLayout.setVisibility(View.GONE);
                    currentAmpsInputLayout.setVisibility(View.GONE);
                    voltageTypeInputLayout.setVisibility(View.GONE);
                    return;

                case 5:  // Kilowatts to kVA
                    titleView.setText(getResources().getString(R.string.kilowatts_to_kva_text));
                    kilowattsInputLayout.setVisibility(View.VISIBLE);
                    currentAmpsInputLayout.setVisibility(View.GONE);
                    timeInHrsInputLayout.setVisibility(View.GONE);
                    voltInputLayout.setVisibility(View.GONE);
                    powerFactorInputLayout.setVisibility(View.VISIBLE);
                    currentTypeInputLayout.setVisibility(View.GONE);
                    kilowattsUnitsInputLayout.setVisibility(View.GONE);
                    voltUnitsInputLayout.setVisibility(View.GONE);
                    voltageTypeInputLayout.setVisibility(View.GONE);
                    return;

                // Any other value, including the 0 default, leaves the title and the XML
                // visibilities untouched.
                default:
                    return;
            }
        } catch (Exception e) {
            // Any failure while laying out, such as a missing view, closes the screen. The
            // exception is handled here, so loadResources never sees it.
            e.printStackTrace();
            finish();
        }
    }

    // Update input fields based on selected current/voltage type
    public final void updateInputsForCurrentType(int typeIndex) {
        try {
            // Only modes 1 and 2 depend on the current type; for any other mode this does nothing.
            // The shown calls pass currentTypeIndex, which is 0 when the layout is first built,
            // except in mode 2, where it is set to 1 to match the picker.
            switch (conversionMode) {
                case 1:  // Kilowatts to amps
                    // Index 0 hides both power factor and voltage type. Index 1 shows power factor
                    // only, and any higher index shows both. Every branch keeps the kilowatt and
                    // volt fields with their unit pickers visible.
                    if (typeIndex == 0) {
                        kilowattsInputLayout.setVisibility(View.VISIBLE);
                        kilowattsUnitsInputLayout.setVisibility(View.VISIBLE);
                        voltInputLayout.setVisibility(View.VISIBLE);
                        voltUnitsInputLayout.setVisibility(View.VISIBLE);
                        voltageTypeInputLayout.setVisibility(View.GONE);
                        powerFactorInputLayout.setVisibility(View.GONE);
                    } else if (typeIndex == 1) {
                        kilowattsInputLayout.setVisibility(View.VISIBLE);
                        kilowattsUnitsInputLayout.setVisibility(View.VISIBLE);
                        voltInputLayout.setVisibility(View.VISIBLE);
                        voltUnitsInputLayout.setVisibility(View.VISIBLE);
                        voltageTypeInputLayout.setVisibility(View.GONE);
                        powerFactorInputLayout.setVisibility(View.VISIBLE);
                    } else {
                        kilowattsInputLayout.setVisibility(View.VISIBLE);
                        kilowattsUnitsInputLayout.setVisibility(View.VISIBLE);
                        voltInputLayout.setVisibility(View.VISIBLE);
                        voltUnitsInputLayout.setVisibility(View.VISIBLE);
                        voltageTypeInputLayout.setVisibility(View.VISIBLE);
                        powerFactorInputLayout.setVisibility(View.VISIBLE);
                    }
                    break;

                case 2:  // Kilowatts to volts
                    // Index 0 hides power factor, and every other index shows it. The voltage type
                    // layout is never touched here, so in mode 2 it stays hidden as
                    // updateLayoutForConversion left it.
                    if (typeIndex == 0) {
                        kilowattsInputLayout.setVisibility(View.VISIBLE);
                        currentAmpsInputLayout.setVisibility(View.VISIBLE);
                        powerFactorInputLayout.setVisibility(View.GONE);
                    } else if (typeIndex == 1) {
                        kilowattsInputLayout.setVisibility(View.VISIBLE);
                        currentAmpsInputLayout.setVisibility(View.VISIBLE);
                        powerFactorInputLayout.setVisibility(View.VISIBLE);
                    } else {
                        kilowattsInputLayout.setVisibility(View.VISIBLE);
                        currentAmpsInputLayout.setVisibility(View.VISIBLE);
                        powerFactorInputLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    // Set the edit text primary color on every TextInputLayout field
    public final void setHintColors() {
        try {
            // Use reflection to access a private color field in TextInputLayout
            Field hintColorField = TextInputLayout.class.getDeclaredField("j3");
            // Needed because the field is not public, and Field.set would otherwise throw
            // IllegalAccessException.
            hintColorField.setAccessible(true);
            
            // Set color for each input layout
            hintColorField.set(kilowattsInputLayout, 
                    ContextCompat.getColor(CommonKilowattCalculatorsActivity.this, 
                            R.color.tools_edit_text_primary_color));
            hintColorField.set(voltInputLayout, 
                    ContextCompat.getColor(CommonKilowattCalculatorsActivity.this, 
                            R.color.tools_edit_text_primary_color));
            hintColorField.set(powerFactorInputLayout, 
                    ContextCompat.getColor(CommonKilowattCalculatorsActivity.this, 
                            R.color.tools_edit_text_primary_color));
            hintColorField.set(currentAmpsInputLayout, 
                    ContextCompat.getColor(CommonKilowattCalculatorsActivity.this, 
                            R.color.tools_edit_text_primary_color));
            hintColorField.set(timeInHrsInputLayout, 
                    ContextCompat.getColor(CommonKilowattCalculatorsActivity.this, 
                            R.color.tools_edit_text_primary_color));
            hintColorField.set(currentTypeInputLayout, 
                    ContextCompat.getColor(CommonKilowattCalculatorsActivity.this, 
                            R.color.tools_edit_text_primary_color));
            hintColorField.set(kilowattsUnitsInputLayout, 
                    ContextCompat.getColor(CommonKilowattCalculatorsActivity.this, 
                            R.color.tools_edit_text_primary_color));
            hintColorField.set(voltUnitsInputLayout, 
                    ContextCompat.getColor(CommonKilowattCalculatorsActivity.this, 
                            R.color.tools_edit_text_primary_color));
            hintColorField.set(voltageTypeInputLayout, 
                    ContextCompat.getColor(CommonKilowattCalculatorsActivity.this, 
                            R.color.tools_edit_text_primary_color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Set up the volt units dropdown
    public final void setupVoltUnitsDropdown() {
        ArrayAdapter voltUnitsAdapter;
        try {
            voltUnitsAdapter = new ArrayAdapter(CommonKilowattCalculatorsActivity.this,
                    R.layout.menu_common_drop_down_text, voltUnits);
        } catch (Exception e) {
            voltUnitsAdapter = new ArrayAdapter(CommonKilowattCalculatorsActivity.this,
                    R.layout.menu_common_drop_down_text, voltUnits);
        }

        voltUnitsDropdown.setInputType(0);  // Non-editable
        // This is the only dropdown given a threshold; the other three keep the widget default.
        voltUnitsDropdown.setThreshold(2);
        voltUnitsDropdown.setAdapter(voltUnitsAdapter);
        // Called from onCreate after loadResources, so voltUnits is already filled when the
        // adapter wraps it.
        voltUnitsDropdown.setOnItemClickListener(new DropdownItemListener(this, 3));
    }

    // Show the amperes result dialog
    public final void showAmpsResult() {
        try {
            StringBuilder resultMessage = new StringBuilder();
            resultMessage.append(getResources().getString(R.string.current_amps_text))
                    .append(" : ")
                    .append(decimalFormat.format(ampsResult))
                    .append("\n");
            resultMessage.append(getResources().getString(R.string.current_milliamps_text))
                    .append(" : ")
                    .append(decimalFormat.format(ampsResult * 1000.0f))
                    .append("\n");

            DialogUtil.showDialog(CommonKilowattCalculatorsActivity.this, 
                    getResources().getString(R.string.kilowatts_to_amps_text), 
                    resultMessage.toString(), 
                    getResources().getString(R.string.common_go_back_text));
        } catch (Exception e) {
            // The fallback shows both lines with a literal 0, for example "<amps label> : 0"
            // followed by "<milliamps label> : 0". A null button listener only dismisses the
            // dialog.
            String errorMessage = StringHelper.builderOf(
                    getResources().getString(R.string.current_amps_text) + " : 0\n")
                    .append(getResources().getString(R.string.current_milliamps_text) + " : 0\n")
                    .toString();
            MaterialAlertDialogBuilder errorDialog = new MaterialAlertDialogBuilder(this);
            errorDialog.setTitle(getResources().getString(R.string.kilowatts_to_amps_text));
            errorDialog.setMessage(errorMessage);
            errorDialog.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
            errorDialog.show();
        }
    }

    // Show the kVA result dialog
    public final void showKvaResult() {
        try {
            StringBuilder resultMessage = new StringBuilder();
            resultMessage.append(getResources().getString(R.string.result_kilovolt_amps_hint))
                    .append(" : ")
                    .append(decimalFormat.format(kvaResult))
                    .append("\n");

            DialogUtil.showDialog(CommonKilowattCalculatorsActivity.this, 
                    getResources().getString(R.string.kilowatts_to_kva_text), 
                    resultMessage.toString(), 
                    getResources().getString(R.string.common_go_back_text));
        } catch (Exception e) {
            // This fallback text is the label, a space and 0, with no colon and with a trailing
            // newline.
            String errorMessage = getResources().getString(R.string.result_kilovolt_amps_hint)
                    + " 0\n";
            MaterialAlertDialogBuilder errorDialog = new MaterialAlertDialogBuilder(this);
            errorDialog.setTitle(getResources().getString(R.string.kilowatts_to_kva_text));
            errorDialog.setMessage(errorMessage);
            errorDialog.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
            errorDialog.show();
        }
    }

    // Show the voltage result dialog
    public final void showVoltageResult() {
        try {
            StringBuilder resultMessage = new StringBuilder();
            resultMessage.append(getResources().getString(R.string.result_voltage_in_volt_hint))
                    .append(" : ")
                    .append(decimalFormat.format(voltageResult));

            DialogUtil.showDialog(CommonKilowattCalculatorsActivity.this, 
                    getResources().getString(R.string.kilowatts_to_volts_text), 
                    resultMessage.toString(), 
                    getResources().getString(R.string.common_go_back_text));
        } catch (Exception e) {
            // This fallback text is the label followed by " : 0" with no trailing newline,
            // matching the success message, which also has none.
            String errorMessage = getResources().getString(R.string.result_voltage_in_volt_hint)
                    + " : 0";
            MaterialAlertDialogBuilder errorDialog = new MaterialAlertDialogBuilder(this);
            errorDialog.setTitle(getResources().getString(R.string.kilowatts_to_volts_text));
            errorDialog.setMessage(errorMessage);
            errorDialog.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
            errorDialog.show();
        }
    }

    // Load and display the banner ad
    public final void loadBannerAd() {
        try {
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.ll_banner_ad);
            AdSize adSize;
            
            // Try to get adaptive banner size, fall back to smart banner if not available
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                float adWidthPixels = metrics.widthPixels;
                float density = metrics.density;
                // Converts the screen width from pixels to density-independent units, truncating.
                // For example, 1080 px at density 2.75 gives 392.7, which becomes 392.
                int adWidth = (int) (adWidthPixels / density);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            } catch (Exception e) {
                // Any failure while measuring the display or requesting the adaptive size falls
                // back to the fixed SMART_BANNER size, so loading still goes ahead.
                adSize = AdSize.SMART_BANNER;
            }
            
            AdBannerLoader.loadBanner(this, adContainer, adSize);
        } catch (Exception e) {
            e.printStackTrace();
            // If loading fails, the container is hidden so no empty ad space stays on screen.
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.ll_banner_ad);
            adContainer.setVisibility(View.GONE);
        }
    }
}
