package app.cake.model;

/**
 * One entry of the sticker category row: thumbnail url, shown title and the category key.
 */
public class StickerCategory {
    public String thumbnail;
    public String title;
    public String category;

    public StickerCategory(String thumbnail, String title, String category) {
        this.thumbnail = thumbnail;
        this.title = title;
        this.category = category;
    }
}
