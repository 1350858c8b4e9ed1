package app.premium

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.billing.PremiumPrefs
import app.events.UiEvent
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.vallerel.photooncake.MyApplication
import com.vallerel.photooncake.billing.PromoDayStage
import jd.i_2
import jd.j_2
import kotlin.coroutines.EmptyCoroutineContext
import og.AppLogger

class PremiumViewModel(application: Application) : AndroidViewModel(application) {
    private var premiumState: PromoDayStage
    private val premiumStatesLd: MutableLiveData<PromoDayStage>
    private val config: i_2

    val purchases: LiveData<List<Purchase>>

    val skuDetails: LiveData<Map<String, SkuDetails>>

    val events: SingleLiveEvent<UiEvent>

    val messages: SingleLiveEvent<String>
    private var billingManager: PremiumPrefs? = null

    init {
        val app = application as MyApplication
        purchases = app.billingDataSource().purchases
        premiumState = PromoDayStage.H_NONE
        premiumStatesLd = MutableLiveData<PromoDayStage>(premiumState)
        liveData(EmptyCoroutineContext, 5000L) { emitSource(premiumStatesLd) }
        val builder = j_2()
        builder.j = true
        config = builder.a()
        skuDetails = app.billingDataSource().skuDetails
        events = SingleLiveEvent()
        messages = SingleLiveEvent()

        billingManager = PremiumPrefs(application)
        // The field takes the stored state, but premiumStatesLd still holds H_NONE until
        // updatePremiumState runs.
        premiumState = billingManager!!.getPremiumState()
        AppLogger.log("Premium State " + premiumState)
    }

    fun setSku(str: String) {
        sku = str
    }

    /**
     * Used until setSku replaces it.
     */
    private var sku = "sixmonth_sub"
    internal fun updatePremiumState(landingStage: PromoDayStage) {
        AppLogger.log("Settting the Premium State " + landingStage)
        premiumState = landingStage
        // States not listed here, such as H_NONE, leave the stored premium flag as it was.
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
            // The state is saved under "hPremiumState" by its enum name; editor must be non-null
            // here or this throws.
            it.editor!!.putString("hPremiumState", premiumState.toString())
            it.editor!!.commit()
        }
        premiumStatesLd.j(premiumState)
    }

}
