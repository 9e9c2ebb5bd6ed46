/*
 * Reads a price entry from a JSON object and keeps only the formatted price string.
 */
package unnamed;

import org.json.JSONObject;

public final class ProductPriceInfo {
    public ProductPriceInfo(JSONObject priceObj) {
        priceObj.optString("billingPeriod");
        priceObj.optString("priceCurrencyCode");
        // optString returns an empty string rather than throwing when the key is absent.
        formattedPrice = priceObj.optString("formattedPrice");
        priceObj.optLong("priceAmountMicros");
        priceObj.optInt("recurrenceMode");
        priceObj.optInt("billingCycleCount");
    }

    public final String formattedPrice;
}
