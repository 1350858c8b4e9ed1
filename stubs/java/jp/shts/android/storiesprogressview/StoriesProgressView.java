// Stand-in for jp.shts.android.storiesprogressview.StoriesProgressView (3.x, not served by a registry here):
// one progress bar per story, each filled over the story duration (ticks on the main thread's handler, also while the view is not attached); skip,
// reverse, pause, resume, destroy.
package jp.shts.android.storiesprogressview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Times each story by adding up uptime-clock deltas on a main-thread handler every 16 ms and sets
 * a 0 to 1000 progress on platform horizontal ProgressBars, unlike the library's animated progress
 * bars.
 */
public class StoriesProgressView extends LinearLayout {
    private static final int MAX = 1000;
    private static final long FRAME = 16;

    public interface StoriesListener {
        void onNext();

        void onPrev();

        void onComplete();
    }

    private final List<ProgressBar> bars = new ArrayList<>();
    private long storyDuration = 2000L;
    private int current = -1;
    private boolean complete;
    private StoriesListener listener;
    private long elapsed;
    private long lastTick;
    private boolean running;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public StoriesProgressView(Context context) {
        this(context, null);
    }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStoriesCount(int count) {
        removeAllViews();
        bars.clear();
        for (int i = 0; i < count; i++) {
            ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(MAX);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(4, 0, 4, 0);
            addView(bar, params);
            bars.add(bar);
        }
    }

    public void setStoryDuration(long duration) {
        storyDuration = duration;
    }

    public void setStoriesListener(StoriesListener storiesListener) {
        listener = storiesListener;
    }

    public void startStories() {
        startStories(0);
    }

    public void startStories(int from) {
        complete = false;
        for (int i = 0; i < from; i++) {
            bars.get(i).setProgress(MAX);
        }
        start(from);
    }

    private void start(int index) {
        stop();
        current = index;
        for (int i = index; i < bars.size(); i++) {
            bars.get(i).setProgress(0);
        }
        elapsed = 0;
        resume();
    }

    private void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            elapsed += now - lastTick;
            lastTick = now;
            bars.get(current).setProgress((int) Math.min(MAX, elapsed * MAX / Math.max(1, storyDuration)));
            if (elapsed >= storyDuration) {
                next();
            } else {
                handler.postDelayed(this, FRAME);
            }
        }
    };

    private void next() {
        stop();
        bars.get(current).setProgress(MAX);
        if (current + 1 < bars.size()) {
            if (listener != null) listener.onNext();
            start(current + 1);
        } else {
            complete = true;
            if (listener != null) listener.onComplete();
        }
    }

    public void skip() {
        if (complete || current < 0) return;
        next();
    }

    public void reverse() {
        if (complete || current < 0) return;
        if (current > 0) {
            if (listener != null) listener.onPrev();
            start(current - 1);
        } else {
            start(0);
        }
    }

    public void pause() {
        if (running) {
            elapsed += SystemClock.uptimeMillis() - lastTick;
            stop();
        }
    }

    public void resume() {
        if (!running && !complete && current >= 0) {
            running = true;
            lastTick = SystemClock.uptimeMillis();
            handler.postDelayed(tick, FRAME);
        }
    }

    public void destroy() {
        stop();
    }
}
