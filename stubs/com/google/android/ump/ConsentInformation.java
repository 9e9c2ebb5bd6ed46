/*
 * Stand-in for the User Messaging Platform consent SDK (not served here): consent information
 * updates at once, no consent form is required, and ads may be requested.
 */
package com.google.android.ump;

import android.app.Activity;

public final class ConsentInformation {

    static final ConsentInformation INSTANCE = new ConsentInformation();

    private boolean updated;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener success,
                                         OnConsentInfoUpdateFailureListener failure) {
        updated = true;
        success.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return updated;
    }
}
