package utils;

import android.app.Dialog;
import android.view.View;

/** A tap beside the paint size panel closes the dialog. */
public class PaintSizeDismissOnClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public PaintSizeDismissOnClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
