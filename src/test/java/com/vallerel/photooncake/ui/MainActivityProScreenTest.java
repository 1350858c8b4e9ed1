/*
 * Checks premium gating on MainActivity. Without a purchase, MainActivity starts
 * ActivityProVersion. A one-year purchase is then completed through the billing client that
 * ActivityProVersion holds. After that, a new MainActivity starts nothing on launch and shows no
 * banner or native ad. A tap on torvaVia must then open ActivityInputTorvaVia with nothing started
 * after it.
 */
package com.vallerel.photooncake.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.Purchase;
import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.ui.cakeframeinput.ActivityInputTorvaVia;
import com.vallerel.photooncake.ui.startups.ActivityProVersion;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityProScreenTest {
    @After
    public void tearDown() {
        // AndroidViewModelFactory keeps a static instance tied to an Application. Clearing it
        // keeps the next test, which runs on a new application, from reusing it.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
    }

    @Test
    public void mainOpensTheProScreenUntilAPurchaseMakesTheUserPremium() throws Exception {
        MainActivity unpaid = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(ActivityProVersion.class.getName(),
                shadowOf(unpaid).getNextStartedActivity().getComponent().getClassName());

        ActivityController<ActivityProVersion> pro = Robolectric.buildActivity(ActivityProVersion.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The purchase is an unacknowledged oneyear_sub, delivered through the billing client as
        // if the store had completed it.
        pro.get().hBillingClientLifecycle.billingClient.completePurchaseForTest(new Purchase(
                "{\"productId\":\"oneyear_sub\",\"purchaseToken\":\"token-2\",\"acknowledged\":false}", "signature"));
        shadowOf(Looper.getMainLooper()).idle();
        // Ends the pro screen's lifecycle before the next MainActivity is built.
        pro.pause().stop().destroy();

        MainActivity premium = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Null means setup started no activity, so the pro screen was not shown this time.
        assertNull(shadowOf(premium).getNextStartedActivity());

        // in the same run, without a restart: no banner, no native ad, no interstitial wait screen
        shadowOf(Looper.getMainLooper()).idle();
        // The banner container must hold no ad view.
        assertEquals(0, ((ViewGroup) premium.findViewById(R.id.bannerAdView)).getChildCount());
        // Any state but VISIBLE counts as the native ad being hidden.
        assertNotEquals(View.VISIBLE, premium.nativeAdView.binding.hAdContainer.getVisibility());
        premium.findViewById(R.id.torvaVia).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInputTorvaVia.class.getName(), shadowOf(premium).getNextStartedActivity().getComponent().getClassName());
        // Nothing else, such as an ad wait screen, may be started after the input screen.
        assertNull(shadowOf(premium).getNextStartedActivity());
    }
}
