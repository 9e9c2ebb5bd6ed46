/*
 * Checks that backups replace each other and that a delete removes them, using CloudSyncTest's
 * helpers: sign in, tap a button and wait, then read the file on the server. A first backup is
 * written with skin 3 and a second with skin 5. The server then has to return the second, and
 * after one delete it must have nothing.
 */
package com.torlarex.unitconverter.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torlarex.unitconverter.R;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

/** AdsUtil's Drive calls against the replacement Drive storage, through the cloud sync screen. */
@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest {

    @BeforeClass
    public static void startServer() {
        // The server is started again for this class, since CloudSyncTest's own setup runs only
        // for that class.
        ReplacementServer.start();
    }

    @Test
    public void aSecondBackupReplacesTheFirstSoOneDeleteLeavesNone() throws Exception {
        CloudSyncActivity sync = CloudSyncTest.signIn("twice@example.com");
        sync.getSharedPreferences("ucV3Prefs", 0).edit().putInt("skin", 3).commit();
        CloudSyncTest.tap(sync, R.id.btn_backup);
        sync.getSharedPreferences("ucV3Prefs", 0).edit().putInt("skin", 5).commit();
        CloudSyncTest.tap(sync, R.id.btn_backup);
        assertEquals(sync.getString(R.string.cloud_backup_done), CloudSyncTest.text(sync, R.id.tv_status));
        JSONObject backup = new JSONObject(CloudSyncTest.backupOnServer(sync, "twice@example.com"));
        // Skin 5 is found rather than 3, so the file the server returns is the second backup.
        assertEquals(5, backup.getJSONObject("settings").getInt("skin"));

        CloudSyncTest.tap(sync, R.id.btn_delete_backup);
        // A single delete leaves no backup for the account, which shows that the second backup did
        // not add a file next to the first.
        assertNull(CloudSyncTest.backupOnServer(sync, "twice@example.com"));
    }
}
