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

        // On failure there is no toast and the viewer stays open.
        if (delImage) {
            Toast.makeText(context, "Image Deleted", 0).show();
            // Its My Works record goes too.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new DeletedImageJob(new ImageItem(file, file1.getName()), null));
            String[] paths = {file};
            String[] types = {"image/jpg"};

            // Rescanning the deleted path lets the media index drop its entry.
            MediaScannerConnection.scanFile(context, paths, types, new MediaScanCompletion());

            context.finish();
        }
    }
}
