package unnamed;

import android.content.Context;

/**
 * How often the older screens show an interstitial: at most once a minute.
 */
public final class AdPolicy {

    public static final long MIN_INTERVAL_MS = 60000L;

    private final Context context;

    public AdPolicy(Context context) {
        this.context = context;
    }

    public boolean shouldShowInterstitial() {
        long last = AdBannerLoader.prefs(context).getLong("last_interstitial_time", 0L);
        return System.currentTimeMillis() - last >= MIN_INTERVAL_MS;
    }

    public void interstitialShown() {
        AdBannerLoader.prefs(context).edit().putLong("last_interstitial_time", System.currentTimeMillis()).apply();
    }
}
