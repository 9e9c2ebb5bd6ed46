package unnamed;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.torlarex.unitconverter.splash.SplashScreenActivity;

/**
 * Starts the ads SDK off the main thread; once it is up the splash goes on.
 */
public final class BackgroundTask implements Runnable {

    public final SplashScreenActivity activity;
    public final int kind;
    public final Context context;

    public BackgroundTask(SplashScreenActivity activity, int kind, Context context) {
        this.activity = activity;
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void run() {
        MobileAds.initialize(context, status -> activity.handler.post(new SplashStepListener(activity, 3)));
    }
}
