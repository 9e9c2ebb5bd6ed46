/*
 * Turns a long press on a keypad's backspace into a full clear, either by resetting the fields
 * directly or by clicking the screen's clear-all key.
 */
package unnamed;

import android.view.View;

import com.torlarex.unitconverter.calculator.CalculatorActivity;
import com.torlarex.unitconverter.customunits.CustomUnitCalculationActivity;

/**
 * A long press on a keypad's backspace clears the input; the kind tells which keypad.
 */
public final class ClearOnLongClickListener implements View.OnLongClickListener {

    public final int kind;
    public final Object target;

    public ClearOnLongClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onLongClick(View view) {
        // Kind 0 is the calculator; any other kind is the custom-unit screen, where the clear-all
        // key's own handler does the work.
        if (kind == 0) {
            CalculatorActivity activity = (CalculatorActivity) target;
            DisplayInput.clear();
            activity.inputEdit.setText("");
            activity.resultText.setText("");
        } else {
            CustomUnitCalculationActivity activity = (CustomUnitCalculationActivity) target;
            activity.clearAllKey.performClick();
        }
        // Returning true consumes the press, so no ordinary click follows it.
        return true;
    }
}
