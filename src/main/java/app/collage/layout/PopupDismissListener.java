package app.collage.layout;

import app.dialog.ContextMenuDialog;

import com.vallerel.photooncake.collage_lib_editor.frame.FrameCollageLayout;

/**
 * The frame's quick-action menu needs nothing done when it closes (its target is read after the
 * menu is dismissed, so it stays).
 */
public final class PopupDismissListener implements ContextMenuDialog.OnDismissListener {
    public final FrameCollageLayout owner;

    public PopupDismissListener(FrameCollageLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
    }
}
