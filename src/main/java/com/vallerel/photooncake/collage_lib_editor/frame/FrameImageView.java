package com.vallerel.photooncake.collage_lib_editor.frame;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vallerel.photooncake.library.photo_editor.view.MultiTouchHandler;

import dialogs.Defaults;
import framemodel.FrameItem;
import util.ImageLoader;

/**
 * One photo cell of a frame or collage template: draws its photo through the cell's mask, pans and
 * zooms it with touchHandler, reports a tap to its listener and starts a drag on a long press so
 * that two cells can swap photos. The matrices with "scaled" map into the saved picture, which is
 * outputScale times the view.
 */
public class FrameImageView extends View {
    public interface OnImageClickListener {
        void onImageClick(FrameImageView view);
    }

    public final FrameItem photoItem;
    public Bitmap image;
    public Bitmap maskImage;
    public float viewWidth;
    public float viewHeight;
    public float outputScale = 1f;
    public final Matrix imageMatrix = new Matrix();
    public final Matrix scaledImageMatrix = new Matrix();
    public final Matrix maskMatrix = new Matrix();
    public final Matrix scaledMaskMatrix = new Matrix();
    public MultiTouchHandler touchHandler;
    public RelativeLayout.LayoutParams originalLayoutParams;
    private OnImageClickListener clickListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final GestureDetector gestures;

    public FrameImageView(Context context, FrameItem photoItem) {
        super(context);
        this.photoItem = photoItem;
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        maskImage = load(photoItem.maskPath);
        image = load(photoItem.imagePath);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (clickListener != null) {
                    clickListener.onImageClick(FrameImageView.this);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                startDrag(ClipData.newPlainText("", ""), new DragShadowBuilder(FrameImageView.this), FrameImageView.this, 0);
            }
        });
    }

    private Bitmap load(String path) {
        return path == null || path.length() == 0 ? null : ImageLoader.loadBitmap(getContext(), path);
    }

    public Bitmap getImage() {
        return image;
    }

    public Bitmap getMaskImage() {
        return maskImage;
    }

    public FrameItem getPhotoItem() {
        return photoItem;
    }

    public Matrix getScaleMatrix() {
        return scaledImageMatrix;
    }

    public Matrix getScaleMaskMatrix() {
        return scaledMaskMatrix;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        clickListener = listener;
    }

    public void setOriginalLayoutParams(RelativeLayout.LayoutParams params) {
        originalLayoutParams = params;
    }

    public void setImagePath(String path) {
        photoItem.imagePath = path;
        resetImage();
    }

    /** Loads the item's photo again (none when its path is empty) and fits it to the cell. */
    public void resetImage() {
        image = load(photoItem.imagePath);
        if (image != null) {
            imageMatrix.set(Defaults.computeRect(viewWidth, viewHeight, image.getWidth(), image.getHeight()));
            scaledImageMatrix.set(Defaults.computeRect(viewWidth * outputScale, viewHeight * outputScale, image.getWidth(), image.getHeight()));
            if (touchHandler != null) {
                touchHandler.setMatrices(imageMatrix, scaledImageMatrix);
            }
        }
        invalidate();
    }

    /** Moves the photo inside the cell by (dx, dy) view pixels. */
    public void offset(float dx, float dy) {
        imageMatrix.postTranslate(dx, dy);
        scaledImageMatrix.postTranslate(dx * outputScale, dy * outputScale);
        invalidate();
    }

    /** Draws the photo through the mask at the output scale (the canvas is at the cell's corner). */
    public void drawImage(Canvas canvas) {
        draw(canvas, scaledImageMatrix, scaledMaskMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        draw(canvas, imageMatrix, maskMatrix);
    }

    private void draw(Canvas canvas, Matrix photo, Matrix mask) {
        if (image == null || image.isRecycled()) {
            return;
        }
        int layer = canvas.saveLayer(null, null);
        canvas.drawBitmap(image, photo, paint);
        if (maskImage != null) {
            canvas.drawBitmap(maskImage, mask, maskPaint);
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        if (touchHandler != null && image != null) {
            touchHandler.handleTouch(event);
            imageMatrix.set(touchHandler.matrix);
            scaledImageMatrix.set(touchHandler.photoMatrix);
            invalidate();
        }
        return true;
    }

    /** Swaps the photos of two cells (a drop of one cell on another). */
    public static void swapImages(FrameImageView first, FrameImageView second) {
        String path = first.photoItem.imagePath;
        first.setImagePath(second.photoItem.imagePath);
        second.setImagePath(path);
    }
}
