/*
 * Runnable that slides an action bar overlay's top view in or out, first halting any running
 * hide-offset animation and then storing the new animator on the layout.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class ActionBarAnimator implements Runnable {
    public final int mode;
    public final ActionBarOverlayLayout layout;

    public ActionBarAnimator(ActionBarOverlayLayout layout,int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final void run() {
        ActionBarOverlayLayout layout = this.layout;
        // Mode 0 animates the bar to translation 0, showing it; any other mode moves it up by its
        // own height, so a 56-pixel bar ends at -56.
        switch (this.mode){
            case 0:
                layout.haltActionBarHideOffsetAnimations();
                layout.mCurrentActionBarTopAnimator = layout.mActionBarTop.animate().translationY(0.0f).setListener(layout.mTopAnimatorListener);
                return;
            default:
                layout.haltActionBarHideOffsetAnimations();
                layout.mCurrentActionBarTopAnimator = layout.mActionBarTop.animate().translationY((float) (-layout.mActionBarTop.getHeight())).setListener(layout.mTopAnimatorListener);
                return;
        }
    }
}
