package com.vallerel.photooncake.ui.txtoncake;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowActivity;

/** Waits and row lookups the text-on-cake tests share. */
final class TextOnCakeTesting {
    private TextOnCakeTesting() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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
