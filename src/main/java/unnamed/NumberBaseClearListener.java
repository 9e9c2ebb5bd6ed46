package unnamed;

import android.view.View;

import com.torlarex.unitconverter.maths.numberbasepro.NumberBaseProActivity;

/** The clear key of the base-pro keypad: empties the typed number and the result. */
public final class NumberBaseClearListener implements View.OnClickListener {

    private final NumberBaseProActivity activity;

    public NumberBaseClearListener(NumberBaseProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inputDigits.clear();
        NumberBaseSeekBarListener.showInput(activity);
    }
}
