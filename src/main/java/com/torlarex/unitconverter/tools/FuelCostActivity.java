/*
 * Estimates the fuel volume and cost of a trip from a distance, a fuel price and a fuel
 * efficiency, each with a unit chosen in a spinner. onCreate fills the unit arrays, binds them to
 * the spinners through adapters, and attaches spinner listeners that record each chosen position
 * in a field. When the calculate button is tapped, onClick first checks that no input is empty or
 * zero. calculate then reads the three numbers, brings them to common units for the chosen unit
 * combination, and shows cost and fuel in liters and gallons in a dialog. Unless ads are removed,
 * a delayed interstitial or a banner is shown as well.
 */
package com.torlarex.unitconverter.tools;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.ads.AdManager;

import java.text.DecimalFormat;

import unnamed.DialogUtil;
import unnamed.NumberInputParser;

public class FuelCostActivity extends AppCompatActivity implements View.OnClickListener{

    EditText distanceEditText;
    EditText gasPriceEditText;
    EditText efficiencyEditText;
    Button calculateButton;
    String[] distanceUnits;
    String[] efficiencyUnits;
    String[] gasPriceUnits;
    Spinner distanceSpinner;
    Spinner efficiencySpinner;
    Spinner gasPriceSpinner;
    ArrayAdapter<String> distanceAdapter;
    ArrayAdapter<String> efficiencyAdapter;
    ArrayAdapter<String> gasPriceAdapter;
    Toolbar toolbar;
    /**
     * Re-read from the text fields on each calculate call, so a per-gallon price converted there
     * never carries over to the next tap.
     */
    double distance;
    double gasPrice;
    double fuelEfficiency;
    DecimalFormat integerFormat = new DecimalFormat("0");
    /**
     * Results print with three decimals, for example 1.32086 becomes 1.321.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.000");
    double estimatedCost;
    /**
     * Spinner positions that index the arrays from initUnitOptions. The starting 0 matches
     * setSelection(0) in setupSpinners.
     */
    int selectedDistanceUnit = 0;
    int selectedEfficiencyUnit = 0;
    int selectedGasPriceUnit = 0;
    private CountDownTimer countDownTimer;
    private ProgressDialog adProgressDialog;

    private void showResult(String message) {
        DialogUtil.showDialog(this, getResources().getString(R.string.result_text), message, getResources().getString(R.string.common_go_back_text));
    }
    /**
     * show a full screen ad after a short wait, or a banner ad otherwise
     */
    private void loadBannerAd() {
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.ll_banner_ad);

        if (AdManager.shouldShowInterstitial()) {
            // Kept as a final local so the timer callback can reach it. It is also stored in
            // adProgressDialog so onDestroy can pass it to AdManager.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.full_screen_ad_hint));
            progressDialog.show();
            adProgressDialog = progressDialog;

            countDownTimer = new CountDownTimer(2000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                    AdManager.showInterstitial(getApplicationContext());
                }
            };
            countDownTimer.start();
        } else {
            AdManager.showBanner(getApplicationContext(), adContainer);
        }
    }
    /**
     * calculate switches on this order: distance 0 is km and 1 is miles; efficiency 0 is km/L, 1
     * is mpg and 2 is L/100 km; price 0 is per liter and 1 is per gallon.
     */
    private void initUnitOptions() {
        distanceUnits = new String[]{"kilometers - km", "Miles - mi"};
        efficiencyUnits = new String[]{"kilometers / liter", "miles / gallon", "liters / 100 km"};
        gasPriceUnits = new String[]{"per liter", "per gallon"};
    }

    private void setListeners() {
        calculateButton.setOnClickListener(this);
    }

    private void findViews() {
        distanceEditText = (EditText) findViewById(R.id.et_distance);
        gasPriceEditText = (EditText) findViewById(R.id.et_gas_price);
        efficiencyEditText = (EditText) findViewById(R.id.et_fuel_efficiency);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        calculateButton = (Button) findViewById(R.id.bt_calculate);
        distanceSpinner = (Spinner) findViewById(R.id.spinner_distance);
        efficiencySpinner = (Spinner) findViewById(R.id.spinner_fuel_efficiency);
        gasPriceSpinner = (Spinner) findViewById(R.id.spinner_gas_price);
    }

    /**
     * Only empty and exactly zero inputs are rejected, so every division by the efficiency in
     * calculate has a nonzero divisor. The checks short-circuit left to right, and each zero check
     * parses its field again.
     */
    private boolean isInputValid() {
        return !isDistanceEmpty() && !isDistanceZero() && !isGasPriceEmpty() && !isGasPriceZero() && !isEfficiencyEmpty() && !isEfficiencyZero();
    }

    private void calculate() {
        distance = NumberInputParser.getDouble(distanceEditText);
        gasPrice = NumberInputParser.getDouble(gasPriceEditText);
        fuelEfficiency = NumberInputParser.getDouble(efficiencyEditText);
        StringBuilder stringBuilder = new StringBuilder();
        // The outer switch picks the distance unit and the inner one picks the efficiency unit.
        // Every branch brings price to per liter, distance to km and efficiency to km per liter,
        // except miles with mpg and a per-gallon price, which works in miles and gallons.
        switch (selectedDistanceUnit) {
            case 0: // kilometers
                switch (selectedEfficiencyUnit) {
                    case 0: // kilometers / liter
                        // Dividing by 3.78541, the liters in a gallon, turns a per-gallon price
                        // into a per-liter one.
                        if (selectedGasPriceUnit == 1) {
                            gasPrice = (double) (gasPrice / 3.78541);
                        }
                        // Example: 100 km at 20 km/L and 1.5 per liter gives 5 liters and a cost
                        // of 7.5. The gallon line is 5 × 0.264172 = 1.32086, printed as 1.321.
                        double fuelRequired = (double) (distance / fuelEfficiency);
                        estimatedCost = (double) ((distance * gasPrice) / fuelEfficiency);
                        stringBuilder.append(getResources().getString(R.string.estimated_cost_text) + " : " + decimalFormat.format(estimatedCost)
                                + " $" + "\n");
                        stringBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + decimalFormat.format(fuelRequired)
                                + " liters\n");
                        stringBuilder.append(" or " + "\n");
                        stringBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + decimalFormat.format(fuelRequired * 0.264172)
                                + " gallons");
                        break;
                    case 1: // miles / gallon
                        if (selectedGasPriceUnit == 1) {
                            gasPrice = (double) (gasPrice / 3.78541);
                        }
                        // fuelRequiredInGallon holds the efficiency in km per liter, since 1 mpg
                        // is 0.425144 km/L. For example, 30 mpg becomes 12.754 km/L, so 255 km
                        // needs about 20 liters.
                        double fuelRequiredInGallon = (double) (fuelEfficiency * 0.425144);
                        fuelRequired = (double) (distance / fuelRequiredInGallon);
                        estimatedCost = (double) ((distance * gasPrice) / fuelRequiredInGallon);
                        stringBuilder.append(getResources().getString(R.string.estimated_cost_text) + " : " + decimalFormat.format(estimatedCost)
                                + " $" + "\n");
                        stringBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + decimalFormat.format(fuelRequired)
                                + " liters" + "\n");
                        stringBuilder.append(" or " + "\n");
                        stringBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + decimalFormat.format(fuelRequired * 0.264172)
                                + " gallons");
                        break;
                    case 2: // litres / 100 km
                        if (selectedGasPriceUnit == 1) {
                            gasPrice = (double) (gasPrice / 3.78541);
                        }
                        // fuelRequiredIn100Km holds km per liter, since 100 divided by liters per
                        // 100 km gives km per liter. For example, 8 L/100 km gives 12.5 km/L, so
                        // 250 km needs 20 liters.
                        double fuelRequiredIn100Km = (double) (100 * 1 / fuelEfficiency);
                        fuelRequired = (double) (distance / (fuelRequiredIn100Km));
                        estimatedCost = (double) ((distance * gasPrice) / fuelRequiredIn100Km);
                        stringBuilder.append(getResources().getString(R.string.estimated_cost_text) + " : " + decimalFormat.format(estimatedCost)
                                + " $" + "\n");
                        stringBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + decimalFormat.format(fuelRequired)
                                + " liters\n");
                        stringBuilder.append(" or " + "\n");
                        stringBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + decimalFormat.format(fuelRequired * 0.264172)
                                + " gallons");
                        break;
                }
                break;
            case 1: // miles
                switch (selectedEfficiencyUnit) {
                    case 0: // kilometers / litre
                        if (selectedGasPriceUnit == 1) {
                            gasPrice = (double) (gasPrice / 3.78541);
                        }
                        // The distance is in miles, so multiplying by 1.60934 km per mile puts it
                        // in km before dividing by km per liter. For example, 100 mi at 16.0934
                        // km/L needs 10 liters.
                        double fuelRequired = (double) ((distance * 1.60934) / fuelEfficiency);
                        estimatedCost = (double) (((distance * 1.60934) * gasPrice) / fuelEfficiency);
                        stringBuilder.append(getResources().getString(R.string.estimated_cost_text) + " : " + decimalFormat.format(estimatedCost)
                                + " $" + "\n");
                        stringBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + decimalFormat.format(fuelRequired)
                                + " liters\n");
                        stringBuilder.append(" or " + "\n");
                        stringBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + decimalFormat.format(fuelRequired * 0.264172)
                                + " gallons");
                        break;
                    case 1: // miles / gallon
                        if (selectedGasPriceUnit == 1) {
                            // A per-gallon price with mpg needs no unit change. For example, 300
                            // mi at 30 mpg needs 10 gallons, and the second line shows 10 ×
                            // 3.78541 = 37.854 liters.
                            fuelRequired = (double) (distance / fuelEfficiency);
                            estimatedCost = (double) ((distance * gasPrice) / fuelEfficiency);
                            stringBuilder.append(getResources().getString(R.string.estimated_cost_text) + " : " + decimalFormat.format(estimatedCost)
                                    + " $" + "\n");
                            stringBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + decimalFormat.format(fuelRequired)
                                    + " Gallons" + "\n");
                            stringBuilder.append(" or " + "\n");
                            stringBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + decimalFormat.format(fuelRequired * 3.78541)
                                    + " liters");
                        } else {
                            // With a per-liter price, the efficiency goes to km per liter and the
                            // distance to km, so fuelRequired comes out in liters and matches the
                            // price unit.
                            double fuelRequiredInGallon = (double) (fuelEfficiency * 0.425144);
                            fuelRequired = (double) ((distance * 1.60934) / fuelRequiredInGallon);
                            estimatedCost = (double) (((distance * 1.60934) * gasPrice) / fuelRequiredInGallon);
                            stringBuilder.append(getResources().getString(R.string.estimated_cost_text) + " : " + decimalFormat.format(estimatedCost)
                                    + " $" + "\n");
                            stringBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + decimalFormat.format(fuelRequired)
                                    + " liters\n");
                            stringBuilder.append(" or " + "\n");
                            stringBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + decimalFormat.format(fuelRequired * 0.264172)
                                    + " gallons");
                        }

                        break;
                    case 2: // litres / 100 km
                        if (selectedGasPriceUnit == 1) {
                            gasPrice = (double) (gasPrice / 3.78541);
                        }
                        // As in the km branch, 100 divided by liters per 100 km gives km per
                        // liter, and the distance is converted from miles to km first.
                        double fuelRequiredIn100Km = (double) (100 * 1 / fuelEfficiency);
                        fuelRequired = (double) ((distance * 1.60934) / (fuelRequiredIn100Km));
                        estimatedCost = (double) (((distance * 1.60934) * gasPrice) / fuelRequiredIn100Km);
                        stringBuilder.append(getResources().getString(R.string.estimated_cost_text) + " : " + decimalFormat.format(estimatedCost)
                                + " $" + "\n");
                        stringBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + decimalFormat.format(fuelRequired)
                                + " liters\n");
                        stringBuilder.append(" or " + "\n");
                        stringBuilder.append(getResources().getString(R.string.fuel_required_text) + " : " + decimalFormat.format(fuelRequired * 0.264172)
                                + " gallons");
                        break;
                }
                break;
        }
        // Each branch appends its lines to the same builder, and one dialog shows the joined text.
        showResult(stringBuilder.toString());
    }

    /**
     * Adapters are attached before the selections are set. The listeners only copy each position
     * into its selected field for calculate to read later.
     */
    private void setupSpinners() {
        setupAdapters();
        efficiencySpinner.setSelection(0);
        distanceSpinner.setSelection(0);
        gasPriceSpinner.setSelection(0);
        gasPriceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedGasPriceUnit = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        distanceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedDistanceUnit = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        efficiencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedEfficiencyUnit = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Each spinner uses the app's textviewspinner layout for the closed view and the platform
     * dropdown layout for the open list.
     */
    private void setupAdapters() {
        efficiencyAdapter = new ArrayAdapter<String>(this, R.layout.textviewspinner, efficiencyUnits);
        efficiencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        efficiencySpinner.setAdapter(efficiencyAdapter);
        distanceAdapter = new ArrayAdapter<String>(this, R.layout.textviewspinner, distanceUnits);
        distanceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        distanceSpinner.setAdapter(distanceAdapter);
        gasPriceAdapter = new ArrayAdapter<String>(this, R.layout.textviewspinner, gasPriceUnits);
        gasPriceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gasPriceSpinner.setAdapter(gasPriceAdapter);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.fuel_cost_text));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.indigo_dark));
        }
    }

    private boolean isDistanceEmpty() {
        return NumberInputParser.isEmpty(distanceEditText);
    }

    /**
     * The comparison is exact, so a value like 0.0001 passes validation.
     */
    private boolean isDistanceZero() {
        return NumberInputParser.getDouble(distanceEditText) == 0.0;
    }

    private boolean isGasPriceEmpty() {
        return NumberInputParser.isEmpty(gasPriceEditText);
    }

    private boolean isGasPriceZero() {
        return NumberInputParser.getDouble(gasPriceEditText) == 0.0;
    }

    private boolean isEfficiencyEmpty() {
        return NumberInputParser.isEmpty(efficiencyEditText);
    }

    private boolean isEfficiencyZero() {
        return NumberInputParser.getDouble(efficiencyEditText) == 0.0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_calculate:
                // On failing input, a validation dialog is shown and nothing is computed.
                if (isInputValid()) {
                    calculate();
                } else {
                    DialogUtil.showDialog(this, getResources().getString(R.string.validation_finance_title), getResources().getString(R.string.validation_finance_hint),
                            getResources().getString(R.string.common_go_back_text));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_tools_fuel_cost);
        // findViews and initUnitOptions must run before setupSpinners, which needs both the
        // spinners and the arrays.
        findViews();
        initUnitOptions();
        setupToolbar();
        setupStatusBar();
        setListeners();
        setupSpinners();
        if (!AdManager.adsRemoved) {
            loadBannerAd();
        }

    }

    @Override
    protected void onDestroy() {
        // countDownTimer and adProgressDialog are null here unless the interstitial path ran.
        AdManager.cancelWait(countDownTimer, adProgressDialog);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back arrow finishes the activity. super is still called, and its result is returned
        // for every item.
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
