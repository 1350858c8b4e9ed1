package app.images;

/**
 * One saved image in the My Works grid: the file's path and its name.
 */
public final class ImageItem {
    public final String path;
    public final String name;

    public ImageItem(String path, String name) {
        this.path = path;
        this.name = name;
    }
}
