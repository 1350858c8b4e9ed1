package app.ads;

import android.view.ViewGroup;

import app.adtype.AdsType;
import app.function.Callback3;
import app.result.VoidResult;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

/**
 * On failure, reports H_MOPUP with the error code name. On success, puts the loaded view into the
 * container.
 */
public final class MoPubBannerListener implements MoPubView.BannerAdListener {
    public final ViewGroup container;
    public final Callback3<AdsType, String, ViewGroup, VoidResult> callback;
    public final MoPubView view;

    public MoPubBannerListener(ViewGroup viewGroup, MoPubView moPubView, Callback3<? super AdsType, ? super String, ? super ViewGroup, VoidResult> bannerCallback) {
        this.container = viewGroup;
        this.view = moPubView;
        this.callback = (Callback3<AdsType, String, ViewGroup, VoidResult>) bannerCallback;
    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {
    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {
    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {
    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
        // The enum name serves as the error message passed to the callback.
        this.callback.invoke(AdsType.H_MOPUP, moPubErrorCode.name(), this.container);
    }

    @Override
    public void onBannerLoaded(MoPubView moPubView) {
        // Existing children are removed only once a banner has loaded, so anything already shown
        // stays while loading or after failure.
        this.container.removeAllViews();
        this.container.addView(this.view);
    }
}
