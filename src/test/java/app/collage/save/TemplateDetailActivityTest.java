/*
 * Robolectric tests of TemplateDetailActivity on a two-cell template, run with native graphics so
 * cell pixels can be read. Each test writes solid-colour photos with CollageTestFiles and opens
 * the editor on them. It then drives the editor with menu items, dialog item clicks, touch events
 * and returned activity results. The tests check the ratio choice and its preference, the pan
 * applied to the screen and saved matrices, and a cell's edit and delete actions.
 */
package app.collage.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;

import com.vallerel.photooncake.collage_lib_editor.frame.FrameImageView;
import com.vallerel.photooncake.library.photo_editor.activity.ImageProcessingActivity;
import com.vallerel.photooncake.photoeditor.collage.R;

import collageview.PhotoEditorView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The template editor's ratio dialog and a cell's quick-action menu (edit brings the edited photo back, delete empties it). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateDetailActivityTest {

    /**
     * A DOWN and an UP at (10, 10) 50 ms apart, followed by one second of main-looper time, so
     * anything the tap posts with a delay, such as the quick-action popup, has run.
     */
    private static void tap(FrameImageView cell) {
        long now = SystemClock.uptimeMillis();
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Opens the editor with two template cells, template 0, no frame image and the given photo
     * paths, then idles so work posted during setup finishes.
     */
    private static TemplateDetailActivity openTwoCellCollage(String... photos) {
        Intent open = new Intent().putExtra("imageInTemplateCount", 2).putExtra("frameImage", false)
                .putExtra("selectedTemplateIndex", 0)
                .putStringArrayListExtra("imagePaths", new ArrayList<>(Arrays.asList(photos)));
        TemplateDetailActivity editor = Robolectric.buildActivity(TemplateDetailActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    @Test
    public void aRatioChoiceIsKeptAndLaysTheTemplateOutAgainWithItsPhotos() throws Exception {
        String red = CollageTestFiles.photo("red.png", Color.RED);
        TemplateDetailActivity editor = openTwoCellCollage(red, red);
        PhotoEditorView before = editor.photoEditor;
        shadowOf(editor).clickMenuItem(R.id.action_ratio);
        AlertDialog ratios = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking list item 1 picks the second ratio.
        ratios.getListView().performItemClick(null, 1, 1);
        // The choice is kept both in ratioIndex and in the ratio preference, and the layout is
        // rebuilt as a new PhotoEditorView.
        assertEquals(1, editor.ratioIndex);
        assertEquals(1, editor.preferences.getInt("ratio", 0));
        assertNotSame(before, editor.photoEditor);
        // The rebuilt second cell still holds the red photo, so the photos carry over to the new
        // layout.
        assertEquals(Color.RED, editor.photoEditor.photoItems.get(1).getImage().getPixel(0, 0));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void draggingACellPansItsPhotoOnScreenAndInTheSavedPicture() throws Exception {
        String red = CollageTestFiles.photo("red.png", Color.RED);
        TemplateDetailActivity editor = openTwoCellCollage(red, red);
        FrameImageView cell = editor.photoEditor.photoItems.get(0);
        float[] screen = new float[9];
        float[] saved = new float[9];
        cell.imageMatrix.getValues(screen);
        cell.getScaleMatrix().getValues(saved);
        long now = SystemClock.uptimeMillis();
        // The drag goes from (10, 10) to (30, 15), a move of +20 in x and +5 in y.
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 30, 15, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 30, 15, 0));
        float[] screenAfter = new float[9];
        float[] savedAfter = new float[9];
        cell.imageMatrix.getValues(screenAfter);
        cell.getScaleMatrix().getValues(savedAfter);
        // Indices 2 and 5 are Matrix.MTRANS_X and MTRANS_Y, so the screen matrix moves by exactly
        // the finger's 20 and 5.
        assertEquals(screen[2] + 20, screenAfter[2], 0.01);
        assertEquals(screen[5] + 5, screenAfter[5], 0.01);
        assertEquals(2f, editor.density, 0f);
        // The saved-picture matrix moves by the screen move times the density: 20 × 2 = 40.
        assertEquals(saved[2] + 20 * 2, savedAfter[2], 0.01);
    }

    @Test
    public void editReturnsTheEditedPhotoToItsCellAndDeleteEmptiesACell() throws Exception {
        String red = CollageTestFiles.photo("red.png", Color.RED);
        String blue = CollageTestFiles.photo("blue.png", Color.BLUE);
        TemplateDetailActivity editor = openTwoCellCollage(red, blue);
        FrameImageView first = editor.photoEditor.photoItems.get(0);
        FrameImageView second = editor.photoEditor.photoItems.get(1);

        tap(first);
        assertTrue(editor.photoEditor.mQuickAction.popupWindow.isShowing());
        editor.photoEditor.mQuickAction.contentView.getChildAt(1).performClick(); // edit
        ShadowActivity.IntentForResult edit = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ImageProcessingActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The edit is started for result with this request code, which the result below must
        // match.
        assertEquals(9940, edit.requestCode);
        // The editor receives the cell's current photo as a file uri under imageUri.
        assertEquals(Uri.fromFile(new File(red)), edit.intent.getParcelableExtra("imageUri"));
        String green = CollageTestFiles.photo("green.png", Color.GREEN);
        // The edited photo comes back as the result's data uri. The next assertions run without
        // idling, so the cell must be updated inside the result callback.
        shadowOf(editor).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(green))));
        // The cell now points at the green file, and its bitmap shows green.
        assertEquals(green, first.photoItem.imagePath);
        assertEquals(Color.GREEN, first.getImage().getPixel(0, 0));

        tap(second);
        editor.photoEditor.mQuickAction.contentView.getChildAt(2).performClick(); // delete
        // Delete clears both the cell's path and its bitmap.
        assertNull(second.photoItem.imagePath);
        assertNull(second.getImage());
    }
}
