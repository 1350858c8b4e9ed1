/*
 * Two-argument Kotlin function used as a network error callback. It takes the failing network tag
 * and its message, logs the message, and then hands the tag and the held activity to
 * AdManager.fallbackInterstitial.
 */
package app.ads;

import android.app.Activity;

import app.adtype.AdsType;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import app.logging.AppLogger;
import kotlin.Unit;

public final class AdMobErrorCallback extends Lambda implements Function2 {
    public final Activity activity;

    public AdMobErrorCallback(Activity activity) {
        // Kotlin's Lambda base class takes the function's arity, which is two here to match
        // Function2.
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object type, Object message) {
        AdsType adsType = (AdsType) type;
        String errorMessage = (String) message;
        AppLogger.INSTANCE.log("hAdMobManager failed with errorr message " + errorMessage);
        AdManager.fallbackInterstitial(adsType, this.activity);
        return Unit.INSTANCE;
    }
}
