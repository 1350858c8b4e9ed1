package com.vallerel.photooncake.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.Purchase;
import com.vallerel.photooncake.ui.startups.ActivityProVersion;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

// Pending until MainActivity (and MultiListener) are in the compile.
@RunWith(RobolectricTestRunner.class)
public class MainActivityProScreenTest {
    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
    }

    @Test
    public void mainOpensTheProScreenUntilAPurchaseMakesTheUserPremium() throws Exception {
        MainActivity unpaid = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(ActivityProVersion.class.getName(),
                shadowOf(unpaid).getNextStartedActivity().getComponent().getClassName());

        ActivityController<ActivityProVersion> pro = Robolectric.buildActivity(ActivityProVersion.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        pro.get().hBillingClientLifecycle.billingClient.completePurchaseForTest(new Purchase(
                "{\"productId\":\"oneyear_sub\",\"purchaseToken\":\"token-2\",\"acknowledged\":false}", "signature"));
        shadowOf(Looper.getMainLooper()).idle();
        pro.pause().stop().destroy();

        MainActivity premium = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(premium).getNextStartedActivity());
    }
}
