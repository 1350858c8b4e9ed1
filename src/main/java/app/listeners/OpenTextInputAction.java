/*
 * Permission callback that, once the checked permissions are granted, opens the text input screen
 * and then applies the ad gate on every grant, with no first-launch check.
 */
package app.listeners;

import android.content.Intent;

import app.ads.AdGateHelper;

import com.vallerel.photooncake.ui.MainActivity;
import com.vallerel.photooncake.ui.txtoncake.ActivityInputText;

import com.nabinbhandari.android.permissions.PermissionHandler;

public final class OpenTextInputAction extends PermissionHandler {

  public final MainActivity activity;

  public OpenTextInputAction(MainActivity activity) {
    super();
    this.activity = activity;
  }


  @Override
  public void onGranted() {
    Intent intent = new Intent(activity, ActivityInputText.class);
    // Started without a result request.
    activity.startActivity(intent);
    AdGateHelper.showAdOrLock(activity);
  }
}
