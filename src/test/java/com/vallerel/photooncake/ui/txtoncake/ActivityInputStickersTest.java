/*
 * Drives the sticker picker under Robolectric. It checks the sizes of the category strip and the
 * sticker grid, and that tapping a category refills the grid. It also checks that tapping a
 * sticker finishes the activity with that sticker's asset path as the result.
 */
package com.vallerel.photooncake.ui.txtoncake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static util.RowTap.tap;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.photooncake.photoeditor.collage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityInputStickersTest {

    @Test
    public void aCategoryFillsTheGridAndAPickedStickerGoesBack() {
        ActivityInputStickers picker = Robolectric.buildActivity(ActivityInputStickers.class).setup().get();
        RecyclerView categories = picker.findViewById(R.id.topRecyclerView);
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        assertEquals(7, categories.getAdapter().getItemCount());
        assertEquals(3, grid.getAdapter().getItemCount());

        // Position 5 must select category "love", and the grid then holds five items with the
        // flags sticker at index 3. Changing the category order or contents breaks these asserts.
        tap(categories, 5); // "Love": the love stickers, then the flags
        assertEquals("love", picker.selectedCategory);
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals("file:///android_asset/stickers/flags/1.png", picker.stickerItems.get(3).image);

        // The test returns to the first category before picking, so grid position 0 is expected to
        // be the first cake sticker, sent back under the "path" extra.
        tap(categories, 0);
        tap(grid, 0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("file:///android_asset/stickers/cake/1.png", shadowOf(picker).getResultIntent().getStringExtra("path"));
    }
}
