/*
 * Drives the My Works image viewer under Robolectric. viewer() builds the activity from a saved
 * image's path and name, and each test clicks one of its buttons and checks what follows. The
 * share test reads the chooser intent the activity started and checks the content URI wrapped
 * inside it. The delete test confirms through the dialog and checks the file and the closing at
 * once, but polls for the record count.
 */
package com.vallerel.photooncake.ui.images;

import static works.LoadImagesTaskTest.recordCount;
import static works.LoadImagesTaskTest.savedImage;
import static works.LoadImagesTaskTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.vallerel.photooncake.photoeditor.collage.R;


import java.io.File;

import util.FreshDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The viewer opened from My Works: share through the FileProvider, and delete (it decodes the file: native graphics). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityImageViewerTest {
    @Rule
    public final FreshDatabase database = new FreshDatabase();

    /**
     * Hands the file over through the two extras the activity reads, imagePath and imageName.
     * setup() takes it through create, start, resume and visible, so its buttons can be clicked.
     */
    private static ActivityImageViewer viewer(File file) {
        Intent intent = new Intent().putExtra("imagePath", file.getPath()).putExtra("imageName", file.getName());
        return Robolectric.buildActivity(ActivityImageViewer.class, intent).setup().get();
    }

    @Test
    public void shareSendsAContentUriOfTheFile() throws Exception {
        File file = savedImage("shared.png");
        ActivityImageViewer viewer = viewer(file);
        viewer.findViewById(R.id.llshare).performClick();

        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(viewer.getPackageName() + ".provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/" + file.getName()));
        // The read-permission flag lets the app picked in the chooser open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void deleteRemovesTheFileAndItsRecordAndCloses() throws Exception {
        // stays.png adds a second image, so a final count of one shows that only the deleted
        // image's record went.
        savedImage("stays.png");
        File file = savedImage("goes.png");
        ActivityImageViewer viewer = viewer(file);
        // The title shows the file name without its .png extension.
        assertEquals("goes", ((TextView) viewer.findViewById(R.id.title)).getText().toString());

        viewer.findViewById(R.id.lldelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesbutton).performClick();

        assertFalse(file.exists());
        assertTrue(viewer.isFinishing());
        waitFor(() -> recordCount() == 1);
    }
}
