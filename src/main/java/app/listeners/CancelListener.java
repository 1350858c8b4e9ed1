package app.listeners;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

/** The "Cancel" button of a confirmation dialog: it closes the dialog. */
public final class CancelListener implements AbstractDialog.OnClickListener {
    public static final CancelListener INSTANCE = new CancelListener();

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
