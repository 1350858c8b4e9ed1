/*
 * Exercises the collage frame grid opened with "frameImage" set to true. It covers the template
 * count filter, and the flow from a tapped frame through the photo picker's result to
 * ActivityFrameDetailsMain. It also covers the collage home reached from the toolbar, with its
 * three buttons. openGrid() idles the main looper after setup so the grid holds its templates
 * before the tests count or tap them. Intents are read in the order the screens start them, and
 * each expected result is handed back with receiveResult.
 */
package com.vallerel.photooncake.ui.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.collage.save.PhotoCollageActivity;
import app.collage.save.TemplatesActivity;

import com.vallerel.photooncake.collage_lib_editor.model.TemplateItem;
import com.vallerel.photooncake.collage_lib_editor.ui.ActivityFrameDetailsMain;
import com.vallerel.photooncake.photoeditor.collage.R;


import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The frame grid of the main menu's collage card: the count filter, and a frame from tap to its editor. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAdsCollageMainActivityTest {

    private static ActivityAdsCollageMainActivity openGrid() {
        ActivityAdsCollageMainActivity grid = Robolectric.buildActivity(ActivityAdsCollageMainActivity.class,
                new Intent().putExtra("frameImage", true)).setup().get();
        // Lets the adapter fill and the RecyclerView lay out its items, so view holders exist
        // before a test taps one.
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    @Test
    public void theFilterShowsOnlyTemplatesOfTheChosenCount() {
        ActivityAdsCollageMainActivity grid = openGrid();
        // Three templates show while no count is chosen.
        assertEquals(3, grid.adapter.getItemCount());
        grid.frameCountView.performClick();
        assertTrue(grid.filterPopup.popupWindow.isShowing());
        // Child 2 of the popup is the entry for a count of 2. After choosing it, only the one
        // two-photo template remains.
        grid.filterPopup.contentView.getChildAt(2).performClick();
        assertEquals("2", grid.frameCountView.getText().toString());
        assertEquals(1, grid.adapter.getItemCount());
        for (TemplateItem item : grid.adapter.items) {
            assertEquals(2, item.frameItems.size());
        }
        // Child 0 clears the filter and brings back all three templates.
        grid.filterPopup.contentView.getChildAt(0).performClick();
        assertEquals(3, grid.adapter.getItemCount());
    }

    @Test
    public void aTappedFrameAsksForItsPhotoCountAndOpensTheFrameEditorWithThem() {
        ActivityAdsCollageMainActivity grid = openGrid();
        RecyclerView list = grid.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView).performClick();
        Intent pick = shadowOf(grid).getNextStartedActivity();
        // The picker is asked for as many photos as the tapped frame has slots, 2 here.
        assertEquals(2, pick.getIntExtra("imageCount", 0));
        ArrayList<String> photos = new ArrayList<>(Arrays.asList("/p/green.jpg", "/p/blue.jpg"));
        // The paths returned under "selectedImages" are passed on, in order, as "imagePaths", and
        // the grid finishes once the editor starts.
        shadowOf(grid).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectedImages", photos));
        Intent open = shadowOf(grid).getNextStartedActivity();
        assertEquals(ActivityFrameDetailsMain.class.getName(), open.getComponent().getClassName());
        assertTrue(grid.isFinishing());
        assertEquals(2, open.getIntExtra("imageInTemplateCount", 0));
        assertTrue(open.getBooleanExtra("frameImage", false));
        // The default of -1 makes a missing extra fail the check against 0.
        assertEquals(0, open.getIntExtra("selectedTemplateIndex", -1));
        assertEquals(photos, open.getStringArrayListExtra("imagePaths"));
    }

    @Test
    public void theToolbarsHomeOpensTheCollageHomeWithTheFreeCollageAndBothKindsOfTemplates() {
        ActivityAdsCollageMainActivity grid = openGrid();
        shadowOf(grid).clickMenuItem(R.id.action_home);
        PhotoCollageActivity home = Robolectric.buildActivity(PhotoCollageActivity.class,
                shadowOf(grid).getNextStartedActivity()).setup().get();
        assertEquals("Home", home.getSupportActionBar().getTitle().toString());

        home.findViewById(R.id.photoButton).performClick();
        Intent collage = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoCollageActivity.class.getName(), collage.getComponent().getClassName());
        // The default of 0 makes a missing "methodType" fail the check.
        assertEquals(1, collage.getIntExtra("methodType", 0));
        home.findViewById(R.id.frameButton).performClick();
        Intent frames = shadowOf(home).getNextStartedActivity();
        assertEquals(TemplatesActivity.class.getName(), frames.getComponent().getClassName());
        assertTrue(frames.getBooleanExtra("frameImage", false));
        home.findViewById(R.id.imageTemplateButton).performClick();
        Intent templates = shadowOf(home).getNextStartedActivity();
        assertEquals(TemplatesActivity.class.getName(), templates.getComponent().getClassName());
        // Each default is the opposite of the expected value, so these checks fail when the extra
        // is absent.
        assertFalse(templates.getBooleanExtra("frameImage", true));
    }
}
