package app.ads;

import app.adload.AdLoadError;
import app.adload.AdLoadListener;
import app.adtype.AdsType;
import app.function.Callback3;
import app.result.VoidResult;

import com.vallerel.photooncake.admanager.customadview.HnativeAdvancedView;

/**
 * On load failure, the view shows its loading state and the callback receives H_ADMOB, the error
 * message and the view.
 */
public final class AdMobAdvancedLoadCallback extends AdLoadListener {
    public final HnativeAdvancedView adView;
    public final Callback3<AdsType, String, HnativeAdvancedView, VoidResult> callback;

    public AdMobAdvancedLoadCallback(HnativeAdvancedView hnativeAdvancedView, Callback3<? super AdsType, ? super String, ? super HnativeAdvancedView, VoidResult> loadCallback) {
        this.adView = hnativeAdvancedView;
        // Unchecked cast that drops the wildcards; the callback is only ever invoked with these
        // three types.
        this.callback = (Callback3<AdsType, String, HnativeAdvancedView, VoidResult>) loadCallback;
    }

    @Override
    public void onLoadFailed(AdLoadError loadAdError) {
        // The loading state is set before the callback runs, so the callback sees the view already
        // in that state.
        this.adView.setLoadingVisible(true);
        Callback3<AdsType, String, HnativeAdvancedView, VoidResult> callback = this.callback;
        AdsType adsType = AdsType.H_ADMOB;
        String str = loadAdError.message;
        callback.invoke(adsType, str, this.adView);
    }
}
