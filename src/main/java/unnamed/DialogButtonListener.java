/*
 * Serves both as a dialog button listener and as a view click listener for HomeActivity. The
 * action is chosen by kind alone, and the pressed button is never read.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.billingclient.api.QueryPurchasesParams;
import com.torlarex.unitconverter.R;
import com.torlarex.unitconverter.home.HomeActivity;

/**
 * The Home's dialog buttons (and its drawer's premium button, kind 3): 2 and 3 buy the ad-free
 * version, 4 and 8 leave the app, 6 looks for earlier purchases, 10 opens the web converter; the
 * others close their dialog.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener, View.OnClickListener {

    public final int kind;
    public final HomeActivity activity;

    public DialogButtonListener(int kind, HomeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A view click goes down the dialog path with no dialog and the positive button, so the
        // default case then has nothing to dismiss.
        onClick(null, DialogInterface.BUTTON_POSITIVE);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 2:
            case 3:
                HomeActivity.buyRemoveAds(activity);
                return;
            case 4:
            case 8:
                activity.finish();
                return;
            case 6:
                // Asks the billing client for in-app purchases already owned and passes the result
                // and list to onPurchasesUpdated.
                activity.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                        (result, purchases) -> activity.onPurchasesUpdated(result, purchases));
                return;
            case 10:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.unit_converter_web_url))));
                return;
            default:
                // The null check covers the view-click path, where no dialog exists.
                if (dialog != null) {
                    dialog.dismiss();
                }
        }
    }
}
