/*
 * Loads an interstitial through the shared holder, then starts AdPleaseWaitActivity and lets a
 * second of main-looper time pass. The ad counts as shown and dismissed once the holder has a
 * different interstitial, and the wait screen must be finishing.
 */
package com.vallerel.photooncake.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ads.AdManager;
import app.ads.IgnoreAdErrorCallback;
import app.ads.InterstitialAdManager;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdPleaseWaitActivityTest {

    @Test
    public void showsTheReadyInterstitialThenReturns() {
        InterstitialAdManager holder = AdManager.adMobHolder;
        holder.loadInterstitial(IgnoreAdErrorCallback.INSTANCE);
        // Idling lets the load finish, so the holder has an ad ready before the wait screen
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAd ready = holder.getInterstitialAd();
        assertNotNull(ready);

        AdPleaseWaitActivity activity = Robolectric.buildActivity(AdPleaseWaitActivity.class).setup().get();
        // idleFor moves the main looper's clock forward a second, running anything posted with a
        // delay inside that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // shown and dismissed: the holder has loaded the next one, and the wait screen closes
        assertNotSame(ready, holder.getInterstitialAd());
        assertTrue(activity.isFinishing());
    }
}
