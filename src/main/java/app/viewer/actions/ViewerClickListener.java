/*
 * Handles the image viewer's home and share buttons, with the action fixed at construction picking
 * the branch. Every share builds the same ACTION_SEND intent around the activity's shareUri. The
 * two app-specific shares differ only in the package they are pinned to and the toast shown when
 * that app is missing.
 */
package app.viewer.actions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.vallerel.photooncake.ui.images.ActivityImageViewer;

/**
 * The viewer's other buttons. Action 0 goes home, 1 and 2 share to one app each, and any other
 * value shares through the chooser.
 */
public final class ViewerClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityImageViewer activity;

    public ViewerClickListener(ActivityImageViewer activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityImageViewer it = this.activity;
        // Every case returns, so only an action outside 0 to 2 reaches the chooser.
        switch (this.action) {
            case 0:
                // RESULT_OK makes My Works close too, back to the main menu.
                it.setResult(Activity.RESULT_OK);
                it.finish();
                return;
            case 1:
                shareTo("com.whatsapp", "Please Install WhatsApp");
                return;
            case 2:
                shareTo("com.twitter.android", "Please Install Twitter");
                return;
            default:
                it.startActivity(Intent.createChooser(shareIntent(), "Share Image"));
        }
    }

    private Intent shareIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, activity.shareUri);
        // The receiver needs this grant to read a content Uri that belongs to this app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private void shareTo(String packageName, String missingMessage) {
        Intent intent = shareIntent();
        // With a package set, startActivity throws ActivityNotFoundException when that app is not
        // installed. The catch below turns this into the install toast instead of a crash.
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, missingMessage, Toast.LENGTH_LONG).show();
        }
    }
}
