package app.obvitor.tasks;

import android.content.DialogInterface;

/** Closes the dialog; the "No" answer of the discard dialog. */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
