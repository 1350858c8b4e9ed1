package observers;

import functions.Function1;

import lambdas.Lambda;

import java.util.List;

import intrinsics.Intrinsics;

import unit.Unit;

/**
 * Shared stateless item action. It rejects a null argument and otherwise does nothing but return
 * Unit.
 */
public final class NoOpListAction extends Lambda implements Function1 {
        public static final NoOpListAction INSTANCE = new NoOpListAction();

        public NoOpListAction() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            Intrinsics.checkNotNullParameter((List)obj, "it");
            return Unit.INSTANCE;
        }
    }
