/*
 * Receives the billing client's callbacks for the Home screen. Setup and acknowledgement only log
 * their response code. A product lookup stores the first product on the activity and then starts
 * the purchase flow on the UI thread.
 */
package unnamed;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.torlarex.unitconverter.home.HomeActivity;

import java.util.List;

/**
 * The Home's older in-app billing: the connection, the ad-free product (whose purchase then
 * starts) and the acknowledgement of a purchase.
 */
public final class PremiumCallback implements BillingClientStateListener, ProductDetailsResponseListener,
        AcknowledgePurchaseResponseListener {

    public final HomeActivity activity;

    public PremiumCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        Log.i("HomeActivity", "Billing set up: " + result.getResponseCode());
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> details) {
        // Only response code 0, the billing library's OK code, with a non-empty list replaces
        // productDetails; otherwise the earlier value is kept.
        if (result.getResponseCode() == 0 && details != null && !details.isEmpty()) {
            activity.productDetails = details.get(0);
        }
        // The purchase step is posted whether or not the lookup succeeded. It runs on the UI
        // thread because the response may arrive on another thread.
        activity.runOnUiThread(() -> HomeActivity.initiatePurchase(activity));
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        Log.i("HomeActivity", "Purchase acknowledged: " + result.getResponseCode());
    }
}
