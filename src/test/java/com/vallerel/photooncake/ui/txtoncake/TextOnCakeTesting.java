package com.vallerel.photooncake.ui.txtoncake;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowActivity;

/** Taps and waits the text-on-cake tests share. */
final class TextOnCakeTesting {
    private TextOnCakeTesting() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of a list the way a finger does (the app's CakeItemTouchListener reads touches). */
    static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Lays a list out (dialogs and sheets) and returns the row at position. */
    static View row(RecyclerView list, int position) {
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 2000, 800);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    /** Waits (up to 10 s) for work on other threads to start the next activity. */
    static Intent nextStarted(ShadowActivity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            Intent next = activity.peekNextStartedActivity();
            if (next != null) {
                return activity.getNextStartedActivity();
            }
            Thread.sleep(50);
        }
        return null;
    }
}
