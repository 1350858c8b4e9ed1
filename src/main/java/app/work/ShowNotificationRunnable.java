/*
 * Shows or replaces the notification with a given id through the foreground service's
 * NotificationManager when run. This lets the call be posted as a task to another thread.
 */
package app.work;

import android.app.Notification;
import android.app.NotificationManager;

import androidx.work.impl.foreground.SystemForegroundService;

public class ShowNotificationRunnable implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;
    public final Notification notification;

    public ShowNotificationRunnable(SystemForegroundService service, int notificationId, Notification notification) {
        this.service = service;
        this.notificationId = notificationId;
        this.notification = notification;
    }

    @Override
    public void run() {
        // notify with an id that is already shown replaces that notification, so a later cancel
        // with the same id removes it.
        service.getSystemService(NotificationManager.class).notify(notificationId, notification);
    }
}
