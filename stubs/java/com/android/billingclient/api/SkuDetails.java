// Stand-in for Play Billing's com.android.billingclient.api.SkuDetails (not served here).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        // JSON with no productId is accepted here, whereas Play Billing's constructor throws
        // IllegalArgumentException.
        json = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getType() {
        return json.optString("type");
    }

    public String getPrice() {
        return json.optString("price");
    }
}
