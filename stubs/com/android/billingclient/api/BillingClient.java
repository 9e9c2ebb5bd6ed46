/*
 * Stand-in for Google Play Billing (not served here): it connects, finds no purchase, and a
 * purchase flow ends as cancelled, so every user counts as unpaid.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // This stub marks itself ready at once, before the setup callback even runs; the real
        // Google Play Billing client reports ready only after its connection to the store is set
        // up.
        ready = true;
        handler.post(() -> stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
    }

    /** No purchase is ever found. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        handler.post(() -> responseListener.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.OK), new ArrayList<>()));
    }

    /** Each product asked for is found, with no price known. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        handler.post(() -> responseListener.onProductDetailsResponse(BillingResult.of(BillingResponseCode.OK), details));
    }

    /** The flow starts and ends as cancelled by the user. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (listener != null) {
            handler.post(() -> listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.USER_CANCELED), null));
        }
        return BillingResult.of(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        // This stub reports every acknowledgement as OK and ignores the token, whereas the real
        // client sends it to the store.
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(BillingResult.of(BillingResponseCode.OK)));
    }
}
