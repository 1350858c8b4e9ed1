/*
 * Closes the dialog, then calls onGallery when a callback is present; a null callback leaves only
 * the dismissal, and the dialog itself may not be null.
 */
package dialogs;

import android.app.Dialog;
import android.view.View;

public class GalleryOptionListener implements View.OnClickListener {

    public final Dialog dialog;
    public final DialogFactory.InsertImageCallback callback;

    public GalleryOptionListener(Dialog dialog, DialogFactory.InsertImageCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (callback != null) {
            callback.onGallery();
        }
    }
}
