/*
 * Exercises ImageProcessingActivity, the photo editor. open writes a generated PNG to the cache,
 * starts the editor on its Uri and waits for actions to be set. Each test then attaches an action
 * through its toolbar button and works with its views. switchAction makes the editor render the
 * attached action into its image, and done saves, checks the result intent and reads the file
 * back. waitFor repeatedly idles the main looper under a 20-second limit, because one idle does
 * not finish loading, rendering or saving.
 */
package com.vallerel.photooncake.library.photo_editor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.vallerel.photooncake.library.photo_editor.view.FingerPaintView;
import com.vallerel.photooncake.photoeditor.collage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import app.blur.DrawAction;
import app.blur.MemeTextAction;

@RunWith(RobolectricTestRunner.class)
public class ImageProcessingActivityTest {

    /**
     * Reassigned after controller.recreate(), since a recreated editor is a new instance.
     */
    private ImageProcessingActivity activity;
    /**
     * Kept so the rotation test can call recreate() on the same activity.
     */
    private ActivityController<ImageProcessingActivity> controller;

    /** Opens the editor on a w x h PNG: left half red, right half blue, or a 2px checkerboard. */
    private void open(int width, int height, boolean checker) throws Exception {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Example on a 40-wide photo: index 45 gives x 5, y 1.
            int x = i % width, y = i / width;
            // On the checkerboard, (x / 2 + y / 2) parity makes 2 x 2 blocks: (0,0) is black,
            // (2,0) white, (2,2) black. Otherwise, on a 40-wide photo, x 0–19 are red and x 20–39
            // blue.
            pixels[i] = checker ? (((x / 2 + y / 2) % 2 == 0) ? Color.BLACK : Color.WHITE) : (x < width / 2 ? Color.RED : Color.BLUE);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the colours read back can be compared exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageProcessingActivity.class)
                .putExtra("imageUri", Uri.fromFile(file));
        controller = Robolectric.buildActivity(ImageProcessingActivity.class, intent).setup();
        activity = controller.get();
        // Tests use actions and the views around them only after this wait succeeds.
        waitFor(() -> activity.actions != null);
    }

    /** Strokes one line across the draw action's paint view. */
    private FingerPaintView stroke() {
        // With the draw action attached, the first child of maskLayout is its paint view.
        FingerPaintView paintView = (FingerPaintView) activity.maskLayout.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // The stroke runs from (10, 10) to (60, 40) in view coordinates, with all three events at
        // the same time.
        paintView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        paintView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 40, 0));
        paintView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 60, 40, 0));
        return paintView;
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // Idles before each check so posted callbacks can make the condition true, and checks at
        // least once even if it already holds.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(5);
        } while (System.currentTimeMillis() < end);
        // An AssertionError makes a timeout show up as a test failure.
        throw new AssertionError("timed out");
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps row i of the attached action's bottom list. */
    private void pickItem(int i) {
        ViewGroup list = activity.findViewById(R.id.bottomListView);
        ((ViewGroup) list.getChildAt(0)).getChildAt(i).findViewById(R.id.normalLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps Done and returns the saved image after checking the result the caller gets. */
    private Bitmap done() throws Exception {
        click(R.id.doneButton);
        waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The result's data Uri points at the saved file, and its editedImage extra must name the
        // same absolute path.
        File file = new File(result.getData().getPath());
        assertTrue(file.exists());
        assertEquals(file.getAbsolutePath(), result.getStringExtra("editedImage"));
        // getDir with mode 0 is the app's private Pictures directory, where the save must land.
        assertEquals(activity.getDir("Pictures", 0), file.getParentFile());
        return BitmapFactory.decodeFile(file.getPath());
    }

    /** Leaves the attached action for another one, which renders its edits, and returns the photo. */
    private Bitmap switchAction(int id) throws Exception {
        Bitmap before = activity.getImage();
        click(id);
        // The comparison is by reference: the wait ends only when getImage() returns a new Bitmap,
        // which a change made in place would not produce.
        waitFor(() -> activity.getImage() != before);
        return activity.getImage();
    }

    @Test
    public void doneSavesThePhotoAndReturnsIt() throws Exception {
        open(40, 30, false);
        Bitmap saved = done();
        assertEquals(40, saved.getWidth());
        assertEquals(30, saved.getHeight());
        // (5, 5) lies in the red left half of the 40-wide photo, so saving must keep the pixels
        // unchanged.
        assertEquals(Color.RED, saved.getPixel(5, 5));
    }

    @Test
    public void aPhotoThatCannotBeWrittenKeepsTheEditorOpenToSaveAgain() throws Exception {
        open(40, 30, false);
        // a file in place of the Pictures folder makes the write fail
        File pictures = activity.getDir("Pictures", 0);
        // getDir has already made the directory; replacing it with a plain file of the same name
        // makes writing into it fail.
        assertTrue(pictures.delete() && pictures.createNewFile());
        click(R.id.doneButton);
        // The failure is reported by toast, so the test waits for one to appear.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.photo_editor_cannot_save), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.progressView.getVisibility());
        assertTrue(activity.doneButton.isEnabled() && !activity.isFinishing());
        // Removing the file lets the folder be created again, so the second Done succeeds.
        assertTrue(pictures.delete());
        assertEquals(40, done().getWidth());
    }

    @Test
    public void anUnreadablePhotoClosesTheEditorWithoutAResult() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageProcessingActivity.class)
                .putExtra("imageUri", Uri.fromFile(new File("/no/such/photo.png")));
        activity = Robolectric.buildActivity(ImageProcessingActivity.class, intent).setup().get();
        // The editor finishes during setup, and RESULT_CANCELED is the result code an activity has
        // when none is set.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void squareCropCutsASquareFromTheMiddle() throws Exception {
        open(60, 40, false);
        click(R.id.cropButton);
        // Row 0 is the square crop.
        pickItem(0);
        Bitmap saved = done();
        assertEquals(saved.getWidth(), saved.getHeight());
        assertTrue(saved.getWidth() < 40);
        // A centred square keeps both halves. On the 60 x 40 photo, a 40-pixel square would cover
        // x 10–49, starting in red (x < 30) and ending in blue. So the saved corners are red on
        // the left and blue on the right, whatever size the output has.
        assertEquals(Color.RED, saved.getPixel(0, 0));
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() - 1, 0));
    }

    @Test
    public void filterChangesTheColours() throws Exception {
        open(40, 30, false);
        click(R.id.filterButton);
        // Row 1's filter must turn the colours grey.
        pickItem(1);
        Bitmap saved = done();
        int gray = saved.getPixel(5, 5);
        assertNotEquals(Color.RED, gray);
        // Equal red, green and blue channels mean grey, and the pixel not being pure red shows the
        // filter was applied.
        assertEquals(Color.red(gray), Color.green(gray));
        assertEquals(Color.green(gray), Color.blue(gray));
    }

    @Test
    public void focusBlursOutsideTheCircleOnly() throws Exception {
        // On the 2-pixel checkerboard an untouched pixel's red channel is 0 or 255, while blurring
        // mixes black and white into middle values. The 60–200 band therefore marks a blurred
        // pixel.
        open(100, 100, true);
        click(R.id.focusButton);
        // The action is ready once it has added its view to maskLayout.
        waitFor(() -> activity.maskLayout.getChildCount() > 0);
        Bitmap saved = done();
        int centre = Color.red(saved.getPixel(50, 50));
        assertTrue(centre == 0 || centre == 255);
        // (3, 3) is near the corner, outside the focus circle.
        int corner = Color.red(saved.getPixel(3, 3));
        assertTrue("corner " + corner, corner > 60 && corner < 200);
    }

    @Test
    public void touchBlurBlursUnderTheLensOnly() throws Exception {
        open(100, 100, true);
        click(R.id.touchBlurButton);
        waitFor(() -> activity.maskLayout.getChildCount() > 0);
        Bitmap saved = done();
        int centre = Color.red(saved.getPixel(50, 50));
        assertTrue("centre " + centre, centre > 60 && centre < 200);
        int corner = Color.red(saved.getPixel(1, 1));
        // (1, 1) is outside the lens, so it keeps its checkerboard value.
        assertTrue(corner == 0 || corner == 255);
    }

    @Test
    public void drawRendersTheStrokesOnThePhoto() throws Exception {
        open(40, 30, false);
        click(R.id.drawButton);
        stroke();
        // Leaving draw for filter makes the editor render the stroke into its image.
        Bitmap drawn = switchAction(R.id.filterButton);
        assertEquals(40, drawn.getWidth());
        // Robolectric's legacy canvas records drawn paths in the bitmap's description.
        assertTrue(shadowOf(drawn).getDescription().contains("Path"));
    }

    @Test
    public void memeTextDrawsTheCaptionAtImageScale() throws Exception {
        open(40, 30, false);
        click(R.id.textButton);
        // Index 5 of actions is the text action, which the cast checks.
        MemeTextAction action = (MemeTextAction) activity.actions[5];
        // The preview's stroke width is saved here to compare after the caption is applied at
        // image scale.
        float strokeWidth = action.captionView.strokeWidth;
        action.topCaptionView.setText("HELLO");
        // IME_ACTION_NEXT confirms the top caption, which hides its edit field.
        action.topCaptionView.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertEquals(View.GONE, action.topCaptionView.getVisibility());
        Bitmap captioned = switchAction(R.id.cropButton);
        // Robolectric's legacy canvas keeps no text pixels: check where the caption was laid out
        // on the 40 x 30 photo (centred on it, near its top, not at view scale).
        assertEquals(40, captioned.getWidth());
        assertEquals("HELLO", action.captionView.text);
        // 20 is the horizontal centre of the 40-wide photo, and textY under 15 puts the caption in
        // the top half of its 30-pixel height.
        assertEquals(20f, action.captionView.textX, 0.01f);
        assertTrue(action.captionView.textY < 15f);
        // the preview's sizes are not left at image scale for the next apply
        assertEquals(strokeWidth, action.captionView.strokeWidth, 0.001f);
    }

    @Test
    public void theSizeAndEffectDialogsSetTheBrush() throws Exception {
        open(40, 30, false);
        click(R.id.drawButton);
        // attachedAction is the action the draw button just attached, and maskView is its paint
        // view.
        DrawAction action = (DrawAction) activity.attachedAction;
        FingerPaintView paintView = (FingerPaintView) action.maskView;
        click(R.id.sizeView);
        assertTrue(action.sizeDialog.isShowing());
        SeekBar seekBar = action.sizeDialog.findViewById(R.id.seekBar);
        // At full progress, OK must set the paint size to the photo_editor_max_finger_width
        // dimension.
        seekBar.setProgress(seekBar.getMax());
        action.sizeDialog.findViewById(R.id.okButton).performClick();
        assertEquals(activity.getResources().getDimension(R.dimen.photo_editor_max_finger_width), paintView.paintSize, 0.01f);
        click(R.id.effectView);
        ((RadioButton) action.effectDialog.findViewById(R.id.blurButton)).setChecked(true);
        // Checking the blur radio button sets the effect to 1 without pressing OK.
        assertEquals(1, paintView.effect);
    }

    @Test
    public void aRotationKeepsTheEditedPhotoTheAttachedActionAndItsStrokes() throws Exception {
        open(40, 30, false);
        click(R.id.cropButton);
        pickItem(0);
        // Switching renders the crop, and the cropped width is kept to compare after the rotation.
        int width = switchAction(R.id.drawButton).getWidth();
        assertTrue(width < 40);
        // Waits for the draw action to put its paint view in maskLayout before stroking.
        waitFor(() -> activity.maskLayout.getChildAt(0) instanceof FingerPaintView);
        stroke();
        // recreate() destroys the editor and builds a new one from its saved state, so activity
        // must be read again.
        controller.recreate();
        activity = controller.get();
        waitFor(() -> activity.actions != null);
        assertEquals(width, activity.getImage().getWidth());
        assertTrue(activity.attachedAction instanceof DrawAction);
        // The one stroke drawn before the rotation must still be in the new paint view.
        assertEquals(1, ((FingerPaintView) ((DrawAction) activity.attachedAction).maskView).fingerPathList.size());
    }

    /**
     * Native graphics make the stroke appear as real pixels in the saved image.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStrokeAcrossTheMiddleOfACroppedPhotoIsInTheMiddleOfTheSavedImage() throws Exception {
        open(60, 40, false);
        click(R.id.cropButton);
        pickItem(0);
        // Draw is attached while the crop still renders
        switchAction(R.id.drawButton);
        shadowOf(Looper.getMainLooper()).idle();
        FingerPaintView paintView = (FingerPaintView) activity.maskLayout.getChildAt(0);
        // The stroke runs across the paint view's full width at its vertical middle.
        int y = paintView.getHeight() / 2;
        long now = SystemClock.uptimeMillis();
        paintView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, y, 0));
        paintView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, paintView.getWidth(), y, 0));
        paintView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, paintView.getWidth(), y, 0));
        Bitmap saved = done();
        assertEquals(saved.getWidth(), saved.getHeight());
        // The square covers the middle 40 columns of the 60-wide photo, so a quarter of its width
        // falls in the red half. At half height that point lies under the stroke and must not be
        // red, while at a quarter of the height it stays red.
        int middle = saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2);
        assertNotEquals(Color.RED, middle);
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 4));
    }

    @Test
    public void leavingFocusOrTouchBlurForTextKeepsTheBlur() throws Exception {
        // focus blurs the corner, touch blur the centre
        for (int[] tool : new int[][]{{R.id.focusButton, 3}, {R.id.touchBlurButton, 50}}) {
            // Each pass opens a new editor, replacing activity and controller.
            open(100, 100, true);
            click(tool[0]);
            waitFor(() -> activity.maskLayout.getChildCount() > 0);
            // Leaving the blur action for text makes the editor render the blur.
            switchAction(R.id.textButton);
            int blurred = Color.red(done().getPixel(tool[1], tool[1]));
            assertTrue("blurred " + blurred, blurred > 60 && blurred < 200);
        }
    }
}
