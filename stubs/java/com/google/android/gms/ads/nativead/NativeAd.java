// Stand-in for com.google.android.gms.ads.nativead.NativeAd (Google Mobile Ads SDK, not served here).
package com.google.android.gms.ads.nativead;

public class NativeAd {
    private final String headline;

    NativeAd(String headline) {
        this.headline = headline;
    }

    /** The stand-in's one way to make an ad, used by AdLoader. */
    public static NativeAd placeholder(String headline) {
        return new NativeAd(headline);
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return "Test ad";
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
