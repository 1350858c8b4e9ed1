/*
 * Checks that a drag moves the entity under the finger. A PhotoView is laid out at 1000 x 1000 and
 * given one ImageEntity made from a 200 x 100 PNG and placed at (300, 400). A down, move and up
 * touch sequence is then replayed on it, and the entity's centre must land where the finger
 * stopped.
 */
package com.vallerel.photooncake.collage_lib_editor.multitouch.custom;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.vallerel.photooncake.collage_lib_editor.multitouch.controller.ImageEntity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The free collage's canvas: a finger moves the entity under it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest {

    @Test
    public void draggingAnEntityMovesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File png = new File(context.getCacheDir(), "photo.png");
        // The JVM's ImageIO writes the file, which only needs to be a readable PNG; a new
        // TYPE_INT_RGB image is all black.
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", png);
        PhotoView view = new PhotoView(context, null);
        view.init(context);
        // The view gets a 1000 x 1000 size so both touch points fall inside it.
        view.layout(0, 0, 1000, 1000);
        ImageEntity entity = new ImageEntity(Uri.fromFile(png), context.getResources());
        entity.placeAt(context, 300, 400, 0f);
        view.addEntity(entity);

        long t = SystemClock.uptimeMillis();
        // The down lands exactly on the entity's centre, so that is the entity grabbed.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 400, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 420, 380, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 420, 380, 0));

        // The finger moves by (+120, −20), so the centre goes from (300, 400) to (420, 380),
        // checked to within 0.01.
        assertEquals(420f, entity.centerX, 0.01f);
        assertEquals(380f, entity.centerY, 0.01f);
    }
}
