// Stand-in for cn.lkllkllkl:TransformativeImageView (not served by a registry here): an ImageView whose
// picture the user drags with one finger and pinches and rotates with two; a tap still clicks the view.
package cn.lkllkllkl.transformativeimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

public class TransformativeImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private float lastX, lastY, lastDistance, lastAngle, downX, downY;
    private boolean moved;

    public TransformativeImageView(Context context) {
        this(context, null);
    }

    public TransformativeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformativeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
    }

    /** Centres the picture and scales it to fill the view, as it starts out. */
    private void fit() {
        Drawable drawable = getDrawable();
        int w = getWidth(), h = getHeight();
        if (drawable == null || w == 0 || h == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth(), dh = drawable.getIntrinsicHeight();
        float scale = Math.max(w / dw, h / dh);
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - dw * scale) / 2f, (h - dh * scale) / 2f);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                lastAngle = angle(event);
                moved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float distance = distance(event), angle = angle(event);
                    float cx = (event.getX(0) + event.getX(1)) / 2f, cy = (event.getY(0) + event.getY(1)) / 2f;
                    if (lastDistance > 0) {
                        matrix.postScale(distance / lastDistance, distance / lastDistance, cx, cy);
                    }
                    matrix.postRotate(angle - lastAngle, cx, cy);
                    lastDistance = distance;
                    lastAngle = angle;
                } else {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    moved |= Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop;
                }
                lastX = event.getX();
                lastY = event.getY();
                setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int rest = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(rest);
                lastY = event.getY(rest);
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
