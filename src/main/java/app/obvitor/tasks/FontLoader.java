package app.obvitor.tasks;

import app.cake.model.FontItem;

import java.util.List;

/** Adds a font and its sample label to a font list. */
public final class FontLoader {
    public static void load(int fontRes, String label, List<FontItem> list) {
        list.add(new FontItem(fontRes, label));
    }
}
