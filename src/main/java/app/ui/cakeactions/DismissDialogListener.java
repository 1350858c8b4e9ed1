package app.ui.cakeactions;

import android.content.DialogInterface;

import app.util.NullChecks;

import com.vallerel.photooncake.ui.txtoncake.ActivityCakeText;

/** Dismisses dialog on click. */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    /**
     * Holds no state, so one shared instance serves every dialog.
     */
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int idx = ActivityCakeText.DEFAULT_INDEX;
        NullChecks.checkNotNullParameter(dialog, "dialog");
        // Closes the dialog whichever button was pressed.
        dialog.dismiss();
    }
}
