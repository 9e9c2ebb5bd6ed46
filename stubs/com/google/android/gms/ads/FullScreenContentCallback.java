/*
 * Stand-in for the Google Mobile Ads SDK (not served here): what a full-screen ad reports.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
