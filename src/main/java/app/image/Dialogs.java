package app.image;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Small dialog helpers.
 */
public final class Dialogs {

    private Dialogs() {
    }

    /** A yes/no dialog; only the positive button calls the listener. */
    public static AlertDialog showConfirm(Context context, int titleRes, int messageRes, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
