package app.premium;

import androidx.lifecycle.Observer;

// Forwards a value only while the owning event is still pending.
public final class OneShotObserver implements Observer {
    public final Observer observer;
    public final SingleLiveEvent liveData;

    @Override
    public final void onChanged(Object value) {
        // compareAndSet clears pending atomically, so each value passed to setValue reaches at most one
        // observer, once.
        if (liveData.pending.compareAndSet(true, false)) {
            observer.onChanged(value);
        }
    }

    public OneShotObserver(SingleLiveEvent liveData, Observer observer) {
        this.liveData = liveData;
        this.observer = observer;
    }
}
