// Stand-in for com.mopub.mobileads.MoPubView (MoPub SDK, not served here).
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.AdStandIns;

/** loadAd() answers through the banner listener; a loaded banner shows a plain placeholder view. */
public class MoPubView extends FrameLayout {
    private String adUnitId;
    private MoPubAdSize adSize;
    private BannerAdListener bannerAdListener;

    public MoPubView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public MoPubAdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(MoPubAdSize adSize) {
        this.adSize = adSize;
    }

    public BannerAdListener getBannerAdListener() {
        return bannerAdListener;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        bannerAdListener = listener;
    }

    public void loadAd() {
        AdStandIns.answer(() -> {
            // With no listener set nothing loads in this stub, while the SDK still loads and shows
            // the banner.
            if (bannerAdListener == null) return;
            if (AdStandIns.mopubFailure != null) {
                // Any failure text gives NETWORK_NO_FILL here.
                bannerAdListener.onBannerFailed(this, MoPubErrorCode.NETWORK_NO_FILL);
                return;
            }
            removeAllViews();
            addView(AdStandIns.placeholder(getContext(), "MoPub banner"));
            bannerAdListener.onBannerLoaded(this);
        });
    }

    public enum MoPubAdSize {
        MATCH_VIEW, HEIGHT_50, HEIGHT_90, HEIGHT_250, HEIGHT_280
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }
}
