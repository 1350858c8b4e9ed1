/*
 * Runs once after the frame view's layout pass. It computes the cell rectangles from the two
 * margin dimensions and gives each photo view the rectangle at its index. It then applies the
 * host's selected background color and unregisters itself.
 */
package app.photoeditor.fragments;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

import com.vallerel.photooncake.photoeditor.collage.R;

import views.FramePhotoView;

public class FrameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CreateFrameFragment frameFragment;

    public FrameLayoutListener(CreateFrameFragment frameFragment) {
        this.frameFragment = frameFragment;
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void onGlobalLayout() {
        float containerMargin = frameFragment.getResources().getDimension(R.dimen.frame_container_margin);
        float margin = frameFragment.getResources().getDimension(R.dimen.frame_margin);
        frameFragment.frameLayoutHelper.layoutRects(containerMargin, margin);
        for (int i = 0; i < frameFragment.imageViews.size(); i++) {
            FramePhotoView imageView = (FramePhotoView) frameFragment.imageViews.get(i);
            // Photo views beyond the number of computed rectangles keep whatever bound they had
            // before.
            if (i < frameFragment.frameLayoutHelper.rects.size())
                imageView.setImageBound(frameFragment.frameLayoutHelper.rects.get(i));
        }
        if (null != frameFragment.menuCallback) {
            int colorResource = frameFragment.menuCallback.getSelection();
            frameFragment.frameView.setBackgroundColor(colorResource);
            // The selection is cleared only when a menuCallback exists, together with the
            // background color.
            frameFragment.selectedView = null;
        }
        // Removing the listener keeps this layout work from repeating on every later layout pass.
        frameFragment.frameView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
