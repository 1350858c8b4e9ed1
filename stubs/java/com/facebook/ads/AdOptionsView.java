// Stand-in for com.facebook.ads.AdOptionsView (Facebook Audience Network SDK, not served here).
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout layout) {
        super(context);
    }
}
