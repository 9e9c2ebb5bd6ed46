/*
 * Waits for StartActivity's consent information update and moves on to Home whether it succeeds or
 * fails, so a consent error cannot hold the user on the start screen.
 */
package unnamed;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.torlarex.unitconverter.start.StartActivity;

/** The older launcher's consent answer: success or error, it goes on to Home. */
public final class ConsentCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final StartActivity activity;

    public ConsentCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        activity.openHome();
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        // The form error is dropped, and nothing records it.
        activity.openHome();
    }
}
