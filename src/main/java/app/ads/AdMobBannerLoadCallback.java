package app.ads;

import app.adload.AdLoadError;
import app.adload.AdLoadListener;
import app.adtype.AdsType;
import app.function.Callback3;
import app.log.AppLogger;
import app.result.VoidResult;

import com.vallerel.photooncake.admanager.customadview.HnativeBannerView;

/**
 * Banner counterpart of AdMobAdvancedLoadCallback. It logs the failure, shows the loading state,
 * then reports H_ADMOB with the message.
 */
public final class AdMobBannerLoadCallback extends AdLoadListener {
    public final HnativeBannerView bannerView;
    public final Callback3<AdsType, String, HnativeBannerView, VoidResult> callback;

    public AdMobBannerLoadCallback(HnativeBannerView hnativeBannerView, Callback3<? super AdsType, ? super String, ? super HnativeBannerView, VoidResult> loadCallback) {
        this.bannerView = hnativeBannerView;
        // Unchecked cast that drops the wildcards; invoke only ever receives these types.
        this.callback = (Callback3<AdsType, String, HnativeBannerView, VoidResult>) loadCallback;
    }

    @Override
    public void onLoadFailed(AdLoadError loadAdError) {
        AppLogger.DEFAULT.debug("On AdMob Failed.");
        this.bannerView.setLoadingVisible(true);
        Callback3<AdsType, String, HnativeBannerView, VoidResult> callback = this.callback;
        AdsType adsType = AdsType.H_ADMOB;
        String str = loadAdError.message;
        callback.invoke(adsType, str, this.bannerView);
    }
}
