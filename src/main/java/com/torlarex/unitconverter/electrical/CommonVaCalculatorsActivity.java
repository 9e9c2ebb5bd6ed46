/*
 * Runs one of four VA conversions (to amps, watts, kW or kVA), picked from the integer intent
 * extra "va_to_units" that onCreate stores in unitType via applyUnitVisibility, which also sets
 * the title and which input layouts show. Pressing calculate hides the keyboard and calls onClick,
 * which parses the fields with a 0 fallback, stores inputs and results in shared float fields and
 * opens a dialog through a show*Result method. Only the phase dropdown exists here, and its chosen
 * index, kept in phasePosition, switches the amps formula between single and three phase.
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
 * All helpers use the fields bound in bindViews, so it runs first in onCreate.
 */
public class CommonVaCalculatorsActivity extends ContextHost {

    /**
     * Read only through getVA, getVolt and getPowerFactor, each of which maps bad text to 0.
     */
    public TextInputEditText et_va, et_volt, et_powerFactor;
    public TextInputLayout tv_va, tv_volt, tv_powerFactor;
    public TextInputLayout tip_select_phase;
    public AutoCompleteTextView actv_phaseType;
    public String[] phaseTypes;
    /**
     * 1 amps, 2 watts, 3 kW, 4 kVA; with any other value no fields change and calculate shows
     * nothing.
     */
    public int unitType = 0;
    /**
     * 0 (the default before any pick) uses V alone; any other index adds the √3 divisor.
     */
    public int phasePosition = 0;
    public Toolbar mToolbar;

    public TextView tv_title;
    public Button bt_calculate;

    /**
     * onClick sets kWatt and watt before calling the dialogs that read them.
     */
    public float va, volt, power_factor, amps, kWatt, watt;
    /**
     * Three fixed decimals: 2.5 becomes 2.500.
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.000");

    public SharedPreferences preferences;

    /**
     * The value is formatted with decimalFormat, e.g. 10 becomes 10.000, and shown with the
     * VA-to-amps title.
     */
    public final void showAmpsResult(double amps) {

        try {

            String ampsValue = String.format("%s : %s", getResources().getString(R.string.result_amps_hint), decimalFormat.format(amps));
            DialogUtil.showDialog(
                    this,
                    getResources().getString(R.string.va_to_amps_text),
                    ampsValue,
                    getResources().getString(R.string.common_go_back_text));

        } catch (Exception ex) {

            // Runs only if DialogUtil throws. It builds the same dialog with MaterialAlertDialogBuilder,
            // but shows 0 instead of the computed value.
            String ampsValue = String.format("%s : %s", getResources().getString(R.string.result_amps_hint), 0);
            // The go-back button has no listener and just dismisses the dialog.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(getResources().getString(R.string.va_to_amps_text));
            builder.setMessage(ampsValue);
            builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
            builder.show();
        }
    }

    /**
     * Not wrapped in try/catch, so an error reaches onClick's catch and is only printed.
     */
    public final void showKvaResult(double kva) {
        String kvaValue = String.format("%s : %s", getResources().getString(R.string.result_kilovolt_amps_hint), decimalFormat.format(kva));
        DialogUtil.showDialog(this, getResources().getString(R.string.va_to_kva_text), kvaValue,
                getResources().getString(R.string.common_go_back_text));
    }

    /**
     * kWatt is formatted with %s (Float.toString), so 1.6 shows as "1.6" rather than 1.600.
     */
    public final void showKilowattResult() {

        try {

            String kwValue = String.format("%s : %s", getResources().getString(R.string.result_kilowatt_hint), kWatt);
            DialogUtil.showDialog(
                    this,
                    getResources().getString(R.string.va_to_kw_text),
                    kwValue,
                    getResources().getString(R.string.common_go_back_text)
            );

        } catch (Exception ex) {

            // The message here shows 0, not kWatt.
            String kwValue = String.format("%s : %s", getResources().getString(R.string.result_kilowatt_hint), 0);
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(getResources().getString(R.string.va_to_kw_text));
            builder.setMessage(kwValue);
            builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
            builder.show();
        }
    }

    /**
     * Three decimals, and a newline is appended only in the DialogUtil path.
     */
    public final void showWattsResult() {

        try {

            String watValue = String.format("%s : %s", getResources().getString(R.string.result_watt_hint), decimalFormat.format(watt));
            DialogUtil.showDialog(
                    this,
                    getResources().getString(R.string.va_to_watts_text),
                    watValue + "\n",
                    getResources().getString(R.string.common_go_back_text)
            );

        } catch (Exception ex) {

            String watValue = String.format("%s : %s", getResources().getString(R.string.result_watt_hint), 0);
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(getResources().getString(R.string.va_to_watts_text));
            builder.setMessage(watValue);
            builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
            builder.show();
        }
    }

    /**
     * Sends RESULT_OK and an empty intent back, then closes; super is not called.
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

            // The content view must exist before bindViews looks up the ids.
            setContentView(R.layout.form_electrical_common_va);
            bindViews();

            // Failures here are printed, and onCreate still continues to the listener and toolbar
            // setup.
            try {
                preferences = getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);

                phaseTypes = getResources().getStringArray(R.array.phase_type);
                applyUnitVisibility();

            } catch (Exception ex) {

                ex.printStackTrace();
            }

            // The keyboard is hidden before the fields are read and the dialog opens.
            bt_calculate.setOnClickListener(view -> {

                hideKeyboard();
                onClick();

            });

            tintInputLayouts();

            //setting custom toolbar
            setSupportActionBar(mToolbar);
            // The heading comes from tv_title, so the action bar title is blanked.
            setTitle("");
            getSupportActionBar().show();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
            mToolbar.setTitleTextColor(Color.WHITE);
            // API 23+ gets status_bar_color_m, API 21–22 black, and below that nothing changes.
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
            // Typing is disabled by setInputType(0), so only a picked item changes phasePosition.
            actv_phaseType.setOnItemClickListener(
                    (parent, view, position, id) -> phasePosition = position
            );
            // The stored flag "is_dg_uc_elite" defaults to false, which loads the banner; true
            // hides the container.
            if (!preferences.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                LinearLayout ad = findViewById(R.id.ll_banner_ad);
                ad.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            // Setup errors are printed and the screen remains open.
            ex.printStackTrace();
        }

    }

    /**
     * The home arrow mirrors onBackPressed, with the keyboard hidden first.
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
     * The ids come from form_electrical_common_va; a missing id leaves a null field.
     */
    public final void bindViews() {
        mToolbar = findViewById(R.id.toolbar);

        bt_calculate = findViewById(R.id.bt_calculate);
        tv_title = findViewById(R.id.tv_toolbar_title);
        et_va = findViewById(R.id.et_enter_line_to_line);
        et_volt = findViewById(R.id.et_enter_volt);
        et_powerFactor = findViewById(R.id.et_power_factor);
        tv_va = findViewById(R.id.tip_enter_line_to_line);
        tv_volt = findViewById(R.id.tip_enter_volt);
        tv_powerFactor = findViewById(R.id.tip_power_factor);
        actv_phaseType = findViewById(R.id.spinner_select_phase);
        tip_select_phase = findViewById(R.id.tip_select_phase);
    }

    /**
     * Does nothing when no view has focus.
     */
    public final void hideKeyboard() {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Blank or bad text gives 0, so onClick skips the calculation and shows no dialog.
     */
    private float getVA() {

        try {
            return Float.parseFloat(et_va.getText().toString());
        } catch (Exception ex) {

            return 0;
        }
    }

    /**
     * Returns 0 on bad text, which blocks the amps case.
     */
    private float getVolt() {

        try {
            return Float.parseFloat(et_volt.getText().toString());
        } catch (Exception ex) {

            return 0;
        }
    }

    /**
     * Values outside 0 to 1, or unparsable ones, become 0: 0.8 passes, while 1.5 yields 0, so
     * watts and kW then show 0.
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
     * Width in dp for the adaptive banner: 1080 px at density 3.0 gives 360.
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
                // If the adaptive size cannot be computed, the fixed SMART_BANNER size is used.
                adSize = AdSize.SMART_BANNER;
            }
            // Load the banner into the layout
            AdBannerLoader.loadBanner(this, ad, adSize);

        } catch (Exception e) {
            // On a load error the banner container is hidden.
            e.printStackTrace();
            LinearLayout ad = findViewById(R.id.ll_banner_ad);
            ad.setVisibility(View.GONE);
        }

    }

    /**
     * Reads "va_to_units" (default 0); on an exception the activity finishes.
     */
    public final void applyUnitVisibility() {
        try {

            unitType = getIntent().getIntExtra("va_to_units", 0);

            switch (unitType) {
                case 1: // VA to amps
                    tv_title.setText(getResources().getString(R.string.va_to_amps_text));
                    tv_va.setVisibility(View.VISIBLE);
                    tv_volt.setVisibility(View.VISIBLE);
                    tip_select_phase.setVisibility(View.VISIBLE);
                    tv_powerFactor.setVisibility(View.GONE);
                    break;
                case 3: // VA to kW
                    tv_title.setText(getResources().getString(R.string.va_to_kw_text));
                    tv_va.setVisibility(View.VISIBLE);
                    tv_powerFactor.setVisibility(View.VISIBLE);
                    tip_select_phase.setVisibility(View.GONE);
                    tv_volt.setVisibility(View.GONE);
                    break;
                // Only the VA field is shown, since kVA needs no other input.
                case 4: // VA to kVA
                    tv_title.setText(getResources().getString(R.string.va_to_kva_text));
                    tv_va.setVisibility(View.VISIBLE);
                    tip_select_phase.setVisibility(View.GONE);
                    tv_volt.setVisibility(View.GONE);
                    tv_powerFactor.setVisibility(View.GONE);
                    break;
                // Shows the same fields as case 3; only the title and formula differ.
                case 2: // VA to watts
                    tv_title.setText(getResources().getString(R.string.va_to_watts_text));
                    tv_va.setVisibility(View.VISIBLE);
                    tv_powerFactor.setVisibility(View.VISIBLE);
                    tip_select_phase.setVisibility(View.GONE);
                    tv_volt.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Looks up the field by name at run time; a missing field or a rejected value is printed,
     * leaving the default colours.
     */
    public final void tintInputLayouts() {
        try {
            //Sets the TextInputLayout field "j3" to the primary edit text color via reflection
            Field fDefaultTextColor = TextInputLayout.class.getDeclaredField("j3");
            fDefaultTextColor.setAccessible(true);
            fDefaultTextColor.set(tv_va, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            fDefaultTextColor.set(tv_volt, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            fDefaultTextColor.set(tv_powerFactor, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            fDefaultTextColor.set(tip_select_phase, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Every case needs a positive VA; each press re-reads the fields, fills the shared results and
     * opens one dialog.
     */
    public final void onClick() {

        try {
            switch (unitType) {
                case 1: // VA to ampere
                    va = getVA();
                    volt = getVolt();

                    if (va > 0.0f && volt > 0.0f) {
                        // Single phase is I = VA / V, so 2300 VA at 230 V gives 10.000 A; three
                        // phase is VA / (V·√3), so 1000 VA at 400 V gives 1.443 A.
                        if (phasePosition == 0) {
                            amps = va / volt;
                        } else {
                            amps = va / (volt * (float) Math.sqrt(3));
                        }
                        showAmpsResult(amps);
                    }
                    break;
                case 3: // VA to Kw
                    va = getVA();
                    power_factor = getPowerFactor();

                    // Only VA is checked, so a power factor of 0 still shows a kW result of 0.
                    if (va > 0.0f) {

                        // Example: 2000 VA at 0.8 gives 1.6 kW.
                        kWatt = (va * power_factor) / 1000;
                        showKilowattResult();
                    }
                    break;
                case 4: // VA to kVA
                    va = getVA();

                    // 2500 VA divides to 2.5, shown as 2.500.
                    if (va > 0.0f) {
                        showKvaResult(va / 1000);
                    }
                    break;
                case 2: // VA to watts
                    va = getVA();
                    power_factor = getPowerFactor();

                    // 2000 VA at power factor 0.8 gives 1600.000 W.
                    if (va > 0.0f) {

                        watt = va * power_factor;
                        showWattsResult();
                    }
                    break;
            }
        } catch (Exception e) {
            // Exceptions are printed only, with no dialog shown.
            e.printStackTrace();
        }
    }
}
