package app.obvitor.tasks;

import app.cake.model.FontItem;

import java.util.List;

/** Adds a font and its sample label to a font list. */
public final class FontItems {
    public static void add(int fontRes, String label, List<FontItem> list) {
        list.add(new FontItem(fontRes, label));
    }
}
