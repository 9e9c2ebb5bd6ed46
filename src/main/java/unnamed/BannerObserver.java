package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdView;

/**
 * Ties a banner to its screen's lifecycle (AdsUtil.loadBannerAd): the ad pauses and resumes with
 * the screen, and is removed when the screen is destroyed.
 */
public final class BannerObserver implements DefaultLifecycleObserver {

    public final AdView adView;
    public final Activity activity;
    public final ViewGroup container;

    public BannerObserver(AdView adView, Activity activity, ViewGroup container) {
        this.adView = adView;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        adView.resume();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        adView.pause();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        AdsUtil.removeBanner(activity, container);
    }
}
