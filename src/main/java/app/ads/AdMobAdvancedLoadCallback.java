/*
 * Reports a failed Google Mobile Ads load for an advanced native slot back to the code that
 * requested it. The listener holds the slot's view and a three-argument callback. On failure it
 * puts the view into its loading state, then passes the network tag, the SDK's error message and
 * the same view to the callback.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdListener;
import app.adtype.AdsType;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

import com.vallerel.photooncake.admanager.customadview.HnativeAdvancedView;

public final class AdMobAdvancedLoadCallback extends AdListener {
    public final HnativeAdvancedView adView;
    public final Function3<AdsType, String, HnativeAdvancedView, Unit> callback;

    public AdMobAdvancedLoadCallback(HnativeAdvancedView hnativeAdvancedView, Function3<? super AdsType, ? super String, ? super HnativeAdvancedView, Unit> loadCallback) {
        this.adView = hnativeAdvancedView;
        this.callback = (Function3<AdsType, String, HnativeAdvancedView, Unit>) loadCallback;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // This runs before the callback, so whatever the callback does with the view starts from
        // the loading state.
        this.adView.setLoadingVisible(true);
        this.callback.invoke(AdsType.H_AD_MOB, loadAdError.getMessage(), this.adView);
    }
}
