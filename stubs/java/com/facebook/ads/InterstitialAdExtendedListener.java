// Stand-in for com.facebook.ads.InterstitialAdExtendedListener (Facebook Audience Network SDK, not served here).
package com.facebook.ads;

public interface InterstitialAdExtendedListener extends InterstitialAdListener {
    void onInterstitialActivityDestroyed();

    void onRewardedAdCompleted();

    void onRewardedAdServerSucceeded();

    void onRewardedAdServerFailed();
}
