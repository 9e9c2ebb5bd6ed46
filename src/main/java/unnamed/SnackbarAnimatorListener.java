/*
 * Animator listener whose kind decides what happens when an animation starts and ends. At the end,
 * kinds 0 and 2 report a dismissal to the callbacks, and every other kind reports a shown state.
 * At the start, kind 1 fades the content views in so they finish with the overall animation, kind
 * 2 fades them out at once, and other kinds do nothing extra.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.ViewPropertyAnimator;

import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarAnimatorListener
    extends AnimatorListenerAdapter {
  public final int kind;
  public final SnackbarCallbacks callbacks;

  public SnackbarAnimatorListener(SnackbarCallbacks snackbarCallbacks, int i) {
    this.kind = i;
    this.callbacks = snackbarCallbacks;
  }

  public SnackbarAnimatorListener(SnackbarCallbacks snackbarCallbacks, int i, int kind) {
    this.kind = kind;
    this.callbacks = snackbarCallbacks;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    switch (this.kind) {
      case 0:
        this.callbacks.onDismissed();
        return;
      case 1:
        this.callbacks.onShown();
        return;
      case 2:
        this.callbacks.onDismissed();
        return;
      default:
        this.callbacks.onShown();
        return;
    }
  }

  @Override
  public void onAnimationStart(Animator animator) {
    switch (this.kind) {
      case 1:
        SnackbarContentLayout snackbarContentLayout = this.callbacks.contentLayout;
        int totalDuration = this.callbacks.totalDuration;
        int animationDuration = this.callbacks.animationDuration;
        snackbarContentLayout.k.setAlpha(0.0f);
        // The fade starts late enough to end with the whole animation: with totalDuration 250 and
        // animationDuration 180, it waits 70 ms and then runs for 180 ms.
        snackbarContentLayout.k.animate().alpha(1.0f).setDuration(animationDuration).setInterpolator(snackbarContentLayout.n).setStartDelay(totalDuration - animationDuration).start();
        // A getVisibility() of 0 is View.VISIBLE, so the second view is faded only when it is
        // visible and a hidden one stays untouched.
        if (snackbarContentLayout.l.getVisibility() == 0) {
          snackbarContentLayout.l.setAlpha(0.0f);
          snackbarContentLayout.l.animate().alpha(1.0f).setDuration(animationDuration).setInterpolator(snackbarContentLayout.n).setStartDelay(totalDuration - animationDuration).start();
        }
        return;
      case 2:
        SnackbarContentLayout snackbarContentLayout2 = this.callbacks.contentLayout;
        int fadeOutDuration = this.callbacks.fadeOutDuration;
        // Alpha is forced to 1 first so the fade-out always starts from fully opaque, with no
        // start delay.
        snackbarContentLayout2.k.setAlpha(1.0f);
        snackbarContentLayout2.k.animate().alpha(0.0f).setDuration(fadeOutDuration).setInterpolator(snackbarContentLayout2.n).setStartDelay(0).start();
        if (snackbarContentLayout2.l.getVisibility() == 0) {
          snackbarContentLayout2.l.setAlpha(1.0f);
          snackbarContentLayout2.l.animate().alpha(0.0f).setDuration(fadeOutDuration).setInterpolator(snackbarContentLayout2.n).setStartDelay(0).start();
        }
        return;
      default:
        // AnimatorListenerAdapter's version does nothing, so any kind other than 1 and 2 gets no
        // start effect.
        super.onAnimationStart(animator);
        return;
    }
  }
}
