// Stand-in for Play Billing's com.android.billingclient.api.BillingClient (not served here): only the members
// the app calls. It connects at once and offers the three subscriptions, but it answers unpaid: it owns no
// purchase, and a launched purchase flow ends user-cancelled. Only a test's own call hands it a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    static final String[][] SUBSCRIPTIONS = {
            {"onemonth_sub", "1 Month", "$1.99", "P1M"},
            {"sixmonth_sub", "6 Months", "$7.99", "P6M"},
            {"oneyear_sub", "1 Year", "$11.99", "P1Y"}};

    private final PurchasesUpdatedListener listener;
    private final List<Purchase> owned = new ArrayList<>();
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        // Setup reports OK within this call, before it returns, whereas the library binds to the
        // Play service and calls back later.
        stateListener.onBillingSetupFinished(new BillingResult(0, ""));
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String[] sub : SUBSCRIPTIONS) {
            if (params.skus.contains(sub[0]) && params.type.equals("subs")) {
                try {
                    found.add(new SkuDetails("{\"productId\":\"" + sub[0] + "\",\"type\":\"subs\",\"title\":\"" + sub[1]
                            + "\",\"price\":\"" + sub[2] + "\",\"subscriptionPeriod\":\"" + sub[3] + "\"}"));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // The answer comes within the call and holds the fixed table's matching subscriptions, or
        // an empty list for any type but subs, instead of data from Play.
        responseListener.onSkuDetailsResponse(new BillingResult(0, ""), found);
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(new BillingResult(0, ""), new ArrayList<>(owned));
    }

    /** The flow starts, and the user leaves it without paying. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        listener.onPurchasesUpdated(new BillingResult(1, "User canceled"), null);
        return new BillingResult(0, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledge();
                responseListener.onAcknowledgePurchaseResponse(new BillingResult(0, ""));
                return;
            }
        }
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(8, "Item not owned"));
    }

    /** For tests only: the purchase a completed flow would report. */
    public void completePurchaseForTest(Purchase purchase) {
        owned.add(purchase);
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        listener.onPurchasesUpdated(new BillingResult(0, ""), purchases);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            // This build accepts a missing listener and pending purchases left disabled, whereas
            // Play Billing's build throws IllegalArgumentException for each.
            return new BillingClient(listener);
        }
    }
}
