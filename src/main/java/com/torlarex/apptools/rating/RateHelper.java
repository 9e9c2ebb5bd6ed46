package com.torlarex.apptools.rating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torlarex.unitconverter.R;

/**
 * The prompt shown when the user leaves the home screen: rate the app on its store page, leave
 * now, or leave and never be asked again. Rating or "never" stores neverKey as true in prefs;
 * every choice then closes the host screen. titleColorRes colours the dialog's title.
 */
public class RateHelper {

    private final Context context;
    private final SharedPreferences prefs;
    private final Activity host;
    private final int titleColorRes;
    private final String packageName;
    private final String neverKey;

    public RateHelper(Context context, SharedPreferences prefs, Activity host, int titleColorRes,
                      String packageName, String neverKey) {
        this.context = context;
        this.prefs = prefs;
        this.host = host;
        this.titleColorRes = titleColorRes;
        this.packageName = packageName;
        this.neverKey = neverKey;
    }

    /** buttonColorRes colours the dialog's buttons. */
    public void showRateDialog(int buttonColorRes) {
        TextView title = new TextView(context);
        title.setText(R.string.rate_dialog_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setTextColor(ContextCompat.getColor(context, titleColorRes));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        title.setPadding(padding, padding, padding, 0);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setMessage(R.string.rate_dialog_message)
                .setPositiveButton(R.string.rate_dialog_rate, (d, which) -> {
                    neverAskAgain();
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException ignored) {
                        // No store app is installed; the screen still closes below.
                    }
                    host.finish();
                })
                .setNeutralButton(R.string.rate_dialog_later, (d, which) -> host.finish())
                .setNegativeButton(R.string.rate_dialog_never, (d, which) -> {
                    neverAskAgain();
                    host.finish();
                })
                .show();
        int buttonColor = ContextCompat.getColor(context, buttonColorRes);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(buttonColor);
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(buttonColor);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(buttonColor);
    }

    private void neverAskAgain() {
        prefs.edit().putBoolean(neverKey, true).apply();
    }
}
