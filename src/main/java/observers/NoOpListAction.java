/*
 * Singleton one-argument function that checks its argument is a non-null List named it and returns
 * Unit; it is passed where a list callback must do nothing.
 */
package observers;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class NoOpListAction extends Lambda implements Function1 {
        public static final NoOpListAction INSTANCE = new NoOpListAction();

        public NoOpListAction() {
            super(1);
        }

        @Override
        public Object invoke(Object item) {
            Intrinsics.checkNotNullParameter((List)item, "it");
            return Unit.INSTANCE;
        }
    }
