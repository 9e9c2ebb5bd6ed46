/*
 * Supplies currency exchange rates from downloaded JSON, JSON cached in shared preferences, or an
 * offline raw resource. loadRates reads the cache or falls back to the resource. refreshRates
 * downloads, caches the JSON with a timestamp, and falls back to loadRates. requestRefresh queues
 * a RatesFetchTask on the single-thread executor only when the cache is missing or at least six
 * hours old. Parsed rates from these paths get the user's custom currencies added by
 * applyInverseRates.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.torlarex.unitconverter.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class CurrencyRatesUtil {
    private static final String REMOTE_URL = "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/currency_rates_v3.json?alt=media";
    private static final String PREF_KEY_RATES_JSON = "rates_json";

    /**
     * A single worker thread means queued refresh tasks run one at a time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ExchangeRates loadRates(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("dgCurrencyV3Prefs", Context.MODE_PRIVATE);
        String json = prefs.getString(PREF_KEY_RATES_JSON, null);
        ExchangeRates rates;
        // Cached JSON that fails to parse is ignored and the offline resource is used instead. The
        // bad cache entry stays in place.
        if (json != null) {
            try {
                rates = ExchangeRates.parse(json);
                applyInverseRates(context, rates);
                return rates;
            } catch (Exception e) {
            }
        }
        try (java.io.InputStream is = context.getResources().openRawResource(R.raw.currency_offline)) {
            rates = ExchangeRates.parse(readAll(is));
        } catch (Exception e) {
            // If the bundled resource cannot be read or parsed either, an empty rate table with
            // time 0 is used, so callers never get null.
            rates = new ExchangeRates(new HashMap<>(), 0L, "");
        }
        applyInverseRates(context, rates);
        return rates;
    }

    public static void applyInverseRates(Context context, ExchangeRates rates) {
        ArrayList<RateEntry> cfg = CurrencyStore.loadCustomCurrencies(context);
        for (RateEntry e : cfg) {
            String code = e.code;
            double r = e.rate;
            // Custom entries hold rates in the opposite direction, so each is inverted; for
            // example, a stored 4.0 becomes 0.25. Zero or negative rates give 0.0 and are skipped,
            // as are entries without a code. Valid entries replace any parsed rate for the same
            // code.
            double rate = (r <= 0) ? 0.0 : 1.0 / r;
            if (code != null && rate > 0.0)
                rates.rates.put(code, rate);
        }
    }

    public static String fetchRemoteRatesJson() {
        HttpURLConnection conn = null;
        try {
            // The system property uc.url.rates, when set, overrides the built-in address. Any
            // failure, including a non-200 status, ends in null.
            conn = (HttpURLConnection) new URL(System.getProperty("uc.url.rates", REMOTE_URL)).openConnection();
            conn.setConnectTimeout(10_000);
            conn.setReadTimeout(15_000);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return readAll(conn.getInputStream());
            }
        } catch (Exception e) {
            // silent fail → fallback to cache/offline
        } finally {
            // The connection is released whether the read succeeded or threw.
            if (conn != null) conn.disconnect();
        }
        return null;
    }

    public static void requestRefresh(ContextHost host, RatesListener listener) {
        Context appContext = host.getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences("dgCurrencyV3Prefs", Context.MODE_PRIVATE);

        long last = prefs.getLong("rates_fetched_at", 0L);
        // Six hours is 21,600,000 ms. A missing timestamp defaults to 0, which always counts as
        // expired.
        boolean expired = System.currentTimeMillis() - last >= 6L * 60L * 60L * 1000L;
        boolean hasCache = prefs.contains(PREF_KEY_RATES_JSON);

        // A refresh is skipped only when cached JSON exists and is still fresh, and the listener
        // is not called in that case.
        if (hasCache && !expired) {
            return;
        }

        executor.execute(new RatesFetchTask(appContext, listener));
    }

    public static ExchangeRates refreshRates(Context context) {
        String json = fetchRemoteRatesJson();
        if (json != null) {
            try {
                ExchangeRates rates = ExchangeRates.parse(json);
                // The raw JSON is stored only after it parses, so a malformed download never
                // replaces the cache. apply writes it asynchronously.
                context.getApplicationContext()
                    .getSharedPreferences("dgCurrencyV3Prefs", Context.MODE_PRIVATE)
                    .edit()
                    .putString(PREF_KEY_RATES_JSON, json)
                    .putLong("rates_fetched_at", System.currentTimeMillis())
                    .apply();
                applyInverseRates(context, rates);
                return rates;
            } catch (Exception e) {
            }
        }
        // A download or parse failure falls back to the cached or offline rates.
        return loadRates(context);
    }

    public static String readAll(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator, so line breaks from the source are dropped.
                sb.append(line);
            }
        }
        return sb.toString();
    }
}
