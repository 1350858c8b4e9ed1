package app.ads;

import app.adinit.InitializationListener;
import app.adinit.InitializationStatus;

/**
 * Shared listener that ignores the initialization status.
 */
public final class EmptyAdListener implements InitializationListener {
    public static final EmptyAdListener INSTANCE = new EmptyAdListener();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
