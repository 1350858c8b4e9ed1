/*
 * Registers Media under the MediaStore authority so ActivitySelectPhotos finds one album, "Cakes",
 * holding three photos. The test opens that album and selects photos on its grid. It removes one
 * photo through the strip of selected photos. Done must finish only once exactly the two photos
 * asked for are selected, returning their paths in the order they were picked.
 */
package com.vallerel.photooncake.collage_lib_editor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.photooncake.photoeditor.collage.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The photo picker: albums from MediaStore, an album's photos, the strip, and done only with the count asked. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySelectPhotosTest {

    /** MediaStore with one album of three photos. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are whatever projection the picker asks for, and each row
            // supplies five values by position. A projection of any other length makes addRow
            // throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < 3; i++) {
                // Every query, for albums or photos, returns these same rows. All three rows share
                // "Cakes" and 7L, so the picker ends up with a single album.
                cursor.addRow(new Object[]{i, "/p/" + i + ".jpg", 7L, "Cakes", 0L});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picksPhotosFromAnAlbumAndReturnsExactlyTheCountAsked() throws Exception {
        // Registering under MediaStore.AUTHORITY sends the picker's content resolver queries to
        // Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ActivitySelectPhotos picker = Robolectric.buildActivity(ActivitySelectPhotos.class,
                new Intent().putExtra("imageCount", 2)).setup().get();
        ListView albums = picker.findViewById(R.id.listView);
        // Polls up to 250 times, idling and sleeping 20 ms each time, about five seconds in all,
        // until the album list has its adapter.
        for (int i = 0; i < 250 && albums.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, albums.getAdapter().getCount());
        // Clicking the row view the adapter builds goes through that row's own click handling to
        // open the album.
        albums.getAdapter().getView(0, null, albums).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView photos = picker.findViewById(R.id.gridView);
        assertEquals(3, photos.getAdapter().getCount());

        photos.performItemClick(null, 0, 0);
        // With one of the two photos selected, Done must leave the picker open.
        shadowOf(picker).clickMenuItem(R.id.action_done);
        assertFalse(picker.isFinishing());

        photos.performItemClick(null, 1, 1);
        RecyclerView strip = picker.findViewById(R.id.selectedImageRecyclerView);
        // Idling lets the strip's RecyclerView lay out its holders before position 0 is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The selection goes from [0.jpg, 1.jpg] to [1.jpg] after the first strip entry is
        // deleted, and picking 2.jpg makes it [1.jpg, 2.jpg].
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteView).performClick();
        photos.performItemClick(null, 2, 2);
        // A pick made when two photos are already chosen must not enter the result, which stays
        // [/p/1.jpg, /p/2.jpg].
        photos.performItemClick(null, 0, 0);
        shadowOf(picker).clickMenuItem(R.id.action_done);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList("/p/1.jpg", "/p/2.jpg"),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("selectedImages"));
    }
}
