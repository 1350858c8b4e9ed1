package app.premium;

import androidx.lifecycle.f0_2;

import m7.i_2;

// Forwards a value only while the owning event is still pending.
public final class OneShotObserver implements f0_2 {
    public final f0_2 observer;
    public final SingleLiveEvent liveData;

    @Override
    public final void a(Object value) {
        SingleLiveEvent liveData = this.liveData;
        f0_2 observer = this.observer;
        i_2.i(liveData, "this$0");
        i_2.i(observer, "$observer");
        // compareAndSet clears pending atomically, so each value passed to j reaches at most one
        // observer, once.
        if (liveData.pending.compareAndSet(true, false)) {
            observer.a(value);
        }
    }

    public OneShotObserver(SingleLiveEvent liveData, f0_2 observer) {
        this.liveData = liveData;
        this.observer = observer;
    }
}
