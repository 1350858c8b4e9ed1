/*
 * Handles a click on one of the main screen's option views, choosing the action from the index
 * given at construction. The actions are the age calculator with an ad gate, permission-gated
 * collections, more apps, rating this app, the pro screen, or by default permission-gated text
 * input.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ads.AdGateHelper;

import com.vallerel.photooncake.ui.MainActivity;
import com.vallerel.photooncake.ui.agecal.AgeCalculatorActivity;
import com.vallerel.photooncake.ui.startups.ActivityProVersion;

import com.nabinbhandari.android.permissions.Permissions;

public final class OptionsClickListener implements View.OnClickListener {
    public final int index;
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0 -> {
                activity.startActivity(new Intent(activity, AgeCalculatorActivity.class));
                AdGateHelper.showAdOrLock(activity);
            }
            case 1 -> {
                // Collections open only from CollectionsAction.onGranted, after Permissions.check
                // has confirmed activity.requiredPermissions.
                Permissions.check(activity, activity.requiredPermissions, null, null, new CollectionsAction(activity));
            }
            case 2 -> {
                activity.openMoreApps();
            }
            case 3 -> {
                try {
                    // The URI is built from the running package name, so it opens this app's own
                    // listing; without a store app it falls back to the web listing.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                }
            }
            case 4 -> {
                activity.startActivity(new Intent(activity, ActivityProVersion.class));
            }
            default -> {
                // Any index other than 0 to 4 lands here.
                Permissions.check(activity, activity.requiredPermissions, null, null, new OpenTextInputAction(activity));
            }
        }
    }

    public OptionsClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }
}
