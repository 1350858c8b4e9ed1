/*
 * Runs once the required permissions are granted: it opens the collections screen for a result
 * with request code 1007, then shows the ad gate on every launch except the first.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;

import app.ads.AdGateHelper;
import app.billing.PremiumPrefs;

import com.vallerel.photooncake.ui.MainActivity;
import com.vallerel.photooncake.ui.collections.ActivityCollections;

import kotlin.jvm.internal.Intrinsics;

import com.nabinbhandari.android.permissions.PermissionHandler;

public final class CollectionsAction extends PermissionHandler {

  public final MainActivity activity;

  public CollectionsAction(MainActivity activity) {
    super();
    this.activity = activity;
  }


  @Override
  public void onGranted() {
    Intent intent = new Intent(activity, ActivityCollections.class);
    activity.startActivityForResult(intent, 1007);
    PremiumPrefs prefs = this.activity.prefs;
    if (prefs == null) {
        // An unset prefs on the activity throws here instead of reading on.
        Intrinsics.throwUninitializedPropertyAccessException("prefs");
        throw null;
    }
    SharedPreferences preferences = prefs.prefs;
    Intrinsics.checkNotNull(preferences);
    // A missing "firstTime" reads as true, so the first grant skips the ad. The same key is shared
    // with SelectFrameAction, so whichever of the two runs first uses up that exemption.
    if(!preferences.getBoolean("firstTime", true)){
        AdGateHelper.showAdOrLock(activity);
      }
    SharedPreferences.Editor editor = prefs.editor;
    Intrinsics.checkNotNull(editor);
    editor.putBoolean("firstTime",false);
    editor.commit();
  }
}
