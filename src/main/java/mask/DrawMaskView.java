/*
 * Keeps a crop rectangle, a ratio, a dim switch and the corner grabbed in the current gesture.
 * ACTION_DOWN picks a corner with findCorner. ACTION_MOVE either resizes from that corner or moves
 * the rectangle. Every other action ends the grab. The owner has to call saveInstanceState and
 * restoreInstanceState itself for the rectangle, ratio and mode to survive recreation.
 */
package mask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

/**
 * Crop rectangle over the photo: the outside is dimmed, a drag inside moves it, a drag near a
 * corner resizes it. Ratio 1 keeps it square; a ratio below 0 leaves it free.
 */
public class DrawMaskView extends View {

    /**
     * Prefix that keeps these bundle keys apart from the owner's own entries.
     */
    private static final String KEY = "mask.DrawMaskView.";

    private RectF cropArea = new RectF();
    /**
     * Only values above 0 lock a ratio, so this default of -2, or 0, leaves the rectangle free.
     */
    private float ratio = -2f;
    private boolean paintMode = true;
    /**
     * Index from findCorner for the current gesture, or -1 when the gesture began away from every
     * corner.
     */
    private int corner = -1;
    private float lastX, lastY;
    private final float touchSlop;
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawMaskView(Context context) {
        super(context);
        // Grab radius of 24dp, for example 48px at density 2. resize uses twice this as the
        // minimum side, which is 96px there.
        touchSlop = 24 * getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x99000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public RectF getCropArea() {
        // Returns a copy, so callers cannot change the rectangle in place.
        return new RectF(cropArea);
    }

    public void setCropArea(RectF area) {
        cropArea = new RectF(area);
        invalidate();
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // Keeps the left, right and top edges and recomputes the bottom. Width 300 with ratio 1.5
        // gives height 200. A non-positive ratio leaves the shape as it is.
        if (ratio > 0) {
            float height = cropArea.width() / ratio;
            cropArea.bottom = cropArea.top + height;
        }
        invalidate();
    }

    /** true: the outside of the rectangle is dimmed. */
    public void setPaintMode(boolean paintMode) {
        this.paintMode = paintMode;
        invalidate();
    }

    public void saveInstanceState(Bundle bundle) {
        bundle.putParcelable(KEY + "cropArea", cropArea);
        bundle.putFloat(KEY + "ratio", ratio);
        bundle.putBoolean(KEY + "paintMode", paintMode);
    }

    public void restoreInstanceState(Bundle bundle) {
        RectF area = bundle.getParcelable(KEY + "cropArea");
        if (area != null) {
            // A rectangle missing from the bundle keeps the current one.
            cropArea = area;
        }
        // Missing keys fall back to the current values.
        ratio = bundle.getFloat(KEY + "ratio", ratio);
        paintMode = bundle.getBoolean(KEY + "paintMode", paintMode);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paintMode) {
            // Dims four bands: full-width bands above and below the rectangle, then side strips
            // only between its top and bottom, so no area is dimmed twice.
            canvas.drawRect(0, 0, getWidth(), cropArea.top, dimPaint);
            canvas.drawRect(0, cropArea.bottom, getWidth(), getHeight(), dimPaint);
            canvas.drawRect(0, cropArea.top, cropArea.left, cropArea.bottom, dimPaint);
            canvas.drawRect(cropArea.right, cropArea.top, getWidth(), cropArea.bottom, dimPaint);
        }
        canvas.drawRect(cropArea, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The corner is chosen once, on the press, so a gesture stays either a resize or a
                // move until it ends.
                corner = findCorner(x, y);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Deltas are taken from the previous event, not from the press, so each move
                // applies only the latest step.
                float dx = x - lastX, dy = y - lastY;
                lastX = x;
                lastY = y;
                if (corner >= 0) {
                    resize(dx, dy);
                } else if (cropArea.contains(x, y)) {
                    cropArea.offset(dx, dy);
                }
                invalidate();
                return true;
            // Up, cancel and any other action clear the grabbed corner.
            default:
                corner = -1;
                return true;
        }
    }

    // 0 top left, 1 top right, 2 bottom right, 3 bottom left, -1 none
    private int findCorner(float x, float y) {
        float[][] corners = {{cropArea.left, cropArea.top}, {cropArea.right, cropArea.top},
                {cropArea.right, cropArea.bottom}, {cropArea.left, cropArea.bottom}};
        for (int i = 0; i < 4; i++) {
            // Corners are tested in order 0 to 3 and the first within touchSlop wins. On a
            // rectangle smaller than the slop, lower indices take precedence.
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) < touchSlop) {
                return i;
            }
        }
        return -1;
    }

    private void resize(float dx, float dy) {
        float minSize = touchSlop * 2;
        // Left-side corners move the left edge, held at least minSize from the right edge. With
        // right 500 and minSize 96, left stops at 404. Right-side corners do the same for the
        // right edge.
        if (corner == 0 || corner == 3) {
            cropArea.left = Math.min(cropArea.left + dx, cropArea.right - minSize);
        } else {
            cropArea.right = Math.max(cropArea.right + dx, cropArea.left + minSize);
        }
        // With a locked ratio dy is ignored and the height follows the new width. Top corners move
        // the top edge, so the bottom stays put, and bottom corners move the bottom edge.
        if (ratio > 0) {
            float height = cropArea.width() / ratio;
            if (corner == 0 || corner == 1) {
                cropArea.top = cropArea.bottom - height;
            } else {
                cropArea.bottom = cropArea.top + height;
            }
        } else if (corner == 0 || corner == 1) {
            // When free, the vertical edge on the grabbed corner's side moves by dy and keeps at
            // least minSize of height.
            cropArea.top = Math.min(cropArea.top + dy, cropArea.bottom - minSize);
        } else {
            cropArea.bottom = Math.max(cropArea.bottom + dy, cropArea.top + minSize);
        }
    }
}
