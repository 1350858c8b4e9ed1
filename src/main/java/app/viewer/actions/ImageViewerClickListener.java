/*
 * Handles the image viewer's buttons, and each button gets its own instance, chosen by an action
 * code. Code 0 enters full-screen mode. Codes 1 and 2 send the share URI to one fixed app package
 * each. Every other code opens a custom delete dialog whose yes button is a DeleteConfirmListener.
 */
package app.viewer.actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.zendaza.ui.PickerDialogListener;

import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.ui.images.ActivityImageViewer;

public final class ImageViewerClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityImageViewer activity;

    public ImageViewerClickListener(ActivityImageViewer activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ActivityImageViewer it = this.activity;

                // Full-screen mode: hide the surrounding views and show the image in the zoom view
                it.isFullScreen = true;
                it.nativeAdView.setVisibility(View.GONE);
                it.appBarLayout.setVisibility(View.GONE);
                it.shareLayout.setVisibility(View.GONE);
                it.mainLayout.setVisibility(View.GONE);
                it.zoomageView.setImageURI(it.imageUri);
                return;
            }
            case 1: {
                ActivityImageViewer it = this.activity;

                // Because setPackage pins the intent to one package, no chooser appears; if that
                // app is missing, startActivity throws ActivityNotFoundException and a toast is
                // shown instead.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.setAction("android.intent.action.SEND");
                intent.setPackage("com.facebook.orca");
                intent.putExtra("android.intent.extra.STREAM", it.shareUri);
                // FLAG_ACTIVITY_NEW_TASK starts the target app in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                   it.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(it, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 2: {
                ActivityImageViewer it = this.activity;

                // Same flow as code 1, with a different target package and toast text.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.setAction("android.intent.action.SEND");
                intent.setPackage("com.instagram.android");
                intent.putExtra("android.intent.extra.STREAM", it.shareUri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                   it.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(it, "Please Install Instagram", Toast.LENGTH_LONG).show();
                }
                return;
            }
            default: {
                ActivityImageViewer it = this.activity;

                // The path is read at click time, so the dialog deletes whatever image the viewer
                // holds at that moment.
                String path = it.imagePath;
                // Inflated with a null parent because the dialog supplies its own container once
                // setView is called.
                View dialogView = LayoutInflater.from(it).inflate(R.layout.delete_dialog, null);
                AlertDialog dialog = new AlertDialog.Builder(it, R.style.CustomAlertDialog).create();
                Button yesButton = (Button) dialogView.findViewById(R.id.yesbutton);
                Button noButton = (Button) dialogView.findViewById(R.id.nobutton);

                // The yes listener receives the dialog so it can dismiss it before deleting.
                yesButton.setOnClickListener(new DeleteConfirmListener(dialog, it, path));

                // The no button gets a PickerDialogListener over the same dialog with code 1.
                noButton.setOnClickListener(new PickerDialogListener(dialog, 1));

                // Attach the custom view to the dialog without extra spacing
                dialog.setView(dialogView);
                dialog.show();
                return;
            }
        }
    }
}
