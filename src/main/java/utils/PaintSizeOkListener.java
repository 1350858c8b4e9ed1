/*
 * Commits the brush width. A click reads the width the preview view currently holds, passes it to
 * the size callback, and then closes the dialog.
 */
package utils;

import android.app.Dialog;
import android.view.View;

import com.vallerel.photooncake.library.photo_editor.view.PreviewDrawingView;

/** The paint size dialog's OK: the previewed width becomes the brush width. */
public class PaintSizeOkListener implements View.OnClickListener {

    public final Dialog dialog;
    public final DrawDialogs.OnPaintSizeListener listener;
    public final PreviewDrawingView preview;

    public PaintSizeOkListener(Dialog dialog, DrawDialogs.OnPaintSizeListener listener, PreviewDrawingView preview) {
        this.dialog = dialog;
        this.listener = listener;
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        // The seek bar listener writes each move into the preview, so the callback receives the
        // width the user last saw.
        listener.setPaintSize(preview.getPaintSize());
        dialog.dismiss();
    }
}
