package unnamed;

import android.content.SharedPreferences;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the rate history for the chart, keeps it in the chart's prefs with its time, and
 * hands it to the chart. A failed download leaves the cache, if any, on screen.
 */
public final class HistoryRefreshTask implements Runnable {

    private static final String HISTORY_URL = "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/currency_history_v3.json?alt=media";

    public final boolean hadCache;
    public final ChartActivityListener listener;
    public final SharedPreferences prefs;

    public HistoryRefreshTask(boolean hadCache, ChartActivityListener listener, SharedPreferences prefs) {
        this.hadCache = hadCache;
        this.listener = listener;
        this.prefs = prefs;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(System.getProperty("uc.url.rates.history", HISTORY_URL)).openConnection();
            conn.setConnectTimeout(10_000);
            conn.setReadTimeout(15_000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            String json = CurrencyRatesUtil.readAll(conn.getInputStream());
            // Parsed before it is stored, so a broken download never replaces the cache.
            RateHistory history = RateHistory.fromJson(json);
            prefs.edit().putString("history_json", json).putLong("history_ts", System.currentTimeMillis()).apply();
            listener.onHistoryLoaded(history);
        } catch (Exception e) {
            // keeps the cached history, or the "gathering" message when there is none
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
