// Stand-in for com.facebook.ads.NativeAdBase (Facebook Audience Network SDK, not served here).
package com.facebook.ads;

import android.content.Context;

import standin.AdStandIns;

/** A load answers through the listener with plain placeholder texts, or with an error. */
public abstract class NativeAdBase implements Ad {
    private final String placementId;
    private final String name;

    NativeAdBase(Context context, String placementId, String name) {
        this.placementId = placementId;
        this.name = name;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        AdStandIns.answer(() -> {
            String failure = AdStandIns.facebookFailure;
            if (config.listener == null) return;
            if (failure != null) config.listener.onError(this, new AdError(1001, failure));
            else config.listener.onAdLoaded(this);
        });
    }

    public String getAdvertiserName() {
        return name;
    }

    /**
     * A fixed text in this stub; the SDK returns the loaded ad's body text.
     */
    public String getAdBodyText() {
        return "Test ad";
    }

    public String getAdSocialContext() {
        return "";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public void unregisterView() {
    }

    public enum MediaCacheFlag {
        NONE, ALL
    }

    public static class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }

    public static class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The flag is ignored in this stub; the SDK uses it to choose which media it caches.
         */
        public NativeAdLoadConfigBuilder withMediaCacheFlag(MediaCacheFlag flag) {
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }
}
