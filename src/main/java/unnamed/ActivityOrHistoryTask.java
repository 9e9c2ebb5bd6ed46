/*
 * Runs one of two jobs, chosen by which constructor set mode. Mode 0 shows a finished result on a
 * CryptographyActivity: it turns off loading, sets the result text and picks its colour from a
 * success flag. Mode 1 fetches rate-history JSON over HTTP and parses it into a RateHistory. It
 * caches the raw text and the fetch time in the given SharedPreferences, then hands the history to
 * a ChartActivityListener; failures are reported to that listener unless silent is set. target and
 * payload hold different types in each mode, so the casts in run() depend on mode matching the
 * constructor that filled them.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.tools.cryptography.CryptographyActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class ActivityOrHistoryTask implements Runnable {
    public final Object target;   // Activity, ChartActivityListener
    public final Object payload;  // String text, SharedPreferences prefs
    /**
     * In mode 0 this is the success flag that picks the text colour; in mode 1, true suppresses
     * both failure callbacks.
     */
    public final boolean silent;
    public final int mode;

    // Mode 0: shows a text on the activity
    public ActivityOrHistoryTask(CryptographyActivity activity, String text, boolean isSuccess) {
        this.mode = 0;
        this.target = activity;
        this.payload = text;
        this.silent = isSuccess;
    }

    // Mode 1: downloads the currency history
    public ActivityOrHistoryTask(boolean silent, ChartActivityListener callback, SharedPreferences prefs) {
        this.mode = 1;
        this.silent = silent;
        this.target = callback;
        this.payload = prefs;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                CryptographyActivity activity = (CryptographyActivity) target;
                String text = (String) payload;
                // Once the activity is finishing or destroyed, all view updates are skipped, so a
                // late result never touches a screen that is going away.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.setLoading(false);
                    activity.resultView.setText(text);
                    int colorRes = silent ? R.color.token_primary : R.color.token_text_dim;
                    activity.resultView.setTextColor(activity.getColor(colorRes));
                }
            }
            break;
            // Handles every mode other than 0; the only other value a constructor sets is 1.
            default: {
                ChartActivityListener callback = (ChartActivityListener) target;
                SharedPreferences prefs = (SharedPreferences) payload;
                String json = null;
                HttpURLConnection connection = null;
                try {
                    // The uc.url.rates.history system property can replace the address; without
                    // it, the built-in default is used.
                    connection = (HttpURLConnection) new URL(System.getProperty("uc.url.rates.history",
                            "https://files.example/v0/b/sample-bucket/o/currency_history_v3.json?alt=media")
                    ).openConnection();
                    // Timeouts are in milliseconds: 10 s to connect and 20 s for each read.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(20000);
                    // Only an HTTP 200 response is read; any other status leaves json null and
                    // counts as a failed download.
                    if (connection.getResponseCode() == 200) {
                        try (InputStream is = connection.getInputStream()) {
                            StringBuilder sb = new StringBuilder();
                            Reader reader = new BufferedReader(
                                    new InputStreamReader(is, StandardCharsets.UTF_8));
                            // Reads in 8192-char chunks and appends only the n chars each read
                            // returned.
                            char[] buf = new char[8192];
                            int n;
                            while ((n = reader.read(buf)) != -1) {
                                sb.append(buf, 0, n);
                            }
                            json = sb.toString();
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // Any exception while connecting or reading is swallowed above, so json stays null
                // after a network error, a non-200 status, or a read that fails midway.
                if (json == null) {
                    if (!silent) {
                        callback.onHistoryFailed(R.string.chart_history_failed);
                    }
                } else {
                    try {
                        RateHistory history = RateHistory.fromJson(json);
                        // The cache is written only after fromJson succeeds, so unparsable text
                        // never replaces the stored copy; apply() writes asynchronously.
                        prefs.edit()
                                .putString("history_json", json)
                                .putLong("history_ts", System.currentTimeMillis())
                                .apply();
                        callback.onHistoryLoaded(history);
                    } catch (Exception ignored) {
                        if (!silent) {
                            callback.onHistoryFailed(R.string.chart_history_unreadable);
                        }
                    }
                }
            }
            break;
        }
    }
}
