/*
 * Runs a volume conversion screen. A custom keypad edits the From field, and each edit is copied
 * into a hidden text view whose watcher recomputes the To field through the cached Volume
 * conversion type. onCreate binds the views, reads unit arrays, colors and starting indices from
 * the launching intent's extras, then starts VolumeUnitsLoadTask. The package-visible final
 * methods load the saved units, the decimal format, the view setup and the Volume conversion type,
 * and convertValue needs that type to be found first. The From and To indices are shared by the
 * keypad, swap, picker and conversion, and are saved to preferences on pause, back and menu
 * navigation, while calculator, search and settings results return by request codes 1, 10 and 11.
 */
package com.torlarex.unitconverter.units;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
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
import com.torlarex.unitconverter.home.HomeNavigator;
import com.edsdev.jconvert.domain.ConversionType;
import com.edsdev.jconvert.presentation.ConversionTypeData;

import java.text.DecimalFormat;
import java.util.List;

import unnamed.CalculatorUtils;
import unnamed.NumberInputParser;

/**
 * Acts as its own click listener for every keypad key, both value fields and both unit selectors,
 * so those taps all go through the single onClick switch on view id.
 */
public class VolumeCommonActivity extends AppCompatActivity implements View.OnClickListener {

    TextViewMedium tvOne, tvTwo, tvThree, tvFour, tvFive, tvSix, tvSeven;
    TextViewMedium tvEight, tvNine, tvDot;
    /**
     * Clicks are registered on these ripple wrappers; the TextViewMedium fields above only display
     * the key text.
     */
    RippleView rippleZero, rippleOne, rippleTwo, rippleThree, rippleFour,
            rippleFive, rippleSix, rippleSeven, rippleEight, rippleNine,
            rippleDot, ripplePlusMinus, rippleBackSpace, rippleSwap;
    FloatingActionButton fabCalculator;
    LinearLayout unitLayout;
    /**
     * Extras of the launching intent; readIntentExtras reads them without a null check, and they
     * are passed on unchanged to the calculator and search screens.
     */
    Bundle extras;
    /**
     * unitCodes, unitNames and unitNamesEnglish are parallel arrays loaded from resource ids in
     * the extras; fromUnitIndex and toUnitIndex index into them and into
     * ConversionCache.conversionUnits, so each index must be valid in all of them.
     */
    String[] unitCodes;
    String[] unitNames;
    String[] unitNamesEnglish;
    /**
     * Created and shown only when ConversionCache already holds conversion types; on the other
     * path it stays null.
     */
    ProgressDialog progressDialog;
    /**
     * Null until findVolumeConversionType finds the Volume type; while null, convertValue fails
     * inside its try and shows 0.
     */
    ConversionTypeData conversionTypeData;
    /**
     * unitPrefs is assigned only in loadLastUnits and decimalPrefs only in loadDecimalFormat;
     * saveLastUnits and the settings result rely on those having run first.
     */
    SharedPreferences unitPrefs;
    SharedPreferences decimalPrefs;
    Toolbar toolBar;
    EditTextLight fromEditText, toEditText;
    RippleView fromEditTextRipple, toEditTextRipple, fromUnitRipple,
            toUnitRipple;
    TextViewLight fromUnitNameText, toUnitNameText;
    TextViewRegular fromUnitText, toUnitText, fromValueHidden;
    TextViewMedium tvZero;
    /**
     * True when CalculatorUtils reports a comma decimal separator; it switches both the dot key's
     * label and the text that key appends.
     */
    boolean commaDecimal = false;
    /**
     * Pattern "0" prints whole numbers with no fraction; it is used for the digit labels, the
     * digits passed to appendInput and the 0 and 1 resets.
     */
    DecimalFormat integerFormat = new DecimalFormat("0");
    /**
     * Fallback of three fixed decimals, e.g. 2.5 prints as 2.500; loadDecimalFormat and the
     * settings result replace it with DecimalFormatFactory output for the stored place count.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.000");
    /**
     * Starting pair 0 and 1, overwritten by the intent extras and then, unless the screen was
     * launched from search, by the saved preference values.
     */
    int fromUnitIndex = 0;
    int toUnitIndex = 1;
    /**
     * The pending interstitial countdown and its progress dialog; both are set only in the
     * interstitial branch of showAd and handed to AdManager.cancelWait in onDestroy, where either
     * may still be null.
     */
    private CountDownTimer countDownTimer;
    private ProgressDialog adProgressDialog;
    /**
     * Attached only to the hidden From value, not the visible field, so the conversion reruns
     * whenever that hidden text is replaced by a key, a calculator result or a reset.
     */
    TextWatcher valueWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires on every change, clears included, so convertValue has to cope with any text;
            // its own catch turns failures into 0.
            convertValue();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_common_units_keypad);
        // bindViews must come first: readIntentExtras colors the toolbar, unit layout and
        // calculator button, and setClickListeners attaches to the bound views, so any unbound
        // view would throw.
        bindViews();
        readIntentExtras();
        setClickListeners();
    }

    final void loadLastUnits() {
        // Mode 0 is Context.MODE_PRIVATE; saveLastUnits writes to this same file through the
        // stored reference.
        unitPrefs = getSharedPreferences(
                "UnitConverterLasConvertedUnit", 0);
        // A search launch keeps the indices from the extras; otherwise the last saved pair wins,
        // with 0 and 1 when nothing was saved. This reads extras, so readIntentExtras must have
        // run.
        boolean launchedFromSearch = extras.getBoolean("is_search", false);
        if(!launchedFromSearch){
            fromUnitIndex = unitPrefs.getInt(
                    "volume_common_last_from_unit", 0);
            toUnitIndex = unitPrefs.getInt(
                    "volume_common_last_to_unit", 1);
        }
    }

    final void loadDecimalFormat() {
        decimalPrefs = getSharedPreferences(
                "decimalValuePrefsFile", 0);
        // Falls back to three decimal places when the setting is absent; the same key and default
        // are read again when the settings screen returns.
        decimalFormat = DecimalFormatFactory.create(
                decimalPrefs.getInt("decimal_places_value",3));
    }

    private void saveLastUnits(){
        // If loadLastUnits has not run, unitPrefs is null and the exception is caught and printed,
        // so nothing is saved and the caller goes on.
        try{
            SharedPreferences.Editor editor = unitPrefs.edit();
            editor.putInt("volume_common_last_from_unit", fromUnitIndex);
            editor.putInt("volume_common_last_to_unit", toUnitIndex);
            // apply writes in the background, so saving from onPause does not wait for the disk.
            editor.apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Saves before finishing; onPause saves the same pair again as the activity leaves.
        saveLastUnits();
        finish();
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Saving on every pause also covers leaving through the home key, a task switch or the
        // calculator, none of which pass through onBackPressed.
        saveLastUnits();
    }

    @Override
    protected void onDestroy() {
        // Either argument is null if showAd never took the interstitial branch.
        AdManager.cancelWait(countDownTimer, adProgressDialog);
        super.onDestroy();
    }

    final void showAd(){
        // Looked up on both branches but used only for the banner.
        LinearLayout banner = (LinearLayout) findViewById(R.id.ll_banner_ad);
        // When an interstitial is due, a non-cancelable spinner covers the screen for a 2000 ms
        // countdown, then is dismissed and the interstitial shown; otherwise the banner goes into
        // ll_banner_ad.
        if(AdManager.shouldShowInterstitial()){
            ProgressDialog progress = new ProgressDialog(this);
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.setMessage(getResources().getString(R.string.full_screen_ad_hint));
            progress.show();
            adProgressDialog = progress;
            // Ticks every 1000 ms but only onFinish acts; the timer is kept in the field so
            // onDestroy can reach it.
            countDownTimer = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Dismisses through the captured local, which is the same dialog stored in
                    // adProgressDialog.
                    progress.dismiss();
                    AdManager.showInterstitial(getApplicationContext());
                }
            }.start();
        }else{
            AdManager.showBanner(getApplicationContext(), banner);
        }
    }

    private void bindViews(){
        // Each cast must match the widget type in form_common_units_keypad, or a
        // ClassCastException is thrown during onCreate.
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        fromEditText = (EditTextLight) findViewById(R.id.et_from);
        toEditText = (EditTextLight) findViewById(R.id.et_to);
        fromEditTextRipple = (RippleView)findViewById(R.id.rv_from_edit_text);
        toEditTextRipple = (RippleView)findViewById(R.id.rv_to_edit_text);
        fromUnitRipple = (RippleView)findViewById(R.id.rv_from_unit);
        toUnitRipple = (RippleView)findViewById(R.id.rv_to_unit);
        fromUnitNameText = (TextViewLight)findViewById(R.id.tv_from_unit_name);
        toUnitNameText = (TextViewLight)findViewById(R.id.tv_to_unit_name);
        fromUnitText = (TextViewRegular)findViewById(R.id.tv_from_unit);
        toUnitText = (TextViewRegular)findViewById(R.id.tv_to_unit);
        fromValueHidden = (TextViewRegular)findViewById(R.id.tv_from_value_hidden);
        tvZero = (TextViewMedium)findViewById(R.id.tv_zero);
        tvOne = (TextViewMedium)findViewById(R.id.tv_one);
        tvTwo = (TextViewMedium)findViewById(R.id.tv_two);
        tvThree = (TextViewMedium)findViewById(R.id.tv_three);
        tvFour = (TextViewMedium)findViewById(R.id.tv_four);
        tvFive = (TextViewMedium)findViewById(R.id.tv_five);
        tvSix = (TextViewMedium)findViewById(R.id.tv_six);
        tvSeven = (TextViewMedium)findViewById(R.id.tv_seven);
        tvEight = (TextViewMedium)findViewById(R.id.tv_eight);
        tvNine = (TextViewMedium)findViewById(R.id.tv_nine);
        tvDot = (TextViewMedium)findViewById(R.id.tv_dot);
        rippleZero = (RippleView)findViewById(R.id.rv_zero);
        rippleOne = (RippleView)findViewById(R.id.rv_one);
        rippleTwo = (RippleView)findViewById(R.id.rv_two);
        rippleThree = (RippleView)findViewById(R.id.rv_three);
        rippleFour = (RippleView)findViewById(R.id.rv_four);
        rippleFive = (RippleView)findViewById(R.id.rv_five);
        rippleSix = (RippleView)findViewById(R.id.rv_six);
        rippleSeven = (RippleView)findViewById(R.id.rv_seven);
        rippleEight = (RippleView)findViewById(R.id.rv_eight);
        rippleNine = (RippleView)findViewById(R.id.rv_nine);
        rippleDot = (RippleView)findViewById(R.id.rv_dot);
        ripplePlusMinus = (RippleView)findViewById(R.id.rv_plus_minus);
        rippleBackSpace = (RippleView)findViewById(R.id.rv_back_space);
        rippleSwap = (RippleView)findViewById(R.id.rv_swap);
        fabCalculator = (FloatingActionButton)findViewById(R.id.fab_calculator);
        unitLayout = (LinearLayout)findViewById(R.id.ll_unit);
    }

    private void setClickListeners(){
        // Only the ripple wrappers get listeners here; the TextViewMedium labels are never given
        // one.
        rippleOne.setOnClickListener(this);
        rippleTwo.setOnClickListener(this);
        rippleThree.setOnClickListener(this);
        rippleFour.setOnClickListener(this);
        rippleFive.setOnClickListener(this);
        rippleSix.setOnClickListener(this);
        rippleSeven.setOnClickListener(this);
        rippleEight.setOnClickListener(this);
        rippleNine.setOnClickListener(this);
        rippleZero.setOnClickListener(this);
        ripplePlusMinus.setOnClickListener(this);
        rippleBackSpace.setOnClickListener(this);
        rippleSwap.setOnClickListener(this);
        fromEditTextRipple.setOnClickListener(this);
        toEditTextRipple.setOnClickListener(this);
        fromUnitRipple.setOnClickListener(this);
        toUnitRipple.setOnClickListener(this);
        rippleDot.setOnClickListener(this);
        // Returning true consumes the long press, so a long press on swap only shows the hint and
        // does not also swap.
        rippleSwap.setOnLongClickListener(v -> {
            Snackbar.make(unitLayout, getResources().getString(R.string.swap_text), Snackbar.LENGTH_SHORT).show();
            return true;
        });
        // Resets the visible field and the shared CalculatorUtils.currentValue to zero, then
        // copies it to the hidden field so the watcher reconverts. Returning false leaves the
        // press unconsumed, so the normal backspace click can still fire on release.
        rippleBackSpace.setOnLongClickListener(v -> {
            fromEditText.setText(integerFormat.format(0));
            CalculatorUtils.currentValue = "0";
            fromValueHidden.setText(CalculatorUtils.currentValue);
            return false;
        });
        // Opens the calculator with request code 1, the case onActivityResult reads back as
        // calculator_result.
        fabCalculator.setOnClickListener(v -> {
            Intent calculator = new Intent();
            calculator.setClass(this, CalculatorActivity.class);
            calculator.putExtras(extras);
            startActivityForResult(calculator, 1);
        });
    }

    private void readIntentExtras() {
        // getExtras returns null for an intent without extras, and every read below dereferences
        // it, so the caller must always supply them.
        extras = getIntent().getExtras();
        // A missing key gives 0 from getInt, so absent indices put both sides on the first unit.
        fromUnitIndex = extras.getInt("from_unit_number");
        toUnitIndex = extras.getInt("to_unit_number");
        // The extras carry resource ids of string arrays, not the arrays themselves.
        unitCodes = getResources().getStringArray(
                extras.getInt("array_unit_code"));
        unitNames = getResources().getStringArray(
                extras.getInt("array_unit_name"));
        unitNamesEnglish = getResources().getStringArray(
                extras.getInt("array_unit_name_english"));
        // An empty cache starts the load task with false and no dialog; a filled cache shows a
        // loading dialog and starts the task with true.
        if (ConversionCache.conversionTypes == null) {
            new VolumeUnitsLoadTask(this, false).execute();
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources()
                    .getString(R.string.loading_message));
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);
            new VolumeUnitsLoadTask(this, true).execute();
        }

        toolBar.setBackgroundColor(extras.getInt("tool_bar_color"));
        // setStatusBarColor exists only from Lollipop on, so older devices keep the theme's bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(extras.getInt("status_color"));
        }
        toolBar.setTitle(extras.getString("toolbar_title"));
        unitLayout.setBackgroundColor(extras.getInt("tool_bar_color"));
        // The getColorStateList overload that takes a theme needs API 23; older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fabCalculator.setBackgroundTintList(
                    getResources().getColorStateList(extras.getInt("fab_color"), getTheme()));
        } else {
            fabCalculator.setBackgroundTintList(
                    getResources().getColorStateList(extras.getInt("fab_color")));
        }
    }

    /**
     * Retrieves the Volume conversion type from the in-memory ConversionCache.
     * It is needed to convert the value entered.
     */
    final void findVolumeConversionType() {
        // Takes the first type whose name equals "Volume" exactly; if none matches,
        // conversionTypeData keeps its previous value. The raw cache list is cast unchecked to
        // List<ConversionType>.
        for (ConversionType ct : (List<ConversionType>) ConversionCache.conversionTypes) {
            if (ct.getTypeName().equals("Volume")) {
                conversionTypeData = new ConversionTypeData(ct);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the launches: 1 from the calculator button, 10 from search and 11
        // from settings.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The visible field gets the value rounded by decimalFormat while the hidden
                    // field gets the raw string, so the conversion keeps full precision; a result
                    // of 3.14159 with format 0.000 shows 3.142 but converts 3.14159.
                    String result = data.getStringExtra(
                            "calculator_result");
                    double calculatedValue = NumberInputParser.parseOrZero(
                            result);
                    fromEditText.setText(decimalFormat.format(calculatedValue));
                    // currentValue takes the formatted form of the value, while the hidden field
                    // below receives the raw string and triggers the conversion.
                    CalculatorUtils.currentValue = CalculatorUtils.valueAsShown(calculatedValue, decimalFormat);
                    fromValueHidden.setText(result);
                }
                break;
            case 10:
                if (resultCode == Activity.RESULT_OK) {
                    // Both extras default to 0; the chosen unit is opened as a new screen and this
                    // one finishes.
                    int unitCategory = data.getIntExtra(
                            "searched_unit_category", 0);
                    int unitPosition = data.getIntExtra(
                            "searched_unit_position", 0);
                    HomeNavigator.openUnit(getApplicationContext(), unitCategory,
                            unitPosition, true);
                    finish();
                }
                break;
            case 11:
                if(resultCode == Activity.RESULT_OK){
                    // Rebuilds the format from the possibly changed place count and reconverts, so
                    // the To field shows it at once; decimalPrefs must already be set by
                    // loadDecimalFormat.
                    decimalFormat = DecimalFormatFactory.create(decimalPrefs.getInt(
                            "decimal_places_value", 3));
                    convertValue();
                }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_units, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Every branch saves the unit pair before starting another screen or finishing.
        if (itemId == android.R.id.home) {
            saveLastUnits();
            finish();
        }
        if (itemId == R.id.action_settings) {
            saveLastUnits();
            Intent settings = new Intent();
            // Launched by class name string with request code 11, so the return reapplies the
            // decimal places.
            settings.setClassName(this, "com.torlarex.unitconverter.settings.SettingsActivity");
            startActivityForResult(settings, 11);
        }
        if (itemId == R.id.action_search) {
            saveLastUnits();
            Intent search = new Intent();
            search.setClassName(this, "com.torlarex.unitconverter.search.SearchUnitsHomeActivity");
            search.putExtras(extras);
            // Forwards the same extras; code 10 routes the picked unit back to onActivityResult.
            startActivityForResult(search, 10);
        }
        // The result of super is returned even when a branch above handled the item.
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar(){
        // setSupportActionBar must come first; before it getSupportActionBar returns null and the
        // calls below would throw.
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolBar.setTitleTextColor(Color.WHITE);
    }

    final void setupView(){
        // Read on each setup; setNumberLabels and the dot case in onClick both depend on it.
        commaDecimal = CalculatorUtils.usesCommaDecimal();
        // disable Android Keyboard or soft keyboard.
        fromEditText.setInputType(InputType.TYPE_NULL);
        // The To field is display only; its text is set solely by convertValue.
        toEditText.setInputType(InputType.TYPE_NULL);
        fromEditText.setText(integerFormat.format(1));
        // CalculatorUtils.currentValue is static shared state. It is reset to "1" to match the field
        // just set.
        CalculatorUtils.currentValue = "1";
        fromValueHidden.setText(CalculatorUtils.currentValue);
        // Attached after the hidden text is set to 1, so that first set does not convert;
        // updateUnitLabels below performs the first conversion instead.
        fromValueHidden.addTextChangedListener(valueWatcher);
        setupToolbar();
        setNumberLabels();
        // Indexes the unit arrays with the current pair and then converts the initial 1.
        updateUnitLabels();
    }

    /**
     * Digit labels go through integerFormat so they use the same locale digits that the keys pass
     * to CalculatorUtils.
     */
    private void setNumberLabels(){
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
        // Only the comma case changes the dot key's text; otherwise the label keeps what the
        // layout defines.
        if(commaDecimal) {
            tvDot.setText(",");
        }
    }

    /**
     * Each key passes its displayed label and its plain key to CalculatorUtils. The new displayValue
     * is then copied to the hidden field, whose watcher triggers the conversion.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_seven:
                // The current visible text, the formatted digit and the plain digit go to
                // appendInput, whose return replaces the visible field; the hidden field then
                // takes CalculatorUtils.currentValue, which must already reflect the key.
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText
                        .getText().toString(), integerFormat.format(7),
                        "7", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_eight:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText
                        .getText().toString(), integerFormat.format(8),
                        "8", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_nine:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText
                        .getText().toString(), integerFormat.format(9),
                        "9", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_four:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText
                        .getText().toString(), integerFormat.format(4),
                        "4", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_five:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText
                        .getText().toString(), integerFormat.format(5),
                        "5", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_six:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText
                        .getText().toString(), integerFormat.format(6),
                        "6", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_one:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText
                        .getText().toString(), integerFormat.format(1),
                        "1", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_two:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText
                        .getText().toString(), integerFormat.format(2),
                        "2", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_three:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText
                        .getText().toString(), integerFormat.format(3),
                        "3", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_back_space:
                // Backspace and sign send command words as both labels rather than digits.
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText
                        .getText().toString(), "del", "del", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_zero:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText
                        .getText().toString(), integerFormat.format(0),
                        "0", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_dot:
                // The comma path is the only call in this switch that passes true as the last
                // argument; the dot path passes false like the digits.
                if(commaDecimal) {
                    fromEditText
                            .setText(CalculatorUtils.appendInput(fromEditText
                                    .getText().toString(), ",", ",", true));
                    fromValueHidden.setText(CalculatorUtils.currentValue);
                }else{
                    fromEditText.setText(CalculatorUtils.appendInput(fromEditText
                            .getText().toString(), ".", ".", false));
                    fromValueHidden.setText(CalculatorUtils.currentValue);
                }
                break;
            case R.id.rv_from_unit:
                // The picker opens after a 300 ms countdown rather than at once; the 150 ms ticks
                // do nothing.
                new CountDownTimer(300, 150) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        showUnitPickerDialog(true);
                    }
                }.start();
                break;
            case R.id.rv_from_edit_text:
                new CountDownTimer(300, 150) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // Shows the From value in a dialog titled with the toolbar title, with the
                        // go-back text for its button.
                        ShareHelper.showValueDialog(VolumeCommonActivity.this, toolBar.getTitle().toString(), fromEditText.getText().toString(), getResources().getString(R.string.common_go_back_text));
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
                        ShareHelper.showValueDialog(VolumeCommonActivity.this, toolBar.getTitle().toString(), toEditText.getText().toString(), getResources().getString(R.string.common_go_back_text));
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
                        showUnitPickerDialog(false);
                    }
                }.start();
                break;
            case R.id.rv_plus_minus:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText
                        .getText().toString(), "sign", "sign", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_swap:
                // Swapping reconverts the unchanged From value through updateUnitLabels; the
                // visible From text stays as it was.
                swapUnits();
                break;
            default:
                break;
        }
        // Runs after every click, the delayed ones included, keeping the cursor at the end of both
        // fields.
        fromEditText.setSelection(fromEditText.getText().length());
        toEditText.setSelection(toEditText.getText().length());
    }

    private void swapUnits(){
        // A temporary holds the From index, so the pair 0 to 1 becomes 1 to 0.
        int unit = fromUnitIndex;
        fromUnitIndex = toUnitIndex;
        toUnitIndex = unit;
        updateUnitLabels();
    }

    /**
     * Shows a Dialog with the list of unit names as the options.
     *
     * @param isFrom   Indicates if it is the From unit
     */
    private void showUnitPickerDialog(boolean isFrom) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if(isFrom) {
            builder.setTitle(toolBar.getTitle().toString()
                    + " - "
                    + getResources().getString(R.string.from_text));
        }else{
            builder.setTitle(toolBar.getTitle().toString()
                    + " - "
                    + getResources().getString(R.string.to_text));
        }
        builder.setPositiveButton(getResources().getString(R.string.common_go_back_text),
                (dialog, which) -> dialog.dismiss());
        // Inflated with a null parent since the dialog supplies its own container.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_common_units, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        RecyclerView rec = (RecyclerView)dialogView.findViewById(R.id.rec_common_units);
        // The adapter receives this activity twice, the dialog and the side flag.
        UnitListAdapter adapter = new UnitListAdapter(this, this, dialog, isFrom);
        rec.setAdapter(adapter);
        rec.setLayoutManager(new LinearLayoutManager(this));
        // Keeps up to 30 off-screen rows built.
        rec.setItemViewCacheSize(30);
        // Scrolls to the selected unit of that side so it is visible when the dialog opens.
        if(isFrom) {
            rec.scrollToPosition(fromUnitIndex);
        }else{
            rec.scrollToPosition(toUnitIndex);
        }
        dialog.show();
    }

    private void updateUnitLabels(){
        // Codes and English names come from the same index pair; an index outside the arrays
        // throws here, since nothing catches it.
        fromUnitText.setText(unitCodes[fromUnitIndex]);
        fromUnitNameText.setText(unitNamesEnglish[fromUnitIndex]);
        toUnitText.setText(unitCodes[toUnitIndex]);
        toUnitNameText.setText(unitNamesEnglish[toUnitIndex]);
        // Every label update reconverts, so swaps and setup both refresh the To field.
        convertValue();
    }

    final void convertValue(){
        Double value;
        Double result = 0.0;
        try{
            // Reads the hidden field, not the visible one, which may hold a rounded value.
            value = NumberInputParser
                    .parseOrZero(fromValueHidden.getText().toString());
            // Units are looked up in ConversionCache.conversionUnits by the same indices as the
            // label arrays, so their orders must match.
            result = conversionTypeData.convert(
                    value,
                    ConversionCache.conversionUnits[fromUnitIndex],
                    ConversionCache.conversionUnits[toUnitIndex]);
            // Formats with the current decimal places, e.g. a result of 0.2641721 with 0.000 shows
            // 0.264.
            toEditText.setText(decimalFormat.format(result));
        }catch(Exception ex) {
            // Any failure, such as a null conversionTypeData before findVolumeConversionType has
            // run or a bad index, shows 0 instead of crashing.
            toEditText.setText("0");
        }
    }
}
