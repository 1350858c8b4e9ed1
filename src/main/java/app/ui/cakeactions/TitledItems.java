package app.ui.cakeactions;

import app.cake.model.TitledImage;

import java.util.List;

/** Adds an item built from a title and an image to a list. */
public final class TitledItems {
    /**
     * Wraps the title and image in a TitledImage and appends it.
     */
    public static void add(String title, String image, List list) {
        list.add(new TitledImage(title, image));
    }
}
