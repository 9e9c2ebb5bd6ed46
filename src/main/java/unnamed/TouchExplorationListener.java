/*
 * Reacts to touch exploration being switched on for one of two hide-on-scroll behaviors. The mode
 * passed to the constructor picks the behavior class that the stored behavior is cast to.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final int mode;
    public final LayoutBehavior behavior;
    public final View view;

    public TouchExplorationListener(LayoutBehavior behavior, View view, int mode) {
        this.mode = mode;
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        int i = this.mode;
        View view = this.view;
        LayoutBehavior behavior = this.behavior;
        // Mode 0 must be paired with a HideBottomViewOnScrollBehavior. Any other mode must be
        // paired with a HideViewOnScrollBehavior, or the cast throws ClassCastException.
        switch (i) {
            case 0:
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) behavior;
                // Acts only when exploration turns on and the behavior's t field equals 1. Turning
                // it off, or any other t, leaves the view alone.
                if (enabled && hideBottomViewOnScrollBehavior.t == 1) {
                    hideBottomViewOnScrollBehavior.v(view);
                    return;
                }
                return;
            default:
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) behavior;
                // Same test as the mode 0 case, but it calls w on the view.
                if (enabled && hideViewOnScrollBehavior.t == 1) {
                    hideViewOnScrollBehavior.w(view);
                    return;
                }
                return;
        }
    }
}
