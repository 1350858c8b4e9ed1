/*
 * MoPub native event listener that ignores clicks and impressions. It is attached to advanced-slot
 * native ads.
 */
package app.ads;

import android.view.View;

import com.mopub.nativeads.NativeAd;

public final class NativeImpressionListener implements NativeAd.MoPubNativeEventListener {
    @Override
    public void onClick(View view) {
    }

    @Override
    public void onImpression(View view) {
    }
}
