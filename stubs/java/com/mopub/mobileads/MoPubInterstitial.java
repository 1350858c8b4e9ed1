// Stand-in for com.mopub.mobileads.MoPubInterstitial (MoPub SDK, not served here).
package com.mopub.mobileads;

import android.app.Activity;

import standin.AdStandIns;

/** load() answers through the listener; show() reports the ad shown, then dismissed. */
public class MoPubInterstitial {
    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdStandIns.answer(() -> {
            ready = AdStandIns.mopubFailure == null;
            if (listener == null) return;
            // Every failure is reported as NETWORK_NO_FILL in this stub, whatever the failure
            // text; the SDK passes the code of the actual cause.
            if (ready) listener.onInterstitialLoaded(this);
            else listener.onInterstitialFailed(this, MoPubErrorCode.NETWORK_NO_FILL);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public boolean show() {
        if (!ready) return false;
        ready = false;
        if (listener != null) {
            listener.onInterstitialShown(this);
            AdStandIns.answer(() -> listener.onInterstitialDismissed(this));
        }
        return true;
    }

    public void destroy() {
        ready = false;
        listener = null;
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
