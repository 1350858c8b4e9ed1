/*
 * Records finger strokes and repaints all of them on every draw. A touch-down starts a FingerPath
 * that copies the current colour, width and effect, and later events add points to it, so changing
 * those settings affects only later strokes. onDraw replays the strokes in order into an offscreen
 * layer using the one shared paint. It switches the paint to each stroke's settings and puts the
 * live settings back afterwards. FingerPath is Parcelable, so a stroke can be written to a Parcel
 * and read back.
 */
package com.vallerel.photooncake.library.photo_editor.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vallerel.photooncake.photoeditor.collage.R;

import java.util.ArrayList;

/**
 * Finger painting layer: each stroke is kept as a FingerPath in view coordinates. Effects: 0
 * normal, 1 blur, 2 emboss, 3 paint only over earlier strokes (SRC_ATOP), 4 eraser.
 */
public class FingerPaintView extends View {

    public ArrayList<FingerPath> fingerPathList = new ArrayList<>();
    public Path path = new Path();
    public Paint paint = new Paint();
    public float touchX;
    public float touchY;
    public float paintSize;
    public int color = Color.WHITE;
    public int effect;
    private FingerPath current;

    public FingerPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintSize = getResources().getDimension(R.dimen.photo_editor_min_finger_width);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
        paint.setStrokeWidth(paintSize);
    }

    public void setPaintColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public void setPaintSize(float size) {
        paintSize = size;
        paint.setStrokeWidth(size);
    }

    public int getEffect() {
        return effect;
    }

    /** Sets the effect on the paint the strokes are drawn with. */
    public void setPaintEffect(int effect) {
        this.effect = effect;
        // Each call first clears the mask filter, transfer mode and alpha left by an earlier
        // effect, so only one effect is active at a time. Values other than 1 to 4 leave plain
        // painting.
        paint.setMaskFilter(null);
        paint.setXfermode(null);
        paint.setAlpha(255);
        if (effect == 1) {
            paint.setMaskFilter(new BlurMaskFilter(8f, BlurMaskFilter.Blur.NORMAL));
        } else if (effect == 2) {
            paint.setMaskFilter(new EmbossMaskFilter(new float[]{1f, 1f, 1f}, 0.4f, 6f, 3.5f));
        } else if (effect == 3) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        } else if (effect == 4) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The offscreen layer keeps effects 3 and 4 acting only on the strokes. An eraser stroke
        // clears earlier strokes, not what lies behind this view, and SRC_ATOP paints only where
        // earlier strokes left pixels.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        // The loop below overwrites the shared paint, so the live colour, width and effect are
        // saved here and restored after it.
        int liveColor = color;
        float liveSize = paintSize;
        int liveEffect = effect;
        for (FingerPath fingerPath : fingerPathList) {
            paint.setColor(fingerPath.color);
            paint.setStrokeWidth(fingerPath.width);
            // setPaintEffect sets alpha to 255 after the colour was set, so replayed strokes are
            // drawn opaque.
            setPaintEffect(fingerPath.effect);
            canvas.drawPath(fingerPath.toPath(), paint);
        }
        canvas.restoreToCount(layer);
        setPaintColor(liveColor);
        setPaintSize(liveSize);
        setPaintEffect(liveEffect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The settings are captured now. Later calls to setPaintColor, setPaintSize or
                // setPaintEffect do not change this stroke.
                current = new FingerPath(color, paintSize, effect);
                fingerPathList.add(current);
                current.points.add(new PointF(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // current stays null until the first touch-down, so moves that come before one are
                // ignored.
                if (current != null) {
                    current.points.add(new PointF(touchX, touchY));
                }
                break;
            default:
                // Other actions are consumed without adding points or redrawing.
                return true;
        }
        invalidate();
        return true;
    }

    /** One stroke: its colour, width and effect and the points it passed. */
    public static class FingerPath implements Parcelable {
        public int color;
        public float width;
        public int effect;
        public ArrayList<PointF> points = new ArrayList<>();

        public FingerPath(int color, float width, int effect) {
            this.color = color;
            this.width = width;
            this.effect = effect;
        }

        Path toPath() {
            Path p = new Path();
            // The first point starts the path and each later one adds a straight segment. An empty
            // list gives an empty path.
            for (int i = 0; i < points.size(); i++) {
                if (i == 0) {
                    p.moveTo(points.get(i).x, points.get(i).y);
                } else {
                    p.lineTo(points.get(i).x, points.get(i).y);
                }
            }
            return p;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(color);
            dest.writeFloat(width);
            dest.writeInt(effect);
            dest.writeTypedList(points);
        }

        public static final Creator<FingerPath> CREATOR = new Creator<FingerPath>() {
            @Override
            public FingerPath createFromParcel(Parcel source) {
                // Java evaluates arguments left to right, so the reads follow writeToParcel's
                // order: colour, width, effect, then the points.
                FingerPath fingerPath = new FingerPath(source.readInt(), source.readFloat(), source.readInt());
                source.readTypedList(fingerPath.points, PointF.CREATOR);
                return fingerPath;
            }

            @Override
            public FingerPath[] newArray(int size) {
                return new FingerPath[size];
            }
        };
    }
}
