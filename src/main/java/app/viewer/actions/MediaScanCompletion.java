/*
 * Scan client that logs each scanned path; the connection callback is empty because scanFile
 * manages the connection itself.
 */
package app.viewer.actions;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class MediaScanCompletion implements MediaScannerConnection.MediaScannerConnectionClient {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.d("Image path: ", path);
    }

    @Override
    public void onMediaScannerConnected() {
    }
}
