package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.backup.CloudSyncActivity;

/**
 * One cloud sync task of the signed-in account, run off the main thread: mode 0 deletes the backup
 * file in Drive's app-data folder, 1 backs the user's data up into it, 2 restores the data from it.
 * The last sync time is kept in dgCloudSyncV3Prefs last_ts; a failure goes to onTaskError.
 */
public final class BackupTask implements Runnable {

    public final CloudSyncActivity activity;
    public final Context context;
    public final Account account;
    public final int mode;

    public BackupTask(CloudSyncActivity activity, Context context, Account account, int mode) {
        this.activity = activity;
        this.context = context;
        this.account = account;
        this.mode = mode;
    }

    @Override
    public void run() {
        int failed = mode == 0 ? R.string.cloud_delete_failed
                : mode == 1 ? R.string.cloud_backup_failed : R.string.cloud_restore_failed;
        try {
            String token = AdsUtil.getAuthToken(context, account);
            String fileId = AdsUtil.findDriveBackupId(token);
            SharedPreferences prefs = context.getSharedPreferences("dgCloudSyncV3Prefs", 0);
            int done;
            if (mode == 0) {
                AdsUtil.deleteDriveFile(token, fileId);
                // No backup is left, so nothing counts as synced.
                prefs.edit().remove("last_ts").apply();
                done = R.string.cloud_delete_done;
            } else if (mode == 1) {
                // Replaces the backup file when one exists, else creates it.
                AdsUtil.uploadDriveBackup(token, ByteUtils.buildBackupJson(context), fileId);
                prefs.edit().putLong("last_ts", System.currentTimeMillis()).apply();
                done = R.string.cloud_backup_done;
            } else {
                if (fileId == null) {
                    activity.onTaskError(mode, R.string.cloud_no_backup, null);
                    return;
                }
                ByteUtils.restoreBackup(context, AdsUtil.downloadDriveFile(token, fileId));
                prefs.edit().putLong("last_ts", System.currentTimeMillis()).apply();
                done = R.string.cloud_restore_done;
            }
            activity.runOnUiThread(new ErrorRunnable(done, 1, activity));
        } catch (Exception e) {
            activity.onTaskError(mode, failed, e);
        }
    }
}
