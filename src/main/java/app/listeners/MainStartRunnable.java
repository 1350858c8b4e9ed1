package app.listeners;

import android.content.Intent;

import com.vallerel.photooncake.ui.MainActivity;
import com.vallerel.photooncake.ui.startups.ActivitySplashScreen;

/**
 * The splash screen's delayed hand-off: it opens the main menu and closes the splash.
 */
public final class MainStartRunnable implements Runnable {
    public final ActivitySplashScreen activity;

    public MainStartRunnable(ActivitySplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
