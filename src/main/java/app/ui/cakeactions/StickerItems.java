package app.ui.cakeactions;

import app.cake.model.StickerCategory;

import java.util.List;

/** Adds a sticker category built from the given values to a list. */
public final class StickerItems {
    /**
     * Wraps the three values in a StickerCategory and appends it.
     */
    public static void add(String category, String image, String path, List list) {
        list.add(new StickerCategory(category, image, path));
    }
}
