package dialogs;

import android.graphics.Matrix;

/**
 * Shared collage settings and geometry.
 */
public final class Defaults {
    /** Corner radius of template thumbnails, in pixels. */
    public static int roundCorners = 0;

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
}
