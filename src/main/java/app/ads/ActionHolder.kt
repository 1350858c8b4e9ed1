package app.ads

import android.app.Activity
import app.adtype.AdsType
import app.logging.AppLogger

/**
 * The gate's failure callback for an interstitial load: logs, then tries the next network.
 */
class ActionHolder(val activity: Activity) : (AdsType, String) -> Unit {
    override fun invoke(adsType: AdsType, errorMessage: String) {
        AppLogger.log("hAdMobManager failed with errorr message $errorMessage")
        AdManager.fallbackInterstitial(adsType, activity)
    }
}
