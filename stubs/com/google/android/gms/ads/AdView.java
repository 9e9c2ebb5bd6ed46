/*
 * Stand-in for the Google Mobile Ads SDK (not served here): a banner view that loads as an
 * empty view, so the app's banner code runs without an ad server.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads nothing: the banner stays an empty view. */
    public void loadAd(AdRequest request) {
    }
}
