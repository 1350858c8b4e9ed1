/*
 * Exercises the cake-frame editor under Robolectric. openFrame() opens it on the bundled frame
 * 1.png. framedPhoto() goes on through the photo button, its bottom sheet and the gallery pick,
 * answers the pick with a generated PNG and waits for it to show; most tests start from that
 * state. Results that arrive off the main thread (the shown photo, effects, saving, database
 * records) are waited for with await(). The save test reads My Works' records through records(),
 * which runs the query on a separate thread.
 */
package com.vallerel.photooncake.ui.obvitor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static util.RowTap.tap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.roomdb.entity.ImageModel;
import com.vallerel.photooncake.ui.images.ActivityChooseImage;
import com.vallerel.photooncake.ui.images.ActivityImageViewer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import common.DatabaseHolder;

@RunWith(RobolectricTestRunner.class)
public class ActivityFramesOfCakesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ActivityFramesOfCakes openFrame() {
        Intent intent = new Intent(context, ActivityFramesOfCakes.class)
                .putExtra("imagePath", "file:///android_asset/cake_frames/1.png")
                .putExtra("imageName", "1.png").putExtra("position", "0");
        return Robolectric.buildActivity(ActivityFramesOfCakes.class, intent).setup().get();
    }

    /**
     * Up to 200 rounds of 50 ms, about 10 s in all. The looper is idled each round so results
     * posted back to the main thread are handled, and the final assert fails the test if the
     * condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Picks a 200 x 100 photo, half red and half blue, through the gallery button. */
    private ActivityFramesOfCakes framedPhoto() throws Exception {
        File photo = new File(context.getCacheDir(), "photo.png");
        // The left 100 columns are red and the right 100 blue; the effect test reads a pixel from
        // the red half.
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                image.setRGB(x, y, x < 100 ? 0xFFE02020 : 0xFF2040E0);
            }
        }
        ImageIO.write(image, "png", photo);
        // The storage permissions are granted before the activity starts, so its permission checks
        // pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        ActivityFramesOfCakes activity = openFrame();
        activity.findViewById(R.id.photo).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityChooseImage.class.getName(), pick.getComponent().getClassName());
        // The pick is answered as ActivityChooseImage would answer it, with the photo's path in
        // the imagePath extra.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("imagePath", photo.getPath()));
        // The photo is shown later, not at once, so the test waits until the image view has a
        // drawable.
        await(() -> activity.transformImageView.getDrawable() != null);
        return activity;
    }

    @Test
    public void galleryPhotoLandsInTheFramesBox() throws Exception {
        ActivityFramesOfCakes activity = framedPhoto();
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        FrameLayout.LayoutParams box = (FrameLayout.LayoutParams) activity.transformImageView.getLayoutParams();
        // The box scales frame sizes by screen width over 612. On a 320 px wide screen it is 500 ×
        // 320/612 = 261.4 → 261 wide and 250 × 320/612 = 130.7 → 130 high, with a left margin of
        // 320 × 0.075 = 24.
        assertEquals((int) (500 * (screen.widthPixels / 612f)), box.width);
        assertEquals((int) (250 * (screen.widthPixels / 612f)), box.height);
        assertEquals((int) (screen.widthPixels * 0.075), box.leftMargin);
        // Once a photo is in, the add-photo prompt is hidden.
        assertEquals(View.GONE, activity.addIconLayout.getVisibility());
        // The photo keeps its own 200 px width rather than being resized to the box.
        assertEquals(200, activity.currentBitmap.getWidth());
    }

    @Test
    public void aTappedBorderAndEffectTakeTheirStripsHighlight() throws Exception {
        ActivityFramesOfCakes activity = framedPhoto();
        activity.findViewById(R.id.border).performClick();
        // tap() taps the strip row at that position. Each strip's button is clicked before one of
        // its rows is tapped.
        tap(activity.borderRecyclerView, 2);
        assertEquals(2, activity.bordersAdapter.selectedIndex);
        activity.findViewById(R.id.effect).performClick();
        tap(activity.effectsRecyclerView, 3);
        assertEquals(3, activity.effectsAdapter.selectedIndex);
        // The activity keeps the effect choice as well, apart from the adapter's highlight.
        assertEquals(3, activity.selectedEffectIndex);
    }

    @Test
    public void effectChangesThePhotosPixels() throws Exception {
        ActivityFramesOfCakes activity = framedPhoto();
        Bitmap photo = activity.currentBitmap;
        activity.findViewById(R.id.effect).performClick();
        tap(activity.effectsRecyclerView, 0);
        // The effect result comes later as a new bitmap object, so the wait compares it by
        // identity against the original.
        await(() -> ((BitmapDrawable) activity.transformImageView.getDrawable()).getBitmap() != photo);
        Bitmap grey = ((BitmapDrawable) activity.transformImageView.getDrawable()).getBitmap();
        // (10, 10) lies in the red half, 0xFFE02020, whose red and blue differ, so an unchanged
        // pixel fails here.
        assertNotEquals(photo.getPixel(10, 10), grey.getPixel(10, 10));
        int pixel = grey.getPixel(10, 10);
        // Effect 0 must leave the red channel (bits 16 to 23) equal to the blue channel (bits 0 to
        // 7) of the ARGB int.
        assertEquals((pixel >> 16) & 255, pixel & 255);
    }

    /** My Works' records, read off the main thread as Room requires. */
    private List<ImageModel> records(ExecutorService io) {
        try {
            // get() blocks until the query returns. Any failure becomes an AssertionError, so the
            // supplier passed to await() needs no checked-exception handling.
            return io.submit(() -> DatabaseHolder.get(context).getImageDao().getAll()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void saveWritesThePngRecordsItAndOpensTheViewer() throws Exception {
        // Saved straight after opening, with no photo picked.
        ActivityFramesOfCakes activity = openFrame();
        activity.findViewById(R.id.save).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityImageViewer.class.getName(), viewer.getComponent().getClassName());
        File saved = new File(viewer.getStringExtra("imagePath"));
        assertEquals(activity.savedFileName + ".png", saved.getName());
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(saved)) {
            in.read(head);
        }
        // Bytes 1 to 3 of a PNG file spell PNG; byte 0 is the non-ASCII 0x89 and is skipped.
        assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
        ExecutorService io = Executors.newSingleThreadExecutor();
        // The record is polled for rather than expected at once.
        await(() -> !records(io).isEmpty());
        assertEquals(saved.getPath(), records(io).get(0).path);
    }
}
