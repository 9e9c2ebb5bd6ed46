/*
 * Exercises the finance calculators through their screens. calculate() types values into the given
 * fields in order, taps the result button and returns the intent it started, or null. Each test
 * checks the computed amount and title code carried in the "result_value" and "result_title"
 * extras. The LOAN, DEPOSIT and GROWTH arrays fix a field order shared by several screens and by
 * FinanceTablesTest. Further tests follow one intent into the common result screen, check how bad
 * input is rejected, and check that the older finance menu routes a calculator to the pro tool
 * screen.
 */
package com.torlarex.unitconverter.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.protools.ProToolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FinanceCalculatorsTest {

    /** Types the values into the fields, in order, taps the result button and returns what it opened. */
    static Intent calculate(Activity screen, int[] fields, String... values) {
        // values needs at least as many entries as fields, or the loop throws; extra values are
        // ignored.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        }
        screen.findViewById(R.id.bt_result).performClick();
        // Null when the tap starts nothing, as when validation rejects the input.
        return Shadows.shadowOf(screen).getNextStartedActivity();
    }

    static final int[] LOAN = {R.id.et_principal_amount, R.id.et_interest_rate, R.id.et_number_months};
    static final int[] DEPOSIT = {R.id.et_principal_amount, R.id.et_interest_rate, R.id.et_number_per_years, R.id.et_time};
    static final int[] GROWTH = {R.id.et_present_value, R.id.et_interest_rate, R.id.et_number_period_years};

    @Test
    public void emiOfALoanShowsOnTheResultScreen() {
        // 100000 at 10% a year over 12 months: r = 0.10 / 12, (1 + r)^12 ≈ 1.10471, and EMI =
        // 100000 · r · 1.10471 / 0.10471 ≈ 8791.59.
        Intent result = calculate(Robolectric.setupActivity(FinanceEmiActivity.class), LOAN, "100000", "10", "12");
        assertEquals(FinanceCommonResultActivity.class.getName(), result.getComponent().getClassName());

        FinanceCommonResultActivity screen = Robolectric.buildActivity(FinanceCommonResultActivity.class, result).setup().get();
        assertEquals("EMI (monthly)", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // The result screen shows the amount with two decimals and a trailing currency sign.
        assertEquals("8791.59 $", ((TextView) screen.findViewById(R.id.tv_result)).getText().toString());

        // The mortgage screen yields the same 8791.59 for the same loan, with its own title code.
        Intent mortgage = calculate(Robolectric.setupActivity(FinanceMortgageActivity.class), LOAN, "100000", "10", "12");
        assertEquals(8791.59, mortgage.getDoubleExtra("result_value", 0), 0);
        assertEquals(1, mortgage.getIntExtra("result_title", 0));
    }

    @Test
    public void depositsCompoundTheTimesAYearGiven() {
        // Four times a year for two years: 10000 · (1 + 0.05/4)^8 = 10000 · 1.0125^8 ≈ 11044.86.
        // Once a year gives 10000 · 1.05^2 = 11025.
        Intent fixed = calculate(Robolectric.setupActivity(FinanceFixedDepositActivity.class), DEPOSIT, "10000", "5", "4", "2");
        assertEquals(11044.86, fixed.getDoubleExtra("result_value", 0), 0);
        assertEquals(7, fixed.getIntExtra("result_title", 0));
        Intent certificate = calculate(Robolectric.setupActivity(FinanceCertificateDepositActivity.class), DEPOSIT, "10000", "5", "1", "2");
        assertEquals(11025.0, certificate.getDoubleExtra("result_value", 0), 0);
        assertEquals(8, certificate.getIntExtra("result_title", 0));
    }

    @Test
    public void futureAndPresentValuesUndoEachOther() {
        // 1000 · 1.1^2 = 1210, and 1210 / 1.1^2 brings back 1000, so the two screens invert each
        // other.
        Intent future = calculate(Robolectric.setupActivity(FinanceFutureValueActivity.class), GROWTH, "1000", "10", "2");
        assertEquals(1210.0, future.getDoubleExtra("result_value", 0), 0);
        assertEquals(4, future.getIntExtra("result_title", 0));
        Intent present = calculate(Robolectric.setupActivity(FinancePresentValueActivity.class),
                new int[]{R.id.et_future_value, R.id.et_interest_rate, R.id.et_number_period_years}, "1210", "10", "2");
        assertEquals(1000.0, present.getDoubleExtra("result_value", 0), 0);
        assertEquals(3, present.getIntExtra("result_title", 0));
    }

    @Test
    public void annuityPaysOffThePresentValueAndPerpetuityIsDividendOverRate() {
        Intent annuity = calculate(Robolectric.setupActivity(FinanceAnnuityActivity.class),
                new int[]{R.id.et_present_value, R.id.et_interest_rate, R.id.et_number_period}, "10000", "5", "10");
        // Payment = 10000 · 0.05 / (1 − 1.05^−10) = 500 / 0.38609 ≈ 1295.05.
        assertEquals(1295.05, annuity.getDoubleExtra("result_value", 0), 0);
        assertEquals(5, annuity.getIntExtra("result_title", 0));
        Intent perpetuity = calculate(Robolectric.setupActivity(FinancePerpetuityActivity.class),
                new int[]{R.id.et_interest_rate, R.id.et_dividend, R.id.et_number_period_years}, "5", "100", "10");
        // 100 / 0.05 = 2000; the 10 years typed in play no part in the result.
        assertEquals(2000.0, perpetuity.getDoubleExtra("result_value", 0), 0);
        assertEquals(6, perpetuity.getIntExtra("result_title", 0));
    }

    @Test
    public void anEmptyFieldIsMarkedAndANonNumberIsToldInADialog() {
        FinanceFixedDepositActivity screen = Robolectric.setupActivity(FinanceFixedDepositActivity.class);
        // An empty time field stops the calculation: nothing starts, and the required-field
        // message shows on that field's layout.
        assertNull(calculate(screen, DEPOSIT, "10000", "5", "4", ""));
        assertEquals(screen.getString(R.string.validation_field_required),
                ((TextInputLayout) screen.findViewById(R.id.tip_time)).getError().toString());

        // The same screen is reused. calculate() retypes every field, so time now holds 2 and only
        // the lone "." rate is wrong, which is reported in a dialog rather than on the field.
        assertNull(calculate(screen, DEPOSIT, "10000", ".", "4", "2"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theOlderFinanceMenuOpensTheProToolOfACalculatorItHasNoScreenFor() {
        FinanceHomeActivity menu = Robolectric.setupActivity(FinanceHomeActivity.class);
        menu.findViewById(R.id.rv_roi).performClick();
        // The menu starts the tool only after a delay, so the main looper is run 400 ms ahead
        // before the started intent is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent tool = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(ProToolActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals("fin_roi", tool.getStringExtra("pro_tool_id"));
    }
}
