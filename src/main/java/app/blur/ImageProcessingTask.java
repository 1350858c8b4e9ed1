/*
 * Holds a bitmap for an image-processing action on an ImageProcessingActivity, and frees it when
 * the action detaches.
 */
package app.blur;

import android.graphics.Bitmap;

import com.vallerel.photooncake.library.photo_editor.activity.ImageProcessingActivity;

public abstract class ImageProcessingTask extends BaseAction{

    public Bitmap bitmap;

    public ImageProcessingTask(ImageProcessingActivity activity) {
        super(activity);
    }

    @Override
    public void detach() {
        recycleBitmap();
    }

    public void recycleBitmap() {
        // The isRecycled check and nulling the field let this run any number of times while
        // recycling once.
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
            bitmap = null;
        }
    }
}
