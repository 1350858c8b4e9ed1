/*
 * Handles another set of taps on the premium-plan screen, again chosen by an option code fixed at
 * construction. Option 0 stores the six-month product id in the view model and highlights the
 * plan2 row. Options 1 and 2 finish the activity and then pass it to AdGateHelper.showAdOrLock.
 * Any other code reads the saved purchase JSON from the "connectPrefs" preferences. Option 0
 * shares the view model's sku field with PlanSelectClickListener, so the purchase option there
 * buys this plan if it was picked last.
 */
package billing.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.ads.AdGateHelper;
import app.databinding.layouts.PremiumPlansBindingBase;
import app.premium.PremiumViewModel;
import app.premium.PurchaseData;

import com.vallerel.photooncake.billing.BillingClientLifecycle;
import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.ui.startups.ActivityProVersion;

import androidx.core.content.ContextCompat;

import java.util.Objects;

import kotlin.UninitializedPropertyAccessException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class ProPlanClickListener implements View.OnClickListener {
   /**
    * Action code: 0 selects the six-month plan, 1 and 2 close the screen, and other values read
    * stored purchase data.
    */
   public final int option;
   public final ActivityProVersion activity;

   public ProPlanClickListener(ActivityProVersion activity, int option) {
      this.option = option;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch(this.option) {
         case 0:
            // Selects the six-month plan and highlights its views
            ActivityProVersion activity = this.activity;
            int DEFAULT_INDEX = ActivityProVersion.DEFAULT_INDEX;
            PremiumViewModel viewModel = activity.getViewModel();
            Objects.requireNonNull(viewModel);
            // Stored as the key that the purchase option looks up in the SkuDetails map.
            viewModel.sku = "sixmonth_sub";
            // Runs before this row's three drawables are set, so the reset is applied first.
            activity.resetPlanViews();
            PremiumPlansBindingBase binding = activity.binding;
            if (binding == null) {
               throw new UninitializedPropertyAccessException("lateinit property binding has not been initialized");
            }

            // Tick, background and round indicator on the plan2 views mark the six-month row
            // active, with the binding re-read and checked before each.
            binding.plan2Tick.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_tick_black_24dp));
            binding = activity.binding;
            if (binding == null) {
               throw new UninitializedPropertyAccessException("lateinit property binding has not been initialized");
            }

            binding.plan2.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_prem_plan_active));
            binding = activity.binding;
            if (binding == null) {
               throw new UninitializedPropertyAccessException("lateinit property binding has not been initialized");
            }

            binding.plan2TickRound.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_circle_prem_active));
            break;
         case 1:
            // Closes the screen
            Activity activity1 = this.activity;
            DEFAULT_INDEX = ActivityProVersion.DEFAULT_INDEX;
            // finish only requests that the activity close, so it is still a usable context for
            // the ad-or-lock call that follows.
            activity1.finish();
            AdGateHelper.showAdOrLock(activity1);
            break;
         case 2:
            // Closes the screen
            Activity activity2 = this.activity;
            DEFAULT_INDEX = ActivityProVersion.DEFAULT_INDEX;
            activity2.finish();
            AdGateHelper.showAdOrLock(activity2);
            break;
         default:
            // Parses the saved purchase data; the result is not used
            ActivityProVersion activity3 = this.activity;
            DEFAULT_INDEX = ActivityProVersion.DEFAULT_INDEX;
            BillingClientLifecycle lifecycle = activity3.hBillingClientLifecycle;
            if (lifecycle == null) {
               throw new UninitializedPropertyAccessException("lateinit property hBillingClientLifecycle has not been initialized");
            }

            // The preferences come from the application context held by the billing lifecycle, not
            // from the activity.
            Context context = lifecycle.application.getApplicationContext();
            SharedPreferences prefs;
            if (context != null) {
               // Mode 0 is MODE_PRIVATE, so the preferences file belongs to this app alone.
               prefs = context.getSharedPreferences("connectPrefs", 0);
               SharedPreferences.Editor editor;
               if (prefs == null) {
                  editor = null;
               } else {
                  editor = prefs.edit();
               }

               if (editor != null) {
                  editor.apply();
               }
            } else {
               prefs = null;
            }

            // Pretty printing affects only serialization, not the fromJson parse below.
            GsonBuilder builder = new GsonBuilder();
            builder.setPrettyPrinting();
            Gson gson = builder.create();
            // The key "hPurchaseData" holds purchase JSON; a missing key yields null and the parse
            // is skipped.
            String json = prefs.getString("hPurchaseData", null);
            if (json != null) {
               // Gson maps the JSON fields onto PurchaseData, and malformed JSON makes fromJson
               // throw JsonSyntaxException.
               PurchaseData purchaseData = gson.fromJson(json, PurchaseData.class);
            }
      }

   }
}
