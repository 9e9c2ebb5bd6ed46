/*
 * Holds the screen given at construction and finishes that screen on every click of the view it
 * listens to.
 */
package com.torlarex.unitconverter;

import android.app.Activity;
import android.view.View;

/**
 * A back button that closes its screen.
 */
public class BackButtonClickListener implements View.OnClickListener {

    private final Activity activity;

    public BackButtonClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
