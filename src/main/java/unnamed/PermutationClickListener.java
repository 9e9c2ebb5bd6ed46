/*
 * Handles the permutation screen's calculate tap. Both fields are checked, parsed as integers and
 * compared, then nPr is built as a running product and shown in a dialog. Each failed step stops
 * with its own error and skips the rest.
 */
package unnamed;

import android.view.View;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.maths.PermutationActivity;

import java.text.DecimalFormat;

/**
 * The calculate button of the permutation screen: nPr = n! / (n - r)!, the ordered choices of r
 * items out of n, shown in a dialog.
 */
public final class PermutationClickListener implements View.OnClickListener {

    private final PermutationActivity activity;

    public PermutationClickListener(PermutationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PermutationActivity a = activity;
        // Either failed check ends the tap before any parsing.
        if (!DialogUtil.validateInput(a, a.nInput, a.nLayout) || !DialogUtil.validateInput(a, a.rInput, a.rLayout)) {
            return;
        }
        int n, r;
        try {
            n = NumberInputParser.parseInt(a.nInput);
            r = NumberInputParser.parseInt(a.rInput);
        } catch (NumberFormatException e) {
            DialogUtil.showDialog(a, a.getString(R.string.validation_finance_title), a.getString(R.string.validation_finance_hint),
                    a.getString(R.string.common_go_back_text));
            return;
        }
        if (r > n) {
            a.rLayout.setError(a.getString(R.string.permutation_r_too_large));
            return;
        }
        double permutations = 1;
        // Multiplying n-r+1 up to n gives the quotient without forming either factorial. For
        // example, n 5 and r 2 give 4 times 5 = 20, and r 0 runs no step and leaves 1.
        for (int i = n - r + 1; i <= n; i++) {
            permutations *= i;
        }
        DialogUtil.showDialog(a, a.getString(R.string.result_text),
                a.getString(R.string.permutation_result, n, r, new DecimalFormat("0").format(permutations)),
                a.getString(R.string.common_go_back_text));
    }
}
