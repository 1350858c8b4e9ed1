package app.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ads.AdGateHelper;

import com.vallerel.photooncake.ui.MainActivity;
import com.vallerel.photooncake.ui.agecal.AgeCalculatorActivity;
import com.vallerel.photooncake.ui.startups.ActivityProVersion;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles one options item by index. Cases 0–4 are fixed, and any other value opens text input
 * through the permission step.
 */
public final class OptionsClickListener implements View.OnClickListener {
    public final int index;
    public final MainActivity activity;


    @Override
    public final void onClick(View view) {
  switch (index) {
            case 0 -> {
                Activity this$0 = activity;
                int i = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Unlike case 1 and the default, this screen starts with no permission step.
                this$0.startActivity(new Intent(this$0, AgeCalculatorActivity.class));
                AdGateHelper.showAdOrLock(this$0);
            }
            case 1 -> {
                MainActivity this$02 = activity;
                int i2 = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // CollectionsAction's onGranted does the navigation, so nothing is started
                // directly here.
                com.nabinbhandari.android.permissions.Permissions.check(this$02, this$02.requiredPermissions, null, null, new CollectionsAction(this$02));
            }
            case 2 -> {
                MainActivity activity = this.activity;
                int i3 = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.openMoreApps();
            }
            case 3 -> {
                Activity activity2 = this.activity;
                int i4 = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append("market://details?id=");
                    sb.append((Object) activity2.getPackageName());
                    activity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(sb.toString())));
                } catch (ActivityNotFoundException e) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("https://play.google.com/store/apps/details?id=");
                    sb2.append((Object) activity2.getPackageName());
                    activity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(sb2.toString())));
                }

            }
            case 4 -> {
                Activity activity3 = this.activity;
                int i5 = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                activity3.startActivity(new Intent(activity3, ActivityProVersion.class));
            }
            default -> {
                MainActivity this$03 = activity;
                int i6 = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                com.nabinbhandari.android.permissions.Permissions.check(this$03, this$03.requiredPermissions, null, null, new OpenTextInputAction(this$03));
            }
        }
    }

    public OptionsClickListener(MainActivity activity, int index) {
        this.index = index;
  this.activity = activity;
    }

}
