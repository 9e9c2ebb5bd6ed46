package com.torlarex.unitconverter.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import unnamed.AdBannerLoader;

/**
 * Ads of the older converter screens: the bottom banner, or a full-screen ad when one is due.
 */
public final class AdManager {

    /** True once the ads are removed for this run; the screens then set up no ads. */
    public static boolean adsRemoved = false;

    /** True when a full-screen ad should be shown instead of the banner. */
    public static boolean interstitialDue = false;

    private AdManager() {
    }

    public static boolean shouldShowInterstitial() {
        return interstitialDue;
    }

    /** Loads the full-screen ad and shows it when the context is a screen. */
    public static void showInterstitial(Context context) {
        interstitialDue = false;
        InterstitialAd.load(context, AdBannerLoader.BANNER_AD_UNIT, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        if (context instanceof Activity) {
                            ad.show((Activity) context);
                        }
                    }
                });
    }

    /** Ends the wait before a full-screen ad when the screen that shows it is destroyed. */
    public static void cancelWait(CountDownTimer timer, Dialog dialog) {
        if (timer != null) {
            timer.cancel();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Puts the banner into the layout, unless the user holds premium (flag is_dg_uc_elite). */
    public static void showBanner(Context context, LinearLayout layout) {
        if (context.getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE).getBoolean("is_dg_uc_elite", false)) {
            return;
        }
        AdBannerLoader.loadBanner(context, layout, AdSize.SMART_BANNER);
    }
}
