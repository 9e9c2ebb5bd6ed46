/*
 * Manages a view's layer type and alpha around an animation, and saves its alpha as a view tag
 * while a transition is paused. Start may add a hardware layer that the end callback removes; end
 * and cancel reset alpha to 1, except on an end with z set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.torlarex.unitconverter.R;

public final class AlphaTransitionListener extends AnimatorListenerAdapter implements TransitionCallbacks {
    public final View view;
    /**
     * True only after onAnimationStart added a layer, so the end callback never removes a layer
     * set elsewhere.
     */
    public boolean hadLayer = false;

    public AlphaTransitionListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        final View view = this.view;
        // Type 0 is LAYER_TYPE_NONE and 2 is LAYER_TYPE_HARDWARE; views without overlapping
        // rendering get no layer.
        if (view.hasOverlappingRendering() && view.getLayerType() == 0) {
            this.hadLayer = true;
            view.setLayerType(2, null);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        onAnimationEnd(animator, false);
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean z) {
        final boolean hadLayerState = this.hadLayer;
        final View view = this.view;
        if (hadLayerState) {
            view.setLayerType(0, null);
        }
        if (!z) {
            ViewAlphaSupport.IMPL.setAlphaCompat(view, 1.0f);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        ViewAlphaSupport.IMPL.setAlphaCompat(this.view, 1.0f);
    }

    @Override
    public final void onTransitionStart(ViewTransition transition) {
    }

    @Override
    public final void onTransitionPause() {
        final View view = this.view;
        // A view that is not VISIBLE (0) stores 0, e.g. a GONE view at alpha 0.8 records 0.0.
        view.setTag(R.id.transition_pause_alpha,
                Float.valueOf(view.getVisibility() == 0 ? ViewAlphaSupport.IMPL.getAlphaCompat(view) : 0.0f));
    }

    @Override
    public final void onTransitionResumeTag() {
        final View view = this.view;
        view.setTag(R.id.transition_pause_alpha, null);
    }

    @Override
    public final void onTransitionEndTag(ViewTransition transition) {
    }

    @Override
    public final void onTransitionCancelTag(ViewTransition transition) {
    }

    @Override
    public final void onTransitionResumed(ViewTransition transition) {
    }
}
