// Stand-in for jp.shts.android.storiesprogressview.StoriesProgressView (3.x, not served by a registry here):
// one progress bar per story, each filled over the story duration; skip, reverse, pause, resume, destroy.
package jp.shts.android.storiesprogressview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class StoriesProgressView extends LinearLayout {
    private static final int MAX = 1000;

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
    private ValueAnimator animator;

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

    private void start(final int index) {
        stop();
        current = index;
        for (int i = index; i < bars.size(); i++) {
            bars.get(i).setProgress(0);
        }
        animator = ValueAnimator.ofInt(0, MAX);
        animator.setDuration(storyDuration);
        animator.addUpdateListener(a -> bars.get(index).setProgress((Integer) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                next();
            }
        });
        animator.start();
    }

    private void stop() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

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
        if (animator != null) animator.pause();
    }

    public void resume() {
        if (animator != null) animator.resume();
    }

    public void destroy() {
        stop();
    }
}
