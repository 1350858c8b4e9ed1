package dialogs;

import android.app.Dialog;
import android.view.View;

/**
 * dismiss() does not fire the cancel listener, so onCancel is reported only here, if a callback
 * is set.
 */
public class CancelEditListener implements View.OnClickListener {

    public final Dialog dialog;
    public final DialogFactory.EditImageCallback callback;

    public CancelEditListener(Dialog dialog, DialogFactory.EditImageCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (callback != null){
            callback.onCancel();
        }
    }

}
