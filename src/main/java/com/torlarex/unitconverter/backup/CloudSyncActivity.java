/*
 * Runs a Google Drive sync screen. onCreate builds the sign-in client, wires the toolbar and five
 * buttons to CloudSyncClickListener instances, and shows either the signed-out or the signed-in
 * panel. Backup, restore and delete each turn the last signed-in account into an Android Account
 * by its email and queue a BackupTask on one single-thread executor, so the tasks run one at a
 * time in the order they were started. A failing task reports through onTaskError, which posts
 * either the auth recovery intent or an error runnable to the UI thread. The last-sync time is
 * kept in shared preferences under last_ts; getLastSyncedText reads it and signOut clears it.
 */
package com.torlarex.unitconverter.backup;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.torlarex.unitconverter.R;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BackupTask;
import unnamed.CalcConstants;
import unnamed.CloudSyncClickListener;
import unnamed.CloudSyncResultHandler;
import unnamed.ContextHost;
import unnamed.ErrorRunnable;
import unnamed.IntentRunnable;

/**
 * Cloud sync screen backed by Google Drive's appdata scope. Backup, restore and
 * delete run on a single background executor for the signed-in account.
 */
public class CloudSyncActivity extends ContextHost {

    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * Both launchers are registered as field initializers, before the activity starts, as the
     * Activity Result API requires. Each sends its result to a CloudSyncResultHandler, and the two
     * differ only in the integer passed to that handler.
     */
    public final ActivityResultLauncher<Intent> signInLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new CloudSyncResultHandler(this, 1));

    public final ActivityResultLauncher<Intent> recoveryLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new CloudSyncResultHandler(this, 2));

    /**
     * Assigned in onCreate, so it stays null when onCreate returns early on blocked access.
     */
    public GoogleSignInClient client;
    public View signedOutView, signedInView;
    public TextView accountText, lastSyncedText, statusText;
    /**
     * A single thread runs backup, restore and delete one after another. After the shutdown in
     * onDestroy, a further execute call throws RejectedExecutionException.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds the requestCode of the last task that hit a recoverable auth error, and stays 0 until
     * that happens.
     */
    public int pendingRequestCode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here skips setContentView, so none of the view fields or the client are
        // assigned.
        if (isAccessBlocked()) {
            handleBlockedAccess();
            return;
        }
        setContentView(R.layout.activity_cloud_sync);
        CalcConstants.applyInsets(this, findViewById(R.id.cloud_sync_root));
        ((MaterialToolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new CloudSyncClickListener(this, 0));

        signedOutView = findViewById(R.id.ll_signed_out);
        signedInView = findViewById(R.id.ll_signed_in);
        accountText = findViewById(R.id.tv_account);
        lastSyncedText = findViewById(R.id.tv_last_synced);
        statusText = findViewById(R.id.tv_status);

        // Sign-in options: the defaults plus the email scope and the Drive appdata scope.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                .build();
        client = GoogleSignIn.getClient(this, options);

        findViewById(R.id.btn_sign_in).setOnClickListener(new CloudSyncClickListener(this, 1));
        findViewById(R.id.btn_backup).setOnClickListener(new CloudSyncClickListener(this, 2));
        findViewById(R.id.btn_restore).setOnClickListener(new CloudSyncClickListener(this, 3));
        findViewById(R.id.btn_sign_out).setOnClickListener(new CloudSyncClickListener(this, 4));
        findViewById(R.id.btn_delete_backup).setOnClickListener(new CloudSyncClickListener(this, 5));

        // A null account means signed out.
        updateAccountUi(GoogleSignIn.getLastSignedInAccount(this));
    }

    @Override
    public final boolean requiresUnlock() {
        return true;
    }

    @Override
    public void onDestroy() {
        // shutdown refuses new tasks but lets queued and running ones finish, and it does not
        // block the UI thread while they do.
        executor.shutdown();
        super.onDestroy();
    }

    public final void signOut() {
        // Forget the remembered backup timestamp along with the account.
        getSharedPreferences("dgCloudSyncV3Prefs", 0)
                .edit().remove("last_ts").apply();
        // The preference is removed before the sign-out call is made, so it is gone whether or not
        // sign-out succeeds. Completion goes to a CloudSyncResultHandler tagged 0.
        client.signOut().addOnCompleteListener(new CloudSyncResultHandler(this, 0));
    }

    public final void startBackup() {
        // If there is no account, or its email is null, no Account is built and the method stops
        // with the sign-in-first status instead of queueing work.
        GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount(this);
        Account account = null;
        if (signedInAccount != null) {
            String accountName = signedInAccount.getEmail();
            if (accountName != null) {
                // com.google is the account type for Google accounts in android.accounts.Account.
                account = new Account(accountName, "com.google");
            }
        }
        if (account == null) { setStatus(getString(R.string.cloud_sign_in_first)); return; }
        // The status is set on the UI thread before queueing, so it shows even while the executor
        // is still busy with an earlier task.
        setStatus(getString(R.string.cloud_backing_up));
        executor.execute(new BackupTask(this, getApplicationContext(), account, 1));
    }

    public final void startRestore() {
        GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount(this);
        Account account = null;
        if (signedInAccount != null) {
            String accountName = signedInAccount.getEmail();
            if (accountName != null) {
                account = new Account(accountName, "com.google");
            }
        }
        if (account == null) { setStatus(getString(R.string.cloud_sign_in_first)); return; }
        setStatus(getString(R.string.cloud_restoring));
        executor.execute(new BackupTask(this, getApplicationContext(), account, 2));
    }

    public final void startDelete() {
        GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount(this);
        Account account = null;
        if (signedInAccount != null) {
            String accountName = signedInAccount.getEmail();
            if (accountName != null) {
                account = new Account(accountName, "com.google");
            }
        }
        // Unlike backup and restore, a missing account here calls signOut instead of showing the
        // sign-in-first status.
        if (account == null) { signOut(); return; }
        setStatus(getString(R.string.cloud_deleting));
        executor.execute(new BackupTask(this, getApplicationContext(), account, 0));
    }

    /**
     * Handles a failed background task: recoverable auth errors remember the request
     * and hand the recovery intent to the UI thread, anything else reports the error code.
     */
    public final void onTaskError(int requestCode, int errorCode, Exception e) {
        // pendingRequestCode is updated only on this branch, and other errors leave it unchanged.
        if (e instanceof UserRecoverableAuthException) {
            pendingRequestCode = requestCode;
            // A copy of the recovery intent, or null when the exception holds none; null is still
            // posted to the UI thread.
            Intent intent = ((UserRecoverableAuthException) e).getIntent();
            runOnUiThread(new IntentRunnable(this, 4, intent));
            return;
        }
        // All view work goes through runOnUiThread, so this method can be called from the executor
        // thread.
        runOnUiThread(new ErrorRunnable(errorCode, 0, this));
    }

    /**
     * Sets view text, so it must run on the UI thread.
     */
    public final void setStatus(String msg) { statusText.setText(msg); }

    /**
     * Null shows the signed-out panel and leaves the account and last-synced texts as they were.
     */
    public final void updateAccountUi(GoogleSignInAccount account) {
        boolean signedIn = account != null;
        signedInView.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        signedOutView.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        if (signedIn) {
            accountText.setText(account.getEmail());
            lastSyncedText.setText(getLastSyncedText());
        }
    }

    public final String getLastSyncedText() {
        android.content.SharedPreferences prefs =
                getSharedPreferences("dgCloudSyncV3Prefs", 0);
        // An absent key returns the default 0, which the check below treats the same as any
        // non-positive value and reports as never synced.
        long ts = prefs.getLong("last_ts", 0L);
        if (ts <= 0L) return getString(R.string.cloud_never_synced);
        // The stored milliseconds are formatted in the device locale and time zone as day, short
        // month name, year and 12-hour time with an AM/PM marker, then placed into the last-synced
        // string.
        return getString(R.string.cloud_last_synced,
                new java.text.SimpleDateFormat("d MMM yyyy, h:mm a", java.util.Locale.getDefault())
                        .format(new java.util.Date(ts)));
    }
}
