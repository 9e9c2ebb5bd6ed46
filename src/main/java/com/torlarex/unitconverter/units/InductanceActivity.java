package com.torlarex.unitconverter.units;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torlarex.apptools.share.ShareHelper;
import com.torlarex.apptools.inputtext.EditTextLight;
import com.torlarex.apptools.text.TextViewLight;
import com.torlarex.apptools.text.TextViewMedium;
import com.torlarex.apptools.text.TextViewRegular;
import com.torlarex.apptools.views.rippleview.RippleView;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.calculator.CalculatorActivity;
import com.torlarex.unitconverter.ads.AdManager;
import com.torlarex.unitconverter.common.CategoryConverter;
import com.torlarex.unitconverter.common.DecimalFormatFactory;
import com.torlarex.unitconverter.common.UnitSelectionListener;
import unnamed.CalculatorUtils;
import unnamed.NumberInputParser;
import com.torlarex.unitconverter.home.HomeNavigator;

import java.text.DecimalFormat;

public class InductanceActivity extends AppCompatActivity implements
        View.OnClickListener,
        UnitSelectionListener {

    //Layout views
    LinearLayout unitLayout;
    Toolbar toolBar;
    EditTextLight fromEditText;
    EditTextLight toEditText;
    RippleView rvFromEditText;
    RippleView rvToEditText;
    RippleView rvFromUnit;
    RippleView rvToUnit;
    TextViewLight tvFromUnitName;
    TextViewLight tvToUnitName;
    TextViewRegular tvFromUnit;
    TextViewRegular tvToUnit;
    TextViewRegular tvFromValueHidden;
    TextViewMedium tvZero;
    TextViewMedium tvOne;
    TextViewMedium tvTwo;
    TextViewMedium tvThree;
    TextViewMedium tvFour;
    TextViewMedium tvFive;
    TextViewMedium tvSix;
    TextViewMedium tvSeven;
    TextViewMedium tvEight;
    TextViewMedium tvNine;
    TextViewMedium tvDot;
    RippleView rvZero;
    RippleView rvOne;
    RippleView rvTwo;
    RippleView rvThree;
    RippleView rvFour;
    RippleView rvFive;
    RippleView rvSix;
    RippleView rvSeven;
    RippleView rvEight;
    RippleView rvNine;
    RippleView rvDot;
    RippleView rvPlusMinus;
    RippleView rvBackSpace;
    RippleView rvSwap;
    FloatingActionButton fabCalculator;

    //Extras
    String[] unitCodes;
    String[] unitNames;
    String[] unitNamesEnglish;
    Bundle extras;

    //Shared preferences
    SharedPreferences unitPrefs;
    SharedPreferences decimalPrefs;

    //User defaults
    boolean useComma = false;                                   //Is comma the decimal separator
    /**
     * Pattern "0" formats with the default locale's digit symbols, so the key labels and the
     * visible input match the locale.
     */
    DecimalFormat integerFormat = new DecimalFormat("0");
    DecimalFormat decimalFormat = new DecimalFormat("0.000");
    /**
     * Both indices must stay within the length of unitCodes, unitNames and unitNamesEnglish, which
     * are read in parallel by position.
     */
    int fromUnitIndex = 0;
    int toUnitIndex = 1;
    private CountDownTimer countDownTimer;
    private ProgressDialog adProgressDialog;

    /**
     *
     * This dialog provides a list of units to pick from
     *
     * @param fromUnit Depending on this either {@link #fromUnitIndex}
     *                 or {@link #toUnitIndex} is changed
     */
    private void showUnitPicker(boolean fromUnit) {
        //Create dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        //Set title
        if (fromUnit)
            builder.setTitle(
                    (toolBar.getTitle().toString() +
                            " - " + getResources().getString(R.string.from_text)));
        else
            builder.setTitle(
                    (toolBar.getTitle().toString() +
                            " - " + getResources().getString(R.string.to_text)));

        //Setup the go back button
        builder.setPositiveButton(
                getResources().getString(R.string.common_go_back_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        //Set the layout of the dialog
        View view = getLayoutInflater().inflate(R.layout.dialog_common_units, null);
        builder.setView(view);

        //Create the dialog
        AlertDialog dialog = builder.create();

        //Create a recycler view for the content of the dialog
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rec_common_units);
        // The adapter gets the dialog so that choosing a row can dismiss it.
        recyclerView.setAdapter(new UnitListAdapter(this, dialog, fromUnit));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemViewCacheSize(30);

        //Set scroll position of the content
        if (fromUnit) recyclerView.scrollToPosition(fromUnitIndex);
        else recyclerView.scrollToPosition(toUnitIndex);

        dialog.show();
    }

    /**
     *
     * This method loads state data from the shared preferences file
     *
     */
    private void loadPreferences() {

        //Create shared preferences
        unitPrefs =
                getSharedPreferences("UnitLasConvertedUnit2084", Context.MODE_PRIVATE);

        //Check whether this was launched from a search activity
        boolean isSearch = extras.getBoolean("is_search", false);

        //If this was launched from a search activity, no need to load preferences
        if (!isSearch) {
            //Load the indices of last used units
            fromUnitIndex = unitPrefs.getInt("inductance_last_from_unit", 0);
            // On first use the defaults 0 and 1 keep the from and to units different.
            toUnitIndex = unitPrefs.getInt("inductance_last_to_unit", 1);
        }
    }

    /**
     *
     * This method loads the decimal place preferences and creates the {@link #decimalFormat}
     *
     */
    private void loadDecimalPlaces() {

        decimalPrefs =
                getSharedPreferences("decimalValuePrefsFile", MODE_PRIVATE);

        // decimalPrefs stays in a field because onActivityResult reads it again after settings
        // return; 3 places is the default.
        decimalFormat =
                DecimalFormatFactory.create(
                        decimalPrefs.getInt("decimal_places_value", 3));
    }

    /**
     *
     * This method saves the indices of last used units
     *
     */
    private void savePreferences() {

        //Try to start saving data
        try {
            // unitPrefs is set in loadPreferences, so this must not run before onCreate has called
            // it.
            SharedPreferences.Editor editor = unitPrefs.edit();

            //Save index of last used units - This index matches the position of the unit.
            //The position of the codes and names variable will match exactly
            editor.putInt("inductance_last_from_unit", fromUnitIndex);
            editor.putInt("inductance_last_to_unit", toUnitIndex);

            //Apply changes
            editor.apply();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     *
     * This method shows a full screen ad if one is ready, otherwise it loads the banner ad.
     * The {@link LinearLayout} that holds the ad is fetched from the layout
     *
     */
    private void loadBannerAd() {

        //To hold the add
        LinearLayout linearLayoutAd = (LinearLayout) findViewById(R.id.ll_banner_ad);

        //If a full screen ad is ready
        if (AdManager.shouldShowInterstitial()) {

            final ProgressDialog progressDialog = new ProgressDialog(this);

            progressDialog.setIndeterminate(true);
            // The dialog cannot be cancelled, so the user waits the full 2000 ms before onFinish
            // closes it and shows the full-screen ad; the ticks are ignored.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(
                    getResources().getString(R.string.full_screen_ad_hint));
            progressDialog.show();
            adProgressDialog = progressDialog;

            //Progress dialog disappears by itself, after a while, ad will be displayed
            countDownTimer = new CountDownTimer(2000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    progressDialog.dismiss();
                    // The application context is passed so the ad call does not hold this
                    // activity.
                    AdManager.showInterstitial(getApplicationContext());
                }
            }.start();
        } else {
            //Load the ad
            AdManager.showBanner(getApplicationContext(), linearLayoutAd);
        }
    }

    /**
     *
     * This method fetches the views from the layout file
     *
     */
    private void bindViews() {

        //Layout views
        unitLayout = (LinearLayout) findViewById(R.id.ll_unit);
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        fromEditText = (EditTextLight) findViewById(R.id.et_from);
        toEditText = (EditTextLight) findViewById(R.id.et_to);
        rvFromEditText = (RippleView) findViewById(R.id.rv_from_edit_text);
        rvToEditText = (RippleView) findViewById(R.id.rv_to_edit_text);
        rvFromUnit = (RippleView) findViewById(R.id.rv_from_unit);
        rvToUnit = (RippleView) findViewById(R.id.rv_to_unit);
        tvFromUnitName = (TextViewLight) findViewById(R.id.tv_from_unit_name);
        tvToUnitName = (TextViewLight) findViewById(R.id.tv_to_unit_name);
        tvFromUnit = (TextViewRegular) findViewById(R.id.tv_from_unit);
        tvToUnit = (TextViewRegular) findViewById(R.id.tv_to_unit);
        tvFromValueHidden = (TextViewRegular) findViewById(R.id.tv_from_value_hidden);

        tvZero = (TextViewMedium) findViewById(R.id.tv_zero);
        tvOne = (TextViewMedium) findViewById(R.id.tv_one);
        tvTwo = (TextViewMedium) findViewById(R.id.tv_two);
        tvThree = (TextViewMedium) findViewById(R.id.tv_three);
        tvFour = (TextViewMedium) findViewById(R.id.tv_four);
        tvFive = (TextViewMedium) findViewById(R.id.tv_five);
        tvSix = (TextViewMedium) findViewById(R.id.tv_six);
        tvSeven = (TextViewMedium) findViewById(R.id.tv_seven);
        tvEight = (TextViewMedium) findViewById(R.id.tv_eight);
        tvNine = (TextViewMedium) findViewById(R.id.tv_nine);
        tvDot = (TextViewMedium) findViewById(R.id.tv_dot);

        rvZero = (RippleView) findViewById(R.id.rv_zero);
        rvOne = (RippleView) findViewById(R.id.rv_one);
        rvTwo = (RippleView) findViewById(R.id.rv_two);
        rvThree = (RippleView) findViewById(R.id.rv_three);
        rvFour = (RippleView) findViewById(R.id.rv_four);
        rvFive = (RippleView) findViewById(R.id.rv_five);
        rvSix = (RippleView) findViewById(R.id.rv_six);
        rvSeven = (RippleView) findViewById(R.id.rv_seven);
        rvEight = (RippleView) findViewById(R.id.rv_eight);
        rvNine = (RippleView) findViewById(R.id.rv_nine);
        rvDot = (RippleView) findViewById(R.id.rv_dot);
        rvPlusMinus = (RippleView) findViewById(R.id.rv_plus_minus);
        rvBackSpace = (RippleView) findViewById(R.id.rv_back_space);
        rvSwap = (RippleView) findViewById(R.id.rv_swap);

        fabCalculator = (FloatingActionButton) findViewById(R.id.fab_calculator);
    }

    /**
     *
     * This method attaches click listeners to buttons and long click listener to some buttons
     *
     */
    private void setClickListeners() {

        //Digits click listeners
        rvFour.setOnClickListener(this);
        rvFive.setOnClickListener(this);
        rvThree.setOnClickListener(this);
        rvOne.setOnClickListener(this);
        rvTwo.setOnClickListener(this);
        rvSix.setOnClickListener(this);
        rvSeven.setOnClickListener(this);
        rvEight.setOnClickListener(this);
        rvNine.setOnClickListener(this);
        rvZero.setOnClickListener(this);

        //Misc click listeners
        rvPlusMinus.setOnClickListener(this);
        rvBackSpace.setOnClickListener(this);
        rvSwap.setOnClickListener(this);
        rvFromEditText.setOnClickListener(this);
        rvToEditText.setOnClickListener(this);
        rvFromUnit.setOnClickListener(this);
        rvToUnit.setOnClickListener(this);
        rvDot.setOnClickListener(this);

        //Swap
        rvSwap.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                Snackbar.make(
                        unitLayout,
                        getResources().getString(R.string.swap_text),
                        Snackbar.LENGTH_SHORT).show();
                // Returning true consumes the long press, so no click (and no swap) follows.
                return true;
            }
        });

        //Back space
        rvBackSpace.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                //Clear all
                fromEditText.setText(integerFormat.format(0));
                // CalculatorUtils.currentValue is reset first, so the hidden view and later keys start from
                // "0" and the watcher converts zero.
                CalculatorUtils.currentValue = "0";
                tvFromValueHidden.setText(CalculatorUtils.currentValue);
                // Returning false here likewise lets the ordinary backspace click run after the
                // clear.
                return false;
            }
        });

        //Calculator
        fabCalculator.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                Intent intent = new Intent();
                intent.setClass(InductanceActivity.this, CalculatorActivity.class);
                intent.putExtras(extras);
                // Request code 1 is matched by the calculator case in onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     *
     * This method reads the extras sent by the previous activity
     *
     */
    private void readExtras() {

        //Read in the extras
        extras = getIntent().getExtras();
        // Missing int extras read as 0, so an absent unit number selects the first unit.
        fromUnitIndex = extras.getInt("from_unit_number");
        toUnitIndex = extras.getInt("to_unit_number");

        //Start reading data about the units
        unitCodes = getResources().getStringArray(extras.getInt("array_unit_code"));
        unitNames = getResources().getStringArray(extras.getInt("array_unit_name"));
        unitNamesEnglish = getResources().getStringArray(extras.getInt("array_unit_name_english"));

        //Display the unit type
        toolBar.setBackgroundColor(extras.getInt("tool_bar_color"));

        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(extras.getInt("status_color"));
        }

        //Set the title for the top toolbar
        toolBar.setTitle(extras.getString("toolbar_title"));

        //Change the background of other layouts
        unitLayout.setBackgroundColor(extras.getInt("tool_bar_color"));

        //Change the color of the FAB
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The themed getColorStateList overload exists only from API 23; older devices use the
            // single-argument form.
            fabCalculator.setBackgroundTintList(
                    getResources().getColorStateList(extras.getInt("fab_color"),
                            getTheme()));
        } else {
            fabCalculator.setBackgroundTintList(
                    getResources().getColorStateList(extras.getInt("fab_color")));
        }
    }

    /**
     *
     * This method changes the toolbar to display title & back button
     *
     */
    private void setupToolbar() {

        //Setup the toolbar
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolBar.setTitleTextColor(Color.WHITE);
    }

    /**
     *
     * This method initializes the widgets
     *
     */
    private void initState() {

        //Find if comma is the decimal separator
        useComma = CalculatorUtils.usesCommaDecimal();

        //Setup the EditText views
        fromEditText.setInputType(InputType.TYPE_NULL);
        toEditText.setInputType(InputType.TYPE_NULL);

        //Set 1 as the initial input
        fromEditText.setText(integerFormat.format(1));
        CalculatorUtils.currentValue = "1";
        tvFromValueHidden.setText(CalculatorUtils.currentValue);

        //Add change listener for the text
        tvFromValueHidden.addTextChangedListener(textWatcher);

        //Setup the bar
        setupToolbar();

        //Update the number labels
        updateDigitLabels();

        //Update the labels for top and bottom areas
        updateUnitLabels();
    }

    /**
     *
     * This method sets the labels for the number pad
     *
     */
    private void updateDigitLabels() {

        //Update the labels of the keys
        tvZero.setText(integerFormat.format(0));
        tvOne.setText(integerFormat.format(1));
        tvTwo.setText(integerFormat.format(2));
        tvThree.setText(integerFormat.format(3));
        tvFour.setText(integerFormat.format(4));
        tvFive.setText(integerFormat.format(5));
        tvSix.setText(integerFormat.format(6));
        tvSeven.setText(integerFormat.format(7));
        tvEight.setText(integerFormat.format(8));
        tvNine.setText(integerFormat.format(9));

        //Update the dot key
        if (useComma) {
            // Otherwise the dot key keeps the text from the layout.
            tvDot.setText(",");
        }
    }

    /**
     *
     * This method swaps the units selected for input and output
     *
     */
    private void swapUnits() {

        //Swap the unit pointers
        int temp = fromUnitIndex;
        // Only the indices swap; the input value stays and updateUnitLabels reconverts it in the
        // new direction.
        fromUnitIndex = toUnitIndex;
        toUnitIndex = temp;

        //Update the labels
        updateUnitLabels();
    }

    /**
     *
     * This method updates the units displayed on the screen
     *
     */
    private void updateUnitLabels() {

        //Update the from unit name and code
        tvFromUnit.setText(unitCodes[fromUnitIndex]);
        tvFromUnitName.setText(unitNamesEnglish[fromUnitIndex]);

        //Update the to unit name and code
        tvToUnit.setText(unitCodes[toUnitIndex]);
        tvToUnitName.setText(unitNamesEnglish[toUnitIndex]);

        //Update the output
        convertValue();
    }

    /**
     *
     * This method converts the input value based on the selected from and to units
     * and displays the result
     *
     */
    private void convertValue() {

        //Parse the string value from the hidden text view
        Double fromValue = NumberInputParser.parseOrZero(tvFromValueHidden.getText().toString());

        //Second conversion argument, always zero here
        Double offset = 0.0;

        //Update the units selected
        CategoryConverter.INDUCTANCE.fromUnit = fromUnitIndex;
        CategoryConverter.INDUCTANCE.toUnit = toUnitIndex;

        //Get the converted value
        Double result =  CategoryConverter.INDUCTANCE.convert(fromValue, offset);

        //Display the value
        toEditText.setText(decimalFormat.format(result));
    }

    //Input processing
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Every setText on the hidden view arrives here, so each keypad press, clear and
            // calculator result reconverts without calling convertValue itself.
            convertValue();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    //Activity results
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {

            //Settings
            case 11:

                //If the result matches the request for settings
                if (resultCode == RESULT_OK) {

                    //Reload decimal places preferences
                    decimalFormat =
                            DecimalFormatFactory.create(decimalPrefs.getInt("decimal_places_value", 3));

                    //Update the displayed value
                    convertValue();
                }
                break;

            //Calculator
            case 1:

                //If the result matches the request for calculator
                if (resultCode == RESULT_OK) {

                    //Get the value entered initially
                    String unit = intent.getStringExtra("calculator_result");

                    // The result string is parsed only to format the visible text; the hidden view
                    // gets the string itself, which starts the conversion.
                    double fValue = NumberInputParser.parseOrZero(unit);

                    //Populate value displayed
                    fromEditText.setText(decimalFormat.format(fValue));
                    CalculatorUtils.currentValue = CalculatorUtils.valueAsShown(fValue, decimalFormat);
                    tvFromValueHidden.setText(unit);
                }
                break;

            //Search
            case 10:

                if(resultCode == RESULT_OK) {

                    //Get the category and position indices to pass to the home navigator
                    int categoryIndex = intent.getIntExtra("searched_unit_category", 0);
                    int position = intent.getIntExtra("searched_unit_position", 0);

                    //Call home navigator to launch the activity
                    HomeNavigator.openUnit(getApplicationContext(), categoryIndex, position, true);
                    // The searched unit opens in its own screen, so this one finishes.
                    finish();
                }
                break;

            default:
                break;
        }
    }

    //Back button
    @Override
    public void onBackPressed() {
        // Unit choices are saved before the activity finishes.
        savePreferences();
        finish();
    }

    //Key processing
    @Override
    public void onClick(View paramView) {

        //Update the hidden text view contents based on the user click
        switch (paramView.getId()) {
            case R.id.rv_dot:
                if (useComma) {
                    fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                            ",", ",", true));
                    // The hidden view is set from CalculatorUtils.currentValue after applyKey returns, and
                    // that setText is what triggers the conversion.
                    tvFromValueHidden.setText(CalculatorUtils.currentValue);
                } else {
                    fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                            ".", ".", false));
                    tvFromValueHidden.setText(CalculatorUtils.currentValue);
                }
                break;
            case R.id.rv_zero:
                // Each digit goes in twice: in the locale's display form from integerFormat for
                // the visible text, and as a plain ASCII digit as the third argument.
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                        integerFormat.format(0), "0", false));
                tvFromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_one:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                        integerFormat.format(1), "1", false));
                tvFromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_two:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                        integerFormat.format(2), "2", false));
                tvFromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_three:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                        integerFormat.format(3), "3", false));
                tvFromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_four:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                        integerFormat.format(4), "4", false));
                tvFromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_five:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                        integerFormat.format(5), "5", false));
                tvFromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_six:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                        integerFormat.format(6), "6", false));
                tvFromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_seven:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                        integerFormat.format(7), "7", false));
                tvFromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_eight:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                        integerFormat.format(8), "8", false));
                tvFromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_nine:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                        integerFormat.format(9), "9", false));
                tvFromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_plus_minus:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                        "sign", "sign", false));
                tvFromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_back_space:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                        "del", "del", false));
                tvFromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_swap:
                swapUnits();
                break;
            case R.id.rv_from_edit_text:
                // The action runs 300 ms after the click; the ticks are ignored.
                new CountDownTimer(300, 150) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        ShareHelper.showValueDialog(
                                InductanceActivity.this,
                                toolBar.getTitle().toString(),
                                fromEditText.getText().toString(),
                                getResources().getString(R.string.common_go_back_text));
                    }
                }.start();
                break;
            case R.id.rv_to_edit_text:
                new CountDownTimer(300, 150) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        ShareHelper.showValueDialog(
                                InductanceActivity.this,
                                toolBar.getTitle().toString(),
                                toEditText.getText().toString(),
                                getResources().getString(R.string.common_go_back_text));
                    }
                }.start();
                break;
            case R.id.rv_from_unit:
                new CountDownTimer(300, 150) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        showUnitPicker(true);
                    }
                }.start();
                break;
            case R.id.rv_to_unit:
                new CountDownTimer(300, 150) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        showUnitPicker(false);
                    }
                }.start();
                break;
            default:
                break;
        }

        // Every click leaves both cursors at the end of their text.
        fromEditText.setSelection(fromEditText.getText().length());
        toEditText.setSelection(toEditText.getText().length());
    }

    //Activity launch
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before extras color them, extras are read before
        // preferences may override the indices, and decimal places are loaded before initState
        // runs the first conversion.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_common_units_keypad);

        //Bind all the views to Java counterparts

        bindViews();

        //Read the extras sent by the previous activity
        readExtras();

        //Load previously used units
        loadPreferences();

        //Load the decimal place preferences
        loadDecimalPlaces();

        //Initialize the widgets
        initState();

        //Attach click listeners for all buttons
        setClickListeners();

        //Load ad
        if(!AdManager.adsRemoved) loadBannerAd();
    }

    //Menu item clicks
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_units, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // These checks are separate ifs and each falls through to super, so the return value
        // always comes from the superclass.
        if (id == android.R.id.home) {

            //Save unit choices
            savePreferences();

            //Finish the activity
            finish();
        }

        if (id == R.id.action_settings) {

            //Save unit choices
            savePreferences();

            //Create intent
            Intent intent = new Intent();
            intent.setClassName(InductanceActivity.this, "com.torlarex.unitconverter.settings.SettingsActivity");

            //Start settings activity
            startActivityForResult(intent, 11);
        }

        if (id == R.id.action_search) {

            //Save unit choices
            savePreferences();

            //Create intent
            Intent intent = new Intent();
            intent.setClassName(InductanceActivity.this, "com.torlarex.unitconverter.search.SearchUnitsHomeActivity");
            // The extras are forwarded so the search screen gets this unit's category data.
            intent.putExtras(extras);

            //Start search activity
            startActivityForResult(intent, 10);
        }

        if (id == R.id.action_batch) {

            //Save unit choices
            savePreferences();

            //Create intent
            Intent intent = new Intent();
            intent = HomeNavigator.batchIntent(InductanceActivity.this, extras, 31);

            //Start batch convert activity
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    //Activity pause
    @Override
    protected void onPause() {
        super.onPause();

        //Save unit data about last used unit
        savePreferences();
    }

    @Override
    protected void onDestroy() {
        AdManager.cancelWait(countDownTimer, adProgressDialog);
        super.onDestroy();
    }

    /**
     *
     * This adapter is used to display the list of common units users can pick from
     *
     */

    public class UnitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        AlertDialog dialog;
        Context context;
        private LayoutInflater inflater;
        boolean isFromUnit;

        public UnitListAdapter(Context context, AlertDialog dialog, boolean isFromUnit) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.dialog = dialog;
            this.isFromUnit = isFromUnit;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent,
                                                          int viewType) {
            return createRow(parent, viewType);
        }

        @Override
        public int getItemCount() {
            // The row count comes from unitCodes, so unitNames and unitNamesEnglish need at least
            // as many entries.
            return unitCodes.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindRow((UnitViewHolder) viewHolder, position);
        }

        public UnitViewHolder createRow(ViewGroup viewGroup, int i) {

            View row = inflater.inflate(R.layout.row_common_units, viewGroup, false);
            UnitViewHolder holder = new UnitViewHolder(row);
            return holder;
        }

        public void bindRow(UnitViewHolder unitViewHolder, int position) {

            //Set the combined name and code of the unit
            unitViewHolder.englishNameText.setText(
                    "( " + unitNames[position] + " - " + unitCodes[position] + " )");

            //Set unit symbol and name

            unitViewHolder.symbolText.setText(unitCodes[position]);
            unitViewHolder.nameText.setText(unitNamesEnglish[position]);

            //Change row color for currently selected unit

            unitViewHolder.rowParent.setBackgroundColor(Color.TRANSPARENT);
            if(isFromUnit) {

                if (position == fromUnitIndex) {
                    unitViewHolder.rowParent.setBackgroundColor(
                            getResources().getColor(R.color.divider_color));
                }
            } else {

                if ( position == toUnitIndex) {
                    unitViewHolder.rowParent.setBackgroundColor(
                            getResources().getColor(R.color.divider_color));
                }
            }
        }

        class UnitViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextViewMedium symbolText;
            TextViewLight englishNameText;
            TextViewRegular nameText;
            LinearLayout rowParent;

            public UnitViewHolder(View row) {
                super(row);

                symbolText = (TextViewMedium) row.findViewById(R.id.tv_unit_symbol);
                englishNameText = (TextViewLight) row.findViewById(R.id.tv_unit_name_english);
                nameText = (TextViewRegular) row.findViewById(R.id.tv_unit_name);
                rowParent = (LinearLayout) row.findViewById(R.id.ll_commmon_units_row_parent);

                row.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {

                // The clicked row's position becomes the index for the side this picker was opened
                // for, and only that side's labels are updated.
                if(isFromUnit) {
                    fromUnitIndex = getAdapterPosition();

                    //Update the from unit name and code
                    tvFromUnit.setText(unitCodes[fromUnitIndex]);
                    tvFromUnitName.setText(unitNamesEnglish[fromUnitIndex]);
                } else {
                    toUnitIndex = getAdapterPosition();

                    tvToUnit.setText(unitCodes[toUnitIndex]);
                    tvToUnitName.setText(unitNamesEnglish[toUnitIndex]);
                }

                //Dismiss the dialog
                dialog.dismiss();

                //Update the converted value
                convertValue();
            }
        }
    }
}
