// Stand-in for com.mopub.nativeads.NativeAd (MoPub SDK, not served here).
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A loaded native ad with plain placeholder texts, drawn by the renderer its request registered. */
public class NativeAd {
    private final MoPubStaticNativeAdRenderer renderer;
    private MoPubNativeEventListener eventListener;

    NativeAd(MoPubStaticNativeAdRenderer renderer) {
        this.renderer = renderer;
    }

    public String getTitle() {
        return "MoPub native ad";
    }

    public String getText() {
        return "Test ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    public View createAdView(Context context, ViewGroup parent) {
        return renderer.createAdView(context, parent);
    }

    public void renderAdView(View view) {
        renderer.renderAdView(view, this);
    }

    public void prepare(View view) {
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        eventListener = listener;
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
