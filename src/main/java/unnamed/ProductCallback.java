/*
 * Reads the one-time price from the lifetime ProductDetails handed to accept, then asks the
 * manager for the subscription product and, in that nested callback, reads the subscription's
 * price. Both prices travel as final locals into a Runnable posted on the manager's handler, which
 * hands them to the SubscribeActivity held as priceCallback's target. Null stands for a price the
 * store did not give.
 */
package unnamed;

import android.os.Handler;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.torlarex.unitconverter.billing.SubscribeActivity;

import java.util.List;
import java.util.function.Consumer;

/**
 * The subscribe screen's prices: takes the lifetime product, asks for the subscription, then sets
 * both labels (a price the store does not give keeps its default label).
 */
public final class ProductCallback implements Consumer {

    public final PurchaseManager manager;
    public final ChainedCallbackHandler priceCallback;

    public ProductCallback(PurchaseManager manager, ChainedCallbackHandler priceCallback) {
        this.manager = manager;
        this.priceCallback = priceCallback;
    }

    @Override
    public void accept(Object lifetime) {
        String lifetimePrice = null;
        if (lifetime != null && ((ProductDetails) lifetime).getOneTimePurchaseOfferDetails() != null) {
            lifetimePrice = ((ProductDetails) lifetime).getOneTimePurchaseOfferDetails().getFormattedPrice();
        }
        // Copied into a final local so the subscription callback below can capture it.
        final String lifetimeLabel = lifetimePrice;
        manager.queryProductDetails("com.torlarex.unitconverter_sub", BillingClient.ProductType.SUBS, sub -> {
            String subPrice = null;
            List<ProductDetails.SubscriptionOfferDetails> offers =
                    sub != null ? ((ProductDetails) sub).getSubscriptionOfferDetails() : null;
            // Each level is checked because a subscription can come back with no offers or no
            // phases; only the first phase of the first offer is read.
            if (offers != null && !offers.isEmpty()
                    && !offers.get(0).getPricingPhases().getPricingPhaseList().isEmpty()) {
                subPrice = offers.get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
            }
            final String subLabel = subPrice;
            // The target is cast without a check, so priceCallback must wrap a SubscribeActivity;
            // the labels are set from a Runnable posted to the manager's handler, not inside the
            // billing callback.
            SubscribeActivity activity = (SubscribeActivity) priceCallback.target;
            ((Handler) manager.handler).post(() -> activity.setPriceLabels(subLabel, lifetimeLabel));
        });
    }
}
