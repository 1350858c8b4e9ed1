package app.photoeditor.fragments;

import android.widget.Toast;

import callback.ResultCallback;

public final class SaveImageCallback
implements ResultCallback {
    public final PhotoCollageFragment owner;

    @Override
    public final Object onResult(Object object) {
        // Only a null result, meaning the save failed, is reported to the user. Any other result
        // is silent, and null is always returned.
        if (object == null) {
            Toast.makeText(this.owner.r(), "Something went wrong, Failed to save image", Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    public SaveImageCallback(PhotoCollageFragment photoCollageFragment) {
        this.owner = photoCollageFragment;
    }
}
