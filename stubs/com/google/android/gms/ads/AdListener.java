/*
 * Stand-in for the Google Mobile Ads SDK (not served here): what a banner reports; the stand-in
 * AdView reports each load as done.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
