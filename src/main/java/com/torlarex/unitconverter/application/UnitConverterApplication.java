package com.torlarex.unitconverter.application;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.MobileAds;

import unnamed.ConsentManager;
import unnamed.AdConfigs;
import unnamed.AppUtils;
import unnamed.PreferenceUtils;
import unnamed.TaskRunnable;
import unnamed.PurchaseManager;
import unnamed.PurchaseStateListener;

/**
 * The app: its purchase state (from the store, through PurchaseManager), the ads consent, and the
 * theme mode chosen in the settings.
 */
public class UnitConverterApplication extends Application implements PurchaseStateListener {

    public PurchaseManager purchaseManager;
    public ConsentManager consentManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // The unit names are string resources, which AppUtils reads without a screen at hand.
        AppUtils.appContext = this;
        int mode = PreferenceUtils.getThemeMode(this);
        AppCompatDelegate.setDefaultNightMode(mode == 1 ? AppCompatDelegate.MODE_NIGHT_NO
                : mode == 2 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        purchaseManager = new PurchaseManager(this, this);
        consentManager = new ConsentManager(this);
        refreshPurchases();
    }

    /** A one-time purchase or a subscription the store confirmed. */
    public boolean isPremium() {
        return purchaseManager != null && purchaseManager.isConnectionActive();
    }

    /** The store has answered for this run of the app (not only the cached state). */
    public boolean isPremiumConfirmed() {
        return purchaseManager != null && purchaseManager.connectionState != 0 && isPremium();
    }

    public boolean isSubscribed() {
        return purchaseManager != null && purchaseManager.connectionState == 4;
    }

    /** History keeps 1000 entries for subscribers and 250 for a one-time purchase. */
    public boolean isLargeHistoryEnabled() {
        return isSubscribed();
    }

    public boolean isMediumHistoryEnabled() {
        return isPremium();
    }

    public void refreshPurchases() {
        purchaseManager.refreshPurchases();
    }

    public boolean shouldShowAds() {
        return !isPremium();
    }

    /** Starts the ads SDK for users who see ads, and fetches the ad configuration. */
    public void prepareAds() {
        if (shouldShowAds()) {
            MobileAds.initialize(this, null);
            AdConfigs.executor.execute(new TaskRunnable(1, PreferenceUtils.getPreferences(this)));
        }
    }

    /** The store's answer: kept so that the next start knows it before the store answers. */
    @Override
    public void onSettingChanged(int key, boolean premium) {
        PreferenceUtils.getPreferences(this).edit().putBoolean("cached_premium", premium).apply();
    }
}
