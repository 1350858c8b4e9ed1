package app.torvavia.model;

/**
 * One border frame of the cake frame editor's strip: the image's asset Uri.
 */
public class BorderItem {
    public String image;

    public BorderItem(String image) {
        this.image = image;
    }
}
