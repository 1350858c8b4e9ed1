package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/** Writes a copy of an image scaled to a given size into the cache folder. */
public final class ImageResizer {
    private final Context context;

    public ImageResizer(Context context) {
        this.context = context;
    }

    /** Returns the copy's path, or null when the image cannot be read or written. */
    public String resize(String path, float height, float width) {
        try {
            Bitmap source = BitmapFactory.decodeFile(path);
            if (source == null) {
                return null;
            }
            Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, (int) width), Math.max(1, (int) height), true);
            File out = File.createTempFile("resized_", ".png", context.getCacheDir());
            try (FileOutputStream stream = new FileOutputStream(out)) {
                scaled.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
