package com.vallerel.photooncake;

import app.PhotoOnCakeApp;
import app.ads.AdManager;

/**
 * The app's one Application, named in the manifest. It is an app.PhotoOnCakeApp, and keeps itself in
 * {@link #instance} for the callers that have no context of their own.
 */
public class MyApplication extends PhotoOnCakeApp {
    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AdManager.setUp(this);
    }
}
