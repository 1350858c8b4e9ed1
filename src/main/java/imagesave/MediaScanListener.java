/*
 * Media-scan completion callback that passes the saved file's path to the owning ImageSaveTask's
 * callback.
 */
package imagesave;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
        public final ImageSaveTask task;
        public final File file;

        public MediaScanListener(ImageSaveTask task, File file) {
            this.task = task;
            this.file = file;
        }

        @Override
        public final void onScanCompleted(String str, Uri uri) {
            // The scanner's own path and Uri are ignored; the file given at construction is what
            // gets reported.
            this.task.callback.invoke(this.file.toString());
        }
    }
