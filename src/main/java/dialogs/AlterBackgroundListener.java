/*
 * Click handler that closes the given dialog first, then calls onAlterBackground if a callback was
 * supplied; the dialog must be non-null, since dismiss is unconditional.
 */
package dialogs;

import android.app.Dialog;
import android.view.View;

public class AlterBackgroundListener implements View.OnClickListener {

    public final Dialog dialog;
    public final DialogFactory.EditImageCallback callback;

    public AlterBackgroundListener(Dialog dialog, DialogFactory.EditImageCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (callback != null) {
            callback.onAlterBackground();
        }
    }
}
