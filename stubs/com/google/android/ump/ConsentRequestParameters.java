/*
 * Stand-in for the User Messaging Platform consent SDK (not served here): consent information
 * updates at once, no consent form is required, and ads may be requested.
 */
package com.google.android.ump;

public final class ConsentRequestParameters {

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
