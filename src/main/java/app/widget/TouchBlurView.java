package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The touch blur lens: a circle the user drags; the listener is told where it moved and gives
 * its radius.
 */
public class TouchBlurView extends View {

    public interface TouchBlurListener {
        /** The lens centre moved to (x, y) in view coordinates. */
        default void onLensMoved(float x, float y) {
        }

        /** The lens radius in view pixels, 0 while unknown. */
        default float getLensRadius() {
            return 0f;
        }
    }

    public float centerX = -1f, centerY = -1f;
    public TouchBlurListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TouchBlurView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setTouchBlurListener(TouchBlurListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (centerX < 0) {
            centerX = getWidth() / 2f;
            centerY = getHeight() / 2f;
        }
        float radius = listener == null ? 0f : listener.getLensRadius();
        if (radius > 0f) {
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            centerX = event.getX();
            centerY = event.getY();
            if (listener != null) {
                listener.onLensMoved(centerX, centerY);
            }
            invalidate();
        }
        return true;
    }
}
