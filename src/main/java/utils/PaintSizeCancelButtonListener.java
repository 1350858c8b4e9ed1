package utils;

import android.app.Dialog;
import android.view.View;

/** The paint size dialog's cancel button: closes it without a change. */
public class PaintSizeCancelButtonListener implements View.OnClickListener {

    public final Dialog dialog;

    public PaintSizeCancelButtonListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
