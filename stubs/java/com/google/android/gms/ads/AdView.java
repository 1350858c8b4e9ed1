// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK, not served here): a load answers
// through the listener, and a loaded banner shows a plain placeholder view.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.AdStandIns;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * An unset ad size or ad unit id goes unchecked here; the SDK throws IllegalStateException
     * when either is missing.
     */
    public void loadAd(AdRequest request) {
        AdStandIns.answer(() -> {
            String failure = AdStandIns.admobFailure;
            if (failure != null) {
                if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError(3, failure, "com.google.android.gms.ads"));
                return;
            }
            removeAllViews();
            addView(AdStandIns.placeholder(getContext(), "AdMob banner"));
            if (adListener != null) adListener.onAdLoaded();
        });
    }
}
