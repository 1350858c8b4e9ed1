package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads images by uri ("drawable://<id>", "assets://<path>", "file://<path>" or a plain path) and
 * does the bitmap work the editor shares: ratio crop, trim, combine and blur.
 */
public final class ImageLoader {

    public static final String DRAWABLE = "drawable://";
    public static final String ASSETS = "assets://";
    public static final String FILE = "file://";

    private ImageLoader() {
    }

    public static void load(Context context, ImageView view, String uri) {
        if (uri == null || uri.length() == 0) {
            view.setImageDrawable(null);
        } else if (uri.startsWith(DRAWABLE)) {
            view.setImageResource(Integer.parseInt(uri.substring(DRAWABLE.length())));
        } else {
            view.setImageBitmap(loadBitmap(context, uri));
        }
    }

    /** Decodes the image the uri names, or returns null when it cannot be read. */
    public static Bitmap loadBitmap(Context context, String uri) {
        if (uri == null) {
            return null;
        }
        if (uri.startsWith(DRAWABLE)) {
            return BitmapFactory.decodeResource(context.getResources(), Integer.parseInt(uri.substring(DRAWABLE.length())));
        }
        if (uri.startsWith(ASSETS)) {
            try (InputStream in = context.getAssets().open(uri.substring(ASSETS.length()))) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }
        return BitmapFactory.decodeFile(uri.startsWith(FILE) ? uri.substring(FILE.length()) : uri);
    }

    /** Cuts the centre of the bitmap to the width/height ratio; returns the input when it already fits. */
    public static Bitmap cropToRatio(Bitmap bitmap, float ratio) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = width;
        int newHeight = Math.round(width / ratio);
        if (newHeight > height) {
            newHeight = height;
            newWidth = Math.round(height * ratio);
        }
        if (newWidth == width && newHeight == height) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, (width - newWidth) / 2, (height - newHeight) / 2, Math.max(1, newWidth), Math.max(1, newHeight));
    }

    /** Cuts away fully transparent rows and columns at the edges; returns the input when there are none. */
    public static Bitmap trimBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((pixels[y * width + x] >>> 24) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0 || (left == 0 && top == 0 && right == width - 1 && bottom == height - 1)) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    /** Draws photo through matrix and overlay on top of it, on a bitmap of the overlay's size. */
    public static Bitmap combine(Bitmap photo, Bitmap overlay, Matrix matrix) {
        Bitmap result = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(photo, matrix, paint);
        canvas.drawBitmap(overlay, 0, 0, paint);
        return result;
    }

    /** A blurred copy of the same size (three box blur passes, close to a gaussian of the radius). */
    public static Bitmap blurBitmap(Bitmap bitmap, float radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int r = Math.max(1, Math.round(radius / 3f));
        int[] tmp = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, width, height, r, true);
            boxBlur(tmp, pixels, width, height, r, false);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    // One running-sum box blur along rows (horizontal) or columns, edges clamped.
    private static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int step = horizontal ? 1 : width;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * width : line;
            long a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[start + clamp(i, length) * step];
                a += p >>> 24; red += (p >> 16) & 0xFF; green += (p >> 8) & 0xFF; blue += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = (int) (a / window) << 24 | (int) (red / window) << 16 | (int) (green / window) << 8 | (int) (blue / window);
                int add = in[start + clamp(i + r + 1, length) * step];
                int remove = in[start + clamp(i - r, length) * step];
                a += (add >>> 24) - (remove >>> 24);
                red += ((add >> 16) & 0xFF) - ((remove >> 16) & 0xFF);
                green += ((add >> 8) & 0xFF) - ((remove >> 8) & 0xFF);
                blue += (add & 0xFF) - (remove & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
