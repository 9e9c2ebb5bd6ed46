/*
 * Stand-in for Google Sign-In (not served here): it signs in one local account, whose name is the
 * setting uc.signin.account (a system property, default "user@example.com"), when the sign-in
 * screen's result comes back, and remembers it until sign-out.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    /** The application of the last client handed out, where the signed-in account is kept. */
    static Context appContext;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        appContext = activity.getApplicationContext();
        return new GoogleSignInClient();
    }

    /** The account signed in last, or null when signed out. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String name = store(context).getString("account", null);
        return name == null ? null : new GoogleSignInAccount(name);
    }

    /** The sign-in screen's result: result data signs in the local account; none fails. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Task.forException(new Exception("Sign-in cancelled"));
        }
        String name = System.getProperty("uc.signin.account", "user@example.com");
        store(appContext).edit().putString("account", name).apply();
        return Task.forResult(new GoogleSignInAccount(name));
    }

    static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("uc_signin_standin", 0);
    }
}
