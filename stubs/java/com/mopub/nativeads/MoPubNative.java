// Stand-in for com.mopub.nativeads.MoPubNative (MoPub SDK, not served here).
package com.mopub.nativeads;

import android.content.Context;

import standin.AdStandIns;

/** makeRequest() answers through the network listener with a loaded ad or a failure. */
public class MoPubNative {
    private final MoPubNativeNetworkListener listener;
    private MoPubStaticNativeAdRenderer renderer;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
        this.renderer = renderer;
    }

    public void makeRequest() {
        AdStandIns.answer(() -> {
            if (AdStandIns.mopubFailure != null || renderer == null) listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
            else listener.onNativeLoad(new NativeAd(renderer));
        });
    }

    public void destroy() {
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
