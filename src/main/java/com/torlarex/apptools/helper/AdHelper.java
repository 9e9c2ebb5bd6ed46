package com.torlarex.apptools.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import com.torlarex.unitconverter.R;

/**
 * The network check of screens that open a store page, and the dialog shown when there is no
 * network. colorRes colours the dialog's button.
 */
public class AdHelper {

    private final Activity activity;
    private final int colorRes;

    public AdHelper(Activity activity, int colorRes) {
        this.activity = activity;
        this.colorRes = colorRes;
    }

    /** True when any network reports CONNECTED. */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null && manager.getAllNetworkInfo() != null) {
            for (NetworkInfo info : manager.getAllNetworkInfo()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public void showNoNetworkDialog() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.connection_problem)
                .setMessage(R.string.no_net_message)
                .setPositiveButton(R.string.back_text, null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, colorRes));
    }
}
