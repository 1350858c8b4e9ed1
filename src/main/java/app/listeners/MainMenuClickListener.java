/*
 * Dispatches a click on one of the main screen's menu views by the index fixed at construction.
 * The actions are toggling the navigation drawer, checking permissions before frame selection,
 * opening store listings, sharing, showing the pro screen, or by default opening the text-on-frame
 * input with an ad gate. Each arrow case ends on its own with no fall-through.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.ads.AdGateHelper;

import com.vallerel.photooncake.ui.MainActivity;
import com.vallerel.photooncake.ui.cakeframeinput.ActivityInputTorvaVia;
import com.vallerel.photooncake.ui.startups.ActivityProVersion;

import com.nabinbhandari.android.permissions.Permissions;

import kotlin.jvm.internal.Intrinsics;

public final class MainMenuClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; 0 to 5 pick specific actions, and any other value, negative included,
     * reaches the default branch.
     */
    public final int index;
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0 -> {
                DrawerLayout drawerLayout = activity.drawerLayout;
                // If drawerLayout is null, this throws. The drawer must therefore be set before
                // this item can be clicked.
                if (drawerLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawer");
                    throw null;
                }
                // Toggle the drawer on the start side
                if (drawerLayout.isDrawerVisible(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                    // Without this return the block would go on to openDrawer and reopen the
                    // drawer it just closed.
                    return;
                }
                drawerLayout.openDrawer(Gravity.START);
            }
            case 1 -> {
                // Nothing opens directly here. Navigation happens in SelectFrameAction's
                // onGranted, which is handed to Permissions.check together with requiredPermissions.
                Permissions.check(activity, activity.requiredPermissions, null, null, new SelectFrameAction(activity));
            }
            case 2 -> {
                try {
                    // The market: URI targets an installed store app; if nothing can handle it,
                    // the ActivityNotFoundException sends the user to the same listing on the web
                    // instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.firstapp")));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.firstapp")));
                }
            }
            case 3 -> {
                activity.shareApp();
            }
            case 4 -> {
                activity.startActivity(new Intent(activity, ActivityProVersion.class));
            }
            case 5 -> {
                try {
                    // Same store-app-then-web fallback as index 2, for a different listing.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.secondapp")));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.secondapp")));
                }
            }
            default -> {
                // The ad gate follows the start request here for every index outside 0 to 5, with
                // no first-launch exemption.
                activity.startActivity(new Intent(activity, ActivityInputTorvaVia.class));
                AdGateHelper.showAdOrLock(activity);
            }
        }
    }

    /**
     * Arguments come activity first, index second; swapping two listeners' indexes swaps their
     * actions.
     */
    public MainMenuClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }
}
