/*
 * Records nested on cause's suppressed list when the platform hook asks, so it prints along with
 * cause's stack trace.
 */
package compat;

import kotlin.internal.PlatformImplementations;

/**
 * Suppresses a throwable via "Throwable.addSuppressed".
 */
public class ThrowableSuppressor extends PlatformImplementations {

    @Override
    public void addSuppressed(Throwable cause, Throwable nested) {
        cause.addSuppressed(nested);
    }

}
