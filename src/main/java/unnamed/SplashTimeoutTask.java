package unnamed;

import com.torlarex.unitconverter.splash.SplashScreenActivity;

/**
 * The splash's time limit: it goes on even though the ads are not ready.
 */
public final class SplashTimeoutTask implements Runnable {

    public final int kind;
    public final SplashScreenActivity activity;

    public SplashTimeoutTask(int kind, SplashScreenActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adsReady = true;
        activity.proceedToNextScreen();
    }
}
