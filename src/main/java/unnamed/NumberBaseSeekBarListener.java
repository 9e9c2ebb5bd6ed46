package unnamed;

import android.widget.SeekBar;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.maths.numberbasepro.NumberBaseProActivity;

import java.util.Iterator;

/**
 * The base-pro seek bars, progress p for base p + 2: from (0) or to (1). A new from-base clears the
 * typed number, whose digits and length limit belong to the old base, and enables only its digit
 * keys; a new to-base converts the number again.
 */
public final class NumberBaseSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final NumberBaseProActivity activity;
    private final int which;

    public NumberBaseSeekBarListener(NumberBaseProActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        NumberBaseProActivity a = activity;
        if (which == 0) {
            a.fromBase = progress;
            a.fromLabel.setText(a.getString(R.string.base_label, progress + 2));
            for (int i = 0; i < a.digitButtons.length; i++) {
                a.digitButtons[i].setEnabled(i < progress + 2);
            }
            a.inputDigits.clear();
        } else {
            a.toBase = progress;
            a.toLabel.setText(a.getString(R.string.base_label, progress + 2));
        }
        showInput(a);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /** Shows the typed digits and their value in the to-base; both empty when nothing is typed. */
    static void showInput(NumberBaseProActivity a) {
        String typed = "";
        for (Iterator iterator = a.inputDigits.iterator(); iterator.hasNext(); ) {
            typed += iterator.next();
        }
        a.inputValue.setText(typed);
        a.outputValue.setText(typed.isEmpty() ? "" : CalculatorUtils.convertBase(a.fromBase + 2, a.toBase + 2, typed));
    }
}
