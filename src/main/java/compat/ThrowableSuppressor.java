package compat;

import runtime.PlatformSupport;

/**
 * Suppresses a throwable via "Throwable.addSuppressed".
 */
public class ThrowableSuppressor extends PlatformSupport {

    @Override
    public void suppress(Throwable cause, Throwable nested) {
        // Throws if nested is null or is cause itself.
        cause.addSuppressed(nested);
    }

}
