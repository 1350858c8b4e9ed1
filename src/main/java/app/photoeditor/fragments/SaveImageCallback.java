package app.photoeditor.fragments;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import callback.ResultCallback;

public final class SaveImageCallback
implements ResultCallback {
    public final PhotoCollageFragment owner;

    @Override
    public final Object onResult(Object object) {
        // The save task reports from a worker thread; toasts belong on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> onResult(object));
            return null;
        }
        if (!this.owner.isHostReady()) {
            return null;
        }
        // A null result means the save failed; a path means it was saved. Both are reported to
        // the user, and null is always returned.
        if (object == null) {
            Toast.makeText(this.owner.getActivity(), "Something went wrong, Failed to save image", Toast.LENGTH_SHORT).show();
        }
        if (object != null) {
            Toast.makeText(this.owner.getActivity(), "Image saved: " + object, Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    public SaveImageCallback(PhotoCollageFragment photoCollageFragment) {
        this.owner = photoCollageFragment;
    }
}
