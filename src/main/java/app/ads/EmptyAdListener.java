/*
 * Shared initialization listener for the Google Mobile Ads SDK that accepts the completion status
 * and does nothing with it.
 */
package app.ads;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.initialization.InitializationStatus;

public final class EmptyAdListener implements OnInitializationCompleteListener {
    public static final EmptyAdListener INSTANCE = new EmptyAdListener();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
