/*
 * After permissions are granted, this opens the collage screen in frame-picking mode. It then
 * shows the ad gate on every launch except the first, using the "firstTime" flag shared with
 * CollectionsAction.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;

import app.ads.AdGateHelper;
import app.billing.PremiumPrefs;

import com.vallerel.photooncake.ui.MainActivity;
import com.vallerel.photooncake.ui.collage.ActivityAdsCollageMainActivity;

import kotlin.jvm.internal.Intrinsics;

import com.nabinbhandari.android.permissions.PermissionHandler;

public final class SelectFrameAction extends PermissionHandler {

  public final MainActivity activity;

  public SelectFrameAction(MainActivity activity) {
    super();
    this.activity = activity;
  }


  @Override
  public void onGranted() {
    Intent intent = new Intent(activity, ActivityAdsCollageMainActivity.class);
    intent.putExtra("frameImage",true);
    intent.putExtra("name","Select Frame");
    activity.startActivity(intent);
    PremiumPrefs prefs = this.activity.prefs;
    if (prefs == null) {
        Intrinsics.throwUninitializedPropertyAccessException("prefs");
        throw null;
    }
    SharedPreferences preferences = prefs.prefs;
    Intrinsics.checkNotNull(preferences);
    // A missing key reads as true, so the first grant skips the ad; once false has been stored,
    // every later grant shows it.
    if (!preferences.getBoolean("firstTime", true)) {
        AdGateHelper.showAdOrLock(activity);
      }

    SharedPreferences.Editor editor = prefs.editor;
    Intrinsics.checkNotNull(editor);
    editor.putBoolean("firstTime", false);
    // commit writes synchronously before returning, so the next grant already sees false.
    editor.commit();
  }
}
