package app.cake.sticker;

/**
 * Pairs a ClipartView with its position and zIndex; all fields are public and mutable.
 */
public class StickerItem {
    public int position;
    public int zIndex;
    public ClipartView view;

    public StickerItem(int position, int zIndex, ClipartView view) {
        this.position = position;
        this.zIndex = zIndex;
        this.view = view;
    }
}
