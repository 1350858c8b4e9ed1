package app.premium;

import androidx.lifecycle.e0_2;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.w_2;

import java.util.concurrent.atomic.AtomicBoolean;

import og.a_2;

public final class SingleLiveEvent<T> extends e0_2<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void e(final w_2 owner, final f0_2<? super T> observer) {
        // Extra observers are only logged; they share one pending flag, so the first to run takes
        // each value.
        if (d()) {
            a_2.a.e("Multiple observers registered but only one will be notified of changes.");
        }
        super.e(owner, new OneShotObserver(this, observer));
    }

    @Override
    public void j(T value) {
        // pending is set before super.j so the wrapped observer finds it true when the value
        // arrives.
        pending.set(true);
        super.j(value);
    }

}
