package app.ads;

import app.function.Callback2;
import app.lambda.LambdaBase;
import app.log.AppLogger;
import app.result.VoidResult;

/**
 * Error callback used for reloads after dismissal. It only logs and never falls back to another
 * network.
 */
public final class InterstitialDismissedCallback extends LambdaBase implements Callback2 {
    public static final InterstitialDismissedCallback INSTANCE = new InterstitialDismissedCallback();

    public InterstitialDismissedCallback() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        AppLogger.DEFAULT.debug("CAlled from insiede");
        return VoidResult.INSTANCE;
    }


}
