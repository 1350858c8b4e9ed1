package app.dialog;

import android.graphics.drawable.Drawable;

/**
 * One entry of a ContextMenuDialog: the action id handed to the listener, its title and icon.
 */
public class MenuItemData {
    public final int id;
    public final String title;
    public final Drawable icon;
    public boolean highlighted;

    public MenuItemData(int id, String title) {
        this(id, title, null);
    }

    public MenuItemData(int id, String title, Drawable icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }
}
