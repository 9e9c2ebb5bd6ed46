/*
 * Checks the screens that turn a finance calculation into a table. Each test runs a calculator
 * through FinanceCalculatorsTest.calculate() and builds the table screen from the intent it
 * started. It then compares rows read with row() against values worked out by hand. The last test
 * checks that the container screen starts the loan calculator and finishes for category 11, and
 * stays open for 13.
 */
package com.torlarex.unitconverter.finance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.finance.ci.CITableActivity;
import com.torlarex.unitconverter.finance.ci.CompoundInterestActivity;
import com.torlarex.unitconverter.finance.loan.LoanAmortizationActivity;
import com.torlarex.unitconverter.finance.loan.LoanCalculationActivity;
import com.torlarex.unitconverter.finance.retirement.RetirementActivity;
import com.torlarex.unitconverter.finance.retirement.YearlyBalanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class FinanceTablesTest {

    /** The texts of the row at position, as the table shows them. */
    public static String[] row(RecyclerView table, int position) {
        // Laying the list out in a very tall 1080 × 100000 box gives every row a view holder.
        // findViewHolderForAdapterPosition returns null for a row that was never laid out.
        table.measure(0, 0);
        table.layout(0, 0, 1080, 100000);
        ViewGroup row = (ViewGroup) table.findViewHolderForAdapterPosition(position).itemView;
        // Each cell must be a direct TextView child of the row, in column order, or the cast
        // fails.
        String[] cells = new String[row.getChildCount()];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = ((TextView) row.getChildAt(i)).getText().toString();
        }
        return cells;
    }

    @Test
    public void loanOpensItsAmortizationTable() throws InterruptedException {
        Intent table = FinanceCalculatorsTest.calculate(Robolectric.setupActivity(LoanCalculationActivity.class),
                FinanceCalculatorsTest.LOAN, "100000", "10", "12");
        LoanAmortizationActivity screen = Robolectric.buildActivity(LoanAmortizationActivity.class, table).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rec_amortization_table);
        // The adapter is set some time after setup. The loop polls up to 500 times, sleeping 10 ms
        // and running the main looper on each pass, for about five seconds before getAdapter() is
        // used.
        for (int i = 0; i < 500 && rows.getAdapter() == null; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(12, rows.getAdapter().getItemCount());
        // Month 1: interest is 100000 · 0.10/12 ≈ 833.33 and principal is 8791.59 − 833.33 =
        // 7958.26, leaving 92041.74. In month 12, principal 8718.93 plus interest 72.66 make the
        // same payment and clear the balance.
        assertArrayEquals(new String[]{"1", "7958.26", "833.33", "92041.74"}, row(rows, 0));
        assertArrayEquals(new String[]{"12", "8718.93", "72.66", "0.00"}, row(rows, 11));
    }

    @Test
    public void compoundInterestOpensAYearByYearTable() {
        Intent table = FinanceCalculatorsTest.calculate(Robolectric.setupActivity(CompoundInterestActivity.class),
                FinanceCalculatorsTest.DEPOSIT, "10000", "5", "4", "2");
        CITableActivity screen = Robolectric.buildActivity(CITableActivity.class, table).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rec_interest_table);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Year 1 ends at 10000 · 1.0125^4 ≈ 10509.45, which is 509.45 of interest. Year 2 ends at
        // 11044.86, earning 535.41.
        assertArrayEquals(new String[]{"1", "509.45", "10509.45"}, row(rows, 0));
        assertArrayEquals(new String[]{"2", "535.41", "11044.86"}, row(rows, 1));
    }

    @Test
    public void retirementOpensTheBalanceOfEachYear() {
        Intent table = FinanceCalculatorsTest.calculate(Robolectric.setupActivity(RetirementActivity.class),
                new int[]{R.id.et_current_savings, R.id.et_yearly_contribution, R.id.et_interest_rate, R.id.et_number_period_years},
                "10000", "1000", "10", "3");
        YearlyBalanceActivity screen = Robolectric.buildActivity(YearlyBalanceActivity.class, table).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rec_yearly_balance);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Each year the balance grows 10% and then takes the 1000 contribution: 12000, 14200, then
        // 15620 + 1000 = 16620, shown with three decimals.
        assertArrayEquals(new String[]{"3", "16620.000"}, row(rows, 2));
    }

    @Test
    public void containerOpensTheCalculatorOfItsCategory() {
        FinanceContainerActivity loan = Robolectric.buildActivity(FinanceContainerActivity.class,
                new Intent().putExtra("finance_category", 11)).setup().get();
        assertEquals(LoanCalculationActivity.class.getName(),
                Shadows.shadowOf(loan).getNextStartedActivity().getComponent().getClassName());
        // Category 11 starts the loan calculator, and the container finishes itself after starting
        // it.
        assertTrue(loan.isFinishing());

        FinanceContainerActivity unknown = Robolectric.buildActivity(FinanceContainerActivity.class,
                new Intent().putExtra("finance_category", 13)).setup().get();
        // With category 13 the container neither finishes nor, as far as this test checks, hands
        // off.
        assertFalse(unknown.isFinishing());
    }
}
