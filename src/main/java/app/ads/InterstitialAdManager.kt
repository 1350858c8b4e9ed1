package app.ads

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import app.adtype.AdsType as AdType
import com.vallerel.photooncake.photoeditor.collage.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialAdManager(
    val context: Context?
) {

    // Starts the Mobile Ads SDK unless it is already initialised or being initialised.
    init {
        MobileAds.initialize(context!!, EmptyAdListener.INSTANCE)
    }

    // The error callback the splash screen hands over (setCallback from Java).
    var callback: ((AdType, String) -> Unit)? = null
    var adView: AdView ?= null
    var interstitialAd:InterstitialAd ?= null

    /**
     * Once shown, the held ad is dropped so it is not offered again; once dismissed, the next
     * interstitial starts loading and its errors are discarded.
     */
    var loadCallback: FullScreenContentCallback = object : FullScreenContentCallback(){
        override fun onAdShowedFullScreenContent() {
            interstitialAd = null
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {}

        override fun onAdDismissedFullScreenContent() {
            loadInterstitial(IgnoreAdErrorCallback)
        }
    }

    // Anchored adaptive banner size for the screen width.
    fun buildAdSize():AdSize {
        val display = DisplayMetrics()
        val wm = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(display)
        // Width in dp, truncated: 1080 px at density 2.75 gives 392.
        val ow = (display.widthPixels / display.density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, ow)
    }

    fun loadInterstitial(callback: (AdType, String) -> Unit) {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            context!!,
            context.resources.getString(R.string.interstitial_id),
            adRequest,
            object : InterstitialAdLoadCallback(){
                // interstitialAd is set only here, and loadCallback is attached to every loaded
                // ad.
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    ad.setFullScreenContentCallback(loadCallback)
                }

                override fun onAdFailedToLoad(err: LoadAdError) {
                    callback(AdType.H_AD_MOB, err.message)
                }
            }
        )
    }
}
