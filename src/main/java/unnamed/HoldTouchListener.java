package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.torlarex.unitconverter.tools.siren.PersonalSafetySirenActivity;

/**
 * The siren's stop button: it stops the siren only when held for {@link #HOLD_MS}, so a
 * stray touch can't silence it. Lifting the finger earlier keeps the siren going.
 */
public final class HoldTouchListener implements View.OnTouchListener {

    public static final long HOLD_MS = 1500L;

    public final PersonalSafetySirenActivity activity;

    public HoldTouchListener(PersonalSafetySirenActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        PersonalSafetySirenActivity a = activity;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (a.sirenActive.get() && a.pendingCallback == null) {
                a.pendingCallback = new SirenCallback(a);
                a.toggleHandler.postDelayed(a.pendingCallback, HOLD_MS);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (a.pendingCallback != null) {
                a.toggleHandler.removeCallbacks(a.pendingCallback);
                a.pendingCallback = null;
            }
        }
        return true;
    }
}
