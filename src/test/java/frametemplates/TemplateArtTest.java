/*
 * Loads every template from FrameTemplates (expected to be three) and CollageTemplates, then
 * decodes each frame image and cell mask with ImageLoader. For each cell placed at its item's x
 * and y, the mask must lie within the frame. The frame must be transparent at the mask's top-left
 * and bottom-right pixels and opaque just outside its top-left. The mask must be opaque at its
 * centre.
 */
package frametemplates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;


import com.vallerel.photooncake.collage_lib_editor.model.TemplateItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import framemodel.FrameItem;
import templates.CollageTemplates;
import util.ImageLoader;

/** The template art in assets: every cell's mask lies in the frame image, over a hole of the frame. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateArtTest {
    @Test
    public void everyCellMaskSitsOverAHoleOfItsFrame() {
        Context context = RuntimeEnvironment.getApplication();
        // Copied into an ArrayList so the collage templates can be appended to it.
        List<TemplateItem> templates = new ArrayList<>(FrameTemplates.getTemplates(context));
        assertEquals(3, templates.size());
        templates.addAll(CollageTemplates.getTemplates());
        for (TemplateItem template : templates) {
            Bitmap frame = ImageLoader.loadBitmap(context, template.backgroundPath);
            assertNotNull(template.backgroundPath, frame);
            assertFalse(template.frameItems.isEmpty());
            for (FrameItem item : template.frameItems) {
                Bitmap mask = ImageLoader.loadBitmap(context, item.maskPath);
                assertNotNull(item.maskPath, mask);
                // x and y are truncated to int. right and bottom are exclusive, hence the -1 when
                // sampling the last covered pixel.
                int right = (int) item.x + mask.getWidth();
                int bottom = (int) item.y + mask.getHeight();
                assertTrue(template.backgroundPath, right <= frame.getWidth() && bottom <= frame.getHeight());
                assertEquals(0, Color.alpha(frame.getPixel((int) item.x, (int) item.y)));
                assertEquals(0, Color.alpha(frame.getPixel(right - 1, bottom - 1)));
                // Sampling one pixel up and left of the cell requires every cell to start at least
                // one pixel in from the frame's top and left edges, since getPixel throws outside
                // the bitmap.
                assertEquals(255, Color.alpha(frame.getPixel((int) item.x - 1, (int) item.y - 1)));
                assertEquals(255, Color.alpha(mask.getPixel(mask.getWidth() / 2, mask.getHeight() / 2)));
            }
        }
    }
}
