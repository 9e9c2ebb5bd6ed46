/*
 * Thread-safe registry of adapter details keyed by ad unit id. Both get and register lock on the
 * instance.
 */
package unnamed;

import java.util.HashMap;

public final class TransitionCache {
    public final HashMap entries = new HashMap();

    /**
     * Returns null for an id that was never registered.
     */
    public final AdapterInfo get(String adUnitId) {
        synchronized (this) {
            return (AdapterInfo) entries.get(adUnitId);
        }
    }

    public final void register(String adUnitId, AdapterWrapper rewardedAd) {
        boolean verified = true;
        synchronized (this) {
            // Only the first registration for an id is kept. Later calls return without reading
            // versions or validating again.
            if (entries.containsKey(adUnitId)) {
                return;
            }
            VersionInfo adapterVersion = null;
            if (rewardedAd != null) {
                // A version whose read throws anything, or a null wrapper, is stored as null
                // instead of failing the registration.
                try {
                    adapterVersion = rewardedAd.adapter.getAdapterVersion();
                } catch (Throwable t) {
                    // a version that cannot be read is stored as null
                }
            }
            VersionInfo sdkVersion = null;
            if (rewardedAd != null) {
                try {
                    sdkVersion = rewardedAd.adapter.getSdkVersion();
                } catch (Throwable t) {
                    // a version that cannot be read is stored as null
                }
            }
            // When the check flag is off, verified stays true even for a null wrapper. When it is
            // on, a null wrapper or an AdapterException from validate marks the entry unverified.
            if (((Boolean) AdsSettings.INSTANCE.flags.get(AdsFlagKeys.ADAPTER_CHECK_ENABLED)).booleanValue()) {
                if (rewardedAd != null) {
                    try {
                        rewardedAd.validate();
                    } catch (AdapterException unused) {
                        verified = false;
                    }
                } else {
                    verified = false;
                }
            }
            AdapterInfo info = new AdapterInfo(adUnitId, adapterVersion, sdkVersion, verified);
            entries.put(adUnitId, info);
        }
    }
}
