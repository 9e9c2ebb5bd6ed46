/*
 * Estimates what an electrical appliance costs to run. The user sets a wattage, hours per day and
 * cost per kWh, picks a country, appliance and power from dropdowns, and presses calculate to see
 * per-day, per-month and per-year costs in a dialog. onCreate runs findViews, then loadData to
 * read string arrays and pre-fill inputs, then attaches a ToolClickHandler to the button. After
 * that it styles the inputs and toolbar, builds the dropdowns, and loads or hides the banner.
 * showResult reads the cost fields and currencySymbol as they stand when called. Back and
 * toolbar-up both return RESULT_OK with an empty intent.
 */
package com.torlarex.unitconverter.tools.electricity;

import unnamed.DialogUtil;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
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

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ToolClickHandler;

import unnamed.ToolItemClickListener;

import java.lang.reflect.Field;
import java.text.DecimalFormat;

import unnamed.AdBannerLoader;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.core.content.ContextCompat;

public class ElectricityBillActivity extends AppCompatActivity {

    public AutoCompleteTextView applianceSpinner;
    public int applianceIndex;
    public Button calculateButton;
    public TextInputLayout layoutPower;
    public TextInputLayout layoutTypicalAppliance;
    public Toolbar toolbar;
    public AutoCompleteTextView countrySpinner;
    public int countryIndex;
    public SharedPreferences prefs;
    public TextInputEditText kwhCostInput;
    public TextInputLayout layoutKwhCost;
    public double costPerKwh;
    public TextInputEditText hoursInput;
    public TextInputLayout layoutHoursPerDay;
    public double hoursPerDay;
    public TextInputEditText powerInput;
    public TextInputLayout layoutPowerConsumption;
    public double powerWatts;
    public TextInputLayout layoutSelectCountry;

    /**
     * The pattern always prints four decimals, so 1.2 becomes 1.2000 and 0.123456 becomes 0.1235.
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.0000");

    /**
     * Starts at 0, so loadData pre-fills the power input with the first table value, 600.
     */
    public int selectedPowerIndex = 0;

    /**
     * These stay 0.0 until set from outside this class, in which case showResult prints 0.0000 for
     * each.
     */
    public double costPerDay = 0.0d;
    public double costPerMonth = 0.0d;
    public double costPerYear = 0.0d;
    public String[] countries;
    public String[] appliances;
    public String[] powerConsumptions;
    /**
     * There are ten symbols; showResult reads only currencySymbol, which starts as "$".
     */
    public final String[] currencySymbols = new String[]{
            "$", "$", "€", "€", "₹", "₱", "$", "£", "$", "$"
    };
    public String currencySymbol = "$";
    public AutoCompleteTextView powerSpinner;

    // Sets the hint colour of the input layouts through the private TextInputLayout field.
    public final void setHintColors() {
        // If the reflective lookup throws, the exception is printed, no layout is changed here,
        // and onCreate carries on.
        try {
            Field declaredField = TextInputLayout.class.getDeclaredField("j3");
            declaredField.setAccessible(true);
            declaredField.set(this.layoutPowerConsumption, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            declaredField.set(this.layoutHoursPerDay, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            declaredField.set(this.layoutKwhCost, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            declaredField.set(this.layoutSelectCountry, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            declaredField.set(this.layoutTypicalAppliance, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            declaredField.set(this.layoutPower, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
            declaredField.set(null, ContextCompat.getColor(this, R.color.tools_edit_text_primary_color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each dropdown gets the same item layout and its own ToolItemClickListener, told apart only
     * by the tag 0 for country, 1 for appliance or 2 for power.
     */
    public final void setupDropdowns() {
        ArrayAdapter arrayAdapter;
        ArrayAdapter arrayAdapter2;
        ArrayAdapter arrayAdapter3;
        try {
            arrayAdapter = new ArrayAdapter(this, R.layout.menu_common_drop_down_text, this.countries);
        } catch (Exception e) {
            arrayAdapter = new ArrayAdapter(this, R.layout.menu_common_drop_down_text, this.countries);
        }
        // Input type 0, TYPE_NULL, keeps the soft keyboard from opening, so the field works only
        // as a picker.
        this.countrySpinner.setInputType(0);
        this.countrySpinner.setAdapter(arrayAdapter);
        this.countrySpinner.setOnItemClickListener(new ToolItemClickListener(this, 0));

        try {
            arrayAdapter2 = new ArrayAdapter(this, R.layout.menu_common_drop_down_text, this.appliances);
        } catch (Exception e) {
            arrayAdapter2 = new ArrayAdapter(this, R.layout.menu_common_drop_down_text, this.appliances);
        }
        this.applianceSpinner.setInputType(0);
        this.applianceSpinner.setAdapter(arrayAdapter2);
        this.applianceSpinner.setOnItemClickListener(new ToolItemClickListener(this, 1));

        try {
            arrayAdapter3 = new ArrayAdapter(this, R.layout.menu_common_drop_down_text, this.powerConsumptions);
        } catch (Exception e) {
            arrayAdapter3 = new ArrayAdapter(this, R.layout.menu_common_drop_down_text, this.powerConsumptions);
        }
        this.powerSpinner.setInputType(0);
        this.powerSpinner.setAdapter(arrayAdapter3);
        this.powerSpinner.setOnItemClickListener(new ToolItemClickListener(this, 2));
    }

    /**
     * Builds three lines of the form label, " : ", symbol and value; for example, with "$" and
     * costPerDay 0.5 the first line ends "$0.5000". It shows them through DialogUtil with a
     * go-back button, and the success path returns early, so the fallback below runs only if
     * building or showing that dialog throws.
     */
    public final void showResult() {
        String str;
        try {
            str = getResources().getString(R.string.cost_per_day_text) + " : " + currencySymbol;
            try {
                StringBuilder sb = new StringBuilder();
                DecimalFormat decimalFormat = this.decimalFormat;
                try {
                    sb.append(str + decimalFormat.format(this.costPerDay) + "\n");
                    // The month and year lines are appended after the day line held in sb; the
                    // year line has no trailing newline.
                    String str2 = (sb.toString() + getResources().getString(R.string.cost_per_month_text) + " : " + currencySymbol + decimalFormat.format(this.costPerMonth) + "\n") + getResources().getString(R.string.cost_per_year_text) + " : " + currencySymbol + decimalFormat.format(this.costPerYear);
                    DialogUtil.showDialog(this, getResources().getString(R.string.electricity_bill_text), str2, getResources().getString(R.string.common_go_back_text));
                    return;
                } catch (Exception e2) {
                }
            } catch (Exception e3) {
            }
        } catch (Exception e4) {
        }
        // On failure show a dialog with all costs as zero.
        String sb2 = new StringBuilder(new StringBuilder(getResources().getString(R.string.cost_per_day_text) + " : 0\n").append(getResources().getString(R.string.cost_per_month_text) + " : 0\n").toString()).append(getResources().getString(R.string.cost_per_year_text) + " : 0\n").toString();
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.electricity_bill_text));
        alertDialogBuilder.setMessage(sb2);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_go_back_text), null);
        alertDialogBuilder.show();
    }

    @Override
    public final void onBackPressed() {
        // -1 is Activity.RESULT_OK, so the caller sees the same result whether the user presses
        // back or the toolbar arrow.
        setResult(-1, new Intent());
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // super.onCreate runs outside the try, so only failures after it are caught and finish the
        // activity.
        super.onCreate(bundle);
        try {
            setContentView(R.layout.form_tools_electricity_bill);
            // findViews must come first, because loadData writes into powerInput and kwhCostInput
            // and the next step uses calculateButton.
            findViews();
            loadData();
            calculateButton.setOnClickListener(new ToolClickHandler(25, this));
            setHintColors();
            // Toolbar setup here has no inner try of its own, so a failure in it closes the
            // activity through the outer catch.
            setSupportActionBar(toolbar);
            setTitle("");
            getSupportActionBar().show();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
            toolbar.setTitleTextColor(Color.WHITE);
            // setStatusBarColor needs API 21; API 21 and 22 get black, API 23 and up get
            // status_bar_color_m.
            if (Build.VERSION.SDK_INT >= 21) {
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_m));
                } else {
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                }
            }
            // Runs after loadData because the three adapters are built from the arrays it loads.
            setupDropdowns();
            // prefs is assigned in loadData, so this check relies on loadData having run first; a
            // missing flag means false, which loads the banner.
            if (!this.prefs.getBoolean("is_dg_uc_elite", false)) {
                loadBannerAd();
            } else {
                ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Gives the same result as onBackPressed, but hides the keyboard first.
        if (menuItem.getItemId() == 16908332) {
            hideKeyboard();
            Intent intent = new Intent();
            setResult(-1, intent);
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Only looks views up; an id absent from the layout leaves its field null for the later steps.
     */
    public final void findViews() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.powerInput = (TextInputEditText) findViewById(R.id.et_power_consumption);
        this.hoursInput = (TextInputEditText) findViewById(R.id.et_hrs_per_day);
        this.kwhCostInput = (TextInputEditText) findViewById(R.id.et_kwh_cost);
        this.layoutPowerConsumption = (TextInputLayout) findViewById(R.id.tip_power_consumption);
        this.layoutHoursPerDay = (TextInputLayout) findViewById(R.id.tip_hrs_per_day);
        this.layoutKwhCost = (TextInputLayout) findViewById(R.id.tip_kwh_cost);
        this.powerSpinner = (AutoCompleteTextView) findViewById(R.id.spinner_power);
        this.applianceSpinner = (AutoCompleteTextView) findViewById(R.id.spinner_typical_appliance);
        this.countrySpinner = (AutoCompleteTextView) findViewById(R.id.spinner_select_country);
        this.layoutPower = (TextInputLayout) findViewById(R.id.tip_power);
        this.layoutTypicalAppliance = (TextInputLayout) findViewById(R.id.tip_typical_appliance);
        this.layoutSelectCountry = (TextInputLayout) findViewById(R.id.tip_select_country);
        this.calculateButton = (Button) findViewById(R.id.bt_calculate);
    }

    public final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public final void loadData() {
        try {
            // onCreate's banner check reads prefs, which is why loadData must run before it.
            this.prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
            Resources resources = getResources();
            this.countries = resources.getStringArray(R.array.country_array);
            this.appliances = resources.getStringArray(R.array.typical_appliance_array);
            this.powerConsumptions = resources.getStringArray(R.array.power_consumption_array);
            resources.getStringArray(R.array.kwh_cost_array);
            // With the starting index 0, this writes "600" into the power input.
            setPowerValue(this.selectedPowerIndex);
            // Pre-fills the cost-per-kWh input so the form has a value before the user edits it.
            this.kwhCostInput.setText("12 ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadBannerAd() {
        try {
            LinearLayout llBannerAd = (LinearLayout) findViewById(R.id.ll_banner_ad);
            AdSize adSize = AdSize.SMART_BANNER;
            try {
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getMetrics(displayMetrics);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
            } catch (Exception e) {
            }
            // Passes the activity itself, where the other tool screens pass the application
            // context.
            AdBannerLoader.loadBanner(this, llBannerAd, adSize);
        } catch (Exception e2) {
            e2.printStackTrace();
            ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
        }
    }

    // Fills the power input with the typical wattage of the appliance at the given index.
    public final void setPowerValue(int index) {
        // Index i writes the i-th wattage as text; for example, index 1 writes "3000" and index 16
        // writes "4000".
        int[] powerValues = new int[]{600, 3000, 2400, 1600, 2000, 70, 2000, 800, 100, 50, 200, 200, 70, 1000, 1600, 2000, 4000};
        try {
            powerInput.setText(powerValues[index] + "");
        } catch (Exception e2) {
            e2.printStackTrace();
            powerInput.setText(powerValues[0] + "");
        }
    }
}
