/*
 * After the photo view's layout pass, sets the add-photo placeholder as its starting image and
 * unregisters itself so this runs only once.
 */
package app.photoeditor.fragments;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

import com.vallerel.photooncake.photoeditor.collage.R;

import views.FramePhotoView;

public class StartedImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FramePhotoView imageView;

    public StartedImageLayoutListener(CreateFrameFragment frameFragment, FramePhotoView imageView) {
        this.imageView = imageView;
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void onGlobalLayout() {
        imageView.setStartedImage(R.drawable.ic_frame_add_photo);
        // Without removing the listener, the placeholder would be set again on every later layout
        // pass.
        imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
