package app.menu;

import com.vallerel.photooncake.library.photo_editor.model.ItemInfo;

/**
 * Receives clicks on EditorMenuAdapter rows.
 */
public interface MenuItemCallback {

    void onMenuItemClick(int position, ItemInfo item);
}
