/*
 * Draws a sample stroke in the preview once the view has a size, then unregisters itself so it
 * runs only once.
 */
package utils;

import android.view.ViewTreeObserver;

import com.vallerel.photooncake.library.photo_editor.view.PreviewDrawingView;

/** Once the preview is laid out, its path becomes a wave across it to show the brush. */
public class PaintSizePreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PreviewDrawingView preview;

    public PaintSizePreviewLayoutListener(PreviewDrawingView preview) {
        this.preview = preview;
    }

    @Override
    public void onGlobalLayout() {
        int width = preview.getWidth();
        int height = preview.getHeight();
        // A layout pass before measuring reports zero, so the listener stays registered and tries
        // again on the next pass.
        if (width == 0 || height == 0) {
            return;
        }
        preview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        preview.path.reset();
        preview.path.moveTo(width * 0.15f, height * 0.5f);
        // Example: a 200 by 100 preview gets a curve from (30, 50) to (170, 50), with control
        // points (70, 0) and (130, 100) bending it up and then down.
        preview.path.cubicTo(width * 0.35f, 0f, width * 0.65f, height, width * 0.85f, height * 0.5f);
        preview.invalidate();
    }
}
