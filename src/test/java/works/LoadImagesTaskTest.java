package works;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.gallery.DeletedImageJob;
import app.images.ImageItem;

import com.vallerel.photooncake.MyApplication;

import common.DatabaseHolder;

import java.io.File;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import savedimage.SavedFileInfo;
import scanfile.ScanFileCoroutine;

/** The save record step, the My Works load and the delete job, through the app's Room database. */
@RunWith(RobolectricTestRunner.class)
public class LoadImagesTaskTest {

    @Before
    public void freshDatabase() {
        DatabaseHolder.database = null;
    }

    @After
    public void closeDatabase() {
        if (DatabaseHolder.database != null) DatabaseHolder.database.close();
        DatabaseHolder.database = null;
    }

    private static void record(String path) throws Exception {
        SavedFileInfo info = new SavedFileInfo();
        info.filePath = path;
        BuildersKt.runBlocking(Dispatchers.getIO(), new ScanFileCoroutine(info, null));
    }

    private static List<ImageItem> load() throws Exception {
        CollectionsViewModel viewModel = new CollectionsViewModel();
        BuildersKt.runBlocking(Dispatchers.getIO(), new LoadImagesTask(viewModel, null));
        shadowOf(Looper.getMainLooper()).idle();
        return viewModel.images.getValue();
    }

    @Test
    public void recordedImagesWithFilesAreListedNewestFirstAndDeletedOnesLeave() throws Exception {
        File dir = MyApplication.instance.getFilesDir();
        File first = new File(dir, "first.jpg"), second = new File(dir, "second.jpg");
        first.createNewFile();
        second.createNewFile();
        record(first.getPath());
        record(new File(dir, "gone.jpg").getPath());
        record(second.getPath());

        List<ImageItem> items = load();
        assertEquals(2, items.size());
        assertEquals(second.getPath(), items.get(0).path);
        assertEquals("second.jpg", items.get(0).name);
        assertEquals("first.jpg", items.get(1).name);

        BuildersKt.runBlocking(Dispatchers.getIO(), new DeletedImageJob(items.get(0), null));
        int left = BuildersKt.runBlocking(Dispatchers.getIO(),
                (scope, cont) -> DatabaseHolder.database.getImageDao().getAll().size());
        assertEquals(2, left);
    }
}
