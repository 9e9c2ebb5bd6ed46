package unnamed;

import com.torlarex.unitconverter.splash.SplashScreenActivity;

/**
 * The splash's timed steps: 1 reads the cached premium state, 2 stops waiting for the ads, 3 the
 * ads may load. Each then tries to go on.
 */
public final class SplashStepListener implements Runnable {

    public final SplashScreenActivity activity;
    public final int step;

    public SplashStepListener(SplashScreenActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void run() {
        if (step == 1) {
            activity.hasCachedPremium = PreferenceUtils.getPreferences(activity).getBoolean("cached_premium", false);
        } else {
            activity.adsReady = true;
        }
        activity.proceedToNextScreen();
    }
}
