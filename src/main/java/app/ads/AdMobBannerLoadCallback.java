/*
 * Reports a failed Google Mobile Ads load for a native banner slot to the code that requested it.
 * On failure it logs a fixed line and puts the banner view into its loading state. It then invokes
 * the stored three-argument callback with the network tag, the SDK's error message and that view.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdListener;
import app.adtype.AdsType;
import kotlin.jvm.functions.Function3;
import app.logging.AppLogger;
import kotlin.Unit;

import com.vallerel.photooncake.admanager.customadview.HnativeBannerView;

public final class AdMobBannerLoadCallback extends AdListener {
    public final HnativeBannerView bannerView;
    public final Function3<AdsType, String, HnativeBannerView, Unit> callback;

    public AdMobBannerLoadCallback(HnativeBannerView hnativeBannerView, Function3<? super AdsType, ? super String, ? super HnativeBannerView, Unit> loadCallback) {
        this.bannerView = hnativeBannerView;
        this.callback = (Function3<AdsType, String, HnativeBannerView, Unit>) loadCallback;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AppLogger.INSTANCE.log("On AdMob Failed.");
        // The loading state is set before the callback runs, so the callback always receives the
        // view already in that state.
        this.bannerView.setLoadingVisible(true);
        this.callback.invoke(AdsType.H_AD_MOB, loadAdError.getMessage(), this.bannerView);
    }
}
