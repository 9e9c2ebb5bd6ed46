/*
 * Drives the cloud sync screen as a user would, against the Drive storage that ReplacementServer
 * serves. signIn opens the screen, makes the app count as a subscriber, taps sign-in and feeds
 * back a successful sign-in result. tap clicks a button and then blocks until the background work
 * and its posted screen update have run. backupOnServer reads the stored backup through AdsUtil's
 * own Drive calls, so the tests can check what was written. Each test signs in a different
 * account, so their backups on the one server never meet.
 */
package com.torlarex.unitconverter.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.torlarex.unitconverter.R;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.torlarex.unitconverter.application.UnitConverterApplication;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

import replacement.ReplacementServer;
import unnamed.AdsUtil;
import unnamed.ConversionPair;
import unnamed.NumberWords;

/** Cloud sync against the replacement Drive storage, with the sign-in stand-in's local account. */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {

    @BeforeClass
    public static void startServer() {
        // The server is started once for the class, before any activity is built, because every
        // backup, restore and delete call in these tests goes to it.
        ReplacementServer.start();
    }

    /** Opens the screen as the drawer does and signs in the account (each test its own). */
    static CloudSyncActivity signIn(String account) {
        System.setProperty("uc.signin.account", account);
        // cloud sync is for subscribers: the store is taken to have confirmed a purchase
        ((UnitConverterApplication) RuntimeEnvironment.getApplication()).purchaseManager.connectionState = 3;
        // Building the screen is only valid after the purchase state above is set, because the
        // signed-out panel check on the next line expects the subscriber layout.
        CloudSyncActivity sync = Robolectric.buildActivity(CloudSyncActivity.class).setup().get();
        assertEquals(View.VISIBLE, sync.findViewById(R.id.ll_signed_out).getVisibility());
        sync.findViewById(R.id.btn_sign_in).performClick();
        ShadowActivity.IntentForResult signIn = Shadows.shadowOf(sync).getNextStartedActivityForResult();
        // An empty RESULT_OK intent returned for the started sign-in request is enough to move the
        // screen to its signed-in state.
        Shadows.shadowOf(sync).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        assertEquals(account, text(sync, R.id.tv_account));
        return sync;
    }

    /** Taps the button and waits for its task and for what it posts to the screen. */
    static void tap(CloudSyncActivity sync, int button) throws Exception {
        sync.findViewById(button).performClick();
        // This waits up to 20 seconds on an empty task sent to the screen's executor after the
        // button's own task. It covers the button's work only if that executor runs its tasks in
        // order, and it fails with a timeout otherwise.
        sync.executor.submit(() -> { }).get(20, TimeUnit.SECONDS);
        // The task posts its status text to the main thread, so the looper has to be idled before
        // the text views can be read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The account's backup file on the server, read through the app's own Drive calls; null if none. */
    static String backupOnServer(CloudSyncActivity sync, String account) throws Exception {
        // The token is requested for the signed-in account with the Drive appdata scope, and the
        // same token is then used both to look up the backup's id and to download it.
        String token = GoogleAuthUtil.getToken(sync, new Account(account, "com.google"),
                "oauth2:https://www.googleapis.com/auth/drive.appdata");
        String id = AdsUtil.findDriveBackupId(token);
        return id == null ? null : AdsUtil.downloadDriveFile(token, id);
    }

    @Test
    public void backUpChangeRestoreDeleteAndSignOut() throws Exception {
        CloudSyncActivity sync = signIn("sync@example.com");
        assertEquals(sync.getString(R.string.cloud_never_synced), text(sync, R.id.tv_last_synced));
        NumberWords.addFavourite(sync, ConversionPair.createIndexed(2, 0, 1, "3", "Length", "m  \u2192  ft"));
        sync.getSharedPreferences("ucV3Prefs", 0).edit().putInt("skin", 4).commit();

        tap(sync, R.id.btn_backup);
        assertEquals(sync.getString(R.string.cloud_backup_done), text(sync, R.id.tv_status));
        JSONObject backup = new JSONObject(backupOnServer(sync, "sync@example.com"));
        // The favourite made with createIndexed(2, 0, 1, ...) comes back from the backup's
        // favourites string with the key "2:0:1", the three indices joined by colons.
        assertEquals("2:0:1", ConversionPair.fromJson(new org.json.JSONArray(backup.getString("favourites")).getJSONObject(0)).key);
        assertEquals(4, backup.getJSONObject("settings").getInt("skin"));
        // The last-synced format is filled with an empty value and trimmed, which leaves only its
        // fixed prefix, so the check passes whatever time was written.
        assertTrue(text(sync, R.id.tv_last_synced).startsWith(sync.getString(R.string.cloud_last_synced, "").trim()));

        // Removing the favourite and resetting the skin to 0 here means the restore has to bring
        // back both the value "3" and the skin 4 from the server.
        NumberWords.removeFavourite(sync, "2:0:1");
        sync.getSharedPreferences("ucV3Prefs", 0).edit().putInt("skin", 0).commit();
        tap(sync, R.id.btn_restore);
        assertEquals(sync.getString(R.string.cloud_restore_done), text(sync, R.id.tv_status));
        assertEquals("3", NumberWords.loadFavourites(sync).get(0).getFromValue());
        assertEquals(4, sync.getSharedPreferences("ucV3Prefs", 0).getInt("skin", 0));

        tap(sync, R.id.btn_delete_backup);
        assertEquals(sync.getString(R.string.cloud_delete_done), text(sync, R.id.tv_status));
        assertNull(backupOnServer(sync, "sync@example.com"));

        sync.findViewById(R.id.btn_sign_out).performClick();
        assertEquals(View.VISIBLE, sync.findViewById(R.id.ll_signed_out).getVisibility());
        assertEquals(View.GONE, sync.findViewById(R.id.ll_signed_in).getVisibility());
    }

    @Test
    public void restoringWithoutABackupShowsTheErrorAndChangesNothing() throws Exception {
        // A fresh account has no backup on the server, so the restore below has nothing to read.
        CloudSyncActivity sync = signIn("nobackup@example.com");
        NumberWords.addFavourite(sync, ConversionPair.create("USD", "EUR", "1", "USD  \u2192  EUR", ""));
        tap(sync, R.id.btn_restore);
        assertEquals(sync.getString(R.string.cloud_no_backup), text(sync, R.id.tv_status));
        // The one local favourite is still present after the failed restore, and last-synced still
        // reads never-synced.
        assertEquals(1, NumberWords.loadFavourites(sync).size());
        assertEquals(sync.getString(R.string.cloud_never_synced), text(sync, R.id.tv_last_synced));
    }
}
