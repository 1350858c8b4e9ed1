package dialogs;

import android.app.Dialog;
import android.view.View;

/**
 * The insert sheet's own buttons: each closes the sheet first; alter background (0) then calls
 * onAlterBackground2, background colour (1) onStickerRemoved, cancel (2) nothing more.
 */
public final class InsertSheetListener implements View.OnClickListener {
    public final Dialog dialog;
    public final DialogFactory.InsertImageCallback callback;
    public final int mode;

    public InsertSheetListener(Dialog dialog, DialogFactory.InsertImageCallback callback, int mode) {
        this.dialog = dialog;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (callback == null) {
            return;
        }
        if (mode == 0) {
            callback.onAlterBackground2();
        } else if (mode == 1) {
            callback.onStickerRemoved();
        }
    }
}
