package app.torvavia.model;

/**
 * One effect of the cake frame editor's strip: the image's asset Uri.
 */
public class EffectItem {
    public String image;

    public EffectItem(String image) {
        this.image = image;
    }
}
