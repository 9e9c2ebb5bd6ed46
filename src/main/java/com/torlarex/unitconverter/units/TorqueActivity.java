/*
 * Converts torque values with an on-screen keypad, showing the input unit on one side and the
 * converted result on the other. Keypad presses rebuild the display text through CalculatorUtils,
 * then write the raw value into a hidden text view whose TextWatcher calls recalculate.
 * recalculate sets the from and to unit indexes on the shared CategoryConverter.TORQUE object and
 * formats the result with decimalFormat. The unit arrays, colours and title come from the
 * launching Intent's extras, which onCreate must read before the saved unit pair is loaded. The
 * unit pair is stored in SharedPreferences whenever the screen is left. Results from the
 * calculator, search and settings screens come back through onActivityResult.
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
import unnamed.CalculatorUtils;
import unnamed.NumberInputParser;
import com.torlarex.unitconverter.home.HomeNavigator;

import java.text.DecimalFormat;

/**
 * Activity that handles every keypad and header tap in one onClick switch keyed on view id. The
 * unit picker's inner adapter reads and writes the unit index fields directly.
 */
public class TorqueActivity extends AppCompatActivity implements View.OnClickListener {
    EditTextLight fromEditText;
    EditTextLight toEditText;
    TextViewLight fromUnitNameView;
    TextViewLight toUnitNameView;
    TextViewRegular fromUnitView;
    TextViewRegular toUnitView;
    TextViewMedium zeroLabel;
    TextViewMedium oneLabel;
    TextViewMedium twoLabel;
    TextViewMedium threeLabel;
    TextViewMedium fourLabel;
    TextViewMedium fiveLabel;
    TextViewMedium sixLabel;
    TextViewMedium sevenLabel;
    TextViewMedium eightLabel;
    TextViewMedium nineLabel;
    TextViewMedium dotLabel;
    RippleView fromEditButton;
    RippleView toEditButton;
    RippleView fromUnitButton;
    RippleView toUnitButton;
    RippleView zeroButton;
    RippleView oneButton;
    RippleView twoButton;
    RippleView threeButton;
    RippleView fourButton;
    RippleView fiveButton;
    RippleView sixButton;
    RippleView sevenButton;
    RippleView eightButton;
    RippleView nineButton;
    RippleView dotButton;
    RippleView plusMinusButton;
    RippleView backSpaceButton;
    RippleView swapButton;
    /**
     * Holds the unformatted input value that drives the conversion. fromEditText holds only the
     * formatted display text, so writing here, not there, is what triggers recalculate.
     */
    TextViewRegular fromValueHidden;
    Toolbar toolBar;
    FloatingActionButton calculatorFab;
    LinearLayout unitLayout;
    /**
     * The three unit arrays are indexed in parallel by fromUnitIndex and toUnitIndex, and the
     * picker's row count is taken from unitSymbols.length.
     */
    String[] unitSymbols;
    String[] unitNames;
    String[] unitEnglishNames;
    DecimalFormat integerFormat;
    DecimalFormat decimalFormat;
    /**
     * Opened in loadDecimalPlaces and read again when settings return, so the decimal-places
     * choice is picked up without restarting the screen.
     */
    SharedPreferences decimalPrefs;
    SharedPreferences unitPrefs;
    /**
     * Kept so the same category configuration can be passed on to the search, calculator and batch
     * screens.
     */
    Bundle intentExtras;
    /**
     * Set in initState from CalculatorUtils; it picks both the dot key's label and the separator
     * sent to appendInput.
     */
    boolean usesCommaDecimal = false;

    /**
     * These defaults are replaced in onCreate, first by the Intent extras and then, unless the
     * screen was opened from search, by the saved preferences.
     */
    int fromUnitIndex = 0;
    int toUnitIndex = 1;
    /**
     * Both are set only when loadAd takes the interstitial path; otherwise they stay null when
     * passed to AdManager.cancelWait.
     */
    private CountDownTimer countDownTimer;
    private ProgressDialog adProgressDialog;

    /**
     * integerFormat "0" renders single digits, so 7 becomes "7". decimalFormat "0.000" is replaced
     * in onCreate by the user's decimal-places setting.
     */
    public TorqueActivity() {
        integerFormat = new DecimalFormat("0");
        decimalFormat = new DecimalFormat("0.000");
    }

    /**
     * The order of calls matters. bindViews must run before readIntentExtras, which styles the
     * toolbar. readIntentExtras must run before loadLastUnits, which reads is_search from the
     * extras. Both must run before initState, whose first recalculate uses the unit indexes and
     * decimalFormat.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_common_units_keypad);
        bindViews();
        readIntentExtras();
        loadLastUnits();
        loadDecimalPlaces();
        initState();
        setListeners();

        if (!AdManager.adsRemoved) {
            loadAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_units, menu);
        return true;
    }

    /**
     * Each branch saves the unit pair before leaving. The up arrow finishes the screen, while
     * settings (request 11) and search (request 10) are started for a result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // After finish the later id checks still run, but they cannot match android.R.id.home,
            // so control falls through to super.
            case android.R.id.home:
                saveLastUnits();
                finish();
                break;
        }

        if (id == R.id.action_settings) {
            saveLastUnits();


            Intent calcIntent = new Intent();
            calcIntent.setClassName(this, "com.torlarex.unitconverter.settings.SettingsActivity");


            // Request code 11 is matched in onActivityResult, which rebuilds decimalFormat when
            // settings return RESULT_OK.
            this.startActivityForResult(calcIntent, 11);
        }

        if (id == R.id.action_search) {
            saveLastUnits();
            Intent calcIntent = new Intent();
            calcIntent.setClassName(this, "com.torlarex.unitconverter.search.SearchUnitsHomeActivity");
            // Passing the current extras lets search know which category it was started from.
            calcIntent.putExtras(intentExtras);

            this.startActivityForResult(calcIntent, 10);
        }

        if (id == R.id.action_batch) {
            saveLastUnits();
            Intent calcIntent = new Intent();
            // The empty Intent made above is replaced by the one HomeNavigator builds. It is
            // started without a result, so nothing comes back here.
            calcIntent = HomeNavigator.batchIntent(this, intentExtras, 27);

            this.startActivity(calcIntent);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each digit, backspace, sign and separator key sends the current display text and a key token
     * to CalculatorUtils.appendInput. The returned text is shown, and the shared
     * CalculatorUtils.currentValue is copied into fromValueHidden, which triggers the conversion.
     * The header buttons open dialogs after a delay.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //digit keys
            case R.id.rv_seven: {
                // The display form comes from integerFormat and the raw token is the literal
                // digit, so "7" is passed for both.
                String newText = CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(7), "7", false);
                fromEditText.setText(newText);
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            }
            case R.id.rv_eight: {
                String newText = CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(8), "8", false);
                fromEditText.setText(newText);
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            }
            case R.id.rv_nine: {
                String newText = CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(9), "9", false);
                fromEditText.setText(newText);
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            }
            case R.id.rv_four: {
                String newText = CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(4), "4", false);
                fromEditText.setText(newText);
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            }
            case R.id.rv_five: {
                String newText = CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(5), "5", false);
                fromEditText.setText(newText);
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            }
            case R.id.rv_six: {
                String newText = CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(6), "6", false);
                fromEditText.setText(newText);
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            }
            case R.id.rv_one: {
                String newText = CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(1), "1", false);
                fromEditText.setText(newText);
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            }
            case R.id.rv_two: {
                String newText = CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(2), "2", false);
                fromEditText.setText(newText);
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            }
            case R.id.rv_three: {
                String newText = CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(3), "3", false);
                fromEditText.setText(newText);
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            }
            case R.id.rv_back_space: {
                // The token "del" is passed for both forms. The result of removing a character
                // comes back through the same display-text and currentValue path as a digit.
                String newText = CalculatorUtils.appendInput(fromEditText.getText().toString(), "del", "del", false);
                fromEditText.setText(newText);
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            }
            case R.id.rv_zero: {
                String newText = CalculatorUtils.appendInput(fromEditText.getText().toString(), integerFormat.format(0), "0", false);
                fromEditText.setText(newText);
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            }
            case R.id.rv_dot: {
                // The separator sent follows the locale check made in initState: "," with the flag
                // true, otherwise "." with the flag false.
                if (usesCommaDecimal) {
                    String newText = CalculatorUtils.appendInput(fromEditText.getText().toString(), ",", ",", true);
                    fromEditText.setText(newText);
                    fromValueHidden.setText(CalculatorUtils.currentValue);
                } else {
                    String newText = CalculatorUtils.appendInput(fromEditText.getText().toString(), ".", ".", false);
                    fromEditText.setText(newText);
                    fromValueHidden.setText(CalculatorUtils.currentValue);
                }
                break;
            }
            case R.id.rv_plus_minus: {
                // The token "sign" asks appendInput to flip the sign of the current input; the new
                // value reaches the converter through fromValueHidden.
                String newText = CalculatorUtils.appendInput(fromEditText.getText().toString(), "sign", "sign", false);
                fromEditText.setText(newText);
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            }
            // Swapping changes only the unit indexes. The entered value stays, and
            // updateUnitLabels recalculates the result in the other direction.
            case R.id.rv_swap:
                swapUnits();
                break;


            //buttons
            case R.id.rv_from_edit_text:
                // The value dialog opens when the 300 ms timer finishes; the 150 ms ticks are
                // ignored. The toolbar title is read at that moment to title the dialog.
                new CountDownTimer(300, 150) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        ShareHelper.showValueDialog(TorqueActivity.this, toolBar.getTitle().toString(), fromEditText.getText().toString(), getResources().getString(R.string.common_go_back_text));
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
            case R.id.rv_to_edit_text:
                new CountDownTimer(300, 150) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        ShareHelper.showValueDialog(TorqueActivity.this, toolBar.getTitle().toString(), toEditText.getText().toString(), getResources().getString(R.string.common_go_back_text));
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
        }
        // Runs after every click, including the delayed-dialog cases, and moves the cursor to the
        // end of both fields.
        fromEditText.setSelection(fromEditText.getText().length());
        toEditText.setSelection(toEditText.getText().length());
    }

    /**
     * Looks up every view from form_common_units_keypad; all later setup assumes these fields are
     * non-null.
     */
    private void bindViews() {
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        fromEditText = (EditTextLight) findViewById(R.id.et_from);
        toEditText = (EditTextLight) findViewById(R.id.et_to);
        fromEditButton = (RippleView) findViewById(R.id.rv_from_edit_text);
        toEditButton = (RippleView) findViewById(R.id.rv_to_edit_text);
        fromUnitButton = (RippleView) findViewById(R.id.rv_from_unit);
        toUnitButton = (RippleView) findViewById(R.id.rv_to_unit);
        fromUnitNameView = (TextViewLight) findViewById(R.id.tv_from_unit_name);
        toUnitNameView = (TextViewLight) findViewById(R.id.tv_to_unit_name);
        fromUnitView = (TextViewRegular) findViewById(R.id.tv_from_unit);
        toUnitView = (TextViewRegular) findViewById(R.id.tv_to_unit);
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
     * The dot key is registered with the rest of the keypad here, while its label is set
     * separately in updateDigitLabels.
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

        // Returning true consumes the long press, so holding swap shows the hint without also
        // swapping the units.
        swapButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Snackbar.make(unitLayout, getResources().getString(R.string.swap_text), Snackbar.LENGTH_SHORT).show();
                return true;
            }
        });

        // Long-pressing backspace resets the input to "0". CalculatorUtils.currentValue is written
        // directly because appendKey is not called here, and the write to fromValueHidden triggers
        // the conversion.
        backSpaceButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                fromEditText.setText(integerFormat.format(0));
                CalculatorUtils.currentValue = "0";
                fromValueHidden.setText(CalculatorUtils.currentValue);
                return false;
            }
        });

        // Request code 1 is handled in onActivityResult, where the calculator's result becomes the
        // new input value.
        calculatorFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent calcIntent = new Intent();
                calcIntent.setClass(TorqueActivity.this, CalculatorActivity.class);
                calcIntent.putExtras(intentExtras);

                startActivityForResult(calcIntent, 1);
            }
        });
    }

    /**
     * The extras carry resource ids, not values. The three array ids are resolved to string arrays
     * here, and fab_color is a colour-state-list resource id. tool_bar_color and status_color are
     * used directly as colours.
     */
    private void readIntentExtras() {
        intentExtras = this.getIntent().getExtras();
        fromUnitIndex = intentExtras.getInt("from_unit_number");
        toUnitIndex = intentExtras.getInt("to_unit_number");
        unitSymbols = getResources().getStringArray(intentExtras.getInt("array_unit_code"));
        unitNames = getResources().getStringArray(intentExtras.getInt("array_unit_name"));
        unitEnglishNames = getResources().getStringArray(intentExtras.getInt("array_unit_name_english"));
        toolBar.setBackgroundColor(intentExtras.getInt("tool_bar_color"));

        // Window.setStatusBarColor exists only from Lollipop on, so older devices keep the theme's
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(intentExtras.getInt("status_color"));
        }

        toolBar.setTitle(intentExtras.getString("toolbar_title"));
        unitLayout.setBackgroundColor(intentExtras.getInt("tool_bar_color"));

        // The two-argument getColorStateList that takes a theme exists from API 23. Earlier
        // releases use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            calculatorFab.setBackgroundTintList(getResources().getColorStateList(intentExtras.getInt("fab_color"), this.getTheme()));
        } else {
            calculatorFab.setBackgroundTintList(getResources().getColorStateList(intentExtras.getInt("fab_color")));
        }

    }

    /**
     * Called from initState, after readIntentExtras has already set the title and background, so
     * the action bar is installed with that styling in place.
     */
    private void setupToolbar() {
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolBar.setTitleTextColor(Color.WHITE);
    }

    /**
     * Sets the input to 1 before the watcher is attached, so no conversion runs here. The first
     * result is computed by updateUnitLabels at the end.
     */
    private void initState() {
        usesCommaDecimal = CalculatorUtils.usesCommaDecimal();

        // TYPE_NULL stops the soft keyboard from opening, so the keypad is the only way to change
        // the input.
        fromEditText.setInputType(InputType.TYPE_NULL);
        toEditText.setInputType(InputType.TYPE_NULL);
        // The display text and the shared currentValue must agree. Otherwise the first key press
        // would build on a stale value left by another screen.
        fromEditText.setText(integerFormat.format(1));
        CalculatorUtils.currentValue = "1";
        fromValueHidden.setText(CalculatorUtils.currentValue);
        // From here on every setText on fromValueHidden recalculates the result.
        fromValueHidden.addTextChangedListener(valueWatcher);
        // Must run after readIntentExtras, because setupToolbar installs the toolbar that was
        // titled and coloured there.
        setupToolbar();
        updateDigitLabels();
        updateUnitLabels();
    }

    /**
     * Digit labels go through integerFormat, so they match the text that the digit keys send to
     * appendInput.
     */
    private void updateDigitLabels() {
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
        // With a dot separator the dot label keeps its layout text; only the comma case changes
        // it.
        if (usesCommaDecimal) {
            dotLabel.setText(",");
        }
    }

    /**
     * For example, from 0 and to 1 become from 1 and to 0. updateUnitLabels then refreshes both
     * headers and the result.
     */
    private void swapUnits() {
        int swapNumber = this.fromUnitIndex;
        this.fromUnitIndex = this.toUnitIndex;
        this.toUnitIndex = swapNumber;
        updateUnitLabels();
    }

    /**
     * Shows the symbol and the unitEnglishNames entry for each side, then recalculates, because a
     * unit change alters the result even when the input stays the same.
     */
    private void updateUnitLabels() {
        fromUnitView.setText(unitSymbols[fromUnitIndex]);
        fromUnitNameView.setText(unitEnglishNames[fromUnitIndex]);
        toUnitView.setText(unitSymbols[toUnitIndex]);
        toUnitNameView.setText(unitEnglishNames[toUnitIndex]);
        recalculate();
    }

    /**
     * The input is parsed from the hidden raw value, not the formatted display, so extra decimal
     * digits are kept.
     */
    private void recalculate() {
        Double fromValue = NumberInputParser.parseOrZero(fromValueHidden.getText().toString());
        Double allowanceValue = 0d;

        // TORQUE is a shared static object, so both indexes are set immediately before each
        // convert call. The allowance argument passed is always 0 here.
        CategoryConverter.TORQUE.fromUnit = fromUnitIndex;
        CategoryConverter.TORQUE.toUnit = toUnitIndex;
        Double convertedValue = CategoryConverter.TORQUE.convert(fromValue, allowanceValue);

        // The result is rounded only for display; with the default 3 places a result of 1.5 shows
        // as "1.500".
        toEditText.setText(decimalFormat.format(convertedValue));
    }

    /**
     * Dispatches on request codes 1 (calculator), 10 (search) and 11 (settings). Other codes are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // The calculator returns its result as a string extra, which is parsed with
                    // NumberInputParser.parseOrZero.
                    String calculatorResultString = intent.getStringExtra("calculator_result");

                    double calculatorResultDouble = NumberInputParser.parseOrZero(calculatorResultString);

                    // With 3 places, a result "12.34567" shows as "12.346". currentValue is set to
                    // match the shown value, so further key presses continue from the rounded
                    // text.
                    fromEditText.setText(decimalFormat.format(calculatorResultDouble));
                    CalculatorUtils.currentValue = CalculatorUtils.valueAsShown(calculatorResultDouble, decimalFormat);
                    // The unrounded string, not the formatted one, is written here, so the
                    // conversion uses full precision.
                    fromValueHidden.setText(calculatorResultString);
                }
                break;

            case 10:
                if (resultCode == RESULT_OK) {

                    // Both extras default to 0 when absent. HomeNavigator is given the chosen
                    // category and unit to open, with true as its last argument.
                    int categoryNumber = intent.getIntExtra("searched_unit_category", 0);
                    int unitNumber = intent.getIntExtra("searched_unit_position", 0);

                    // This screen finishes after starting the searched unit's screen, so back does
                    // not return here.
                    HomeNavigator.openUnit(getApplicationContext(), categoryNumber, unitNumber, true);
                    this.finish();
                }
                break;

            case 11:
                if (resultCode == RESULT_OK) {
                    // Rebuilds the format from the saved place count (default 3) and reconverts,
                    // so the change shows immediately.
                    decimalFormat = DecimalFormatFactory.create(decimalPrefs.getInt("decimal_places_value", 3));
                    recalculate();
                }
                break;

            default:
                break;

        }
    }


    /**
     * Saves the unit pair before finishing; onPause saves it again as the activity leaves the
     * foreground.
     */
    @Override
    public void onBackPressed() {
        saveLastUnits();
        finish();
    }

    /**
     * Builds a list dialog for choosing either the from unit (true) or the to unit (false). The
     * flag sets the title suffix, the highlighted row, the scroll target and which index a tap
     * changes.
     */
    private void showUnitPicker(final boolean isFromSelection) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        if (isFromSelection) {
            builder.setTitle(toolBar.getTitle().toString() + " - " + getResources().getString(R.string.from_text));
        } else {
            builder.setTitle(toolBar.getTitle().toString() + " - " + getResources().getString(R.string.to_text));
        }
        builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        View unitView = getLayoutInflater().inflate(R.layout.dialog_common_units, null);
        builder.setView(unitView);
        // The dialog is created before the adapter, so each row holder can dismiss it after a
        // choice.
        final AlertDialog dialog = builder.create();

        RecyclerView categoryList = (RecyclerView) unitView.findViewById(R.id.rec_common_units);
        UnitListAdapter adapter = new UnitListAdapter(this, dialog, isFromSelection);
        categoryList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        categoryList.setLayoutManager(layoutManager);
        // A larger view cache keeps more rows bound while scrolling the unit list.
        categoryList.setItemViewCacheSize(30);

        // Scrolls so the unit chosen now is visible when the dialog opens.
        if (isFromSelection) {
            categoryList.scrollToPosition(fromUnitIndex);
        } else {
            categoryList.scrollToPosition(toUnitIndex);
        }

        dialog.show();
    }

    /**
     * Saving here keeps the chosen pair even when the screen is left without back or up, such as
     * when another app opens.
     */
    @Override
    protected void onPause() {
        super.onPause();
        saveLastUnits();
    }

    /**
     * Passes the ad timer and progress dialog to AdManager before teardown. Both are null unless
     * loadAd took the interstitial path.
     */
    @Override
    protected void onDestroy() {
        AdManager.cancelWait(countDownTimer, adProgressDialog);
        super.onDestroy();
    }

    /**
     * Only onTextChanged acts. It recalculates on every change to fromValueHidden, whether from
     * keypad input, a long-press reset or a calculator result.
     */
    TextWatcher valueWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            recalculate();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Needs intentExtras, so it must run after readIntentExtras. Saved indexes default to 0 and 1
     * when absent.
     */
    private void loadLastUnits() {
        unitPrefs = getSharedPreferences("UnitLasConvertedUnit2084", MODE_PRIVATE);
        boolean startedFromSearch = intentExtras.getBoolean("is_search", false);

        // When opened from search, the unit indexes read from the extras are kept, so the searched
        // unit is not replaced by the last saved pair.
        if (startedFromSearch) {
            //Do nothing
        } else {
            fromUnitIndex = unitPrefs.getInt("torque_last_from_unit", 0);
            toUnitIndex = unitPrefs.getInt("torque_last_to_unit", 1);
        }
    }

    /**
     * The place count defaults to 3, matching the constructor's "0.000" pattern, and
     * DecimalFormatFactory turns it into the format used for all results.
     */
    private void loadDecimalPlaces() {
        decimalPrefs = getSharedPreferences("decimalValuePrefsFile", MODE_PRIVATE);
        int decimalPlaces = decimalPrefs.getInt("decimal_places_value", 3);
        decimalFormat = DecimalFormatFactory.create(decimalPlaces);
    }

    /**
     * Writes both indexes under the torque keys that loadLastUnits reads. Any exception is printed
     * and swallowed, so leaving the screen is never blocked.
     */
    private void saveLastUnits() {

        try {
            SharedPreferences.Editor editor = unitPrefs.edit();
            editor.putInt("torque_last_from_unit", fromUnitIndex);
            editor.putInt("torque_last_to_unit", toUnitIndex);
            // apply writes in the background and does not report failure, so the catch only covers
            // errors thrown while building the edit.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inner, not static, so rows can read the unit arrays and indexes and update the outer
     * screen's headers directly.
     */
    public class UnitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater;
        Context context;
        AlertDialog dialog;
        boolean isFromSelection;

        public UnitListAdapter(Context context, AlertDialog dialog, boolean isFromSelection) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.dialog = dialog;
            this.isFromSelection = isFromSelection;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createUnitRow(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindUnitRow((UnitListAdapter.UnitViewHolder) holder, position);
        }

        public UnitViewHolder createUnitRow(ViewGroup parent, int viewType) {
            View row = inflater.inflate(R.layout.row_common_units, parent, false);
            UnitViewHolder holder = new UnitViewHolder(row);
            return holder;
        }

        /**
         * Example: a row whose unitNames entry is X and symbol is Y shows "( X - Y )" in
         * englishNameView and the unitEnglishNames entry in nameView.
         */
        public void bindUnitRow(UnitViewHolder holder, int position) {
            holder.englishNameView.setText("( " + unitNames[position] + " - " + unitSymbols[position] + " )");
            holder.symbolView.setText(unitSymbols[position]);
            holder.nameView.setText(unitEnglishNames[position]);

            // The background is reset first because RecyclerView reuses rows, and a recycled row
            // could still carry the highlight of another position.
            holder.rowParent.setBackgroundColor(Color.TRANSPARENT);
            if (isFromSelection) {
                if (position == fromUnitIndex) {
                    holder.rowParent.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            } else {
                if (position == toUnitIndex) {
                    holder.rowParent.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            }
        }

        @Override
        public int getItemCount() {
            // Row count follows unitSymbols, so the parallel name arrays must be at least this
            // long.
            return unitSymbols.length;
        }

        /**
         * Registers itself as the row's click listener in its constructor, so a tap on any part of
         * the row chooses that unit.
         */
        class UnitViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextViewMedium symbolView;
            TextViewLight englishNameView;
            TextViewRegular nameView;
            LinearLayout rowParent;

            public UnitViewHolder(View itemView) {
                super(itemView);
                symbolView = (TextViewMedium) itemView.findViewById(R.id.tv_unit_symbol);
                englishNameView = (TextViewLight) itemView.findViewById(R.id.tv_unit_name_english);
                nameView = (TextViewRegular) itemView.findViewById(R.id.tv_unit_name);
                rowParent = (LinearLayout) itemView.findViewById(R.id.ll_commmon_units_row_parent);
                itemView.setOnClickListener(this);
            }

            /**
             * Updates the chosen side's index and header labels directly, not through
             * updateUnitLabels. It then dismisses the dialog and calls recalculate itself.
             */
            @Override
            public void onClick(View v) {
                if (isFromSelection) {
                    fromUnitIndex = getAdapterPosition();
                    fromUnitView.setText(unitSymbols[fromUnitIndex]);
                    fromUnitNameView.setText(unitEnglishNames[fromUnitIndex]);
                } else {
                    toUnitIndex = getAdapterPosition();
                    toUnitView.setText(unitSymbols[toUnitIndex]);
                    toUnitNameView.setText(unitEnglishNames[toUnitIndex]);
                }
                dialog.dismiss();
                recalculate();
            }

        }
    }

    /**
     * When AdManager reports an interstitial is due, a non-cancelable progress dialog is shown for
     * 2 seconds, then dismissed before the interstitial is shown. Otherwise a banner is placed in
     * ll_banner_ad.
     */
    private void loadAd() {
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);

        if (AdManager.shouldShowInterstitial()) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.full_screen_ad_hint));
            progressDialog.show();
            adProgressDialog = progressDialog;
            // The 1 s ticks do nothing; only the finish after 2000 ms acts. The timer is kept in a
            // field so onDestroy can hand it to AdManager.cancelWait.
            countDownTimer = new CountDownTimer(2000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // not used
                }

                public void onFinish() {
                    progressDialog.dismiss();
                    AdManager.showInterstitial(getApplicationContext());
                }
            }.start();

        } else {
            // Passes the application context with the banner container; the interstitial path
            // leaves that container untouched.
            AdManager.showBanner(getApplicationContext(), adLayout);
        }
    }


}
