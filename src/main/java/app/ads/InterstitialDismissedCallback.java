/*
 * Two-argument callback that ignores both its arguments and only logs a fixed line.
 * FacebookAdManager passes its shared INSTANCE as the error callback when it reloads after an
 * interstitial is dismissed.
 */
package app.ads;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import app.logging.AppLogger;
import kotlin.Unit;

public final class InterstitialDismissedCallback extends Lambda implements Function2 {
    public static final InterstitialDismissedCallback INSTANCE = new InterstitialDismissedCallback();

    public InterstitialDismissedCallback() {
        super(2);
    }

    @Override
    public Object invoke(Object type, Object message) {
        AppLogger.INSTANCE.log("CAlled from insiede");
        return Unit.INSTANCE;
    }


}
