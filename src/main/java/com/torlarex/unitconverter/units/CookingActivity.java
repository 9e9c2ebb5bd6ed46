/*
 * Shows a cooking-measure converter screen. A custom keypad edits an input value, and the
 * converted value for the chosen pair of units is recomputed below it. onCreate binds views, reads
 * the launching Intent's extras (unit arrays, colors and title), restores the last unit pair and
 * loads the decimal places before it fills labels and attaches listeners, because each step reads
 * fields that the previous step set. Keypad presses go through CalculatorUtils, whose static
 * currentValue is copied into a hidden text view; that view's watcher calls updateResult, which
 * drives the shared CategoryConverter.COOKING instance. fromIndex and toIndex are written to
 * SharedPreferences on pause, on back and before menu navigation, and the inner adapter lets a
 * dialog change either index.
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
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
 * Serves as the click listener for every keypad key and for the four value and unit areas; onClick
 * dispatches on the view ID.
 */
public class CookingActivity extends AppCompatActivity implements View.OnClickListener,UnitSelectionListener {
    EditTextLight fromValueEdit,toValueEdit;
    RippleView fromValueRipple,toValueRipple,fromUnitRipple,toUnitRipple;
    TextViewLight fromUnitNameLabel,toUnitNameLabel;
    TextViewRegular fromUnitLabel, toUnitLabel,fromValueHidden;
    TextViewMedium zeroLabel,oneLabel,twoLabel,threeLabel,fourLabel,fiveLabel,sixLabel,sevenLabel,
            eightLabel,nineLabel,dotLabel;
    RippleView zeroButton,oneButton,twoButton,threeButton,fourButton,fiveButton,sixButton,sevenButton,
            eightButton,nineButton,dotButton,signButton,backspaceButton,swapButton;
    FloatingActionButton calculatorFab;
    LinearLayout unitLayout;
    Toolbar toolbar;
    Bundle extras;
    /**
     * unitPrefs is assigned in loadLastUnits and written by saveLastUnits; decimalPrefs is
     * assigned in loadDecimalPlaces and read again when the settings screen returns.
     */
    SharedPreferences unitPrefs,decimalPrefs;
    /**
     * Three parallel arrays loaded from resource IDs carried in the extras; a unit sits at the
     * same position in each, and fromIndex and toIndex index into all three.
     */
    String[] unitCodes,unitNames,englishUnitNames;
    /**
     * Set from CalculatorUtils in initialize; when true, the dot key shows and enters a comma
     * instead of a period.
     */
    boolean usesCommaDecimal =false;

    /**
     * integerFormat renders single digits for the keypad labels and key input with DecimalFormat's
     * default-locale symbols. decimalFormat is replaced in loadDecimalPlaces and again after
     * settings return.
     */
    DecimalFormat integerFormat = new DecimalFormat("0");
    DecimalFormat decimalFormat = new DecimalFormat("0.000");
    /**
     * The default pair is the first and second unit; the extras overwrite it, and saved
     * preferences may overwrite it again.
     */
    int fromIndex=0,toIndex=1;
    /**
     * Hold the pending interstitial wait created in showAd; they stay null when showAd shows a
     * banner or is not called.
     */
    private CountDownTimer countDownTimer;
    private ProgressDialog adProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_common_units_keypad);
        bindViews();
        // Must follow bindViews because it colors and titles the toolbar, and must precede
        // loadLastUnits, which reads "is_search" from the extras this call stores.
        loadIntentExtras();
        loadLastUnits();
        loadDecimalPlaces();
        // initialize ends in refreshUnitLabels and updateResult, which index the unit arrays and
        // format with decimalFormat, so it must come after all three loaders.
        initialize();
        setListeners();

        if(!AdManager.adsRemoved){
            showAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_units, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow saves the pair and closes the screen; control still reaches the super call
        // at the end.
        if (id == android.R.id.home){
            saveLastUnits();
            finish();
        }
        // Settings are opened with request code 11; on RESULT_OK, onActivityResult reads the
        // decimal places again and reformats the result.
        if (id == R.id.action_settings) {
            saveLastUnits();
            Intent intent=new Intent();
            intent.setClassName(CookingActivity.this, "com.torlarex.unitconverter.settings.SettingsActivity");
            startActivityForResult(intent,11);
        }

        // Search receives the same extras with request code 10; a returned unit opens its own
        // screen and this one finishes.
        if(id==R.id.action_search){
            saveLastUnits();
            Intent intent=new Intent();
            intent.setClassName(CookingActivity.this, "com.torlarex.unitconverter.search.SearchUnitsHomeActivity");
            intent.putExtras(extras);
            startActivityForResult(intent,10);
        }
        // The batch screen is started without expecting a result; as in every navigation branch,
        // the pair is saved first.
        if(id==R.id.action_batch){
            saveLastUnits();
            Intent intent=new Intent();
            intent = HomeNavigator.batchIntent(CookingActivity.this, extras, 18);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Saving here as well as in onPause stores the pair whichever path closes the screen.
        saveLastUnits();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveLastUnits();
    }

    @Override
    protected void onDestroy() {
        // Passes the timer and dialog from showAd to AdManager.cancelWait before the activity is
        // torn down.
        AdManager.cancelWait(countDownTimer, adProgressDialog);
        super.onDestroy();
    }

    private void loadLastUnits(){
        unitPrefs=getSharedPreferences("UnitLasConvertedUnit2084",MODE_PRIVATE);

        // When opened from search, the indices supplied in the extras (the searched unit) are kept
        // instead of the saved pair. Without a saved pair, the defaults are units 0 and 1.
        boolean isSearch =extras.getBoolean("is_search",false);
        if(!isSearch) {
            fromIndex = unitPrefs.getInt("cooking_last_from_unit", 0);
            toIndex = unitPrefs.getInt("cooking_last_to_unit", 1);
        }
    }
    private void loadDecimalPlaces() {
        decimalPrefs=getSharedPreferences("decimalValuePrefsFile",MODE_PRIVATE);
        // Falls back to 3 places when settings never stored a value, which matches the initial
        // "0.000" field format.
        int numberOfDecimalPlaces=decimalPrefs.getInt("decimal_places_value",3);

        decimalFormat= DecimalFormatFactory.create(numberOfDecimalPlaces);
    }
    private void saveLastUnits(){
        // Any exception while writing is printed and swallowed, so saving never interrupts leaving
        // the screen.
        try {
            SharedPreferences.Editor editor=unitPrefs.edit();
            editor.putInt("cooking_last_from_unit",fromIndex);
            editor.putInt("cooking_last_to_unit",toIndex);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAd() {
        LinearLayout adLayout =(LinearLayout) findViewById(R.id.ll_banner_ad);
        // Interstitial path: a non-cancelable spinner is shown, and after 2000 ms the timer's
        // onFinish dismisses it and shows the interstitial; onTick does nothing. Otherwise a
        // banner is placed in ll_banner_ad.
        if(AdManager.shouldShowInterstitial()){
            final ProgressDialog progressDialog=new ProgressDialog(CookingActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.full_screen_ad_hint));
            progressDialog.show();
            // Kept in the field so onDestroy can hand it to AdManager; onFinish dismisses the same
            // object through the final local.
            adProgressDialog = progressDialog;

            countDownTimer = new CountDownTimer(2000,1000){

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                    AdManager.showInterstitial(getApplicationContext());

                }
            }.start();
        }
        else{
            AdManager.showBanner(getApplicationContext(),adLayout);
        }

    }
    /**
     * Each cast assumes form_common_units_keypad holds a view of that type under the given ID.
     */
    private void bindViews(){
        toolbar=(Toolbar)findViewById(R.id.tool_bar);
        fromValueEdit =(EditTextLight) findViewById(R.id.et_from);
        toValueEdit=(EditTextLight) findViewById(R.id.et_to);

        fromValueRipple=(RippleView)findViewById(R.id.rv_from_edit_text);
        toValueRipple=(RippleView)findViewById(R.id.rv_to_edit_text);

        fromUnitRipple=(RippleView)findViewById(R.id.rv_from_unit);
        toUnitRipple=(RippleView)findViewById(R.id.rv_to_unit);

        fromUnitNameLabel =(TextViewLight) findViewById(R.id.tv_from_unit_name);
        toUnitNameLabel=(TextViewLight) findViewById(R.id.tv_to_unit_name);

        fromUnitLabel=(TextViewRegular) findViewById(R.id.tv_from_unit);
        toUnitLabel=(TextViewRegular) findViewById(R.id.tv_to_unit);

        fromValueHidden =(TextViewRegular)findViewById(R.id.tv_from_value_hidden);

        zeroLabel=(TextViewMedium)findViewById(R.id.tv_zero);
        oneLabel=(TextViewMedium)findViewById(R.id.tv_one);
        twoLabel=(TextViewMedium)findViewById(R.id.tv_two);
        threeLabel=(TextViewMedium)findViewById(R.id.tv_three);
        fourLabel=(TextViewMedium)findViewById(R.id.tv_four);
        fiveLabel=(TextViewMedium)findViewById(R.id.tv_five);
        sixLabel=(TextViewMedium)findViewById(R.id.tv_six);
        sevenLabel=(TextViewMedium)findViewById(R.id.tv_seven);
        eightLabel=(TextViewMedium)findViewById(R.id.tv_eight);
        nineLabel=(TextViewMedium)findViewById(R.id.tv_nine);
        dotLabel=(TextViewMedium)findViewById(R.id.tv_dot);

        zeroButton=(RippleView)findViewById(R.id.rv_zero);
        oneButton=(RippleView)findViewById(R.id.rv_one);
        twoButton=(RippleView)findViewById(R.id.rv_two);
        threeButton=(RippleView)findViewById(R.id.rv_three);
        fourButton=(RippleView)findViewById(R.id.rv_four);
        fiveButton=(RippleView)findViewById(R.id.rv_five);
        sixButton=(RippleView)findViewById(R.id.rv_six);
        sevenButton=(RippleView)findViewById(R.id.rv_seven);
        eightButton=(RippleView)findViewById(R.id.rv_eight);
        nineButton=(RippleView)findViewById(R.id.rv_nine);
        dotButton=(RippleView)findViewById(R.id.rv_dot);

        signButton=(RippleView)findViewById(R.id.rv_plus_minus);
        backspaceButton=(RippleView)findViewById(R.id.rv_back_space);
        swapButton=(RippleView)findViewById(R.id.rv_swap);

        calculatorFab=(FloatingActionButton)findViewById(R.id.fab_calculator);

        unitLayout=(LinearLayout)findViewById(R.id.ll_unit);

    }

    /**
     * Every keypad key and the four value and unit areas share this activity's onClick; only swap,
     * backspace and the calculator button get extra handlers.
     */
    private void setListeners(){
        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        fourButton.setOnClickListener(this);
        fiveButton.setOnClickListener(this);
        sixButton.setOnClickListener(this);
        sevenButton.setOnClickListener(this);
        eightButton.setOnClickListener(this);
        nineButton.setOnClickListener(this);
        zeroButton.setOnClickListener(this);
        signButton.setOnClickListener(this);
        backspaceButton.setOnClickListener(this);
        swapButton.setOnClickListener(this);

        fromValueRipple.setOnClickListener(this);
        toValueRipple.setOnClickListener(this);
        fromUnitRipple.setOnClickListener(this);
        toUnitRipple.setOnClickListener(this);

        dotButton.setOnClickListener(this);

        // A long press on swap only shows a hint snackbar; returning true consumes the event.
        swapButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Snackbar.make(unitLayout,
                        getResources().getString(R.string.swap_text),
                        Snackbar.LENGTH_SHORT).show();
                return true;
            }
        });
        backspaceButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press on backspace resets the display, CalculatorUtils.currentValue and
                // the hidden view to zero; the hidden view change fires the watcher, so the result
                // becomes that of 0.
                fromValueEdit.setText(integerFormat.format(0));
                CalculatorUtils.currentValue="0";
                fromValueHidden.setText(CalculatorUtils.currentValue);

                return false;
            }
        });

        // The calculator opens with request code 1 and the same extras; its "calculator_result"
        // string comes back through onActivityResult.
        calculatorFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(CookingActivity.this, CalculatorActivity.class);
                intent.putExtras(extras);
                startActivityForResult(intent,1);
            }
        });
    }

    private void loadIntentExtras(){
        // The extras are read without a null check, so the launcher must supply them. Missing int
        // keys yield 0, so an absent unit number selects the first unit.
        extras = getIntent().getExtras();
        fromIndex=extras.getInt("from_unit_number");
        toIndex=extras.getInt("to_unit_number");
        // All three arrays must have the same length, because the adapter counts rows by unitCodes
        // and indexes the other two by the same position.
        unitCodes=getResources().getStringArray(extras.getInt("array_unit_code"));
        unitNames=getResources().getStringArray(extras.getInt("array_unit_name"));
        englishUnitNames=getResources().getStringArray(extras.getInt("array_unit_name_english"));
        toolbar.setBackgroundColor(extras.getInt("tool_bar_color"));

        // Window.setStatusBarColor exists only from Lollipop, so older devices keep the theme's
        // status bar color.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(extras.getInt("status_color"));
        }
        toolbar.setTitle(extras.getString("toolbar_title"));

        // The unit strip takes the toolbar color so the header reads as one block.
        unitLayout.setBackgroundColor(extras.getInt("tool_bar_color"));

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            // From Marshmallow, the theme-aware getColorStateList overload is used; earlier
            // versions use the one-argument form.
            calculatorFab.setBackgroundTintList(getResources().getColorStateList(extras.getInt("fab_color"),getTheme()));
        }
        else{
            calculatorFab.setBackgroundTintList(getResources().getColorStateList(extras.getInt("fab_color")));
        }

    }
    /**
     * Runs from initialize after loadIntentExtras has set the toolbar's title and color;
     * setSupportActionBar makes the toolbar host the options menu and Up arrow.
     */
    private void setupToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);

    }
    private void initialize(){
        // Read once per creation, so the decimal separator follows the locale in effect when the
        // screen is built.
        usesCommaDecimal =CalculatorUtils.usesCommaDecimal();
        // TYPE_NULL keeps the soft keyboard closed, so text changes only through the keypad.
        fromValueEdit.setInputType(InputType.TYPE_NULL);
        toValueEdit.setInputType(InputType.TYPE_NULL);

        // Both the display and the raw value start at 1. The hidden view is set before its watcher
        // is attached, so this change does not call updateResult; refreshUnitLabels below computes
        // the first result instead.
        fromValueEdit.setText(integerFormat.format(1));
        CalculatorUtils.currentValue="1";
        fromValueHidden.setText(CalculatorUtils.currentValue);
        fromValueHidden.addTextChangedListener(fromValueWatcher);

        setupToolbar();
        showDigitLabels();
        refreshUnitLabels();
    }

    /**
     * Digit labels use integerFormat so they match the digits the keys insert; the dot label keeps
     * its layout text unless the locale uses a comma.
     */
    private void showDigitLabels() {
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

        if(usesCommaDecimal){
            dotLabel.setText(",");
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Each digit key passes the current display text, the digit formatted in the device
            // locale and the plain ASCII digit. The raw value CalculatorUtils then holds is copied
            // into the hidden view, whose watcher recomputes the result.
            case R.id.rv_seven:
                fromValueEdit.setText(CalculatorUtils.appendInput(fromValueEdit.getText().toString(), integerFormat.format(7),"7",false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_eight:
                fromValueEdit.setText(CalculatorUtils.appendInput(fromValueEdit.getText().toString(), integerFormat.format(8),"8",false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_nine:
                fromValueEdit.setText(CalculatorUtils.appendInput(fromValueEdit.getText().toString(), integerFormat.format(9),"9",false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_four:
                fromValueEdit.setText(CalculatorUtils.appendInput(fromValueEdit.getText().toString(), integerFormat.format(4),"4",false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_five:
                fromValueEdit.setText(CalculatorUtils.appendInput(fromValueEdit.getText().toString(), integerFormat.format(5),"5",false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_six:
                fromValueEdit.setText(CalculatorUtils.appendInput(fromValueEdit.getText().toString(), integerFormat.format(6),"6",false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_one:
                fromValueEdit.setText(CalculatorUtils.appendInput(fromValueEdit.getText().toString(), integerFormat.format(1),"1",false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_two:
                fromValueEdit.setText(CalculatorUtils.appendInput(fromValueEdit.getText().toString(), integerFormat.format(2),"2",false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_three:
                fromValueEdit.setText(CalculatorUtils.appendInput(fromValueEdit.getText().toString(), integerFormat.format(3),"3",false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            // Backspace and sign pass the command tokens "del" and "sign" where digit keys pass a
            // digit, then copy the raw value the same way.
            case R.id.rv_back_space:
                fromValueEdit.setText(CalculatorUtils.appendInput(fromValueEdit.getText().toString(),"del","del",false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_zero:
                fromValueEdit.setText(CalculatorUtils.appendInput(fromValueEdit.getText().toString(), integerFormat.format(0),"0",false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_dot:
                // In comma locales the comma is passed as both display and raw input, with the
                // final flag set to true; otherwise a period is passed with false.
                if(usesCommaDecimal){
                    fromValueEdit.setText(CalculatorUtils.appendInput(fromValueEdit.getText().toString(), ",",",",true));
                    fromValueHidden.setText(CalculatorUtils.currentValue);
                }
                else{
                    fromValueEdit.setText(CalculatorUtils.appendInput(fromValueEdit.getText().toString(), ".",".",false));
                    fromValueHidden.setText(CalculatorUtils.currentValue);
                }
                break;
            case R.id.rv_from_edit_text:
                // Tapping the input value opens ShareHelper's value dialog with the toolbar title
                // after a 300 ms delay; the unit and result taps below use the same delayed
                // pattern.
                new CountDownTimer(300, 150){

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        ShareHelper.showValueDialog(CookingActivity.this,toolbar.getTitle().toString(),
                                fromValueEdit.getText().toString(),getResources().getString(R.string.common_go_back_text));
                    }
                }.start();
                break;
            // Opens the picker for the source unit after the same 300 ms delay.
            case R.id.rv_from_unit:
                new CountDownTimer(300, 150){

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        showUnitPicker(true);
                    }
                }.start();
                break;
            case R.id.rv_to_edit_text:
                new CountDownTimer(300, 150){

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        ShareHelper.showValueDialog(CookingActivity.this,toolbar.getTitle().toString(),
                                toValueEdit.getText().toString(),getResources().getString(R.string.common_go_back_text));
                    }
                }.start();
                break;
            case R.id.rv_to_unit:
                new CountDownTimer(300, 150){

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        showUnitPicker(false);
                    }
                }.start();
                break;
            case R.id.rv_plus_minus:
                fromValueEdit.setText(CalculatorUtils.appendInput(fromValueEdit.getText().toString(), "sign","sign",false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            // Swapping exchanges the indices and recomputes the result; the typed input stays as
            // it is.
            case R.id.rv_swap:
                swapUnits();
                break;

        }
        // Runs after every case, swap included, and keeps the cursor at the end of both fields.
        fromValueEdit.setSelection(fromValueEdit.getText().length());
        toValueEdit.setSelection(toValueEdit.getText().length());
    }

    /**
     * For example, from 0 and to 1 become from 1 and to 0, and the refresh then converts the same
     * input the other way.
     */
    private void swapUnits() {
        int temp=fromIndex;
        fromIndex=toIndex;
        toIndex=temp;
        refreshUnitLabels();
    }
    /**
     * Each label shows a code and an English name; ending in updateResult makes every index change
     * recompute the result.
     */
    private void refreshUnitLabels(){
        fromUnitLabel.setText(unitCodes[fromIndex]);
        fromUnitNameLabel.setText(englishUnitNames[fromIndex]);
        toUnitLabel.setText(unitCodes[toIndex]);
        toUnitNameLabel.setText(englishUnitNames[toIndex]);
        updateResult();
    }

    private void updateResult(){
        // The hidden view holds the raw, unformatted value, so it is parsed with
        // NumberInputParser.parseOrZero instead of the locale-formatted display text.
        Double fromValue= NumberInputParser.parseOrZero(fromValueHidden.getText().toString());
        Double toValue;

        // COOKING is a shared static converter, so its unit fields are set right before every
        // convert call and the values left by an earlier caller are never used.
        CategoryConverter.COOKING.fromUnit =fromIndex;
        CategoryConverter.COOKING.toUnit =toIndex;

        toValue= CategoryConverter.COOKING.convert(fromValue,0.0);
        // Formatted with the current decimalFormat, so a changed decimal setting appears the next
        // time this method runs.
        toValueEdit.setText(decimalFormat.format(toValue));
    }
    /**
     * The dialog title is the toolbar title plus "From" or "To", depending on which unit is being
     * picked.
     */
    private void showUnitPicker(final boolean showFromUnits){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if(showFromUnits){
            builder.setTitle(toolbar.getTitle().toString()+" - "+ getResources().getString(R.string.from_text) );
        }
        else {
            builder.setTitle(toolbar.getTitle().toString()+" - "+ getResources().getString(R.string.to_text) );
        }
        builder.setPositiveButton(getResources().getString(R.string.common_go_back_text),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        View commonUnitView=getLayoutInflater().inflate(R.layout.dialog_common_units,null);

        builder.setView(commonUnitView);
        // The dialog is built before the adapter because tapping a row dismisses this dialog.
        final AlertDialog dialog=builder.create();

        RecyclerView unitRecycler=(RecyclerView)commonUnitView.findViewById(R.id.rec_common_units);
        UnitPickerAdapter unitAdapter = new UnitPickerAdapter(CookingActivity.this,dialog,showFromUnits);
        unitRecycler.setAdapter(unitAdapter);
        unitRecycler.setLayoutManager(new LinearLayoutManager(CookingActivity.this));
        // Keeps up to 30 off-screen rows bound instead of rebinding them while scrolling.
        unitRecycler.setItemViewCacheSize(30);

        // Scrolls to the current selection so the highlighted row is in view when the dialog
        // opens.
        if(showFromUnits){
            unitRecycler.scrollToPosition(fromIndex);
        }
        else{
            unitRecycler.scrollToPosition(toIndex);
        }

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch(requestCode) {
            case 1:
                // get the result back from calculator
                if (resultCode == RESULT_OK) {
                    // The raw result string goes into the hidden view, whose watcher recomputes
                    // the conversion. The display shows it through decimalFormat, and currentValue
                    // becomes valueAsShown, so further key presses continue from the displayed
                    // number.
                    String result=intent.getStringExtra("calculator_result");
                    double largeValue=NumberInputParser.parseOrZero(result);
                    fromValueEdit.setText(decimalFormat.format(largeValue));
                    CalculatorUtils.currentValue = CalculatorUtils.valueAsShown(largeValue, decimalFormat);
                    fromValueHidden.setText(result);
                }
                break;
            case 10:
                if(resultCode==RESULT_OK){

                    int categoryNumber=intent.getIntExtra("searched_unit_category",0);
                    int unitNumber=intent.getIntExtra("searched_unit_position",0);
                    // Opens the searched unit's screen through HomeNavigator and closes this one,
                    // which replaces the current converter.
                    HomeNavigator.openUnit(getApplicationContext(),categoryNumber,unitNumber,true);
                    CookingActivity.this.finish();
                }
                break;
            case 11:
                if(resultCode==RESULT_OK) {
                    // The decimal places may have changed in settings, so they are reread. Only
                    // the result is reformatted; the input display stays as it was typed.
                    int decimalPlaces=decimalPrefs.getInt("decimal_places_value",3);
                    decimalFormat=DecimalFormatFactory.create(decimalPlaces);

                    updateResult();
                }
                break;
        }
    }

    // Recomputes the converted value whenever the raw input value changes
    TextWatcher fromValueWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Runs on every change to the hidden view: key presses, calculator results and the
            // long-press reset.
            updateResult();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Lists every unit in a picker dialog; showFromUnits decides which index is highlighted and
     * which one a tap replaces.
     */
    public class UnitPickerAdapter extends RecyclerView.Adapter<UnitPickerAdapter.UnitViewHolder> {

        private LayoutInflater inflater;
        Context context;
        AlertDialog dialog;
        boolean showFromUnits;

        public UnitPickerAdapter(Context context, AlertDialog dialog, boolean showFromUnits){
            inflater=LayoutInflater.from(context);
            this.context=context;
            this.dialog=dialog;
            this.showFromUnits=showFromUnits;
        }


        @Override
        public UnitViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view=inflater.inflate(R.layout.row_common_units,viewGroup,false);

            UnitViewHolder viewHolder=new UnitViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(UnitViewHolder unitViewHolder, int i) {
            // The parenthesized line shows the unitNames entry and its code, while the main name
            // line shows the englishUnitNames entry.
            unitViewHolder.englishNameLabel.setText("( "+ unitNames[i]+" - "+unitCodes[i]+ " )");
            unitViewHolder.symbolLabel.setText(unitCodes[i]);
            unitViewHolder.nameLabel.setText(englishUnitNames[i]);

            // Rows are recycled, so the background is reset to transparent before highlighting.
            // With fromIndex 2, only row 2 gets the divider color in the source picker.
            unitViewHolder.rowLayout.setBackgroundColor(Color.TRANSPARENT);
            if(showFromUnits){
                if(i== fromIndex){
                    unitViewHolder.rowLayout.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            }
            else{
                if(i== toIndex){
                    unitViewHolder.rowLayout.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            }

        }

        @Override
        public int getItemCount() {
            // The row count comes from unitCodes alone, which is why the three arrays must be the
            // same length.
            return unitCodes.length;
        }

        class UnitViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            TextViewMedium symbolLabel;
            TextViewLight englishNameLabel;
            TextViewRegular nameLabel;
            LinearLayout rowLayout;

            public UnitViewHolder(View itemView) {
                super(itemView);

                symbolLabel=(TextViewMedium)itemView.findViewById(R.id.tv_unit_symbol);
                englishNameLabel=(TextViewLight)itemView.findViewById(R.id.tv_unit_name_english);
                nameLabel=(TextViewRegular)itemView.findViewById(R.id.tv_unit_name);
                rowLayout=(LinearLayout)itemView.findViewById(R.id.ll_commmon_units_row_parent);

                // The whole row reacts to a tap, not just its text.
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                if(showFromUnits) {
                    // The tapped position becomes the new index, and the labels are updated here
                    // directly; the dialog is then dismissed and updateResult converts with the
                    // new pair.
                    fromIndex = getAdapterPosition();

                    fromUnitLabel.setText(unitCodes[fromIndex]);
                    fromUnitNameLabel.setText(englishUnitNames[fromIndex]);
                }
                else {
                    toIndex = getAdapterPosition();

                    toUnitLabel.setText(unitCodes[toIndex]);
                    toUnitNameLabel.setText(englishUnitNames[toIndex]);
                }
                dialog.dismiss();
                updateResult();
            }
        }
    }
}
