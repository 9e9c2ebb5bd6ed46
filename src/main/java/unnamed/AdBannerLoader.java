package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.torlarex.unitconverter.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The older screens' ads: the bottom banner, and the flag that an interstitial may follow when
 * the user comes back from a screen.
 */
public final class AdBannerLoader {

    public static final String BANNER_AD_UNIT = "ca-app-pub-0000000000000000/0000000000";

    private AdBannerLoader() {
    }

    /** Puts a banner of the given size into the container and loads it. */
    public static void loadBanner(Context context, ViewGroup container, AdSize adSize) {
        AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(BANNER_AD_UNIT);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
    }

    /** Marks that an interstitial may be shown when the user comes back. */
    public static void setAdPending(Context context, boolean pending) {
        prefs(context).edit().putBoolean("is_ad_pending", pending).apply();
    }

    /** The launch, load and show marks that the Home resets on each launch of an unpaid user. */
    public static void setAppLaunched(Context context, boolean launched) {
        prefs(context).edit().putBoolean("is_app_launched", launched).apply();
    }

    public static void setAdLoaded(Context context, boolean loaded) {
        prefs(context).edit().putBoolean("is_ad_loaded", loaded).apply();
    }

    public static void setAdShown(Context context, boolean shown) {
        prefs(context).edit().putBoolean("is_ad_shown", shown).apply();
    }

    public static boolean canShowInterstitial(Context context) {
        return prefs(context).getBoolean("is_ad_pending", false);
    }

    /**
     * End of the older screens' onCreate: puts a banner into the screen's ll_banner_ad, unless the
     * user has removed the ads (premium flag) or the screen has no banner place.
     */
    public static void attach(Activity activity) {
        ViewGroup container = activity.findViewById(R.id.ll_banner_ad);
        if (container == null || prefs(activity).getBoolean("is_dg_uc_elite", false)) {
            return;
        }
        loadBanner(activity, container, AdSize.SMART_BANNER);
    }

    /** Loads a full-screen ad and shows it over the activity; the pending mark is cleared. */
    public static void showInterstitial(Activity activity) {
        setAdPending(activity, false);
        InterstitialAd.load(activity, BANNER_AD_UNIT, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                ad.show(activity);
            }
        });
    }
}
