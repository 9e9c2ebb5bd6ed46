package unnamed;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.torlarex.unitconverter.billing.SubscribeActivity;

import java.util.Collections;
import java.util.List;

/**
 * The subscribe screen's buttons: 0 back, 1 manage the subscription, 2 buy the yearly
 * subscription, 3 buy the lifetime (remove ads) product.
 */
public final class ButtonClickListener implements View.OnClickListener {

    public final SubscribeActivity activity;
    public final int kind;

    public ButtonClickListener(SubscribeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.finish();
                return;
            case 1:
                PurchaseManager.openSubscriptionsPage(activity);
                return;
            case 2:
                buy("com.torlarex.unitconverter_sub", BillingClient.ProductType.SUBS);
                return;
            default:
                buy("com.torlarex.unitconverter_remove_ads", BillingClient.ProductType.INAPP);
        }
    }

    /**
     * Starts the store's purchase flow for the product; its outcome reaches the purchase manager,
     * which reads the purchases again after a completed one.
     */
    private void buy(String productId, String productType) {
        PurchaseManager manager = activity.app.purchaseManager;
        if (manager == null) {
            return;
        }
        manager.queryProductDetails(productId, productType, found -> {
            if (found == null || activity.isFinishing()) {
                return;
            }
            ProductDetails details = (ProductDetails) found;
            BillingFlowParams.ProductDetailsParams.Builder product =
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
            // a subscription is bought through one of its offers
            List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
            if (offers != null && !offers.isEmpty()) {
                product.setOfferToken(offers.get(0).getOfferToken());
            }
            ((BillingClient) manager.billingClient).launchBillingFlow(activity, BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(product.build())).build());
        });
    }
}
