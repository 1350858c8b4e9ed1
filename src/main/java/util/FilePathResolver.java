/*
 * Turns a Uri into a file path. A null Uri gives null, and a file Uri gives its path part. Any
 * other Uri gives the DATA column of the first row the content resolver returns.
 */
package util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** The file path behind a file:// or media content:// Uri. */
public final class FilePathResolver {
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the query returns no row or throws, the Uri's own path is the fallback.
        return uri.getPath();
    }
}
