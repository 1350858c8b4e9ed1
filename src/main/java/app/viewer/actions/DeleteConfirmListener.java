/*
 * Deletes the shown image file when the delete dialog's confirm button is pressed. After a
 * successful delete it shows a toast, launches a DeletedImageJob on the IO dispatcher, asks the
 * media scanner to rescan the path and finishes the viewer activity.
 */
package app.viewer.actions;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.gallery.DeletedImageJob;
import app.images.ImageItem;

import com.vallerel.photooncake.ui.images.ActivityImageViewer;

import java.io.File;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class DeleteConfirmListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final ActivityImageViewer activity;
    public final String path;

    public DeleteConfirmListener(AlertDialog dialog, ActivityImageViewer activity, String path) {
        this.dialog = dialog;
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog dialog = this.dialog;
        Activity activity = this.activity;
        String path = this.path;

        // The dialog is dismissed before the delete is tried, so it closes whether or not the file
        // goes.
        dialog.dismiss();
        File file = new File(path);
        boolean deleted = file.delete();

        // On failure there is no toast and the viewer stays open.
        if (deleted) {
            Toast.makeText(activity, "Image Deleted", Toast.LENGTH_SHORT).show();
            // Its My Works record goes too.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new DeletedImageJob(new ImageItem(path, file.getName()), null));
            // Rescanning the removed path lets the media store drop its entry, and the scan client
            // only logs the result.
            String[] paths = {path};
            String[] types = {"image/jpg"};

            MediaScannerConnection.scanFile(activity, paths, types, new MediaScanCompletion());

            // Finishing comes last, after the job and the scan have started; the job's scope is
            // newly created and not bound to this activity's lifecycle.
            activity.finish();
        }
    }
}
