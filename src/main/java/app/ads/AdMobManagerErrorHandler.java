/*
 * Two-argument Kotlin function for ad-manager errors. It casts its arguments to a network tag and
 * a message, logs the message, and passes the tag with the stored activity to
 * AdManager.fallbackInterstitial.
 */
package app.ads;

import android.app.Activity;

import app.adtype.AdsType;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import app.logging.AppLogger;
import kotlin.Unit;

public final class AdMobManagerErrorHandler extends Lambda implements Function2 {
    public final Activity activity;


    public AdMobManagerErrorHandler(Activity activity) {
        // The arity passed to Lambda must be two to match the Function2 interface.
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
