/*
 * Finishes one pending interstitial load. On dismissal it hands the ad to the request's manager,
 * and on a load failure it logs the error and notifies the request's listener. Both paths first
 * require a non-null ad and request, and then clear all three fields. Once cleared, any later
 * event for the same load does nothing.
 */
package unnamed;

public final class InterstitialAdCallback extends AdEventCallback {
    public AdLoadRequest adListener;
    public InterstitialAdHandle interstitialAd;
    public String adUnitId;

    @Override
    public final void onAdDismissed() {
        AdLoadRequest request = this.adListener;
        InterstitialAdHandle ad = this.interstitialAd;
        // Both the ad and the request must still be set, otherwise the event is ignored.
        if (ad == null || request == null) {
            return;
        }
        ((AdManager) request.manager).deliverAd(ad);
        this.interstitialAd = null;
        this.adListener = null;
        this.adUnitId = null;
    }

    @Override
    public final void onAdFailedToLoad(AdLoadError error) {
        AdLoadRequest request = this.adListener;
        if (this.interstitialAd == null || request == null) {
            return;
        }
        String details = error.getDetails().toString();
        String adUnit = this.adUnitId;
        // The capacity presizes the builder. The two fixed texts are 43 and 14 characters, which
        // makes 57. String.valueOf turns a null ad unit id into "null".
        StringBuilder sb = new StringBuilder(details.length() + 57 + String.valueOf(adUnit).length());
        sb.append("Failed to load interstitial ad with error: ");
        sb.append(details);
        sb.append(" for ad unit: ");
        sb.append(adUnit);
        LogUtil.info(sb.toString());
        ((AdLoadListener) request.listener).onFailure(error);
        this.interstitialAd = null;
        this.adListener = null;
        this.adUnitId = null;
    }
}
