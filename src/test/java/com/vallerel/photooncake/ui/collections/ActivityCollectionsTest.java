/*
 * Tests the My Works screen against a fresh database for each test. Images written with savedImage
 * appear in the grid newest first, and a tap opens ActivityImageViewer with the image's path and
 * name. A long press followed by the trash action deletes both the file and its record. grid()
 * waits until the adapter reports the expected count and the RecyclerView has laid out that many
 * children, so view holders exist before they are clicked. The last test deletes an image from the
 * viewer while My Works is stopped, then checks the grid after restart and resume.
 */
package com.vallerel.photooncake.ui.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static works.LoadImagesTaskTest.recordCount;
import static works.LoadImagesTaskTest.savedImage;
import static works.LoadImagesTaskTest.waitFor;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ImageAdapter;

import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.ui.images.ActivityImageViewer;


import java.io.File;

import util.FreshDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** My Works: the saved images in the grid, opening one, and deleting through the selection. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityCollectionsTest {
    /**
     * Gives each test its own empty database, so records from one test do not show up in another.
     */
    @Rule
    public final FreshDatabase database = new FreshDatabase();

    private static RecyclerView grid(ActivityCollections activity, int count) throws Exception {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Both counts are checked because the adapter can hold its items before the RecyclerView
        // has created their views.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == count
                && grid.getChildCount() == count);
        return grid;
    }

    @Test
    public void savedImagesShowInTheGridAndATapOpensTheViewer() throws Exception {
        savedImage("cake1.png");
        File newest = savedImage("cake2.png");
        ActivityCollections activity = Robolectric.buildActivity(ActivityCollections.class).setup().get();

        RecyclerView grid = grid(activity, 2);
        assertEquals(View.GONE, activity.findViewById(R.id.notFound).getVisibility());
        // Position 0 holds the newest image, cake2.png, which was saved after cake1.png.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ActivityImageViewer.class.getName(), intent.getComponent().getClassName());
        assertEquals(newest.getPath(), intent.getStringExtra("imagePath"));
        assertEquals("cake2.png", intent.getStringExtra("imageName"));
    }

    @Test
    public void noSavedImagesShowsNotFound() throws Exception {
        ActivityCollections activity = Robolectric.buildActivity(ActivityCollections.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.notFound).getVisibility() == View.VISIBLE);
    }

    @Test
    public void longPressAndTrashDeleteTheFileAndItsRecord() throws Exception {
        File kept = savedImage("kept.png");
        File deleted = savedImage("deleted.png");
        ActivityCollections activity = Robolectric.buildActivity(ActivityCollections.class).setup().get();
        RecyclerView grid = grid(activity, 2);

        // A long press starts the selection action mode with the pressed item, here the newest
        // one, deleted.png.
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ImageAdapter adapter = (ImageAdapter) grid.getAdapter();
        assertEquals("1 items selected", adapter.actionMode.getTitle().toString());
        adapter.actionMode.getMenu().performIdentifierAction(R.id.action_trash, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work the confirmation posted before the files and the adapter are
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertFalse(deleted.exists());
        assertTrue(kept.exists());
        assertEquals(1, adapter.getItemCount());
        // The record count is polled because the database row may be removed after the file and
        // the adapter are updated.
        waitFor(() -> recordCount() == 1);
    }

    @Test
    public void afterTheViewerDeletesAnImageTheGridNoLongerShowsIt() throws Exception {
        savedImage("stays.png");
        File goes = savedImage("goes.png");
        ActivityController<ActivityCollections> works = Robolectric.buildActivity(ActivityCollections.class).setup();
        grid(works.get(), 2);
        // The screen is stopped before the viewer runs, as it would be when the user leaves it for
        // the viewer. The grid is then checked after restart and resume.
        works.pause().stop();

        Intent intent = new Intent().putExtra("imagePath", goes.getPath()).putExtra("imageName", goes.getName());
        ActivityImageViewer viewer = Robolectric.buildActivity(ActivityImageViewer.class, intent).setup().get();
        viewer.findViewById(R.id.lldelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesbutton).performClick();

        works.restart().resume();
        grid(works.get(), 1);
    }
}
