package strokes;

import android.content.Context;

import dimens.DimensionUtils;

/**
 * A border: its color and its width, given in dp and kept in pixels.
 */
public final class StrokeStyle {
    public final int color;
    public final int width;

    public StrokeStyle(Context context, int color, int widthDp) {
        this.color = color;
        this.width = (int) DimensionUtils.dpToPx(context, widthDp);
    }
}
