package app.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.premium.PremiumDialogFragment;

import com.vallerel.photooncake.ui.startups.ActivityProVersion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Pending: app.premium.PremiumDialogFragment is not in the compile yet (it uses the shared ClickDispatcher).
@RunWith(RobolectricTestRunner.class)
public class AdGateHelperPromoTest {
    private AppCompatActivity activity;

    @Before
    public void openScreen() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private String nextScreen() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void withoutAnAdDayOneOffersTheProVersion() {
        activity.getSharedPreferences("connectPrefs", 0).edit().putString("hPremiumState", "H_DAY1").commit();

        AdGateHelper.showAdOrLock(activity);
        shadowOf(Looper.getMainLooper()).idle();
        PremiumDialogFragment dialog = (PremiumDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        dialog.premiumBinding.actionButton.performClick();

        assertEquals(ActivityProVersion.class.getName(), nextScreen());
    }

}
