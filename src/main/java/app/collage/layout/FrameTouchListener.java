package app.collage.layout;

import android.view.MotionEvent;

/**
 * Receives every touch of a frame screen's canvas; moving is true while a cell image is dragged.
 */
public abstract class FrameTouchListener {
    public boolean moving = false;

    public abstract void onTouch(MotionEvent event);
}
