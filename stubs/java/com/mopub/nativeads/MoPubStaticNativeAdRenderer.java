// Stand-in for com.mopub.nativeads.MoPubStaticNativeAdRenderer (MoPub SDK, not served here).
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Inflates the ViewBinder's layout and writes the ad's title, text and call to action into it. */
public class MoPubStaticNativeAdRenderer {
    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    public void renderAdView(View view, NativeAd ad) {
        View title = view.findViewById(viewBinder.titleId);
        if (title instanceof TextView) ((TextView) title).setText(ad.getTitle());
        View text = view.findViewById(viewBinder.textId);
        if (text instanceof TextView) ((TextView) text).setText(ad.getText());
        View callToAction = view.findViewById(viewBinder.callToActionId);
        if (callToAction instanceof TextView) ((TextView) callToAction).setText(ad.getCallToAction());
    }
}
