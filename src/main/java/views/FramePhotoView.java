package views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.vallerel.photooncake.collage_lib_editor.frame.FrameEntity;

import dialogs.Defaults;
import imageloader.BitmapLoader;

/**
 * One cell of a grid frame. In get-image mode it shows the "add" placeholder; with a photo it
 * holds the photo's matrix, which the frame screen's touch handler pans (one finger) and zooms
 * (two fingers) through startDrag / startPinch / moveTo.
 */
public class FramePhotoView extends AppCompatImageView {
    /** The owner of the cells (the frame screen). */
    public interface GetImageListener {
    }

    public boolean imageMode = true;
    /** Top-left of the cell in the frame's coordinates (from setImageBound). */
    public float offsetX;
    public float offsetY;
    public GetImageListener imageListener;
    /** {x0, x1, y0, y1} of a two-finger gesture, null otherwise. */
    public float[] pointerCoords;
    public Object touchHandler;
    public Uri imageUri;
    public final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private float oldDistance = 1f;

    public FramePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGetImageListener(GetImageListener listener) {
        imageListener = listener;
    }

    public void setFrameTouchListener(Object listener) {
        touchHandler = listener;
    }

    public void setImageBound(RectF rect) {
        offsetX = rect.left;
        offsetY = rect.top;
    }

    public void setGetImageMode(boolean imageMode) {
        this.imageMode = imageMode;
    }

    /** Shows the placeholder (a drawable id) centred in the empty cell. */
    public void setStartedImage(int resId) {
        imageMode = true;
        imageUri = null;
        matrix.reset();
        setScaleType(ScaleType.CENTER);
        setImageResource(resId);
    }

    public void clearImage() {
        imageUri = null;
        matrix.reset();
        setImageDrawable(null);
    }

    public Uri getImageUri() {
        return imageUri;
    }

    /** Loads the photo; a new one (or reset) is fitted to cover the cell, else the matrix stays. */
    public void loadImage(Uri uri, boolean reset) {
        restoreImage(uri, BitmapLoader.loadBitmap(getContext(), uri), reset ? null : new Matrix(matrix));
    }

    /** Shows bitmap (of uri) with the given matrix, or fitted to cover the cell when it is null. */
    public void restoreImage(Uri uri, Bitmap bitmap, Matrix imageMatrix) {
        if (bitmap == null) {
            return;
        }
        imageUri = uri;
        imageMode = false;
        setScaleType(ScaleType.MATRIX);
        setImageBitmap(bitmap);
        if (imageMatrix == null || imageMatrix.isIdentity()) {
            imageMatrix = Defaults.computeRect(Math.max(1, getWidth()), Math.max(1, getHeight()),
                    bitmap.getWidth(), bitmap.getHeight());
        }
        matrix.set(imageMatrix);
        super.setImageMatrix(matrix);
    }

    public FrameEntity getFrameEntity() {
        FrameEntity entity = new FrameEntity();
        entity.imageUri = imageUri;
        entity.matrix.set(matrix);
        return entity;
    }

    /** A null matrix re-applies the cell's own matrix. */
    @Override
    public void setImageMatrix(Matrix imageMatrix) {
        super.setImageMatrix(imageMatrix == null ? matrix : imageMatrix);
    }

    public float spacing(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0f;
        }
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    public void updateMidPoint(MotionEvent event) {
        mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }

    public void startDrag(MotionEvent event) {
        savedMatrix.set(matrix);
        start.set(event.getX(), event.getY());
    }

    public void startPinch(MotionEvent event) {
        savedMatrix.set(matrix);
        oldDistance = spacing(event);
    }

    public void moveTo(MotionEvent event) {
        if (imageMode) {
            return;
        }
        matrix.set(savedMatrix);
        if (pointerCoords != null && event.getPointerCount() >= 2) {
            float scale = spacing(event) / oldDistance;
            matrix.postScale(scale, scale, mid.x - offsetX, mid.y - offsetY);
        } else if (pointerCoords == null) {
            matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
        }
    }
}
