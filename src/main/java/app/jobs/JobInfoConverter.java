/*
 * Holds a component name aimed at WorkManager's SystemJobService, resolved once from the
 * application context's package, plus a prefixed log tag for system job work.
 */
package app.jobs;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import androidx.work.Logger;

public class JobInfoConverter {

    public static final String TAG = Logger.tagWithPrefix("SystemJobInfoConverter");
    public final ComponentName componentName;


    public JobInfoConverter(Context context) {
        Context appContext = context.getApplicationContext();
        this.componentName =
                new ComponentName(appContext, SystemJobService.class);
    }
}
