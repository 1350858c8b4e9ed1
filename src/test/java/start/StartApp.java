package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README): plays the Android system's part and nothing else. It starts the launcher
 * activity, or the one named by -Dactivity with the extras of -Dextras ("key=value;key=value": true/false and whole numbers are typed, 'quoted' values stay strings), lets the main
 * looper run, starts every activity the app asks for in turn, then prints which activity is showing and writes
 * a PNG of it (-Dshot, default target/screen.png). It is left out of the test run and started with -Dtest=StartApp.
 * It starts the stand-in server (stubs/server) first, so that the app's remote URLs reach it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        standin.StandInServer.start();
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent;
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
            intent = main.setClassName(app, info.activityInfo.name);
        } else {
            intent = new Intent().setClassName(app, name);
        }
        for (String pair : System.getProperty("extras", "").split(";")) {
            if (pair.contains("=")) {
                String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
                if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
                else if (value.matches("-?\\d+")) intent.putExtra(key, Integer.parseInt(value));
                else if (value.matches("'.*'")) intent.putExtra(key, value.substring(1, value.length() - 1));
                else intent.putExtra(key, value);
            }
        }
        Activity top = launch(intent);
        for (int step = 0; step < 20; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(top).getNextStartedActivity();
            // the app may still wait for an answer of the stand-in server: give it some real time
            for (int wait = 0; next == null && wait < 30; wait++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                next = shadowOf(top).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null
                    || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                if (next != null) System.out.println("Intent sent outside the app: " + next);
                if (next == null) break;
                continue;
            }
            System.out.println("Started: " + next.getComponent().getClassName());
            top = launch(next);
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Showing: " + top.getClass().getName() + (top.isFinishing() ? " (finishing)" : ""));
        View root = top.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog showing over it");
            View dialogView = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((shot.getWidth() - dialogView.getWidth()) / 2f, (shot.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        File file = new File(System.getProperty("shot", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
