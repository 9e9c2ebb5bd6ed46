/*
 * Converts numbers between the two sides of one stored custom unit while the user types on an
 * on-screen keypad. onCreate loads the unit named by the "custom_unit_id" extra and finishes if it
 * is missing. It then wires the digit, operator, swap, copy and toolbar controls to listener
 * objects that hold this activity. The typed text lives in input, and refreshDisplay derives
 * convertedValue from it, multiplying by the unit's factor in the forward direction and dividing
 * in reverse. pressOperator and applyOperator keep a left-to-right calculator state in
 * accumulator, pendingOperator and awaitingOperand. onResume reloads the unit so edits made
 * elsewhere show up.
 */
package com.torlarex.unitconverter.customunits;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torlarex.unitconverter.R;
import com.google.android.material.appbar.MaterialToolbar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import unnamed.ClickDispatcher;
import unnamed.CalcConstants;
import unnamed.AppUtils3;
import unnamed.ContextHost;
import unnamed.PreferenceUtils;
import unnamed.ConverterKeypadListener;
import unnamed.MenuItemClickListener;
import unnamed.LongPressAction;
import unnamed.ValueLongPressListener;
import unnamed.ResultLongPressListener;
import unnamed.ViewUtils;
import unnamed.CustomUnit;

public class CustomConvertActivity extends ContextHost {

    public CustomUnit unit;

    public TextView fromNameText;
    public TextView fromSymbolText;
    public TextView fromValueText;
    public TextView toNameText;
    public TextView toSymbolText;
    public TextView toValueText;
    public TextView hintText;

    // True when converting from the unit's "from" side to its "to" side
    public boolean isForward = true;

    /**
     * Raw typed text shown in the from field. It starts at "1" so the first display shows the
     * value of one unit.
     */
    public String input = "1";

    /**
     * Left operand of the pending operation, or the running total of a chain.
     */
    public double accumulator = 0;

    /**
     * '\0' means no operator is pending; applyOperator treats it as "take the right operand".
     */
    public char pendingOperator = '\0';

    // True right after an operator was pressed, before a new operand is typed
    public boolean awaitingOperand = true;

    /**
     * Recomputed by refreshDisplay on every call from input and the current direction.
     */
    public double convertedValue;

    /**
     * US symbols keep '.' as the decimal separator, which parseInput's Double.parseDouble needs
     * when reading the text back. The pattern allows up to eight fraction digits and drops
     * trailing zeros: 2.50 gives "2.5" and 1/3 gives "0.33333333".
     */
    public final DecimalFormat formatter = new DecimalFormat(
            "0.########", DecimalFormatSymbols.getInstance(Locale.US));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_convert);
        CalcConstants.applyInsets(this, findViewById(R.id.custom_convert_root));

        String unitId = getIntent().getStringExtra("custom_unit_id");
        unit = PreferenceUtils.findCustomUnit(
                this, unitId);
        // Returning right after finish skips the setup below, which would otherwise dereference
        // unit.
        if (unit == null) {
            finish();
            return;
        }

        ((MaterialToolbar) findViewById(R.id.toolbar))
                .setNavigationOnClickListener(new ConverterKeypadListener(this, 0));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setOnMenuItemClickListener(new MenuItemClickListener(
                CustomConvertActivity.this));

        fromNameText = findViewById(R.id.tv_from_name);
        fromSymbolText = findViewById(R.id.tv_from_symbol);
        fromValueText = findViewById(R.id.tv_from_value);
        toNameText = findViewById(R.id.tv_to_name);
        toSymbolText = findViewById(R.id.tv_to_symbol);
        toValueText = findViewById(R.id.tv_to_value);
        hintText = findViewById(R.id.tv_hint);

        findViewById(R.id.fab_swap).setOnClickListener(
                new ConverterKeypadListener(this, 8));

        findViewById(R.id.btn_copy).setOnClickListener(
                new ConverterKeypadListener(this, 9));

        // The digit button at position i gets a ClickDispatcher carrying i, so the array order
        // must match the digit values 0 to 9.
        int[] digitIds = {
                R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4,
                R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9
        };
        for (int i = 0; i < digitIds.length; i++) {
            ViewUtils.bindClick(
                    findViewById(digitIds[i]),
                    new ClickDispatcher(i, 3, this));
        }

        ViewUtils.bindClick(
                findViewById(R.id.btn_dot),
                new ConverterKeypadListener(this, 10));
        ViewUtils.bindClick(
                findViewById(R.id.btn_sign),
                new ConverterKeypadListener(this, 11));
        ViewUtils.bindClick(
                findViewById(R.id.btn_clear),
                new ConverterKeypadListener(this, 1));
        ViewUtils.bindClick(
                findViewById(R.id.btn_back),
                new ConverterKeypadListener(this, 2));
        ViewUtils.bindClick(
                findViewById(R.id.btn_plus),
                new ConverterKeypadListener(this, 3));
        ViewUtils.bindClick(
                findViewById(R.id.btn_minus),
                new ConverterKeypadListener(this, 4));
        ViewUtils.bindClick(
                findViewById(R.id.btn_multiply),
                new ConverterKeypadListener(this, 5));
        ViewUtils.bindClick(
                findViewById(R.id.btn_divide),
                new ConverterKeypadListener(this, 6));
        ViewUtils.bindClick(
                findViewById(R.id.btn_equals),
                new ConverterKeypadListener(this, 7));

        LongPressAction valueAction = new LongPressAction(this, 0);
        fromValueText.setOnLongClickListener(new ValueLongPressListener(
                new MenuItemClickListener(this), fromValueText, valueAction));
        toValueText.setOnLongClickListener(new ResultLongPressListener(
                toValueText, new LongPressAction(this, 1)));

        refreshDisplay();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reload the unit in case it was edited meanwhile
        String unitId = getIntent().getStringExtra("custom_unit_id");
        CustomUnit refreshed = PreferenceUtils
                .findCustomUnit(this, unitId);
        // A unit deleted while this screen was in the background closes the screen instead of
        // showing stale values.
        if (refreshed == null) {
            finish();
            return;
        }
        unit = refreshed;
        refreshDisplay();
    }

    /**
     * Example: with input "5" and no pending operator, pressing '+' sets accumulator to 5, pending
     * to '+' and awaitingOperand to true. Once a new operand "3" has been typed and
     * awaitingOperand is false, pressing '*' computes 5+3, so accumulator and input become 8 and
     * '*' is pending. Pressing an operator while awaitingOperand is true only replaces the pending
     * operator and resets accumulator to the current input.
     */
    public final void pressOperator(char op) {
        double currentValue = parseInput(input);

        if (pendingOperator != '\0' && !awaitingOperand) {
            // Chain the pending operation with the newly typed operand
            accumulator = applyOperator(accumulator, pendingOperator, currentValue);
            // Writing the intermediate total back into input makes both the from field and the
            // conversion show the running result.
            input = formatter.format(accumulator);
        } else {
            accumulator = currentValue;
        }

        pendingOperator = op;
        awaitingOperand = true;

        refreshDisplay();
    }

    public final void refreshDisplay() {
        // When isForward is false the two sides are swapped, so names, symbols and the hint are
        // all shown from the unit's "to" side.
        String fromName = isForward ? unit.fromName : unit.toName;
        String fromSymbol = isForward ? unit.fromSymbol : unit.toSymbol;
        String toName = isForward ? unit.toName : unit.fromName;
        String toSymbol = isForward ? unit.toSymbol : unit.fromSymbol;

        fromNameText.setText(fromName);
        fromSymbolText.setText(fromSymbol);
        toNameText.setText(toName);
        toSymbolText.setText(toSymbol);

        fromValueText.setText(input);

        double inputValue = parseInput(input);
        // With factor 2.54 and input "10", forward gives 25.4 and reverse gives about 3.937.
        if (isForward) {
            convertedValue = inputValue * unit.factor;
        } else {
            convertedValue = inputValue / unit.factor;
        }
        toValueText.setText(AppUtils3.formatDecimal(
                this, convertedValue));

        // The hint rate is the factor forward and its reciprocal in reverse, with a factor of 0
        // giving 0. For example, factor 4 shows 0.25 in reverse.
        double rate = isForward ? unit.factor :
                (unit.factor != 0 ? 1.0 / unit.factor : 0);
        hintText.setText(getString(R.string.converter_hint,
                fromSymbol, AppUtils3.formatDecimal(this, rate), toSymbol));
    }

    /**
     * Division by zero returns 0 instead of an infinity, so applyOperator(6, '/', 0) is 0. Any
     * operator not listed, including '\0', returns b unchanged.
     */
    public static double applyOperator(double a, char op, double b) {
        switch (op) {
            case '+': return a + b;
            case '-': return a - b;
            case '*': return a * b;
            case '/': return b != 0 ? a / b : 0;
        }
        return b;
    }

    /**
     * Null, empty, a lone "-" or a lone "." (partial entries while typing) all map to 0, as does
     * any text Double.parseDouble rejects, so the display never sees an exception.
     */
    public static double parseInput(String value) {
        try {
            if (value == null || value.isEmpty() || value.equals("-")
                    || value.equals(".")) return 0;
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
