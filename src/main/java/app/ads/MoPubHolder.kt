package app.ads

import android.app.Activity
import android.content.Context
import app.adtype.AdsType
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.nativeads.MoPubNative
import com.vallerel.photooncake.MyApplication
import com.vallerel.photooncake.photoeditor.collage.R

/**
 * MoPub's part of AdManager: the interstitial it holds and the native requests last made.
 */
class MoPubHolder(val myApplication: MyApplication) {
    @JvmField
    val context: Context = myApplication
    var interstitial: MoPubInterstitial? = null
    var nativeAdvanced: MoPubNative? = null
    var nativeBanner: MoPubNative? = null

    /**
     * Replaces the held interstitial with a new one and loads it; a failure reaches [callback].
     */
    fun loadInterstitial(activity: Activity, callback: (AdsType, String) -> Unit) {
        interstitial?.destroy()
        val ad = MoPubInterstitial(activity, myApplication.getString(R.string.mopub_interstitial))
        interstitial = ad
        ad.setInterstitialAdListener(object : MoPubInterstitial.InterstitialAdListener {
            override fun onInterstitialLoaded(interstitial: MoPubInterstitial) {}

            override fun onInterstitialFailed(interstitial: MoPubInterstitial, errorCode: MoPubErrorCode) {
                callback(AdsType.H_MOP_UP, errorCode.name)
            }

            override fun onInterstitialShown(interstitial: MoPubInterstitial) {}

            override fun onInterstitialClicked(interstitial: MoPubInterstitial) {}

            override fun onInterstitialDismissed(interstitial: MoPubInterstitial) {}
        })
        ad.load()
    }
}
