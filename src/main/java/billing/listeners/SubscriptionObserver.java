/*
 * Reacts to LiveData changes for the premium screen in one of two ways, chosen by a kind code.
 * Kind 0 receives a list of Purchase objects. For each purchase, it saves the purchase JSON and
 * moves the view model to the first promo-day stage when no purchase data is stored yet. Any other
 * kind receives a product id or null and opens the Play Store subscription page for it.
 */
package billing.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Observer;

import app.billing.PremiumPrefs;
import app.premium.PremiumViewModel;
import app.premium.PurchaseData;

import com.android.billingclient.api.Purchase;
import com.vallerel.photooncake.billing.PromoDayStage;
import com.vallerel.photooncake.ui.startups.ActivityProVersion;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.logging.AppLogger;

import com.google.gson.Gson;

public final class SubscriptionObserver implements Observer {
   /**
    * 0 selects the purchase-list handler and any other value the subscription-page handler; the
    * observed value's type must match the handler, or the cast fails.
    */
   public final int kind;
   public final ActivityProVersion activity;

   public SubscriptionObserver(ActivityProVersion activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object o) {
      switch(this.kind) {
         case 0:
            // Saves a purchase when no purchase data is stored yet
            ActivityProVersion activity = this.activity;
            int DEFAULT_INDEX = ActivityProVersion.DEFAULT_INDEX;
            if (((List)o) != null) {
               PremiumViewModel viewModel = activity.getViewModel();
               List purchases = (List)o;
               Objects.requireNonNull(viewModel);
               if (!purchases.isEmpty()) {
                  Iterator iterator = ((Iterable)purchases).iterator();

                  // Stored data is re-read on every pass, so a purchase saved in an earlier pass
                  // can make later ones find data and be skipped.
                  while(iterator.hasNext()) {
                     Purchase purchase = (Purchase)iterator.next();
                     PremiumPrefs prefs = viewModel.billingManager;
                     PurchaseData data;
                     // Without a billingManager the data counts as missing, so the state update
                     // below still runs even though nothing can be saved.
                     if (prefs == null) {
                        data = null;
                     } else {
                        Gson mapper = viewModel.config;
                        data = prefs.getPurchaseData(mapper);
                     }

                     if (data == null) {
                        PremiumPrefs savedPrefs = viewModel.billingManager;
                        if (savedPrefs != null) {
                           String originalJson = purchase.getOriginalJson();
                           savedPrefs.savePurchaseData(originalJson);
                        }

                        // Runs for every purchase that found no stored data, so it can run more
                        // than once for one change.
                        viewModel.updatePremiumState(PromoDayStage.H_DAY1);
                     }
                  }
               }
            }
            break;
         default:
            // Opens the subscription page of the Play Store
            Activity activity1 = this.activity;
            String sku = (String)o;
            DEFAULT_INDEX = ActivityProVersion.DEFAULT_INDEX;
            AppLogger.INSTANCE.log("Viewing subscriptions on the Google Play Store");
            String destination;
            // A null sku opens the general subscriptions page; otherwise the sku, for example
            // "oneyear_sub", fills the sku parameter and this app's package name fills the package
            // parameter.
            if (sku == null) {
               destination = "https://play.google.com/store/account/subscriptions";
            } else {
               destination = String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s", Arrays.copyOf(new Object[]{sku, activity1.getPackageName()}, 2));
            }

            // An ACTION_VIEW intent lets the system pick a handler for the address, and
            // startActivity throws ActivityNotFoundException if none exists.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(destination));
            activity1.startActivity(intent);
      }

   }
}
