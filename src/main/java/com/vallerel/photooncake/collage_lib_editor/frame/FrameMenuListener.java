/*
 * Carries out the action chosen in a collage cell's context menu. It dismisses the popup first,
 * then acts on the cell stored as the popup's target. Delete clears that cell's path and image in
 * place. Edit and change hand the cell to the hosting ActivityFrameDetailsMain, reached through
 * the owner layout's quickActionListener. Cancel (id 4) and any other id do nothing beyond the
 * dismiss.
 */
package com.vallerel.photooncake.collage_lib_editor.frame;

import android.content.Intent;
import android.net.Uri;

import com.vallerel.photooncake.collage_lib_editor.ui.ActivityFrameDetailsMain;
import com.vallerel.photooncake.library.photo_editor.activity.ImageProcessingActivity;

import java.io.File;

import app.dialog.ContextMenuDialog;
import app.dialog.MenuItemData;

public class FrameMenuListener implements ContextMenuDialog.OnActionItemClickListener {

    public final FrameCollageLayout owner;

    public FrameMenuListener(FrameCollageLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onItemAction(ContextMenuDialog from, int position, int id) {
        MenuItemData item = owner.quickActionPopup.items.get(position);
        owner.quickActionPopup.popupWindow.dismiss();
        // 1: edit, 2: change, 3: delete
        if (id == 3) {
            // Clearing imagePath as well as the image stops the photo item from naming a file the
            // cell no longer shows; invalidate redraws the now-empty cell.
            FrameImageView v = (FrameImageView) owner.quickActionPopup.target;
            v.photoItem.imagePath = null;
            v.resetImage();
            v.invalidate();
        } else if (id == 1) {
            FrameCollageLayout.QuickActionListener listener = owner.quickActionListener;
            // Edit and change both need the hosting activity; with no listener registered, they
            // are ignored.
            if (listener != null) {
                FrameImageView v = (FrameImageView) owner.quickActionPopup.target;
                ActivityFrameDetailsMain activity = (ActivityFrameDetailsMain) listener;
                // The cell is recorded on the activity even when the editor below is not opened.
                activity.selectedFrameImageView = v;
                // The editor opens only for a cell with both a loaded image and a non-empty path.
                // The path is passed as a file Uri under the "imageUri" extra, with 9940 as the
                // request code.
                if (v.getImage() != null && v.getPhotoItem().imagePath != null
                        && v.getPhotoItem().imagePath.length() > 0) {
                    Uri uri = Uri.fromFile(new File(v.getPhotoItem().imagePath));
                    Intent intent = new Intent(activity, ImageProcessingActivity.class);
                    intent.putExtra("imageUri", uri);
                    activity.startActivityForResult(intent, 9940);
                }
            }
        } else if (id == 2) {
            FrameCollageLayout.QuickActionListener listener = owner.quickActionListener;
            if (listener != null) {
                FrameImageView v = (FrameImageView) owner.quickActionPopup.target;
                ActivityFrameDetailsMain activity = (ActivityFrameDetailsMain) listener;
                activity.selectedFrameImageView = v;
                // The activity handles picking the replacement image for the recorded cell.
                activity.changeSelectedImage();
            }
        }
    }
}
