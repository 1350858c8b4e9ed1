package app.listeners2;

import android.content.Intent;
import android.content.SharedPreferences;

import app.ads.AdGateHelper;
import app.billing.PremiumPrefs;

import com.vallerel.photooncake.ui.MainActivity;
import com.vallerel.photooncake.ui.collage.ActivityAdsCollageMainActivity;

import m7.i_2;

import permissions.PermissionAction;

public final class SelectFrameAction extends PermissionAction {

  public final MainActivity activity;

  public SelectFrameAction(MainActivity activity) {
    super();
    this.activity = activity;
  }


  @Override
  public void onGranted() {
    Intent intent = new Intent(activity, ActivityAdsCollageMainActivity.class);
    // These key names must match what ActivityAdsCollageMainActivity reads from its extras.
    intent.putExtra("frameImage",true);
    intent.putExtra("name","Select Frame");
    activity.startActivity(intent);
    PremiumPrefs prefs = this.activity.prefs;
    if (prefs == null) {
        i_2.s("prefs");
        throw null;
    }
    SharedPreferences preferences = prefs.sp;
    i_2.g(preferences);
    // The ad gate is skipped when "firstTime" is absent, since it defaults to true.
    // CollectionsAction shares this key, so the first use of either clears it for both.
    if (!preferences.getBoolean("firstTime", true)) {
        AdGateHelper.showAdOrLock(activity);
      }

    PremiumPrefs prefs1 = this.activity.prefs;
    if (prefs1 == null) {
        i_2.s("prefs");
        throw null;
    }
    SharedPreferences.Editor editor = prefs1.ed;
    i_2.g(editor);
    editor.putBoolean("firstTime", false);
    SharedPreferences.Editor editor1 = prefs1.ed;
    i_2.g(editor1);
    // commit() writes synchronously, and the flag is cleared even when the ad gate was skipped.
    editor1.commit();
  }
}
