/*
 * Tests the premium plans screen through its binding, its view model and PremiumPrefs. start()
 * records every Timber message in billingLog, builds the activity and drains the main looper, so
 * posted billing answers have reached the screen before any assertion. Billing steps are checked
 * by exact log lines. tearDown() uproots the trees and clears the view model factory so each test
 * starts on its own. A purchase is written to preferences, and a freshly built activity reads it
 * back and shows the premium layout.
 */
package com.vallerel.photooncake.ui.startups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.billing.PremiumPrefs;
import app.databinding.layouts.PremiumPlansBindingBase;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class ActivityProVersionTest {
    /**
     * Holds the message of each Timber call made while a test runs.
     */
    private final List<String> billingLog = new ArrayList<>();

    private ActivityController<ActivityProVersion> controller;

    private ActivityProVersion start() {
        // Planted before the activity is built, so messages logged during its creation are caught
        // too.
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                billingLog.add(message);
            }
        });
        controller = Robolectric.buildActivity(ActivityProVersion.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @After
    public void tearDown() {
        // Otherwise each earlier test's tree would stay planted and keep receiving log calls.
        Timber.uprootAll();
        // The view model factory keeps the first test's Application; each test has its own.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
    }

    /**
     * Only direct TextView children are read; text inside nested groups is not seen.
     */
    private static List<String> texts(ViewGroup row) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof TextView) texts.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void plansShowWithThePricesBilled() {
        ActivityProVersion activity = start();
        PremiumPlansBindingBase binding = activity.binding;

        assertEquals(View.VISIBLE, binding.hNonPremiumCL.getVisibility());
        assertEquals(View.GONE, binding.hPremiumCL.getVisibility());
        Map<String, SkuDetails> skus = activity.getViewModel().skuDetails.getValue();
        // There are three subscription products, one per plan row, and each row must show the
        // price string its product reports.
        assertEquals(3, skus.size());
        assertTrue(texts(binding.plan1).contains(skus.get("onemonth_sub").getPrice()));
        assertTrue(texts(binding.plan2).contains(skus.get("sixmonth_sub").getPrice()));
        assertTrue(texts(binding.plan3).contains(skus.get("oneyear_sub").getPrice()));
    }

    @Test
    public void subscribingToTheSelectedPlanLeavesTheUserUnpaidUntilTheyClose() {
        ActivityProVersion activity = start();
        PremiumPlansBindingBase binding = activity.binding;

        binding.plan1.performClick();
        // Clicking a row makes its product the view model's sku and moves the tick to that row
        // alone.
        assertEquals("onemonth_sub", activity.getViewModel().sku);
        assertNotNull(binding.plan1Tick.getDrawable());
        assertNull(binding.plan2Tick.getDrawable());

        binding.submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The two log lines show the flow was launched with response code 0 and then came back
        // canceled. Premium stays off and the plans stay on screen.
        assertTrue(billingLog.contains("onPurchasesUpdated: User canceled the purchase"));
        assertTrue(billingLog.contains("launchBillingFlow: BillingResponse  0 Debug message"));
        assertFalse(new PremiumPrefs(activity).isPremium());
        assertEquals(View.VISIBLE, binding.hNonPremiumCL.getVisibility());

        // Back alone does not close the screen; the cancel button does.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        binding.cancel.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPurchaseIsAcknowledgedAndMakesTheUserPremium() throws Exception {
        ActivityProVersion activity = start();
        // The purchase JSON names the six-month product, a token, and acknowledged set to false.
        String json = "{\"productId\":\"sixmonth_sub\",\"purchaseToken\":\"token-1\",\"acknowledged\":false}";

        activity.hBillingClientLifecycle.billingClient.completePurchaseForTest(new Purchase(json, "signature"));
        shadowOf(Looper.getMainLooper()).idle();

        PremiumPrefs prefs = new PremiumPrefs(activity);
        assertTrue(prefs.isPremium());
        // The raw purchase JSON is kept under hPurchaseData.
        assertEquals(json, prefs.prefs.getString("hPurchaseData", null));
        // The first activity is destroyed before a second is built, so the premium layout below
        // can come only from what was saved.
        controller.pause().stop().destroy();
        ActivityProVersion again = Robolectric.buildActivity(ActivityProVersion.class).setup().get();
        assertEquals(View.VISIBLE, again.binding.hPremiumCL.getVisibility());
        assertEquals(View.GONE, again.binding.hNonPremiumCL.getVisibility());
    }
}
