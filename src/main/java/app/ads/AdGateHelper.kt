/*
 * Decides what happens when the app reaches an ad gate. If a network is connected, ads are not
 * disabled and an AdMob interstitial is already loaded, it opens AdPleaseWaitActivity. If any of
 * these fails, it reads the promo stage saved in "connectPrefs" and may offer the pro version in a
 * PremiumDialogFragment. When the first two checks pass but no interstitial is held, it also
 * starts loading one, with ActionHolder(activity) as the error callback, so a later gate can find
 * it ready.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdManager.adMobHolder
import app.ads.AdManager.adsDisabled
import app.premium.PremiumDialogFragment
import com.vallerel.photooncake.MyApplication
import com.vallerel.photooncake.billing.PromoDayStage
import com.vallerel.photooncake.ui.AdPleaseWaitActivity
import com.vallerel.photooncake.ui.startups.ActivityProVersion
import timber.log.Timber

object AdGateHelper {
    @JvmStatic
    fun showAdOrLock(
        activity: Activity
    ) {
        val connectivityManager = try {
            val mContext = MyApplication.instance
            mContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val infos = connectivityManager?.allNetworkInfo
        // A null array means no network. Otherwise at least one network must be CONNECTED, so with
        // Wi-Fi DISCONNECTED and mobile CONNECTED, isNoNetwork is false.
        val isNoNetwork = if (infos != null) !infos.any { it.state == NetworkInfo.State.CONNECTED } else true
        // Because && short-circuits, the run block, and with it the load request, only happens
        // when online and ads are enabled. A null adMobHolder makes the check false and skips
        // loading.
        val shouldShowAd = !isNoNetwork && !adsDisabled && run {
            (adMobHolder?.interstitialAd != null).also { isShowing ->
                if (!isShowing)
                    adMobHolder?.loadInterstitial(
                        ActionHolder(activity)
                    )
            }
        }
        if (shouldShowAd) {
            Timber.d("Ad Available")
            val intent = Intent(activity, AdPleaseWaitActivity::class.java)
            activity.startActivity(intent)
        } else {
            val mContext = MyApplication.instance
            val preferences = mContext!!.applicationContext?.getSharedPreferences(
                "connectPrefs",
                0
            )
            val it = preferences?.edit()
            if (it != null)
                it.apply()
            // A missing or unknown stored value maps to H_NONE.
            val data = when (preferences!!.getString(
                "hPremiumState", PromoDayStage.H_NONE.name)) {
                "H_DAY1" -> PromoDayStage.H_DAY1
                "H_DAY2" -> PromoDayStage.H_DAY2
                "H_DAY3" -> PromoDayStage.H_DAY3
                else -> PromoDayStage.H_NONE
            }
            // 0: lock the app, 1: offer the pro version, 2: nothing to do
            when (
                when (data) {
                    // "H_DAY1" gives 1 (dialog) and "H_DAY2" gives 0. H_DAY3 and H_NONE both give
                    // 2.
                    PromoDayStage.H_DAY1 -> 1
                    PromoDayStage.H_DAY2 -> 0
                    else -> 2
                }
            ) {
                0 -> Timber.d("Lock App")
                1 -> {
                    Timber.d("Show Dialog")
                    // The cast throws unless the caller is an AppCompatActivity.
                    val fm = (activity as AppCompatActivity).supportFragmentManager
                    val preClickListener = {
                        val intent = Intent(
                            activity, ActivityProVersion::class.java
                        )
                        activity.startActivity(intent)
                    }

                    PremiumDialogFragment(preClickListener).show(fm, "")
                }
                2 -> Timber.d("Do NOting")
            }
        }
    }
}
