package app.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.ads.AdGateHelper;

import com.vallerel.photooncake.ui.MainActivity;
import com.vallerel.photooncake.ui.cakeframeinput.ActivityInputTorvaVia;
import com.vallerel.photooncake.ui.startups.ActivityProVersion;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles one main-menu item. index picks the action, and any value outside 0–5 opens the
 * cake-frame input screen.
 */
public final class MainMenuClickListener implements View.OnClickListener {
    public final int index;
    public final MainActivity activity;


    @Override
    public final void onClick(View view) {
  switch (index) {
            case 0 -> {
                MainActivity this$0 = activity;
                int i = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                DrawerLayout drawerLayout = this$0.drawerLayout;
                // If drawerLayout is null, every branch here calls i_2.s and then throws. The
                // drawer must therefore be set before this item can be clicked.
                if (drawerLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawer");
                    throw null;
                }
                // 8388611 is Gravity.START: toggle the drawer on the start side
                if (drawerLayout.isDrawerVisible(8388611)) {
                    DrawerLayout drawerLayout2 = this$0.drawerLayout;
                    if (drawerLayout2 != null) {
                        drawerLayout2.closeDrawer(8388611);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("drawer");
                        throw null;
                    }
                }
                DrawerLayout drawerLayout3 = this$0.drawerLayout;
                if (drawerLayout3 != null) {
                    drawerLayout3.openDrawer(8388611);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("drawer");
                    throw null;
                }
            }
            case 1 -> {
                MainActivity this$02 = activity;
                int i2 = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // Nothing opens directly here. Navigation happens in SelectFrameAction's
                // onGranted, which is handed to a_2.a together with requiredPermissions.
                com.nabinbhandari.android.permissions.Permissions.check(this$02, this$02.requiredPermissions, null, null, new SelectFrameAction(this$02));
            }
            case 2 -> {
                Activity activity = this.activity;
                int i3 = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.firstapp")));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.firstapp")));
                }
            }
            case 3 -> {
                MainActivity this$03 = activity;
                int i4 = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                this$03.shareApp();
            }
            case 4 -> {
                Activity activity2 = this.activity;
                int i5 = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                activity2.startActivity(new Intent(activity2, ActivityProVersion.class));
            }
            case 5 -> {
                Activity activity3 = this.activity;
                int i6 = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                try {
                    activity3.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.secondapp")));
                } catch (ActivityNotFoundException e2) {
                    activity3.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.secondapp")));
                }
            }
            // Reached for index 6 and above, and for negative values as well.
            default -> {
                Activity activity4 = this.activity;
                int i7 = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity4, "this$0");
                // The screen is started before the activity is passed to the ad gate.
                activity4.startActivity(new Intent(activity4, ActivityInputTorvaVia.class));
                AdGateHelper.showAdOrLock(activity4);
            }
        }
    }

    /**
     * index must line up with the switch cases in onClick. Unmatched values take the default
     * branch.
     */
    public MainMenuClickListener(MainActivity activity, int index) {
   this.index = index;
   this.activity = activity;
    }

}
