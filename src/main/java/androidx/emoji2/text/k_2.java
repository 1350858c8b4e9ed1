package androidx.emoji2.text;

import android.content.Intent;

import com.vallerel.photooncake.ui.MainActivity;
import com.vallerel.photooncake.ui.startups.ActivitySplashScreen;

/**
 * Not an emoji2 class: the splash screen's delayed hand-off, which R8 put under this name. It opens the
 * main menu and closes the splash.
 */
public final class k_2 implements Runnable {
    public final ActivitySplashScreen activity;

    public k_2(ActivitySplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
