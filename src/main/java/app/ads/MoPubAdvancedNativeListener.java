/*
 * Receives MoPub native load results for an advanced native slot. On success it builds an ad view
 * with the host's context and attaches a no-op event listener. It then shows the view in the slot.
 * On failure it puts the slot into its loading state and reports the network tag, the error code's
 * name and the slot to the callback.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import app.adtype.AdsType;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

import com.vallerel.photooncake.admanager.customadview.HnativeAdvancedView;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

public final class MoPubAdvancedNativeListener implements MoPubNative.MoPubNativeNetworkListener {
    public final HnativeAdvancedView adView;
    public final Function3<AdsType, String, HnativeAdvancedView, Unit> callback;
    public final MoPubHolder host;

    public MoPubAdvancedNativeListener(MoPubHolder moPubHolder, HnativeAdvancedView hnativeAdvancedView, Function3<? super AdsType, ? super String, ? super HnativeAdvancedView, Unit> nativeCallback) {
        this.host = moPubHolder;
        this.adView = hnativeAdvancedView;
        this.callback = (Function3<AdsType, String, HnativeAdvancedView, Unit>) nativeCallback;
    }

    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        Context context = this.host.context;
        NativeImpressionListener nativeImpressionListener = new NativeImpressionListener();
        // The view is requested with no view to reuse and no parent, using a binder built with
        // layout id 0.
        View adView = new AdapterHelper(context, 0, 2).getAdView(null, null, nativeAd, new ViewBinder.Builder(0).build());
        // The event listener is set after the view is built, so it is registered before the view
        // is shown.
        nativeAd.setMoPubNativeEventListener(nativeImpressionListener);
        HnativeAdvancedView.showAdContent(this.adView, null, adView, 1);
    }

    @Override
    public void onNativeFail(NativeErrorCode nativeErrorCode) {
        // The loading state comes first, so the callback receives the slot already in that state.
        this.adView.setLoadingVisible(true);
        // name() gives the enum constant's name, which is the only error text passed on.
        this.callback.invoke(AdsType.H_MOP_UP, nativeErrorCode.name(), this.adView);
    }
}
