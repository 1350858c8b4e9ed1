package app.collage.layout;

import android.graphics.RectF;

import java.util.List;

public final class RectHelper {
    // Adds the rect to the list and hands back a fresh one for the next cell
    public static RectF addRect(List list, RectF rect) {
        // The list keeps this instance, so callers must write the next cell into the returned
        // rect, not the old one.
        list.add(rect);
        return new RectF();
    }
}
