/*
 * Checks, against a fresh Room database per test, that saved images are recorded, loaded into the
 * My Works list and deleted. The record helper runs the app's scan step to completion on the IO
 * dispatcher. savedImage writes a 4x4 PNG into the files directory and then records it, and
 * recordCount reads the row count back through the image DAO. The test records in a set order
 * because the list is expected newest first. It then runs the load, drains the main looper, checks
 * the list, and runs the delete job.
 */
package works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import app.gallery.DeletedImageJob;
import app.images.ImageItem;

import com.vallerel.photooncake.MyApplication;

import common.DatabaseHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import util.FreshDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import savedimage.SavedFileInfo;
import scanfile.ScanFileCoroutine;

/** The save record step, the My Works load and the delete job, through the app's Room database. */
@RunWith(RobolectricTestRunner.class)
public class LoadImagesTaskTest {
    @Rule
    public final FreshDatabase database = new FreshDatabase();

    /** Records a saved file the way the app's save steps do. */
    public static void record(String path) throws Exception {
        SavedFileInfo info = new SavedFileInfo();
        info.filePath = path;
        BuildersKt.runBlocking(Dispatchers.getIO(), new ScanFileCoroutine(info, null));
    }

    /** Writes a small image file and records it. */
    public static File savedImage(String name) throws Exception {
        File file = new File(MyApplication.instance.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        record(file.getPath());
        return file;
    }

    public static int recordCount() {
        try {
            return BuildersKt.runBlocking(Dispatchers.getIO(),
                    (scope, cont) -> DatabaseHolder.database.getImageDao().getAll().size());
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls up to 500 times with a 10 ms sleep, about five seconds, and drains the main looper
        // each round so that posted work can change the condition; the final assert fails the test
        // if the time runs out.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void recordedImagesWithFilesAreListedNewestFirstAndDeletedOnesLeave() throws Exception {
        File first = savedImage("first.png");
        // Recorded with no file written, so the load must leave it out: three records give two
        // items.
        record(new File(first.getParentFile(), "gone.png").getPath());
        File second = savedImage("second.png");

        CollectionsViewModel viewModel = new CollectionsViewModel();
        BuildersKt.runBlocking(Dispatchers.getIO(), new LoadImagesTask(viewModel, null));
        shadowOf(Looper.getMainLooper()).idle();
        List<ImageItem> items = viewModel.images.getValue();
        assertEquals(2, items.size());
        assertEquals(second.getPath(), items.get(0).path);
        assertEquals("second.png", items.get(0).name);
        assertEquals("first.png", items.get(1).name);

        BuildersKt.runBlocking(Dispatchers.getIO(), new DeletedImageJob(items.get(0), null));
        // Three records existed (first, gone, second), and the job removed the one for second.png,
        // which leaves two.
        assertEquals(2, recordCount());
    }
}
