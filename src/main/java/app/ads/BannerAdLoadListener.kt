package app.ads

import android.view.ViewGroup
import app.adtype.AdsType as AdType
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class BannerAdLoadListener(
    val owner: InterstitialAdManager,
    val container: ViewGroup,
    val onLoadFailed: (AdType, String, ViewGroup) -> Unit
) : AdListener() {
    override fun onAdFailedToLoad(err: LoadAdError) {
        onLoadFailed(AdType.H_AD_MOB, err.message, container)
    }

    override fun onAdLoaded() {
        // A view can have one parent only; addView throws if adView is still attached
        // elsewhere.
        if (owner.adView!!.parent != null)
            (owner.adView!!.parent as ViewGroup).removeView(owner.adView)
        container.addView(owner.adView)
    }

    override fun onAdClosed() {

    }
}
