package app.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.bitmap.pool.BitmapPool;

import com.vallerel.photooncake.library.photo_editor.activity.ImageProcessingActivity;

/**
 * Runs pool.acquire() off the UI thread, puts the bitmap it returns in place of the editor's
 * image, then calls pool.release() on the UI thread.
 */
public class BitmapTask extends AsyncTask<Void, Void, Bitmap> {

    public final ImageProcessingActivity activity;
    public final BitmapPool pool;

    public BitmapTask(ImageProcessingActivity activity, BitmapPool pool) {
        this.activity = activity;
        this.pool = pool;
    }

    @Override
    protected void onPreExecute() {
        activity.showProgress(true);
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        return pool.acquire();
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (result != null) {
            activity.setImage(result);
        }
        activity.showProgress(false);
        pool.release();
    }
}
