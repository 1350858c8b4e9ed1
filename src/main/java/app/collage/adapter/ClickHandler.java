/*
 * Routes a view click to one of three actions, chosen by which constructor built the handler. Each
 * constructor stores a kind code and two untyped references, and onClick casts them back to the
 * matching pair. The pairs are a template listener with its item, a dialog with the pick-images
 * activity it closes, and the frames activity with a bottom sheet used for a storage permission
 * check.
 */
package app.collage.adapter;

import android.view.View;

import com.vallerel.photooncake.collage_lib_editor.model.TemplateItem;
import com.vallerel.photooncake.zendaza.ActivityPickImages;
import com.vallerel.photooncake.ui.obvitor.ActivityFramesOfCakes;

import app.obvitor.tasks.StoragePermissionTask;

public final class ClickHandler implements View.OnClickListener {
    /**
     * 0 for a template item click, 1 for closing the dialog and activity, 2 for the permission
     * check. It is fixed by the constructor and decides how first and second are cast in onClick.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ClickHandler(TemplateItemViewHolder.OnTemplateItemClickListener onTemplateItemClickListener, TemplateItem templateItem) {
        this.kind = 0;
        this.first = onTemplateItemClickListener;
        this.second = templateItem;
    }

    public ClickHandler(androidx.appcompat.app.AlertDialog alertDialog, ActivityPickImages activityPickImages) {
        this.kind = 1;
        this.first = alertDialog;
        this.second = activityPickImages;
    }

    public ClickHandler(ActivityFramesOfCakes activityFramesOfCakes, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet) {
        this.kind = 2;
        this.first = activityFramesOfCakes;
        this.second = bottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TemplateItemViewHolder.OnTemplateItemClickListener onTemplateItemClickListener = (TemplateItemViewHolder.OnTemplateItemClickListener) this.first;
                TemplateItem item = (TemplateItem) this.second;
                // With a null listener the click does nothing.
                if (onTemplateItemClickListener != null) {
                    onTemplateItemClickListener.onTemplateItemClicked(item);
                    return;
                }
                return;
            case 1:
                androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) this.first;
                ActivityPickImages pickImagesActivity = (ActivityPickImages) this.second;
                alertDialog.dismiss();
                pickImagesActivity.finish();
                return;
            // Kind 2 is handled here.
            default:
                ActivityFramesOfCakes framesActivity = (ActivityFramesOfCakes) this.first;
                com.google.android.material.bottomsheet.BottomSheetDialog dialog = (com.google.android.material.bottomsheet.BottomSheetDialog) this.second;
                // Asks for the activity's storagePermissions. StoragePermissionTask is built with
                // the activity and the bottom sheet and receives the outcome.
                com.nabinbhandari.android.permissions.Permissions.check(framesActivity, framesActivity.storagePermissions, null, null, new StoragePermissionTask(framesActivity, dialog));
                return;
        }
    }
}
