// Stand-in for PugNotification's Simple (br.com.goncalves:pugnotification, not served): builds the
// notification and posts it through NotificationManager.
package br.com.goncalves.pugnotification.notification;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

public final class Simple {

    private final Context context;
    private final NotificationCompat.Builder builder;

    Simple(Context context, NotificationCompat.Builder builder) {
        this.context = context;
        this.builder = builder;
    }

    public void build() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(0, builder.build());
    }
}
