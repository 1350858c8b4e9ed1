package app.cake.model;

import model.CakeItem;

/**
 * A cake that is not stored yet (the two-argument CakeItem).
 */
public class TitledImage extends CakeItem {
    public TitledImage(String path, String fileName) {
        super(path, fileName);
    }
}
