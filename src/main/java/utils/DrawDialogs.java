package utils;

/**
 * Callbacks of the draw action's dialogs.
 */
public final class DrawDialogs {

    private DrawDialogs() {
    }

    /** The effect dialog's choice: 0 normal, 1 blur, 2 emboss, 3 SRC_ATOP. */
    public interface OnPaintEffectListener {
        void setEffect(int effect);
    }

    /** The size dialog's choice, in pixels. */
    public interface OnPaintSizeListener {
        void setPaintSize(float paintSize);
    }
}
