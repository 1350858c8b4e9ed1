package app.cake.model;

/**
 * A font resource id and the label shown in its own font.
 */
public class FontItem {
    public int fontName;
    public String itemLabel;

    public FontItem(int fontName, String itemLabel) {
        this.fontName = fontName;
        this.itemLabel = itemLabel;
    }
}
