/*
 * End-to-end Robolectric tests of PhotoCollageActivity, run with native graphics so saved and
 * drawn pixels are real. With methodType 1 the activity opens the free collage, and with
 * methodType 2 it opens frame selection, which leads to CreateFrameFragment. Each test drives the
 * screens as a user would: it answers started-for-result intents with made-up results, sends touch
 * events and selects menu items. It then checks entities, pixels, saved files and the My Works
 * rows. Polling loops with short sleeps wait for work that finishes off the main thread.
 */
package app.collage.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import app.photoeditor.fragments.CreateFrameFragment;
import app.photoeditor.fragments.PhotoCollageFragment;
import app.photoeditor.fragments.SelectFrameFragment;

import com.vallerel.photooncake.collage_lib_editor.multitouch.controller.TextEntity;
import com.vallerel.photooncake.collage_lib_editor.ui.ActivityAddTextItemActivity;
import com.vallerel.photooncake.collage_lib_editor.ui.ActivitySelectPhotos;
import com.vallerel.photooncake.library.photo_editor.activity.ViewImageActivity;
import com.vallerel.photooncake.photoeditor.collage.R;

import com.vallerel.photooncake.roomdb.entity.ImageModel;

import common.DatabaseHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import util.FreshDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import views.FramePhotoView;

/** The free collage and the grid frames, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCollageActivityTest {
    /**
     * Applied around every test. The save test expects its own record at index 0 of the image
     * table, which holds only when the table starts empty.
     */
    @Rule
    public final FreshDatabase database = new FreshDatabase();

    @org.junit.Before
    public void emptyCollage() {
        // the collage state is app-wide and outlives a screen, so each test starts from an empty one
        dialogs.CollageState.getInstance().entities.clear();
        dialogs.CollageState.getInstance().backgroundUri = null;
    }

    /**
     * Writes a 200×100 PNG in one solid colour into the cache directory and returns its path;
     * reusing a name overwrites the earlier file.
     */
    private static String png(String name, int color) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Counts the pixels close to a colour, sampling every second row and column, so only about a
     * quarter of the image is read. Each channel must differ by less than 40. Example: a
     * JPEG-shifted red pixel (250, 10, 5) matches (255, 0, 0), because 5, 10 and 5 are all under
     * 40.
     */
    private static int count(Bitmap bitmap, int r, int g, int b) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                int p = bitmap.getPixel(x, y);
                if (Math.abs(Color.red(p) - r) < 40 && Math.abs(Color.green(p) - g) < 40 && Math.abs(Color.blue(p) - b) < 40) n++;
            }
        }
        return n;
    }

    @Test
    public void twoPhotosAndATextAreSavedInOneImage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(png("red.png", Color.RED));
        photos.add(png("blue.png", Color.BLUE));
        // methodType 1 opens the free collage, whose fragment starts the photo picker during
        // setup.
        Activity activity = Robolectric.buildActivity(PhotoCollageActivity.class,
                new Intent(context, PhotoCollageActivity.class).putExtra("methodType", 1)).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        PhotoCollageFragment fragment = (PhotoCollageFragment) ((PhotoCollageActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.frame_container);

        // the picker opens at once; the picked photos become entities
        Intent picker = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(ActivitySelectPhotos.class.getName(), picker.getComponent().getClassName());
        // The paths are handed back under selectedImages, the key the collage reads its picked
        // photos from.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectedImages", photos));
        ShadowLooper.idleMainLooper();
        // One entity per picked photo.
        assertEquals(2, fragment.photoView.entityList.size());

        // a text from the text screen
        fragment.addDialog.findViewById(R.id.textView).performClick();
        Intent text = shadow.getNextStartedActivityForResult().intent;
        // Skips other intents started for result until it reaches the text screen's.
        while (!ActivityAddTextItemActivity.class.getName().equals(text.getComponent().getClassName())) {
            text = shadow.getNextStartedActivityForResult().intent;
        }
        ActivityAddTextItemActivity screen = Robolectric.buildActivity(ActivityAddTextItemActivity.class, text).setup().get();
        Spinner fonts = screen.findViewById(R.id.spinner);
        // Waits up to about five seconds (500 × 10 ms) because the font spinner has no adapter
        // right after setup.
        for (int i = 0; i < 500 && fonts.getAdapter() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // One spinner entry is expected per file in the assets fonts folder.
        assertEquals(context.getAssets().list("fonts").length, fonts.getAdapter().getCount());
        fonts.setSelection(1);
        ShadowLooper.idleMainLooper();
        ((EditText) screen.findViewById(R.id.editText)).setText("Hello");
        shadowOf(screen).clickMenuItem(R.id.action_done);
        // The text screen's result intent is delivered to the collage as the answer to its text
        // request.
        shadow.receiveResult(text, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
        // Index 2 is the text, added after the two photos, and it carries the font chosen at
        // position 1.
        assertEquals(fonts.getItemAtPosition(1), ((TextEntity) fragment.photoView.entityList.get(2)).fontName);

        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        // My Works records the image once it is written
        List<ImageModel> records = null;
        // Polls for up to about five seconds until the save has written its record. runBlocking on
        // Dispatchers.IO keeps each query off the test's main thread.
        for (int i = 0; i < 500 && (records == null || records.isEmpty()); i++) {
            Thread.sleep(10);
            records = BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) -> DatabaseHolder.get(context).getImageDao().getAll());
        }
        // A saved collage is a JPEG named Image-….jpg in the app's Photo On Cake directory, and
        // exactly one must exist.
        File[] saved = context.getDir("Photo On Cake", 0).listFiles((dir, name) -> name.startsWith("Image-") && name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        // The record points at that file, which ties the My Works entry to the written image.
        assertEquals(saved[0].getPath(), records.get(0).path);
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        // Red, blue and black must each appear at least once; the tolerance in count absorbs JPEG
        // colour shifts.
        assertTrue(count(image, 255, 0, 0) > 0);
        assertTrue(count(image, 0, 0, 255) > 0);
        assertTrue(count(image, 0, 0, 0) > 0);
    }

    @Test
    public void thePhotosSurviveARotationWithoutAnotherPicker() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(png("green.png", Color.GREEN));
        // A controller is kept so the activity can be recreated later.
        org.robolectric.android.controller.ActivityController<PhotoCollageActivity> controller =
                Robolectric.buildActivity(PhotoCollageActivity.class,
                        new Intent(context, PhotoCollageActivity.class).putExtra("methodType", 1)).setup();
        ShadowActivity shadow = shadowOf(controller.get());
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectedImages", photos));
        ShadowLooper.idleMainLooper();

        // recreate destroys and rebuilds the activity, so the fragment has to be looked up again
        // from the new activity.
        controller.recreate();
        PhotoCollageFragment fragment = (PhotoCollageFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);
        // The single photo is still there after the rebuild, and so is its loaded drawable.
        assertEquals(1, fragment.photoView.entityList.size());
        assertNotNull(((com.vallerel.photooncake.collage_lib_editor.multitouch.controller.ImageEntity)
                fragment.photoView.entityList.get(0)).drawable);
        // Nothing was started for result after the rebuild, so the picker did not open a second
        // time.
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivityForResult());
    }

    @Test
    public void theInsertDialogsBackgroundColourButtonColoursTheBackground() {
        Context context = RuntimeEnvironment.getApplication();
        PhotoCollageActivity activity = Robolectric.buildActivity(PhotoCollageActivity.class,
                new Intent(context, PhotoCollageActivity.class).putExtra("methodType", 1)).setup().get();
        PhotoCollageFragment fragment = (PhotoCollageFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);

        // The background-colour button of the insert dialog opens a colour picker dialog, the
        // latest one shown.
        fragment.addDialog.findViewById(R.id.alterBackgroundColorView).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((com.vallerel.photooncake.library.photo_editor.colorpicker.ColorPickerDialog) picker).pick(0xFF4CAF50);

        // The picked opaque colour is stored on the view and is also the colour drawn at pixel (1,
        // 1) of its bitmap.
        assertEquals(0xFF4CAF50, fragment.photoView.backgroundColor);
        Bitmap drawn = fragment.photoView.getBitmap(100);
        assertEquals(0xFF4CAF50, drawn.getPixel(1, 1));
    }

    @Test
    public void aGridFrameWithAPhotoInOneCellIsSavedAndShown() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        org.robolectric.android.controller.ActivityController<PhotoCollageActivity> controller = Robolectric.buildActivity(
                PhotoCollageActivity.class, new Intent(context, PhotoCollageActivity.class).putExtra("methodType", 2)).setup();
        PhotoCollageActivity activity = controller.get();
        SelectFrameFragment select = (SelectFrameFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);
        // The frame5 button replaces the selection with a CreateFrameFragment of frameType 4.
        select.getView().findViewById(R.id.frame5).performClick();
        ShadowLooper.idleMainLooper();
        CreateFrameFragment frame = (CreateFrameFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);
        assertEquals(4, frame.frameType);

        // a tap on the empty cell's add button, then gallery, then the photo editor
        ShadowLooper.idleMainLooper();
        View canvas = frame.photoView;
        float x = canvas.getWidth() / 2f, y = canvas.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart make a tap, which is expected to open the
        // add-image dialog for the empty cell.
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(frame.addImageDialog.isShowing());
        // a camera that writes its photo where it is told and returns no data
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        // Registering an activity for ACTION_IMAGE_CAPTURE makes the capture intent resolvable, so
        // the camera button can start it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        frame.addImageDialog.findViewById(R.id.cameraView).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        // RESULT_OK with null data: the photo is expected at the EXTRA_OUTPUT uri, which must be
        // passed on to the editor as imageUri.
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        Intent edit = shadow.getNextStartedActivityForResult().intent;
        assertEquals(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), edit.getParcelableExtra("imageUri"));
        // Cancelling the editor ends the camera path before the gallery path is tried.
        shadow.receiveResult(edit, Activity.RESULT_CANCELED, null);

        frame.addImageDialog.findViewById(R.id.galleryView).performClick();
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        android.net.Uri photo = android.net.Uri.fromFile(new File(png("cell.png", Color.RED)));
        // The gallery answers with the photo's file uri as data, which is then sent on to
        // ImageProcessingActivity.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        Intent editor = shadow.getNextStartedActivityForResult().intent;
        assertEquals(com.vallerel.photooncake.library.photo_editor.activity.ImageProcessingActivity.class.getName(),
                editor.getComponent().getClassName());
        // The editor returns the same uri, and after idling it is shown in cell 0.
        shadow.receiveResult(editor, Activity.RESULT_OK, new Intent().setData(photo));
        ShadowLooper.idleMainLooper();
        FramePhotoView cell = (FramePhotoView) frame.imageViews.get(0);
        assertEquals(photo, cell.getImageUri());

        // one finger pans the photo in its cell
        float[] before = new float[9], after = new float[9];
        // The one-finger drag is 20 px to the right, so the cell matrix's x translation must grow
        // by exactly 20 and the y translation is left alone.
        cell.getImageMatrix().getValues(before);
        t = android.os.SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x + 20, y, 0));
        canvas.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x + 20, y, 0));
        // paused in sight (a window on top), the cells still draw; back, the photo is where it was
        controller.pause();
        // Drawing while paused and again after resume checks that neither draw resets the cell's
        // photo or its pan.
        frame.containerLayout.draw(new Canvas(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888)));
        controller.resume();
        frame.containerLayout.draw(new Canvas(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(photo, cell.getImageUri());
        cell.getImageMatrix().getValues(after);
        // Allows 0.01 for float rounding in the matrix.
        assertEquals(before[Matrix.MTRANS_X] + 20, after[Matrix.MTRANS_X], 0.01f);

        // Done writes the frame and opens ViewImageActivity with the image's path.
        frame.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), viewer.getComponent().getClassName());
        File image = new File(viewer.getStringExtra("imagePath"));
        assertTrue(image.length() > 0);
        // The file is non-empty and sits in a folder named frame under external storage.
        assertTrue(image.getPath().startsWith(Environment.getExternalStorageDirectory().getPath()));
        assertEquals("frame", image.getParentFile().getName());
    }
}
