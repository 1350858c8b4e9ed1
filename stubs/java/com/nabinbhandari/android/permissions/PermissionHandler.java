// Stand-in for com.nabinbhandari.android:permissions (PermissionHandler), which no registry serves here:
// only the member the app calls.
package com.nabinbhandari.android.permissions;

/**
 * What runs once the permissions asked for by {@link Permissions#check} are all granted.
 */
public abstract class PermissionHandler {
    public abstract void onGranted();
}
