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
   public final int option;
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
            viewModel.sku = "onemonth_sub";
            activity.resetPlanViews();
            PremiumPlansBindingBase binding = activity.binding;
            if (binding == null) {
               throw new UninitializedPropertyAccessException("lateinit property binding has not been initialized");
            }

            binding.planOneIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_tick_black_24dp));
            binding = activity.binding;
            if (binding == null) {
               throw new UninitializedPropertyAccessException("lateinit property binding has not been initialized");
            }

            binding.headerLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_prem_plan_active));
            binding = activity.binding;
            if (binding == null) {
               throw new UninitializedPropertyAccessException("lateinit property binding has not been initialized");
            }

            binding.planTwoIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_circle_prem_active));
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

            binding1.tickIcon.setImageDrawable(ContextCompat.getDrawable(activity1, R.drawable.ic_tick_black_24dp));
            binding1 = activity1.binding;
            if (binding1 == null) {
               throw new UninitializedPropertyAccessException("lateinit property binding has not been initialized");
            }

            binding1.planThreeLayout.setBackground(ContextCompat.getDrawable(activity1, R.drawable.bg_prem_plan_active));
            binding1 = activity1.binding;
            if (binding1 == null) {
               throw new UninitializedPropertyAccessException("lateinit property binding has not been initialized");
            }

            binding1.closeIcon.setImageDrawable(ContextCompat.getDrawable(activity1, R.drawable.ic_circle_prem_active));
            break;
         case 2:
            // Starts the purchase flow for the selected plan
            ActivityProVersion activity2 = this.activity;
            DEFAULT_INDEX = ActivityProVersion.DEFAULT_INDEX;
            PremiumViewModel viewModel2 = activity2.getViewModel();
            Map skuMap = viewModel2.skuDetails.getValue();

            if (skuMap != null) {
               skuDetails = (SkuDetails)skuMap.get(viewModel2.sku);
            }

            if (skuDetails != null) {
               flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
               // Play Billing's own BillingFlowParams.Builder.build(), as the minified build inlined it; the call above does it now.
               /*
               ArrayList skuList = new ArrayList();
               skuList.add(skuDetails);
               if (skuList.isEmpty()) {
                  throw new IllegalArgumentException("SkuDetails must be provided.");
               }

               int size = skuList.size();

               for(int index = 0; index < size; ++index) {
                  if ((SkuDetails)skuList.get(index) == null) {
                     throw new IllegalArgumentException("SKU cannot be null.");
                  }
               }

               if (skuList.size() > 1) {
                  skuDetails = (SkuDetails)skuList.get(0);
                  String firstType = skuDetails.getType();
                  int typeCount = skuList.size();

                  for(int typeIndex = 0; typeIndex < typeCount; ++typeIndex) {
                     SkuDetails other = (SkuDetails)skuList.get(typeIndex);
                     if (!firstType.equals("play_pass_subs") && !other.getType().equals("play_pass_subs")) {
                        boolean sameType;
                        if (firstType.equals(other.getType())) {
                           sameType = true;
                        } else {
                           sameType = false;
                        }

                        if (!sameType) {
                           throw new IllegalArgumentException("SKUs should have the same type.");
                        }
                     }
                  }

                  String firstPackage = skuDetails.c();
                  int packageCount = skuList.size();

                  for(int packageIndex = 0; packageIndex < packageCount; ++packageIndex) {
                     SkuDetails otherDetails = (SkuDetails)skuList.get(packageIndex);
                     if (!firstType.equals("play_pass_subs") && !otherDetails.getType().equals("play_pass_subs")) {
                        boolean samePackage;
                        if (firstPackage.equals(otherDetails.c())) {
                           samePackage = true;
                        } else {
                           samePackage = false;
                        }

                        if (!samePackage) {
                           throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                     }
                  }
               }

               PurchaseFlowParams params = new PurchaseFlowParams(null);
               boolean hasPackageName;
               if (!((SkuDetails)skuList.get(0)).c().isEmpty()) {
                  hasPackageName = true;
               } else {
                  hasPackageName = false;
               }

               params.hasPackageName = hasPackageName;
               params.accountTag = null;
               params.profileTag = null;
               params.previousTag = null;
               params.mode = 0;
               params.skuDetailsList = skuList;
               params.alternateFlow = false;
               flowParams = params;
               */
            }

            if (flowParams != null) {
               BillingClientLifecycle lifecycle = activity2.hBillingClientLifecycle;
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
            activity3.finish();
      }

   }
}
