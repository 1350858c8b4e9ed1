/*
 * Observes a LiveData of BillingFlowParams for the premium screen and, for each non-null value,
 * starts the purchase flow through the activity's billing lifecycle.
 */
package billing.listeners;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.BillingFlowParams;

import com.vallerel.photooncake.billing.BillingClientLifecycle;
import com.vallerel.photooncake.ui.startups.ActivityProVersion;

import kotlin.UninitializedPropertyAccessException;

public final class PurchaseFlowObserver implements Observer {
   public final ActivityProVersion activity;

   public PurchaseFlowObserver(ActivityProVersion activity) {
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object o) {
      ActivityProVersion activity = this.activity;
      BillingFlowParams flowParams = (BillingFlowParams)o;
      int DEFAULT_INDEX = ActivityProVersion.DEFAULT_INDEX;
      // A null value is ignored, but a missing billing lifecycle throws
      // UninitializedPropertyAccessException.
      if (flowParams != null) {
         BillingClientLifecycle lifecycle = activity.hBillingClientLifecycle;
         if (lifecycle == null) {
            throw new UninitializedPropertyAccessException("lateinit property hBillingClientLifecycle has not been initialized");
         }

         // The activity is handed over together with the params to start the flow.
         lifecycle.launchBillingFlow(activity, flowParams);
      }

   }
}
