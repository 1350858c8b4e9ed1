/*
 * Turns touch events into edits of two matrices: one finger drags, and two fingers more than 10 px
 * apart pinch-zoom about their midpoint. A gesture saves both matrices when it starts. Each move
 * rebuilds them from the saved copies plus the total change since then, so small per-event changes
 * do not pile up. setMatrices makes the handler edit the caller's Matrix objects in place. The
 * four matrices, scaleEnabled and imageScale can be written to a Parcel and read back.
 */
package com.vallerel.photooncake.library.photo_editor.view;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;

/**
 * Drag and pinch for an image: matrix is the view matrix; photoMatrix follows the same moves in
 * image pixels (view moves times imageScale).
 */
public class MultiTouchHandler implements Parcelable {

    private static final int NONE = 0, DRAG = 1, ZOOM = 2;

    public Matrix matrix = new Matrix();
    public Matrix savedMatrix = new Matrix();
    public Matrix photoMatrix = new Matrix();
    public Matrix savedPhotoMatrix = new Matrix();
    public boolean scaleEnabled = true;
    public boolean touchEnabled = true;
    public float imageScale = 1f;
    public float scale = 1f;
    private int mode = NONE;
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private float oldDist = 1f;

    public MultiTouchHandler() {
    }

    /** Uses the given matrices (the view matrix and a scaled copy) instead of new ones. */
    public void setMatrices(Matrix matrix, Matrix photoMatrix) {
        this.matrix = matrix;
        this.photoMatrix = photoMatrix;
    }

    public void handleTouch(MotionEvent event) {
        if (!touchEnabled) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                savedPhotoMatrix.set(photoMatrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // A pinch is not started when scaling is off or the fingers are 10 px apart or
                // less, which keeps the zoom factor's divisor from being tiny. In those cases the
                // one-finger drag goes on.
                if (scaleEnabled && oldDist > 10f) {
                    savedMatrix.set(matrix);
                    savedPhotoMatrix.set(photoMatrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                matrix.set(savedMatrix);
                photoMatrix.set(savedPhotoMatrix);
                if (mode == DRAG) {
                    float dx = event.getX() - start.x;
                    float dy = event.getY() - start.y;
                    matrix.postTranslate(dx, dy);
                    // photoMatrix moves by the same amount times imageScale and scale. E.g. a 30
                    // px drag with imageScale 2 and scale 1 moves it 60 px.
                    photoMatrix.postTranslate(dx * imageScale * scale, dy * imageScale * scale);
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    // The factor is relative to the finger spacing at the pinch start: 200 px
                    // growing to 300 px gives 1.5. It is applied about mid, which for photoMatrix
                    // is mid times imageScale and scale.
                    float factor = spacing(event) / oldDist;
                    matrix.postScale(factor, factor, mid.x, mid.y);
                    photoMatrix.postScale(factor, factor, mid.x * imageScale * scale, mid.y * imageScale * scale);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the drag or zoom. A new touch-down or second finger
                // starts the next one.
                mode = NONE;
                break;
            default:
                break;
        }
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        float[] values = new float[9];
        for (Matrix m : new Matrix[]{matrix, savedMatrix, photoMatrix, savedPhotoMatrix}) {
            m.getValues(values);
            dest.writeFloatArray(values);
        }
        // touchEnabled and scale are not written, so a handler read back from the Parcel has their
        // defaults, true and 1.
        dest.writeInt(scaleEnabled ? 1 : 0);
        dest.writeFloat(imageScale);
    }

    public static final Creator<MultiTouchHandler> CREATOR = new Creator<MultiTouchHandler>() {
        @Override
        public MultiTouchHandler createFromParcel(Parcel source) {
            MultiTouchHandler handler = new MultiTouchHandler();
            // Values are read back in the order they were written: matrix, savedMatrix,
            // photoMatrix, savedPhotoMatrix.
            for (Matrix m : new Matrix[]{handler.matrix, handler.savedMatrix, handler.photoMatrix, handler.savedPhotoMatrix}) {
                m.setValues(source.createFloatArray());
            }
            handler.scaleEnabled = source.readInt() == 1;
            handler.imageScale = source.readFloat();
            return handler;
        }

        @Override
        public MultiTouchHandler[] newArray(int size) {
            return new MultiTouchHandler[size];
        }
    };
}
