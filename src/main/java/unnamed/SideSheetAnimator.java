/*
 * On each animation frame, passes the margin layout params and a value from MathUtils.lerp over
 * the starting margin and the animated fraction to updateMargins on the behavior's k field, then
 * requests a layout.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior behavior;
    public final ViewGroup.MarginLayoutParams marginLayoutParams;
    public final int margin;
    public final View view;
    public SideSheetAnimator(SideSheetBehavior behavior, ViewGroup.MarginLayoutParams layoutParams, int margin, View view) {
        this.behavior = behavior;
        this.marginLayoutParams = layoutParams;
        this.margin = margin;
        this.view = view;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        behavior.k.updateMargins(marginLayoutParams, MathUtils.lerp(margin, valueAnimator.getAnimatedFraction(), 0));
        // Changing the layout params alone does not lay the view out again; requestLayout makes
        // the new margin take effect.
        view.requestLayout();
    }
}
