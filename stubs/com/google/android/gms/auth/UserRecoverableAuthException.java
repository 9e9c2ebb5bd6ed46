/*
 * Stand-in for Google Play services' auth error that the user can resolve (not served here): the
 * stand-in's token call never needs it; see GoogleAuthUtil.
 */
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends Exception {

    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    /** A copy of the intent that lets the user resolve the error, or null. */
    public Intent getIntent() {
        return intent == null ? null : new Intent(intent);
    }
}
