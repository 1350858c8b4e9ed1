package app.ui.cakeactions;

import app.cake.model.StickerCategory;

import java.util.List;

/** Adds a sticker category built from the given values to a list. */
public final class StickerCategories {
    /**
     * Wraps the three values in a StickerCategory and appends it.
     */
    public static void add(String thumbnail, String title, String category, List list) {
        list.add(new StickerCategory(thumbnail, title, category));
    }
}
