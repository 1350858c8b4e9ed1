// Stand-in for com.nabinbhandari.android:permissions (Permissions.check), which no registry serves here:
// a small working replacement with only the members the app calls.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Checks the permissions; when some are not granted yet, asks the user for them (through the activity's
 * result registry). The handler's onGranted runs once all of them are granted; a refusal runs nothing.
 */
public final class Permissions {
    private static final AtomicInteger requests = new AtomicInteger();

    private Permissions() {
    }

    /** Options of the library (rationale dialog texts); the app passes none. */
    public static final class Options {
    }

    public static void check(Context context, String[] permissions, String rationale, Options options,
                             PermissionHandler handler) {
        List<String> missing = missing(context, permissions);
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        ComponentActivity activity = (ComponentActivity) context;
        List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
        launcher.add(activity.getActivityResultRegistry().register("permissions#" + requests.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher.get(0).unregister();
                    if (missing(context, permissions).isEmpty()) {
                        handler.onGranted();
                    }
                }));
        launcher.get(0).launch(missing.toArray(new String[0]));
    }

    private static List<String> missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
