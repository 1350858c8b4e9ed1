/*
 * Holds Facebook Audience Network ad objects and loads interstitials. loadInterstitial destroys
 * any previous interstitial and builds a listener that sends load errors to the caller's callback
 * and starts a new load after dismissal. It then reads the placement id from resources, creates
 * the ad and loads it. After a dismissal, the next load reports its errors to
 * InterstitialDismissedCallback, which only logs them, not to the original caller.
 */
package app.ads;

import android.app.Application;
import android.content.res.Resources;

import app.adtype.AdsType;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import com.vallerel.photooncake.MyApplication;
import com.vallerel.photooncake.photoeditor.collage.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;

public final class FacebookAdManager {
    /**
     * This native ad is static, so it is shared by every FacebookAdManager instance rather than
     * held per instance.
     */
    public static NativeAd facebookNativeAd;
    public InterstitialAd interstitialAd;
    public MyApplication application;
    public AdView adView;
    public NativeBannerAd nativeBannerAd;
    // The error callback the splash screen hands over.
    public Function2<? super AdsType, ? super String, Unit> callback;

    public void setCallback(Function2<? super AdsType, ? super String, Unit> callback) {
        this.callback = callback;
    }

    public FacebookAdManager(MyApplication myApplication) {
        this.application = myApplication;
    }

    public final void loadInterstitial(final Function2<? super AdsType, ? super String, Unit> errorCallback) {
        // Destroying the old ad before replacing it keeps at most one live interstitial per
        // manager.
        InterstitialAd interstitialAd = this.interstitialAd;
        String placementId = null;
        if (interstitialAd != null) {
            interstitialAd.destroy();
            this.interstitialAd = null;
        }
        InterstitialAdExtendedListener interstitialAdExtendedListener = new InterstitialAdExtendedListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                String errorMessage;
                // The callback runs only when both the error and its message are non-null.
                // Otherwise the failure is dropped without notice.
                if (adError != null && (errorMessage = adError.getErrorMessage()) != null) {
                    errorCallback.invoke(AdsType.H_FACE_BOOK, errorMessage);
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Each dismissal starts a fresh load, so a new ad is loading after every showing.
                FacebookAdManager.this.loadInterstitial(InterstitialDismissedCallback.INSTANCE);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onInterstitialActivityDestroyed() {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onRewardedAdCompleted() {
            }

            @Override
            public void onRewardedAdServerFailed() {
            }

            @Override
            public void onRewardedAdServerSucceeded() {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        };
        // If the application or its resources are null, placementId stays null and is still passed
        // to the InterstitialAd constructor.
        Application application = this.application;
        if (application != null) {
            Resources resources = application.getResources();
            if (resources != null) {
                placementId = resources.getString(R.string.facebook_interstitial_id);
            }
        }
        // The new ad is stored in the field before loading, so the next call can find and destroy
        // it. The listener is attached through the load config, not set on the ad.
        InterstitialAd.InterstitialLoadAdConfig build = (this.interstitialAd = new InterstitialAd(application, placementId)).buildLoadAdConfig().withAdListener(interstitialAdExtendedListener).build();
        this.interstitialAd.loadAd(build);
    }
}
