package app.collage.save;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.vallerel.photooncake.roomdb.entity.ImageModel;

import common.DatabaseHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.robolectric.RuntimeEnvironment;

/** Photos to pick, the wait for a save to open the viewer, and the My Works records, for the collage tests. */
public final class CollageTestFiles {
    private CollageTestFiles() {
    }

    public static String photo(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Idles the main thread until the activity starts another one (the save ends on an IO thread). */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 250 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The My Works records, read off the main thread as Room requires. */
    public static List<String> recordedPaths() throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> {
            List<String> paths = new ArrayList<>();
            for (ImageModel model : DatabaseHolder.get(RuntimeEnvironment.getApplication()).getImageDao().getAll()) {
                paths.add(model.path);
            }
            return paths;
        }).get();
    }
}
