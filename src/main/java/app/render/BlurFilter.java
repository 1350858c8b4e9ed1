package app.render;

import android.graphics.Bitmap;

/**
 * A filter that mixes an image with a blurred copy of it (bitmap). weight() says how much of the
 * blurred copy shows at a pixel: 0 keeps the image sharp, 1 shows the blurred copy.
 */
public abstract class BlurFilter {

    public Bitmap bitmap;
    public boolean dirty = true;
    public boolean initialized;
    public boolean recycleOnDestroy = true;

    public void setBitmap(Bitmap blurred) {
        bitmap = blurred;
        dirty = true;
    }

    /** Weight of the blurred copy at (x, y), y measured from the top of the image. */
    public abstract float weight(float x, float y, int width, int height);

    public void apply() {
        initialized = true;
        dirty = false;
    }

    public void refresh() {
        if (dirty) {
            initialized = false;
        }
    }

    public void destroy() {
        if (recycleOnDestroy && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        initialized = false;
    }
}
