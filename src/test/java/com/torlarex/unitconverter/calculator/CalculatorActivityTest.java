/*
 * Presses the calculator's key views one by one and checks the typed expression and the live
 * result. One test checks operator precedence. Another checks how a repeated operator, backspace
 * and a second dot are handled. A third opens the calculator with a starting expression, as the
 * converter does, and types on it through ActionClickListener. Tapping the accept menu item
 * returns the result to the caller in an extra.
 */
package com.torlarex.unitconverter.calculator;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.torlarex.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.ActionClickListener;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    static void press(CalculatorActivity activity, int... keys) {
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
    }

    @Test
    public void multiplicationGoesBeforeAdditionAndTheResultIsReturned() {
        CalculatorActivity activity = Robolectric.setupActivity(CalculatorActivity.class);
        press(activity, R.id.rl_one, R.id.rl_two, R.id.rl_plus, R.id.rl_three, R.id.rl_multiply, R.id.rl_two,
                R.id.rl_divide, R.id.rl_four);
        assertEquals("12+3×2÷4", ((TextView) activity.findViewById(R.id.et_input)).getText().toString());
        // Multiplication and division come first: 3 × 2 ÷ 4 = 1.5, and 12 + 1.5 = 13.5.
        assertEquals("13.5", ((TextView) activity.findViewById(R.id.tv_result)).getText().toString());

        Shadows.shadowOf(activity).clickMenuItem(R.id.action_accept);
        assertEquals("13.5", Shadows.shadowOf(activity).getResultIntent().getStringExtra("calculator_result"));
    }

    @Test
    public void aRepeatedOperatorReplacesTheLastAndBackspaceDeletes() {
        CalculatorActivity activity = Robolectric.setupActivity(CalculatorActivity.class);
        // The minus replaces the plus, giving "8-". Backspace removes the 2. The second dot is
        // ignored because 5.5 already has one, so the expression is 8 - 5.5 = 2.5.
        press(activity, R.id.rl_eight, R.id.rl_plus, R.id.rl_minus, R.id.rl_two, R.id.rl_back_space, R.id.rl_five,
                R.id.rl_dot, R.id.rl_five, R.id.rl_dot);
        assertEquals("8-5.5", ((TextView) activity.findViewById(R.id.et_input)).getText().toString());
        assertEquals("2.5", ((TextView) activity.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void theCurrentKeysTypeOnTheValueTheConverterOpensWith() {
        Intent intent = new Intent().putExtra("calc_initial", "12.5*");
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class, intent).setup().get();
        // The listener is driven directly with a null view, and each call types its key onto the
        // expression the calculator was opened with.
        new ActionClickListener(activity, 0, "4").onClick(null);
        new ActionClickListener(activity, 0, "-").onClick(null);
        new ActionClickListener(activity, 0, "8").onClick(null);
        // The "*" of the starting "12.5*" is shown as "×", and 12.5 × 4 - 8 = 50 - 8 = 42.
        assertEquals("12.5×4-8", ((TextView) activity.findViewById(R.id.et_input)).getText().toString());
        assertEquals("42", ((TextView) activity.findViewById(R.id.tv_result)).getText().toString());
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_accept);
        // Here accept returns the result as the double 42.0 under "calc_result", while the first
        // test reads the string extra "calculator_result".
        assertEquals(42.0, Shadows.shadowOf(activity).getResultIntent().getDoubleExtra("calc_result", 0), 0);
    }
}
