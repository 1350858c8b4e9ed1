/*
 * Sends every ad request in the app (interstitial, banner, advanced native and native banner) to
 * AdMob, MoPub or Facebook through one singleton that keeps one holder per network. setUp must run
 * first: it reads the premium flag and creates the holders, and until then every holder is null,
 * so each load call quietly does nothing. Each load method checks the premium flag and
 * connectivity, then builds that network's view or loader. It gives the view or loader a listener
 * holding a failure lambda, and the lambda calls the matching fallback function. The fallback maps
 * the network that was tried and the type reported back to the next network, then calls the same
 * load method again. A chain ends on H_NONE, whose branches are empty.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView


import com.vallerel.photooncake.MyApplication
import com.vallerel.photooncake.admanager.customadview.HnativeAdvancedView
import com.vallerel.photooncake.admanager.customadview.HnativeBannerView
import com.vallerel.photooncake.photoeditor.collage.R
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeBannerAd
import com.mopub.mobileads.MoPubView
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.ViewBinder

import app.constants.AdConstants
import app.adtype.AdsType
import app.billing.PremiumPrefs
import app.listeners.NativeBannerAdLoadedListener
import app.logging.AppLogger
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView as GoogleAdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

object AdManager {

    /**
     * Null until setUp runs. Every branch reaches the holders through ?., so a request made
     * earlier starts nothing and triggers no fallback.
     */
    @JvmField
    var facebookHolder: FacebookAdManager? = null
    /**
     * Holds the MoPub interstitial and the MoPubNative objects made by the native paths. Each
     * native request replaces nativeAdvanced or nativeBanner.
     */
    @JvmField
    var moPubHolder: MoPubHolder? = null
    /**
     * Despite its type, this holder also supplies the context and the AdView slot used by the
     * AdMob banner and native paths.
     */
    @JvmField
    var adMobHolder: InterstitialAdManager? = null
    /**
     * Every load method returns when this is true. Fallbacks go back through the load methods, so
     * setting it also stops a chain that is already running at its next step.
     */
    @JvmField
    var adsDisabled = false

    /**
     * Creates the holders of the three networks; the Application calls it once. A premium user gets
     * no ads.
     */
    @JvmStatic
    fun setUp(application: MyApplication) {
        // The holders below are built even for a premium user, so only this flag keeps ads from
        // loading.
        adsDisabled = PremiumPrefs(application).isPremium
        adMobHolder = InterstitialAdManager(application)
        facebookHolder = FacebookAdManager(application)
        moPubHolder = MoPubHolder(application)
    }


    //  To load INTERSTITIAL Ad.
    /**
     * Shows the interstitial ad of the given network when it is ready, otherwise loads one.
     * When loading fails the next network is tried.
     * @param activity Current Activity
     * @param priority Ad network to start with
     */

    fun loadInterstitial(activity : Activity,priority : AdConstants){
        // Check Is Internet available
        var isInternetAvailable = false
        // Nullable so that a failed lookup leaves it null, and the method then treats the device
        // as offline.
        var connectivity: ConnectivityManager? = null

        try {
            // If MyApplication.instance is null, casting null to the non-null ConnectivityManager
            // throws. The catch swallows it, connectivity stays null and the call returns without
            // loading.
            connectivity = MyApplication.instance?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        if (connectivity != null) {
            // True as soon as any network reports CONNECTED; an empty network list gives false.
            // Example: Wi-Fi DISCONNECTED and mobile CONNECTED gives true.
            isInternetAvailable = connectivity.allNetworkInfo.any { it.state == NetworkInfo.State.CONNECTED }
        }
        // Offline returns quietly: no ad, no load and no fallback.
        if (!isInternetAvailable){
            return
        }

        // Here the premium check comes after the connectivity lookup, unlike in the other load
        // methods. Either way the call returns with nothing shown.
        if (adsDisabled){
            return
        }

        // priority names the network to use. Each branch shows an ad that is already loaded;
        // otherwise it starts a load whose lambda hands the reported type to fallbackInterstitial.
        when(priority){
            AdConstants.H_AD_MOB -> {
                // For AdMob, a non-null interstitial counts as ready; no ready flag is checked,
                // unlike the other two branches.
                if(adMobHolder?.interstitialAd != null ){
                    adMobHolder?.interstitialAd?.show(activity)
                }else{
                    // The holder calls this lambda with a network type and a message.
                    // fallbackInterstitial then calls loadInterstitial again, which repeats the
                    // connectivity and premium checks.
                    adMobHolder?.loadInterstitial { adsType, errorMessage ->
                        AppLogger.log("On AdMob failed with error message "+errorMessage)
                        fallbackInterstitial(adsType,activity)
                    }
                }
            }
            AdConstants.H_MOP_UP -> {
                // Shown only when the MoPub object exists and reports isReady. One that exists but
                // has not finished loading takes the load path instead.
                if(moPubHolder?.interstitial != null && moPubHolder?.interstitial?.isReady == true){
                    // The condition above has just checked that the holder is non-null.
                    moPubHolder!!.interstitial?.show()
                }else{
                    moPubHolder?.loadInterstitial(activity){ adsType,errorMessage ->
                        AppLogger.log("OnMop failed with errorr message "+errorMessage)
                        fallbackInterstitial(adsType,activity)
                    }
                }
            }
            AdConstants.H_FACE_BOOK -> {
                // For Facebook, the ad must both exist and report isAdLoaded before show is
                // called.
                if(facebookHolder?.interstitialAd != null && facebookHolder?.interstitialAd?.isAdLoaded == true){
                    facebookHolder?.interstitialAd?.show()
                }else{
                    facebookHolder?.loadInterstitial { adsType,errorMessage ->
                        AppLogger.log("OnFace Book failed with error message "+errorMessage)
                        fallbackInterstitial(adsType,activity)
                    }
                }
            }
            // End of every interstitial chain: H_NONE shows nothing and loads nothing.
            AdConstants.H_NONE -> {
            }
        }
    }


    //To Avoid duplicate code. Its for fall back banner function
    /**
     * Loads the banner from another ad network after the given one failed.
     * @param priority Ad network that failed
     * @param hAdsType Type reported by the failed network
     * @param bannerAdContainer Accept banner ad container
     */

    private fun fallbackBanner(priority: AdConstants, hAdsType: AdsType, bannerAdContainer : ViewGroup){

        // priority is the network the failed attempt began with, captured by the lambda in
        // loadBanner; hAdsType is what that network reported. The intended chain is AdMob, then
        // MoPub, then Facebook, then none.
        when(priority){
            AdConstants.H_AD_MOB -> {
                when(hAdsType){
                    // In the AdMob row, AdMob's own failure moves on to MoPub, and any other
                    // reported type sends the request to the network it names, or to H_NONE.
                    AdsType.H_AD_MOB -> loadBanner(bannerAdContainer, AdConstants.H_MOP_UP)
                    AdsType.H_FACE_BOOK ->  loadBanner(bannerAdContainer, AdConstants.H_FACE_BOOK)
                    AdsType.H_MOP_UP -> loadBanner(bannerAdContainer, AdConstants.H_MOP_UP)
                    AdsType.H_NONE -> loadBanner(bannerAdContainer, AdConstants.H_NONE)
                }
            }
            AdConstants.H_MOP_UP -> {
                when(hAdsType){
                    // In the MoPub row the reported type does not name the target. MoPub's own
                    // failure goes to Facebook, a reported Facebook type goes back to AdMob, and a
                    // reported AdMob type goes to Facebook.
                    AdsType.H_MOP_UP ->  loadBanner(bannerAdContainer, AdConstants.H_FACE_BOOK)
                    AdsType.H_FACE_BOOK -> loadBanner(bannerAdContainer, AdConstants.H_AD_MOB)
                    AdsType.H_NONE -> loadBanner(bannerAdContainer, AdConstants.H_NONE)
                    AdsType.H_AD_MOB -> loadBanner(bannerAdContainer, AdConstants.H_FACE_BOOK)
                }
            }
            AdConstants.H_FACE_BOOK -> {
                when(hAdsType){
                    // In the Facebook row, its own failure ends the chain, so each network is
                    // tried once: AdMob (H_AD_MOB) to MoPub (H_MOP_UP) to Facebook (H_FACE_BOOK)
                    // to H_NONE. A reported H_NONE here starts again at AdMob instead of stopping.
                    AdsType.H_MOP_UP ->  loadBanner(bannerAdContainer, AdConstants.H_MOP_UP)
                    AdsType.H_NONE -> loadBanner(bannerAdContainer, AdConstants.H_AD_MOB)
                    AdsType.H_FACE_BOOK -> loadBanner(bannerAdContainer, AdConstants.H_NONE)
                    AdsType.H_AD_MOB -> loadBanner(bannerAdContainer, AdConstants.H_NONE)
                }
            }
            // No load branch for H_NONE creates a failure lambda, so nothing in this object
            // reaches this row.
            AdConstants.H_NONE -> {
            }
        }

    }

    //To Avoid duplicate code. Its for fall back Interstitial function
    /**
     * Loads the interstitial from another ad network after the given one failed.
     * @param hAdsType Type reported by the failed network
     * @param activity Current Activity
     */
    @JvmStatic
    fun fallbackInterstitial(hAdsType: AdsType, activity : Activity) {
        // The reported type is the network that failed; the chain is AdMob, MoPub, Facebook.
        // H_NONE reaches the empty branch of loadInterstitial, which ends the chain.
        loadInterstitial(activity, when(hAdsType){
            // Only the reported type decides the next network here; unlike the other fallbacks,
            // the starting network is not passed in.
            AdsType.H_AD_MOB -> AdConstants.H_MOP_UP
            AdsType.H_MOP_UP -> AdConstants.H_FACE_BOOK
            AdsType.H_FACE_BOOK -> AdConstants.H_NONE
            AdsType.H_NONE -> AdConstants.H_NONE
        })
    }

    //To Avoid duplicate code. Its for fall back Advance Native Ad
    /**
     * Loads the advanced native ad from another ad network after the given one failed.
     * @param priority Ad network that failed
     * @param hAdsType Type reported by the failed network
     * @param hnativeAdvancedView Accept Advanced native view
     */
    private fun fallbackNativeAdvanced(priority: AdConstants, hAdsType: AdsType, hnativeAdvancedView: HnativeAdvancedView) {

        // The same table as fallbackBanner, row for row, but it calls loadNativeAdvanced. Trace
        // from AdMob: H_AD_MOB goes to MoPub, H_MOP_UP goes to Facebook, and H_FACE_BOOK goes to
        // the empty H_NONE branch.
        when(priority){
            AdConstants.H_AD_MOB -> {
                when(hAdsType){
                    AdsType.H_AD_MOB -> loadNativeAdvanced(hnativeAdvancedView, AdConstants.H_MOP_UP)
                    AdsType.H_FACE_BOOK ->  loadNativeAdvanced(hnativeAdvancedView, AdConstants.H_FACE_BOOK)
                    AdsType.H_MOP_UP -> loadNativeAdvanced(hnativeAdvancedView, AdConstants.H_MOP_UP)
                    AdsType.H_NONE -> loadNativeAdvanced(hnativeAdvancedView, AdConstants.H_NONE)
                }
            }
            AdConstants.H_MOP_UP -> {
                when(hAdsType){
                    AdsType.H_MOP_UP ->  loadNativeAdvanced(hnativeAdvancedView, AdConstants.H_FACE_BOOK)
                    AdsType.H_FACE_BOOK -> loadNativeAdvanced(hnativeAdvancedView, AdConstants.H_AD_MOB)
                    AdsType.H_NONE -> loadNativeAdvanced(hnativeAdvancedView, AdConstants.H_NONE)
                    AdsType.H_AD_MOB -> loadNativeAdvanced(hnativeAdvancedView, AdConstants.H_FACE_BOOK)
                }
            }
            AdConstants.H_FACE_BOOK -> {
                when(hAdsType){
                    AdsType.H_MOP_UP ->  loadNativeAdvanced(hnativeAdvancedView, AdConstants.H_MOP_UP)
                    AdsType.H_NONE -> loadNativeAdvanced(hnativeAdvancedView, AdConstants.H_AD_MOB)
                    AdsType.H_FACE_BOOK -> loadNativeAdvanced(hnativeAdvancedView, AdConstants.H_NONE)
                    AdsType.H_AD_MOB -> loadNativeAdvanced(hnativeAdvancedView, AdConstants.H_NONE)
                }
            }
            AdConstants.H_NONE -> {
            }
        }
    }

    //To Avoid duplicate code. Its for fall back Native Banner ad
    /**
     * Loads the native banner ad from another ad network after the given one failed.
     * @param priority Ad network that failed
     * @param hAdsType Type reported by the failed network
     * @param hnativeBannerView Accept native banner view
     */
    private fun fallbackNativeBanner(priority: AdConstants, hAdsType: AdsType, hnativeBannerView: HnativeBannerView) {

        // The same table again for native banners. Each step goes through loadNativeBanner, so
        // connectivity and the premium flag are checked again before every network.
        when(priority){
            AdConstants.H_AD_MOB -> {
                when(hAdsType){
                    AdsType.H_AD_MOB -> loadNativeBanner(hnativeBannerView, AdConstants.H_MOP_UP)
                    AdsType.H_FACE_BOOK ->  loadNativeBanner(hnativeBannerView, AdConstants.H_FACE_BOOK)
                    AdsType.H_MOP_UP -> loadNativeBanner(hnativeBannerView, AdConstants.H_MOP_UP)
                    AdsType.H_NONE -> loadNativeBanner(hnativeBannerView, AdConstants.H_NONE)
                }
            }
            AdConstants.H_MOP_UP -> {
                when(hAdsType){
                    AdsType.H_MOP_UP ->  loadNativeBanner(hnativeBannerView, AdConstants.H_FACE_BOOK)
                    AdsType.H_FACE_BOOK -> loadNativeBanner(hnativeBannerView, AdConstants.H_AD_MOB)
                    AdsType.H_NONE -> loadNativeBanner(hnativeBannerView, AdConstants.H_NONE)
                    AdsType.H_AD_MOB -> loadNativeBanner(hnativeBannerView, AdConstants.H_FACE_BOOK)
                }
            }
            AdConstants.H_FACE_BOOK -> {
                when(hAdsType){
                    AdsType.H_MOP_UP ->  loadNativeBanner(hnativeBannerView, AdConstants.H_MOP_UP)
                    AdsType.H_NONE -> loadNativeBanner(hnativeBannerView, AdConstants.H_AD_MOB)
                    AdsType.H_FACE_BOOK -> loadNativeBanner(hnativeBannerView, AdConstants.H_NONE)
                    AdsType.H_AD_MOB -> loadNativeBanner(hnativeBannerView, AdConstants.H_NONE)
                }
            }
            AdConstants.H_NONE -> {
            }
        }
    }

    /**
     * Shows a banner ad of the given network. When it fails the fall back function picks the next network.
     * @param hPriorityType Ad network to start with
     * @param bannerAdContainer : accept ViewGroup in which banner ad need to add on.
     */
    fun loadBanner(bannerAdContainer: ViewGroup, hPriorityType: AdConstants){

        // Premium is checked before the connectivity lookup, so a premium user never triggers a
        // system-service call.
        if (adsDisabled){
            return
        }

        // Check Is Internet available
        var isInternetAvailable = false
        var connectivity: ConnectivityManager? = null
        try {
            // Same lookup as in loadInterstitial: a null application instance ends in the catch
            // and counts as offline.
            connectivity = MyApplication.instance?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        if (connectivity != null) {
            isInternetAvailable = connectivity.allNetworkInfo.any { it.state == NetworkInfo.State.CONNECTED }
        }
        if (!isInternetAvailable){
            return
        }

        // Each branch sets the container height, adds a loading label, builds the banner with a
        // listener holding the container and a failure lambda, and starts the load. Nothing else
        // in this method reacts to the result.
        when(hPriorityType){
            AdConstants.H_AD_MOB -> {
                //AdMob Ad banner.
                adMobHolder?.let {
                    // Captures hPriorityType so that fallbackBanner picks the right row. The
                    // ViewGroup it passes on comes back from the listener, not from this scope.
                    val bannerAdMobFailedResult: BannerAdmobFailedResult = { adsType: AdsType, message: String, viewGroup: ViewGroup ->
                        AppLogger.log("Admob failed error message $message")
                        fallbackBanner(hPriorityType, adsType, viewGroup)
                    }
                    try {
                        val context = it.context
                        // A holder without a context skips the AdMob banner entirely, and no
                        // fallback starts.
                        if (context != null) {
                            val adView = GoogleAdView(context)
                            // The new view replaces any AdView the holder kept from an earlier
                            // call.
                            it.adView = adView
                            adView.setAdUnitId(context.resources.getString(R.string.banner_ad_unit_id))
                            val adSize = it.buildAdSize()
                            // The container must already have LayoutParams. A null here throws an
                            // exception that the NotFoundException catch below does not handle.
                            val layoutParams = bannerAdContainer.layoutParams
                            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                            val metrics = DisplayMetrics()
                            // Example for this branch and the 50dp ones: density 2.75 gives 60 ×
                            // 2.75 + 0.5 = 165.5, stored as 165 px; in a 50dp branch it gives 138
                            // px.
                            windowManager.defaultDisplay.getMetrics(metrics)
                            // 60dp in pixels, rounded
                            layoutParams.height = (60 * metrics.density + 0.5f).toInt()
                            val loadingView = TextView(context)
                            loadingView.setText(R.string.ad_loading)
                            loadingView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                            loadingView.gravity = Gravity.CENTER
                            // Added before the request starts, so the reserved space shows a
                            // placeholder while the ad loads.
                            bannerAdContainer.addView(loadingView)
                            // Unit id and size are both set before loadAd, as the Mobile Ads SDK
                            // needs for a banner AdView.
                            it.adView?.setAdSize(adSize)
                            // The listener is attached before loadAd so that the outcome of this
                            // request reaches it, along with the failure lambda.
                            it.adView?.setAdListener(BannerAdLoadListener(it, bannerAdContainer, bannerAdMobFailedResult))
                            val adRequest = AdRequest.Builder().build()
                            it.adView?.loadAd(adRequest)
                        }
                    } catch (e: Resources.NotFoundException) {
                        // Only a missing resource, such as the unit id string, is caught. It is
                        // printed and no fallback runs.
                        e.printStackTrace()
                    }
                }
            }

            AdConstants.H_MOP_UP -> {
                //MopUp Ad banner
                moPubHolder?.let {
                    val bannerAdMopUpFailed: BannerMoPubFailedResult = { adsType: AdsType, message: String, viewGroup: ViewGroup ->
                        AppLogger.log("H_MOP_UP failed error message $message")
                        fallbackBanner(hPriorityType, adsType, viewGroup)
                    }
                    // The MoPub view is built on the application context, not on an Activity.
                    val moPubView = MoPubView(it.myApplication)
                    val adUnitId = it.myApplication.getString(R.string.mopub_banner)
                    moPubView.adUnitId = adUnitId
                    // HEIGHT_50 matches the 50dp height given to the container just below.
                    moPubView.adSize = MoPubView.MoPubAdSize.HEIGHT_50
                    moPubView.loadAd()
                    val layoutParams = bannerAdContainer.layoutParams
                    val windowManager = it.myApplication.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val metrics = DisplayMetrics()
                    windowManager.defaultDisplay.getMetrics(metrics)
                    // 50dp in pixels, rounded
                    layoutParams.height = (50 * metrics.density + 0.5f).toInt()
                    val loadingView = TextView(it.myApplication)
                    loadingView.setText(R.string.ad_loading)
                    loadingView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                    loadingView.gravity = Gravity.CENTER
                    bannerAdContainer.addView(loadingView)
                    // The listener receives the container and the MoPubView; this branch never
                    // adds the view to the container itself.
                    moPubView.bannerAdListener = MoPubBannerListener(bannerAdContainer, moPubView, bannerAdMopUpFailed)
                }

            }
            AdConstants.H_FACE_BOOK -> {
                //FaceBook Ad Banner view
                facebookHolder?.let {
                    val bannerFaceBookFailed: BannerFaceBookFailedResult = {  adsType: AdsType, message: String, viewGroup: ViewGroup ->
                        AppLogger.log("H_FACE_BOOK failed error message $message")
                        fallbackBanner(hPriorityType, adsType, viewGroup)
                    }
                    // The same rule as in the AdMob branch: the container must already have
                    // LayoutParams.
                    val layoutParams = bannerAdContainer.layoutParams
                    // A null application makes this cast throw, and nothing here catches it.
                    val windowManager = it.application?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val metrics = DisplayMetrics()
                    windowManager.defaultDisplay.getMetrics(metrics)
                    // 50dp in pixels, rounded
                    layoutParams.height = (50 * metrics.density + 0.5f).toInt()
                    val loadingView = TextView(it.application)
                    loadingView.setText(R.string.ad_loading)
                    loadingView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    loadingView.setTextColor(Color.LTGRAY)
                    loadingView.gravity = Gravity.CENTER
                    bannerAdContainer.addView(loadingView)
                    val adListener = FacebookBannerAdListener(bannerFaceBookFailed, bannerAdContainer, it)
                    val application = it.application
                    val placementId = application?.resources?.getString(R.string.facebook_banner_ads_id)
                    val adView = AdView(application, placementId, AdSize.BANNER_HEIGHT_50)
                    // Stored on the holder, replacing the banner view from an earlier call.
                    it.adView = adView
                    // With the Facebook SDK, the listener is passed in through the load config
                    // built from this AdView, not set on the view.
                    adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build())
                }


            }
            // Reached when a banner fallback ends its chain; the checks above still run first.
            AdConstants.H_NONE -> {
            }
        }
    }

    /**
     * Shows an advanced native ad of the given network. When it fails the fall back function picks the next network.
     * @param hnativeAdvancedView : accept view in which the native ad need to add on.
     * @param hPriorityType : Ad network to start with
     */
    fun loadNativeAdvanced(hnativeAdvancedView: HnativeAdvancedView, hPriorityType: AdConstants){

        if (adsDisabled){
            return
        }

        // Check Is Internet available
        var isInternetAvailable = false
        var connectivity: ConnectivityManager? = null
        try {
            // A null application instance is caught and counts as offline, so the method returns
            // before any branch.
            connectivity = MyApplication.instance?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        if (connectivity != null) {
            isInternetAvailable = connectivity.allNetworkInfo.any { it.state == NetworkInfo.State.CONNECTED }
        }
        if (!isInternetAvailable){
            return
        }




        // Each branch builds the network's native loader with a listener that holds the
        // HnativeAdvancedView and a failure lambda. Unlike loadBanner, these lambdas do not log.
        when(hPriorityType){
            AdConstants.H_AD_MOB -> {
                //AdMob Ad Native Advanced.
                adMobHolder?.let {
                    // The third argument is the view the listener passes back, and it is handed to
                    // fallbackNativeAdvanced unchanged.
                    val advancedAdMobFailedResult: NativeAdMobAdvancedFailedResult = { adsType: AdsType, exceptionMessage: String, hNativeAdvancedBannerView: HnativeAdvancedView ->
                        fallbackNativeAdvanced(hPriorityType, adsType, hNativeAdvancedBannerView)
                    }

                    // The !! throws if the holder has no context, whereas loadBanner skips quietly
                    // in that case.
                    val context = it.context!!
                    val adUnitId = context.resources.getString(R.string.native_advanced)
                    // Build the native ad loader and request an ad
                    val nativeAdLoadedListener = NativeBannerAdLoadedListener(it, hnativeAdvancedView)
                    val adListener = AdMobAdvancedLoadCallback(hnativeAdvancedView, advancedAdMobFailedResult)
                    val adLoader = AdLoader.Builder(context, adUnitId).forNativeAd(nativeAdLoadedListener)
                        .withAdListener(adListener).build()
                    // A process-wide setting, applied before every request, that affects all later
                    // Mobile Ads requests, banners included.
                    MobileAds.setRequestConfiguration(RequestConfiguration.Builder()
                        .setTestDeviceIds(listOf("YOUR_TEST_DEVICE_ID")).build())
                    val adRequest = AdRequest.Builder().build()
                    adLoader.loadAd(adRequest)
                }
            }

            AdConstants.H_MOP_UP -> {
                moPubHolder?.let {
                    val advancedMopUpFailedResult : NativeAdvFailedResult = { adsType: AdsType, exceptionMessage: String, hNativeAdvancedBannerView: HnativeAdvancedView ->
                        fallbackNativeAdvanced(hPriorityType, adsType, hNativeAdvancedBannerView)
                    }
                    val context = it.myApplication
                    val adUnitId = context.getString(R.string.mopup_native_banner)
                    val networkListener = MoPubAdvancedNativeListener(it, hnativeAdvancedView, advancedMopUpFailedResult)
                    // Stored on the holder, replacing the MoPubNative from any earlier advanced
                    // request.
                    it.nativeAdvanced = MoPubNative(context, adUnitId, networkListener)
                    // Each id ties a view in this layout to one native asset. This binder also
                    // binds the sponsored-text view, which the native banner binder does not.
                    val viewBinder = ViewBinder.Builder(R.layout.mopup_native_advanced_layout)
                        .titleId(R.id.native_title).textId(R.id.native_text)
                        .mainImageId(R.id.native_main_image).iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .sponsoredTextId(R.id.native_sponsored_text_view).build()
                    val renderer = MoPubStaticNativeAdRenderer(viewBinder)
                    // The renderer is registered before the request is made, so a loaded ad has a
                    // renderer for its views.
                    it.nativeAdvanced?.let { moPubNative ->
                        moPubNative.registerAdRenderer(renderer)
                        moPubNative.makeRequest()
                    }
                }
            }
            AdConstants.H_FACE_BOOK -> {
                facebookHolder?.let {
                    val facebookNativeAdvanceFailedResult : NativeFacebookAdvanceFailedResult = { adsType: AdsType, exceptionMessage: String, hNativeAdvancedBannerView: HnativeAdvancedView ->
                        fallbackNativeAdvanced(hPriorityType, adsType, hNativeAdvancedBannerView)
                    }
                    val adListener = FacebookNativeAdListener(hnativeAdvancedView, facebookNativeAdvanceFailedResult, it)
                    val application = it.application
                    val placementId = application?.resources?.getString(R.string.facebook_native_ads_id)
                    val nativeAd = NativeAd(application, placementId)
                    // Held in a field reached through the FacebookAdManager type rather than
                    // through this holder, so all callers share one NativeAd and the next request
                    // replaces it.
                    FacebookAdManager.facebookNativeAd = nativeAd
                    // MediaCacheFlag.ALL asks the SDK to cache the ad's media before it reports
                    // the ad as loaded.
                    nativeAd.loadAd(FacebookAdManager.facebookNativeAd!!.buildLoadAdConfig()
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .withAdListener(adListener).build())
                }
            }
            // End of an advanced native chain: the checks run, then nothing is loaded.
            AdConstants.H_NONE -> {

            }
        }


    }


    /**
     * Shows a native banner ad of the given network. When it fails the fall back function picks the next network.
     * @param hPriorityType : Ad network to start with
     * @param hHnativeBannerView : accept view in which the native banner ad need to add on.
     */
    fun loadNativeBanner(hHnativeBannerView: HnativeBannerView, hPriorityType: AdConstants){

        if (adsDisabled){
            return
        }

        // Check Is Internet available
        var isInternetAvailable = false
        var connectivity: ConnectivityManager? = null

        try {
            // The same connectivity lookup; a missing application instance or an exception leaves
            // the device treated as offline.
            connectivity = MyApplication.instance?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        if (connectivity != null) {
            isInternetAvailable = connectivity.allNetworkInfo.any { it.state == NetworkInfo.State.CONNECTED }
        }
        if (!isInternetAvailable){
            return
        }

        // The branches are listed Facebook, MoPub, AdMob, but only hPriorityType decides which one
        // runs. Each failure lambda ignores the view passed back and uses the captured
        // hHnativeBannerView.
        when(hPriorityType){

            AdConstants.H_FACE_BOOK -> {
                facebookHolder?.let {
                    val bannerFacebookFailed: BannerBannerFacebookFailedResult = { adsType, exceptionMessage, _ ->
                        AppLogger.log("hOnNativeBannerFailed Type ${adsType.name} and message $exceptionMessage")
                        fallbackNativeBanner(hPriorityType, adsType, hHnativeBannerView)
                    }
                    val adListener = FacebookNativeBannerAdListener(hHnativeBannerView, bannerFacebookFailed, it)
                    val application = it.application
                    val placementId = application?.resources?.getString(R.string.facebook_native_banner_ad_id)
                    val nativeBannerAd = NativeBannerAd(application, placementId)
                    // Stored on this holder instance, unlike the Facebook NativeAd of the advanced
                    // path, which goes into a field on the type.
                    it.nativeBannerAd = nativeBannerAd
                    nativeBannerAd.loadAd(it.nativeBannerAd!!.buildLoadAdConfig().withAdListener(adListener).build())
                }

            }
            AdConstants.H_MOP_UP -> {
                moPubHolder?.let {
                    val bannerMopUpFailed: BannerBannerMopUpFailedResult = { adsType: AdsType, exceptionMessage: String, _: HnativeBannerView ->
                        AppLogger.log("hOnNativeBannerFailed Type ${adsType.name} and message $exceptionMessage")
                        fallbackNativeBanner(hPriorityType, adsType, hHnativeBannerView)
                    }
                    val context = it.myApplication
                    // Reads the same ad unit string as the MoPub advanced native path.
                    val adUnitId = context.getString(R.string.mopup_native_banner)
                    val networkListener = MoPubBannerNativeListener(it, hHnativeBannerView, bannerMopUpFailed)
                    it.nativeBanner = MoPubNative(context, adUnitId, networkListener)
                    // The same bindings as the advanced binder, without sponsored text, on the
                    // banner layout.
                    val viewBinder = ViewBinder.Builder(R.layout.mopup_native_banner_layout)
                        .titleId(R.id.native_title).textId(R.id.native_text)
                        .mainImageId(R.id.native_main_image).iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image).build()
                    val renderer = MoPubStaticNativeAdRenderer(viewBinder)
                    it.nativeBanner?.let { moPubNative ->
                        moPubNative.registerAdRenderer(renderer)
                        moPubNative.makeRequest()
                    }
                }
            }
            AdConstants.H_AD_MOB -> {

                adMobHolder?.let {
                    val bannerLoadAdmobFailed: BannerBannerLoadAdMobFailedResult = { adsType: AdsType, exceptionMessage: String, _: HnativeBannerView ->
                        fallbackNativeBanner(hPriorityType, adsType, hHnativeBannerView)
                    }
                    // The !! throws if the holder has no context; nothing here catches it.
                    val context = it.context!!
                    // Reads the native_advanced unit id. The !! at the builder throws if the
                    // lookup gives null.
                    val adUnitId = context.resources?.getString(R.string.native_advanced)
                    // Build the native ad loader and request an ad
                    val nativeAdLoadedListener = NativeBannerAdLoadedListener(it, hHnativeBannerView)
                    val adListener = AdMobBannerLoadCallback(hHnativeBannerView, bannerLoadAdmobFailed)
                    val adLoader = AdLoader.Builder(context, adUnitId!!).forNativeAd(nativeAdLoadedListener)
                        .withAdListener(adListener).build()
                    // Repeats the process-wide request configuration before each native banner
                    // request.
                    MobileAds.setRequestConfiguration(RequestConfiguration.Builder()
                        .setTestDeviceIds(listOf("YOUR_TEST_DEVICE_ID")).build())
                    val adRequest = AdRequest.Builder().build()
                    adLoader.loadAd(adRequest)
                }

            }
            AdConstants.H_NONE -> {
                //Set By default
            }
        }

    }

}
