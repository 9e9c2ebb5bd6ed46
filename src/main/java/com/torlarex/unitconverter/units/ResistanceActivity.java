/*
 * Converts a typed value between resistance units using an on-screen keypad instead of the soft
 * keyboard. onCreate binds the views, reads the unit arrays and colours from the launching
 * intent's extras, restores the last-used unit indices and the decimal-places setting, then seeds
 * the input with 1. Keypad taps rewrite the shown field fromInput and the hidden field
 * fromValueHidden, and a TextWatcher on the hidden field runs convert, which copies the two unit
 * indices into the shared CategoryConverter.RESISTANCE and formats its result into toInput. A
 * picker dialog backed by CommonUnitsAdapter changes either index. The static
 * CalculatorUtils.currentValue has to stay in step with the hidden field, and the unit indices are
 * saved to SharedPreferences on back, on pause and before the menu leaves the screen.
 */
package com.torlarex.unitconverter.units;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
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

public class ResistanceActivity extends AppCompatActivity
        implements OnClickListener, UnitSelectionListener {
    Toolbar toolbar;
    /**
     * fromInput shows the user-facing, formatted entry and toInput shows the converted result;
     * editing fromInput alone never triggers a conversion.
     */
    EditTextLight fromInput, toInput;
    RippleView fromEditButton, toEditButton, fromUnitButton, toUnitButton;
    TextViewLight fromUnitNameLabel, toUnitNameLabel;
    /**
     * fromValueHidden holds the raw value that convert parses, and its text changes are what drive
     * conversion through textWatcher.
     */
    TextViewRegular fromUnitSymbol, toUnitSymbol, fromValueHidden;
    TextViewMedium zeroLabel, oneLabel, twoLabel, threeLabel,
            fourLabel, fiveLabel, sixLabel, sevenLabel,
            eightLabel, nineLabel, dotLabel;
    RippleView zeroButton, oneButton, twoButton, threeButton,
            fourButton, fiveButton, sixButton, sevenButton,
            eightButton, nineButton, dotButton, plusMinusButton,
            backSpaceButton, swapButton;
    FloatingActionButton calculatorFab;
    /**
     * Set in initViews from CalculatorUtils.usesCommaDecimal; it picks the dot key's label and
     * which separator the dot key sends to appendInput.
     */
    boolean useComma = false;
    LinearLayout unitLayout;
    /**
     * Pattern "0" renders one whole number with no separators, so keypad labels and the digits
     * passed to appendInput come out in the same form.
     */
    DecimalFormat integerFormat = new DecimalFormat("0");
    /**
     * Placeholder only: loadDecimalPlaces replaces it in onCreate before the first conversion, and
     * it is rebuilt again after the settings screen returns.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.000");
    /**
     * Bundle from the launching intent; readIntentExtras assumes it is non-null, and it is
     * forwarded unchanged to the calculator, search and batch screens.
     */
    Bundle extras;
    /**
     * Parallel arrays indexed by unit position: the picker reads all three at every position up to
     * unitCodes.length, so unitNames and unitNamesEnglish must be at least that long.
     */
    String[] unitCodes, unitNames, unitNamesEnglish;
    /**
     * Defaults before onCreate runs; readIntentExtras overwrites them and loadLastUnits may
     * overwrite them again.
     */
    int fromUnitIndex = 0, toUnitIndex = 1;
    SharedPreferences lastUnitPrefs, decimalPrefs;
    /**
     * Kept only so onDestroy can pass them to AdManager.cancelWait; both stay null when no
     * interstitial wait was started.
     */
    private CountDownTimer countDownTimer;
    private ProgressDialog adProgressDialog;

    /**
     * Attached to fromValueHidden in initViews, so every setText on the hidden field, from keypad
     * taps, the calculator result or the long-press reset, runs convert.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //Do conversion
            convert();
        }
    };

    /**
     * showFrom decides the dialog title suffix (the from or to string resource), which index a row
     * tap changes, and which row is highlighted.
     */
    private void showUnitPicker(final boolean showFrom) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (showFrom)
            builder.setTitle(toolbar.getTitle().toString() + " - " +
                    getResources().getString(R.string.from_text));
        else
            builder.setTitle(toolbar.getTitle().toString() + " - " +
                    getResources().getString(R.string.to_text));

        // This button only closes the dialog; choosing a unit happens in UnitViewHolder.onClick,
        // which dismisses the dialog itself.
        builder.setPositiveButton(getResources().getString(R.string.common_go_back_text),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });


        // No parent is passed because the layout is handed to the dialog builder rather than
        // attached to a view here.
        View view = getLayoutInflater().inflate(R.layout.dialog_common_units, null);
        builder.setView(view);
        // The dialog is created before the adapter so the adapter can hold it and dismiss it when
        // a row is tapped.
        final AlertDialog dialog = builder.create();

        RecyclerView unitList = (RecyclerView) view.findViewById(R.id.rec_common_units);
        unitList.setAdapter(new ResistanceActivity.CommonUnitsAdapter(this, dialog, showFrom));
        unitList.setLayoutManager(new LinearLayoutManager(this));

        // Cache 30 Views
        unitList.setItemViewCacheSize(30);

        // Scrolls so the current choice is in view; for example, with toUnitIndex 12 the "to"
        // picker opens at row 12 rather than at the top.
        if (showFrom)
            unitList.scrollToPosition(fromUnitIndex);

        else
            unitList.scrollToPosition(toUnitIndex);

        dialog.show();
    }

    /**
     * Runs after readIntentExtras: stored indices replace the ones from the extras unless the
     * screen was opened from search ("is_search" true), where the intent's indices win. With
     * nothing stored, the defaults are 0 and 1.
     */
    private void loadLastUnits() {
        lastUnitPrefs = getSharedPreferences("UnitLasConvertedUnit2084", 0);

        if (!extras.getBoolean("is_search", false)) {
            fromUnitIndex = lastUnitPrefs.getInt ("resistance_last_from_unit", 0);
            toUnitIndex = lastUnitPrefs.getInt("resistance_last_to_unit", 1);
        }
    }

    /**
     * Default of 3 places when the setting was never saved; the same key is read again in
     * onActivityResult for request 11.
     */
    private void loadDecimalPlaces() {
        decimalPrefs = getSharedPreferences("decimalValuePrefsFile", 0);
        int decimalVal = decimalPrefs.getInt ("decimal_places_value", 3);
        decimalFormat = DecimalFormatFactory.create(decimalVal);
    }

    /**
     * Depends on loadLastUnits having set lastUnitPrefs. apply writes in the background, and any
     * exception is printed and ignored, so a failed save leaves the previous indices in place.
     */
    private void saveLastUnits() {
        try {
            SharedPreferences.Editor editor = lastUnitPrefs.edit();
            editor.putInt("resistance_last_from_unit", fromUnitIndex);
            editor.putInt("resistance_last_to_unit", toUnitIndex);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When AdManager reports an interstitial is due, a non-cancelable progress dialog is shown for
     * 2 seconds, then dismissed before the interstitial is shown; otherwise a banner goes into
     * ll_banner_ad. onTick is empty, so the 1 second interval has no effect.
     */
    private void loadAds() {
        final LinearLayout adLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);

        if (AdManager.shouldShowInterstitial()) {
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.setMessage(getResources().getString(R.string.full_screen_ad_hint));
            dialog.show();
            // Stored so onDestroy can stop the wait if the activity is destroyed during the 2
            // seconds.
            adProgressDialog = dialog;
            countDownTimer = new CountDownTimer(2000, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    dialog.dismiss();
                    AdManager.showInterstitial(getApplicationContext());
                }
            }.start();
        } else
            AdManager.showBanner(getApplicationContext(), adLayout);
    }

    /**
     * Must run before readIntentExtras, which colours and titles toolbar, unitLayout and
     * calculatorFab.
     */
    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        fromInput = (EditTextLight) findViewById(R.id.et_from);
        toInput = (EditTextLight) findViewById(R.id.et_to);

        fromEditButton = (RippleView) findViewById(R.id.rv_from_edit_text);
        toEditButton = (RippleView) findViewById(R.id.rv_to_edit_text);

        fromUnitButton = (RippleView) findViewById(R.id.rv_from_unit);
        toUnitButton = (RippleView) findViewById(R.id.rv_to_unit);

        fromUnitNameLabel = (TextViewLight) findViewById(R.id.tv_from_unit_name);
        toUnitNameLabel = (TextViewLight) findViewById(R.id.tv_to_unit_name);

        fromUnitSymbol = (TextViewRegular) findViewById(R.id.tv_from_unit);
        toUnitSymbol = (TextViewRegular) findViewById(R.id.tv_to_unit);

        fromValueHidden = (TextViewRegular) findViewById(R.id.tv_from_value_hidden);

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
        
        zeroButton = (RippleView) findViewById(R.id.rv_zero);
        oneButton = (RippleView) findViewById(R.id.rv_one);
        twoButton = (RippleView) findViewById(R.id.rv_two);
        threeButton = (RippleView) findViewById(R.id.rv_three);
        fourButton = (RippleView) findViewById(R.id.rv_four);
        fiveButton = (RippleView) findViewById(R.id.rv_five);
        sixButton = (RippleView) findViewById(R.id.rv_six);
        sevenButton = (RippleView) findViewById(R.id.rv_seven);
        eightButton = (RippleView) findViewById(R.id.rv_eight);
        nineButton = (RippleView) findViewById(R.id.rv_nine);
        dotButton = (RippleView) findViewById(R.id.rv_dot);

        plusMinusButton = (RippleView) findViewById(R.id.rv_plus_minus);
        backSpaceButton = (RippleView) findViewById(R.id.rv_back_space);
        swapButton = (RippleView) findViewById(R.id.rv_swap);

        calculatorFab = (FloatingActionButton) findViewById(R.id.fab_calculator);
        unitLayout = (LinearLayout) findViewById(R.id.ll_unit);
    }

    /**
     * The activity is the click listener for every keypad, field and unit button, and onClick
     * dispatches on the view id; only the calculator button gets its own listener.
     */
    private void setListeners() {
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
        plusMinusButton.setOnClickListener(this);
        backSpaceButton.setOnClickListener(this);
        
        swapButton.setOnClickListener(this);
        fromEditButton.setOnClickListener(this);
        toEditButton.setOnClickListener(this);
        
        fromUnitButton.setOnClickListener(this);
        toUnitButton.setOnClickListener(this);
        dotButton.setOnClickListener(this);

        // A duration of -1 is Snackbar.LENGTH_SHORT, and returning true consumes the long press.
        swapButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Snackbar.make(unitLayout,
                        getResources().getString(R.string.swap_text), -1)
                        .show();
                return true;
            }
        });

        backSpaceButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Resets both the shown field and CalculatorUtils.currentValue to 0. The hidden field's
                // change then converts 0.
                fromInput.setText(integerFormat.format(0));
                CalculatorUtils.currentValue = "0";
                fromValueHidden.setText(CalculatorUtils.currentValue);
                return false;
            }
        });

        // Opens CalculatorActivity with the same extras under request code 1; its answer comes
        // back through case 1 of onActivityResult.
        calculatorFab.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(ResistanceActivity.this, CalculatorActivity.class);
                i.putExtras(extras);
                startActivityForResult(i, 1);
            }
        });
    }

    /**
     * The extras carry resource ids for the unit arrays and the FAB colour state list, plus plain
     * colour ints. A missing id key reads as 0, which is not a valid resource id, so the array
     * lookups would throw.
     */
    private void readIntentExtras() {
        extras = getIntent().getExtras();

        fromUnitIndex = extras.getInt("from_unit_number");
        toUnitIndex = extras.getInt("to_unit_number");

        unitCodes = getResources().getStringArray(extras.getInt("array_unit_code"));
        unitNames = getResources().getStringArray(extras.getInt("array_unit_name"));
        unitNamesEnglish = getResources().getStringArray(extras.getInt("array_unit_name_english"));

        toolbar.setBackgroundColor(extras.getInt("tool_bar_color"));
        // Window.setStatusBarColor exists only from Lollipop on, so older devices keep the theme's
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(extras.getInt("status_color"));
        }
        toolbar.setTitle(extras.getString("toolbar_title"));

        unitLayout.setBackgroundColor(extras.getInt("tool_bar_color"));

        // The theme-aware getColorStateList overload exists only from API 23 on; older versions
        // use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            calculatorFab.setBackgroundTintList(getResources().getColorStateList
                    (extras.getInt("fab_color"), getTheme()));
        } else {
            calculatorFab.setBackgroundTintList(getResources().getColorStateList
                    (extras.getInt("fab_color")));
        }
    }

    /**
     * Called from initViews after readIntentExtras has set the title; the back arrow arrives as
     * android.R.id.home in onOptionsItemSelected.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    /**
     * Input type 0 stops the soft keyboard from opening on the two fields, leaving the keypad as
     * the only input. The value is seeded as "1" in all three places before the watcher is
     * attached, so the seed does not convert on its own; updateUnitLabels at the end runs the
     * first conversion once the unit labels are set.
     */
    private void initViews() {
        useComma = CalculatorUtils.usesCommaDecimal();
        fromInput.setInputType(0);
        toInput.setInputType(0);
        fromInput.setText(integerFormat.format(1));
        CalculatorUtils.currentValue = "1";
        fromValueHidden.setText(CalculatorUtils.currentValue);

        fromValueHidden.addTextChangedListener(textWatcher);

        setupToolbar();
        setButtonLabels();
        updateUnitLabels();
    }

    /**
     * Labels use integerFormat so they match the digits the keypad inserts; the dot label is
     * changed only for comma locales, otherwise the layout's own text stays.
     */
    private void setButtonLabels() {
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
        if (useComma)
            dotLabel.setText(",");
    }

    /**
     * Only the indices swap; the entered value stays, and updateUnitLabels recomputes the result.
     * For example, from 0 and to 1 become from 1 and to 0.
     */
    private void swapUnits() {
        int tmp = fromUnitIndex;
        fromUnitIndex = toUnitIndex;
        toUnitIndex = tmp;

        updateUnitLabels();
    }

    /**
     * The main labels show unitNamesEnglish, while the picker rows also show unitNames. Ending in
     * convert means any index change is reflected in toInput at once.
     */
    private void updateUnitLabels() {
        fromUnitSymbol.setText(unitCodes[fromUnitIndex]);
        fromUnitNameLabel.setText(unitNamesEnglish[fromUnitIndex]);
        toUnitSymbol.setText(unitCodes[toUnitIndex]);
        toUnitNameLabel.setText(unitNamesEnglish[toUnitIndex]);

        convert();
    }

    /**
     * CategoryConverter.RESISTANCE is a shared object, so both indices are written into it just
     * before each conversion rather than once at start. The offset is always 0.0 here. toInput has
     * no watcher, so writing the result does not convert again.
     */
    private void convert() {
        Double input = NumberInputParser.parseOrZero(fromValueHidden.getText().toString());
        Double offset = 0.0;
        CategoryConverter.RESISTANCE.fromUnit = fromUnitIndex;
        CategoryConverter.RESISTANCE.toUnit = toUnitIndex;

        Double result = CategoryConverter.RESISTANCE.convert(input, offset);

        toInput.setText(decimalFormat.format(result));
    }

    /**
     * Request codes are 1 for the calculator, 10 for search and 11 for settings; results other
     * than RESULT_OK are ignored in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // The shown field gets the value formatted with the current decimal places,
                    // and currentValue is set from that same formatted form so later keypad edits
                    // continue from what is displayed. The hidden field gets the calculator's raw
                    // string last, and that write triggers the conversion.
                    String calculatorResult = result.getStringExtra("calculator_result");
                    double parsedResult = NumberInputParser.parseOrZero(calculatorResult);
                    fromInput.setText(decimalFormat.format(parsedResult));
                    CalculatorUtils.currentValue = CalculatorUtils.valueAsShown(parsedResult, decimalFormat);
                    fromValueHidden.setText(calculatorResult);
                }
                break;
            case 10:
                if (resultCode == RESULT_OK) {
                    // Both extras read as 0 when missing; the chosen unit's screen is opened and
                    // this screen finishes, so it does not stay under the new one.
                    int openedUnitCategory = result.getIntExtra("searched_unit_category", 0);
                    int openedUnitPosition = result.getIntExtra("searched_unit_position", 0);

                    HomeNavigator.openUnit(getApplicationContext(), openedUnitCategory, openedUnitPosition, true);
                    finish();
                }
                break;
            case 11:
                if (resultCode == RESULT_OK) {
                    // Settings may have changed the decimal places, so the formatter is rebuilt
                    // and the result reconverted; fromInput keeps the text it already had.
                    int decimalVal = decimalPrefs.getInt("decimal_places_value", 3);
                    decimalFormat = DecimalFormatFactory.create(decimalVal);
                    convert();
                }
                break;

        }
    }

    /**
     * Saves before finishing; onPause would save the same indices again on the way out.
     */
    @Override
    public void onBackPressed() {
        saveLastUnits();
        finish();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Every keypad key follows the same pattern. fromInput gets the text returned by
            // append. fromValueHidden then gets whatever append left in CalculatorUtils.currentValue, and
            // that write triggers convert through the watcher. Reading CalculatorUtils.currentValue before
            // append would lag one key behind.
            case R.id.rv_one:
                fromInput.setText(CalculatorUtils.appendInput(
                        fromInput.getText().toString(), integerFormat.format(1), "1", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_two:
                fromInput.setText(CalculatorUtils.appendInput(
                        fromInput.getText().toString(), integerFormat.format(2), "2", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_three:
                fromInput.setText(CalculatorUtils.appendInput(
                        fromInput.getText().toString(), integerFormat.format(3), "3", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            
            case R.id.rv_four:
                fromInput.setText(CalculatorUtils.appendInput(
                        fromInput.getText().toString(), integerFormat.format(4), "4", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_five:
                fromInput.setText(CalculatorUtils.appendInput(
                        fromInput.getText().toString(), integerFormat.format(5), "5", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_six:
                fromInput.setText(CalculatorUtils.appendInput(
                        fromInput.getText().toString(), integerFormat.format(6), "6", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;

            case R.id.rv_seven:
                fromInput.setText(CalculatorUtils.appendInput(
                        fromInput.getText().toString(), integerFormat.format(7), "7", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_eight:
                fromInput.setText(CalculatorUtils.appendInput(
                        fromInput.getText().toString(), integerFormat.format(8), "8", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_nine:
                fromInput.setText(CalculatorUtils.appendInput(
                        fromInput.getText().toString(), integerFormat.format(9), "9", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;

            case R.id.rv_zero:
                fromInput.setText(CalculatorUtils.appendInput(
                        fromInput.getText().toString(), integerFormat.format(0), "0", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            // Both branches pass the same separator as display text and as value; only the comma
            // branch passes true as the last argument.
            case R.id.rv_dot:
                if (useComma) {
                    fromInput.setText(CalculatorUtils.appendInput(
                            fromInput.getText().toString(), ",", ",", true));
                    fromValueHidden.setText(CalculatorUtils.currentValue);
                } else {
                    fromInput.setText(CalculatorUtils.appendInput(
                            fromInput.getText().toString(), ".", ".", false));
                    fromValueHidden.setText(CalculatorUtils.currentValue);
                }
                break;

            // "sign" and "del" are command tokens passed where the other keys pass a digit.
            case R.id.rv_plus_minus:
                fromInput.setText(CalculatorUtils.appendInput(
                        fromInput.getText().toString(), "sign", "sign", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_back_space:
                fromInput.setText(CalculatorUtils.appendInput(
                        fromInput.getText().toString(), "del", "del", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;

            case R.id.rv_swap:
                swapUnits();
                break;
            case R.id.rv_from_edit_text:
                // The value dialog opens 300 ms after the tap; onTick is empty, so only onFinish
                // matters.
                new CountDownTimer(300, 150) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        ShareHelper.showValueDialog(ResistanceActivity.this, toolbar.getTitle().toString(),
                                fromInput.getText().toString(),
                                getResources().getString(R.string.common_go_back_text));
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
                        ShareHelper.showValueDialog(ResistanceActivity.this, toolbar.getTitle().toString(),
                                toInput.getText().toString(),
                                getResources().getString(R.string.common_go_back_text));
                    }
                }.start();
                break;
            // The same 300 ms delay applies before each unit picker opens; the picker's showFrom
            // flag selects the side.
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
        // Runs after every click, moving both cursors to the end of the text; for the delayed
        // cases this happens before the dialogs appear.
        fromInput.setSelection(fromInput.getText().length());
        toInput.setSelection(toInput.getText().length());
    }

    /**
     * Order matters: views are bound before readIntentExtras uses them, the extras are read before
     * loadLastUnits overrides their indices, and decimalFormat is loaded before initViews runs the
     * first conversion.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.form_common_units_keypad);
        bindViews();
        readIntentExtras();
        loadLastUnits();
        loadDecimalPlaces();
        initViews();
        setListeners();

        // Neither the banner nor the interstitial wait is set up when ads are removed.
        if (!AdManager.adsRemoved) {
            loadAds();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_units, menu);
        return true;
    }

    /**
     * The branches are independent ifs, each saving the unit indices before leaving, and super
     * runs for every item. Settings and search start for a result that onActivityResult handles.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            saveLastUnits();
            finish();
        }

        if (id == R.id.action_settings) {
            saveLastUnits();
            Intent i = new Intent();
            // Settings gets no extras; on return only the decimal places are reread.
            i.setClassName(this, "com.torlarex.unitconverter.settings.SettingsActivity");
            startActivityForResult(i, 11);
        }

        if (id == R.id.action_search) {
            saveLastUnits();
            Intent i = new Intent();
            i.setClassName(this, "com.torlarex.unitconverter.search.SearchUnitsHomeActivity");
            i.putExtras(extras);
            startActivityForResult(i, 10);
        }

        if (id == R.id.action_batch) {
            saveLastUnits();

            Intent i = new Intent();
            // The batch screen receives the same extras and the value 20 through HomeNavigator; it
            // is started without expecting a result.
            i = HomeNavigator.batchIntent(this, extras, 20);
            startActivity(i);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveLastUnits();
    }

    /**
     * AdManager.cancelWait receives null for both when loadAds showed a banner or never ran.
     */
    @Override
    protected void onDestroy() {
        AdManager.cancelWait(countDownTimer, adProgressDialog);
        super.onDestroy();
    }

    /**
     * A non-static inner class, so it reads the activity's unit arrays and indices directly and
     * writes the index for the side being picked.
     */
    @SuppressWarnings("deprecation")
    public class CommonUnitsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater inflater;
        boolean showFrom;
        Context context;
        AlertDialog dialog;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                int viewType) {
            // Every row uses the same layout, so viewType is passed along but never changes the
            // result.
            return inflateHolder(parent, viewType);
        }

        public UnitViewHolder inflateHolder(ViewGroup parent,
                                              int viewType) {
            View view = inflater.inflate(R.layout.row_common_units, parent, false);
            UnitViewHolder holder = new UnitViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindHolder((UnitViewHolder) viewHolder, position);
        }

        public void bindHolder(UnitViewHolder viewHolder, int position) {
            // Each row shows its code in two places; for a row whose unitNames entry is N and code
            // is C, this line reads "( N - C )".
            viewHolder.englishNameLabel.setText("( " + unitNames[position] +
                    " - " + unitCodes[position] + " )");
            viewHolder.symbolLabel.setText(unitCodes[position]);
            viewHolder.nameLabel.setText(unitNamesEnglish[position]);
            // Only the current unit on the side being picked gets the divider colour. Other rows
            // get the row's layout background back, since row views are reused.
            Drawable.ConstantState defaultState = viewHolder.defaultBackground;
            // newDrawable gives each restore its own drawable, so reused rows do not share a
            // single background instance.
            viewHolder.rowLayout.setBackgroundDrawable(
                    defaultState == null ? null : defaultState.newDrawable());
            if (showFrom) {
                if (position == fromUnitIndex)
                    viewHolder.rowLayout.setBackgroundColor
                            (getResources().getColor(R.color.divider_color));
            } else {
                if (position == toUnitIndex)
                    viewHolder.rowLayout.setBackgroundColor
                            (getResources().getColor(R.color.divider_color));
            }
        }

        @Override
        public int getItemCount() {
            // The row count comes from unitCodes alone; the other two arrays are indexed at the
            // same positions.
            return unitCodes.length;
        }

        /**
         * Caches a row's views plus the row layout's original background state so bindHolder can
         * restore it on reused rows.
         */
        class UnitViewHolder extends RecyclerView.ViewHolder
                implements OnClickListener {
            TextViewMedium symbolLabel;
            TextViewLight englishNameLabel;
            TextViewRegular nameLabel;
            LinearLayout rowLayout;
            Drawable.ConstantState defaultBackground;

            public UnitViewHolder(View itemView) {
                super(itemView);
                symbolLabel = (TextViewMedium) itemView.findViewById(R.id.tv_unit_symbol);
                englishNameLabel = (TextViewLight) itemView.findViewById(R.id.tv_unit_name_english);
                nameLabel = (TextViewRegular) itemView.findViewById(R.id.tv_unit_name);
                rowLayout = (LinearLayout) itemView.findViewById(R.id.ll_commmon_units_row_parent);
                // Captured once when the holder is built, before bindHolder may replace the
                // background with the divider colour.
                Drawable background = rowLayout.getBackground();
                defaultBackground = background == null ? null : background.getConstantState();
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Only the picked side's labels are updated here rather than through
                // updateUnitLabels; convert then runs after the dialog is dismissed.
                if (showFrom) {
                    fromUnitIndex = getAdapterPosition();
                    fromUnitSymbol.setText(unitCodes[fromUnitIndex]);
                    fromUnitNameLabel.setText(unitNamesEnglish[fromUnitIndex]);

                } else {
                    toUnitIndex = getAdapterPosition();
                    toUnitSymbol.setText(unitCodes[toUnitIndex]);
                    toUnitNameLabel.setText(unitNamesEnglish[toUnitIndex]);
                }
                dialog.dismiss();
                convert();
            }

        }

        /**
         * The inflater is built from the given context, which is the activity when called from
         * showUnitPicker.
         */
        public CommonUnitsAdapter(Context context, AlertDialog dialog, boolean showFrom) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.dialog = dialog;
            this.showFrom = showFrom;
        }

    }

}
