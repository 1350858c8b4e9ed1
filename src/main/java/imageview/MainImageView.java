/*
 * Shows one bitmap through two matrices that Defaults.computeRect builds from a target size and
 * the bitmap's size. matrix is for the view's own width and height, and scaleMatrix is for the
 * scaled output size. setImagePath reuses the width, height and scale from the last setImage, so
 * setImage must come first; until then they are 0, 0 and 1. Any ACTION_UP is reported to the click
 * listener.
 */
package imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import dialogs.Defaults;
import util.ImageLoader;

/**
 * The photo under a template's cells, cropped to fill the editor. getScaleMatrix maps it into the
 * saved picture, which is scale times the view.
 */
public class MainImageView extends View {
    public interface OnImageClickListener {
        void onImageClick(MainImageView view);
    }

    private Bitmap image;
    private final Matrix matrix = new Matrix();
    private final Matrix scaleMatrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private OnImageClickListener clickListener;
    private int width;
    private int height;
    /**
     * Factor from view size to saved-picture size, 1 until setImage sets it.
     */
    private float scale = 1f;

    public MainImageView(Context context) {
        super(context);
    }

    public void setImage(Bitmap image, int width, int height, float scale) {
        this.image = image;
        this.width = width;
        this.height = height;
        this.scale = scale;
        // A null bitmap keeps the previous matrices. Nothing is drawn, because onDraw checks
        // image.
        if (image != null) {
            matrix.set(Defaults.computeRect(width, height, image.getWidth(), image.getHeight()));
            // With width 400, height 300 and scale 2.5, the target is 1000 by 750.
            scaleMatrix.set(Defaults.computeRect(width * scale, height * scale, image.getWidth(), image.getHeight()));
        }
        invalidate();
    }

    public void setImagePath(String path) {
        setImage(ImageLoader.loadBitmap(getContext(), path), width, height, scale);
    }

    public Bitmap getImage() {
        return image;
    }

    public Matrix getScaleMatrix() {
        return scaleMatrix;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        clickListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A recycled bitmap is skipped, since drawing it throws.
        if (image != null && !image.isRecycled()) {
            canvas.drawBitmap(image, matrix, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
            clickListener.onImageClick(this);
        }
        // Returning true for every event keeps the rest of the gesture coming to this view, so
        // ACTION_UP arrives. An up after a drag also counts as a click.
        return true;
    }
}
