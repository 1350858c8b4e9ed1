package fontutil;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces of the fonts in assets/fonts, and the size a text block takes.
 */
public final class FontUtils {
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private FontUtils() {
    }

    /** The typeface of assets/fonts/NAME (NAME may already start with "fonts/"); default when absent. */
    public static Typeface getTypeface(Context context, String fontName) {
        if (fontName == null || fontName.isEmpty() || context == null) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = CACHE.get(fontName);
        if (typeface == null) {
            try {
                String path = fontName.startsWith("fonts/") ? fontName : "fonts/" + fontName;
                typeface = Typeface.createFromAsset(context.getAssets(), path);
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
            CACHE.put(fontName, typeface);
        }
        return typeface;
    }

    /** {width of the widest line, height of all lines} with the paint's current settings. */
    public static int[] measureText(Paint paint, String text, String[] lines) {
        if (lines == null) {
            lines = text == null ? new String[0] : text.split("\n");
        }
        Rect rect = new Rect();
        int width = 0;
        for (String line : lines) {
            paint.getTextBounds(line, 0, line.length(), rect);
            width = Math.max(width, (int) Math.ceil(paint.measureText(line)));
        }
        int height = (int) Math.ceil(lines.length * paint.getFontSpacing());
        return new int[]{width, height};
    }
}
