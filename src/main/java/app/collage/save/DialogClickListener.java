/*
 * Routes a dialog button click to one of four owners, picked by the constructor used. Each
 * constructor fixes kind and owner as a pair, and onClick switches on kind to cast owner back to
 * that type. Kind 0 saves the chosen index as the "ratio" preference, copies it to the editor's
 * ratioIndex and rebuilds its template. Kinds 1 and 3 close the dialog and finish the activity,
 * and kind 2 finishes the action mode before closing the dialog.
 */
package app.collage.save;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.view.ActionMode;

import com.vallerel.photooncake.ui.obvitor.ActivityFramesOfCakes;
import com.vallerel.photooncake.ui.txtoncake.ActivityCakeText;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final Object owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                BaseEditorActivity activity = (BaseEditorActivity) this.owner;
                SharedPreferences sharedPreferences = activity.preferences;
                // which is the tapped item's position, for example 2 for the third ratio entry;
                // commit writes it synchronously, before the template is rebuilt below.
                sharedPreferences.edit().putInt("ratio", which).commit();
                activity.ratioIndex = which;
                dialog.dismiss();
                activity.applyTemplate(activity.template);
                return;
            }
            case 1: {
                Activity activity = (ActivityFramesOfCakes) this.owner;
                dialog.dismiss();
                activity.finish();
                return;
            }
            case 2: {
                ActionMode mode = (ActionMode) this.owner;
                mode.finish();
                dialog.dismiss();
                return;
            }
            default: {
                Activity activity = (ActivityCakeText) this.owner;
                dialog.dismiss();
                activity.finish();
                return;
            }
        }
    }

    public DialogClickListener(ActivityFramesOfCakes owner) {
        this.kind = 1;
        this.owner = owner;
    }

    public DialogClickListener(ActivityCakeText owner) {
        this.kind = 3;
        this.owner = owner;
    }

    public DialogClickListener(ActionMode owner) {
        this.kind = 2;
        this.owner = owner;
    }

    public DialogClickListener(BaseEditorActivity owner) {
        this.kind = 0;
        this.owner = owner;
    }
}
