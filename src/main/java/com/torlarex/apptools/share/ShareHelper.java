package com.torlarex.apptools.share;

import android.app.Activity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.torlarex.unitconverter.R;

import unnamed.ShareTextListener;

/**
 * The value dialog of the converter screens: shows a value under the screen's title, with a
 * button that closes it and one that shares the value.
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    public static void showValueDialog(Activity activity, String title, String value, String backLabel) {
        new MaterialAlertDialogBuilder(activity)
                .setTitle(title)
                .setMessage(value)
                .setPositiveButton(backLabel, null)
                .setNegativeButton(R.string.share_text, new ShareTextListener(activity, value))
                .show();
    }
}
