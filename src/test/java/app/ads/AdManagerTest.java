/*
 * Robolectric tests of AdManager's banner, native and interstitial loading, checked through the
 * views each load fills. A screen shows an AdMob banner and a MoPub native banner. A native load
 * swaps its loading skeleton for the ad. Failed loads fall back from AdMob to MoPub to Facebook.
 * The chain ends quietly once the last network fails. The failure fields set before a load make
 * that network fail with the given message, and the @After step clears them.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.constants.AdConstants;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.vallerel.photooncake.admanager.customadview.HnativeAdvancedView;
import com.vallerel.photooncake.admanager.customadview.HnativeBannerView;
import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.ui.agecal.AgeCalculatorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AdStandIns;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private AppCompatActivity activity;
    private FrameLayout screen;

    @Before
    public void openScreen() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        screen = new FrameLayout(activity);
        activity.setContentView(screen);
    }

    /**
     * The failure fields are static, so they must be reset or a failure set here would make the
     * next test's loads fail too.
     */
    @After
    public void letAdsLoad() {
        AdStandIns.admobFailure = null;
        AdStandIns.facebookFailure = null;
        AdStandIns.mopubFailure = null;
    }

    /**
     * Attaches the view under the activity's content with full width, so it is laid out like an ad
     * view on a real screen.
     */
    private <T extends View> T onScreen(T view) {
        screen.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Test
    public void screenShowsItsBannerAndNativeBanner() {
        AgeCalculatorActivity ageCalculator = Robolectric.buildActivity(AgeCalculatorActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        FrameLayout bannerContainer = ageCalculator.findViewById(R.id.nativeAdView);
        // The banner is taken as the container's last child, the place where it sits after
        // anything the layout already holds.
        AdView banner = (AdView) bannerContainer.getChildAt(bannerContainer.getChildCount() - 1);
        assertEquals("AdMob banner", ((TextView) banner.getChildAt(0)).getText().toString());
        HnativeBannerView nativeBanner = ageCalculator.findViewById(R.id.bannerAdView);
        // A hidden shimmer shows that the native banner's load finished and replaced the
        // placeholder.
        assertEquals(View.GONE, nativeBanner.binding.shimmerLayout.getVisibility());
        TextView title = nativeBanner.binding.hAdContainer.findViewById(R.id.native_title);
        assertEquals("MoPub native ad", title.getText().toString());
    }

    @Test
    public void nativeAdReplacesTheLoadingSkeleton() {
        HnativeAdvancedView view = onScreen(new HnativeAdvancedView(activity, null));
        // H_AD_MOB makes AdMob the first network tried.
        AdManager.INSTANCE.loadNativeAdvanced(view, AdConstants.H_AD_MOB);
        shadowOf(Looper.getMainLooper()).idle();

        // The loader container is hidden and the ad container shown only once the native ad has
        // arrived.
        assertEquals(View.GONE, view.binding.hLoaderContainer.getVisibility());
        assertEquals(View.VISIBLE, view.binding.hAdContainer.getVisibility());
        NativeAdView ad = (NativeAdView) view.binding.hAdContainer.getChildAt(0);
        assertEquals("AdMob native ad", ((TextView) ad.getHeadlineView()).getText().toString());
    }

    @Test
    public void failedLoadsFallBackToTheNextNetwork() {
        // AdMob and MoPub fail with "No fill" while Facebook is left to succeed, so both the
        // banner and the interstitial must reach the third network.
        AdStandIns.admobFailure = "No fill";
        AdStandIns.mopubFailure = "No fill";
        HnativeBannerView view = onScreen(new HnativeBannerView(activity, null));
        AdManager.INSTANCE.loadNativeBanner(view, AdConstants.H_AD_MOB);
        AdManager.INSTANCE.loadInterstitial(activity, AdConstants.H_AD_MOB);
        // One idle runs every queued callback, including each fallback step.
        shadowOf(Looper.getMainLooper()).idle();

        // AdMob, then MoPub failed: Facebook's native banner is shown, and its interstitial is loaded
        NativeAdLayout ad = (NativeAdLayout) view.binding.hAdContainer.getChildAt(0);
        assertEquals("Facebook native banner", ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(View.GONE, view.binding.shimmerLayout.getVisibility());
        // The interstitial fell back too, so Facebook's holder now has a loaded ad.
        assertTrue(AdManager.facebookHolder.interstitialAd.isAdLoaded());
    }

    @Test
    public void fallbackStopsAfterTheLastNetwork() {
        AdStandIns.admobFailure = "No fill";
        AdStandIns.mopubFailure = "No fill";
        AdStandIns.facebookFailure = "No fill";
        HnativeBannerView view = onScreen(new HnativeBannerView(activity, null));
        // The banner starts at MoPub and the interstitial at Facebook. With all three networks
        // failing, each chain reaches its last network and fails there.
        AdManager.INSTANCE.loadNativeBanner(view, AdConstants.H_MOP_UP);
        AdManager.INSTANCE.loadInterstitial(activity, AdConstants.H_FACE_BOOK);
        shadowOf(Looper.getMainLooper()).idle();

        // An idle looper after idling shows that no retry or further load is left queued.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        // With no ad to show, the shimmer placeholder stays visible and the ad container stays
        // empty.
        assertEquals(View.VISIBLE, view.binding.shimmerLayout.getVisibility());
        assertEquals(0, view.binding.hAdContainer.getChildCount());
    }
}
