/*
 * Feeds the cloud sync screen's asynchronous outcomes back into CloudSyncActivity: a finished
 * sign-out task, the sign-in screen's result, and the result of a screen that resolved an auth
 * error. In that last case, the activity's pendingRequestCode picks whether delete, backup or
 * restore runs again.
 */
package unnamed;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.backup.CloudSyncActivity;

/**
 * The cloud sync screen's results: 0 sign-out done, 1 the sign-in screen's result, 2 the result of
 * the screen that resolved an auth error, after which the failed task runs again.
 */
public final class CloudSyncResultHandler implements ActivityResultCallback<ActivityResult>, OnCompleteListener<Void> {

    public final CloudSyncActivity activity;
    public final int kind;

    public CloudSyncResultHandler(CloudSyncActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // The completed task's outcome is not examined, so the account display is refreshed with
        // no account whether the sign-out succeeded or not.
        activity.updateAccountUi(null);
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (kind == 1) {
            // Kind 1 ignores the result code, so success is judged only by the task built from the
            // returned data.
            Task<GoogleSignInAccount> signIn = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
            if (signIn.isSuccessful()) {
                activity.updateAccountUi(signIn.getResult());
            } else {
                activity.setStatus(activity.getString(R.string.cloud_sign_in_failed));
            }
        } else if (result.getResultCode() == Activity.RESULT_OK) {
            // The request code is the failed task's mode.
            switch (activity.pendingRequestCode) {
                // Any kind but 1 reaches this switch only when the resolving screen returns
                // RESULT_OK, so a cancelled resolution leaves the failed task unrepeated. Mode 0
                // reruns the delete, 1 the backup, and any other value the restore.
                case 0:
                    activity.startDelete();
                    break;
                case 1:
                    activity.startBackup();
                    break;
                default:
                    activity.startRestore();
            }
        }
    }
}
