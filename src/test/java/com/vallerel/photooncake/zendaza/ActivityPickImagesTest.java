/*
 * Tests the multi-image picker against MediaProvider, an in-memory SQLite images table served
 * under the "media" authority. The activity's image query therefore reads rows the test inserts.
 * The test checks newest-first order, that rows without a file are dropped, and how images are
 * grouped into albums. It also checks that selections are numbered in click order, that clear-all
 * works through its confirm dialog, and what Done returns.
 */
package com.vallerel.photooncake.zendaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.photooncake.photoeditor.collage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ActivityPickImagesTest {

    /** MediaStore's images table, as a query of the "media" provider sees it. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric creates and the test share one
         * database. The test must set it before the provider is registered and queried.
         */
        static SQLiteDatabase db;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every URI under the authority reads the same table. The caller's projection,
            // selection, arguments and sort order pass straight through, with no grouping.
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * The row's _id, date_modified and date_added all take the value of modified, so the order the
     * test chooses holds for any of those columns. exists decides whether the file is actually
     * created in the cache dir.
     */
    private static String row(String bucket, String name, long modified, boolean exists) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        if (exists) file.createNewFile();
        MediaProvider.db.execSQL("INSERT INTO images VALUES (?,?,?,?,?,?,?,?,?)",
                new Object[]{modified, bucket, "1600000000000", file.getPath(), modified, 5000, 100, modified, 100});
        return file.getPath();
    }

    private static void click(RecyclerView list, int position) {
        // Lays the list out at 480x800 so view holders exist for the first rows before one is
        // clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void picksFromTheGalleryNewestFirstClearsAllAndReturnsThePicked() throws Exception {
        MediaProvider.db = SQLiteDatabase.create(null);
        // The columns are untyped; their order must match the nine values row() binds.
        MediaProvider.db.execSQL("CREATE TABLE images (_id, bucket_display_name, datetaken, _data, date_modified, _size, width, date_added, height)");
        String old = row("Camera", "old.jpg", 1, true);
        // gone.jpg has a row but no file and is expected to be left out, which leaves two images.
        row("Camera", "gone.jpg", 2, false);
        String recent = row("Download", "new.jpg", 3, true);
        Robolectric.setupContentProvider(MediaProvider.class, "media");

        ActivityPickImages activity = Robolectric.buildActivity(ActivityPickImages.class).setup().get();
        // Images load asynchronously. The loop waits up to about 5 s for the list to fill, idling
        // the looper so posted results are delivered.
        for (int i = 0; i < 500 && activity.allImages.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Newest first: new.jpg (modified 3) comes before old.jpg (modified 1).
        assertEquals(recent, activity.allImages.get(0).path);
        assertEquals(old, activity.allImages.get(1).path);
        assertEquals(2, activity.allImages.size());
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // albums: All, Download, Camera; the Camera album shows its one image
        assertEquals(3, activity.albumFragment.albums.size());
        // Album position 2 is Camera, so the image fragment should hold only old.jpg, which is
        // allImages index 1.
        click((RecyclerView) activity.albumFragment.getView(), 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(activity.allImages.get(1)), activity.imageFragment.images);

        click((RecyclerView) activity.albumFragment.getView(), 0);
        RecyclerView grid = (RecyclerView) activity.imageFragment.getView();
        // Clicking position 1 and then 0 numbers selections in click order, so new.jpg at position
        // 0 gets index 2.
        click(grid, 1);
        click(grid, 0);
        assertEquals("2 Selected", activity.tvSelected.getText().toString());
        assertEquals(2, activity.allImages.get(0).selectedIndex);

        activity.findViewById(R.id.clearAllView).performClick();
        // Clear-all asks for confirmation; okView in the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.okView).performClick();
        assertEquals("0 Selected", activity.tvSelected.getText().toString());
        assertTrue(activity.pickedImages.isEmpty());
        // Clearing empties the picked list and also resets the selectedIndex on the images.
        assertEquals(0, activity.allImages.get(0).selectedIndex);

        click(grid, 0);
        activity.findViewById(R.id.doneView).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Done returns the picked paths as a string ArrayList under "selectedImages".
        assertEquals(new ArrayList<>(Arrays.asList(recent)), shadowOf(activity).getResultIntent().getStringArrayListExtra("selectedImages"));
        assertTrue(activity.isFinishing());
    }
}
