/*
 * Runs one of four kVA conversions (to amps, watts, kW or VA), picked once in onCreate from the
 * integer intent extra "kva_to_units" and kept in unitType. applyUnitVisibility uses that code to
 * set the toolbar title and show only the input layouts that conversion needs. The calculate
 * button hides the keyboard and calls onClick, which reads the fields through parsers that fall
 * back to 0, computes into the shared float fields and opens a result dialog through one of the
 * show*Result methods. The phase dropdown stores its selected index in phasePosition, which
 * onClick reads only for the amps formula.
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

import unnamed.ContextHost;

import java.lang.reflect.Field;
import java.text.DecimalFormat;

import unnamed.AdBannerLoader;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.core.content.ContextCompat;

/**
 * bindViews must run before the other setup steps, because every helper dereferences the bound
 * view fields.
 */
public class CommonKvaCalculatorsActivity extends ContextHost {

    /**
     * Raw inputs, read only through getKVA, getVolt and getPowerFactor, which turn blank or bad
     * text into 0.
     */
    public TextInputEditText et_kva, et_volt, et_powerFactor;
    /**
     * Wrapping layouts; applyUnitVisibility toggles their visibility and tintInputLayouts sets
     * their colour.
     */
    public TextInputLayout tv_kva, tv_volt, tv_powerFactor;
    public TextInputLayout tip_voltage_type, tip_select_phase;
    public AutoCompleteTextView actv_phaseType;
    public AutoCompleteTextView actv_voltageType;
    public String[] voltageTypes;
    /**
     * Loaded from resources in onCreate; this array fills the phase dropdown.
     */
    public String[] phaseTypes;
    /**
     * Conversion code from the intent: 1 amps, 2 watts, 3 kW, 4 VA. Any other value leaves the
     * layout untouched and makes calculate do nothing, since neither switch has a default.
     */
    public int unitType = 0;
    public int voltageTypePosition = 0;
    /**
     * Index from the phase dropdown, 0 until the user picks. Index 0 selects the single-phase
     * formula, and any other index selects the three-phase one.
     */
    public int phasePosition = 0;
    public Toolbar mToolbar;

    public TextView tv_title;
    public Button bt_calculate;

    /**
     * Written by onClick on each press. showKilowattResult and showWattsResult read kWatt and watt
     * from here rather than from a parameter, so onClick assigns them before the call.
     */
    public float kva, volt, power_factor, amps, kWatt, watt;
    /**
     * Always three decimals, using the default locale's symbols: 2500 becomes 2500.000 and 0.5
     * becomes 0.500.
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.000");

    public SharedPreferences preferences;

    /**
     * Builds "label : value" with the value passed through decimalFormat, so 43.4782 shows as
     * 43.478, and opens it through DialogUtil with a single go-back button.
     */
    public final void showAmpsResult(double amps) {

        try {

            String ampsValue = String.format("%s : %s", getResources().getString(R.string.result_amps_hint), decimalFormat.format(amps));
            DialogUtil.showDialog(
                    this,
                    getResources().getString(R.string.kva_to_amps_text),
                    ampsValue,
                    getResources().getString(R.string.common_go_back_text)
            );

        } catch (Exception ex) {

            // Runs only if DialogUtil throws. It builds the same dialog with MaterialAlertDialogBuilder,
            // but shows 0 instead of the computed value.
            String ampsValue = String.format("%s : %s", getResources().getString(R.string.result_amps_hint), 0);
            // A null listener on the positive button means the button only dismisses the dialog.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(getResources().getString(R.string.kva_to_amps_text));
            builder.setMessage(ampsValue);
            builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
            builder.show();

        }
    }

    /**
     * Has no try/catch, so a DialogUtil failure here reaches onClick's catch, which only prints
     * it.
     */
    public final void showVaResult(double va) {
        String vaValue = String.format("%s : %s", getResources().getString(R.string.result_volt_amps_hint), decimalFormat.format(va));
        DialogUtil.showDialog(this, getResources().getString(R.string.kva_to_va_text), vaValue,
                getResources().getString(R.string.common_go_back_text));
    }

    /**
     * kWatt goes through %s, i.e. Float.toString, not decimalFormat, so 4.0 kW shows as "4.0" with
     * no fixed digit count.
     */
    public final void showKilowattResult() {

        try {

            String kwValue = String.format("%s : %s", getResources().getString(R.string.result_kilowatt_hint), kWatt);
            DialogUtil.showDialog(
                    this,
                    getResources().getString(R.string.kva_to_kw_text),
                    kwValue,
                    getResources().getString(R.string.common_go_back_text)
            );

        } catch (Exception ex) {

            // Same fallback as the amps dialog: the message carries 0, not kWatt.
            String kwValue = String.format("%s : %s", getResources().getString(R.string.result_kilowatt_hint), 0);
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(getResources().getString(R.string.kva_to_kw_text));
            builder.setMessage(kwValue);
            builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
            builder.show();
        }
    }

    /**
     * Formats watt to three decimals, and the DialogUtil message gets a trailing newline that the
     * fallback message lacks.
     */
    public final void showWattsResult() {

        try {

            String watValue = String.format("%s : %s", getResources().getString(R.string.result_watt_hint), decimalFormat.format(watt));
            DialogUtil.showDialog(
                    this,
                    getResources().getString(R.string.kva_to_watts_text),
                    watValue + "\n",
                    getResources().getString(R.string.common_go_back_text)
            );

        } catch (Exception ex) {

            String watValue = String.format("%s : %s", getResources().getString(R.string.result_watt_hint), 0);
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(getResources().getString(R.string.kva_to_watts_text));
            builder.setMessage(watValue);
            builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
            builder.show();
        }
    }

    /**
     * Returns RESULT_OK with an empty intent to the caller and closes, without calling super.
     */
    @Override
    public final void onBackPressed() {

        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            // The layout must be set before bindViews, or findViewById finds nothing.
            setContentView(R.layout.form_electrical_common_kva);

            bindViews();
            // A failure loading preferences, the arrays or the visibility setup is printed, and
            // the remaining setup still runs.
            try {
                preferences = getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);
                voltageTypes = getResources().getStringArray(R.array.voltage_type);
                phaseTypes = getResources().getStringArray(R.array.phase_type);
                applyUnitVisibility();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Hides the keyboard, then calculates using whatever the fields hold at that moment.
            bt_calculate.setOnClickListener(view -> {

                hideKeyboard();
                onClick();

            });

            tintInputLayouts();

            //setting custom toolbar
            setSupportActionBar(mToolbar);
            // Clears the action bar's own title; the visible heading is tv_title, set earlier in
            // applyUnitVisibility.
            setTitle("");
            getSupportActionBar().show();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
            mToolbar.setTitleTextColor(Color.WHITE);
            // API 23 and up use status_bar_color_m, API 21–22 use black, and older levels keep the
            // theme colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  //Status bar color depends on the API level
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }

            ArrayAdapter<String> adapter;
            try {
                adapter =
                        new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, phaseTypes);
            } catch (Exception ex) {
                adapter =
                        new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, phaseTypes);
            }
            //AutoCompleteTextView
            actv_phaseType.setInputType(0);
            actv_phaseType.setAdapter(adapter);
            // setInputType(0) above blocks typing, so the selection changes only through item
            // clicks, and onClick reads phasePosition when the button is pressed.
            actv_phaseType.setOnItemClickListener(
                    (parent, view, position, id) -> phasePosition = position
            );

            ArrayAdapter<String> adapter1;
            try {
                adapter1 =
                        new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, voltageTypes);
            } catch (Exception ex) {
                adapter1 =
                        new ArrayAdapter<>(this, R.layout.menu_common_drop_down_text, voltageTypes);
            }
            //AutoCompleteTextView
            actv_voltageType.setInputType(0);
            actv_voltageType.setAdapter(adapter1);
            actv_voltageType.setOnItemClickListener(
                    (parent, view, position, id) -> voltageTypePosition = position
            );
            // The banner loads unless the stored boolean "is_dg_uc_elite" is true (default false);
            // in that case the banner container is hidden.
            if (!preferences.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                LinearLayout ad = findViewById(R.id.ll_banner_ad);
                ad.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            // Any setup failure is only printed, and the activity stays open with whatever steps
            // completed.
            ex.printStackTrace();
        }

    }

    /**
     * The toolbar up arrow acts like back: it hides the keyboard, returns RESULT_OK and finishes;
     * every item is still passed to super.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            hideKeyboard();
            setResult(RESULT_OK, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each id must exist in form_electrical_common_kva; a missing one leaves its field null, and
     * later calls on it throw inside their callers' try blocks.
     */
    public final void bindViews() {
        mToolbar = findViewById(R.id.toolbar);
        bt_calculate = findViewById(R.id.bt_calculate);
        tv_title = findViewById(R.id.tv_toolbar_title);
        et_kva = findViewById(R.id.et_enter_kilovolt_amps);
        et_volt = findViewById(R.id.et_enter_volt);
        et_powerFactor = findViewById(R.id.et_power_factor);
        tv_kva = findViewById(R.id.tip_enter_kilovolt_amps);
        tv_volt = findViewById(R.id.tip_enter_volt);
        tv_powerFactor = findViewById(R.id.tip_power_factor);
        actv_voltageType = findViewById(R.id.spinner_voltage_type);
        tip_voltage_type = findViewById(R.id.tip_voltage_type);
        actv_phaseType = findViewById(R.id.spinner_select_phase);
        tip_select_phase = findViewById(R.id.tip_select_phase);
    }

    /**
     * With no focused view, getCurrentFocus returns null and there is no window token to hide, so
     * nothing happens.
     */
    public final void hideKeyboard() {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Empty or non-numeric text such as "abc" yields 0, which onClick's > 0 check treats as no
     * input, so no dialog appears.
     */
    private float getKVA() {

        try {
            return Float.parseFloat(et_kva.getText().toString());
        } catch (Exception ex) {

            return 0;
        }
    }

    /**
     * Same fallback as getKVA: blank or bad text gives 0 and blocks the amps result.
     */
    private float getVolt() {

        try {
            return Float.parseFloat(et_volt.getText().toString());
        } catch (Exception ex) {

            return 0;
        }
    }

    /**
     * Accepts 0 to 1 inclusive: 0.8 is kept, while 1.2, negatives and unparsable text all become
     * 0, which gives a result of 0 rather than no dialog.
     */
    private float getPowerFactor() {

        try {

            float power_factor = Float.parseFloat(et_powerFactor.getText().toString());
            if (power_factor >= 0.0f && power_factor <= 1.0f) {
                return power_factor;
            }
            return 0.0f;

        } catch (Exception e) {

            return 0.0f;
        }
    }

    /**
     * Converts the screen width to dp for the adaptive size: 1080 px at density 3.0 gives 360.
     */
    public final void loadBannerAd() {

        try {
            LinearLayout ad = findViewById(R.id.ll_banner_ad);
            AdSize adSize;
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;

                int adWidth = (int) (widthPixels / density);

                // Adaptive banner size for the current screen width
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            } catch (Exception e) {
                // If reading the metrics or building the adaptive size throws, the fixed
                // SMART_BANNER size is used.
                adSize = AdSize.SMART_BANNER;
            }
            // Load the banner into the layout
            AdBannerLoader.loadBanner(this, ad, adSize);

        } catch (Exception e) {
            // If loading throws, the banner container is hidden.
            e.printStackTrace();
            LinearLayout ad = findViewById(R.id.ll_banner_ad);
            ad.setVisibility(View.GONE);
        }
    }

    /**
     * Reads "kva_to_units" (default 0). If anything here throws, the activity finishes.
     */
    public final void applyUnitVisibility() {

        try {
            unitType = getIntent().getIntExtra("kva_to_units", 0);

            // No case makes tip_voltage_type visible, so the voltage dropdown stays hidden for all
            // four conversions.
            switch (unitType) {
                case 1: // KVA to amps
                    tv_title.setText(getResources().getString(R.string.kva_to_amps_text));
                    tv_kva.setVisibility(View.VISIBLE);
                    tv_volt.setVisibility(View.VISIBLE);
                    tip_voltage_type.setVisibility(View.GONE);
                    tip_select_phase.setVisibility(View.VISIBLE);
                    tv_powerFactor.setVisibility(View.GONE);
                    break;
                // Cases 3 and 2 show the same fields and differ only in the title and in onClick's
                // formula.
                case 3: // KVA to kW
                    tv_title.setText(getResources().getString(R.string.kva_to_kw_text));
                    tv_kva.setVisibility(View.VISIBLE);
                    tv_powerFactor.setVisibility(View.VISIBLE);
                    tip_select_phase.setVisibility(View.GONE);
                    tip_voltage_type.setVisibility(View.GONE);
                    tv_volt.setVisibility(View.GONE);
                    break;
                // Only the kVA field is needed, since VA comes from kVA alone.
                case 4: // KVA to VA
                    tv_title.setText(getResources().getString(R.string.kva_to_va_text));
                    tv_kva.setVisibility(View.VISIBLE);
                    tip_select_phase.setVisibility(View.GONE);
                    tv_volt.setVisibility(View.GONE);
                    tv_powerFactor.setVisibility(View.GONE);
                    tip_voltage_type.setVisibility(View.GONE);
                    break;
                case 2: // KVA to watts
                    tv_title.setText(getResources().getString(R.string.kva_to_watts_text));
                    tv_kva.setVisibility(View.VISIBLE);
                    tv_powerFactor.setVisibility(View.VISIBLE);
                    tip_select_phase.setVisibility(View.GONE);
                    tip_voltage_type.setVisibility(View.GONE);
                    tv_volt.setVisibility(View.GONE);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * The field name is looked up at run time; if TextInputLayout has no such field or it rejects
     * an int, the exception is printed and the layouts keep their default colours.
     */
    public final void tintInputLayouts() {
        try {
            //Sets the TextInputLayout field "j3" to the primary edit text color via reflection
            Field fDefaultTextColor = TextInputLayout.class.getDeclaredField("j3");
            fDefaultTextColor.setAccessible(true);
            fDefaultTextColor.set(tv_kva, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            fDefaultTextColor.set(tv_volt, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            fDefaultTextColor.set(tv_powerFactor, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            fDefaultTextColor.set(tip_voltage_type, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            fDefaultTextColor.set(tip_select_phase, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each case reads the fields again, requires a positive kVA, computes into the shared fields
     * and shows one dialog; any exception is only printed.
     */
    public final void onClick() {

        try {
            switch (unitType) {
                case 1: // KVA to amps
                    kva = getKVA();
                    volt = getVolt();

                    if (kva > 0.0f && volt > 0.0f) {
                        // Single phase is I = 1000·kVA / V, so 10 kVA at 230 V gives 43.478 A;
                        // three phase also divides by √3, so 10 kVA at 400 V gives 14.434 A.
                        if (phasePosition == 0) {
                            //amps for single phase
                            amps = (kva * 1000) / volt;
                        } else {
                            //amps for three phases
                            amps = (kva * 1000) / (volt * (float) Math.sqrt(3));
                        }
                        showAmpsResult(amps);
                    }
                    break;
                case 3: // KVA to kW
                    kva = getKVA();
                    power_factor = getPowerFactor();

                    // Only kVA is checked: with 5 kVA and power factor 0.8 the result is 4.0 kW,
                    // and a blank power factor gives 0.0.
                    if (kva > 0.0f) {

                        kWatt = kva * power_factor;
                        showKilowattResult();
                    }
                    break;
                case 4: // KVA to VA
                    kva = getKVA();

                    if (kva > 0.0f) {

                        // Example: 2.5 kVA gives 2500 VA, shown as 2500.000.
                        showVaResult(kva * 1000);

                    }
                    break;
                case 2: // KVA to watts
                    kva = getKVA();
                    power_factor = getPowerFactor();

                    // Same product as kW, scaled to watts: 5 kVA at 0.8 gives 4000.000 W.
                    if (kva > 0.0f) {

                        watt = kva * power_factor * 1000;
                        showWattsResult();
                    }
                    break;
            }
        } catch (Exception e) {
            // Errors are printed only, and no dialog is shown.
            e.printStackTrace();
        }
    }
}
