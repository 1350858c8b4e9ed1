package dialogs;

import android.content.DialogInterface;

/**
 * Dismisses the dialog before notifying, so onCancel runs with it already closed; a null callback
 * only dismisses.
 */
public final class CancelDismissListener implements DialogInterface.OnCancelListener {

    public final DialogFactory.EditImageCallback callback;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogFactory.EditImageCallback editImageCallback = callback;
        dialogInterface.dismiss();
        if (editImageCallback != null) {
            editImageCallback.onCancel();
        }
    }

    public CancelDismissListener(DialogFactory.EditImageCallback callback) {
        this.callback = callback;
    }
}
