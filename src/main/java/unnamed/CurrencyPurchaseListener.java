package unnamed;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.torlarex.unitconverter.currency.CurrencyActivity;

import java.util.List;

/**
 * The older currency screen's billing answers: once connected it asks for the remove-ads
 * product, and keeps its details for the purchase flow.
 */
public final class CurrencyPurchaseListener implements BillingClientStateListener, ProductDetailsResponseListener,
        AcknowledgePurchaseResponseListener {

    public final CurrencyActivity activity;

    public CurrencyPurchaseListener(CurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            CurrencyActivity.queryRemoveAdsProduct(activity);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        if (billingResult.getResponseCode() == 0 && productDetailsList != null && !productDetailsList.isEmpty()) {
            activity.productDetails = productDetailsList.get(0);
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }
}
