package app.ads

import app.adtype.AdsType as AdType

// Errors of an interstitial reloaded after dismissal are ignored.
object IgnoreAdErrorCallback : (AdType, String) -> Unit {
    /**
     * Empty body: the failure is neither retried nor reported.
     */
    override fun invoke(adsType: AdType, errorMessage: String) {

    }
}
