package utils;

import android.app.Dialog;
import android.view.View;

/** A tap beside the effect panel closes the dialog. */
public class DismissEffectDialogListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissEffectDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
