package app.listeners;

import app.dialog.ContextMenuDialog;

/** A context menu closed: nothing more to do. */
public final class DismissListener implements ContextMenuDialog.OnDismissListener {
    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public void onDismiss() {
    }
}
