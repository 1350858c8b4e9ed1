/*
 * Handles taps on the premium-plan screen, with the option code given to the constructor picking
 * one of four actions. Options 0 and 1 store a subscription product id in the screen's view model
 * and mark that plan's row as chosen. Option 2 reads the stored id back, looks up its product
 * details and starts a purchase. Any other value finishes the activity. The plan options and the
 * purchase option share state only through the view model's sku field, so a purchase uses
 * whichever plan id was stored last.
 */
package billing.listeners;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.LiveData;

import app.databinding.layouts.PremiumPlansBindingBase;
import app.premium.PremiumViewModel;

import com.android.billingclient.api.BillingFlowParams;

import com.android.billingclient.api.SkuDetails;
import com.vallerel.photooncake.billing.BillingClientLifecycle;
import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.ui.startups.ActivityProVersion;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import kotlin.UninitializedPropertyAccessException;

public final class PlanSelectClickListener implements View.OnClickListener {
   /**
    * Fixes the action this listener instance performs on every click: 0 and 1 pick a plan, 2 buys,
    * and anything else closes the screen.
    */
   public final int option;
   /**
    * Screen whose view model, binding and billing lifecycle the actions read or change.
    */
   public final ActivityProVersion activity;

   public PlanSelectClickListener(ActivityProVersion activity, int option) {
      this.option = option;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      SkuDetails skuDetails = null;
      BillingFlowParams flowParams = null;
      switch(this.option) {
         case 0:
            // Selects the one-month plan and highlights its views
            ActivityProVersion activity = this.activity;
            int DEFAULT_INDEX = ActivityProVersion.DEFAULT_INDEX;
            PremiumViewModel viewModel = activity.getViewModel();
            Objects.requireNonNull(viewModel);
            // The product id recorded here is the key that option 2 later uses to look up
            // SkuDetails in the view model's map.
            viewModel.sku = "onemonth_sub";
            // Called before the three drawable changes below, so whatever the reset changes is
            // applied first and the new highlight is set last.
            activity.resetPlanViews();
            PremiumPlansBindingBase binding = activity.binding;
            // The binding is re-read and null-checked before each use, and a missing binding
            // throws UninitializedPropertyAccessException instead of a NullPointerException.
            if (binding == null) {
               throw new UninitializedPropertyAccessException("lateinit property binding has not been initialized");
            }

            // Three views of the row change (tick icon, row background and round indicator), each
            // using a drawable loaded through the activity.
            binding.plan1Tick.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_tick_black_24dp));
            binding = activity.binding;
            if (binding == null) {
               throw new UninitializedPropertyAccessException("lateinit property binding has not been initialized");
            }

            binding.plan1.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_prem_plan_active));
            binding = activity.binding;
            if (binding == null) {
               throw new UninitializedPropertyAccessException("lateinit property binding has not been initialized");
            }

            binding.plan1TickRound.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_circle_prem_active));
            break;
         case 1:
            // Selects the one-year plan and highlights its views
            ActivityProVersion activity1 = this.activity;
            DEFAULT_INDEX = ActivityProVersion.DEFAULT_INDEX;
            PremiumViewModel viewModel1 = activity1.getViewModel();
            Objects.requireNonNull(viewModel1);
            viewModel1.sku = "oneyear_sub";
            activity1.resetPlanViews();
            PremiumPlansBindingBase binding1 = activity1.binding;
            if (binding1 == null) {
               throw new UninitializedPropertyAccessException("lateinit property binding has not been initialized");
            }

            // The one-year plan is wired to the plan3 views, while plan2 belongs to the six-month
            // option handled by ProPlanClickListener.
            binding1.plan3Tick.setImageDrawable(ContextCompat.getDrawable(activity1, R.drawable.ic_tick_black_24dp));
            binding1 = activity1.binding;
            if (binding1 == null) {
               throw new UninitializedPropertyAccessException("lateinit property binding has not been initialized");
            }

            binding1.plan3.setBackground(ContextCompat.getDrawable(activity1, R.drawable.bg_prem_plan_active));
            binding1 = activity1.binding;
            if (binding1 == null) {
               throw new UninitializedPropertyAccessException("lateinit property binding has not been initialized");
            }

            binding1.plan3TickRound.setImageDrawable(ContextCompat.getDrawable(activity1, R.drawable.ic_circle_prem_active));
            break;
         case 2:
            // Starts the purchase flow for the selected plan
            ActivityProVersion activity2 = this.activity;
            DEFAULT_INDEX = ActivityProVersion.DEFAULT_INDEX;
            PremiumViewModel viewModel2 = activity2.getViewModel();
            // getValue takes a snapshot of the LiveData's current map, which is null if no value
            // has been set yet.
            Map skuMap = viewModel2.skuDetails.getValue();

            if (skuMap != null) {
               // If the stored sku is not a key in the map, for example "oneyear_sub" against a
               // map lacking it, get returns null and nothing below runs.
               skuDetails = (SkuDetails)skuMap.get(viewModel2.sku);
            }

            // Each step is guarded, so a missing map, a missing entry or missing params skips the
            // purchase silently instead of failing.
            if (skuDetails != null) {
               flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
            }

            if (flowParams != null) {
               BillingClientLifecycle lifecycle = activity2.hBillingClientLifecycle;
               // Unlike the lookups above, a missing billing lifecycle is not skipped; it throws.
               if (lifecycle == null) {
                  throw new UninitializedPropertyAccessException("lateinit property hBillingClientLifecycle has not been initialized");
               }

               lifecycle.launchBillingFlow(activity2, flowParams);
            }
            break;
         default:
            // Closes the screen
            Activity activity3 = this.activity;
            DEFAULT_INDEX = ActivityProVersion.DEFAULT_INDEX;
            // Any option other than 0, 1 or 2 lands here, so an unexpected code closes the screen
            // rather than doing nothing.
            activity3.finish();
      }

   }
}
