/*
 * Cancels one notification by id through the given foreground service's NotificationManager.
 * Because it is a Runnable, the cancel can be posted to run on another thread.
 */
package app.work;

import android.app.NotificationManager;

import androidx.work.impl.foreground.SystemForegroundService;

public class CancelNotificationRunnable implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;

    public CancelNotificationRunnable(SystemForegroundService systemForegroundService, int notificationId) {
        this.service = systemForegroundService;
        this.notificationId = notificationId;
    }

    @Override
    public void run() {
        // The id must match the one used when the notification was shown, or nothing is cancelled.
        service.getSystemService(NotificationManager.class).cancel(notificationId);
    }
}
