package app.cake.model;

/**
 * A font resource id and the label shown in its own font.
 */
public class FontItem {
    public int fontRes;
    public String itemLabel;

    public FontItem(int fontRes, String itemLabel) {
        this.fontRes = fontRes;
        this.itemLabel = itemLabel;
    }
}
