package dimens;

import android.content.Context;
import android.util.TypedValue;

public final class DimensionUtils {
    /** dp in pixels of this context's screen. */
    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
