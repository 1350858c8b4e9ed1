/*
 * Draws the bitmap centre-cropped to the view's aspect ratio, then, as a white line on top, the
 * outline traced by one finger gesture. onTouchEvent rebuilds mPointList on each gesture: it is
 * cleared on down, extended on move and ended on up. onDraw closes the outline only after the
 * finger lifts. saveInstanceState writes the drawing state into a Bundle under keys prefixed with
 * KEY.
 */
package com.vallerel.photooncake.library.photo_editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows the photo cut to the view's ratio and lets the user draw a freehand outline over it;
 * mPointList holds the outline in view coordinates.
 */
public class DrawableCropImageView extends View {

    /** Told about the outline the user draws. */
    public interface DrawMaskListener {
    }

    /**
     * Prefix for the Bundle keys, so these entries stay apart from any others the same Bundle
     * holds.
     */
    private static final String KEY = "com.lab.editor.pipcamera.library.photo_editor.view.DrawableCropImageView.";

    public ArrayList<PointF> mPointList = new ArrayList<>();
    public ArrayList<PointF> mCameraPointList = new ArrayList<>();
    public Bitmap mBitmap;
    public int mOffsetRadius;
    public int mCircleRadius;
    public int mCameraX;
    public int mCameraY;
    public boolean mFingerDrawingMode = true;
    public boolean mEndDrawing;
    public DrawMaskListener listener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public DrawableCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        // mOffsetRadius is half of mCircleRadius, e.g. 120 and 60 px at density 3.
        mCircleRadius = (int) (40 * getResources().getDisplayMetrics().density);
        mOffsetRadius = mCircleRadius / 2;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    public void setFingerDrawingMode(boolean fingerDrawingMode) {
        mFingerDrawingMode = fingerDrawingMode;
        invalidate();
    }

    public void setOnDrawMaskListener(DrawMaskListener listener) {
        this.listener = listener;
    }

    public void saveInstanceState(Bundle bundle) {
        bundle.putInt(KEY + "mOffsetRadius", mOffsetRadius);
        bundle.putInt(KEY + "mCircleRadius", mCircleRadius);
        bundle.putInt(KEY + "mCameraY", mCameraY);
        bundle.putInt(KEY + "mCameraX", mCameraX);
        bundle.putParcelableArrayList(KEY + "mPointList", mPointList);
        bundle.putParcelableArrayList(KEY + "mCameraPointList", mCameraPointList);
        bundle.putBoolean(KEY + "mFingerDrawingMode", mFingerDrawingMode);
        bundle.putBoolean(KEY + "mEndDrawing", mEndDrawing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn for the photo when there is no bitmap, when it was recycled, or before
        // layout has given the view a size.
        if (mBitmap != null && !mBitmap.isRecycled() && getWidth() > 0 && getHeight() > 0) {
            // centre crop, the same cut the freehand crop makes with cropToRatio
            float ratio = (float) getWidth() / getHeight();
            int width = mBitmap.getWidth();
            // Takes the full bitmap width and the height that matches the view's ratio, or the
            // full height if that height is too tall. E.g. a 1080x720 view (ratio 1.5) on a
            // 3000x1000 bitmap: height 2000 is too tall, so height becomes 1000, width 1500, left
            // 750 and top 0.
            int height = Math.round(width / ratio);
            if (height > mBitmap.getHeight()) {
                height = mBitmap.getHeight();
                width = Math.round(height * ratio);
            }
            int left = (mBitmap.getWidth() - width) / 2;
            int top = (mBitmap.getHeight() - height) / 2;
            canvas.drawBitmap(mBitmap, new Rect(left, top, left + width, top + height), new RectF(0, 0, getWidth(), getHeight()), bitmapPaint);
        }
        if (!mPointList.isEmpty()) {
            Path path = new Path();
            path.moveTo(mPointList.get(0).x, mPointList.get(0).y);
            for (int i = 1; i < mPointList.size(); i++) {
                path.lineTo(mPointList.get(i).x, mPointList.get(i).y);
            }
            // While the finger is down the line stays open. After ACTION_UP the last point joins
            // the first.
            if (mEndDrawing) {
                path.close();
            }
            canvas.drawPath(path, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mFingerDrawingMode) {
            // Returning false lets the touch go to the views beneath and to the parent while
            // drawing is off.
            return false;
        }
        PointF point = new PointF(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture discards the previous outline.
                mPointList.clear();
                mEndDrawing = false;
                mPointList.add(point);
                break;
            case MotionEvent.ACTION_MOVE:
                mPointList.add(point);
                // mCameraX and mCameraY follow the latest move position, truncated to whole
                // pixels.
                mCameraX = (int) point.x;
                mCameraY = (int) point.y;
                break;
            case MotionEvent.ACTION_UP:
                mPointList.add(point);
                mEndDrawing = true;
                break;
            default:
                // Other actions, such as a second finger or a cancel, are consumed without
                // changing the outline or redrawing.
                return true;
        }
        invalidate();
        return true;
    }
}
