// Stand-in for PugNotification (br.com.goncalves:pugnotification, not served): a small builder
// handed on to NotificationCompat and NotificationManager.
package br.com.goncalves.pugnotification.notification;

import android.content.Context;

public final class PugNotification {

    private final Context context;

    private PugNotification(Context context) {
        this.context = context;
    }

    public static PugNotification with(Context context) {
        return new PugNotification(context);
    }

    public Load load() {
        return new Load(context);
    }
}
