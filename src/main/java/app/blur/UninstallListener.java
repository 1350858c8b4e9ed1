package app.blur;

import android.content.DialogInterface;

import com.vallerel.photooncake.library.photo_editor.model.ItemInfo;

import database.DatabaseManager;

/**
 * Confirms removing a downloaded package from a list action: its rows go from the action's table
 * and the list shows the built-in items again.
 */
public class UninstallListener implements DialogInterface.OnClickListener {

    public final ListAction action;
    public final ItemInfo item;

    public UninstallListener(ListAction action, ItemInfo item) {
        this.action = action;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DatabaseManager manager = DatabaseManager.getInstance(action.activity);
        manager.open();
        String table = "crop".equals(action.type) ? "Crop" : "Filter";
        manager.database.delete(table, "package_id = ?", new String[]{String.valueOf(item.id)});
        action.adapter.deleteMode = false;
        action.selectedIndex = 0;
        action.selectPackage(0, null);
    }
}
