/*
 * Draws the focus area over an image and edits it by touch. onDraw strokes the area only while
 * displayFocus is set: a circle at circleX/circleY, or two lines parallel to A-B, offset by
 * linearFocusRadius along its normal. onTouchEvent runs a small state machine in mode. The first
 * finger records a start point and the line ends; a second finger records the finger spacing and
 * the current size; lifting any finger ends the gesture. Circle drags are clamped to the size
 * passed to setBounds when that size is positive.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Overlay of the focus action: a circle (focus type 0) or a band around the line pointA-pointB
 * of half width linearFocusRadius (type 1). One finger moves it, two fingers resize it (circle)
 * or widen and turn it (band).
 */
public class FocusImageView extends View {

    /** Told when the user changes the focus area. */
    public interface OnImageFocusListener {
    }

    /**
     * The gesture states held in mode: none, a one-finger move, or a two-finger resize.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;

    public float circleX, circleY, circleRadius;
    public PointF pointA = new PointF(), pointB = new PointF();
    /**
     * firstA and firstB keep the line ends from the first touch, so a band drag is offset from
     * them rather than accumulated per event.
     */
    public PointF firstA = new PointF(), firstB = new PointF(), secondA = new PointF(), secondB = new PointF();
    public PointF start = new PointF(), mid = new PointF();
    public float linearFocusRadius, minLinearFocusRadius, maxLinearFocusRadius;
    public float focusStrokeWidth;
    public int focusType;
    public boolean displayFocus;
    public int mode = NONE;
    /**
     * oldDist and lineD are the finger spacing and the area size when the second finger went down;
     * newRof is the last scaled size.
     */
    public float oldDist, lineD, newRof;
    public OnImageFocusListener listener;
    /**
     * The drag limits for the circle centre; zero or less leaves the centre unclamped.
     */
    private int boundWidth, boundHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FocusImageView(Context context) {
        super(context);
        // Sizes are in dp, so at a density of 2 the stroke is 4 px and the smallest focus size is
        // 20 px.
        float density = getResources().getDisplayMetrics().density;
        focusStrokeWidth = 2 * density;
        minLinearFocusRadius = 10 * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    public void setOnImageFocusListener(OnImageFocusListener listener) {
        this.listener = listener;
    }

    /**
     * Returns a fresh array on each call, so a caller's changes never reach the view.
     */
    public float[] getCircle() {
        return new float[]{circleX, circleY, circleRadius};
    }

    public void setBounds(int width, int height) {
        boundWidth = width;
        boundHeight = height;
    }

    public void setFocusType(int focusType) {
        this.focusType = focusType;
        invalidate();
    }

    public void setDisplayFocus(boolean displayFocus) {
        this.displayFocus = displayFocus;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!displayFocus) {
            return;
        }
        paint.setStrokeWidth(focusStrokeWidth);
        if (focusType == 0) {
            canvas.drawCircle(circleX, circleY, circleRadius, paint);
        } else {
            float dx = pointB.x - pointA.x, dy = pointB.y - pointA.y;
            float length = (float) Math.hypot(dx, dy);
            // A zero-length line has no direction, so nothing is drawn instead of dividing by
            // zero.
            if (length == 0f) {
                return;
            }
            // (nx, ny) is the unit normal of A-B scaled by the radius. Example: A (0,0), B (100,0)
            // and radius 20 give (0,20), so the lines lie at y = 20 and y = -20.
            float nx = -dy / length * linearFocusRadius, ny = dx / length * linearFocusRadius;
            canvas.drawLine(pointA.x + nx, pointA.y + ny, pointB.x + nx, pointB.y + ny, paint);
            canvas.drawLine(pointA.x - nx, pointA.y - ny, pointB.x - nx, pointB.y - ny, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start.set(event.getX(), event.getY());
                firstA.set(pointA);
                firstB.set(pointB);
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Saves whichever size the focus type uses, so one pinch path scales either the
                // circle or the band.
                lineD = focusType == 0 ? circleRadius : linearFocusRadius;
                secondA.set(pointA);
                secondB.set(pointB);
                mode = ZOOM;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    float dx = event.getX() - start.x, dy = event.getY() - start.y;
                    if (focusType == 0) {
                        // The circle moves by the change since the previous event and then resets
                        // start, so its motion is incremental.
                        circleX = clamp(circleX + dx, boundWidth);
                        circleY = clamp(circleY + dy, boundHeight);
                        start.set(event.getX(), event.getY());
                    } else {
                        // A band drag adds only the vertical distance from the first touch to the
                        // saved ends, so the band slides up or down and keeps its angle.
                        pointA.set(firstA.x, firstA.y + dy);
                        pointB.set(firstB.x, firstB.y + dy);
                    }
                } else if (mode == ZOOM && event.getPointerCount() > 1 && oldDist > 0f) {
                    // Example: lineD 50, a starting spacing of 100 and a current spacing of 150
                    // give 75.
                    newRof = lineD * spacing(event) / oldDist;
                    if (focusType == 0) {
                        // The circle radius has only a lower limit, while the band's half width is
                        // held between the minimum and the maximum.
                        circleRadius = Math.max(minLinearFocusRadius, newRof);
                    } else {
                        linearFocusRadius = Math.max(minLinearFocusRadius, Math.min(maxLinearFocusRadius, newRof));
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // After any finger lifts, moves are ignored until a new first touch starts a drag
                // again.
                mode = NONE;
                break;
            default:
                break;
        }
        // Returning true consumes every event, so the view receives the rest of each gesture.
        return true;
    }

    private static float clamp(float value, int bound) {
        // Example: with a bound of 300, the value -12 becomes 0 and the value 320 becomes 300.
        return bound <= 0 ? value : Math.max(0f, Math.min(bound, value));
    }

    private static float spacing(MotionEvent event) {
        // Reads pointers 0 and 1 only; both callers reach it only while at least two pointers are
        // down.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
