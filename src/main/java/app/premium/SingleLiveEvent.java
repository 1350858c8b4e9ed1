/*
 * LiveData that hands each set value out once: setValue raises pending, and observe wraps every
 * observer in a OneShotObserver that clears the flag before forwarding.
 */
package app.premium;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public final class SingleLiveEvent<T> extends MutableLiveData<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(final LifecycleOwner owner, final Observer<? super T> observer) {
        // Registration still goes ahead; the first wrapped observer to clear pending consumes the
        // value.
        if (hasActiveObservers()) {
            Timber.w("Multiple observers registered but only one will be notified of changes.");
        }
        super.observe(owner, new OneShotObserver(this, observer));
    }

    @Override
    public void setValue(T value) {
        // pending is set before super.setValue so the wrapped observer finds it true when the value
        // arrives.
        pending.set(true);
        super.setValue(value);
    }

}
