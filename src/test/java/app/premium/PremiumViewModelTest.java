/*
 * Feeds PremiumViewModel a series of PromoDayStage values. After each one it checks the
 * PremiumState the model reports and the premium flag PremiumPrefs reads from the application's
 * preferences.
 */
package app.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.billing.PremiumPrefs;

import com.vallerel.photooncake.MyApplication;
import com.vallerel.photooncake.billing.PremiumState;
import com.vallerel.photooncake.billing.PromoDayStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PremiumViewModelTest {
    @Test
    public void subscriptionStagesSetAndClearPremiumAndAreStored() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        PremiumViewModel viewModel = new PremiumViewModel(app);
        PremiumPrefs prefs = new PremiumPrefs(app);
        // A new model on a new Robolectric application starts out NOT_ACTIVE.
        assertEquals(PremiumState.NOT_ACTIVE, viewModel.getSubscriptionState());

        viewModel.updatePremiumState(PromoDayStage.H_TRIAL_RUNNING);
        assertTrue(prefs.isPremium());
        assertEquals(PremiumState.ACTIVE, viewModel.getSubscriptionState());

        viewModel.updatePremiumState(PromoDayStage.H_SUBSCRIPTION_ONHOLD);
        assertFalse(prefs.isPremium());
        // The stage is stored under hPremiumState by its enum name, so the on-hold stage both
        // clears premium and is recorded.
        assertEquals("H_SUBSCRIPTION_ONHOLD", prefs.prefs.getString("hPremiumState", null));

        // H_NONE after on-hold must leave premium off.
        viewModel.updatePremiumState(PromoDayStage.H_NONE);
        assertFalse(prefs.isPremium());
    }
}
