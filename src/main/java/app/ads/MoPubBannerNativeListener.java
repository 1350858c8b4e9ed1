/*
 * Receives MoPub native load results for a banner slot. On success it builds an ad view inside the
 * slot's ad container, prepares and renders it, shows it, and then attaches a no-op event
 * listener. On failure it sets the slot's loading state and reports the network tag, the error
 * code's name and the slot.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import app.adtype.AdsType;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

import com.vallerel.photooncake.admanager.customadview.HnativeBannerView;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

public final class MoPubBannerNativeListener implements MoPubNative.MoPubNativeNetworkListener {
    public final HnativeBannerView bannerView;
    public final Function3<AdsType, String, HnativeBannerView, Unit> callback;
    public final MoPubHolder host;

    public MoPubBannerNativeListener(MoPubHolder moPubHolder, HnativeBannerView hnativeBannerView, Function3<? super AdsType, ? super String, ? super HnativeBannerView, Unit> nativeCallback) {
        this.host = moPubHolder;
        this.bannerView = hnativeBannerView;
        this.callback = (Function3<AdsType, String, HnativeBannerView, Unit>) nativeCallback;
    }

    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        Context context = this.host.context;
        AdapterHelper adapterHelper = new AdapterHelper(context, 0, 2);
        HnativeBannerView hnativeBannerView = this.bannerView;
        // Unlike the advanced listener, this one passes the binding's ad container as the parent
        // view, with nothing to reuse and a binder built with layout id 0.
        View adView = adapterHelper.getAdView(null, hnativeBannerView.getHLayoutHAdcontainerBinding().hAdContainer, nativeAd, new ViewBinder.Builder(0).build());
        // prepare registers the view with the ad, and renderAdView fills it with the ad's content.
        // Both steps happen before the view is shown.
        nativeAd.prepare(adView);
        nativeAd.renderAdView(adView);
        HnativeBannerView.showAdContent(this.bannerView, null, adView, 1);
        nativeAd.setMoPubNativeEventListener(new NativeBannerImpressionListener());
    }

    @Override
    public void onNativeFail(NativeErrorCode nativeErrorCode) {
        // The slot goes into its loading state before the callback, so the callback always sees it
        // in that state.
        this.bannerView.setLoadingVisible(true);
        this.callback.invoke(AdsType.H_MOP_UP, nativeErrorCode.name(), this.bannerView);
    }
}
