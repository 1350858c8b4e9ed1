/*
 * Displays a bitmap through a view-space matrix and keeps a second matrix with the same flips and
 * rotations, pivoted on the bitmap's own center, which callers can read to apply the edit to the
 * bitmap itself. Horizontal drags become rotation: progress stays clamped to 0..width, and each
 * change in it rotates by rotationFactor times the fraction of the width moved. flip and rotate
 * read the bitmap's size, so image must be set before they are called. angle sums rotations only
 * and ignores flips.
 */
package com.vallerel.photooncake.library.photo_editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class OrientationImageView extends View {

    /**
     * lastTouchX is the x of the previous handled event; progress is the drag position, kept
     * within the view width; rotationFactor is degrees per full-width drag, and while it keeps its
     * 0 default a drag turns nothing.
     */
    public float lastTouchX, progress, rotationFactor = 0f;
    public Bitmap image;      // bitmap to be shown
    public Paint paint;       // paint used to draw
    public Matrix matrix;     // transformation applied to image

    /**
     * Mirrors every change made to matrix but pivots on bitmap coordinates; onDraw never uses it.
     */
    public Matrix imageMatrix;
    public float angle=0.0f ;

    public OrientationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        matrix = new Matrix();
        imageMatrix = new Matrix();
    }

    /**
     * Flip the picture
     * @param type 1 to flip it upside down, 2 to mirror it left to right
     */
    public void flip(int type) {
        // Any type other than 1 or 2 changes neither matrix but still triggers a redraw.
        if (type == 1) {
            matrix.postScale(1, -1, getWidth()/2, getHeight()/2);
            imageMatrix.postScale(1, -1,image.getWidth()/2, image.getHeight()/2);
        }
        else if (type == 2) {
            matrix.postScale(-1, 1, getWidth() / 2, getHeight() / 2);
            imageMatrix.postScale(-1, 1, image.getWidth()/2, image.getHeight()/2);
        }
        invalidate();
    }

    /**
     * Rotate the picture from the entered angle
     * @param angle angle of rotation
     */
    public void rotate(float angle) {
        // postRotate applies the new turn after all earlier flips and rotations, about the view
        // center for display and about the bitmap center for imageMatrix.
        matrix.postRotate(angle, getWidth() / 2, getHeight() / 2);
        imageMatrix.postRotate(angle,image.getWidth()/2, image.getHeight()/2);
        this.angle+=angle;
        invalidate();
    }
    public float getAngle(){return this.angle;}

       public  Bitmap getImage(){
           return this.image;
        }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (image != null && !image.isRecycled()) canvas.drawBitmap(image, matrix, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: width 1000, progress 990, finger moves 30 px right; target clamps to
                // 1000, diff is 10, and with rotationFactor 90 the call is rotate(-0.9).
                float target = Math.max(Math.min(progress + (e.getX() - lastTouchX), (float) getWidth()), 0f);
                float diff = target - progress;
                progress = target;
                if (diff != 0f) rotate(-(rotationFactor*diff/getWidth()));
                break;
            // Up, cancel and other actions return here and skip the lastTouchX update; ACTION_DOWN
            // falls through to it, so the first move is measured from the touch point.
            default:
                return true;
        }
        lastTouchX = e.getX();
        return true;
    }

    public void setImage(Bitmap image) {
        this.image = image;
        invalidate();
    }
}
