/*
 * Stand-in for Google Sign-In's client (not served here); see GoogleSignIn.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class GoogleSignInClient {

    GoogleSignInClient() {
    }

    /** The intent of the sign-in screen, whose result goes to getSignedInAccountFromIntent. */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<Void> signOut() {
        GoogleSignIn.store(GoogleSignIn.appContext).edit().remove("account").apply();
        return Task.forResult(null);
    }
}
