/*
 * Puts a loaded MoPub banner into a container and reports failures. On a successful load it clears
 * the container and adds the stored banner view. On a failure it invokes the callback with the
 * network tag, the error code's name and the container. Click, expand and collapse events are
 * ignored.
 */
package app.ads;

import android.view.ViewGroup;

import app.adtype.AdsType;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public final class MoPubBannerListener implements MoPubView.BannerAdListener {
    public final ViewGroup container;
    public final Function3<AdsType, String, ViewGroup, Unit> callback;
    public final MoPubView view;

    public MoPubBannerListener(ViewGroup viewGroup, MoPubView moPubView, Function3<? super AdsType, ? super String, ? super ViewGroup, Unit> bannerCallback) {
        this.container = viewGroup;
        this.view = moPubView;
        this.callback = (Function3<AdsType, String, ViewGroup, Unit>) bannerCallback;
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
        this.callback.invoke(AdsType.H_MOP_UP, moPubErrorCode.name(), this.container);
    }

    @Override
    public void onBannerLoaded(MoPubView moPubView) {
        // Clearing the container first also detaches the banner if an earlier load already added
        // it. Adding a view that still has a parent throws IllegalStateException, so a repeated
        // load would fail without this step.
        this.container.removeAllViews();
        this.container.addView(this.view);
    }
}
