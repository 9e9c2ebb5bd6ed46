/*
 * Runs a one-screen permeability converter: a custom keypad edits the input value, and each change
 * writes a formatted result into the second field. Each keypad tap goes through CalculatorUtils,
 * which returns the text to show and leaves the raw value in its static currentValue. That raw
 * value is copied into a hidden text view, whose watcher calls convert; convert hands both unit
 * indices and the parsed value to the shared CategoryConverter.PERMEABILITY object. Unit choices
 * come from the launching intent or from shared preferences and are saved on pause, on back and
 * before menu navigation. The calculator, search and settings screens report back through
 * onActivityResult.
 */
package com.torlarex.unitconverter.units;

import android.app.Activity;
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

public class PermeabilityActivity extends AppCompatActivity implements View.OnClickListener, UnitSelectionListener {

    /**
     * Read once in initViews. Decides both the label on the decimal key and which key text that
     * key sends to CalculatorUtils.
     */
    boolean useCommaDecimal = false;

    /**
     * Formats with the default locale's symbols. The keypad labels and the shown "0"/"1" therefore
     * use locale digits, while the raw digit strings passed to CalculatorUtils stay ASCII.
     */
    DecimalFormat integerFormat = new DecimalFormat("0");
    /**
     * Placeholder until onCreate calls loadDecimalPlaces, which replaces it with the user's stored
     * precision; it is rebuilt again when settings return. For example, with pattern "0.000" a
     * result of 2.5 is shown as "2.500".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.000");

    /**
     * Intent extras of the launching screen. They must be present, because readIntentExtras
     * dereferences them without a null check, and they are forwarded unchanged to the calculator,
     * search and batch screens.
     */
    Bundle extras;

    /**
     * Three parallel arrays loaded from resource ids carried in the extras. A unit index selects
     * the same unit in each, so all three must be at least as long as unitCodes, which sets the
     * picker's row count.
     */
    String[] unitNames;
    String[] unitCodes;
    String[] englishUnitNames;

    /**
     * Positions into the unit arrays. Defaults 0 and 1 match the defaults used when reading the
     * saved preferences.
     */
    int fromUnitIndex = 0;
    int toUnitIndex = 1;

    Toolbar toolbar;

    FloatingActionButton calculatorFab;

    EditTextLight fromEditText;
    EditTextLight toEditText;

    RippleView fromEditRipple, toEditRipple;

    RippleView fromUnitRipple, toUnitRipple;
    TextViewLight fromUnitNameText, toUnitNameText;
    /**
     * fromValueHidden holds the raw, locale-independent input string. Its text watcher is what
     * triggers conversion, so every input path ends by setting this view's text.
     */
    TextViewRegular fromUnitText, toUnitText, fromValueHidden;

    RippleView zeroButton, oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton,
            nineButton, dotButton, plusMinusButton, backSpaceButton, swapButton;

    TextViewMedium zeroText, oneText, twoText, threeText, fourText, fiveText, sixText, sevenText, eightText, nineText, dotText;

    LinearLayout unitLayout;
    /**
     * Assigned only in loadLastUnits; saveLastUnits relies on it, so loadLastUnits must run first.
     */
    SharedPreferences converterPrefs;

    /**
     * Assigned in loadDecimalPlaces and read again when the settings screen returns with request
     * code 11.
     */
    SharedPreferences decimalPrefs;
    /**
     * Set only on the interstitial path of showAd; otherwise both stay null when handed to
     * AdManager.cancelWait in onDestroy.
     */
    private CountDownTimer countDownTimer;
    private ProgressDialog adProgressDialog;

    /**
     * Attached to fromValueHidden only at the end of its initial setup in initViews, so the
     * starting "1" does not convert before the unit labels exist.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Converts on each text change of the hidden raw value, not on the shown field.
            convert();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    
    /**
     * Builds a modal list of all units. The title is the toolbar title plus "From" or "To", and
     * the list is scrolled to the unit currently selected for that side. The adapter gets the
     * dialog so that tapping a row can close it.
     */
    private void showUnitPicker(boolean isFrom) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        if (isFrom) {
            dialogBuilder.setTitle(toolbar.getTitle().toString() + " - " + getResources().getString(R.string.from_text));
        } else {
            dialogBuilder.setTitle(toolbar.getTitle().toString() + " - " + getResources().getString(R.string.to_text));
        }

        dialogBuilder.setPositiveButton(getResources().getString(R.string.common_go_back_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        LayoutInflater inflater = PermeabilityActivity.this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_common_units, null);
        dialogBuilder.setView(dialogView);

        final AlertDialog dialog = dialogBuilder.create();
        // The dialog is created before the adapter is built, because each row click needs a dialog
        // reference to dismiss.
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rec_common_units);

        UnitListAdapter adapter = new UnitListAdapter(this, dialog, isFrom);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Keeps up to 30 off-screen rows bound instead of recycling them while scrolling.
        recyclerView.setItemViewCacheSize(30);

        if (isFrom) {
            recyclerView.scrollToPosition(fromUnitIndex);
        } else {
            recyclerView.scrollToPosition(toUnitIndex);
        }

        dialog.show();

    }


    
    /**
     * Lists every unit for one side of the conversion. Row clicks write straight into the outer
     * activity's index fields and labels, then re-run convert.
     */
    public class UnitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;
        private LayoutInflater inflater;
        AlertDialog dialog;
        /**
         * True when the list edits the source unit, false for the target unit. It decides both the
         * highlighted row and which index a click changes.
         */
        boolean fromMode;

        public UnitListAdapter(Context context, AlertDialog dialog, boolean fromMode) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.dialog = dialog;
            this.fromMode = fromMode;
        }


        @Override
        public int getItemCount() {
            // The row count comes from unitCodes alone; the other two arrays are indexed with the
            // same positions.
            return unitCodes.length;
        }

        public UnitViewHolder inflateRow(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_common_units, parent, false);
            return new UnitViewHolder(view);
        }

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

                // Stores the clicked row's position as the new index, refreshes that side's symbol
                // and name, closes the dialog and converts with the new pair.
                if (fromMode) {
                    fromUnitIndex = getAdapterPosition();
                    fromUnitText.setText(unitCodes[fromUnitIndex]);
                    fromUnitNameText.setText(englishUnitNames[fromUnitIndex]);

                } else {
                    toUnitIndex = getAdapterPosition();
                    toUnitText.setText(unitCodes[toUnitIndex]);
                    toUnitNameText.setText(englishUnitNames[toUnitIndex]);
                }

                dialog.dismiss();
                convert();
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                             int position) {
            bindRow((UnitViewHolder)holder, position);
        }

        /**
         * Fills one row and highlights the row matching the current index for this side. Both
         * branches set a background explicitly, so a recycled row that was highlighted before is
         * cleared.
         */
        public void bindRow(UnitViewHolder holder, final int position) {

            // Row subtitle shape: "( name - code )", built from unitNames and unitCodes at the
            // same position.
            holder.englishNameText.setText("( " + unitNames[position] + " - " + unitCodes[position] + " )");
            holder.symbolText.setText(unitCodes[position]);
            holder.nameText.setText(englishUnitNames[position]);

            if (fromMode) {
                if (position == fromUnitIndex) {
                    holder.rowLayout.setBackgroundColor(getResources().getColor(R.color.divider_color));
                } else {
                    holder.rowLayout.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                if (position == toUnitIndex) {
                    holder.rowLayout.setBackgroundColor(getResources().getColor(R.color.divider_color));
                } else {
                    holder.rowLayout.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateRow(parent, viewType);
        }

    }
    
    /**
     * Restores the last used pair from preferences, overwriting the indices read from the intent.
     * When the intent marks a search launch ("is_search" true), the intent's indices are kept.
     */
    private void loadLastUnits() {

        converterPrefs = getSharedPreferences("UnitLasConvertedUnit2084", Context.MODE_PRIVATE);

        if (!extras.getBoolean("is_search", false)) {
            fromUnitIndex = converterPrefs.getInt("permeability_last_from_unit", 0);
            toUnitIndex = converterPrefs.getInt("permeability_last_to_unit", 1);
        }
    }

    /**
     * Reads the stored number of decimal places, default 3, and builds the result format from it.
     */
    private void loadDecimalPlaces() {
        decimalPrefs = getSharedPreferences("decimalValuePrefsFile", Context.MODE_PRIVATE);
        int decimals = decimalPrefs.getInt("decimal_places_value", 3);
        decimalFormat = DecimalFormatFactory.create(decimals);
    }

    /**
     * Persists the current pair under the same keys loadLastUnits reads. apply writes
     * asynchronously, and any exception is only printed, so a failed save leaves the previous
     * values in place.
     */
    private void saveLastUnits() {

        try {
            SharedPreferences.Editor prefsEditor = converterPrefs.edit();
            prefsEditor.putInt("permeability_last_from_unit", fromUnitIndex);
            prefsEditor.putInt("permeability_last_to_unit", toUnitIndex);
            prefsEditor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Either shows a full-screen ad after a fixed wait or loads a banner into the layout's banner
     * container, as AdManager decides.
     */
    private void showAd() {
        LinearLayout adViewLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
        if (AdManager.shouldShowInterstitial()) {
            // Show interstitial after a short progress hint
            final ProgressDialog pd = new ProgressDialog(this);
            pd.setIndeterminate(true);
            pd.setCancelable(false);
            pd.setMessage(getResources().getString(R.string.full_screen_ad_hint));
            pd.show();
            // Kept in fields so onDestroy can cancel the wait and dialog if the activity closes
            // first.
            adProgressDialog = pd;
            countDownTimer = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }
                @Override
                public void onFinish() {
                    pd.dismiss();
                    AdManager.showInterstitial(getApplicationContext());
                }
            }.start();
        } else {
            // Show banner
            AdManager.showBanner(getApplicationContext(), adViewLayout);
        }
    }
    
    /**
     * Parses the hidden raw string, not the locale-formatted shown text, then converts with the
     * current pair.
     */
    private void convert() {

        final Double fromValue = NumberInputParser.parseOrZero(fromValueHidden.getText().toString());

        Double results = 0d;

        // CategoryConverter.PERMEABILITY is a shared object. Both indices must be written before
        // convert is called, or the previous caller's units would be used.
        CategoryConverter.PERMEABILITY.fromUnit = fromUnitIndex;
        CategoryConverter.PERMEABILITY.toUnit = toUnitIndex;

        // The second argument is a starting value of 0; the returned value is what gets formatted
        // and shown.
        results = CategoryConverter.PERMEABILITY.convert(fromValue, results);
        toEditText.setText(decimalFormat.format(results));

    }

    /**
     * Must run first in onCreate; every later setup step uses these view fields.
     */
    private void bindViews() {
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
     * Routes keypad, swap, both value fields and both unit labels to this activity's onClick. The
     * calculator button gets its own listener.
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

        // A long press on swap only shows a hint. Returning true consumes the long press, so no
        // click follows.
        swapButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Snackbar.make(unitLayout,
                        getResources().getString(R.string.swap_text),
                        Snackbar.LENGTH_SHORT).show();
                return true;

            }
        });

        // A long press clears the input to 0. Both the shown text and CalculatorUtils's raw value are
        // reset, and setting the hidden view reconverts.
        backSpaceButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The shown text uses the locale digit, while currentValue gets the ASCII "0" used
                // for parsing.
                fromEditText.setText(integerFormat.format(0));
                CalculatorUtils.currentValue = "0";
                fromValueHidden.setText(CalculatorUtils.currentValue);
                return false;
            }
        });

        calculatorFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the same extras and uses request code 1, which onActivityResult handles
                // as a calculator result.
                Intent goCalculatorIntent = new Intent();
                goCalculatorIntent.setClass(PermeabilityActivity.this, CalculatorActivity.class);
                goCalculatorIntent.putExtras(extras);
                startActivityForResult(goCalculatorIntent, 1);
            }
        });
    }

    /**
     * Reads the unit indices, the unit string arrays (given as resource ids) and the theme colors
     * from the extras. It needs toolbar, unitLayout and calculatorFab to be bound already.
     */
    private void readIntentExtras() {

        extras = getIntent().getExtras();
        fromUnitIndex = extras.getInt("from_unit_number");
        toUnitIndex = extras.getInt("to_unit_number");

        unitCodes = getResources().getStringArray(extras.getInt("array_unit_code"));
        unitNames = getResources().getStringArray(extras.getInt("array_unit_name"));

        englishUnitNames = getResources().getStringArray(extras.getInt("array_unit_name_english"));

        toolbar.setBackgroundColor(extras.getInt("tool_bar_color"));
        // Status bar color can only be set from API 21 on; on older versions it is left as themed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(extras.getInt("status_color"));
        }
        toolbar.setTitle(extras.getString("toolbar_title"));
        unitLayout.setBackgroundColor(extras.getInt("tool_bar_color"));
        // From API 23 the color state list is resolved against the current theme; older versions
        // use the theme-less overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            calculatorFab.setBackgroundTintList(getResources().getColorStateList(extras.getInt("fab_color"), getTheme()));
        } else {
            calculatorFab.setBackgroundTintList(getResources().getColorStateList(extras.getInt("fab_color")));
        }

    }
    
    /**
     * Installs the toolbar as the action bar with a custom back arrow. Its up press is handled as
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
     * Starts the input at 1 and sets up the keypad labels. It ends with updateUnitLabels, whose
     * convert call produces the first result.
     */
    private void initViews() {

        useCommaDecimal = CalculatorUtils.usesCommaDecimal();

        // TYPE_NULL keeps the system keyboard away, so input only comes from the on-screen keypad.
        fromEditText.setInputType(InputType.TYPE_NULL);
        toEditText.setInputType(InputType.TYPE_NULL);

        fromEditText.setText(integerFormat.format(1)); // default
        // Both the shown text and the raw value must start at the same number; key handling
        // continues from currentValue.
        CalculatorUtils.currentValue = "1";
        fromValueHidden.setText(CalculatorUtils.currentValue);
        fromValueHidden.addTextChangedListener(textWatcher);

        setupToolbar();

        setupNumberButtons();

        updateUnitLabels();
    }

    /**
     * Labels digits with the locale's digit characters. The decimal key shows "," only for comma
     * locales and otherwise keeps its layout text.
     */
    private void setupNumberButtons() {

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
        if (useCommaDecimal) {
            dotText.setText(",");
        }
    }

    /**
     * Swaps only the indices; the input value stays the same, and updateUnitLabels reconverts it
     * in the other direction.
     */
    private void swapUnits() {
        int temp = fromUnitIndex;
        fromUnitIndex = toUnitIndex;
        toUnitIndex = temp;
        updateUnitLabels();
    }
    

    /**
     * Every change of either index is followed by this method or equivalent code in the adapter,
     * so the labels and result stay in step with the indices.
     */
    private void updateUnitLabels() {

        fromUnitText.setText(unitCodes[fromUnitIndex]);
        fromUnitNameText.setText(englishUnitNames[fromUnitIndex]);

        toUnitText.setText(unitCodes[toUnitIndex]);
        toUnitNameText.setText(englishUnitNames[toUnitIndex]);

        convert();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes match the startActivityForResult calls: 1 is the calculator, 10 is search
        // and 11 is settings.
        switch (requestCode) {
            case 1:
                // Fetch calculator values
                if (resultCode == Activity.RESULT_OK) {

                    // data is dereferenced without a check, so a RESULT_OK reply must carry an
                    // intent.
                    String calculatorValue = data.getStringExtra("calculator_result");

                    double number = NumberInputParser.parseOrZero(calculatorValue);

                    // The shown field and currentValue use the number rounded to the current
                    // format, while the hidden view gets the calculator's original string, and
                    // setting it triggers the conversion.
                    fromEditText.setText(decimalFormat.format(number));
                    CalculatorUtils.currentValue = CalculatorUtils.valueAsShown(number, decimalFormat);
                    fromValueHidden.setText(calculatorValue);
                }
                break;
            case 10:

                if (resultCode == Activity.RESULT_OK) {
                    int selectedCategory = data.getIntExtra("searched_unit_category", 0);
                    int selectedUnit = data.getIntExtra("searched_unit_position", 0);

                    // Opens the chosen category and unit as a new screen and closes this one, so
                    // the back stack does not hold two converters.
                    HomeNavigator.openUnit(getApplicationContext(), selectedCategory, selectedUnit, true);

                    finish();
                }

                break;
            case 11:
                if (resultCode == Activity.RESULT_OK) {
                    // Rebuilds the format from the preference the settings screen may have
                    // changed, then reformats the current result.
                    decimalFormat = DecimalFormatFactory.create
                            (decimalPrefs.getInt("decimal_places_value", 3));
                    convert();
                }
                break;
        }
    }
    
    /**
     * Saves the pair and finishes directly instead of calling super.
     */
    @Override
    public void onBackPressed() {
        saveLastUnits();
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Each key updates the shown text through CalculatorUtils, then copies
            // CalculatorUtils.currentValue into the hidden view. That copy is what triggers the
            // conversion.
            case R.id.rv_one:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                        integerFormat.format(1), "1", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_two:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                        integerFormat.format(2), "2", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_three:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                        integerFormat.format(3), "3", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_four:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                        integerFormat.format(4), "4", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_five:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                        integerFormat.format(5), "5", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_six:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                        integerFormat.format(6), "6", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_seven:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                        integerFormat.format(7), "7", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_eight:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                        integerFormat.format(8), "8", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_nine:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                        integerFormat.format(9), "9", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_zero:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                        integerFormat.format(0), "0", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            // "sign" and "del" are passed as both the shown and the raw key text, unlike digits,
            // whose shown form is locale-formatted.
            case R.id.rv_plus_minus:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                        "sign", "sign", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_back_space:
                fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                        "del", "del", false));
                fromValueHidden.setText(CalculatorUtils.currentValue);
                break;
            case R.id.rv_dot:

                // Only the comma case passes true as the last argument to appendInput; the period
                // case passes false like every other key.
                if (useCommaDecimal) {
                    fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                            ",", ",", true));
                    fromValueHidden.setText(CalculatorUtils.currentValue);
                } else {
                    fromEditText.setText(CalculatorUtils.appendInput(fromEditText.getText().toString(),
                            ".", ".", false));
                    fromValueHidden.setText(CalculatorUtils.currentValue);
                }

                break;

            case R.id.rv_swap:
                swapUnits();
                break;

            case R.id.rv_from_edit_text:

                // Opens the copy/share dialog for the shown source text after a 300 ms delay. The
                // tick interval is unused. The next three cases follow the same delayed pattern.
                new CountDownTimer(300, 150) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        ShareHelper.showValueDialog(PermeabilityActivity.this, toolbar.getTitle().toString(), fromEditText.getText().toString(), getResources().getString(R.string.common_go_back_text));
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
                        ShareHelper.showValueDialog(PermeabilityActivity.this, toolbar.getTitle().toString(), toEditText.getText().toString(), getResources().getString(R.string.common_go_back_text));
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
        }

        fromEditText.setSelection(fromEditText.getText().length());
        toEditText.setSelection(toEditText.getText().length());
    }

    /**
     * Order matters: views are bound before the extras style them, extras exist before
     * loadLastUnits checks "is_search", and the unit indices and format are set before initViews
     * triggers the first conversion.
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

        // Ads are skipped entirely once the static flag reports them removed.
        if (!AdManager.adsRemoved) {
            showAd();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_units, menu);
        return true;
    }

    /**
     * Each navigation item saves the pair before leaving, because this activity may be finished or
     * replaced afterward. Every item still falls through to super.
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
            Intent calcIntent = new Intent();
            // Settings is started by class name with request code 11, so its result refreshes the
            // decimal format.
            calcIntent.setClassName(this, "com.torlarex.unitconverter.settings.SettingsActivity");
            startActivityForResult(calcIntent, 11);

        }

        if (id == R.id.action_search) {
            saveLastUnits();
            Intent readyIntent = new Intent();
            readyIntent.setClassName(this, "com.torlarex.unitconverter.search.SearchUnitsHomeActivity");
            // Search gets the current extras and request code 10; a chosen unit comes back through
            // onActivityResult.
            readyIntent.putExtras(extras);
            startActivityForResult(readyIntent, 10);
        }

        if (id == R.id.action_batch) {
            saveLastUnits();
            Intent intent = new Intent();
            // Opens batch conversion with the same extras; no result is expected.
            intent = HomeNavigator.batchIntent(this, extras, 36);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    
    @Override
    protected void onPause() {
        super.onPause();
        // Saving here also covers leaving by home or task switch, which skip the back and menu
        // handlers.
        saveLastUnits();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending interstitial wait and its dialog before the activity goes away. Both
        // references may be null when the banner path ran.
        AdManager.cancelWait(countDownTimer, adProgressDialog);
        super.onDestroy();
    }

}
