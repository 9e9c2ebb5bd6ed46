package com.torlarex.unitconverter.inappbilling.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app product's listing details.
 */
public class SkuDetails {

    String itemType;
    String productId;
    String type;
    String price;
    String title;
    String description;
    String json;

    /**
     * Constructor
     *
     * @param itemType Item type
     * @param jsonSkuDetails Sku details
     * @throws JSONException SkuDetails creation failed
     */
    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        this.itemType = itemType;
        json = jsonSkuDetails;
        // Malformed JSON makes this constructor throw JSONException, so no instance is created.
        JSONObject o = new JSONObject(json);
        // optString does not throw for a missing key; absent fields end up as empty strings.
        productId = o.optString("productId");
        type = o.optString("type");
        price = o.optString("price");
        title = o.optString("title");
        description = o.optString("description");
    }

    /**
     * Product id
     * @return Product id
     */
    public String getProductId() { return productId; }

    /**
     * String representation
     * @return String
     */
    @Override
    public String toString() {
        // Returns the raw JSON kept at construction, not the parsed fields.
        return "SkuDetails:" + json;
    }
}
