package app.ui.cakeactions;

import model.CakeItem;

import java.util.List;

/** Adds an item built from a path and a fileName to a list. */
public final class CakeItems {
    /**
     * Wraps the path and fileName in a CakeItem and appends it.
     */
    public static void add(String path, String fileName, List list) {
        list.add(new CakeItem(path, fileName));
    }
}
