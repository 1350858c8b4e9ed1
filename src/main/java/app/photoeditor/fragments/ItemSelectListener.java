/*
 * Handles a picked context-menu action for the owning PhotoCollageFragment. The index fixed at
 * construction chooses the menu: 0 is the image menu, and any other value is the background menu.
 * Each path closes its menu's popup before it acts on the action id.
 */
package app.photoeditor.fragments;

import app.dialog.MenuItemData;
import app.dialog.ContextMenuDialog;

public final class ItemSelectListener
implements ContextMenuDialog.OnActionItemClickListener {
    public final int index;
    public final PhotoCollageFragment owner;

    @Override
    public final void onItemAction(ContextMenuDialog dialog, int position, int actionId) {
        switch (this.index) {
            case 0: {
                MenuItemData item = this.owner.imageMenu.items.get(position);
                this.owner.imageMenu.popupWindow.dismiss();
                // Action 3 deletes the image, and action 1 opens the selected entity's uri for
                // editing and then closes the options dialog; any other id only closes the popup.
                if (actionId == 3) {
                    this.owner.deleteImage();
                } else if (actionId == 1) {
                    this.owner.editImage(this.owner.selectedEntity.uri);
                    this.owner.optionsDialog.dismiss();
                }
                return;
            }
        }
        MenuItemData item = this.owner.backgroundMenu.items.get(position);
        this.owner.backgroundMenu.popupWindow.dismiss();
        if (actionId == 3) {
            this.owner.photoView.removeEntity(this.owner.selectedEntity);
        }
    }

    public ItemSelectListener(PhotoCollageFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }
}
