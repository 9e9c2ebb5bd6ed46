/*
 * Lets the splash screen go on when consent information cannot be updated, by starting its
 * fallback task, and opens the Home screen through proceed.
 */
package unnamed;

import android.content.Intent;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.torlarex.unitconverter.home.HomeActivity;
import com.torlarex.unitconverter.splash.SplashScreenActivity;

/**
 * The splash without consent information: ads start anyway; proceed() opens the Home.
 */
public final class FallbackCallback implements ConsentInformation.OnConsentInfoUpdateFailureListener {

    public final SplashScreenActivity activity;

    public FallbackCallback(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        activity.startFallbackTask();
    }

    public void proceed() {
        // getAndSet on the shared flag lets only the first caller open Home and finish the splash;
        // later calls do nothing.
        if (!activity.onboardingStarted.getAndSet(true)) {
            activity.startActivity(new Intent(activity, HomeActivity.class));
            activity.finish();
        }
    }
}
