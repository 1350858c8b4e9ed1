package app.ads;

import android.app.Activity;

import app.adtype.AdsType;
import app.function.Callback2;
import app.lambda.LambdaBase;
import app.log.AppLogger;
import app.result.VoidResult;

/**
 * Error callback for Facebook interstitials. It logs, then falls back through AdManager with the
 * same activity.
 */
public final class FacebookErrorHandler extends LambdaBase implements Callback2 {
    public final Activity activity;

    public FacebookErrorHandler(Activity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // These casts throw ClassCastException on unexpected argument types.
        AdsType adsType = (AdsType) obj;
        String errorMessage = (String) obj2;
        AppLogger.DEFAULT.debug("hFacebookManger failed with errorr message " + errorMessage);
        AdManager.fallbackInterstitial(AdManager.INSTANCE, adsType, this.activity);
        return VoidResult.INSTANCE;
    }
}
