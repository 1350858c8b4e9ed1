package app.cake.sticker;

/**
 * Pairs a ClipartView with its edgeLength and opacity; all fields are public and mutable.
 */
public class StickerItem {
    public int edgeLength;
    public int opacity;
    public ClipartView view;

    public StickerItem(int edgeLength, int opacity, ClipartView view) {
        this.edgeLength = edgeLength;
        this.opacity = opacity;
        this.view = view;
    }
}
