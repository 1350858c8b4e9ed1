// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads SDK, not served here):
// a load answers through the callback; show() reports the ad shown, then dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import standin.AdStandIns;

public class InterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;

    InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        AdStandIns.answer(() -> {
            String failure = AdStandIns.admobFailure;
            if (failure != null) loadCallback.onAdFailedToLoad(new LoadAdError(3, failure, "com.google.android.gms.ads"));
            else loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        // Without a callback nothing happens in this stub, whereas the SDK still shows the ad.
        if (callback == null) return;
        callback.onAdShowedFullScreenContent();
        AdStandIns.answer(callback::onAdDismissedFullScreenContent);
    }
}
