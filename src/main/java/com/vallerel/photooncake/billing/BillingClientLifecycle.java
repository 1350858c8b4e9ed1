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

public final class BillingClientLifecycle implements LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener, PurchasesResponseListener, AcknowledgePurchaseResponseListener {

    public static volatile BillingClientLifecycle instance;
    public static final Companion Companion = new Companion(null);
    public static final List<String> subscriptionSkus = Arrays.asList("onemonth_sub", "sixmonth_sub", "oneyear_sub");
    public BillingClient billingClient;
    public final Application application;
    public final SingleLiveEvent<List<Purchase>> purchases;
    public final MutableLiveData<List<Purchase>> purchasesLiveData;
    public final MutableLiveData<Map<String, SkuDetails>> skuDetailsLiveData;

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

        if (responseCode == 0) {
            Timber.d("querySkuDetails");

            ArrayList<String> skuList = new ArrayList<>(subscriptionSkus);

            Timber.d("querySkuDetailsAsync");
            BillingClient client = billingClient;
            if (client == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hBillingClient");
                throw null;
            }

            client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType("subs").build(), this);
            // Play Billing's own querySkuDetailsAsync, as the minified build inlined it; the public call above does it now.
            /*
            BillingClientImpl bPlayBillingClient = (BillingClientImpl) client;
            x3.e_2 eBillingerResut;
            if (!bPlayBillingClient.isReady()) {
                eBillingerResut = l_2.l;
                f(eBillingerResut, null);
            } else if (TextUtils.isEmpty("subs")) {
                da.a_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
                eBillingerResut = l_2.f;
                f(eBillingerResut, null);
            } else {
                ArrayList<n_2> skuParams = new ArrayList<>();
                for (String next : skuList) {
                    if (TextUtils.isEmpty(next)) {
                        throw new IllegalArgumentException("SKU must be set.");
                    }
                    skuParams.add(new n_2(next));
                }

                if (bPlayBillingClient.e(new r_2(bPlayBillingClient, "subs", skuParams, this), 30000L, new y_2(this), bPlayBillingClient.b()) == null) {
                    eBillingerResut = bPlayBillingClient.d();
                    f(eBillingerResut, null);
                }
            }
            */

            BillingClient client2 = billingClient;
            if (client2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hBillingClient");
                throw null;
            }

            if (!client2.isReady()) {
                Timber.d("queryPurchases: BillingClient is not ready");
            }
            Timber.d("queryPurchases: SUBS");
            BillingClient client3 = billingClient;
            if (client3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hBillingClient");
                throw null;
            }

            client3.queryPurchasesAsync("subs", this);
            // Play Billing's own queryPurchasesAsync, as the minified build inlined it; the public call above does it now.
            /*
            BillingClientImpl bPlayBillingClient2 = (BillingClientImpl) client3;
            x3.e_2 purchasesResult;
            if (!bPlayBillingClient2.isReady()) {
                purchasesResult = l_2.l;
            } else if (TextUtils.isEmpty("subs")) {
                da.a_2.f("BillingClient", "Please provide a valid SKU type.");
                purchasesResult = l_2.f;
            } else {
                // A scheduled query reports back through m() itself
                if (bPlayBillingClient2.e(new com.android.billingclient.api.c_2(bPlayBillingClient2, "subs", this), 30000L, new x_2(this), bPlayBillingClient2.b()) != null) {
                    return;
                }
                purchasesResult = bPlayBillingClient2.d();
            }
            o_2<Object> emptyList = m_2.q;
            m(purchasesResult, (List) da.n_2.s);
            */
        }
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Intrinsics.checkNotNullExpressionValue(debugMessage, "billingResult.debugMessage");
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
                int skuListSize = subscriptionSkus.size();
                if (skuDetailsList == null) {
                    skuDetailsLiveData.postValue(Collections.emptyMap());
                    Timber.d("onSkuDetailsResponse: Expected " + skuListSize + ", Found null SkuDetails. ");
                } else {
                    HashMap<String, SkuDetails> newSkuDetailsList = new HashMap<>();
                    for (SkuDetails skuDetails : skuDetailsList) {
                        newSkuDetailsList.put(skuDetails.getSku(), skuDetails);
                    }

                    int skuDetailsCount = newSkuDetailsList.size();
                    if (skuDetailsCount == skuListSize) {
                        Timber.d("onSkuDetailsResponse: Found " + skuDetailsCount + " SkuDetails");
                    } else {
                        Timber.d("onSkuDetailsResponse: Expected " + skuListSize + " Found " + skuDetailsCount + " SkuDetails. ");
                    }
                    skuDetailsLiveData.postValue(newSkuDetailsList);
                }
                break;
            default:
                break;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void hCreate() {
        Timber.d("ON_CREATE");

        Context e = application.getApplicationContext();
        if (e == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        } else {
            BillingClient bPlayBillingClient = BillingClient.newBuilder(e).setListener(this).enablePendingPurchases().build();
            billingClient = bPlayBillingClient;
            if (!billingClient.isReady()) {
                Timber.d("BillingClient: Start connection...");
                BillingClient client = billingClient;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hBillingClient");
                    throw null;
                }

                client.startConnection(this);
                // Play Billing's own startConnection, as the minified build inlined it; the public call above does it now.
                /*
                x3.e_2 eBillingResult;
                BillingClientImpl bPlayBillingClient2 = (BillingClientImpl) client;
                if (bPlayBillingClient2.isReady()) {
                    da.a_2.e("BillingClient", "Service connection is valid. No need to re-initialize.");
                    eBillingResult = l_2.k;

                } else if (bPlayBillingClient2.a == 1) {
                    da.a_2.f("BillingClient", "Client is already in the process of connecting to billing service.");
                    eBillingResult = l_2.d;

                } else if (bPlayBillingClient2.a == 3) {
                    da.a_2.f("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                    eBillingResult = l_2.l;

                } else {
                    bPlayBillingClient2.a = 1;
                    rh0 broadcastManager = bPlayBillingClient2.d;

                    x3.o_2 receiver = (x3.o_2) broadcastManager.r;
                    Context context = (Context) broadcastManager.q;
                    IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    if (!receiver.b) {
                        context.registerReceiver((x3.o_2) receiver.c.r, intentFilter);
                        receiver.b = true;
                    }

                    da.a_2.e("BillingClient", "Starting in-app billing setup.");
                    bPlayBillingClient2.g = new k_2(bPlayBillingClient2, this);
                    Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    serviceIntent.setPackage("com.android.vending");
                    List intentServices = bPlayBillingClient2.e.getPackageManager().queryIntentServices(serviceIntent, 0);
                    if (intentServices != null && !intentServices.isEmpty()) {
                        ServiceInfo serviceInfo = ((ResolveInfo) intentServices.get(0)).serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;
                            String serviceName = serviceInfo.name;
                            if (!"com.android.vending".equals(packageName) || serviceName == null) {
                                da.a_2.f("BillingClient", "The device doesn't have valid Play Store.");

                            } else {
                                ComponentName serviceComponentName = new ComponentName(packageName, serviceName);
                                Intent serviceIntent2 = new Intent(serviceIntent);
                                serviceIntent2.setComponent(serviceComponentName);
                                serviceIntent2.putExtra("playBillingLibraryVersion", bPlayBillingClient2.b);
                                if (bPlayBillingClient2.e.bindService(serviceIntent2, bPlayBillingClient2.g, 1)) {
                                    da.a_2.e("BillingClient", "Service was bonded successfully.");
                                    return;
                                }
                                da.a_2.f("BillingClient", "Connection to Billing service is blocked.");
                            }
                        }
                    }
                    bPlayBillingClient2.a = 0;
                    da.a_2.e("BillingClient", "Billing service unavailable on device.");
                    eBillingResult = l_2.c;
                }
                a(eBillingResult);
                */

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

        if (client.isReady()) {
            Timber.d("BillingClient can only be used once -- closing connection");
            BillingClient client2 = billingClient;
            if (client2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hBillingClient");
                throw null;
            }

            client2.endConnection();
            // Play Billing's own endConnection, as the minified build inlined it; the public call above does it now.
            /*
            BillingClientImpl bPlayBillingClient = (BillingClientImpl) client2;
            try {
                bPlayBillingClient.d.o();
                if (bPlayBillingClient.g != null) {
                    k_2 serviceConnection = bPlayBillingClient.g;
                    synchronized (serviceConnection.a) {
                        serviceConnection.c = null;
                        serviceConnection.b = true;
                    }
                }
                if (bPlayBillingClient.g != null && bPlayBillingClient.f != null) {
                    da.a_2.e("BillingClient", "Unbinding from service.");
                    bPlayBillingClient.e.unbindService(bPlayBillingClient.g);
                    bPlayBillingClient.g = null;
                }
                bPlayBillingClient.f = null;
                if (bPlayBillingClient.q != null) {
                    bPlayBillingClient.q.shutdownNow();
                    bPlayBillingClient.q = null;
                }
            } catch (Exception e) {
                String valueOf = String.valueOf(e);

                StringBuilder sb = new StringBuilder(valueOf.length() + 48);
                sb.append("There was an exception while ending connection: ");
                sb.append(valueOf);
                da.a_2.f("BillingClient", sb.toString());
            } finally {
                bPlayBillingClient.a = 3;
            }
            */

        }

    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Timber.d("Billing Result Code " + billingResult.getResponseCode() + " and " + billingResult.getDebugMessage());
        int responseCode = billingResult.getResponseCode();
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

            Intrinsics.checkNotNull(sharedPref);
            PurchaseData hGetPurchaseData = null;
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
                    processPurchases(null);
                } else {
                    processPurchases(purchaseList);
                }
                break;
            default:
                break;
        }
    }

    public final int launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingClient client = billingClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hBillingClient");
            throw null;
        }

        if (!client.isReady()) {
            Timber.d("launchBillingFlow: BillingClient is not ready");
        }

        BillingClient client2 = billingClient;
        if (client2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hBillingClient");
            throw null;
        }

        BillingResult eBillingResult = client2.launchBillingFlow(activity, params);
        // Play Billing's own launchBillingFlow, as the minified build inlined it; the public call above does it now.
        /*
        BillingClientImpl bPlayBillingClient = (BillingClientImpl) client2;
        x3.e_2 eBillingResult;
        flow:
        {
            if (!bPlayBillingClient.isReady()) {
                eBillingResult = l_2.l;
                bPlayBillingClient.c(eBillingResult);
                break flow;
            }
            ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
            skuDetailsList.addAll(params.f);

            SkuDetails skuDetails = skuDetailsList.get(0);
            String skuType = skuDetails.b();
            if (skuType.equals("subs") && !bPlayBillingClient.h) {
                da.a_2.f("BillingClient", "Current client doesn't support subscriptions.");
                eBillingResult = l_2.n;
                bPlayBillingClient.c(eBillingResult);
                break flow;
            }
            boolean hasExtraParams = params.g || params.b != null || params.d != null || params.e != 0 || params.a;
            if (hasExtraParams && !bPlayBillingClient.j) {
                da.a_2.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                eBillingResult = l_2.g;
                bPlayBillingClient.c(eBillingResult);
                break flow;
            }
            if (skuDetailsList.size() > 1 && !bPlayBillingClient.o) {
                da.a_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
                eBillingResult = l_2.o;
                bPlayBillingClient.c(eBillingResult);
                break flow;
            }

            String sku = "";
            for (int i = 0; i < skuDetailsList.size(); i++) {
                String str = String.valueOf(sku);
                String valueOf = String.valueOf(skuDetailsList.get(i));
                StringBuilder sb = new StringBuilder(str.length() + valueOf.length());
                sb.append(str);
                sb.append(valueOf);
                sku = sb.toString();
                if (i < skuDetailsList.size() - 1) {
                    sku = String.valueOf(sku).concat(", ");
                }
            }
            StringBuilder sb2 = new StringBuilder(String.valueOf(sku).length() + 41 + skuType.length());
            sb2.append("Constructing buy intent for ");
            sb2.append(sku);
            sb2.append(", item type: ");
            sb2.append(skuType);
            da.a_2.e("BillingClient", sb2.toString());

            Handler handler;
            Callable callable;
            if (bPlayBillingClient.j) {
                boolean enablePendingPurchases = bPlayBillingClient.k;
                boolean pendingPurchasesSupported = bPlayBillingClient.p;
                String billingLibraryVersion = bPlayBillingClient.b;

                Bundle buyIntentExtras = new Bundle();
                buyIntentExtras.putString("playBillingLibraryVersion", billingLibraryVersion);
                if (params.e != 0) {
                    buyIntentExtras.putInt("prorationMode", params.e);
                }
                if (!TextUtils.isEmpty(params.b)) {
                    buyIntentExtras.putString("accountId", params.b);
                }
                if (!TextUtils.isEmpty(params.d)) {
                    buyIntentExtras.putString("obfuscatedProfileId", params.d);
                }
                if (params.g) {
                    buyIntentExtras.putBoolean("vr", true);
                }
                if (!TextUtils.isEmpty(null)) {
                    buyIntentExtras.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                }
                if (!TextUtils.isEmpty(params.c)) {
                    buyIntentExtras.putString("oldSkuPurchaseToken", params.c);
                }
                if (!TextUtils.isEmpty(null)) {
                    buyIntentExtras.putString("oldSkuPurchaseId", null);
                }
                if (!TextUtils.isEmpty(null)) {
                    buyIntentExtras.putString("paymentsPurchaseParams", null);
                }
                if (enablePendingPurchases && pendingPurchasesSupported) {
                    buyIntentExtras.putBoolean("enablePendingPurchases", true);
                }

                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                ArrayList<String> offerIdTokens = new ArrayList<>();
                ArrayList<String> offerIds = new ArrayList<>();
                ArrayList<Integer> offerTypes = new ArrayList<>();
                ArrayList<String> serializedDocIds = new ArrayList<>();
                int skuCount = skuDetailsList.size();
                boolean hasOfferIdTokens = false;
                boolean hasOfferIds = false;
                boolean hasOfferTypes = false;
                boolean hasSerializedDocIds = false;

                for (int i2 = 0; i2 < skuCount; i2++) {
                    SkuDetails details = skuDetailsList.get(i2);
                    if (!details.b.optString("skuDetailsToken").isEmpty()) {
                        skuDetailsTokens.add(details.b.optString("skuDetailsToken"));
                    }

                    String originalJson = details.a;
                    String offerIdToken = "";
                    try {
                        offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                    } catch (JSONException e) {
                        // Malformed JSON leaves the token empty
                    }

                    String offerId = details.b.optString("offer_id");
                    int offerType = details.b.optInt("offer_type");
                    String serializedDocId = details.b.optString("serializedDocid");
                    offerIdTokens.add(offerIdToken);
                    hasOfferIdTokens |= !TextUtils.isEmpty(offerIdToken);
                    offerIds.add(offerId);
                    hasOfferIds |= !TextUtils.isEmpty(offerId);
                    offerTypes.add(Integer.valueOf(offerType));
                    hasOfferTypes |= offerType != 0;
                    hasSerializedDocIds |= !TextUtils.isEmpty(serializedDocId);
                    serializedDocIds.add(serializedDocId);
                }
                if (!skuDetailsTokens.isEmpty()) {
                    buyIntentExtras.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                }
                if (hasOfferIdTokens) {
                    if (!bPlayBillingClient.m) {
                        eBillingResult = l_2.h;
                        bPlayBillingClient.c(eBillingResult);
                        break flow;
                    }
                    buyIntentExtras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                }
                if (hasOfferIds) {
                    buyIntentExtras.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                }
                if (hasOfferTypes) {
                    buyIntentExtras.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                }
                if (hasSerializedDocIds) {
                    buyIntentExtras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                }

                boolean hasSkuPackageName = false;
                if (!TextUtils.isEmpty(skuDetails.c())) {
                    buyIntentExtras.putString("skuPackageName", skuDetails.c());
                    hasSkuPackageName = true;
                }

                if (!TextUtils.isEmpty(null)) {
                    buyIntentExtras.putString("accountName", null);
                }
                if (skuDetailsList.size() > 1) {
                    ArrayList<String> additionalSkusList = new ArrayList<>(skuDetailsList.size() - 1);
                    ArrayList<String> additionalSkuTypesList = new ArrayList<>(skuDetailsList.size() - 1);
                    for (int i4 = 1; i4 < skuDetailsList.size(); i4++) {
                        additionalSkusList.add(skuDetailsList.get(i4).a());
                        additionalSkuTypesList.add(skuDetailsList.get(i4).b());
                    }
                    buyIntentExtras.putStringArrayList("additionalSkus", additionalSkusList);
                    buyIntentExtras.putStringArrayList("additionalSkuTypes", additionalSkuTypesList);
                }
                if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                    String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                    buyIntentExtras.putString("proxyPackage", proxyPackage);
                    try {
                        buyIntentExtras.putString("proxyPackageVersion", bPlayBillingClient.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                    } catch (PackageManager.NameNotFoundException e2) {
                        buyIntentExtras.putString("proxyPackageVersion", "package not found");
                    }
                }
                // Billing API version used to request the buy intent
                int apiVersion = 6;
                if (bPlayBillingClient.n && hasSkuPackageName) {
                    apiVersion = 15;
                } else if (bPlayBillingClient.k) {
                    apiVersion = 9;
                } else if (params.g) {
                    apiVersion = 7;
                }
                callable = new s_2(bPlayBillingClient, apiVersion, skuDetails, skuType, params, buyIntentExtras);
                handler = bPlayBillingClient.c;
            } else {
                callable = new x3.q_2(bPlayBillingClient, skuDetails, skuType);
                handler = bPlayBillingClient.c;
            }
            Future futureBy = bPlayBillingClient.e(callable, 5000L, null, handler);
            try {
                Bundle buyIntentBundle = (Bundle) futureBy.get(5000L, TimeUnit.MILLISECONDS);
                int buyResponseCode = da.a_2.a(buyIntentBundle, "BillingClient");
                String buyDebugMessage = da.a_2.d(buyIntentBundle, "BillingClient");
                if (buyResponseCode != 0) {

                    StringBuilder sb3 = new StringBuilder(52);
                    sb3.append("Unable to buy item, Error response code: ");
                    sb3.append(buyResponseCode);
                    da.a_2.f("BillingClient", sb3.toString());

                    eBillingResult = new x3.e_2();
                    eBillingResult.a = buyResponseCode;
                    eBillingResult.b = buyDebugMessage;
                    bPlayBillingClient.c(eBillingResult);

                } else {
                    Intent intent = new Intent(activity, ProxyBillingActivity.class);
                    PendingIntent pendingIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
                    intent.putExtra("BUY_INTENT", pendingIntent);
                    activity.startActivity(intent);
                    eBillingResult = l_2.k;
                }
            } catch (CancellationException | TimeoutException e3) {
                StringBuilder sb4 = new StringBuilder(String.valueOf(sku).length() + 68);
                sb4.append("Time out while launching billing flow: ; for sku: ");
                sb4.append(sku);
                sb4.append("; try to reconnect");
                da.a_2.f("BillingClient", sb4.toString());
                eBillingResult = l_2.m;
                bPlayBillingClient.c(eBillingResult);
            } catch (Exception e4) {
                StringBuilder sb5 = new StringBuilder(String.valueOf(sku).length() + 69);
                sb5.append("Exception while launching billing flow: ; for sku: ");
                sb5.append(sku);
                sb5.append("; try to reconnect");
                da.a_2.f("BillingClient", sb5.toString());
                eBillingResult = l_2.l;
                bPlayBillingClient.c(eBillingResult);
            }
        }
        */

        int responseCode = eBillingResult.getResponseCode();
        String debugMessage = eBillingResult.getDebugMessage();
        Intrinsics.checkNotNullExpressionValue(debugMessage, "billingResult.debugMessage");
        Timber.d("launchBillingFlow: BillingResponse  " + responseCode + " Debug message" + debugMessage);
        return responseCode;
    }

    public final void processPurchases(List<? extends Purchase> purchasesList) {

        StringBuilder sb = new StringBuilder();
        sb.append("processPurchases: ");

        sb.append(purchasesList == null ? null : Integer.valueOf(purchasesList.size()));
        sb.append(" purchase(s)");
        String str = sb.toString();
        Timber.d(str);
        purchases.postValue((List<Purchase>) purchasesList);
        purchasesLiveData.postValue((List<Purchase>) purchasesList);

        if (purchasesList != null) {
            int acknowledged = 0;
            int unacknowledged = 0;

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
        Timber.d("onBillingServiceDisconnected");

    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchareML) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Intrinsics.checkNotNullParameter(purchareML, "purchareML");
        processPurchases(purchareML);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }

}
