/*
 * Stand-in for Google Play services' token call (not served here): the token of an account is a
 * fixed text made from its name, which the replacement Drive storage (stubs/replacement) takes as
 * that account's key.
 */
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, Account account, String scope)
            throws IOException, UserRecoverableAuthException {
        return "standin." + account.name;
    }
}
