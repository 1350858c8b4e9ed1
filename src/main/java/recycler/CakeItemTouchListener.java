/*
 * Feeds touch events over rows to a GestureDetector from onInterceptTouchEvent. A completed single
 * tap makes the detector return true, which becomes an item click on the row under the event. A
 * long press is reported from the detector's own callback. Interception always returns false, so
 * the RecyclerView keeps scrolling and the rows keep getting their events.
 */
package recycler;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns taps and long presses on a RecyclerView's rows into item clicks with the row's position.
 * The tap is not taken from the row, so a row's own click listener runs as well.
 */
public class CakeItemTouchListener implements RecyclerView.OnItemTouchListener {
    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final ItemClickListener listener;
    private final GestureDetector gestureDetector;

    public CakeItemTouchListener(Context context, final RecyclerView recyclerView, ItemClickListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent return true on the up event of
                // a single tap, which onInterceptTouchEvent uses as its click signal.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Finds the row under the press point.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && CakeItemTouchListener.this.listener != null) {
                    // The position can be RecyclerView.NO_POSITION (-1) when the row has no
                    // current adapter position.
                    CakeItemTouchListener.this.listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // The detector only sees events over a row while a listener is set. A gesture whose up
        // lands between rows never completes a tap.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, view.getChildAdapterPosition(child));
        }
        // Never takes the gesture, so onTouchEvent below is not called for it.
        return false;
    }

    /**
     * Left empty because this listener never intercepts.
     */
    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
