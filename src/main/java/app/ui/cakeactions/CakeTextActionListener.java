/*
 * Click handler for the cake text screen whose action is fixed by the mode given at construction.
 * Mode 0 shows the text dialog and routes its events back to the activity. Mode 1 opens the text
 * input screen for a result with request code 2022. Any other mode clears the text selection and
 * then the sticker selection.
 */
package app.ui.cakeactions;

import android.content.Intent;
import android.view.View;

import app.listeners.DispatchingListener;

import app.cake.sticker.CakeTextDialog;

import com.vallerel.photooncake.ui.txtoncake.ActivityCakeText;
import com.vallerel.photooncake.ui.txtoncake.ActivityInputText;

/** Button listeners of the cake text screen, selected by mode. */
public final class CakeTextActionListener implements View.OnClickListener {
    public final int mode;
    public final ActivityCakeText activity;

    public CakeTextActionListener(ActivityCakeText activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                // The listener is set on the object show returns, so it is attached after the
                // dialog is shown.
                CakeTextDialog.show(activity).listener = new DispatchingListener(activity);
                break;
            }
            case 1: {
                Intent intent = new Intent(activity, ActivityInputText.class);
                intent.putExtra("status", "ok");
                activity.startActivityForResult(intent, 2022);
                break;
            }
            default: {
                // Clears the text selection before the sticker selection.
                activity.textSelector.clearSelection();
                activity.stickerManager.clearSelection();
                break;
            }
        }
    }
}
