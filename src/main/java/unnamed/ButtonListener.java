/*
 * Handles clicks on two maths screens, chosen by code. Code 17 validates the prime-factor input,
 * then runs the prime check and lists the factors. Code 18 validates the input, splits it into
 * numbers, and shows either an error dialog or the computed summary. Any other code does nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.maths.primefactor.PrimeFactorActivity;
import com.torlarex.unitconverter.maths.statistics.StatisticsActivity;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The buttons of two maths screens: 17 checks the prime-factor screen's number, 18 works out the
 * statistics of the numbers typed on the statistics screen (separated by commas or blanks) and
 * shows them in a dialog.
 */
public final class ButtonListener implements View.OnClickListener {

    private final int code;
    private final Activity activity;

    public ButtonListener(int code, Activity activity) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (code == 17) {
            PrimeFactorActivity a = (PrimeFactorActivity) activity;
            if (DialogUtil.validateInput(a, a.numberInput, a.numberInputLayout)) {
                PrimeFactorActivity.checkPrime(a);
                PrimeFactorActivity.showFactors(a);
            }
        } else if (code == 18) {
            StatisticsActivity a = (StatisticsActivity) activity;
            if (!DialogUtil.validateInput(a, a.numberInput, a.numberInputLayout)) {
                return;
            }
            // Runs of commas and blanks act as one separator, so "1, 2  3" gives three items.
            String[] items = NumberInputParser.getText(a.numberInput).split("[,\\s]+");
            double[] values = new double[items.length];
            try {
                for (int i = 0; i < items.length; i++) {
                    values[i] = NumberInputParser.parseValue(items[i]);
                }
            } catch (NumberFormatException e) {
                DialogUtil.showDialog(a, a.getString(R.string.validation_finance_title), a.getString(R.string.validation_finance_hint),
                        a.getString(R.string.common_go_back_text));
                return;
            }
            DialogUtil.showDialog(a, a.getString(R.string.result_text), statistics(a, values), a.getString(R.string.common_go_back_text));
        }
    }

    /** Count, mean, median, mode (every most frequent value; none when no value repeats) and population standard deviation. */
    private static String statistics(StatisticsActivity a, double[] values) {
        int n = values.length;
        // The sort works on a copy, so the deviation loop still reads the values in typed order.
        // Sorted order makes the median indexes valid and puts the LinkedHashMap keys in ascending
        // order.
        double[] sorted = values.clone();
        Arrays.sort(sorted);
        double sum = 0;
        Map<Double, Integer> counts = new LinkedHashMap<>();
        for (double value : sorted) {
            sum += value;
            counts.merge(value, 1, Integer::sum);
        }
        double mean = sum / n;
        // {1,3,5,7} has n=4, so the median is (3+5)/2 = 4. {1,3,5} gives sorted[1] = 3.
        double median = n % 2 == 1 ? sorted[n / 2] : (sorted[n / 2 - 1] + sorted[n / 2]) / 2;
        int most = 0;
        for (int count : counts.values()) {
            most = Math.max(most, count);
        }
        StringBuilder mode = new StringBuilder();
        for (Map.Entry<Double, Integer> entry : counts.entrySet()) {
            // most > 1 gives no mode when every value occurs once. For {2,2,5,5,9}, most is 2 and
            // both 2 and 5 are listed.
            if (most > 1 && entry.getValue() == most) {
                mode.append(mode.length() == 0 ? "" : ", ").append(a.decimalFormat.format(entry.getKey()));
            }
        }
        double squares = 0;
        for (double value : values) {
            squares += (value - mean) * (value - mean);
        }
        // The sum of squares is divided by n, not n-1. For {2,4}, the mean is 3, the squares sum
        // to 2, and the deviation is sqrt(1) = 1.
        return a.getString(R.string.statistics_result, n, a.decimalFormat.format(mean), a.decimalFormat.format(median),
                mode.length() == 0 ? a.getString(R.string.statistics_no_mode) : mode, a.decimalFormat.format(Math.sqrt(squares / n)));
    }
}
