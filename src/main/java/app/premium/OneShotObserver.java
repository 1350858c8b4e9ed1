package app.premium;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

// Forwards a value only while the owning event is still pending.
public final class OneShotObserver implements Observer {
    public final Observer observer;
    public final SingleLiveEvent liveData;

    @Override
    public final void onChanged(Object value) {
        SingleLiveEvent liveData = this.liveData;
        Observer observer = this.observer;
        Intrinsics.checkNotNullParameter(liveData, "this$0");
        Intrinsics.checkNotNullParameter(observer, "$observer");
        // compareAndSet clears pending atomically, so each value passed to j reaches at most one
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
