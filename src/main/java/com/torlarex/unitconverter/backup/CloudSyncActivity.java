package com.torlarex.unitconverter.backup;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.torlarex.unitconverter.R;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AccountStore;
import unnamed.ApiHolder;
import unnamed.AuthApi;
import unnamed.BackupTask;
import unnamed.Checks;
import unnamed.ClickListener;
import unnamed.ClientSettings;
import unnamed.ContextHost;
import unnamed.EnumOrdinals;
import unnamed.ErrorRunnable;
import unnamed.ExceptionMapper;
import unnamed.InsetsHelper;
import unnamed.IntentRunnable;
import unnamed.ResultContract;
import unnamed.ResultHandler;
import unnamed.ResultLauncher;
import unnamed.SignInClient;

/**
 * Cloud sync screen backed by Google Drive's appdata scope. Backup, restore and
 * delete run on a single background executor for the signed-in account.
 */
public class CloudSyncActivity extends ContextHost {

    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * Both launchers are created while the object is constructed, so they exist before onCreate
     * runs.
     */
    public final ResultLauncher signInLauncher =
            registerForResult(new ResultHandler(this, 1), new ResultContract(2));

    public final ResultLauncher recoveryLauncher =
            registerForResult(new ResultHandler(this, 2), new ResultContract(2));

    public SignInClient client;
    public View signedOutView, signedInView;
    public TextView accountText, lastSyncedText, statusText;
    /**
     * One worker thread runs backup, restore and delete one at a time, in the order they were
     * queued.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds the requestCode of the last task that failed with a recoverable auth error. It stays 0
     * until that happens.
     */
    public int pendingRequestCode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here leaves every view and the client null, and every method below relies on
        // onCreate getting past this point.
        if (shouldCloseEarly()) {
            closeEarly();
            return;
        }
        setContentView(R.layout.activity_cloud_sync);
        InsetsHelper.applyInsets(this, findViewById(R.id.cloud_sync_root));
        ((MaterialToolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new ClickListener(this, 0));

        signedOutView = findViewById(R.id.ll_signed_out);
        signedInView = findViewById(R.id.ll_signed_in);
        accountText = findViewById(R.id.tv_account);
        lastSyncedText = findViewById(R.id.tv_last_synced);
        statusText = findViewById(R.id.tv_status);

        // Sign-in options: the defaults plus the email scope and the Drive appdata scope.
        GoogleSignInOptions defaults = GoogleSignInOptions.u;
        new HashSet<>();
        new HashMap<>();
        Checks.requireNonNull(defaults);
        ArrayList defaultScopes = defaults.l;
        // Copying into a set leaves the defaults' list untouched and drops duplicate scopes.
        HashSet scopeSet = new HashSet<>(defaultScopes);
        boolean secondFlag = defaults.o;
        boolean thirdFlag = defaults.p;
        boolean firstFlag = defaults.n;
        String firstText = defaults.q;
        Account baseAccount = defaults.m;
        String secondText = defaults.r;
        HashMap extensions = GoogleSignInOptions.c(defaults.s);
        String thirdText = defaults.t;
        scopeSet.add(GoogleSignInOptions.v);
        Scope appDataScope = new Scope("https://www.googleapis.com/auth/drive.appdata", 1);
        Scope[] extraScopes = new Scope[0];
        scopeSet.add(appDataScope);
        scopeSet.addAll(Arrays.asList(extraScopes));
        // If y is in the set, x is removed, so the two never end up together.
        if (scopeSet.contains(GoogleSignInOptions.y)) {
            Scope supersededScope = GoogleSignInOptions.x;
            if (scopeSet.contains(supersededScope)) {
                scopeSet.remove(supersededScope);
            }
        }
        if (firstFlag && (baseAccount == null || !scopeSet.isEmpty())) {
            scopeSet.add(GoogleSignInOptions.w);
        }
        ArrayList scopeList = new ArrayList<>(scopeSet);
        GoogleSignInOptions options = new GoogleSignInOptions(3, scopeList, baseAccount, firstFlag, secondFlag,
                thirdFlag, firstText, secondText, extensions, thirdText);
        int clientMode = SignInClient.mode;
        AuthApi api = ApiHolder.signInApi;
        ExceptionMapper mapper = new ExceptionMapper();
        Looper mainLooper = getMainLooper();
        Checks.checkNotNull(mainLooper, "Looper must not be null.");
        ClientSettings settings = new ClientSettings(mapper, mainLooper);
        client = new SignInClient(this, this, api, options, settings);

        findViewById(R.id.btn_sign_in).setOnClickListener(new ClickListener(this, 1));
        findViewById(R.id.btn_backup).setOnClickListener(new ClickListener(this, 2));
        findViewById(R.id.btn_restore).setOnClickListener(new ClickListener(this, 3));
        findViewById(R.id.btn_sign_out).setOnClickListener(new ClickListener(this, 4));
        findViewById(R.id.btn_delete_backup).setOnClickListener(new ClickListener(this, 5));

        AccountStore store = AccountStore.getInstance(this);
        GoogleSignInAccount signedInAccount;
        // The account is read under the store's monitor, as every access in this class is. A null
        // result means signed out.
        synchronized (store) {
            signedInAccount = (GoogleSignInAccount) store.currentAccount;
        }
        updateAccountUi(signedInAccount);
    }

    @Override
    public final boolean handlesOwnLayout() {
        return true;
    }

    /**
     * last_ts is cleared first so the next signed-in view reads "never synced". The file name and
     * key must match getLastSyncedText, and apply writes them asynchronously.
     */
    public final void signOut() {
        // Forget the remembered backup timestamp along with the account.
        getSharedPreferences("dgCloudSyncV3Prefs", 0)
                .edit().remove("last_ts").apply();
        client.signOut().addCompleteListener(new ResultHandler(this, 0));
    }

    /**
     * This needs an account with a non-null name. Without one it only shows the sign-in prompt and
     * queues nothing. "com.google" is the standard Google account type.
     */
    public final void startBackup() {
        AccountStore store = AccountStore.getInstance(this);
        GoogleSignInAccount signedInAccount;
        synchronized (store) {
            signedInAccount = (GoogleSignInAccount) store.currentAccount;
        }
        Account account = null;
        if (signedInAccount != null) {
            String accountName = signedInAccount.n;
            if (accountName != null) {
                account = new Account(accountName, "com.google");
            }
        }
        if (account == null) { setStatus(getString(R.string.cloud_sign_in_first)); return; }
        setStatus(getString(R.string.cloud_backing_up));
        executor.execute(new BackupTask(this, getApplicationContext(), account, 1));
    }

    public final void startRestore() {
        AccountStore store = AccountStore.getInstance(this);
        GoogleSignInAccount signedInAccount;
        synchronized (store) {
            signedInAccount = (GoogleSignInAccount) store.currentAccount;
        }
        Account account = null;
        if (signedInAccount != null) {
            String accountName = signedInAccount.n;
            if (accountName != null) {
                account = new Account(accountName, "com.google");
            }
        }
        if (account == null) { setStatus(getString(R.string.cloud_sign_in_first)); return; }
        setStatus(getString(R.string.cloud_restoring));
        executor.execute(new BackupTask(this, getApplicationContext(), account, 2));
    }

    /**
     * Unlike backup and restore, a missing account here signs out, which also clears last_ts.
     */
    public final void startDelete() {
        AccountStore store = AccountStore.getInstance(this);
        GoogleSignInAccount signedInAccount;
        synchronized (store) {
            signedInAccount = (GoogleSignInAccount) store.currentAccount;
        }
        Account account = null;
        if (signedInAccount != null) {
            String accountName = signedInAccount.n;
            if (accountName != null) {
                account = new Account(accountName, "com.google");
            }
        }
        if (account == null) { signOut(); return; }
        setStatus(getString(R.string.cloud_deleting));
        executor.execute(new BackupTask(this, getApplicationContext(), account, 0));
    }

    /**
     * Handles a failed background task: recoverable auth errors remember the request
     * and hand the recovery intent to the UI thread, anything else reports the error code.
     */
    public final void onTaskError(int requestCode, int errorCode, Exception e) {
        if (e instanceof UserRecoverableAuthException) {
            // The request code is set before posting to the UI thread, so the posted task can read
            // it.
            pendingRequestCode = requestCode;
            UserRecoverableAuthException authException = (UserRecoverableAuthException) e;
            Intent storedIntent = authException.k;
            Intent intent;
            // Without a stored intent, only the log line depends on the kind, and null is still
            // posted to the UI thread.
            if (storedIntent == null) {
                int kind = EnumOrdinals.ordinal(authException.l);
                if (kind != 0) {
                    if (kind != 1) {
                        if (kind == 2) {
                            Log.e("Auth",
                                    "this instantiation of UserRecoverableAuthException doesn't support an Intent.");
                        }
                    } else {
                        Log.e("Auth",
                                "This shouldn't happen. Gms API throwing this exception should support the recovery Intent.");
                    }
                } else {
                    Log.w("Auth", "Make sure that an intent was provided to class instantiation.");
                }
                intent = null;
            } else {
                // A copy is passed on, which leaves the exception's own intent unchanged.
                intent = new Intent(storedIntent);
            }
            runOnUiThread(new IntentRunnable(this, 4, intent));
            return;
        }
        // Other failures pass on only errorCode and drop the exception.
        runOnUiThread(new ErrorRunnable(errorCode, 0, this));
    }

    /**
     * This touches a view, so it must be called on the main thread, and background work has to
     * post to it.
     */
    public final void setStatus(String msg) { statusText.setText(msg); }

    /**
     * A null account shows only the signed-out panel and leaves the account and last-synced texts
     * as they were.
     */
    public final void updateAccountUi(GoogleSignInAccount account) {
        boolean signedIn = account != null;
        signedInView.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        signedOutView.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        if (signedIn) {
            accountText.setText(account.n);
            lastSyncedText.setText(getLastSyncedText());
        }
    }

    public final String getLastSyncedText() {
        android.content.SharedPreferences prefs =
                getSharedPreferences("dgCloudSyncV3Prefs", 0);
        // last_ts holds epoch milliseconds, as Date(long) expects. A missing key reads 0, and any
        // value of 0 or below counts as never synced.
        long ts = prefs.getLong("last_ts", 0L);
        if (ts <= 0L) return getString(R.string.cloud_never_synced);
        // Month names and AM/PM follow the device's default locale.
        return getString(R.string.cloud_last_synced,
                new java.text.SimpleDateFormat("d MMM yyyy, h:mm a", java.util.Locale.getDefault())
                        .format(new java.util.Date(ts)));
    }
}
