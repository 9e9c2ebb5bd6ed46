/*
 * Stand-in for Google Play Billing (not served here): it connects, finds no purchase, and a
 * purchase flow ends as cancelled, so every user counts as unpaid.
 */
package com.android.billingclient.api;

public final class QueryPurchasesParams {

    QueryPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }
}
