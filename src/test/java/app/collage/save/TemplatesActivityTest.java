/*
 * Drives the template collage flow from start to finish under native graphics. Tapping the first
 * template in TemplatesActivity must start ActivitySelectPhotos asking for two photos. Returning a
 * red and a blue photo must open TemplateDetailActivity with the same paths. That editor must load
 * an image into each of its two cells. Saving must then start ActivityImageViewer on a PNG with
 * the red photo in the top cell and the blue in the bottom, at the first path CollageTestFiles
 * recorded.
 */
package app.collage.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.photooncake.collage_lib_editor.frame.FrameImageView;
import com.vallerel.photooncake.collage_lib_editor.ui.ActivitySelectPhotos;
import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.ui.images.ActivityImageViewer;


import java.util.ArrayList;

import util.FreshDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A collage from a template: pick the template, pick its photos, see them in the editor, save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplatesActivityTest {
    @Rule
    public final FreshDatabase database = new FreshDatabase();

    @Test
    public void twoPickedPhotosFillTheTwoCellCollageAndTheSavedPngOpensInTheViewer() throws Exception {
        // The screen is started with frameImage false for the template case, while the frame
        // editor test passes true.
        TemplatesActivity grid = Robolectric.buildActivity(TemplatesActivity.class,
                new Intent().putExtra("frameImage", false)).setup().get();
        // Idling runs the work posted during setup so the RecyclerView has bound its holders;
        // otherwise findViewHolderForAdapterPosition(0) could return null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = grid.findViewById(R.id.recycler_view);
        // Position 0 is the two-cell template, as the imageCount of 2 asserted below shows.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView).performClick();
        Intent pick = shadowOf(grid).getNextStartedActivity();
        assertEquals(ActivitySelectPhotos.class.getName(), pick.getComponent().getClassName());
        assertEquals(2, pick.getIntExtra("imageCount", 0));

        ArrayList<String> photos = new ArrayList<>();
        photos.add(CollageTestFiles.photo("red.png", Color.RED));
        photos.add(CollageTestFiles.photo("blue.png", Color.BLUE));
        // receiveResult delivers this result for the pick intent as if the picker had returned,
        // and the activity's response shows up as its next started activity.
        shadowOf(grid).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectedImages", photos));
        Intent open = shadowOf(grid).getNextStartedActivity();
        assertEquals(TemplateDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(photos, open.getStringArrayListExtra("imagePaths"));

        // The editor is built from the exact intent the grid started, so every extra it set
        // reaches the editor unchanged.
        TemplateDetailActivity editor = Robolectric.buildActivity(TemplateDetailActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // photoItems holds one FrameImageView per cell, so a null image in any cell means its
        // photo was not loaded.
        assertEquals(2, editor.photoEditor.photoItems.size());
        for (FrameImageView cell : editor.photoEditor.photoItems) {
            assertNotNull(cell.getImage());
        }

        shadowOf(editor).clickMenuItem(R.id.action_save);
        Intent viewer = CollageTestFiles.nextStarted(editor);
        assertEquals(ActivityImageViewer.class.getName(), viewer.getComponent().getClassName());
        String path = viewer.getStringExtra("imagePath");
        Bitmap saved = BitmapFactory.decodeFile(path);
        // collage_2 is 120x120 with cells (8,8)-(112,56) and (8,64)-(112,112)
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() * 32 / 120));
        // Scaling by height / 120 maps layout coordinates onto the saved size. On a 120-high PNG
        // the red sample sits at y 32, inside the first cell's 8–56 band, and the blue one at y
        // 88, inside 64–112. On a 240-high PNG they become 64 and 176.
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() * 88 / 120));
        // The viewer's file must also be the first path recorded through CollageTestFiles.
        assertEquals(path, CollageTestFiles.recordedPaths().get(0));
    }
}
