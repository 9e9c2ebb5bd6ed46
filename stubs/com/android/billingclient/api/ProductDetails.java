/*
 * Stand-in for Google Play Billing (not served here): it connects, finds no purchase, and a
 * purchase flow ends as cancelled, so every user counts as unpaid.
 */
package com.android.billingclient.api;

public final class ProductDetails {

    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }
}
