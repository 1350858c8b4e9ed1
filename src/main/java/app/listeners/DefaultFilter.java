package app.listeners;

import app.dialog.ContextMenuDialog;

/**
 * The template grid's filter popup needs nothing done when it closes.
 */
public final class DefaultFilter implements ContextMenuDialog.OnDismissListener {
    public static final DefaultFilter DEFAULT = new DefaultFilter();

    @Override
    public void onDismiss() {
    }
}
