package unnamed;

import android.view.View;

import com.torlarex.unitconverter.maths.numberbasepro.NumberBaseProActivity;

/**
 * A key of the base-pro keypad: codes 0 to 12 type the digits 3 to F, 14 to 16 the digits 0 to 2,
 * and 13 deletes the last digit.
 */
public final class NumberBaseKeyListener implements View.OnClickListener {

    private final NumberBaseProActivity activity;
    private final int code;

    public NumberBaseKeyListener(NumberBaseProActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        NumberBaseProActivity a = activity;
        Character[] digits = {a.digit3, a.digit4, a.digit5, a.digit6, a.digit7, a.digit8, a.digit9, a.digitA, a.digitB,
                a.digitC, a.digitD, a.digitE, a.digitF, null, a.digit0, a.digit1, a.digit2};
        if (code != 13) {
            NumberBaseProActivity.appendDigit(a, digits[code]);
            return;
        }
        if (a.inputDigits.isEmpty()) {
            return;
        }
        a.inputDigits.remove(a.inputDigits.size() - 1);
        NumberBaseSeekBarListener.showInput(a);
    }
}
