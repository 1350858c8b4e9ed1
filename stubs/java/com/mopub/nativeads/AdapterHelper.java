// Stand-in for com.mopub.nativeads.AdapterHelper (MoPub SDK, not served here).
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdapterHelper {
    private final Context context;

    public AdapterHelper(Context context, int start, int interval) {
        this.context = context;
    }

    /** The ad's own renderer makes and fills the view; the ViewBinder argument is not used (as in the SDK). */
    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        View view = convertView != null ? convertView : nativeAd.createAdView(context, parent);
        nativeAd.prepare(view);
        nativeAd.renderAdView(view);
        return view;
    }
}
