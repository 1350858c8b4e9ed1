package dialogs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shared collage settings and geometry.
 */
public final class Defaults {
    /** Corner radius of template thumbnails, in pixels. */
    public static int roundCorners = 0;
    /** Background colour of the frame screens. */
    public static int backgroundColor = 0xFFFFFFFF;
    /** Longer side, in pixels, of a saved free collage at least. */
    public static final int DEFAULT_SIZE = 1024;

    private Defaults() {
    }

    /**
     * The matrix that scales a contentWidth x contentHeight picture to cover a width x height box
     * and centres it (the overflow is cropped).
     */
    public static Matrix computeRect(float width, float height, float contentWidth, float contentHeight) {
        float scale = Math.max(width / contentWidth, height / contentHeight);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - contentWidth * scale) / 2f, (height - contentHeight * scale) / 2f);
        return matrix;
    }

    /** The longer side of the saved image for a canvas of width x height. */
    public static int sizeFor(int width, int height) {
        return Math.max(DEFAULT_SIZE, Math.max(width, height));
    }

    /** Draws the view into a JPEG at path (its folder is made); false when it cannot be written. */
    public static boolean saveViewAsImage(View view, String path) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
