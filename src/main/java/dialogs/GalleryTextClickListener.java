/*
 * Shared click handler for two insert options: mode 0 calls onGallery and any other mode calls
 * onText. It only forwards, so the dialog stays open, and a null callback makes the click do
 * nothing.
 */
package dialogs;

import android.view.View;

public final class GalleryTextClickListener implements View.OnClickListener {
    public final int mode;

    public final DialogFactory.InsertImageCallback insertCallback;

    public GalleryTextClickListener(DialogFactory.InsertImageCallback insertImageCallback, int option){
        mode = option;
        insertCallback = insertImageCallback;
    }

    @Override
    public final void onClick(View view) {
        switch(mode){
            case 0:
                DialogFactory.InsertImageCallback callback = insertCallback;
                if (callback != null) {
                    callback.onGallery();
                }
                break;
            // Any mode other than 0 lands here, not only 1.
            default:
                callback = insertCallback;
                if (callback != null) {
                    callback.onText();
                }
                break;
        }
    }
}
