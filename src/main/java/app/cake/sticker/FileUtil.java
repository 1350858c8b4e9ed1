/*
 * Helpers that build a PNG file path in app-private storage and write a Bitmap to a file,
 * returning its absolute path or null.
 */
package app.cake.sticker;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {


    /**
     * With external storage mounted, the file goes in the app-private directory named rootDir from
     * getDir; otherwise it goes in the internal files directory, and ".png" is appended either
     * way.
     */
    public static File getImageFile(Context context, String rootDir, String filename) {
        String path  = "";
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)){
            ContextWrapper cw = new ContextWrapper(context);
            File directory = cw.getDir(rootDir, Context.MODE_PRIVATE);

            // Create imageDir
            File imageDir = new File(directory.getPath());
            // If the directory is absent and mkdirs fails, the prefix is empty and the path starts
            // at the separator.
            path = (!imageDir.exists() && !imageDir.mkdirs() ? "" : imageDir.getAbsolutePath()) + File.separator + filename + ".png";
        }
        else {
            path = context.getFilesDir().getPath() +  File.separator+ filename + ".png";
        }

        return TextUtils.isEmpty(path)? null: new File(path);
    }



    /**
     * Returns null for a null bitmap or an IOException; isPNG is unboxed, so passing null throws.
     * PNG output is lossless, so quality matters only for JPEG.
     */
    public static String saveBitmap(File file, Bitmap bitmap,  int quality, Boolean isPNG) {
        if (bitmap == null) {
            return null;
        }

        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            if (isPNG) {
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
            }else{
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            }
            outputStream.flush();
            outputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        Log.e("FileUtil","saveImageToGallery: the path of bmp is "+file.getAbsolutePath());

        return file.getAbsolutePath();
    }

}
