package app.collage;

import app.dialog.ContextMenuDialog;

/**
 * Stateless, so one shared INSTANCE serves every dialog; dismissing does nothing.
 */
public final class CollageDismissListener implements ContextMenuDialog.OnDismissListener {
    public static final CollageDismissListener INSTANCE = new CollageDismissListener();

    @Override
    public final void onDismiss() {
    }
}
