/*
 * MoPub native event listener that ignores clicks and impressions. It is attached after a
 * banner-slot native ad is shown.
 */
package app.ads;

import android.view.View;

import com.mopub.nativeads.NativeAd;

public final class NativeBannerImpressionListener implements NativeAd.MoPubNativeEventListener {
    @Override
    public void onClick(View view) {
    }

    @Override
    public void onImpression(View view) {
    }
}
