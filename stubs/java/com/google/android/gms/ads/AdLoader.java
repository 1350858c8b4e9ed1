// Stand-in for com.google.android.gms.ads.AdLoader (Google Mobile Ads SDK, not served here): a load answers
// through the code's native-ad listener, or its AdListener with a failure.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

import standin.AdStandIns;

public class AdLoader {
    private final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        AdStandIns.answer(() -> {
            String failure = AdStandIns.admobFailure;
            if (failure != null) {
                if (builder.adListener != null) builder.adListener.onAdFailedToLoad(new LoadAdError(3, failure, "com.google.android.gms.ads"));
                return;
            }
            if (builder.nativeListener != null) builder.nativeListener.onNativeAdLoaded(NativeAd.placeholder("AdMob native ad"));
            if (builder.adListener != null) builder.adListener.onAdLoaded();
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            // The ad unit id is dropped in this stub; the SDK's builder keeps it for the request.
            if (context == null) throw new NullPointerException("context cannot be null");
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
