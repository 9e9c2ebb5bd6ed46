package unnamed;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.torlarex.unitconverter.electrical.ElectricalCalculatorsHomeActivity;

/**
 * The electrical home's interstitial: kept by the screen and shown as soon as it has loaded.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    private final ElectricalCalculatorsHomeActivity activity;

    public InterstitialLoadCallback(ElectricalCalculatorsHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
        activity.adPolicy.interstitialShown();
        ad.show(activity);
    }
}
