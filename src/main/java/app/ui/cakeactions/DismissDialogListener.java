/*
 * Stateless dialog button handler that dismisses the dialog whichever button was pressed, so one
 * shared INSTANCE serves any dialog.
 */
package app.ui.cakeactions;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

/** Dismisses dialog on click. */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
    }
}
