package app.collage;

import app.dialog.ContextMenuDialog;

import com.vallerel.photooncake.ui.collage.ActivityAdsCollageMainActivity;

/**
 * Stateless, so one shared INSTANCE serves every dialog; dismissing only reads a static field.
 */
public final class CollageDismissListener implements ContextMenuDialog.OnDismissListener {
    public static final CollageDismissListener INSTANCE = new CollageDismissListener();

    @Override
    public final void onDismiss() {
        int collageMarker = ActivityAdsCollageMainActivity.defaultValue;
    }
}
