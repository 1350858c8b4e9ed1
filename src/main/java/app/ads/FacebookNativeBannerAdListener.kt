/*
 * Renders a Facebook native banner into an HnativeBannerView. It draws only when the loaded ad is
 * the same object as holder.nativeBannerAd. It inflates layout_fb_native_banner, puts it into
 * bannerView first, then fills the texts and ad-choices view, and finally registers the layout for
 * clicks. On error, it returns bannerView to its loading state and passes the message, which may
 * be null, to onLoadFailed.
 */
package app.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import app.adtype.AdsType as AdType
import com.vallerel.photooncake.admanager.customadview.HnativeBannerView
import com.vallerel.photooncake.photoeditor.collage.R
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener

class FacebookNativeBannerAdListener(
    val bannerView: HnativeBannerView,
    val onLoadFailed: (AdType, String?, HnativeBannerView) -> Unit,
    val holder: FacebookAdManager
): NativeAdListener {
    override fun onAdLoaded(ad: Ad?) {
        val nativeAd = holder.nativeBannerAd
        // Identity check: a callback for an older ad object, after the holder has moved on to a
        // new one, draws nothing.
        if (nativeAd != null && nativeAd === ad) {
            var nativeAdSocialContext: TextView
            var nativeIconView: MediaView
            var nativeAdCallToAction:Button
            nativeAd.unregisterView()
            // The inflater comes from holder.application; the cast throws if that lookup gives
            // null.
            val inflater = holder.application?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val inflate = inflater.inflate(R.layout.layout_fb_native_banner, null, false)
            val nativeAdLayout = inflate as NativeAdLayout
            // Previous content of bannerView's ad container is replaced by the new layout.
            HnativeBannerView.showAdContent(bannerView, null, nativeAdLayout, 1)
            val adChoicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container) as RelativeLayout
            val adOptionsView = AdOptionsView(holder.application, nativeAd, nativeAdLayout)
            val nativeAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title) as TextView
            nativeAdSocialContext = nativeAdLayout.findViewById(R.id.native_ad_social_context) as TextView
            val nativeAdSponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label) as TextView
            nativeIconView = nativeAdLayout.findViewById(R.id.native_icon_view) as MediaView
            nativeAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action) as Button
            nativeAdCallToAction.text = nativeAd.adCallToAction
            // The button keeps its space when hidden.
            nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            nativeAdTitle.text = nativeAd.advertiserName
            nativeAdSocialContext.text = nativeAd.adSocialContext
            nativeAdSponsoredLabel.text = nativeAd.sponsoredTranslation
            // Only the title and the button are clickable; the icon goes to the registration as
            // its own argument.
            val clickableViews = ArrayList<View?>()
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdCallToAction)
            // Clearing first stops a reload from adding a second ad-choices view.
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adOptionsView, 0)
            // This call passes no separate media view, only the layout, the icon and the clickable
            // views.
            nativeAd.registerViewForInteraction(nativeAdLayout, nativeIconView, clickableViews)
        }
    }
    override fun onError(ad: Ad?, err: AdError?) {
        bannerView.setLoadingVisible(true)
        // A null err or null message reaches the callback as null, which its String? parameter
        // allows.
        onLoadFailed(AdType.H_FACE_BOOK, err?.errorMessage, bannerView)
    }

    override fun onAdClicked(ad: Ad?) {
    }

    override fun onLoggingImpression(ad: Ad?) {
    }

    override fun onMediaDownloaded(ad: Ad?) {
    }
}
