/*
 * Wraps a Context and, on construction, registers the app's notification channel on Android 8.0
 * (API 26) and later, where notifications need a channel. The NotificationManager is looked up on
 * first use and cached for later callers.
 */
package net.cymero.wordcow.g;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;

public class NotificationHelper extends ContextWrapper {

    private NotificationManager notificationManager;

    public NotificationHelper(Context base) {
        super(base);
        createNotificationChannel2();
    }

    public void createNotificationChannel2() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Notifications must use the id "WordCow_id" to land in this channel. Creating a
                // channel that already exists does not duplicate it, so each construction can
                // safely repeat this call.
                NotificationChannel mChannel = new NotificationChannel("WordCow_id", "WordCow_alarm", NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.enableLights(true);
                mChannel.enableVibration(true);
                mChannel.setLightColor(Color.BLUE);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                getNotificationManager().createNotificationChannel(mChannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public NotificationManager getNotificationManager() {
        // Looked up lazily and kept, so repeated calls reuse the same manager.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }
}
