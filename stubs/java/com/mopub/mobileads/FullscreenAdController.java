// Stand-in for com.mopub.mobileads.FullscreenAdController (MoPub SDK, not served here). The app's merged
// listeners (MultiListener's close kind, ClickDispatcher's kind 7) reach it under the SDK's minified member
// names a (its activity), d and b(activity, d); nothing in the app creates one.
package com.mopub.mobileads;

import android.app.Activity;

public class FullscreenAdController {
    public final Activity a;
    public final Object d;

    public FullscreenAdController(Activity activity) {
        a = activity;
        d = null;
    }

    public void b(Activity activity, Object state) {
    }

    public void destroy() {
    }
}
