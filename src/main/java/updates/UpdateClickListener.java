package updates;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.vallerel.photooncake.ui.startups.ActivitySplashScreen;

/**
 * The update dialog's "Update" button: opens the app's store page (the web page when no store app is there).
 */
public final class UpdateClickListener implements DialogInterface.OnClickListener {
    public final ActivitySplashScreen activity;

    public UpdateClickListener(ActivitySplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
