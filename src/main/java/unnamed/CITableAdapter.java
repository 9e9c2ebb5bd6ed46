package unnamed;

import com.torlarex.unitconverter.finance.ci.CITableActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The compound-interest table: one row a year from the screen's "Map" list, whose items are
 * {year, interest earned that year, amount at the end of the year}, money in the screen's format.
 */
public final class CITableAdapter extends TextRowsAdapter {

    public CITableAdapter(CITableActivity activity) {
        super(rows(activity));
    }

    private static List<String[]> rows(CITableActivity activity) {
        List<String[]> rows = new ArrayList<>();
        for (Object item : activity.mp) {
            double[] row = (double[]) item;
            rows.add(new String[]{String.valueOf((int) row[0]), activity.mFormat.format(row[1]), activity.mFormat.format(row[2])});
        }
        return rows;
    }
}
