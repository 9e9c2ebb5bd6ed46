/*
 * Turns YearlyBalanceActivity's balance array into two-column text rows once, at construction, and
 * hands them to TextRowsAdapter. Later changes to the array are not shown.
 */
package unnamed;

import com.torlarex.unitconverter.finance.retirement.YearlyBalanceActivity;

import java.util.ArrayList;
import java.util.List;

/** The yearly-balance table: year 1, 2, ... beside the balance at the end of that year. */
public final class YearlyBalanceAdapter extends TextRowsAdapter {

    public YearlyBalanceAdapter(YearlyBalanceActivity activity) {
        super(rows(activity));
    }

    private static List<String[]> rows(YearlyBalanceActivity activity) {
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < activity.yearlyBalances.length; i++) {
            // Index i is shown as year i + 1, so yearlyBalances[0] is year 1. An empty array gives
            // no rows.
            rows.add(new String[]{String.valueOf(i + 1), activity.mFormat.format(activity.yearlyBalances[i])});
        }
        return rows;
    }
}
