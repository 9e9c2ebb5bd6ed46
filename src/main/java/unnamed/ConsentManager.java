package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The ads consent: whether ads may be requested, and the consent form when one is required.
 */
public final class ConsentManager {

    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    public final ConsentInformation consentInformation;

    public ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public boolean isReady() {
        return consentInformation.canRequestAds();
    }

    /** Shows the consent form if one is required, then continues to the next screen. */
    public static void showAndContinue(ConsentManager manager, Activity activity, FallbackCallback callback) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, error -> callback.proceed());
    }
}
