/*
 * Opens ActivityFrameDetailsMain directly with the extras a caller would pass: two photo paths,
 * the frame flag and template index 0. It checks that each of the frame's two cells got an image,
 * then saves. The PNG the viewer is started on must show green in the left cell, blue in the
 * right, and the frame colour in the corner.
 */
package com.vallerel.photooncake.collage_lib_editor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.vallerel.photooncake.collage_lib_editor.frame.FrameImageView;
import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.ui.images.ActivityImageViewer;

import app.collage.save.CollageTestFiles;

import java.util.ArrayList;
import java.util.Arrays;

import util.FreshDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The frame editor shows the picked photos in the frame's cells and saves them under the frame. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityFrameDetailsMainTest {
    @Rule
    public final FreshDatabase database = new FreshDatabase();

    @Test
    public void twoPhotosFillTheTwoCellFrameAndTheSavedPngOpensInTheViewer() throws Exception {
        String green = CollageTestFiles.photo("green.png", Color.GREEN);
        String blue = CollageTestFiles.photo("blue.png", Color.BLUE);
        // imageInTemplateCount of 2 matches the two paths given.
        Intent open = new Intent().putExtra("imageInTemplateCount", 2).putExtra("frameImage", true)
                .putExtra("selectedTemplateIndex", 0)
                .putStringArrayListExtra("imagePaths", new ArrayList<>(Arrays.asList(green, blue)));
        ActivityFrameDetailsMain editor = Robolectric.buildActivity(ActivityFrameDetailsMain.class, open).setup().get();
        // Idling runs the posted work so the cells hold their images before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // frameViews holds one FrameImageView per cell of the frame.
        assertEquals(2, editor.frameLayout.frameViews.size());
        for (FrameImageView cell : editor.frameLayout.frameViews) {
            assertNotNull(cell.getImage());
        }

        shadowOf(editor).clickMenuItem(R.id.action_save);
        Intent viewer = CollageTestFiles.nextStarted(editor);
        assertEquals(ActivityImageViewer.class.getName(), viewer.getComponent().getClassName());
        String path = viewer.getStringExtra("imagePath");
        // The viewer's path must be the first one recorded through CollageTestFiles.
        assertEquals(path, CollageTestFiles.recordedPaths().get(0));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // frame_2 is 120x120 with cells (8,8)-(56,112) and (64,8)-(112,112) in a solid amber frame
        assertEquals(Color.GREEN, saved.getPixel(saved.getWidth() * 32 / 120, saved.getHeight() / 2));
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() * 88 / 120, saved.getHeight() / 2));
        // Pixel (1, 1) lies in the 8-pixel border outside both cells, so it must be the frame's
        // amber, rgb(255, 193, 7).
        assertEquals(Color.rgb(255, 193, 7), saved.getPixel(1, 1));
    }
}
