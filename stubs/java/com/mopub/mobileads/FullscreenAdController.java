// Stand-in for com.mopub.mobileads.FullscreenAdController (MoPub SDK, not served here). The app's shared
// listeners (MultiListener's close kind, ClickDispatcher's kind 7) reach its activity, d and b(activity, d);
// nothing in the app creates one.
package com.mopub.mobileads;

import android.app.Activity;

public class FullscreenAdController {
    public final Activity activity;
    public final Object d;

    public FullscreenAdController(Activity activity) {
        this.activity = activity;
        d = null;
    }

    public void b(Activity activity, Object state) {
    }

    public void destroy() {
    }
}
