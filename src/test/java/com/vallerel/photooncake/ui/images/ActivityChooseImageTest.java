/*
 * Checks the gallery picker end to end. One PNG is placed in the media store, the picker lists it,
 * and a tap on its cell starts ImageProcessingActivity with the image's file URI. The edited
 * file's path then comes back as the picker's own result. The media-store row gives the file path
 * the intent is compared against. ImageViewModel.activity is set before the picker starts so its
 * loader has an activity. The list is polled because the images appear only after loading
 * finishes, and the tap is sent to the RecyclerView as touch events.
 */
package com.vallerel.photooncake.ui.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.photooncake.library.photo_editor.activity.ImageProcessingActivity;

import gallery.ImageViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class ActivityChooseImageTest {

    @Test
    public void tapOnADeviceImageOpensTheEditorAndReturnsTheEditedPath() throws Exception {
        // The device's media store (Robolectric runs a real one) names the file it keeps the image in.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "device.png");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri item = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (OutputStream out = resolver.openOutputStream(item)) {
            // An 8 × 8 bitmap compressed to PNG gives the row real image bytes.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File photo;
        // The DATA column holds the inserted image's file path, and the started intent must carry
        // a file URI for this path.
        try (Cursor cursor = resolver.query(item, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            photo = new File(cursor.getString(0));
        }
        // MainActivity hands the gallery loader its activity when the app starts; this test opens the screen alone.
        ImageViewModel.activity = Robolectric.buildActivity(Activity.class).get();

        ActivityChooseImage activity = Robolectric.buildActivity(ActivityChooseImage.class).setup().get();
        RecyclerView list = activity.getRecyclerView();
        // Waits at most 20 s, advancing the main looper 16 ms at a time, until the adapter is set
        // and at least one cell is laid out.
        long end = System.currentTimeMillis() + 20000;
        while ((list.getAdapter() == null || list.getChildCount() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            Thread.sleep(5);
        }
        View cell = list.getChildAt(0);
        // Takes the centre of the first cell, in list coordinates, so the touch lands on it.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms apart at the same point form a tap for the list's touch handling.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageProcessingActivity.class.getName(), started.intent.getComponent().getClassName());
        // 9990 is the request code the picker uses, and receiveResult below must pass the same
        // intent to reach its result handler.
        assertEquals(9990, started.requestCode);
        assertEquals(Uri.fromFile(photo), started.intent.getParcelableExtra("imageUri"));

        // Only the path is compared, so this file is never written.
        File edited = new File(RuntimeEnvironment.getApplication().getCacheDir(), "edited.png");
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(edited)));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(edited.getPath(), shadowOf(activity).getResultIntent().getStringExtra("imagePath"));
    }
}
