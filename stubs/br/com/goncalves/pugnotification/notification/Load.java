// Stand-in for PugNotification's Load (br.com.goncalves:pugnotification, not served): sets the
// notification up on a NotificationCompat.Builder.
package br.com.goncalves.pugnotification.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

/**
 * Unlike PugNotification, whose setters throw IllegalArgumentException on an empty text or a
 * resource id of zero or less, this stub passes each value straight to the builder.
 */
public final class Load {

    private final Context context;
    private final NotificationCompat.Builder builder;

    Load(Context context) {
        this.context = context;
        this.builder = new NotificationCompat.Builder(context);
    }

    public Load title(int title) {
        builder.setContentTitle(context.getString(title));
        return this;
    }

    public Load message(String message) {
        builder.setContentText(message);
        return this;
    }

    public Load bigTextStyle(String bigTextStyle) {
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(bigTextStyle));
        return this;
    }

    public Load smallIcon(int smallIcon) {
        builder.setSmallIcon(smallIcon);
        return this;
    }

    public Load largeIcon(int largeIcon) {
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon));
        return this;
    }

    /** The notification defaults, such as Notification.DEFAULT_ALL (-1). */
    public Load flags(int defaults) {
        builder.setDefaults(defaults);
        return this;
    }

    public Load color(int color) {
        builder.setColor(ContextCompat.getColor(context, color));
        return this;
    }

    public Load click(PendingIntent pendingIntent) {
        builder.setContentIntent(pendingIntent);
        return this;
    }

    public Load autoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    public Simple simple() {
        return new Simple(context, builder);
    }
}
