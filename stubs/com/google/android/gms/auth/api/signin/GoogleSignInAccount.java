/*
 * Stand-in for Google Sign-In's account (not served here); see GoogleSignIn.
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {

    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
