/*
 * Robolectric tests of AdGateHelper.showAdOrLock on a plain AppCompatActivity, each judged by
 * which activity the call starts. A loaded AdMob interstitial leads to AdPleaseWaitActivity. A
 * premium flag in the connectPrefs preferences leads to no start even with an ad loaded. Without a
 * loaded ad and with the H_DAY1 premium state, a PremiumDialogFragment appears whose action button
 * starts ActivityProVersion.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.premium.PremiumDialogFragment;

import com.vallerel.photooncake.MyApplication;
import com.vallerel.photooncake.ui.AdPleaseWaitActivity;
import com.vallerel.photooncake.ui.startups.ActivityProVersion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdGateHelperTest {
    private AppCompatActivity activity;

    @Before
    public void openScreen() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Takes the next started intent off the queue, so a later call sees only newer starts; null
     * means nothing was started.
     */
    private String nextScreen() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void readyInterstitialOpensTheWaitScreen() {
        AdManager.adMobHolder.loadInterstitial(IgnoreAdErrorCallback.INSTANCE);
        // Idling the main looper lets the interstitial's load callbacks run before the gate
        // decides.
        shadowOf(Looper.getMainLooper()).idle();

        AdGateHelper.showAdOrLock(activity);
        assertEquals(AdPleaseWaitActivity.class.getName(), nextScreen());
    }

    @Test
    public void premiumUserGetsNoAd() {
        activity.getSharedPreferences("connectPrefs", 0).edit().putBoolean("premium", true).commit();
        // setUp runs again after the premium flag is written, so AdManager is set up with the
        // state this test saved.
        AdManager.setUp(MyApplication.instance);
        AdManager.adMobHolder.loadInterstitial(IgnoreAdErrorCallback.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();

        AdGateHelper.showAdOrLock(activity);
        assertNull(nextScreen());
    }

    @Test
    public void withoutAnAdDayOneOffersTheProVersion() {
        activity.getSharedPreferences("connectPrefs", 0).edit().putString("hPremiumState", "H_DAY1").commit();

        AdGateHelper.showAdOrLock(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is looked up by the empty tag it is shown under; idling first lets the
        // fragment transaction complete.
        PremiumDialogFragment dialog = (PremiumDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        dialog.premiumBinding.actionButton.performClick();

        assertEquals(ActivityProVersion.class.getName(), nextScreen());
    }
}
