/*
 * Runs a sound unit converter screen: an on-screen keypad builds the input value, and the
 * converted value appears in a second field using the unit arrays and colours passed in the
 * launching intent's extras. Each key press writes display text to fromEditText and the raw value
 * from CalculatorUtils.currentValue to the hidden fromValueHidden field, whose TextWatcher calls
 * convert(). convert() hands the selected unit indexes to the shared CategoryConverter.SOUND and
 * formats the result with decimalFormat. Unit choices come from a dialog backed by UnitListAdapter
 * or from the swap key, and are stored in preferences when the screen pauses or is left. Results
 * from the calculator, search and settings screens come back through onActivityResult and feed the
 * same conversion path.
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
 * Activity that handles every keypad and field tap itself through one onClick switch on view ids;
 * the inner UnitListAdapter reads and writes this activity's unit indexes directly.
 */
public class SoundActivity extends AppCompatActivity implements View.OnClickListener,UnitSelectionListener {

    RippleView zeroButton, oneButton, twoButton, threeButton;
    RippleView fourButton, fiveButton, sixButton, sevenButton;
    RippleView eightButton, nineButton, dotButton, plusMinusButton, backSpaceButton;
    RippleView swapButton;
    RippleView fromEditRipple, toEditRipple, fromUnitRipple, toUnitRipple;

    TextViewMedium zeroLabel, oneLabel, twoLabel, threeLabel;
    TextViewMedium fourLabel, fiveLabel, sixLabel, sevenLabel;
    TextViewMedium eightLabel, nineLabel, dotLabel;

    EditTextLight fromEditText, toEditText;
    TextViewLight fromUnitName, toUnitName;
    TextViewRegular fromUnit, toUnit;
    /**
     * Holds the raw value last taken from CalculatorUtils.currentValue, which is what convert() parses.
     * fromEditText holds only the display text, so every input path must update both.
     */
    TextViewRegular fromValueHidden;

    Toolbar toolBar;
    /**
     * unitPrefs is assigned in loadLastUnits and decimalPrefs in loadDecimalPlaces, both called
     * from onCreate, so saveLastUnits and onActivityResult case 11 depend on onCreate having run
     * them.
     */
    SharedPreferences unitPrefs,decimalPrefs;

    FloatingActionButton calculatorFab;

    /**
     * Set from CalculatorUtils.usesCommaDecimal() in initValues; it decides both the dot key's
     * label and which separator the dot key sends.
     */
    boolean hasDecimalComma = false;

    /**
     * Pattern "0" prints whole numbers with no separator, for example format(7) gives "7", and it
     * uses the default locale's digit symbols for keypad labels and display digits.
     */
    DecimalFormat integerFormat = new DecimalFormat("0");
    /**
     * Only a starting value; loadDecimalPlaces replaces it from the stored decimal-places setting
     * before the first conversion runs.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.000");

    /**
     * Positions in the parallel unitCodes, unitNames and unitNamesEnglish arrays; the defaults 0
     * and 1 are replaced by the intent extras and then possibly by the stored last units.
     */
    int fromUnitIndex = 0;
    int toUnitIndex = 1;

    /**
     * Three arrays read from resource ids in the extras; they are indexed by the same unit
     * position, so they must have equal lengths.
     */
    String[] unitNames, unitNamesEnglish, unitCodes;
    Bundle extras;
    LinearLayout unitLayout;
    /**
     * Kept as fields only so onDestroy can pass the pending interstitial wait to
     * AdManager.cancelWait.
     */
    private CountDownTimer countDownTimer;
    private ProgressDialog adProgressDialog;

    /**
     * Builds a unit picker whose title is the toolbar title plus the localized "from" or "to"
     * text; forFromUnit decides which index the chosen row replaces and which row is highlighted.
     */
    private void showUnitDialog(boolean forFromUnit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SoundActivity.this);

        if (forFromUnit)
            builder.setTitle(toolBar.getTitle().toString() + " - " + getResources().getString(R.string.from_text));
        else
            builder.setTitle(toolBar.getTitle().toString() + " - " + getResources().getString(R.string.to_text));

        builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        // Inflated with no parent because the AlertDialog supplies the container once setView
        // attaches it.
        View customUnitView = getLayoutInflater().inflate(R.layout.dialog_common_units, null);
        builder.setView(customUnitView);

        AlertDialog dialog = builder.create();
        final RecyclerView unitListRecycler = (RecyclerView) customUnitView.findViewById(R.id.rec_common_units);
        // The adapter receives the dialog so that a row tap can dismiss it after updating the
        // unit.
        UnitListAdapter commonUnitAdapter = new UnitListAdapter(SoundActivity.this, dialog, forFromUnit);
        unitListRecycler.setAdapter(commonUnitAdapter);
        unitListRecycler.setLayoutManager(new LinearLayoutManager(SoundActivity.this));
        // Keeps up to 30 off-screen rows built, so scrolling back does not need to rebind them.
        unitListRecycler.setItemViewCacheSize(30);

        // Scrolls to the currently selected unit so it is on screen when the dialog opens.
        if (forFromUnit)
            unitListRecycler.scrollToPosition(fromUnitIndex);
        else
            unitListRecycler.scrollToPosition(toUnitIndex);

        dialog.show();
    }

    /**
     * Replaces the indexes read from the intent with the last saved pair, unless the screen was
     * opened from search with "is_search" true, in which case the searched unit from the extras is
     * kept.
     */
    private void loadLastUnits() {
        unitPrefs = getSharedPreferences("UnitLasConvertedUnit2084", 0);
        // extras must already be set by readIntentExtras, otherwise this line throws; onCreate
        // calls the two methods in that order.
        if(!extras.getBoolean("is_search",false)) {

            // Missing keys fall back to from 0 and to 1, the same as the field defaults.
            fromUnitIndex = unitPrefs.getInt("sound_last_from_unit", 0);
            toUnitIndex = unitPrefs.getInt("sound_last_to_unit", 1);
        }
    }

    /**
     * Reads the user's decimal-places setting, default 3, and builds the output formatter from it.
     */
    private void loadDecimalPlaces()
    {
        decimalPrefs = getSharedPreferences("decimalValuePrefsFile", 0);
        int decimalPlaces = decimalPrefs.getInt("decimal_places_value", 3);
        decimalFormat = DecimalFormatFactory.create(decimalPlaces);
    }

    /**
     * Stores the current unit pair under sound-specific keys so the next visit starts with the
     * same units; any exception while editing is printed and ignored.
     */
    private void saveLastUnits() {
        try {
            SharedPreferences.Editor e = unitPrefs.edit();
            e.putInt("sound_last_from_unit", fromUnitIndex);
            e.putInt("sound_last_to_unit", toUnitIndex);
            // apply() writes asynchronously, so calling this from onPause or before finish() does
            // not block the UI thread.
            e.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows either a full-screen ad after a short wait or a banner in ll_banner_ad; onCreate calls
     * this only while AdManager.adsRemoved is false.
     */
    private void showAd() {
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);

        if (AdManager.shouldShowInterstitial()) {


            // A non-cancelable spinner with the ad hint covers the screen during the wait, so taps
            // cannot reach the keypad before the interstitial opens.
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.setMessage(getResources().getString(R.string.full_screen_ad_hint));
            dialog.show();
            adProgressDialog = dialog;
            // 2000 ms total with 1000 ms ticks; onTick does nothing, so the timer only delays
            // onFinish by two seconds.
            countDownTimer = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    dialog.dismiss();
                    // The application context is passed rather than the activity.
                    AdManager.showInterstitial(getApplicationContext());
                }
            }.start();

        } else {
            // When no interstitial is due, the banner is placed into the layout found above.
            AdManager.showBanner(getApplicationContext(), adLayout);
        }
    }

    /**
     * Caches every view from form_common_units_keypad; it must run before readIntentExtras and
     * initValues, which use toolBar, unitLayout, calculatorFab and the text fields.
     */
    private void bindViews() {
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        fromEditText = (EditTextLight) findViewById(R.id.et_from);
        toEditText = (EditTextLight) findViewById(R.id.et_to);

        fromEditRipple = (RippleView) findViewById(R.id.rv_from_edit_text);
        toEditRipple = (RippleView) findViewById(R.id.rv_to_edit_text);
        fromUnitRipple = (RippleView) findViewById(R.id.rv_from_unit);
        toUnitRipple = (RippleView) findViewById(R.id.rv_to_unit);


        fromUnitName = (TextViewLight) findViewById(R.id.tv_from_unit_name);
        toUnitName = (TextViewLight) findViewById(R.id.tv_to_unit_name);
        fromUnit = (TextViewRegular) findViewById(R.id.tv_from_unit);
        toUnit = (TextViewRegular) findViewById(R.id.tv_to_unit);

        fromValueHidden = (TextViewRegular) findViewById(R.id.tv_from_value_hidden);


        //textview buttons for labels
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


        //ripple buttons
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

        //fab
        calculatorFab = (FloatingActionButton) findViewById(R.id.fab_calculator);

        //layout
        unitLayout = (LinearLayout) findViewById(R.id.ll_unit);


    }

    /**
     * All keypad, swap and field ripples share this activity's onClick; only the long presses and
     * the calculator button get their own listeners.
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
        fromEditRipple.setOnClickListener(this);
        toEditRipple.setOnClickListener(this);
        fromUnitRipple.setOnClickListener(this);
        toUnitRipple.setOnClickListener(this);
        dotButton.setOnClickListener(this);

        // A long press on swap only shows the hint snackbar anchored on unitLayout.
        swapButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                Snackbar snackbar = Snackbar.make(unitLayout, getResources().getString(R.string.swap_text), Snackbar.LENGTH_SHORT);
                snackbar.show();
                // Returning true consumes the long press, so no click (and no swap) follows.
                return true;
            }
        });

        // A long press on backspace resets the input to zero in all three places: the display
        // field, CalculatorUtils.currentValue and the hidden field.
        backSpaceButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                fromEditText.setText(integerFormat.format(0));
                CalculatorUtils.currentValue = "0";
                // Setting the hidden field last triggers valueWatcher, so the output is
                // recalculated for 0.
                fromValueHidden.setText(CalculatorUtils.currentValue);

                return false;
            }
        });

        // Opens the calculator with the same extras this screen received, so it gets the same
        // category data and colours.
        calculatorFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(SoundActivity.this, CalculatorActivity.class);
                intent.putExtras(extras);
                // Request code 1 is handled in onActivityResult, where the calculator's result
                // becomes the new input.
                startActivityForResult(intent, 1);
            }
        });

    }

    /**
     * Reads the category setup from the intent: initial unit indexes, the resource ids of the
     * three unit arrays, colours and title.
     */
    private void readIntentExtras() {
        extras = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so absent indexes select the first unit.
        fromUnitIndex = extras.getInt("from_unit_number");
        toUnitIndex = extras.getInt("to_unit_number");

        // The extras hold resource ids, not the strings, so the arrays are resolved here from
        // resources.
        unitCodes = getResources().getStringArray(extras.getInt("array_unit_code"));
        unitNames = getResources().getStringArray(extras.getInt("array_unit_name"));
        unitNamesEnglish = getResources().getStringArray(extras.getInt("array_unit_name_english"));

        toolBar.setBackgroundColor(extras.getInt("tool_bar_color"));

        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            this.getWindow().setStatusBarColor(extras.getInt("status_color"));

        toolBar.setTitle(extras.getString("toolbar_title"));
        unitLayout.setBackgroundColor(extras.getInt("tool_bar_color"));

        // From API 23 the theme-aware getColorStateList overload is used; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            calculatorFab.setBackgroundTintList(getResources().getColorStateList(extras.getInt("fab_color"), getTheme()));
        else
            calculatorFab.setBackgroundTintList(getResources().getColorStateList(extras.getInt("fab_color")));
    }

    /**
     * Makes the toolbar the action bar with a back arrow, which onOptionsItemSelected handles as
     * android.R.id.home.
     */
    private void setupToolbar() {
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolBar.setTitleTextColor(Color.WHITE);
    }

    /**
     * Prepares the fields and labels and runs the first conversion; it needs decimalFormat and the
     * unit indexes to be final first, which is why onCreate calls it after loadLastUnits and
     * loadDecimalPlaces.
     */
    private void initValues() {
        hasDecimalComma = CalculatorUtils.usesCommaDecimal();

        // TYPE_NULL stops the soft keyboard from opening, so both fields change only through the
        // keypad and code.
        fromEditText.setInputType(InputType.TYPE_NULL);
        toEditText.setInputType(InputType.TYPE_NULL);

        // The screen starts by converting 1 of the from unit.
        fromEditText.setText(integerFormat.format(1));
        CalculatorUtils.currentValue = "1";
        fromValueHidden.setText(CalculatorUtils.currentValue);

        // The watcher is added after the initial setText, so that first write does not convert;
        // the first conversion comes from updateUnitLabels below.
        fromValueHidden.addTextChangedListener(valueWatcher);
        setupToolbar();
        setNumberLabels();
        updateUnitLabels();
    }


    /**
     * Keypad digits are formatted with integerFormat so their labels match the digits shown in the
     * input field.
     */
    private void setNumberLabels() {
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

        // In comma locales the dot key is relabelled; otherwise it keeps its layout label.
        if (hasDecimalComma)
            dotLabel.setText(",");

    }

    /**
     * Swaps the two indexes, for example from 0 and to 1 become from 1 and to 0, then refreshes
     * the labels and the result. The input value stays the same.
     */
    private void swapUnits()
    {
        int currentFromUnit = fromUnitIndex;
        fromUnitIndex = toUnitIndex;
        toUnitIndex = currentFromUnit;

        updateUnitLabels();
    }



    /**
     * Shows the code and English name of both units and then converts, so any index change made
     * through this method is followed by a fresh result.
     */
    private void updateUnitLabels()
    {
        fromUnit.setText(unitCodes[fromUnitIndex]);
        fromUnitName.setText(unitNamesEnglish[fromUnitIndex]);
        toUnit.setText(unitCodes[toUnitIndex]);
        toUnitName.setText(unitNamesEnglish[toUnitIndex]);
        convert();
    }

    /**
     * Reads the raw value from the hidden field, not the display field, so locale digits and
     * separators in the display never reach the parser.
     */
    private void convert() {
        Double fromUnitValue = NumberInputParser.parseOrZero(fromValueHidden.getText().toString());

        // This screen always passes 0.0 as the second argument to CategoryConverter.SOUND.convert.
        Double fromTemperature = 0.0;

        // CategoryConverter.SOUND is one shared instance holding the unit indexes, so they are set
        // right before every call rather than once.
        CategoryConverter.SOUND.fromUnit = fromUnitIndex;
        CategoryConverter.SOUND.toUnit = toUnitIndex;

        // The fields must be assigned before this call, because convert reads the unit indexes
        // from the shared instance rather than from arguments.
        Double result = CategoryConverter.SOUND.convert(fromUnitValue, fromTemperature);
        // The output is formatted with the user's decimal-places setting; toEditText never feeds
        // back into a conversion.
        toEditText.setText(decimalFormat.format(result));
    }

    // Re-runs the conversion whenever the hidden raw input value changes
    TextWatcher valueWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Each text change of fromValueHidden, including the one from a unit row or long-press
            // reset, recalculates the output.
            convert();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Handles the three request codes this screen uses: 1 calculator, 10 search and 11 settings. A
     * result of -1 is Activity.RESULT_OK, and any other code leaves the screen unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 1:
                 if (resultCode == -1) {

                    // The calculator returns its result as a string under "calculator_result".
                    String result = intent.getStringExtra("calculator_result");
                    double decimalResult = NumberInputParser.parseOrZero(result);
                    // The display shows the value rounded by decimalFormat.
                    fromEditText.setText(decimalFormat.format(decimalResult));

                    // The shared current value is rebuilt from the number as decimalFormat shows
                    // it, so later key presses append to what the user sees.
                    CalculatorUtils.currentValue = CalculatorUtils.valueAsShown(decimalResult, decimalFormat);
                    // Writing the returned string to the hidden field triggers valueWatcher, which
                    // converts that value.
                    fromValueHidden.setText(result);

                }
                break;

            case 10:
                if (resultCode == -1) {
                    // Both extras default to 0 when absent, which opens the first unit of the
                    // first category.
                    int searchedUnitCategory = intent.getIntExtra("searched_unit_category", 0);
                    int searchedUnitPosition = intent.getIntExtra("searched_unit_position", 0);
                    // Opens the searched unit's screen with the search flag true, so loadLastUnits
                    // there keeps the searched unit; this screen then finishes.
                    HomeNavigator.openUnit(getApplicationContext(),searchedUnitCategory, searchedUnitPosition, true);
                    finish();
                }
                break;
            // Settings may have changed the decimal places, so the formatter is rebuilt from the
            // preferences and the output is reformatted.
            case 11:
                if(resultCode == -1)
                {
                    decimalFormat = DecimalFormatFactory.create(decimalPrefs.getInt("decimal_places_value", 3));
                    convert();
                }

                break;
            default:

                break;
        }
    }

    @Override
    public void onBackPressed() {

        // Saves the units before finishing; onPause would also save them, so the extra call only
        // writes the same values early.
        saveLastUnits();
        finish();
    }

    /**
     * Digit, dot, sign and backspace keys all go through CalculatorUtils.appendInput with the
     * current display text, a display token and a raw token; the returned text replaces the
     * display, then the hidden field copies CalculatorUtils.currentValue to trigger the
     * conversion.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rv_seven:
                // integerFormat uses the default locale's symbols, so the display digit can differ
                // from the raw ASCII digit passed alongside it. press runs first, and
                // CalculatorUtils.currentValue is read only afterwards.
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
                // Backspace and plus/minus use the words "del" and "sign" as both tokens, so
                // appendInput receives commands instead of characters on these paths.
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), "del", "del", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);

                break;
            case R.id.rv_zero:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(0), "0", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);

                break;

            case R.id.rv_dot:
                // Comma locales send "," as both tokens with the last argument true; other locales
                // send "." with false, the same flag as the digit keys.
                if (hasDecimalComma) {
                    fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), ",", ",", true));
                    fromValueHidden.setText(CalculatorUtils.currentValue);

                } else {
                    fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), ".", ".", false));
                    fromValueHidden.setText(CalculatorUtils.currentValue);
                }



                break;


            case R.id.rv_swap:
                // Swapping does not touch the input fields, so the hidden field is not rewritten;
                // swapUnits runs the conversion itself through updateUnitLabels.
                swapUnits();
                break;

            case R.id.rv_plus_minus:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(), "sign", "sign", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);

                break;

            case R.id.rv_from_edit_text:

                // A 300 ms timer with an empty onTick only delays the value dialog; the display
                // text is read when the timer finishes, not at the tap.
                new CountDownTimer(300, 150) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        ShareHelper.showValueDialog(SoundActivity.this,toolBar.getTitle().toString(),fromEditText.getText().toString(),getResources().getString(R.string.common_go_back_text));
                    }
                }.start();
                break;

            case R.id.rv_to_edit_text:
                // The same delay applies here, and the dialog shows the converted value rather
                // than the input.
                new CountDownTimer(300, 150) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        ShareHelper.showValueDialog(SoundActivity.this,toolBar.getTitle().toString(),toEditText.getText().toString(),getResources().getString(R.string.common_go_back_text));
                    }
                }.start();
                break;

            case R.id.rv_from_unit:
                // The unit picker opens after the same 300 ms delay; both unit rows use this
                // pattern with a different forFromUnit flag.
                new CountDownTimer(300, 150) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        showUnitDialog(true);
                    }
                }.start();
                break;

            case R.id.rv_to_unit:
                new CountDownTimer(300, 150) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        showUnitDialog(false);
                    }
                }.start();
                break;

            default:
                break;

        }
        // After every click, including swap and the dialog taps, both cursors move to the end of
        // the text, so any later edit starts after the last character.
        fromEditText.setSelection(fromEditText.getText().length());
        toEditText.setSelection(toEditText.getText().length());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before bindViews, because findViewById returns null without it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_common_units_keypad);

        // The order matters: views first, then extras, which need the toolbar; saved units, which
        // need extras; the formatter, then initValues, which converts with it; and listeners last,
        // so no tap arrives before setup ends.
        bindViews();
        readIntentExtras();
        loadLastUnits();
        loadDecimalPlaces();
        initValues();
        setListeners();
        if(!AdManager.adsRemoved){
            showAd();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_units,menu);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu action other than home saves the units before leaving; home also saves them
        // and finishes.
        int id = item.getItemId();
        if(id == android.R.id.home){
            saveLastUnits();
            finish();
        }
        if(id == R.id.action_settings){
            saveLastUnits();
            Intent settingsIntent = new Intent();

            // Settings is opened by class name with request code 11, so its OK result reformats
            // the output here.
            settingsIntent.setClassName(this, "com.torlarex.unitconverter.settings.SettingsActivity");
            startActivityForResult(settingsIntent,11);
        }
        if(id == R.id.action_search){
            saveLastUnits();
            Intent searchIntent = new Intent();

            // Search receives this screen's extras and request code 10; its OK result replaces
            // this screen with the searched unit.
            searchIntent.setClassName(this, "com.torlarex.unitconverter.search.SearchUnitsHomeActivity");
            searchIntent.putExtras(extras);
            startActivityForResult(searchIntent,10);
        }
        if(id == R.id.action_batch){
            saveLastUnits();
            Intent batchIntent = new Intent();
            // The empty Intent made above is replaced by the one HomeNavigator.batchIntent builds
            // from the extras and 15.
            batchIntent = HomeNavigator.batchIntent(this, extras, 15);
            startActivity(batchIntent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause keeps the last unit pair even when the activity is killed without
        // back or menu navigation.
        saveLastUnits();
    }

    @Override
    protected void onDestroy() {
        // Hands the ad timer and progress dialog to AdManager before destruction; both stay null
        // when no interstitial was started.
        AdManager.cancelWait(countDownTimer, adProgressDialog);
        super.onDestroy();
    }


    /**
     * Lists every unit from the outer arrays and writes a tapped row's position straight into the
     * outer activity's fromUnitIndex or toUnitIndex.
     */
    public class UnitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater;

        Context context;
        AlertDialog dialog;
        boolean forFromUnit;

        /**
         * The dialog passed here is the one the adapter dismisses on a row tap, and forFromUnit
         * selects which side each tap updates.
         */
        public UnitListAdapter(Context context, AlertDialog dialog, boolean forFromUnit) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.dialog = dialog;
            this.forFromUnit = forFromUnit;
        }

        @Override
        public int getItemCount() {
            // One row per unit code, so unitNames and unitNamesEnglish need at least as many
            // entries.
            return unitCodes.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createRow(parent, viewType);
        }

        public UnitViewHolder createRow(ViewGroup parent, int viewType) {
            View formView = inflater.inflate(R.layout.row_common_units, parent, false);
            return new UnitViewHolder(formView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UnitViewHolder unitViewHolder = (UnitViewHolder) holder;
            bindRow(unitViewHolder, position);
        }

        public void bindRow(UnitViewHolder holder, int position) {
            // The secondary line combines the localized name and the code, for example "( name -
            // code )", while the main lines show the code and the English name.
            holder.englishNameText.setText("( " + unitNames[position] + " - " + unitCodes[position] + " )");
            holder.symbolText.setText(unitCodes[position]);
            holder.nameText.setText(unitNamesEnglish[position]);

            // Rows are recycled, so the background is reset before the highlight check; without
            // this, a reused view could stay highlighted on the wrong unit.
            holder.rowLayout.setBackgroundColor(Color.TRANSPARENT);
            if (forFromUnit) {
                if (position == fromUnitIndex)
                    holder.rowLayout.setBackgroundColor(getResources().getColor(R.color.divider_color));
            } else {
                if (position == toUnitIndex)
                    holder.rowLayout.setBackgroundColor(getResources().getColor(R.color.divider_color));
            }
        }

        /**
         * Row holder that also handles the tap; the click listener is set on the whole row view.
         */
        class UnitViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextViewMedium symbolText;
            TextViewLight englishNameText;
            TextViewRegular nameText;
            LinearLayout rowLayout;

            public UnitViewHolder(View itemView) {
                super(itemView);
                symbolText = (TextViewMedium) itemView.findViewById(R.id.tv_unit_symbol);
                englishNameText = (TextViewLight) itemView.findViewById(R.id.tv_unit_name_english);
                nameText = (TextViewRegular) itemView.findViewById(R.id.tv_unit_name);
                rowLayout = (LinearLayout) itemView.findViewById(R.id.ll_commmon_units_row_parent);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                if (forFromUnit) {
                    // getAdapterPosition gives the row's current place in the list, which is the
                    // unit index in the outer arrays.
                    fromUnitIndex = getAdapterPosition();
                    fromUnit.setText(unitCodes[fromUnitIndex]);
                    fromUnitName.setText(unitNamesEnglish[fromUnitIndex]);
                }
                else {
                    toUnitIndex = getAdapterPosition();
                    toUnit.setText(unitCodes[toUnitIndex]);
                    toUnitName.setText(unitNamesEnglish[toUnitIndex]);
                }
                // The dialog closes before convert, and the labels here are set directly rather
                // than through updateUnitLabels, so this convert call is the one that refreshes
                // the output.
                dialog.dismiss();
                convert();
            }
        }
    }


}
