package app.ads

import android.view.ViewGroup
import app.adtype.AdsType
import com.vallerel.photooncake.admanager.customadview.HnativeAdvancedView
import com.vallerel.photooncake.admanager.customadview.HnativeBannerView

// What a failed load hands to AdManager's fallback: the network that failed, its message and the
// view that was to show the ad.
typealias BannerAdmobFailedResult = (AdsType, String, ViewGroup) -> Unit
typealias BannerMoPubFailedResult = (AdsType, String, ViewGroup) -> Unit
typealias BannerFaceBookFailedResult = (AdsType, String, ViewGroup) -> Unit
typealias NativeAdMobAdvancedFailedResult = (AdsType, String, HnativeAdvancedView) -> Unit
typealias NativeAdvFailedResult = (AdsType, String, HnativeAdvancedView) -> Unit
typealias NativeFacebookAdvanceFailedResult = (AdsType, String, HnativeAdvancedView) -> Unit
typealias BannerBannerFacebookFailedResult = (AdsType, String?, HnativeBannerView) -> Unit
typealias BannerBannerMopUpFailedResult = (AdsType, String, HnativeBannerView) -> Unit
typealias BannerBannerLoadAdMobFailedResult = (AdsType, String, HnativeBannerView) -> Unit
