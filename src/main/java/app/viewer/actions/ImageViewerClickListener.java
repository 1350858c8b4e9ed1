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

/**
 * One listener serves several buttons. Action 0 enters full screen, 1 and 2 share to one specific
 * app each, and any other value opens the delete dialog.
 */
public final class ImageViewerClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityImageViewer activity;

    public ImageViewerClickListener(ActivityImageViewer activityImageViewer, int param) {
        this.action = param;
        this.activity = activityImageViewer;
    }

    @Override
    public final void onClick(View view) {
        // Any unmapped action value falls through to the delete dialog.
        switch (this.action) {
            case 0: {
                ActivityImageViewer it = this.activity;

                // Full-screen mode: hide the surrounding views and show the image in the zoom view
                it.isFullScreen = true;
                it.nativeAdView.setVisibility(8);
                it.appBarLayout.setVisibility(8);
                it.shareLayout.setVisibility(8);
                it.mainLayout.setVisibility(8);
                it.zoomageView.setImageURI(it.imageUri);
                return;
            }
            case 1: {
                ActivityImageViewer it = this.activity;

                // setPackage limits the share to one app. If that app is missing, startActivity
                // throws ActivityNotFoundException, which is caught so a toast shows instead of a
                // crash.
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.setType("image/*");
                intent2.setAction("android.intent.action.SEND");
                intent2.setPackage("com.facebook.orca");
                intent2.putExtra("android.intent.extra.STREAM", it.shareUri);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                   it.startActivity(intent2);
                } catch (ActivityNotFoundException e2) {
                    Toast.makeText(it, "Please Install Facebook Messenger", 1).show();
                }
                return;
            }
            case 2: {
                ActivityImageViewer it = this.activity;

                // Same flow as the case above, aimed at a different app package.
                Intent intent3 = new Intent("android.intent.action.SEND");
                intent3.setType("image/*");
                intent3.setAction("android.intent.action.SEND");
                intent3.setPackage("com.instagram.android");
                intent3.putExtra("android.intent.extra.STREAM", it.shareUri);
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                   it.startActivity(intent3);
                } catch (ActivityNotFoundException e3) {
                    Toast.makeText(it, "Please Install Instagram", 1).show();
                }
                return;
            }
            default: {
                ActivityImageViewer it = this.activity;

                // The path is read now and handed to the confirm listener, which deletes exactly
                // that file.
                String del = it.imagePath;
                // The view is inflated with no parent because the dialog supplies its container.
                View dialogView = LayoutInflater.from(it).inflate(R.layout.delete_dialog, null);
                AlertDialog show = new AlertDialog.Builder(it, R.style.CustomAlertDialog).create();
                Button yesButton = (Button) dialogView.findViewById(R.id.yesbutton);
                Button nobutton = (Button) dialogView.findViewById(R.id.nobutton);

                yesButton.setOnClickListener(new DeleteConfirmListener(show, it, del));

                nobutton.setOnClickListener(new PickerDialogListener(show, 1));

                // Attach the custom view to the dialog without extra spacing
                show.setView(dialogView);
                // The dialog is shown only after the custom view and its buttons are wired.
                show.show();
                return;
            }
        }
    }
}
