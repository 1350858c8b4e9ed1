package app.cake.model;

/**
 * One colour swatch of the text styling lists.
 */
public class ColorItem {
    public boolean selected;
    public int itemColor;
    public boolean enabled;

    public ColorItem(boolean selected, int itemColor, boolean enabled) {
        this.selected = selected;
        this.itemColor = itemColor;
        this.enabled = enabled;
    }
}
