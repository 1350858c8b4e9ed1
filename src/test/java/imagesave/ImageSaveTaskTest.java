/*
 * Checks ImageSaveTask's failure path. Saving a 4x4 bitmap to a path inside a folder that does not
 * exist must report null to the callback. The FreshDatabase rule clears the static Room database
 * before the test and closes it afterwards, so no database carries over between tests.
 */
package imagesave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;


import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import util.FreshDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The collage save task's error path: a file that cannot be written is reported as null. */
@RunWith(RobolectricTestRunner.class)
public class ImageSaveTaskTest {
    @Rule
    public final FreshDatabase database = new FreshDatabase();

    @Test
    public void aFileThatCannotBeWrittenIsReportedAsNull() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> results = new ArrayList<>();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Constructing the task is all it takes to start the save. The callback may run on another
        // thread, so additions to results are synchronized.
        new ImageSaveTask(context, bitmap, "no-such-folder/Image-1.jpg", path -> {
            synchronized (results) {
                results.add(path);
            }
            return Unit.INSTANCE;
        });
        // Polls for up to about 5 s and stops at the first result.
        for (int i = 0; i < 500 && results.isEmpty(); i++) Thread.sleep(10);
        assertEquals(1, results.size());
        assertNull(results.get(0));
    }
}
