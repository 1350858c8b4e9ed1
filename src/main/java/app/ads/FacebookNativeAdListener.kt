/*
 * Renders a Facebook native ad into an HnativeAdvancedView. On load, it takes the ad from
 * FacebookAdManager.facebookNativeAd, inflates fb_native_ad and fills in its texts and ad-choices
 * view. It then swaps the layout into adView and registers it for clicks last. On error, it puts
 * adView back into its loading state and reports the message to onLoadFailed.
 */
package app.ads

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.adtype.AdsType as AdType
import com.vallerel.photooncake.admanager.customadview.HnativeAdvancedView
import com.vallerel.photooncake.photoeditor.collage.R
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener

class FacebookNativeAdListener(
    val adView: HnativeAdvancedView,
    val onLoadFailed: (AdType, String, HnativeAdvancedView) -> Unit,
    val holder: FacebookAdManager
) : NativeAdListener {
    override fun onAdLoaded(ad: Ad?) {
        // The shared facebookNativeAd is used, not the ad passed in. When it is null, nothing is
        // drawn.
        FacebookAdManager.facebookNativeAd?.run {
            val nativeAd = this
            var adOptionsView: AdOptionsView
            var mediaIcon: MediaView
            var fbAdChoicesContainer: LinearLayout
            var mediaView: MediaView
            var nativeAdTitle: TextView
            var nativeAdBody: TextView
            var nativeAdSocialContext: TextView
            var nativeAdSponsoredLabel: TextView
            var nativeAdCallToAction: Button


            nativeAd.unregisterView()
            // No parent is given, so nothing is attached here; showAdContent inserts the layout
            // later.
            val inflate = LayoutInflater.from(adView.context).inflate(R.layout.fb_native_ad, null, false)
            fbAdChoicesContainer = inflate.findViewById(R.id.ad_choices_container)
            // The cast needs the root of fb_native_ad to be a NativeAdLayout, or it throws.
            adOptionsView = AdOptionsView(holder.application, nativeAd, inflate as NativeAdLayout)
            mediaIcon = inflate.findViewById(R.id.native_ad_icon)
            nativeAdTitle = inflate.findViewById(R.id.native_ad_title)
            mediaView = inflate.findViewById(R.id.native_ad_media)
            nativeAdSocialContext = inflate.findViewById(R.id.native_ad_social_context)
            nativeAdBody = inflate.findViewById(R.id.native_ad_body)
            nativeAdSponsoredLabel = inflate.findViewById(R.id.native_ad_sponsored_label)
            nativeAdCallToAction = inflate.findViewById(R.id.native_ad_call_to_action)
            nativeAdTitle.text = nativeAd.advertiserName
            nativeAdBody.text = nativeAd.adBodyText
            nativeAdSocialContext.text = nativeAd.adSocialContext
            // A hidden button still keeps its space.
            nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            nativeAdCallToAction.text = nativeAd.adCallToAction
            nativeAdSponsoredLabel.text = nativeAd.sponsoredTranslation
            // Only the title and the call-to-action button are listed as clickable. The media and
            // icon views are passed to the registration separately.
            val clickableViews = ArrayList<View>()
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdCallToAction)
            // Clearing first keeps repeated loads from stacking several ad-choices views.
            fbAdChoicesContainer.removeAllViews()
            fbAdChoicesContainer.addView(adOptionsView, 0)
            // Any earlier ad or placeholder in adView's ad container is replaced.
            HnativeAdvancedView.showAdContent(adView, null, inflate, 1)
            adView.setBackgroundResource(R.drawable.native_boarder)
            // Registration comes after the layout is filled and shown, so it binds to the views
            // actually on screen.
            nativeAd.registerViewForInteraction(inflate, mediaView, mediaIcon, clickableViews)
        }
    }

    override fun onError(ad: Ad?, err: AdError?) {
        adView.setLoadingVisible(true)
        // With a null err, the null message's toString() yields the text "null", so the callback
        // always gets a non-null String.
        onLoadFailed(AdType.H_FACE_BOOK, err?.errorMessage.toString(), adView)
    }

    override fun onMediaDownloaded(ad: Ad?) {
    }

    override fun onAdClicked(ad: Ad?) {
    }

    override fun onLoggingImpression(ad: Ad?) {
    }
}
