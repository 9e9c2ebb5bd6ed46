/*
 * Converts an amount between two power units, using the unit code and name arrays whose resource
 * ids arrive in the launching intent. Keypad clicks build the entry through
 * CalculatorUtils.appendInput and copy the raw value into a hidden text view. The watcher on that
 * view calls convert(), which points CategoryConverter.POWER at the current unit indices and
 * formats the result with decimalFormat. The two unit indices are shared by this activity, the
 * picker adapter and convert(), and are stored in shared preferences on pause, on back and before
 * menu navigation. The calculator, search and settings screens report back through
 * onActivityResult with request codes 1, 10 and 11.
 */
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

/**
 * Activity to convert power units.
 */
public class PowerActivity extends AppCompatActivity implements View.OnClickListener,
        UnitSelectionListener {

    Toolbar toolbar;

    EditTextLight fromEditText;
    EditTextLight toEditText;
    RippleView fromEditRipple;
    RippleView toEditRipple;
    RippleView fromUnitRipple;
    RippleView toUnitRipple;
    TextViewLight fromUnitNameText;
    TextViewLight toUnitNameText;
    TextViewRegular fromUnitText;
    TextViewRegular toUnitText;
    TextViewRegular fromValueHidden;
    TextViewMedium zeroText;
    TextViewMedium oneText;
    TextViewMedium twoText;
    TextViewMedium threeText;
    TextViewMedium fourText;
    TextViewMedium fiveText;
    TextViewMedium sixText;
    TextViewMedium sevenText;
    TextViewMedium eightText;
    TextViewMedium nineText;
    TextViewMedium dotText;

    RippleView zeroRipple;
    RippleView oneRipple;
    RippleView twoRipple;
    RippleView threeRipple;
    RippleView fourRipple;
    RippleView fiveRipple;
    RippleView sixRipple;
    RippleView sevenRipple;
    RippleView eightRipple;
    RippleView nineRipple;
    RippleView dotRipple;
    RippleView plusMinusRipple;
    RippleView backSpaceRipple;
    RippleView swapRipple;

    FloatingActionButton fabCalculator;

    LinearLayout unitLayout;

    /**
     * Filled from the launching intent in readIntentExtras. Later steps read it without null
     * checks, so the intent must carry extras. It is also forwarded unchanged to the calculator,
     * search and batch screens.
     */
    Bundle intentExtras;
    String[] unitCodes;
    String[] unitNames;
    String[] unitNamesEnglish;

    /**
     * Assigned in loadLastUnits, which onCreate calls before any path that can reach
     * saveLastUnits.
     */
    SharedPreferences unitPrefs;
    SharedPreferences decimalPrefs;

    /**
     * Set from CalculatorUtils.usesCommaDecimal() in initValues. It picks the dot key's label and
     * the separator that key sends.
     */
    boolean commaDecimal = false;
    /**
     * Pattern "0" formats whole numbers only. It is used for the digit key labels, the digit
     * passed on each key press, and the 0 and 1 reset values.
     */
    DecimalFormat integerFormat = new DecimalFormat("0");
    /**
     * The three-place default is replaced in loadDecimalPlaces and again after the settings screen
     * returns.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.000");

    /**
     * Index into unitCodes, unitNames and unitNamesEnglish. The defaults are overwritten by the
     * intent extras and then, in most launches, by the saved preferences.
     */
    int fromUnitIndex = 0;
    int toUnitIndex = 1;
    /**
     * Both fields are set only on the interstitial path of loadBannerAd and stay null otherwise.
     * onDestroy passes them to AdManager.cancelWait in either case.
     */
    private CountDownTimer countDownTimer;
    private ProgressDialog adProgressDialog;

    /**
     * Text watcher to watch amount text box.
     */
    TextWatcher valueWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This watcher is attached to fromValueHidden, not to fromEditText. Every keypad
            // branch writes CalculatorUtils.currentValue into that hidden view, and the text change is what
            // triggers convert().
            convert();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The order matters. Views must exist before readIntentExtras styles them. Extras must be read
     * before loadLastUnits looks up "is_search" in them. initValues attaches the watcher and runs
     * the first conversion, so it needs the unit arrays and decimalFormat already loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_common_units_keypad);
        findViews();
        readIntentExtras();
        loadLastUnits();
        loadDecimalPlaces();
        initValues();
        setListeners();
        if (!AdManager.adsRemoved) {
            loadBannerAd();
        }
    }

    /**
     * Builds a dialog titled with the toolbar title plus a from/to suffix, listing every unit. The
     * adapter receives the dialog so a row click can dismiss it. The list scrolls to the unit
     * currently selected on the edited side, which bindHolder also highlights.
     */
    private void showUnitPicker(final boolean isFromEditMode) {

        AlertDialog.Builder builder = new AlertDialog.Builder(
                PowerActivity.this);

        if (isFromEditMode) {
            builder.setTitle(toolbar.getTitle().toString() + " - " + getResources().getString(R.string.from_text));
        } else {
            builder.setTitle(toolbar.getTitle().toString() + " - " + getResources().getString(R.string.to_text));
        }

        builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });

        // The layout is inflated with a null parent because it becomes the dialog's content view.
        View view = getLayoutInflater().inflate(R.layout.dialog_common_units, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rec_common_units);
        UnitListAdapter adapter = new UnitListAdapter(PowerActivity.this, dialog, isFromEditMode);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(PowerActivity.this));
        recyclerView.setItemViewCacheSize(30);

        if (isFromEditMode) {
            recyclerView.scrollToPosition(fromUnitIndex);
        } else {
            recyclerView.scrollToPosition(toUnitIndex);
        }
        dialog.show();
    }

    /**
     * Launches from search keep the indices read from the intent. Any other launch replaces them
     * with the saved pair. With nothing saved yet, that pair defaults to from 0 and to 1, even if
     * the intent asked for different units.
     */
    private void loadLastUnits() {
        unitPrefs = getSharedPreferences("UnitLasConvertedUnit2084", Context.MODE_PRIVATE);
        boolean openedFromSearch = intentExtras.getBoolean("is_search", false);
        if (!openedFromSearch) {
            fromUnitIndex = unitPrefs.getInt("power_last_from_unit", 0);
            toUnitIndex = unitPrefs.getInt("power_last_to_unit", 1);
        }
    }

    /**
     * A missing preference gives 3 decimal places, the same as the field's initial pattern.
     */
    private void loadDecimalPlaces() {
        decimalPrefs = getSharedPreferences("decimalValuePrefsFile", MODE_PRIVATE);
        decimalFormat = DecimalFormatFactory.create(decimalPrefs.getInt("decimal_places_value", 3));
    }

    /**
     * apply() writes asynchronously. Any exception is printed and swallowed, so a failed save
     * never interrupts back, pause or menu navigation.
     */
    private void saveLastUnits() {
        try {
            SharedPreferences.Editor editor = unitPrefs.edit();
            editor.putInt("power_last_from_unit", fromUnitIndex);
            editor.putInt("power_last_to_unit", toUnitIndex);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Either shows a full-screen ad after a wait or places a banner, never both in one call. On
     * the interstitial path the banner container stays empty.
     */
    private void loadBannerAd() {
        LinearLayout adBannerParent = (LinearLayout) findViewById(R.id.ll_banner_ad);
        if (AdManager.shouldShowInterstitial()) {
            // The dialog cannot be cancelled, so it blocks input until the timer dismisses it.
            final ProgressDialog progressDialog = new ProgressDialog(PowerActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.full_screen_ad_hint));
            progressDialog.show();
            adProgressDialog = progressDialog;
            // Runs for 2000 ms, ticking every 1000 ms with the ticks ignored. Only onFinish acts:
            // it closes the dialog and then requests the interstitial.
            countDownTimer = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long l) {
                    //No implementation
                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                    AdManager.showInterstitial(PowerActivity.this.getApplicationContext());
                }
            }.start();
        } else {
            AdManager.showBanner(getApplicationContext(), adBannerParent);
        }
    }

    /**
     * Binds every view field. This has to run first, because every later setup step dereferences
     * these fields.
     */
    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        fromEditText = (EditTextLight) findViewById(R.id.et_from);
        toEditText = (EditTextLight) findViewById(R.id.et_to);
        fromEditRipple = (RippleView) findViewById(R.id.rv_from_edit_text);
        toEditRipple = (RippleView) findViewById(R.id.rv_to_edit_text);
        fromUnitRipple = (RippleView) findViewById(R.id.rv_from_unit);
        toUnitRipple = (RippleView) findViewById(R.id.rv_to_unit);
        fromUnitNameText = (TextViewLight) findViewById(R.id.tv_from_unit_name);
        toUnitNameText = (TextViewLight) findViewById(R.id.tv_to_unit_name);
        fromUnitText = (TextViewRegular) findViewById(R.id.tv_from_unit);
        toUnitText = (TextViewRegular) findViewById(R.id.tv_to_unit);
        fromValueHidden = (TextViewRegular) findViewById(R.id.tv_from_value_hidden);
        zeroText = (TextViewMedium) findViewById(R.id.tv_zero);
        oneText = (TextViewMedium) findViewById(R.id.tv_one);
        twoText = (TextViewMedium) findViewById(R.id.tv_two);
        threeText = (TextViewMedium) findViewById(R.id.tv_three);
        fourText = (TextViewMedium) findViewById(R.id.tv_four);
        fiveText = (TextViewMedium) findViewById(R.id.tv_five);
        sixText = (TextViewMedium) findViewById(R.id.tv_six);
        sevenText = (TextViewMedium) findViewById(R.id.tv_seven);
        eightText = (TextViewMedium) findViewById(R.id.tv_eight);
        nineText = (TextViewMedium) findViewById(R.id.tv_nine);
        dotText = (TextViewMedium) findViewById(R.id.tv_dot);
        zeroRipple = (RippleView) findViewById(R.id.rv_zero);
        oneRipple = (RippleView) findViewById(R.id.rv_one);
        twoRipple = (RippleView) findViewById(R.id.rv_two);
        threeRipple = (RippleView) findViewById(R.id.rv_three);
        fourRipple = (RippleView) findViewById(R.id.rv_four);
        fiveRipple = (RippleView) findViewById(R.id.rv_five);
        sixRipple = (RippleView) findViewById(R.id.rv_six);
        sevenRipple = (RippleView) findViewById(R.id.rv_seven);
        eightRipple = (RippleView) findViewById(R.id.rv_eight);
        nineRipple = (RippleView) findViewById(R.id.rv_nine);
        dotRipple = (RippleView) findViewById(R.id.rv_dot);
        plusMinusRipple = (RippleView) findViewById(R.id.rv_plus_minus);
        backSpaceRipple = (RippleView) findViewById(R.id.rv_back_space);
        swapRipple = (RippleView) findViewById(R.id.rv_swap);
        fabCalculator = (FloatingActionButton) findViewById(R.id.fab_calculator);
        unitLayout = (LinearLayout) findViewById(R.id.ll_unit);
    }

    /**
     * This activity handles every key, swap, both value fields and both unit selectors, and
     * onClick tells them apart by view id. The digit TextViews get no listener; taps reach the
     * ripple views that hold them.
     */
    private void setListeners() {
        oneRipple.setOnClickListener(this);
        twoRipple.setOnClickListener(this);
        threeRipple.setOnClickListener(this);
        fourRipple.setOnClickListener(this);
        fiveRipple.setOnClickListener(this);
        sixRipple.setOnClickListener(this);
        sevenRipple.setOnClickListener(this);
        eightRipple.setOnClickListener(this);
        nineRipple.setOnClickListener(this);
        zeroRipple.setOnClickListener(this);
        plusMinusRipple.setOnClickListener(this);
        backSpaceRipple.setOnClickListener(this);
        swapRipple.setOnClickListener(this);
        fromEditRipple.setOnClickListener(this);
        toEditRipple.setOnClickListener(this);
        fromUnitRipple.setOnClickListener(this);
        toUnitRipple.setOnClickListener(this);
        dotRipple.setOnClickListener(this);
        swapRipple.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View view) {
                Snackbar.make(unitLayout, getResources().getString(R
                        .string.swap_text), Snackbar.LENGTH_SHORT).show();
                // Returning true consumes the long press, so no click (and no swap) follows.
                return true;
            }
        });

        // Resets the display to 0 and the raw value to "0". Writing the hidden view triggers a
        // conversion of zero.
        backSpaceRipple.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View view) {
                fromEditText.setText(integerFormat.format(0));
                CalculatorUtils.currentValue = "0";
                fromValueHidden.setText(CalculatorUtils.currentValue);
                return false;
            }
        });

        // Starts the calculator with request code 1, so onActivityResult's case 1 loads its result
        // as the new input. The same extras are passed along.
        fabCalculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent i = new Intent();
                i.setClass(PowerActivity.this, CalculatorActivity.class);
                i.putExtras(intentExtras);
                startActivityForResult(i, 1);
            }
        });
    }

    /**
     * The three array extras are resource ids resolved here into string arrays. "tool_bar_color"
     * and "status_color" are used as colour values. "fab_color" is a colour resource id resolved
     * through getColorStateList, with the theme overload on API 23 and above.
     */
    private void readIntentExtras() {
        intentExtras = getIntent().getExtras();

        fromUnitIndex = intentExtras.getInt("from_unit_number");
        toUnitIndex = intentExtras.getInt("to_unit_number");
        unitCodes = getResources().getStringArray(intentExtras.getInt("array_unit_code"));
        unitNames = getResources().getStringArray(intentExtras.getInt("array_unit_name"));
        unitNamesEnglish = getResources().getStringArray(intentExtras.getInt("array_unit_name_english"));

        toolbar.setBackgroundColor(intentExtras.getInt("tool_bar_color"));
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(intentExtras.getInt("status_color"));
        }
        toolbar.setTitle(intentExtras.getString("toolbar_title"));
        unitLayout.setBackgroundColor(intentExtras.getInt("tool_bar_color"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fabCalculator.setBackgroundTintList(getResources().getColorStateList(intentExtras.getInt("fab_color"), getTheme()));
        } else {
            fabCalculator.setBackgroundTintList(getResources().getColorStateList(intentExtras.getInt("fab_color")));
        }
    }

    /**
     * Runs from initValues, after readIntentExtras has set the title and colour. The up arrow it
     * enables is handled as android.R.id.home in onOptionsItemSelected.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    /**
     * TYPE_NULL on both fields keeps the soft keyboard away, so input comes only from the keypad.
     * The starting text "1" is written before the watcher is attached, so no conversion fires
     * there. The first conversion runs at the end through updateUnitLabels.
     */
    private void initValues() {
        commaDecimal = CalculatorUtils.usesCommaDecimal();
        fromEditText.setInputType(InputType.TYPE_NULL);
        toEditText.setInputType(InputType.TYPE_NULL);

        fromEditText.setText(integerFormat.format(1));
        CalculatorUtils.currentValue = "1";
        fromValueHidden.setText(CalculatorUtils.currentValue);
        fromValueHidden.addTextChangedListener(valueWatcher);

        setupToolbar();
        setNumberLabels();
        updateUnitLabels();
    }

    /**
     * Digit labels go through the same integerFormat used for input, so key labels match what
     * appears in the display. The dot key is relabelled only for comma locales; otherwise the
     * layout's own label stays.
     */
    private void setNumberLabels() {
        zeroText.setText(integerFormat.format(0));
        oneText.setText(integerFormat.format(1));
        twoText.setText(integerFormat.format(2));
        threeText.setText(integerFormat.format(3));
        fourText.setText(integerFormat.format(4));
        fiveText.setText(integerFormat.format(5));
        sixText.setText(integerFormat.format(6));
        sevenText.setText(integerFormat.format(7));
        eightText.setText(integerFormat.format(8));
        nineText.setText(integerFormat.format(9));
        if (commaDecimal) {
            dotText.setText(",");
        }
    }

    /**
     * Only the indices are exchanged; the entered amount stays. For example, from 0 and to 1
     * become from 1 and to 0, and updateUnitLabels then converts the same input the other way.
     */
    private void swapUnits() {
        int transferedUnit = fromUnitIndex;
        fromUnitIndex = toUnitIndex;
        toUnitIndex = transferedUnit;
        updateUnitLabels();
    }

    /**
     * Shows each side's code and English name, then converts. Swapping and initial setup both rely
     * on this call to refresh the result.
     */
    private void updateUnitLabels() {
        fromUnitText.setText(unitCodes[fromUnitIndex]);
        fromUnitNameText.setText(unitNamesEnglish[fromUnitIndex]);
        toUnitText.setText(unitCodes[toUnitIndex]);
        toUnitNameText.setText(unitNamesEnglish[toUnitIndex]);
        convert();
    }

    /**
     * Unparseable hidden text becomes zero through parseOrZero. POWER's fromUnit and toUnit are
     * assigned on every call because that converter object carries them as fields. They must be
     * set before convert() reads them. The result is shown using the current decimalFormat.
     */
    private void convert() {
        Double inputValue = NumberInputParser.parseOrZero(fromValueHidden.getText().toString());
        Double conversionValue = 0.0;
        CategoryConverter.POWER.fromUnit = fromUnitIndex;
        CategoryConverter.POWER.toUnit = toUnitIndex;
        conversionValue = CategoryConverter.POWER.convert(inputValue, conversionValue);
        toEditText.setText(decimalFormat.format(conversionValue));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // The formatted value is shown, while the raw calculator string goes to the
                    // hidden view and drives the conversion. CalculatorUtils.currentValue takes the
                    // value as shown, so later keypad input continues from what the display shows.
                    String result = data.getStringExtra("calculator_result");
                    Double resultDouble = NumberInputParser.parseOrZero(result);
                    fromEditText.setText(decimalFormat.format(resultDouble));
                    CalculatorUtils.currentValue = CalculatorUtils.valueAsShown(resultDouble, decimalFormat);
                    fromValueHidden.setText(result);
                }
                break;
            // Search picked a unit: that unit is opened through HomeNavigator with its flag set to
            // true, and this screen finishes.
            case 10:
                //From Search Activity
                if (resultCode == RESULT_OK) {
                    int category = data.getIntExtra("searched_unit_category", 0);
                    int unit = data.getIntExtra("searched_unit_position", 0);
                    HomeNavigator.openUnit(getApplicationContext(), category, unit, true);
                    finish();
                }
                break;
            // Settings may have changed the decimal places, so the format is rebuilt from
            // preferences and the result reconverted. The input display keeps its existing
            // formatting.
            case 11: //From Preferences Screen
                if (resultCode == RESULT_OK) {
                    decimalFormat = DecimalFormatFactory.create(decimalPrefs.getInt("decimal_places_value", 3));
                    convert();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Saves the unit pair before closing so the next launch not from search restores it.
     */
    @Override
    public void onBackPressed() {
        saveLastUnits();
        finish();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.rv_zero:
                // Each digit key passes both the locale-formatted digit for display and the plain
                // digit for the raw string. CalculatorUtils.currentValue is then copied to the hidden view,
                // which triggers the conversion.
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText()
                        .toString(), integerFormat.format(0), "0", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_one:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText()
                        .toString(), integerFormat.format(1), "1", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_two:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText()
                        .toString(), integerFormat.format(2), "2", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_three:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText()
                        .toString(), integerFormat.format(3), "3", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_four:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText()
                        .toString(), integerFormat.format(4), "4", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_five:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText()
                        .toString(), integerFormat.format(5), "5", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_six:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText()
                        .toString(), integerFormat.format(6), "6", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_seven:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText()
                        .toString(), integerFormat.format(7), "7", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_eight:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText()
                        .toString(), integerFormat.format(8), "8", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_nine:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText()
                        .toString(), integerFormat.format(9), "9", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            // Comma locales send "," for both display and raw value and pass true as the last
            // argument. Every other key passes false.
            case R.id.rv_dot:
                if (commaDecimal) {
                    fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText()
                            .toString(), ",", ",", true));
                    fromValueHidden.setText(CalculatorUtils.currentValue);
                } else {
                    fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText()
                            .toString(), ".", ".", false));
                    fromValueHidden.setText(CalculatorUtils.currentValue);
                }
                break;
            case R.id.rv_plus_minus:
                // "sign" and "del" are command tokens passed to CalculatorUtils.append, not text to
                // insert.
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText()
                        .toString(), "sign", "sign", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_back_space:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText()
                        .toString(), "del", "del", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_swap:
                swapUnits();
                break;
            // Each of these four cases opens its dialog only after a 300 ms CountDownTimer, with
            // ticks ignored. The cursor code after the switch therefore runs before the dialog
            // appears.
            case R.id.rv_from_edit_text:
                new CountDownTimer(300, 150) {
                    @Override
                    public void onTick(final long millisUntilFinished) {
                        //No implementation
                    }

                    @Override
                    public void onFinish() {
                        ShareHelper.showValueDialog(PowerActivity.this, toolbar.getTitle().toString(), fromEditText.getText()
                                .toString(), getResources().getString(R.string.common_go_back_text));
                    }
                }.start();
                break;
            // Shows the converted value, not the input, in the shared value dialog.
            case R.id.rv_to_edit_text:
                new CountDownTimer(300, 150) {
                    @Override
                    public void onTick(final long millisUntilFinished) {
                        //No implementation
                    }

                    @Override
                    public void onFinish() {
                        ShareHelper.showValueDialog(PowerActivity.this, toolbar.getTitle().toString(), toEditText.getText()
                                .toString(), getResources().getString(R.string.common_go_back_text));
                    }
                }.start();
                break;
            // Opens the picker in from mode; the rv_to_unit case below opens it in to mode.
            case R.id.rv_from_unit:
                new CountDownTimer(300, 150) {
                    @Override
                    public void onTick(final long millisUntilFinished) {
                        //No implementation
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
                    public void onTick(final long millisUntilFinished) {
                        //No implementation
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

        // Runs after every click, keeping the cursor at the end of both fields.
        fromEditText.setSelection(fromEditText.getText().length());
        toEditText.setSelection(toEditText.getText().length());
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_units, menu);
        return true;
    }

    /**
     * Every navigating branch saves the unit pair first. Settings uses request code 11 and search
     * uses 10, matching the onActivityResult cases. Batch passes 21 to HomeNavigator.batchIntent
     * and expects no result. All items still go through super.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            saveLastUnits();
            finish();
        }
        if (id == R.id.action_settings) {
            saveLastUnits();
            Intent intent = new Intent();
            intent.setClassName(PowerActivity.this, "com.torlarex.unitconverter.settings.SettingsActivity");
            startActivityForResult(intent, 11);
        }

        if (id == R.id.action_search) {
            saveLastUnits();
            Intent intent = new Intent();
            intent.setClassName(PowerActivity.this, "com.torlarex.unitconverter.search.SearchUnitsHomeActivity");
            intent.putExtras(intentExtras);
            startActivityForResult(intent, 10);
        }

        if (id == R.id.action_batch) {
            saveLastUnits();
            Intent intent = new Intent();
            intent = HomeNavigator.batchIntent(PowerActivity.this, intentExtras, 21);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Saving here also covers leaving the screen by means other than back or the menu.
     */
    @Override
    protected void onPause() {
        super.onPause();
        saveLastUnits();
    }

    /**
     * Cancels any pending interstitial wait so its timer does not act after this activity is gone.
     */
    @Override
    protected void onDestroy() {
        AdManager.cancelWait(countDownTimer, adProgressDialog);
        super.onDestroy();
    }

    /**
     * Adapter to show units in the unit picker dialog.
     */
    public class UnitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Used by createHolder to inflate each row into the RecyclerView parent.
         */
        private LayoutInflater inflater;
        Context context;
        /**
         * Kept so a row click can close the picker that owns this list.
         */
        AlertDialog dialog;
        /**
         * True when the picker edits the from side and false for the to side. It decides which
         * index gets highlighted and replaced.
         */
        boolean fromMode;

        public UnitListAdapter(Context ctx, AlertDialog dialog, boolean fromMode) {
            inflater = LayoutInflater.from(ctx);
            context = ctx;
            this.dialog = dialog;
            this.fromMode = fromMode;

        }

        /**
         * Inflates one row with attachToRoot false, as RecyclerView attaches rows itself.
         */
        public UnitViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_common_units, parent, false);
            UnitViewHolder holder = new UnitViewHolder(view);
            return holder;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((UnitViewHolder) holder, position);
        }

        /**
         * The background is reset to transparent first because rows are recycled, and a reused row
         * could otherwise keep an old highlight. For example, in to mode with toUnitIndex 2, only
         * position 2 gets the divider colour.
         */
        public void bindHolder(UnitViewHolder holder, final int position) {

            // This row text combines unitNames with the code in parentheses, while nameText below
            // shows the English name.
            holder.englishNameText.setText("( " + unitNames[position] + " - " + unitCodes[position] + " )");
            holder.symbolText.setText(unitCodes[position]);
            holder.nameText.setText(unitNamesEnglish[position]);
            holder.rowLayout.setBackgroundColor(Color.TRANSPARENT);
            if (fromMode) {
                if (position == fromUnitIndex) {
                    holder.rowLayout.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            } else {
                if (position == toUnitIndex) {
                    holder.rowLayout.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            }
        }

        /**
         * The list length comes from unitCodes, and unitNames and unitNamesEnglish are read at the
         * same positions. Both arrays must therefore be at least as long.
         */
        @Override
        public int getItemCount() {
            return unitCodes.length;
        }

        /**
         * Each row is its own click listener, registered in the constructor.
         */
        class UnitViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextViewLight englishNameText;
            TextViewRegular nameText;
            TextViewMedium symbolText;
            LinearLayout rowLayout;

            public UnitViewHolder(View itemView) {
                super(itemView);
                symbolText = (TextViewMedium) itemView.findViewById(R.id.tv_unit_symbol);
                englishNameText = (TextViewLight) itemView.findViewById(R.id.tv_unit_name_english);
                nameText = (TextViewRegular) itemView.findViewById(R.id.tv_unit_name);
                rowLayout = (LinearLayout) itemView.findViewById(R.id.ll_commmon_units_row_parent);
                itemView.setOnClickListener(this);
            }

            /**
             * Only the side being edited gets the row's adapter position and new labels. The
             * dialog is then closed and the result reconverted with the unchanged input.
             */
            @Override
            public void onClick(View v) {
                if (fromMode) {
                    fromUnitIndex = getAdapterPosition();
                    fromUnitText.setText(unitCodes[fromUnitIndex]);
                    fromUnitNameText.setText(unitNamesEnglish[fromUnitIndex]);
                } else {
                    toUnitIndex = getAdapterPosition();
                    toUnitText.setText(unitCodes[toUnitIndex]);
                    toUnitNameText.setText(unitNamesEnglish[toUnitIndex]);
                }
                dialog.dismiss();
                convert();
            }
        }
    }
}
