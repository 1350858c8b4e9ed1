/*
 * activity and imagesLiveData are static, so every instance and caller shares them. load uses the
 * static activity. loadImages(Context) starts a plain thread that queries MediaStore and posts the
 * list, using postValue because that thread is not the main thread.
 */
package gallery;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.images.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's images, newest first, as ImageItems in imagesLiveData (posted from a background
 * thread).
 */
public class ImageViewModel extends ViewModel {

    public static Activity activity;
    public static MutableLiveData<List<Object>> imagesLiveData = new MutableLiveData<>();

    /** Reads the images with the activity set in ImageViewModel.activity. */
    public void load() {
        // Nothing is loaded while activity is unset.
        if (activity != null) {
            loadImages(activity);
        }
    }

    public void loadImages() {
        load();
    }

    public void loadImages(Context context) {
        // The thread gets the application context, so it holds no reference to an activity.
        final Context app = context.getApplicationContext();
        new Thread(() -> imagesLiveData.postValue(query(app))).start();
    }

    public static List<Object> query(Context context) {
        List<Object> items = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        // The query asks for two columns, file path then display name, newest first. A null cursor
        // ends the loop with an empty list, and try-with-resources closes the cursor only when it
        // is not null.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Indices 0 and 1 follow the order of the columns array.
                items.add(new ImageItem(cursor.getString(0), cursor.getString(1)));
            }
        }
        return items;
    }
}
