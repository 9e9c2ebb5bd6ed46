/*
 * Utility code for a unit-converter app, covering three concerns. It builds a cached, sorted list
 * of time zones. It manages an anchored banner ad inside a caller-supplied container, using view
 * tags on the container to remember the AdView's size choice, last load time and lifecycle
 * observer between calls. It also reads, lists, creates, updates and deletes a single JSON backup
 * file in the Drive app-data space over plain HttpURLConnection, with every request authorized by
 * a bearer token from getAuthToken. The usual Drive order is to call findDriveBackupId first, then
 * pass its result to uploadDriveBackup (null means create) or to downloadDriveFile and
 * deleteDriveFile.
 */
package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.torlarex.unitconverter.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.ump.UserMessagingPlatform;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

public abstract class AdsUtil {

    /**
     * Sends the whole body as UTF-8 and closes the output stream, which finishes the request body.
     * The caller must call setDoOutput(true) beforehand, and must call this before
     * getResponseCode.
     */
    public static void writeBody(HttpURLConnection connection, String body)
            throws IOException {
        try (OutputStream os = connection.getOutputStream()) {
            os.write(body.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Filled lazily by getTimeZones and then holds an unmodifiable list, so callers cannot alter
     * the shared copy.
     */
    public static List<TimeZoneEntry> timeZoneCache;

    /**
     * Volatile so that getTimeSinceLastRequest on any thread sees the latest write; 0 means no
     * request has been recorded.
     */
    public static volatile long lastRequestTime;

    public static final UnitCalculator speedTool = new UnitCalculator(
            R.string.tool_av_speed,
            R.string.tool_av_speed_desc,
            9,
            "av_speed"
    );
    public static final UnitCalculator altitudeTool = new UnitCalculator(
            R.string.tool_av_alt,
            R.string.tool_av_alt_desc,
            10,
            "av_alt"
    );
    public static final UnitCalculator climbTool = new UnitCalculator(
            R.string.tool_av_climb,
            R.string.tool_av_climb_desc,
            11,
            "av_climb"
    );
    public static final UnitCalculator fuelTool = new UnitCalculator(
            R.string.tool_av_fuel,
            R.string.tool_av_fuel_desc,
            12,
            "av_fuel"
    );

    /**
     * Builds the list once and serves the cached copy afterwards. Synchronization stops two
     * threads from building it at the same time. Only region-style ids are kept: they must contain
     * a slash after the first character and must not be under Etc/ or SystemV/. The last path
     * segment becomes the name and the rest becomes the group, with underscores turned into
     * spaces. For example, America/Argentina/Buenos_Aires gives the name "Buenos Aires" and the
     * group "America/Argentina".
     */
    public static synchronized List<TimeZoneEntry> getTimeZones() {
        if (timeZoneCache == null) {
            List<TimeZoneEntry> timeZones = new ArrayList<>();
            for (String id : TimeZone.getAvailableIDs()) {
                if (id.indexOf('/') > 0 && !id.startsWith("Etc/") && !id.startsWith("SystemV/")) {
                    int sep = id.lastIndexOf('/');
                    String name = id.substring(sep + 1).replace('_', ' ');
                    String group = id.substring(0, sep).replace('_', ' ');
                    timeZones.add(new TimeZoneEntry(id, name, group));
                }
            }
            // The comparator gets a single timestamp, so every comparison during this sort uses
            // the same instant.
            long timestamp = System.currentTimeMillis();
            Collections.sort(timeZones, new TimeZoneComparator(timestamp));
            timeZoneCache = Collections.unmodifiableList(timeZones);
        }
        return timeZoneCache;
    }

    /**
     * Swallows every failure and returns "", so callers that only want an error message never get
     * a second exception.
     */
    public static String readResponse(HttpURLConnection c) {
        try {
            return readResponseBody(c);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Responses with status 400 or above are read from the error stream, so Drive's error JSON is
     * still available. Line terminators are dropped, so a multi-line body comes back joined into
     * one line.
     */
    private static String readResponseBody(HttpURLConnection c) throws IOException {
        InputStream in = c.getResponseCode() >= 400
                ? c.getErrorStream()
                : c.getInputStream();
        if (in == null) return "";
        StringBuilder sb = new StringBuilder();
        BufferedReader r =
                new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = r.readLine()) != null) {
            sb.append(line);
        }
        return sb.toString();
    }

    /**
     * Linear scan over the cached list, with exact id matching; returns null for an unknown id or
     * for an id the filter in getTimeZones excluded.
     */
    public static TimeZoneEntry findTimeZone(String tzId) {
        for (TimeZoneEntry e : getTimeZones()) {
            if (e.zoneId.equals(tzId)) return e;
        }
        return null;
    }

    /**
     * A null id means there is no backup, so nothing is sent. Status 404 counts as success along
     * with 200 and 204, so deleting a file that is already gone does not fail.
     */
    public static void deleteDriveFile(String token, String fileId) throws Exception {
        if (fileId == null) return;
        HttpURLConnection c = openDriveConnection(
                System.getProperty("uc.url.drive", "https://www.googleapis.com") + "/drive/v3/files/" + fileId,
                token);
        // Replaces the GET that openDriveConnection set; it must come before getResponseCode,
        // because that call sends the request.
        c.setRequestMethod("DELETE");
        try {
            int code = c.getResponseCode();
            if (code != 204 && code != 200 && code != 404) {
                throw new Exception("Drive delete HTTP " + code + ": " + readResponse(c));
            }
        } finally {
            c.disconnect();
        }
    }

    /**
     * Unregisters the lifecycle observer and clears all three banner tags, so the next
     * loadBannerAd call sees no reusable ad. The AdView is located before removeAllViews and
     * destroyed only after it is detached.
     */
    public static void removeBanner(Activity activity, ViewGroup container) {
        Object observer = container.getTag(R.id.tag_banner_observer);
        if (observer instanceof LifecycleObserver
                && activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity)
                    .getLifecycle()
                    .removeObserver((LifecycleObserver) observer);
        }
        container.setTag(R.id.tag_banner_observer, null);
        container.setTag(R.id.tag_banner_loaded_at, null);
        container.setTag(R.id.tag_banner_size, null);
        AdView oldAd = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof AdView) {
                oldAd = (AdView) container.getChildAt(i);
                break;
            }
        }
        container.removeAllViews();
        if (oldAd != null) oldAd.destroy();
    }

    /**
     * The body is read before the status check because readResponseBody switches to the error
     * stream when the status is 400 or above. This lets the exception include Drive's message. An
     * I/O failure while reading propagates instead of being hidden.
     */
    public static String downloadDriveFile(String token, String fileId) throws Exception {
        HttpURLConnection c = openDriveConnection(
                System.getProperty("uc.url.drive", "https://www.googleapis.com") + "/drive/v3/files/" + fileId
                        + "?alt=media",
                token);
        try {
            String body = readResponseBody(c);
            if (c.getResponseCode() != 200) {
                throw new Exception("Drive download HTTP "
                        + c.getResponseCode() + ": " + body);
            }
            return body;
        } finally {
            c.disconnect();
        }
    }

    // Returns the drive file id of uc3_backup.json in appDataFolder, or null if none.
    public static String findDriveBackupId(String token) throws Exception {
        String q = "name = '" + "uc3_backup.json" + "'";
        String fields = "files(id,name,modifiedTime)";
        HttpURLConnection c = openDriveConnection(
                System.getProperty("uc.url.drive", "https://www.googleapis.com")
                        + "/drive/v3/files?spaces=appDataFolder"
                        + "&q=" + java.net.URLEncoder.encode(q, "UTF-8")
                        + "&fields=" + java.net.URLEncoder.encode(fields, "UTF-8"),
                token);
        try {
            String body = readResponse(c);
            if (c.getResponseCode() != 200) {
                throw new Exception("Drive list HTTP " + c.getResponseCode() + ": " + body);
            }
            JSONObject root = new JSONObject(body);
            org.json.JSONArray files = root.optJSONArray("files");
            if (files == null || files.length() == 0) return null;
            return files.getJSONObject(0).getString("id");
        } finally {
            c.disconnect();
        }
    }

    /**
     * The Drive base URL defaults to the public API host unless the uc.url.drive system property
     * overrides it. Callers that need another method must set it after this call and before the
     * request is sent. A connect timeout of 15 s and a read timeout of 20 s bound each call.
     */
    public static HttpURLConnection openDriveConnection(String urlStr, String token)
            throws IOException {
        HttpURLConnection c =
                (HttpURLConnection) new URL(urlStr).openConnection();
        c.setRequestMethod("GET");
        c.setConnectTimeout(15000);
        c.setReadTimeout(20000);
        c.setRequestProperty("Authorization", "Bearer " + token);
        return c;
    }

    /**
     * existingFileId chooses the path: null creates a new file in appDataFolder, and any other
     * value overwrites that file's content in place. Any status of 300 or above is thrown with the
     * response body.
     */
    public static void uploadDriveBackup(String token, String json, String existingFileId)
            throws Exception {
        if (existingFileId == null) {
            // Create: a multipart/related body whose first part is the metadata and
            // second is the JSON content, stored in appDataFolder.
            String boundary = "ucedge" + System.currentTimeMillis();
            String meta = new JSONObject()
                    .put("name", "uc3_backup.json")
                    .put("parents", new org.json.JSONArray().put("appDataFolder"))
                    .toString();
            StringBuilder body = new StringBuilder();
            // Each part is opened with --boundary and its own content type, and the body is closed
            // with --boundary--. Drive reads the first part as metadata and the second as file
            // content.
            body.append("--")
                    .append(boundary)
                    .append("\r\nContent-Type: application/json; charset=UTF-8\r\n\r\n")
                    .append(meta)
                    .append("\r\n--")
                    .append(boundary)
                    .append("\r\nContent-Type: application/json; charset=UTF-8\r\n\r\n")
                    .append(json)
                    .append("\r\n--")
                    .append(boundary)
                    .append("--");
            HttpURLConnection c = (HttpURLConnection)
                    new URL(System.getProperty("uc.url.drive", "https://www.googleapis.com")
                            + "/upload/drive/v3/files"
                            + "?uploadType=multipart").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(15000);
            c.setReadTimeout(20000);
            c.setRequestProperty("Authorization", "Bearer " + token);
            c.setRequestProperty("Content-Type",
                    "multipart/related; boundary=" + boundary);
            writeBody(c, body.toString());
            try {
                int code = c.getResponseCode();
                if (code >= 300) {
                    throw new Exception("Drive create HTTP " + code + ": " + readResponse(c));
                }
            } finally {
                c.disconnect();
            }
        } else {
            // Update content of the existing file (PATCH via media).
            HttpURLConnection c = (HttpURLConnection)
                    new URL(System.getProperty("uc.url.drive", "https://www.googleapis.com")
                            + "/upload/drive/v3/files/"
                            + existingFileId + "?uploadType=media").openConnection();
            // The method stays POST, and the override header asks the server to treat the request
            // as PATCH, which replaces only the media and keeps the file's metadata.
            c.setRequestMethod("POST");
            c.setRequestProperty("X-HTTP-Method-Override", "PATCH");
            c.setDoOutput(true);
            c.setConnectTimeout(15000);
            c.setReadTimeout(20000);
            c.setRequestProperty("Authorization", "Bearer " + token);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            writeBody(c, json);
            try {
                int code = c.getResponseCode();
                if (code >= 300) {
                    throw new Exception("Drive update HTTP " + code + ": " + readResponse(c));
                }
            } finally {
                c.disconnect();
            }
        }
    }

    /**
     * An anchored adaptive banner as wide as the screen in dp: STANDARD the usual one, every other
     * size the large one.
     */
    public static AdSize getBannerSize(Activity activity, BannerSize size) {
        DisplayMetrics displayMetrics =
                activity.getResources().getDisplayMetrics();
        // Converts the pixel width to dp. For example, 1080 px at density 2.625 gives 411.43,
        // which rounds to 411.
        int displayWidth = Math.round(
                displayMetrics.widthPixels
                        / displayMetrics.density);
        return size != BannerSize.STANDARD
                ? AdSize.getLargeAnchoredAdaptiveBannerAdSize(activity, displayWidth)
                : AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, displayWidth);
    }

    /**
     * Fetches a token for the Drive app-data scope and blocks, so it must not run on the main
     * thread. A UserRecoverableAuthException carries the intent that lets the user allow access.
     */
    public static String getAuthToken(Context context, Account account)
            throws IOException, UserRecoverableAuthException {
        return GoogleAuthUtil.getToken(context.getApplicationContext(), account,
                "oauth2:https://www.googleapis.com/auth/drive.appdata");
    }

    public static void loadBanner(Activity activity, ViewGroup container, boolean shouldOmit) {
        // Always requests the LARGE size with the app's fixed ad unit id.
        loadBannerAd(activity, container, shouldOmit, "ca-app-pub-0000000000000000/0000000000", BannerSize.LARGE);
    }

    /**
     * The volatile field is read once, so the zero check and the subtraction use the same value.
     * For example, a request recorded at 5000 and a clock of 12000 gives 7000. A value of 0 gives
     * Long.MAX_VALUE, so any minimum-gap check passes.
     */
    public static long getTimeSinceLastRequest() {
        long currentRequestTime = AdsUtil.lastRequestTime;
        return (currentRequestTime == 0L)
                ? Long.MAX_VALUE
                : SystemClock.elapsedRealtime() - currentRequestTime;
    }

    /**
     * Each call leaves the container either GONE with no ad, or VISIBLE with exactly one AdView.
     * An ad the caller asks to omit, or one not allowed by consent, is removed rather than just
     * hidden.
     */
    public static void loadBannerAd(
            Activity activity,
            ViewGroup container,
            boolean shouldOmit,
            String adUnitId,
            BannerSize bannerSize) {
        if (container == null) return;
        if (shouldOmit) {
            removeBanner(activity, container);
            container.setVisibility(View.GONE);
            return;
        }
        boolean adsAllowed = false;
        try {
            // A failed consent lookup leaves adsAllowed false, so an error is treated the same as
            // no consent.
            adsAllowed = UserMessagingPlatform.getConsentInformation(activity).canRequestAds();
        } catch (Exception ignored) { }
        if (!adsAllowed) {
            removeBanner(activity, container);
            container.setVisibility(View.GONE);
            return;
        }
        try {
            AdSize size = getBannerSize(activity, bannerSize);
            AdView existingAd = null;
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) instanceof AdView) {
                    existingAd = (AdView) container.getChildAt(i);
                    break;
                }
            }
            boolean needNewAd = true;
            // Reuse requires the same pixel width and the same BannerSize tag. A rotation or a
            // size change therefore rebuilds the view, because an AdView's size cannot be changed
            // after it is set.
            if (existingAd != null
                    && existingAd.getAdSize() != null
                    && existingAd.getAdSize().getWidth() == size.getWidth()) {
                Object tag = container.getTag(R.id.tag_banner_size);
                if (tag == bannerSize) needNewAd = false;
            }
            if (!needNewAd) {
                existingAd.resume();
                container.setVisibility(View.VISIBLE);
                Object tag2 = container.getTag(R.id.tag_banner_loaded_at);
                // A missing timestamp counts as infinitely old, which forces a reload. For
                // example, if the ad was loaded at 10000 and the clock is now 40000, the age is
                // 30000, and the ad reloads only if minRefreshMillis is 30000 or less.
                long age = (tag2 instanceof Long)
                        ? (SystemClock.elapsedRealtime() - (Long) tag2)
                        : Long.MAX_VALUE;
                if (age >= AdConfigs.config.minRefreshMillis) {
                    // The timestamp is stamped before loadAd, so a second call arriving while the
                    // request is in flight sees a fresh age and does not request again.
                    container.setTag(R.id.tag_banner_loaded_at,
                            SystemClock.elapsedRealtime());
                    existingAd.loadAd(new AdRequest.Builder().build());
                }
            } else {
                // Clears the old ad, its tags and its observer first, so the container never holds
                // two AdViews or stale tags.
                removeBanner(activity, container);
                AdView adView = new AdView(activity);
                adView.setAdUnitId(adUnitId);
                adView.setAdSize(size);
                adView.setAdListener(new ViewTagSetter(container));
                container.addView(adView);
                container.setTag(R.id.tag_banner_size, bannerSize);
                container.setVisibility(View.VISIBLE);
                // The observer is created and tagged only for a LifecycleOwner. removeBanner checks
                // the same type before unregistering.
                if (activity instanceof LifecycleOwner) {
                    BannerObserver observer =
                            new BannerObserver(adView, activity, container);
                    container.setTag(R.id.tag_banner_observer, observer);
                    ((LifecycleOwner) activity)
                            .getLifecycle()
                            .addObserver(observer);
                }
                // The new ad's load time is recorded so that later calls reuse this view instead
                // of requesting again straight away.
                container.setTag(R.id.tag_banner_loaded_at, SystemClock.elapsedRealtime());
                adView.loadAd(new AdRequest.Builder().build());
            }
        } catch (Exception e) {
            // Any failure while building or loading the ad is printed and swallowed, so screen
            // setup continues without a banner.
            e.printStackTrace();
        }
    }
}
