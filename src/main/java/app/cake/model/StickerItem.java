package app.cake.model;

/**
 * One sticker of the picker grid: its asset url and whether it is locked.
 */
public class StickerItem {
    public String image;
    public boolean locked;

    public StickerItem(String image, boolean locked) {
        this.image = image;
        this.locked = locked;
    }
}
