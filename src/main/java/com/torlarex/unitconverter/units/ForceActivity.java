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
import com.torlarex.unitconverter.common.DecimalFormatFactory;
import com.torlarex.unitconverter.common.UnitSelectionListener;
import com.torlarex.unitconverter.common.CategoryConverter;
import unnamed.CalculatorUtils;
import unnamed.NumberInputParser;
import com.torlarex.unitconverter.home.HomeNavigator;

import java.text.DecimalFormat;

/**
 * Converts between force units, with a numeric keypad and "from" / "to" unit selection
 */
public class ForceActivity extends AppCompatActivity implements View.OnClickListener, UnitSelectionListener {

    /**
     * Extras are kept so they can be forwarded to the calculator, search and batch screens.
     */
    Bundle extras;
    Toolbar toolBar;

    /*
    " FROM " EditText and it's labels
     */
    EditTextLight fromEditText;
    RippleView fromEditRipple;
    TextViewRegular fromValueHidden;

    /*
    " TO " EditText
     */
    EditTextLight toEditText;
    RippleView toEditRipple;

    /*
    The background layout of the units section
     */
    LinearLayout unitLayout;

    /*
    TextViews to display unit labels
     */
    RippleView fromUnitRipple, toUnitRipple;
    TextViewLight fromUnitNameView, toUnitNameView;
    TextViewRegular fromUnitView, toUnitView;

    /*
    RippleViews and TextViews for numeric keyboard
     */
    RippleView swapKey, plusMinusKey, backSpaceKey, dotKey;
    RippleView zeroKey, oneKey, twoKey, threeKey, fourKey, fiveKey, sixKey, sevenKey, eightKey, nineKey;
    TextViewMedium zeroLabel, oneLabel, twoLabel, threeLabel, fourLabel, fiveLabel, sixLabel, sevenLabel, eightLabel, nineLabel, dotLabel;

    // FloatingActionButton to open calculator
    FloatingActionButton calculatorFab;

    //Array used to store unit names and symbols, ex :  'Meter' , 'cm'
    String[] unitNames, unitCodes, unitEnglishNames;

    /*
    Stores the previous unit selections (integer numbers only) ex:  0, 2, etc
     */
    SharedPreferences unitPrefs;

    //Stores decimal settings
    SharedPreferences decimalPrefs;

    //true if the device uses "," as decimal separator
    boolean useCommaDecimal = false;

    //formats non-decimal numbers
    DecimalFormat integerFormat = new DecimalFormat("0");
    //formats decimal numbers
    DecimalFormat decimalFormat = new DecimalFormat("0.000");

    //position of the unit to be converted(from) and converted to(to)
    int fromUnitIndex = 0;
    /**
     * Default pair before any intent or saved selection: unit 0 to unit 1.
     */
    int toUnitIndex = 1;
    private CountDownTimer countDownTimer;
    private ProgressDialog adProgressDialog;

    /**
     * Watches changes to the hidden "from" value,
     * converts units when value changes
     */
    TextWatcher valueWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every keypad path, the long-press clear and the calculator result end by writing to
            // fromValueHidden, so this listener re-runs the conversion after each edit. It reads
            // the new text, so it must stay in onTextChanged or afterTextChanged, not
            // beforeTextChanged.
            convert();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Shows a popup with common units selection
     * <p>
     * Takes a boolean parameter indicationg whether "from" or "to" unit
     * needs to be selected.
     *
     * @param selectFrom: true if "from" unit selected
     */

    private void showUnitPicker(boolean selectFrom) {

        //create common units popup window
        AlertDialog.Builder unitDialogBuilder = new AlertDialog.Builder(this);

        if (selectFrom == true) {
            unitDialogBuilder.setTitle(toolBar.getTitle().toString() + " - " + this.getResources().getString(R.string.from_text));


        } else {
            unitDialogBuilder.setTitle(toolBar.getTitle().toString() + " - " + this.getResources().getString(R.string.to_text));

        }

        unitDialogBuilder.setPositiveButton(
                getResources().getString(R.string.common_go_back_text),

                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.dismiss();
                    }
                });


        View unitView = getLayoutInflater().inflate(
                R.layout.dialog_common_units, null);

        unitDialogBuilder.setView(unitView);

        final AlertDialog unitDialog = unitDialogBuilder.create();



        //popup has a RecyclerView with common units
        RecyclerView unitListRecycler = (RecyclerView) unitView.findViewById(R.id.rec_common_units);
        // The adapter receives the dialog so a row tap can dismiss it. selectFrom decides which
        // index the tap replaces.
        unitListRecycler.setAdapter(new UnitListAdapter(ForceActivity.this, unitDialog, selectFrom));
        unitListRecycler.setLayoutManager(new LinearLayoutManager(ForceActivity.this));
        // Up to 30 row views are kept off screen before their holders are reused.
        unitListRecycler.setItemViewCacheSize(30);

        if (selectFrom) {
            unitListRecycler.scrollToPosition(fromUnitIndex);
        } else {
            unitListRecycler.scrollToPosition(toUnitIndex);
        }


        unitDialog.show();

    }


    /**
     * Loads previous unit selections
     */
    private void loadLastUnits() {
        unitPrefs = getSharedPreferences("UnitLasConvertedUnit2084", Context.MODE_PRIVATE);

        // A screen opened from search keeps the unit indexes from its intent. Any other launch
        // takes the stored pair, which defaults to 0 and 1 when nothing has been saved.
        if (!extras.getBoolean("is_search", false)) {

            //only previous force units are fetched
            fromUnitIndex = unitPrefs.getInt("force_last_from_unit", 0);
            toUnitIndex = unitPrefs.getInt("force_last_to_unit", 1);
        }
    }


    /**
     * Loads saved decimal place value, gets formatting object using the pattern
     */
    private void loadDecimalPlaces() {
        decimalPrefs = getSharedPreferences
                ("decimalValuePrefsFile",
                        Context.MODE_PRIVATE);
        // 3 decimal places is the fallback, matching the initial "0.000" pattern.
        decimalFormat = DecimalFormatFactory.create(
                decimalPrefs.getInt("decimal_places_value", 3));

    }

    /**
     * Saves the currently selected units to preferences
     */
    private void saveLastUnits() {
        try {
            // apply writes asynchronously. Any exception is only printed, so leaving the screen
            // goes on regardless.
            SharedPreferences.Editor editor = unitPrefs.edit();
            editor.putInt("force_last_from_unit", fromUnitIndex);
            editor.putInt("force_last_to_unit", toUnitIndex);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Presents banner ad or shows progress circle waiting for interstitial ad
     */
    private void setupAds() {

        LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);

        // When an interstitial is due, a modal, non-cancelable progress dialog shows for 2000 ms,
        // and then the ad is shown. onTick does nothing. The banner is shown only when no
        // interstitial is due.
        if (AdManager.shouldShowInterstitial()) {
            final ProgressDialog dialog = new ProgressDialog(ForceActivity.this);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.setMessage(getResources().getString(R.string.full_screen_ad_hint));
            dialog.show();
            adProgressDialog = dialog;

            countDownTimer = new CountDownTimer(2000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {

                    dialog.dismiss();

                    AdManager.showInterstitial(getApplicationContext());
                }
            };
            countDownTimer.start();
        } else
            AdManager.showBanner(getApplicationContext(), bannerLayout);
    }

    /**
     * Connects UI objects from Layout and stores them in class fields
     */
    private void bindViews() {
        //toolbar
        toolBar = (Toolbar) findViewById(R.id.tool_bar);

        //"from" value
        fromEditText = (EditTextLight) findViewById(R.id.et_from);
        fromEditRipple = (RippleView) findViewById(R.id.rv_from_edit_text);

        //"to" value
        toEditText = (EditTextLight) findViewById(R.id.et_to);
        toEditRipple = (RippleView) findViewById(R.id.rv_to_edit_text);

        //"from" unit
        fromUnitRipple = (RippleView) findViewById(R.id.rv_from_unit);
        fromUnitNameView = (TextViewLight) findViewById(R.id.tv_from_unit_name);
        fromUnitView = (TextViewRegular) findViewById(R.id.tv_from_unit);

        //"to" unit
        toUnitRipple = (RippleView) findViewById(R.id.rv_to_unit);
        toUnitNameView = (TextViewLight) findViewById(R.id.tv_to_unit_name);
        toUnitView = (TextViewRegular) findViewById(R.id.tv_to_unit);

        //value hidden below "from" label
        fromValueHidden = (TextViewRegular) findViewById(R.id.tv_from_value_hidden);

        //numeric keypad labels inside ripple views
        zeroLabel = (TextViewMedium) findViewById(R.id.tv_zero);
        oneLabel = (TextViewMedium) findViewById(R.id.tv_one);
        twoLabel = (TextViewMedium) findViewById(R.id.tv_two);
        threeLabel = (TextViewMedium) findViewById(R.id.tv_three);
        fourLabel = (TextViewMedium) findViewById(R.id.tv_four);
        fiveLabel = (TextViewMedium) findViewById(R.id.tv_five);
        sixLabel = (TextViewMedium) findViewById(R.id.tv_six);
        sevenLabel = (TextViewMedium) findViewById(R.id.tv_seven);
        eightLabel = (TextViewMedium) findViewById(R.id.tv_eight);
        nineLabel = (TextViewMedium) findViewById(R.id.tv_nine);
        dotLabel = (TextViewMedium) findViewById(R.id.tv_dot);

        //numeric keypad buttons
        zeroKey = (RippleView) findViewById(R.id.rv_zero);
        oneKey = (RippleView) findViewById(R.id.rv_one);
        twoKey = (RippleView) findViewById(R.id.rv_two);
        threeKey = (RippleView) findViewById(R.id.rv_three);
        fourKey = (RippleView) findViewById(R.id.rv_four);
        fiveKey = (RippleView) findViewById(R.id.rv_five);
        sixKey = (RippleView) findViewById(R.id.rv_six);
        sevenKey = (RippleView) findViewById(R.id.rv_seven);
        eightKey = (RippleView) findViewById(R.id.rv_eight);
        nineKey = (RippleView) findViewById(R.id.rv_nine);
        dotKey = (RippleView) findViewById(R.id.rv_dot);
        plusMinusKey = (RippleView) findViewById(R.id.rv_plus_minus);
        backSpaceKey = (RippleView) findViewById(R.id.rv_back_space);

        //calculator FloatingActionButton
        calculatorFab = (FloatingActionButton) findViewById(R.id.fab_calculator);

        //unitLayout
        unitLayout = (LinearLayout) findViewById(R.id.ll_unit);

        //swap button
        swapKey = (RippleView) findViewById(R.id.rv_swap);
    }


    /**
     * Sets the click listeners
     */
    private void setListeners() {
        oneKey.setOnClickListener(this);
        twoKey.setOnClickListener(this);
        threeKey.setOnClickListener(this);
        fourKey.setOnClickListener(this);
        fiveKey.setOnClickListener(this);
        sixKey.setOnClickListener(this);
        sevenKey.setOnClickListener(this);
        eightKey.setOnClickListener(this);
        nineKey.setOnClickListener(this);
        zeroKey.setOnClickListener(this);
        plusMinusKey.setOnClickListener(this);
        backSpaceKey.setOnClickListener(this);
        swapKey.setOnClickListener(this);
        fromEditRipple.setOnClickListener(this);
        toEditRipple.setOnClickListener(this);
        fromUnitRipple.setOnClickListener(this);
        toUnitRipple.setOnClickListener(this);
        dotKey.setOnClickListener(this);

        //on longClick tooltip will show
        swapKey.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Snackbar.make(unitLayout, getResources().getString(R.string.swap_text), -1).show();

                return true;
            }
        });


        //on longClick clear button will clear all text
        backSpaceKey.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The display, the shared CalculatorUtils value and the hidden value are all reset to
                // zero. The hidden value goes last, so the conversion runs once with "0".
                fromEditText.setText(integerFormat.format(0));
                CalculatorUtils.currentValue = "0";
                fromValueHidden.setText(CalculatorUtils.currentValue);
                return false;
            }
        });

        // open calculator if FAB button is clicked
        calculatorFab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent calculatorIntent = new Intent();
                calculatorIntent.setClass(ForceActivity.this, CalculatorActivity.class);
                // The same extras are forwarded so the calculator gets the unit and theme data.
                // Request code 1 matches the calculator case in onActivityResult.
                calculatorIntent.putExtras(extras);
                startActivityForResult(calculatorIntent, 1);
            }
        });

    }

    /**
     * Reads data received from the calling activity : like unit position, theme colors
     */
    private void readIntentExtras() {
        // Every launch must carry these extras. A missing int key reads as 0, and a 0 unit index
        // is still a valid position.
        extras = getIntent().getExtras();

        //unit positions of from and to units, ex : "Meter" to "Kilometer"
        fromUnitIndex = extras.getInt("from_unit_number");
        toUnitIndex = extras.getInt("to_unit_number");

        // array of the unit symbols, ex: m, cm, mm
        unitCodes = this.getResources().getStringArray(extras.getInt("array_unit_code"));
        //the local name of the unit
        unitNames = this.getResources().getStringArray(extras.getInt("array_unit_name"));
        //the English name of the unit
        unitEnglishNames = this.getResources().getStringArray(extras.getInt("array_unit_name_english"));

        //set theme colors
        toolBar.setBackgroundColor(extras.getInt("tool_bar_color"));
        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(extras.getInt("status_color"));
        }

        // mainToolbar title
        toolBar.setTitle(extras.getString("toolbar_title"));

        // unit section layout
        unitLayout.setBackgroundColor(extras.getInt("tool_bar_color"));

        //FloatingActionButton color
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // The two-argument getColorStateList with a theme exists only from API 23. Older
            // devices use the one-argument form.
            calculatorFab.setBackgroundTintList(getResources().getColorStateList(extras.getInt("fab_color"), getTheme()));

        } else {
            calculatorFab.setBackgroundTintList(getResources().getColorStateList(extras.getInt("fab_color")));

        }
    }

    /**
     * Sets up Toolbar
     */
    private void setupToolbar() {
        setSupportActionBar(toolBar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolBar.setTitleTextColor(Color.WHITE);
    }


    /**
     * Inits views, sets default text, keypad labels and unit labels
     */
    private void initViews() {
        //sets platform independent decimal point
        useCommaDecimal = CalculatorUtils.usesCommaDecimal();

        //do not bring default keyboard on EditText click
        fromEditText.setInputType(InputType.TYPE_NULL);
        toEditText.setInputType(InputType.TYPE_NULL);

        //set the default "from" value
        fromEditText.setText(integerFormat.format(1));
        //sets the KeyPadInput value
        CalculatorUtils.currentValue = "1";
        fromValueHidden.setText(CalculatorUtils.currentValue);
        // The watcher is attached after the initial text is set, so that setText does not convert.
        // The first conversion happens in refreshUnitLabels below.
        fromValueHidden.addTextChangedListener(valueWatcher);

        setupToolbar();
        setDigitLabels();
        // This indexes the unit arrays with the chosen indexes, so it needs readIntentExtras and
        // loadLastUnits to have run.
        refreshUnitLabels();

    }


    /**
     * Sets digit labels on the numeric keypad
     * The digits have to be in native form according to locale digit set
     */
    private void setDigitLabels() {
        // Each label is formatted through integerFormat, so the keys use the same digit set as the
        // values shown in fromEditText.
        zeroLabel.setText(integerFormat.format(0));
        oneLabel.setText(integerFormat.format(1));
        twoLabel.setText(integerFormat.format(2));
        threeLabel.setText(integerFormat.format(3));
        fourLabel.setText(integerFormat.format(4));
        fiveLabel.setText(integerFormat.format(5));
        sixLabel.setText(integerFormat.format(6));
        sevenLabel.setText(integerFormat.format(7));
        eightLabel.setText(integerFormat.format(8));
        nineLabel.setText(integerFormat.format(9));
        // Without a comma separator, the dot label keeps its layout text.
        if (useCommaDecimal) {
            dotLabel.setText(",");
        }
    }

    /*
    * Swaps the currently selected to and from units, also swaps unit labels
     */
    private void swapUnits() {
        // Swapping only exchanges indexes. refreshUnitLabels then relabels both sides and converts
        // the current value in the new direction.
        int temp = fromUnitIndex;
        fromUnitIndex = toUnitIndex;
        toUnitIndex = temp;
        refreshUnitLabels();
    }

    /**
     * Updates the unit labels and converts the current value
     */
    private void refreshUnitLabels() {
        // Indexes come from the intent, preferences or the popup, and they are not range-checked
        // before use here.
        fromUnitView.setText(unitCodes[fromUnitIndex]);
        fromUnitNameView.setText(unitEnglishNames[fromUnitIndex]);
        toUnitView.setText(unitCodes[toUnitIndex]);
        toUnitNameView.setText(unitEnglishNames[toUnitIndex]);
        convert();
    }

    /**
     * Converts units and changes "to" value
     */
    private void convert() {

        // This parses the hidden raw value, not the displayed text. The display shows digits built
        // by integerFormat, while the keypad hands processKey a plain ASCII digit for the raw
        // form.
        Double value = NumberInputParser.parseOrZero(fromValueHidden.getText().toString());
        Double result;
        // No second operand applies to force, so 0.0 is always passed.
        Double extra = 0.0;
        // ForceConverter takes its units from static fields, so both must be assigned before every
        // convert call, or it converts with whatever pair was set last.
        CategoryConverter.FORCE.fromUnit = fromUnitIndex;
        CategoryConverter.FORCE.toUnit = toUnitIndex;

        result = CategoryConverter.FORCE.convert(value, extra);

        toEditText.setText(decimalFormat.format(result));

    }


    /**
     * Get results from other Activities
     *
     * @param requestCode: indicates the type of request
     * @param resultCode   : RESULT_CANCELED or RESULT_OK
     * @param data         : Extra data as intent, ex : value, action taken by user
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 is the calculator, 10 is search and 11 is settings. A cancelled result
        // changes nothing.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // The display gets the value formatted with the current decimal places, while
                    // the hidden view gets the calculator's raw string. The hidden change triggers
                    // the conversion.
                    String value = data.getStringExtra("calculator_result");
                    double fromValueDouble = NumberInputParser.parseOrZero(value);
                    fromEditText.setText(decimalFormat.format(fromValueDouble));

                    //value in KeyPadInput class
                    CalculatorUtils.currentValue = CalculatorUtils.valueAsShown(fromValueDouble, decimalFormat);
                    fromValueHidden.setText(value);
                }
                break;
            case 10:
                if (resultCode == RESULT_OK) {
                    // A missing extra defaults to 0. The searched unit opens in its own screen and
                    // this one finishes.
                    int category = data.getIntExtra("searched_unit_category", 0);
                    int subItem = data.getIntExtra("searched_unit_position", 0);
                    HomeNavigator.openUnit(getApplicationContext(), category, subItem, true);
                    finish();
                }
                break;
            case 11:
                if (resultCode == RESULT_OK) {
                    // The decimal-places preference is re-read because settings may have changed
                    // it. The displayed result is then reformatted by converting again.
                    decimalFormat = DecimalFormatFactory.create(
                            decimalPrefs.getInt("decimal_places_value", 3));
                    convert();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Units are saved before finishing, because this override never calls super.onBackPressed.
        saveLastUnits();
        finish();
    }


    /**
     * Handles numeric keyboard button clicks
     *
     * @param clickedView : RippleView that was clicked
     */
    @Override
    public void onClick(View clickedView) {

        //check which button RippleView was clicked
        switch (clickedView.getId()) {
            case R.id.rv_seven:
                // fromValueHidden is set after processKey so it copies CalculatorUtils.currentValue as
                // that call left it. Setting it then triggers the conversion. The arguments are
                // the current display text, the display form of the digit, its raw form and a
                // flag.
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(7), "7", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;

            case R.id.rv_eight:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(8), "8", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_nine:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(9), "9", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_four:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(4), "4", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;

            case R.id.rv_five:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(5), "5", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;

            case R.id.rv_six:

                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(6), "6", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;

            case R.id.rv_one:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(1), "1", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;

            case R.id.rv_two:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(2), "2", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;

            case R.id.rv_three:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(3), "3", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_back_space:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), "del", "del", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_zero:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(0), "0", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_dot:
                if (useCommaDecimal) {
                    // Only the comma key passes true as the last argument. The dot key sends "."
                    // with false.
                    fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), ",", ",", true));
                    fromValueHidden.setText(CalculatorUtils.currentValue);
                } else {
                    fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), ".", ".", false));
                    fromValueHidden.setText(CalculatorUtils.currentValue);
                }
                break;
            case R.id.rv_plus_minus:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), "sign", "sign", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;

            case R.id.rv_swap:
                swapUnits();
                break;
            case R.id.rv_from_edit_text:
                // The value dialog opens 300 ms after the click. The 150 ms ticks do nothing.
                new CountDownTimer(300, 150) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {

                        ShareHelper.showValueDialog(ForceActivity.this, toolBar.getTitle().toString(), fromEditText.getText().toString(), getResources().getString(R.string.common_go_back_text));
                    }
                }.start();

                break;
            case R.id.rv_to_edit_text:
                new CountDownTimer(300, 150) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        ShareHelper.showValueDialog(ForceActivity.this, toolBar.getTitle().toString(), toEditText.getText().toString(), getResources().getString(R.string.common_go_back_text));
                    }
                }.start();
                break;
            case R.id.rv_from_unit:
                new CountDownTimer(300, 150) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        showUnitPicker(true);
                    }
                }.start();
                break;
            case R.id.rv_to_unit:
                new CountDownTimer(300, 150) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        showUnitPicker(false);
                    }
                }.start();
                break;
            default:
                break;

        }

        // Set the cursor to the end of EditTexts text
        fromEditText.setSelection(fromEditText.getText().length());
        toEditText.setSelection(toEditText.getText().length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters here. bindViews must run before readIntentExtras, which colors toolBar,
        // unitLayout and calculatorFab. readIntentExtras must run before loadLastUnits, which
        // reads extras and may replace the intent's unit indexes. loadDecimalPlaces must run
        // before initViews, whose first conversion formats with decimalFormat.
        setContentView(R.layout.form_common_units_keypad);

        //connects views to instance variables and Java objects
        bindViews();

        //read intent data and set the colors, get other data received
        readIntentExtras();

        // get the previous conversion unit selections
        loadLastUnits();

        //load previous decimal unit settings
        loadDecimalPlaces();

        // setup views and display
        initViews();

        //button clicks
        setListeners();

        // Ads are set up only when they have not been removed.
        if (!AdManager.adsRemoved)
            setupAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu_units; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_units, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here
        int id = item.getItemId();
        // Each branch saves units first. Every id, handled or not, also reaches super.
        if (id == android.R.id.home) {
            saveLastUnits();
            finish();
        }
        if (id == R.id.action_settings) {
            saveLastUnits();
            Intent settingsActivity = new Intent();
            settingsActivity.setClassName(ForceActivity.this, "com.torlarex.unitconverter.settings.SettingsActivity");
            // Request code 11 brings control back to the settings case, which reloads the decimal
            // places.
            startActivityForResult(settingsActivity, 11);
        }

        if (id == R.id.action_search) {
            saveLastUnits();
            Intent searchIntent = new Intent();
            searchIntent.setClassName(ForceActivity.this, "com.torlarex.unitconverter.search.SearchUnitsHomeActivity");
            searchIntent.putExtras(extras);
            // Search gets the current extras, and request code 10 opens its chosen unit on return.
            startActivityForResult(searchIntent, 10);
        }
        if (id == R.id.action_batch) {
            saveLastUnits();
            Intent batchIntent = new Intent();
            batchIntent = HomeNavigator.batchIntent(ForceActivity.this, extras, 14);
            // Batch conversion returns no result, so plain startActivity is used.
            startActivity(batchIntent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on pause also covers leaving the screen without the back or home buttons.
        saveLastUnits();
    }

    @Override
    protected void onDestroy() {
        AdManager.cancelWait(countDownTimer, adProgressDialog);
        super.onDestroy();
    }


    /**
     * RecyclerView adapter that shows a list of common units that can be selected
     * It is shown in a popup when from or to unit is clicked
     */
    public class UnitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater;
        Context context;

        // Adapter stores this references , popup already created and opened
        AlertDialog dialog;

        //Adapter should know whether "from" or "to" clicked, true if from is clicked
        boolean selectFrom;

        public UnitListAdapter(Context context, AlertDialog dialog, boolean selectFrom) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.dialog = dialog;
            this.selectFrom = selectFrom;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return createRow(parent, viewType);


        }

        @Override
        public int getItemCount() {

            // The row count follows unitCodes, so unitNames and unitEnglishNames must be at least
            // that long.
            return unitCodes.length;
        }

        public UnitViewHolder createRow(ViewGroup parent, int viewType) {
            // Create a new View
            View rowView = inflater.inflate(R.layout.row_common_units, parent, false);

            // Use that view to create the current viewHolder
            UnitViewHolder rowHolder = new UnitViewHolder(rowView);

            return rowHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            UnitViewHolder rowHolder = (UnitViewHolder) holder;

            binRow(rowHolder, position);


        }

        public void binRow(UnitViewHolder rowHolder, int position) {


            //show values in TextViews
            rowHolder.englishNameView.setText("( " + unitNames[position] + " - " + unitCodes[position] + " )");
            rowHolder.symbolView.setText(unitCodes[position]);
            rowHolder.nameView.setText(unitEnglishNames[position]);

            //change background color of selected rows
            rowHolder.rowLayout.setBackgroundColor(Color.TRANSPARENT);
            if (selectFrom) {
                if (position == fromUnitIndex) {
                    rowHolder.rowLayout.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            } else {
                if (position == toUnitIndex) {
                    rowHolder.rowLayout.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            }


        }

        /**
         * Holds references to all the Views in common units row
         */
        class UnitViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextViewMedium symbolView;
            TextViewLight englishNameView;
            TextViewRegular nameView;
            LinearLayout rowLayout;

            public UnitViewHolder(View rowView) {
                super(rowView);

                // Get references to the three TextViews and the row layout
                symbolView = (TextViewMedium) rowView.findViewById(R.id.tv_unit_symbol);
                englishNameView = (TextViewLight) rowView.findViewById(R.id.tv_unit_name_english);
                nameView = (TextViewRegular) rowView.findViewById(R.id.tv_unit_name);
                rowLayout = (LinearLayout) rowView.findViewById(R.id.ll_commmon_units_row_parent);

                // The whole row is clickable, not only its text views.
                rowView.setOnClickListener(this);


            }

            @Override
            public void onClick(View view) {

                if (selectFrom) {
                    // The value stored here becomes the new unit for the side being picked. The
                    // labels update, the popup closes and the value is reconverted with the new
                    // pair.
                    fromUnitIndex = getAdapterPosition();
                    fromUnitView.setText(unitCodes[fromUnitIndex]);
                    fromUnitNameView.setText(unitEnglishNames[fromUnitIndex]);
                } else {
                    toUnitIndex = getAdapterPosition();
                    toUnitView.setText(unitCodes[toUnitIndex]);
                    toUnitNameView.setText(unitEnglishNames[toUnitIndex]);
                }

                dialog.dismiss();

                convert();
            }
        }

    }
}
