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
        // A view can have one parent only; addView throws if adRequest is still attached
        // elsewhere.
        if (owner.adRequest!!.parent != null)
            (owner.adRequest!!.parent as ViewGroup).removeView(owner.adRequest)
        container.addView(owner.adRequest)
    }

    override fun onAdClosed() {

    }
}
