package app.collage.layout;

import android.view.DragEvent;
import android.view.View;

import com.vallerel.photooncake.collage_lib_editor.frame.FrameCollageLayout;
import com.vallerel.photooncake.collage_lib_editor.frame.FrameImageView;

/**
 * Dropping one photo cell of a frame on another swaps their photos.
 */
public final class FrameDragListener implements View.OnDragListener {
    public final FrameCollageLayout owner;

    public FrameDragListener(FrameCollageLayout owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP && event.getLocalState() instanceof FrameImageView
                && event.getLocalState() != view) {
            FrameImageView.swapImages((FrameImageView) event.getLocalState(), (FrameImageView) view);
        }
        return true;
    }
}
