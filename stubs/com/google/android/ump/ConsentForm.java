/*
 * Stand-in for the User Messaging Platform consent SDK (not served here): consent information
 * updates at once, no consent form is required, and ads may be requested.
 */
package com.google.android.ump;

public final class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
