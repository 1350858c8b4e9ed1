/*
 * Turns a loaded AdMob native ad into a NativeAdView that holds only its headline, then hands that
 * view to a show function. Each public constructor binds show to the showAdContent of its own view
 * type, HnativeBannerView or HnativeAdvancedView.
 */
package app.listeners

import android.view.View
import android.widget.TextView
import app.ads.InterstitialAdManager
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.vallerel.photooncake.admanager.customadview.HnativeAdvancedView
import com.vallerel.photooncake.admanager.customadview.HnativeBannerView

/**
 * Puts a loaded AdMob native ad (its headline in a NativeAdView) into the given ad view in place of
 * the loading skeleton.
 */
class NativeBannerAdLoadedListener private constructor(
    val holder: InterstitialAdManager,
    private val target: View,
    private val show: (View) -> Unit
) : NativeAd.OnNativeAdLoadedListener {

    constructor(holder: InterstitialAdManager, view: HnativeBannerView) :
        this(holder, view, { HnativeBannerView.showAdContent(view, null, it, 1) })

    constructor(holder: InterstitialAdManager, view: HnativeAdvancedView) :
        this(holder, view, { HnativeAdvancedView.showAdContent(view, null, it, 1) })

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // Uses the holder's context when it has one, otherwise the target view's.
        val context = holder.context ?: target.context
        val adView = NativeAdView(context)
        val headline = TextView(context)
        headline.text = nativeAd.headline
        adView.addView(headline)
        // Registers the headline as the ad's asset before setNativeAd binds the ad to the view.
        adView.headlineView = headline
        adView.setNativeAd(nativeAd)
        show(adView)
    }
}
