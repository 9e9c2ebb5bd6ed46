package unnamed;

import com.torlarex.unitconverter.backup.CloudSyncActivity;

/**
 * Shows how a cloud sync task ended, on the main thread: kind 0 the error text, kind 1 the done
 * text and the new last sync time.
 */
public final class ErrorRunnable implements Runnable {

    public final int messageRes;
    public final int kind;
    public final CloudSyncActivity activity;

    public ErrorRunnable(int messageRes, int kind, CloudSyncActivity activity) {
        this.messageRes = messageRes;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setStatus(activity.getString(messageRes));
        if (kind == 1) {
            activity.lastSyncedText.setText(activity.getLastSyncedText());
        }
    }
}
