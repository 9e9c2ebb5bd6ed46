/*
 * Routes a click on the cloud sync screen to one action of CloudSyncActivity. The kind given at
 * construction picks that action, so one class serves each of the screen's buttons.
 */
package unnamed;

import android.view.View;

import com.torlarex.unitconverter.backup.CloudSyncActivity;

/**
 * The cloud sync screen's clicks: 0 toolbar back, 1 sign in, 2 back up, 3 restore, 4 sign out,
 * 5 delete the backup.
 */
public final class CloudSyncClickListener implements View.OnClickListener {

    public final CloudSyncActivity activity;
    public final int kind;

    public CloudSyncClickListener(CloudSyncActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Kind 0 closes the screen, which is how the toolbar's back button works.
                activity.finish();
                return;
            case 1:
                // The sign-in intent goes through the activity's launcher, so its outcome arrives
                // at that launcher's callback and not at this listener.
                activity.signInLauncher.launch(activity.client.getSignInIntent());
                return;
            case 2:
                activity.startBackup();
                return;
            case 3:
                activity.startRestore();
                return;
            case 4:
                activity.signOut();
                return;
            default:
                // Any kind other than 0 to 4 lands here, so 5 and every unlisted value delete the
                // backup.
                activity.startDelete();
        }
    }
}
