package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.torlarex.unitconverter.R;
import com.google.android.gms.auth.TokenData;
import com.google.android.gms.common.GooglePlayServicesIncorrectManifestValueException;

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
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public abstract class AdsUtil {

    /**
     * The stream is closed before returning, which completes the request body so the response can
     * be read next.
     */
    public static void writeBody(HttpURLConnection connection, String body)
            throws IOException {
        try (OutputStream os = connection.getOutputStream()) {
            os.write(body.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static List timeZoneCache;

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
     * Both branches work in dp. When the height in dp is unknown (-1), they return AdSize.ZERO
     * with the adaptive flag set on it.
     */
    public static AdSize getBannerSize(Activity activity, BannerSize size) {
        DisplayMetrics displayMetrics =
                activity.getResources().getDisplayMetrics();
        // Example: 1080 px wide at density 3.0 gives 360 dp.
        int displayWidth = Math.round(
                displayMetrics.widthPixels
                        / displayMetrics.density);
        int displayHeight = DisplayHelper.getHeightDp(activity);

        AdSize adSize;
        // Every size other than STANDARD takes this large branch.
        if (size != BannerSize.STANDARD) {
            if (displayHeight == -1) {
                adSize = AdSize.ZERO;
            } else {
                // Example at 360x640 dp: the cap is min(150, 128) = 128, the proposal is max(100,
                // 113) = 113, and the result is 113. The floor of 50 is applied last, so on a very
                // short screen it wins over the 20% cap.
                int maxHeight =
                        Math.min(
                                150,
                                Math.round(displayHeight * 0.2f));
                int height = Math.max(100,
                        Math.round(displayWidth / 320f * 100f));
                height = Math.max(
                        Math.min(height, maxHeight),
                        50);
                adSize = new AdSize(displayWidth, height);
            }
            adSize.largeAdaptive = true;
        } else {
            if (displayHeight == -1) {
                adSize = AdSize.ZERO;
            } else {
                // Example at 360x640 dp: the cap is min(90, 96) = 90, a width of at most 432 gives
                // round(50 * 1.125) = 56, and the result is 56. At 700 dp wide the first branch
                // gives round(90 * 700 / 728) = 87.
                int maxHeight = Math.min(90, Math.round(displayHeight * 0.15f));
                int height;
                if (displayWidth > 655) {
                    height = 90;
                    height = Math.round(height * (displayWidth / 728.0f));
                } else if (displayWidth > 632) {
                    height = 81;
                } else if (displayWidth > 526) {
                    height = 60;
                    height = Math.round(height * (displayWidth / 468.0f));
                } else if (displayWidth > 432) {
                    height = 68;
                } else {
                    height = Math.round(50 * (displayWidth / 320.0f));
                }
                // The cap is applied first and the floor of 50 last, so the result is never below
                // 50 even when 15% of the height is smaller.
                height = Math.max(Math.min(height, maxHeight), 50);
                adSize = new AdSize(displayWidth, height);
            }
            adSize.standardAdaptive = true;
        }
        return adSize;
    }

    /**
     * Built once under the class lock and then shared read-only; later calls return the same list.
     * IDs with no region prefix, or under Etc/ or SystemV/, are left out. Example:
     * "America/Argentina/Buenos_Aires" becomes the name "Buenos Aires" in the group
     * "America/Argentina".
     */
    public static synchronized List getTimeZones() {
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
            long timestamp = System.currentTimeMillis();
            // The comparator gets the time of the first call, so the order computed then stays for
            // the life of the process.
            Collections.sort(timeZones, new TimeZoneComparator(timestamp));
            timeZoneCache = Collections.unmodifiableList(timeZones);
        }
        return timeZoneCache;
    }

    /**
     * Throws e unchanged. Because T is erased, a checked exception can leave methods that do not
     * declare it. The RuntimeException return type only lets callers write "throw rethrow(e)" so
     * the compiler sees the path end; the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw ((T) e);
    }

    /**
     * Uses the error stream for status 400 and up, where getInputStream would throw. Line
     * terminators are lost, since readLine strips them and none are added back. A missing stream
     * or any exception gives "".
     */
    public static String readResponse(HttpURLConnection c) {
        try {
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
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Linear scan. Returns null for an unknown ID and for one that getTimeZones filtered out.
     */
    public static TimeZoneEntry findTimeZone(String tzId) {
        for (TimeZoneEntry e : (List<TimeZoneEntry>) getTimeZones()) {
            if (e.id.equals(tzId)) return e;
        }
        return null;
    }

    /**
     * A null id is a no-op. A 404 counts as success, so deleting a file that is already gone does
     * not fail.
     */
    public static void deleteDriveFile(String token, String fileId) throws Exception {
        if (fileId == null) return;
        HttpURLConnection c = openDriveConnection(
                "https://www.googleapis.com/drive/v3/files/" + fileId, token);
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

    public static void removeBanner(Activity activity, ViewGroup container) {
        // Unregistering needs the observer tag, so it happens before the tags are cleared below.
        Object observer = container.getTag(R.id.tag_banner_observer);
        if (observer instanceof AdObserver
                && activity instanceof BannerHost) {
            ((BannerHost) activity)
                    .getObserverRegistry()
                    .unregister((AdObserver) observer);
        }
        container.setTag(R.id.tag_banner_observer, null);
        container.setTag(R.id.tag_banner_loaded_at, null);
        container.setTag(R.id.tag_banner_size, null);
        // The AdView is found before removeAllViews and destroyed only after it is detached. Only
        // the first AdView child is destroyed.
        BaseAdView oldAd = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof AdView) {
                oldAd = (AdView) container.getChildAt(i);
                break;
            }
        }
        container.removeAllViews();
        if (oldAd != null) oldAd.destroy();
    }

    public static String downloadDriveFile(String token, String fileId) throws Exception {
        HttpURLConnection c = openDriveConnection(
                "https://www.googleapis.com/drive/v3/files/" + fileId + "?alt=media",
                token);
        try {
            // The body is read before the status check so that a failure message can include the
            // server's error text.
            String body = readResponse(c);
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
                "https://www.googleapis.com/drive/v3/files?spaces=appDataFolder"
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
            // Returns null when nothing matches. With several matches, only the first listed id is
            // used.
            if (files == null || files.length() == 0) return null;
            return files.getJSONObject(0).getString("id");
        } finally {
            c.disconnect();
        }
    }

    /**
     * Uses a 15 s connect and 20 s read timeout. Callers that need another method set it after
     * this returns.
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
     * Fetches a token for the Drive app-data scope and blocks, so it must not run on the main
     * thread. It tries the service client first when that path is enabled and the package is not
     * listed, then falls back to binding the auth service. Returns null if the bind fails. Every
     * throwable is rethrown unchanged, even though none is declared.
     */
    public static String getAuthToken(Context context, Account account) {
        try {
            Context appContext = context.getApplicationContext();
            Bundle extras = new Bundle();
            AuthUtil.checkAccount(account);
            LongFlag logger = AuthUtil.LOGGER;
            FixtureTables.checkNotMainThread(
                    "Calling this from your main thread can lead to deadlock");
            FixtureTables.checkNotEmpty(
                    "oauth2:https://www.googleapis.com/auth/drive.appdata",
                    "Scope cannot be empty or null.");
            AuthUtil.checkAccount(account);
            try {
                PlayServicesInit.initialize(appContext.getApplicationContext());
            } catch (PlayServicesRepairableException e) {
                // A repairable failure is reported with a copy of its resolution intent for the
                // caller to show.
                throw new PlayServicesAvailabilityException(e.getMessage(), new Intent(e.intent), 1);
            } catch (PlayServicesNotAvailableException | GooglePlayServicesIncorrectManifestValueException e) {
                throw new AuthException(e.getMessage(), e);
            }
            Bundle bundle = new Bundle(extras);
            String packageName = appContext.getApplicationInfo().packageName;
            bundle.putString("clientPackageName", packageName);
            // The bundle starts empty here, so androidPackageName is always the app's own package.
            if (TextUtils.isEmpty(bundle.getString("androidPackageName"))) {
                bundle.putString("androidPackageName", packageName);
            }
            bundle.putLong("service_connection_start_time_millis",
                    SystemClock.elapsedRealtime());
            SecurityProvider.install(appContext);
            ServiceRegistry registry = ServiceRegistry.INSTANCE;
            if (((Boolean) registry.clientFactory.get().ENABLED_FLAG.get()).booleanValue()
                    && ApiAvailability.INSTANCE.isAvailable(appContext, 17895000) == 0) {
                List<String> packageNames =
                        registry.clientFactory.get().PACKAGE_LIST.get().getPackageNames();
                String currentPackage = appContext.getApplicationInfo().packageName;
                boolean listed = false;
                for (String pk : packageNames) {
                    if (pk.equals(currentPackage)) {
                        listed = true;
                        break;
                    }
                }
                // Listed packages skip the auth service client and bind directly.
                if (!listed) {
                    ApiClient client = new ApiClient(
                            appContext, null, ApiClient.API, ApiOptions.NO_OPTIONS, ClientSettings.DEFAULT);
                    FixtureTables.checkNotEmpty(
                            "oauth2:https://www.googleapis.com/auth/drive.appdata",
                            "Scope cannot be null!");
                    RequestBuilder requestBuilder = new RequestBuilder();
                    requestBuilder.requiresAccount = true;
                    requestBuilder.features = new NamedLongKey[]{
                            AppUtils.googleAuthServiceToken
                    };
                    requestBuilder.call = new OutputHolder(client, account, bundle);
                    requestBuilder.featureId = 1512;
                    SizeSpec task = client.execute(1, requestBuilder.build());
                    try {
                        // A null result becomes IOException and leaves the method. Only
                        // ServiceCallException falls through to the bind path below.
                        Bundle bundle2 = (Bundle) AuthUtil.awaitResult(task);
                        if (bundle2 == null) {
                            logger.warn("Service call returned null.");
                            throw new IOException(
                                    "Service unavailable.");
                        }
                        TokenData token1 = AuthUtil.tokenFromBundle(appContext, bundle2);
                        return token1.l;
                    } catch (ServiceCallException
                            googleAuthServiceException) {
                        logger.warn("%s failed via GoogleAuthServiceClient, falling back to previous approach:\n%s",
                                "token retrieval",
                                Log.getStackTraceString(googleAuthServiceException));
                    }
                }
            }
            // Go on with previous approach for token retrieval
            AuthServiceClient client2 =
                    new AuthServiceClient(
                            account,
                            bundle,
                            appContext);
            ComponentName component = AuthUtil.SERVICE_COMPONENT;
            ResultWaiter connection = new ResultWaiter();
            ServiceConnector connector = ServiceConnector.getInstance(appContext);
            boolean bound;
            // A SecurityException while binding becomes IOException. A bind that reports false
            // returns null below.
            try {
                bound = connector.bind(
                        new ServiceKey(component), connection,
                        "GoogleAuthUtil", null)
                        .isBound();
            } catch (SecurityException iae) {
                Log.w("GoogleAuthUtil",
                        "SecurityException while bind to auth service: "
                                + iae.getMessage());
                throw new IOException(
                        "SecurityException while binding to Auth service.", iae);
            }
            if (bound) {
                TokenData token0;
                try {
                    token0 = client2.fetchToken(
                            connection.getResult());
                } catch (
                        TimeoutException
                                | RemoteException
                                | InterruptedException exception) {
                    Exception e = exception;
                    Log.i("GoogleAuthUtil", "Error on service connection.", e);
                    throw new IOException("Error on service connection.", e);
                } finally {
                    // Unbinds whether the fetch succeeded or threw, so no token attempt leaves the
                    // connection bound.
                    connector.unbind(
                            new ServiceKey(component),
                            connection);
                }
                return token0.l;
            } else {
                Log2.warning("Could not bind to service.");
                return null;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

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
            // Each part opens with "--" plus the boundary, and the body ends with "--", the
            // boundary and "--". A blank CRLF line separates each part's header from its content.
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
                    new URL("https://www.googleapis.com/upload/drive/v3/files"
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
                // Any status of 300 or above, redirects included, is a failure, and the error body
                // goes into the message.
                if (code >= 300) {
                    throw new Exception("Drive create HTTP " + code + ": " + readResponse(c));
                }
            } finally {
                c.disconnect();
            }
        } else {
            // Update content of the existing file (PATCH via media).
            HttpURLConnection c = (HttpURLConnection)
                    new URL("https://www.googleapis.com/upload/drive/v3/files/"
                            + existingFileId + "?uploadType=media").openConnection();
            // HttpURLConnection rejects PATCH as a request method, so the update is sent as POST
            // with an override header.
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


    public static void loadBanner(Activity activity, ViewGroup container, boolean shouldOmit) {
        loadBannerAd(activity, container, shouldOmit, "ca-app-pub-0000000000000000/0000000000", BannerSize.LARGE);
    }

    /**
     * A lastRequestTime of 0 means no request has happened yet and is reported as Long.MAX_VALUE.
     * The volatile field is read once, so the zero test and the subtraction see the same value.
     * Both values come from the elapsedRealtime clock.
     */
    public static long getTimeSinceLastRequest() {
        long currentRequestTime = AdsUtil.lastRequestTime;
        return (currentRequestTime == 0L)
                ? Long.MAX_VALUE
                : SystemClock.elapsedRealtime() - currentRequestTime;
    }

    public static void loadBannerAd(
            Activity activity,
            ViewGroup container,
            boolean shouldOmit,
            String adUnitId,
            BannerSize bannerSize) {
        // A null container is a no-op. Omitting the banner, or not having ad consent, removes and
        // hides it.
        if (container == null) return;
        if (shouldOmit) {
            removeBanner(activity, container);
            container.setVisibility(View.GONE);
            return;
        }
        boolean adsAllowed = false;
        // Any failure while reading the consent settings leaves adsAllowed false, so the banner is
        // removed.
        try {
            adsAllowed = ((SettingsResult) ((SettingsProvider) ConsentManager.getInstance(activity).provider)
                    .getSettings()).isEnabled();
        } catch (Exception ignored) { }
        if (!adsAllowed) {
            removeBanner(activity, container);
            container.setVisibility(View.GONE);
            return;
        }
        try {
            AdSize size = getBannerSize(activity, bannerSize);
            BaseAdView existingAd = null;
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) instanceof AdView) {
                    existingAd = (AdView) container.getChildAt(i);
                    break;
                }
            }
            boolean needNewAd = true;
            // An existing ad is kept only when its width matches and the container's size tag is
            // the same BannerSize constant. Otherwise it is torn down and replaced.
            if (existingAd != null
                    && existingAd.getAdSize() != null
                    && existingAd.getAdSize().width == size.width) {
                Object tag = container.getTag(R.id.tag_banner_size);
                if (tag == bannerSize) needNewAd = false;
            }
            if (!needNewAd) {
                existingAd.resume();
                container.setVisibility(View.VISIBLE);
                Object tag2 = container.getTag(R.id.tag_banner_loaded_at);
                // A missing or non-Long timestamp counts as infinitely old and forces a reload.
                long age = (tag2 instanceof Long)
                        ? (SystemClock.elapsedRealtime() - (Long) tag2)
                        : Long.MAX_VALUE;
                // Within minRefreshMillis of the last load, the resumed ad is shown without a new
                // request.
                if (age >= AdConfigs.config.minRefreshMillis) {
                    // The timestamp is stored before loadAd, so the throttle counts from the
                    // request, not from its completion.
                    container.setTag(R.id.tag_banner_loaded_at,
                            SystemClock.elapsedRealtime());
                    AdRequestParams params = new AdRequestParams(1);
                    existingAd.loadAd(new AdRequestCallback(params));
                }
            } else {
                // Unregisters the old observer, clears the old tags and destroys the old AdView
                // before the new one is added.
                removeBanner(activity, container);
                AdView adView = new AdView(activity);
                adView.setAdUnitId(adUnitId);
                adView.setAdSize(size);
                adView.setAdListener(new BannerListener(container));
                container.addView(adView);
                container.setTag(R.id.tag_banner_size, bannerSize);
                container.setVisibility(View.VISIBLE);
                // The observer is created and tagged only for a BannerHost. removeBanner checks
                // the same type before unregistering.
                if (activity instanceof BannerHost) {
                    BannerObserver observer =
                            new BannerObserver(adView, activity, container);
                    container.setTag(R.id.tag_banner_observer, observer);
                    ((BannerHost) activity)
                            .getObserverRegistry()
                            .register(observer);
                }
                container.setTag(R.id.tag_banner_loaded_at, SystemClock.elapsedRealtime());
                AdRequestParams params = new AdRequestParams(1);
                adView.loadAd(new AdRequestCallback(params));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
