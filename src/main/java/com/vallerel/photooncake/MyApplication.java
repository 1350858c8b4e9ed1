package com.vallerel.photooncake;

import app.PhotoOnCakeApp;
import app.ads.AdManager;

import com.vallerel.photooncake.billing.BillingClientLifecycle;

/**
 * The app's one Application, named in the manifest. It is an app.PhotoOnCakeApp, and keeps itself in
 * {@link #instance} for the callers that have no context of their own.
 */
public class MyApplication extends PhotoOnCakeApp {
    public static MyApplication instance;
    /** The app's Play Billing connection; ActivityProVersion follows it through its lifecycle. */
    public BillingClientLifecycle billingLifecycle;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        billingLifecycle = new BillingClientLifecycle(this, null);
        AdManager.setUp(this);
    }

    /** The purchases and subscription details PremiumViewModel reads: the billing lifecycle's. */
    public BillingClientLifecycle billingDataSource() {
        return billingLifecycle;
    }
}
