package framemodel;

/**
 * One photo cell of a template: the photo's path, the mask that shapes the cell and the cell's
 * top-left corner in the template's own pixels.
 */
public class FrameItem {
    public String imagePath;
    public String maskPath;
    public float x;
    public float y;

    public FrameItem(String maskPath, float x, float y) {
        this.maskPath = maskPath;
        this.x = x;
        this.y = y;
    }
}
