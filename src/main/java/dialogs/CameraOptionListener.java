/*
 * Closes the dialog and then calls onCamera if a callback exists; unlike
 * InsertOptionClickListener, this camera handler dismisses the dialog itself.
 */
package dialogs;

import android.app.Dialog;
import android.view.View;

public class CameraOptionListener implements View.OnClickListener {

    public final Dialog dialog;
    public final DialogFactory.InsertImageCallback callback;

    public CameraOptionListener(Dialog dialog, DialogFactory.InsertImageCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (callback != null) {
            callback.onCamera();
        }
    }

}
