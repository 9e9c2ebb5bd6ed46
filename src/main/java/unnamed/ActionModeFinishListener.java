/*
 * Animation listener that makes a view visible when its animation starts and, unless the animation
 * was cancelled, hands the stored visibility to the view when it ends. An action-bar context view
 * goes through static helpers on its own class rather than setVisibility.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActionModeFinishListener implements ViewAnimationListener {

    public final View view;
    // Set when the animation is cancelled.
    public boolean hidden;
    // Visibility handed to the view when the animation ends.
    public int offset;

    public ActionModeFinishListener(ActionBarContextView actionBarContextView) {
        view = actionBarContextView;
        hidden = false;
    }

    public ActionModeFinishListener(FloatingActionButton floatingActionButton) {
        hidden = false;
        offset = 0;
        view = floatingActionButton;
    }

    @Override
    public void onAnimationEnd() {
        // onAnimationCancel sets hidden, so a cancelled run skips the end step, and
        // onAnimationStart clears it again so the same listener can be reused for a later run.
        if (hidden) {
            return;
        }
        if (!(view instanceof ActionBarContextView)) {
            // offset is never assigned after construction here, so it stays 0, which is
            // View.VISIBLE, and the view ends up shown.
            view.setVisibility(offset);
            return;
        }
        ActionBarContextView contextView = (ActionBarContextView) view;
        contextView.p = null;
        ActionBarContextView.b(contextView, offset);
    }

    @Override
    public void onAnimationCancel() {
        hidden = true;
    }

    @Override
    public void onAnimationStart() {
        if (view instanceof ActionBarContextView) {
            ActionBarContextView.a((ActionBarContextView) view);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        hidden = false;
    }
}
