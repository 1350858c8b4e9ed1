/*
 * Puts the holder's Facebook banner into the container once it loads and shows the container. Load
 * errors go to onLoadFailed tagged H_FACE_BOOK, together with the container, so the caller can
 * react for that slot.
 */
package app.ads

import android.view.View
import android.view.ViewGroup
import app.adtype.AdsType as AdType
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import timber.log.Timber

class FacebookBannerAdListener(
    val onLoadFailed: (AdType, String, ViewGroup) -> Unit,
    val container: ViewGroup,
    val holder: FacebookAdManager
): AdListener {

    override fun onAdLoaded(ad: Ad?) {
        container?.visibility = View.VISIBLE
        // The banner must be detached from its old parent before addView, or the add throws.
        if (holder.adView?.parent != null)
            (holder.adView?.parent as ViewGroup).removeView(holder.adView)
        container?.addView(holder.adView)
    }

    override fun onAdClicked(ad: Ad?) {
    }

    override fun onError(ad: Ad?, err: AdError?) {
        // err is dereferenced with !!, so a null error throws here.
        Timber.e(err!!.errorMessage)
        onLoadFailed(AdType.H_FACE_BOOK, err.errorMessage, container)
    }

    override fun onLoggingImpression(ad: Ad?) {
    }

}
