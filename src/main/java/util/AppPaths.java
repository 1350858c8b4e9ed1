package util;

import android.content.Context;
import android.os.Environment;
import android.util.TypedValue;

import java.io.File;

/**
 * Folders of downloaded packages and editor files, and the dp to px conversion.
 */
public final class AppPaths {

    public static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.photooncake";
    public static final String BASE_DIR = ROOT + "/frames";
    public static final String BACKGROUND_DIR = ROOT + "/backgrounds";
    public static final String STICKER_DIR = ROOT + "/stickers";
    public static final String CROP_DIR = ROOT + "/crops";
    /** Thumbnails of edited images, named like the images. */
    public static final File directory = new File(ROOT, "thumbnails");

    private AppPaths() {
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
