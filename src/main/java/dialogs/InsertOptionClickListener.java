/*
 * Shared click handler for two insert options: mode 0 calls onCamera and any other mode calls
 * onSticker. It does not dismiss any dialog, and a null callback makes the click a no-op.
 */
package dialogs;

import android.view.View;

public final class InsertOptionClickListener implements View.OnClickListener {
    public final int mode;

    public final DialogFactory.InsertImageCallback insertCallback;

    public InsertOptionClickListener(DialogFactory.InsertImageCallback insertImageCallback, int option){
        mode = option;
        insertCallback = insertImageCallback;
    }

    @Override
    public final void onClick(View view) {
        switch(mode){
            case 0:
                DialogFactory.InsertImageCallback callback = insertCallback;
                if (callback != null) {
                    callback.onCamera();
                }
                break;
            // Any mode other than 0 lands here; createInsertImageDialog passes 1 for the sticker
            // view.
            default:
                callback = insertCallback;
                if (callback != null) {
                    callback.onSticker();
                }
                break;
        }
    }
}
