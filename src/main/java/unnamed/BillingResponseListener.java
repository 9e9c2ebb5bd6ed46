/*
 * Serves as the billing connection, product query and acknowledgement callback for either of two
 * screens, keeping the screen as a plain Object. When setup succeeds it starts that screen's
 * remove-ads product query, and the details response then stores the first product on the same
 * screen. Each callback tells the screens apart by instanceof, so anything that is not a
 * CurrencyActivity is cast to BatchUnitConvertActivity.
 */
package unnamed;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.torlarex.unitconverter.batchunits.BatchUnitConvertActivity;
import com.torlarex.unitconverter.currency.CurrencyActivity;

import java.util.List;

/**
 * The older screens' billing answers (the batch screen, the older currency screen): once
 * connected it asks for the remove-ads product, keeps its details for the purchase flow, and
 * takes note of an acknowledged purchase.
 */
public final class BillingResponseListener implements BillingClientStateListener, ProductDetailsResponseListener,
        AcknowledgePurchaseResponseListener {

    /**
     * Object lets one field hold either screen; each callback casts it back.
     */
    public final Object activity;

    public BillingResponseListener(BatchUnitConvertActivity activity) {
        this.activity = activity;
    }

    public BillingResponseListener(CurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // 0 is the library's OK code; any other result skips the product query.
        if (billingResult.getResponseCode() != 0) {
            return;
        }
        if (activity instanceof CurrencyActivity) {
            CurrencyActivity.queryRemoveAdsProduct((CurrencyActivity) activity);
        } else {
            BatchUnitConvertActivity.queryRemoveAdsProduct((BatchUnitConvertActivity) activity);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        // Only the first product is kept; a failed, null or empty answer leaves the earlier
        // productDetails untouched.
        if (billingResult.getResponseCode() == 0 && productDetailsList != null && !productDetailsList.isEmpty()) {
            if (activity instanceof CurrencyActivity) {
                ((CurrencyActivity) activity).productDetails = productDetailsList.get(0);
            } else {
                ((BatchUnitConvertActivity) activity).productDetails = productDetailsList.get(0);
            }
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }
}
