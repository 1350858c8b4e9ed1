// Stand-in for com.facebook.ads.AdView (Facebook Audience Network SDK, not served here).
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import standin.AdStandIns;

/** A load answers through the listener; a loaded banner shows a plain placeholder view. */
public class AdView extends RelativeLayout implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        // No request goes to the network: a failure text in AdStandIns.facebookFailure is reported
        // as AdError 1001 with that message, and no placeholder is added.
        AdStandIns.answer(() -> {
            String failure = AdStandIns.facebookFailure;
            if (failure != null) {
                if (config.listener != null) config.listener.onError(this, new AdError(1001, failure));
                return;
            }
            removeAllViews();
            addView(AdStandIns.placeholder(getContext(), "Facebook banner"));
            if (config.listener != null) config.listener.onAdLoaded(this);
        });
    }

    public static class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }
}
