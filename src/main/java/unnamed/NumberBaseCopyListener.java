/*
 * Copies whatever text the chosen base-pro view shows at the moment of the long press, through
 * CalculatorUtils with the common copied-text string.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.maths.numberbasepro.NumberBaseProActivity;

/** A long press on the base-pro result (0) or typed number (1) copies it. */
public final class NumberBaseCopyListener implements View.OnLongClickListener {

    private final NumberBaseProActivity activity;
    private final int which;

    public NumberBaseCopyListener(NumberBaseProActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public boolean onLongClick(View v) {
        // Every which other than 0 copies the typed number.
        TextView source = which == 0 ? activity.outputValue : activity.inputValue;
        CalculatorUtils.copyToClipboard(R.string.common_copied_text, activity, source.getText().toString());
        // Returning true consumes the long press.
        return true;
    }
}
