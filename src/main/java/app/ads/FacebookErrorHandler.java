/*
 * Two-argument error callback for the Facebook ad manager. It logs the error message and hands the
 * failing network tag and the stored activity to AdManager.fallbackInterstitial.
 */
package app.ads;

import android.app.Activity;

import app.adtype.AdsType;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import app.logging.AppLogger;
import kotlin.Unit;

public final class FacebookErrorHandler extends Lambda implements Function2 {
    public final Activity activity;

    public FacebookErrorHandler(Activity activity) {
        // Arity two tells the Lambda base class this is a Function2.
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object type, Object message) {
        AdsType adsType = (AdsType) type;
        String errorMessage = (String) message;
        AppLogger.INSTANCE.log("hFacebookManger failed with errorr message " + errorMessage);
        AdManager.fallbackInterstitial(adsType, this.activity);
        return Unit.INSTANCE;
    }
}
