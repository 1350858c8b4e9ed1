/*
 * Manages Google Play Billing for three subscription SKUs, tied to a lifecycle owner. On create it
 * builds a BillingClient and connects; once setup succeeds it requests details of the SKUs and the
 * user's current subscription purchases. Results come back through the listener callbacks this
 * class implements: SKU details go into skuDetailsLiveData keyed by SKU, and purchases from
 * queries or from the purchase flow go to processPurchases, which publishes them and acknowledges
 * any not yet acknowledged. A successful acknowledgement writes a premium flag and the stored
 * purchase data in SharedPreferences. hCreate must run before anything else touches billingClient,
 * and hDestroy closes the connection.
 */
package com.vallerel.photooncake.billing;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.gson.Gson;

import app.premium.PurchaseData;
import app.premium.SingleLiveEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.google.gson.GsonBuilder;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * One object serves as listener for every callback type, so each asynchronous BillingClient call
 * in this class passes this and its result returns to a method below.
 */
public final class BillingClientLifecycle implements LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener, PurchasesResponseListener, AcknowledgePurchaseResponseListener {

    /**
     * Declared volatile so that a write from one thread is seen by readers on other threads.
     */
    public static volatile BillingClientLifecycle instance;
    public static final Companion Companion = new Companion(null);
    /**
     * The fixed list of subscription SKUs queried after setup; its size, 3, is the count
     * onSkuDetailsResponse expects back.
     */
    public static final List<String> subscriptionSkus = Arrays.asList("onemonth_sub", "sixmonth_sub", "oneyear_sub");
    /**
     * Unset until hCreate builds it; each access below checks for null and throws instead of
     * continuing.
     */
    public BillingClient billingClient;
    public final Application application;
    /**
     * Receives the same list as purchasesLiveData, each time processPurchases runs.
     */
    public final SingleLiveEvent<List<Purchase>> purchases;
    public final MutableLiveData<List<Purchase>> purchasesLiveData;
    /**
     * SKU string to its details; it is replaced as a whole on each successful details response and
     * never merged.
     */
    public final MutableLiveData<Map<String, SkuDetails>> skuDetailsLiveData;

    /**
     * Leaves billingClient unset, so hCreate must run before any billing method is called.
     */
    public BillingClientLifecycle(Application application, DefaultConstructorMarker marker) {
        this.application = application;
        purchases = new SingleLiveEvent<>();
        purchasesLiveData = new MutableLiveData<>();
        skuDetailsLiveData = new MutableLiveData<>();
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Intrinsics.checkNotNullExpressionValue(debugMessage, "billingResult.debugMessage");

        Timber.d("onBillingSetupFinished: Response Code " + responseCode + " Debug Message " + debugMessage);

        // 0 is the OK response code; for any other code nothing is queried and no retry is made
        // here.
        if (responseCode == 0) {
            Timber.d("querySkuDetails");

            // A fresh mutable copy of the three SKUs, handed to the details request.
            ArrayList<String> skuList = new ArrayList<>(subscriptionSkus);

            Timber.d("querySkuDetailsAsync");
            BillingClient client = billingClient;
            if (client == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hBillingClient");
                throw null;
            }

            // The answer arrives later in onSkuDetailsResponse.
            client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType("subs").build(), this);

            BillingClient client2 = billingClient;
            if (client2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hBillingClient");
                throw null;
            }

            // A client that is not ready is only logged; the purchase query below still runs.
            if (!client2.isReady()) {
                Timber.d("queryPurchases: BillingClient is not ready");
            }
            Timber.d("queryPurchases: SUBS");
            BillingClient client3 = billingClient;
            if (client3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hBillingClient");
                throw null;
            }

            // The answer arrives in onQueryPurchasesResponse, which passes the list to
            // processPurchases.
            client3.queryPurchasesAsync("subs", this);
        }
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Intrinsics.checkNotNullExpressionValue(debugMessage, "billingResult.debugMessage");
        // Both error groups only log, and any other unlisted code does nothing, so
        // skuDetailsLiveData keeps its previous value on every non-OK response.
        switch (responseCode) {
            case -2:
            case 1:
            case 7:
            case 8:
                Timber.d("onSkuDetailsResponse: Response Code " + responseCode + " DebugMessage " + debugMessage);
                break;
            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                Timber.d("onSkuDetailsResponse: Response Code " + responseCode + " DebugMessage " + debugMessage);
                break;
            case 0:
                Timber.i("onSkuDetailsResponse: Response Code  " + responseCode + " Debug Message " + debugMessage);
                // Fixed at 3 by the SKU list and used only for the log comparison.
                int skuListSize = subscriptionSkus.size();
                if (skuDetailsList == null) {
                    // A null list on success still replaces any earlier value, with an empty map.
                    skuDetailsLiveData.postValue(Collections.emptyMap());
                    Timber.d("onSkuDetailsResponse: Expected " + skuListSize + ", Found null SkuDetails. ");
                } else {
                    HashMap<String, SkuDetails> newSkuDetailsList = new HashMap<>();
                    for (SkuDetails skuDetails : skuDetailsList) {
                        // A repeated SKU overwrites the earlier entry, so the map can be smaller
                        // than the list: two entries for onemonth_sub plus one for oneyear_sub
                        // give a count of 2, logged as Expected 3 Found 2, and that map is still
                        // posted.
                        newSkuDetailsList.put(skuDetails.getSku(), skuDetails);
                    }

                    int skuDetailsCount = newSkuDetailsList.size();
                    if (skuDetailsCount == skuListSize) {
                        Timber.d("onSkuDetailsResponse: Found " + skuDetailsCount + " SkuDetails");
                    } else {
                        Timber.d("onSkuDetailsResponse: Expected " + skuListSize + " Found " + skuDetailsCount + " SkuDetails. ");
                    }
                    // postValue may be called from any thread; observers receive the value on the
                    // main thread.
                    skuDetailsLiveData.postValue(newSkuDetailsList);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs only when this object is registered as an observer and the owner reaches ON_CREATE.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void hCreate() {
        Timber.d("ON_CREATE");

        // A null application context stops setup with IllegalArgumentException before any client
        // exists.
        Context e = application.getApplicationContext();
        if (e == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        } else {
            // The library requires enablePendingPurchases before build; setListener routes
            // purchase-flow results to onPurchasesUpdated.
            BillingClient bPlayBillingClient = BillingClient.newBuilder(e).setListener(this).enablePendingPurchases().build();
            billingClient = bPlayBillingClient;
            // A newly built client reports not ready, so this normally starts the connection,
            // which finishes in onBillingSetupFinished.
            if (!billingClient.isReady()) {
                Timber.d("BillingClient: Start connection...");
                BillingClient client = billingClient;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hBillingClient");
                    throw null;
                }

                client.startConnection(this);

            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void hDestroy() {
        Timber.d("ON_DESTROY");
        BillingClient client = billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hBillingClient");
            throw null;
        }

        // The connection is ended only if the client is ready; a client whose setup never
        // completed is left as it is.
        if (client.isReady()) {
            Timber.d("BillingClient can only be used once -- closing connection");
            BillingClient client2 = billingClient;
            if (client2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hBillingClient");
                throw null;
            }

            client2.endConnection();

        }

    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Timber.d("Billing Result Code " + billingResult.getResponseCode() + " and " + billingResult.getDebugMessage());
        int responseCode = billingResult.getResponseCode();
        // 0 (OK) and 7 (item already owned) are both treated as a completed acknowledgement.
        if (responseCode == 0 || responseCode == 7) {
            Context applicationContext = application.getApplicationContext();
            SharedPreferences sharedPref;
            SharedPreferences.Editor editor;
            if (applicationContext != null) {
                sharedPref = applicationContext.getSharedPreferences("connectPrefs", 0);
                if (sharedPref == null) {
                    editor = null;
                } else {
                    editor = sharedPref.edit();
                }
                if (editor != null) {
                    editor.apply();
                }
            } else {
                sharedPref = null;
                editor = null;
            }

            Timber.d("Saving Data");
            GsonBuilder jsonBuilder = new GsonBuilder();
            jsonBuilder.setPrettyPrinting();
            Gson gson = jsonBuilder.create();

            // If the application context was null, sharedPref is null and this throws, so nothing
            // is saved.
            Intrinsics.checkNotNull(sharedPref);
            PurchaseData hGetPurchaseData = null;
            // With no stored JSON under hPurchaseData, hGetPurchaseData stays null and no
            // acknowledged flag is set, but premium is still written below.
            String json = sharedPref.getString("hPurchaseData", null);
            if (json != null) {
                hGetPurchaseData = (PurchaseData) gson.fromJson(json, PurchaseData.class);
            }

            // Mark the stored purchase as acknowledged
            if (hGetPurchaseData != null) {
                hGetPurchaseData.acknowledged = true;
            }
            String sk = gson.toJson(hGetPurchaseData);

            Intrinsics.checkNotNullExpressionValue(sk, "create.toJson(hGetPurchaseData)");
            Intrinsics.checkNotNull(editor);
            // commit writes synchronously on the calling thread; the premium flag is committed
            // before the purchase JSON, in two separate writes.
            editor.putBoolean("premium", true);
            editor.commit();
            Timber.d("Saved purchseData %s", sk);
            editor.putString("hPurchaseData", sk);
            editor.commit();

        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchaseList) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int responseCode = billingResult.getResponseCode();

        String debugMessage = billingResult.getDebugMessage();
        Intrinsics.checkNotNullExpressionValue(debugMessage, "billingResult.debugMessage");
        Timber.d("onPurchasesUpdated: Response Code " + responseCode + "  Debug Message " + debugMessage);
        // Only code 0 reaches processPurchases; 5, 1, 7 and every other code only log or do
        // nothing, leaving stored state and LiveData untouched.
        switch (responseCode) {
            case 5:
                Timber.d("onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration.");
                break;
            case 1:
                Timber.d("onPurchasesUpdated: User canceled the purchase");
                break;
            case 7:
                Timber.d("onPurchasesUpdated: The user already owns this item");
                break;
            case 0:
                if (purchaseList == null) {
                    Timber.d("onPurchasesUpdated: null purchase list");
                    // The null is still forwarded, so observers of both purchase LiveData holders
                    // receive null.
                    processPurchases(null);
                } else {
                    processPurchases(purchaseList);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the raw code of the launch attempt, where 0 means the purchase screen opened; the
     * purchase outcome itself arrives later in onPurchasesUpdated.
     */
    public final int launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingClient client = billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hBillingClient");
            throw null;
        }

        // Not being ready is only logged; the launch is still attempted and its code returned.
        if (!client.isReady()) {
            Timber.d("launchBillingFlow: BillingClient is not ready");
        }

        BillingClient client2 = billingClient;
        if (client2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hBillingClient");
            throw null;
        }

        BillingResult eBillingResult = client2.launchBillingFlow(activity, params);

        int responseCode = eBillingResult.getResponseCode();
        String debugMessage = eBillingResult.getDebugMessage();
        Intrinsics.checkNotNullExpressionValue(debugMessage, "billingResult.debugMessage");
        Timber.d("launchBillingFlow: BillingResponse  " + responseCode + " Debug message" + debugMessage);
        return responseCode;
    }

    /**
     * Called from both onPurchasesUpdated and onQueryPurchasesResponse, so purchases found at
     * startup and new ones from the flow take the same path.
     */
    public final void processPurchases(List<? extends Purchase> purchasesList) {

        StringBuilder sb = new StringBuilder();
        sb.append("processPurchases: ");

        // A null list logs as "null purchase(s)" instead of a count.
        sb.append(purchasesList == null ? null : Integer.valueOf(purchasesList.size()));
        sb.append(" purchase(s)");
        String str = sb.toString();
        Timber.d(str);
        purchases.postValue((List<Purchase>) purchasesList);
        purchasesLiveData.postValue((List<Purchase>) purchasesList);

        // Publishing happens before this null check, so observers receive null lists too, while
        // acknowledgement runs only for a real list.
        if (purchasesList != null) {
            int acknowledged = 0;
            int unacknowledged = 0;

            // For example, two purchases with one already acknowledged give acknowledged=1 and
            // unacknowledged=1, and exactly one acknowledgePurchase request, answered in
            // onAcknowledgePurchaseResponse.
            for (Purchase hlogPurchaseInfo : purchasesList) {
                if (hlogPurchaseInfo.isAcknowledged()) {
                    ++acknowledged;
                } else {
                    ++unacknowledged;
                    // Only the acknowledgement's callback sets premium, and Play refunds what stays unacknowledged.
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(hlogPurchaseInfo.getPurchaseToken()).build(), this);
                }
            }

            Timber.d("logAcknowledgementStatus: acknowledged=" + acknowledged + " unacknowledged=" + unacknowledged);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Only logs; no reconnection is started here.
        Timber.d("onBillingServiceDisconnected");

    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchareML) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // A null list fails this check; the response code is not examined, so every non-null
        // result is passed to processPurchases.
        Intrinsics.checkNotNullParameter(purchareML, "purchareML");
        processPurchases(purchareML);
    }

    /**
     * Holds nothing; its only member is a constructor that does nothing.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }

}
