/*
 * Sets the clinometer activity's frozen flag while a finger is down and clears it when the finger
 * lifts or the gesture is cancelled. Other moves leave the flag unchanged.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.torlarex.unitconverter.tools.clinometer.ClinometerActivity;

/** Holding a finger on the clinometer's bubble freezes the reading until the finger lifts. */
public final class BubbleHoldListener implements View.OnTouchListener {

    public final ClinometerActivity activity;

    public BubbleHoldListener(ClinometerActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            activity.frozen = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            activity.frozen = false;
        }
        // Returning true consumes ACTION_DOWN, so this view keeps getting the gesture up to the
        // matching up or cancel that clears frozen.
        return true;
    }
}
