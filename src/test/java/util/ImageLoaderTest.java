/*
 * Unit tests of bitmap helpers under Robolectric. They cover ImageLoader's centre crop to an
 * aspect ratio, its trimming of transparent edges and its blur, and ImageProcessor applying
 * FilterInfo command strings. Each test builds small solid bitmaps with filled() and checks sizes
 * or pixel values. The crop and trim tests also check that the same instance comes back when
 * nothing needs cutting.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.vallerel.photooncake.library.image_processing.ImageProcessor;
import com.vallerel.photooncake.library.photo_editor.model.FilterInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    private static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void cropToRatioKeepsAFittingBitmapAndCutsTheCentreOtherwise() {
        Bitmap square = filled(20, 20, Color.RED);
        assertSame(square, ImageLoader.cropToRatio(square, 1f));
        // The ratio is width over height. A 40x20 bitmap at ratio 1 becomes 20x20, and a 20x40
        // bitmap at ratio 2 keeps its width while the height is cut to 20/2 = 10.
        Bitmap wide = ImageLoader.cropToRatio(filled(40, 20, Color.RED), 1f);
        assertEquals(20, wide.getWidth());
        assertEquals(20, wide.getHeight());
        Bitmap tall = ImageLoader.cropToRatio(filled(20, 40, Color.RED), 2f);
        assertEquals(20, tall.getWidth());
        assertEquals(10, tall.getHeight());
    }

    @Test
    public void trimBitmapCutsTransparentEdgesOnly() {
        Bitmap bitmap = filled(10, 8, Color.TRANSPARENT);
        // The opaque block spans x 2..5 and y 3..4, so the trim must yield 4x2.
        for (int x = 2; x <= 5; x++) {
            for (int y = 3; y <= 4; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        Bitmap trimmed = ImageLoader.trimBitmap(bitmap);
        assertEquals(4, trimmed.getWidth());
        assertEquals(2, trimmed.getHeight());
        Bitmap opaque = filled(5, 5, Color.BLUE);
        assertSame(opaque, ImageLoader.trimBitmap(opaque));
    }

    @Test
    public void blurMixesNeighboursButKeepsFlatAreas() {
        // Left of x 15 is black and the rest white. After a radius 6 blur the far edges stay pure,
        // while the red channel at x 15 must fall strictly between 40 and 215, which shows the two
        // sides mixing.
        Bitmap bitmap = filled(30, 10, Color.BLACK);
        for (int x = 15; x < 30; x++) {
            for (int y = 0; y < 10; y++) {
                bitmap.setPixel(x, y, Color.WHITE);
            }
        }
        Bitmap blurred = ImageLoader.blurBitmap(bitmap, 6f);
        assertEquals(Color.BLACK, blurred.getPixel(0, 5));
        assertEquals(Color.WHITE, blurred.getPixel(29, 5));
        int edge = Color.red(blurred.getPixel(15, 5));
        assertTrue("edge " + edge, edge > 40 && edge < 215);
    }

    @Test
    public void filterCommandsChangeColoursAndAnEmptyOneKeepsThem() {
        FilterInfo original = new FilterInfo();
        // An empty command leaves red unchanged, while invert turns red into cyan.
        original.cmd = "";
        assertEquals(Color.RED, ImageProcessor.apply(filled(2, 2, Color.RED), original.getActionState()).getPixel(0, 0));
        FilterInfo invert = new FilterInfo();
        invert.cmd = "invert";
        assertEquals(Color.CYAN, ImageProcessor.apply(filled(2, 2, Color.RED), invert.getActionState()).getPixel(0, 0));
        FilterInfo sepia = new FilterInfo();
        // Grayscale of white followed by brightness 0.5 gives about 128 in red, within 1, and red
        // equals blue as in any gray.
        sepia.cmd = "grayscale; brightness 0.5";
        int gray = ImageProcessor.apply(filled(2, 2, Color.WHITE), sepia.getActionState()).getPixel(0, 0);
        assertEquals(128, Color.red(gray), 1);
        assertEquals(Color.red(gray), Color.blue(gray));
    }
}
