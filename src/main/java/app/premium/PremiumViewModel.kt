/*
 * Connects billing data to the UI: purchases and SKU details come straight from the application's
 * billing data source, while the promo stage is kept in a field, mirrored into premiumStatesLd and
 * saved through PremiumPrefs. The constructor reads the saved stage, and updatePremiumState later
 * replaces it, switches the premium flag and stores the stage name. subscriptionState reads only
 * that premium flag, not the stage.
 */
package app.premium

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.billing.PremiumPrefs
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.vallerel.photooncake.MyApplication
import com.vallerel.photooncake.billing.PromoDayStage
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.vallerel.photooncake.billing.PremiumState
import kotlin.coroutines.EmptyCoroutineContext
import app.logging.AppLogger

class PremiumViewModel(application: Application) : AndroidViewModel(application) {
    private var premiumState: PromoDayStage
    private val premiumStatesLd: MutableLiveData<PromoDayStage>
    @JvmField
    val config: Gson

    val purchases: LiveData<List<Purchase>>

    @JvmField
    val skuDetails: LiveData<Map<String, SkuDetails>>

    val events: SingleLiveEvent<BillingFlowParams>

    val messages: SingleLiveEvent<String>
    @JvmField
    var billingManager: PremiumPrefs? = null

    init {
        // The application must be MyApplication, or this cast throws ClassCastException.
        val app = application as MyApplication
        purchases = app.billingDataSource().purchasesLiveData
        premiumState = PromoDayStage.H_NONE
        premiumStatesLd = MutableLiveData<PromoDayStage>(premiumState)
        liveData(EmptyCoroutineContext, 5000L) { emitSource(premiumStatesLd) }
        val builder = GsonBuilder()
        builder.setPrettyPrinting()
        config = builder.create()
        skuDetails = app.billingDataSource().skuDetailsLiveData
        events = SingleLiveEvent()
        messages = SingleLiveEvent()

        billingManager = PremiumPrefs(application)
        // The stored stage replaces H_NONE in the field only, so premiumStatesLd keeps H_NONE
        // until updatePremiumState runs.
        premiumState = billingManager!!.getPremiumState()
        AppLogger.log("Premium State " + premiumState)
    }

    fun setSku(str: String) {
        sku = str
    }

    @JvmField
    var sku = "sixmonth_sub"
    /**
     * Stages outside both groups, such as H_NONE, leave the premium flag as it was but are still
     * saved and published.
     */
    fun updatePremiumState(landingStage: PromoDayStage) {
        AppLogger.log("Settting the Premium State " + landingStage)
        premiumState = landingStage
        when (landingStage) {
            PromoDayStage.H_TRIAL_RUNNING, PromoDayStage.H_SUBSCRIPTION_RUNNING, PromoDayStage.H_SUBSCRIPTION_PAUSED -> {
                billingManager?.setPremium(true)
            }
            PromoDayStage.H_SUBSCRIPTION_CANCELLED, PromoDayStage.H_SUBSCRIPTION_ONHOLD -> {
                billingManager?.setPremium(false)
            }
            else -> {}
        }
        billingManager?.let {
            // The stage is saved under its enum name, for example "H_TRIAL_RUNNING", and committed
            // before observers are told of it.
            it.editor!!.putString("hPremiumState", premiumState.toString())
            it.editor!!.commit()
        }
        // setValue must run on the main thread, because LiveData throws when it is called from a
        // background thread.
        premiumStatesLd.setValue(premiumState)
    }

    /**
     * What the pro screen shows: the subscriber's panel once a purchase has made the user premium, else
     * the plans.
     */
    val subscriptionState: PremiumState
        get() = if (billingManager?.isPremium() == true) PremiumState.ACTIVE else PremiumState.NOT_ACTIVE

}
