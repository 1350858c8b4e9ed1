package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.InputStream;

/**
 * Decodes an image Uri (file, content or android_asset) no larger than about the screen; null
 * when it cannot be read.
 */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    public static Bitmap loadBitmap(Context context, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open(context, uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // max is the longer side of the screen.
            int max = Math.max(metrics.widthPixels, metrics.heightPixels);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // The sample doubles while halving again would still leave the longer side at least
            // max. For a 4000 px image on a 1920 px screen: 4000/2 = 2000 ≥ 1920 gives 2, then
            // 4000/4 = 1000 stops the loop, so the image decodes at 2000 px. An unknown size (-1)
            // keeps the sample at 1.
            while (max > 0 && Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= max) {
                options.inSampleSize *= 2;
            }
            // A second stream is needed because the bounds pass has already used up the first.
            try (InputStream in = open(context, uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    public static BitmapDrawable loadDrawable(Context context, Uri uri) {
        Bitmap bitmap = loadBitmap(context, uri);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    private static InputStream open(Context context, Uri uri) throws java.io.IOException {
        String path = uri.getPath();
        if ("file".equals(uri.getScheme()) && path != null && path.startsWith("/android_asset/")) {
            return context.getAssets().open(path.substring("/android_asset/".length()));
        }
        return context.getContentResolver().openInputStream(uri);
    }
}
