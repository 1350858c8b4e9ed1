/*
 * Serves two PhotoCollageFragment callbacks. Confirming the clear dialog empties the shared
 * CollageData singleton and the PhotoView. A text context-menu action either deletes the selected
 * entity or reopens a text entity in the text editor activity.
 */
package app.photoeditor.fragments;

import android.app.Dialog;
import android.content.Intent;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import data.CollageData;
import app.dialog.MenuItemData;
import app.dialog.ContextMenuDialog;

import com.vallerel.photooncake.collage_lib_editor.multitouch.controller.ImageEntity;
import com.vallerel.photooncake.collage_lib_editor.multitouch.controller.TextEntity;
import com.vallerel.photooncake.collage_lib_editor.multitouch.custom.PhotoView;
import com.vallerel.photooncake.collage_lib_editor.ui.ActivityAddTextItemActivity;

import java.util.Objects;

public final class TextItemDialogListener
implements AbstractDialog.OnClickListener,
ContextMenuDialog.OnActionItemClickListener {
    public final PhotoCollageFragment owner;

    // Clears the whole collage and closes the confirmation dialog
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        PhotoCollageFragment owner = this.owner;
        owner.clearMenuItem.setVisible(false);
        // CollageData is a single shared instance, so clearing its lists and selections here
        // affects every reader of that instance.
        CollageData data = CollageData.getInstance();
        data.itemList.clear();
        data.selectedItem = null;
        data.imageList.clear();
        data.textList.clear();
        data.selectedImage = null;
        data.stickerList.clear();
        PhotoView photoView = owner.photoView;
        // A null entityList skips the unloading and the redraw, but resetView still runs.
        if (photoView.entityList != null) {
            photoView.unloadEntities();
            photoView.entityList.clear();
            photoView.invalidate();
        }
        owner.photoView.resetView();
        // Assumes the callback comes from an AbstractDialog. requireNonNull throws with this message if
        // its dialog was never created.
        DialogInterface dialog = dialogInterface;
        Objects.requireNonNull(dialog,
                "Called method on null Dialog. Create dialog using `Builder` before calling on Dialog");
        dialog.dismiss();
    }

    @Override
    public final void onItemAction(ContextMenuDialog menuDialog, int position, int actionId) {
        PhotoCollageFragment owner = this.owner;
        MenuItemData item = owner.textMenu.items.get(position);
        owner.textMenu.popupWindow.dismiss();
        // Action 3 removes the selected entity, and action 1 edits it only when it is a
        // TextEntity; any other id just closes the popup.
        if (actionId == 3) {
            owner.photoView.removeEntity(owner.selectedEntity);
        } else if (actionId == 1) {
            ImageEntity entity = owner.selectedEntity;
            if (entity instanceof TextEntity) {
                TextEntity textEntity = (TextEntity) entity;
                String content = textEntity.text;
                String font = textEntity.fontName;
                int color = textEntity.textColor;
                // The current text, font name and color go in the extras content, font and color,
                // and the result returns to the fragment's onActivityResult with request code 992.
                Intent intent = new Intent(owner.activity, ActivityAddTextItemActivity.class);
                intent.putExtra("content", content);
                intent.putExtra("font", font);
                intent.putExtra("color", color);
                owner.startActivityForResult(intent, 992);
            }
        }
    }

    public TextItemDialogListener(PhotoCollageFragment owner, int index) {
        this.owner = owner;
    }
}
