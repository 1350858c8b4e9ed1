/*
 * Shows a full-screen subscription plan screen that the back key cannot dismiss. onCreate inflates
 * the plan layout, attaches the application's billing lifecycle to this activity's lifecycle,
 * preselects the six-month SKU with plan2 highlighted, wires click listeners and subscribes
 * observers to billing and view-model LiveData. onStart then chooses between the premium and
 * non-premium layouts from the view model's subscription state. resetPlanViews returns all three
 * plan cards to their unselected look.
 */
package com.vallerel.photooncake.ui.startups

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.vallerel.photooncake.MyApplication
import com.vallerel.photooncake.billing.BillingClientLifecycle
import com.vallerel.photooncake.billing.PremiumState
import com.vallerel.photooncake.photoeditor.collage.R
import app.databinding.layouts.PremiumPlansBindingBase
import billing.listeners.PlanSelectClickListener
import billing.listeners.ProPlanClickListener
import billing.listeners.PurchaseFlowObserver
import billing.listeners.PurchaseListObserver
import billing.listeners.SkuMapObserver
import billing.listeners.SubscriptionObserver
import app.logging.AppLogger
import app.premium.PremiumViewModel

internal class ActivityProVersion : AppCompatActivity() {
    val viewModel: PremiumViewModel by viewModels()
    /**
     * Both lateinit fields are first set in onCreate, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PremiumPlansBindingBase
    lateinit var hBillingClientLifecycle: BillingClientLifecycle
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Without the call to super, the default back handling that would finish the activity is
     * skipped.
     */
    override fun onBackPressed() {
        //You can't close this activity
    }

    /**
     * Puts every plan into the unselected state: inactive background, plain round outline and no
     * tick, so a caller can then highlight a single plan.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun resetPlanViews() {
        binding.plan1.setBackground(
            ContextCompat.getDrawable(
                this,
                R.drawable.bg_prem_plan_inactive
            )
        )
        binding.plan2.setBackground(ContextCompat.getDrawable(this,R.drawable.bg_prem_plan_inactive))
        binding.plan3.setBackground(ContextCompat.getDrawable(this,R.drawable.bg_prem_plan_inactive))
        binding.plan1TickRound.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_circle_prem_round))
        binding.plan2TickRound.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_circle_prem_round))
        binding.plan3TickRound.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_circle_prem_round))
        binding.plan1Tick.setImageDrawable(null)
        binding.plan2Tick.setImageDrawable(null)
        binding.plan3Tick.setImageDrawable(null)
    }

    /**
     * The safe call yields null both when billingManager is null and when getPurchaseData returns
     * null; either case is logged and then returned from.
     */
    fun handlePurchaseData(){
        val purchaseData = viewModel.billingManager?.getPurchaseData(viewModel.config)
        AppLogger.log("Purchase data recieved $purchaseData")
        if(purchaseData == null){
            return
        }

    }


    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_FULLSCREEN is passed as both value and mask, so only that window flag is changed.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        //setBinding
        binding = PremiumPlansBindingBase.inflate(layoutInflater)
        setContentView(binding.root)

        //setup Billing Client
        hBillingClientLifecycle = (application as MyApplication).billingLifecycle
        // Registering the billing lifecycle as an observer lets it receive this activity's
        // lifecycle callbacks.
        hBillingClientLifecycle.let{
            lifecycle.addObserver(it)
        }

        // The default SKU matches plan2, which is highlighted just below as the preselected plan.
        viewModel.setSku("sixmonth_sub")

        //Do View Configuration
        binding.plan2.setBackground(ContextCompat.getDrawable(this,
            R.drawable.bg_prem_plan_active))
        binding.plan2Tick.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_tick_black_24dp))
        binding.plan2TickRound.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_circle_prem_active))

        //Setup Listeners
        binding.plan1.setOnClickListener(PlanSelectClickListener(this,0))
        binding.plan2.setOnClickListener(ProPlanClickListener(this,0))
        binding.plan3.setOnClickListener(PlanSelectClickListener(this,1))
        binding.cancel.setOnClickListener(ProPlanClickListener(this,1))
        binding.submit.setOnClickListener(PlanSelectClickListener(this,2))
        binding.btnFree.setOnClickListener(ProPlanClickListener(this,2))
        binding.hCloseIv.setOnClickListener(PlanSelectClickListener(this,3)) 
        binding.hConfirmB.setOnClickListener(ProPlanClickListener(this,3))
        //Observe Live Data
        hBillingClientLifecycle.purchases.observe(this,SubscriptionObserver(this,0))
        // Inside apply, plain this is the view model, so the activity must be named explicitly as
        // the lifecycle owner.
        viewModel.apply {
            events.observe(this@ActivityProVersion,
                PurchaseFlowObserver(this@ActivityProVersion))
            skuDetails.observe(this@ActivityProVersion,
                SkuMapObserver.instance
            )
            purchases.observe(this@ActivityProVersion,
                PurchaseListObserver.instance
            )
           messages.observe(this@ActivityProVersion, SubscriptionObserver(
               this@ActivityProVersion,
               1
           ))
        }

    }
    override fun onStart() {
        super.onStart()
        AppLogger.log("Premium State ${viewModel.subscriptionState}")
        when(viewModel.subscriptionState){
            // Grace period and on-hold are treated like no subscription: the non-premium layout is
            // shown and purchase data is requested.
            PremiumState.IN_GRACE_PERIOD,PremiumState.ON_HOLD,
                PremiumState.NOT_ACTIVE ->{
                binding.hPremiumCL.visibility = View.GONE
                binding.hNonPremiumCL.visibility = View.VISIBLE
                handlePurchaseData()
            }
            PremiumState.AUTO_RENEWING,PremiumState.ACTIVE ->{
                binding.hPremiumCL.visibility = View.VISIBLE
                binding.hNonPremiumCL.visibility = View.GONE
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

    }

}
