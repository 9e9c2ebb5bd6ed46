package unnamed;

import android.content.Intent;

import com.torlarex.unitconverter.backup.CloudSyncActivity;

/**
 * Opens, on the main thread, the screen that lets the user resolve an auth error of a cloud sync
 * task (kind 4); its result runs the task again. Without an intent there is nothing to open.
 */
public final class IntentRunnable implements Runnable {

    public final CloudSyncActivity activity;
    public final int kind;
    public final Intent intent;

    public IntentRunnable(CloudSyncActivity activity, int kind, Intent intent) {
        this.activity = activity;
        this.kind = kind;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (intent != null) {
            activity.recoveryLauncher.launch(intent);
        }
    }
}
