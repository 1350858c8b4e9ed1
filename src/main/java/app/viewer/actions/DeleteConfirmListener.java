package app.viewer.actions;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.vallerel.photooncake.ui.images.ActivityImageViewer;

import java.io.File;

/**
 * Deletes one file after confirmation. On success it notifies the media scanner and closes the
 * viewer.
 */
public final class DeleteConfirmListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final ActivityImageViewer activity;
    public final String path;

    public DeleteConfirmListener(AlertDialog alertDialog, ActivityImageViewer activityImageViewer, String str) {
        this.dialog = alertDialog;
        this.activity = activityImageViewer;
        this.path = str;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog builder = this.dialog;
        Activity context = this.activity;
        String file = this.path;

        // Dismiss first so the dialog does not outlive the activity finished below.
        builder.dismiss();
        File file1 = new File(file);
        boolean delImage = file1.delete();
        file1.delete();

        // Only the first delete's result counts. On failure there is no toast and the viewer stays
        // open.
        if (delImage) {
            Toast.makeText(context, "Image Deleted", 0).show();
            String[] paths = {file, file};
            String[] types = {"image/jpg", "video/mp4"};

            // Rescanning the deleted path lets the media index drop its entry.
            MediaScannerConnection.scanFile(context, paths, types, new MediaScanCompletion());

            context.finish();
        }
    }
}
