package unnamed;

import android.view.View;

import com.torlarex.unitconverter.tools.internetspeed.InternetSpeedActivity;

/**
 * Puts the speed-test screen back to idle: kind 0 at once; kind 1 at the end of a run, which ends
 * the run, frees the start button and leaves the last status on screen for a few seconds before
 * the idle reset (kind 0, kept as the pending task).
 */
public final class ResetUiAction implements Runnable {

    public final InternetSpeedActivity activity;
    public final int kind;

    public ResetUiAction(InternetSpeedActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        InternetSpeedActivity a = activity;
        if (kind == 0) {
            a.pendingTask = null;
            a.resetUi();
            return;
        }
        a.running.set(false);
        a.startButton.setEnabled(true);
        a.stopButton.setEnabled(false);
        a.progressIndicator.setVisibility(View.GONE);
        a.clearPendingTask();
        a.pendingTask = new ResetUiAction(a, 0);
        a.mainHandler.postDelayed(a.pendingTask, 3000L);
    }
}
