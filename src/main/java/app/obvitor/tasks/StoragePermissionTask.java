package app.obvitor.tasks;

import android.content.Intent;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.vallerel.photooncake.ui.images.ActivityChooseImage;
import com.vallerel.photooncake.ui.obvitor.ActivityFramesOfCakes;

/**
 * Runs once the storage permissions are granted: closes the photo source sheet and opens the
 * gallery picker, whose "imagePath" comes back under request code 104.
 */
public final class StoragePermissionTask extends PermissionHandler {
    public final ActivityFramesOfCakes activity;
    public final BottomSheetDialog dialog;

    public StoragePermissionTask(ActivityFramesOfCakes activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onGranted() {
        dialog.dismiss();
        activity.startActivityForResult(new Intent(activity, ActivityChooseImage.class), 104);
    }
}
