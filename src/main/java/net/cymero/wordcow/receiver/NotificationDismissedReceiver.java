/*
 * Starts LockScreenService again whenever this broadcast arrives. It uses the foreground-start
 * call on Android 8.0 and above, where a plain background start is not allowed, and a plain
 * startService below that.
 */
package net.cymero.wordcow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

import net.cymero.wordcow.service.LockScreenService;

public class NotificationDismissedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Restart the LockScreenService
        Intent serviceIntent = new Intent(context, LockScreenService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 and above
            ContextCompat.startForegroundService(context, serviceIntent);
        } else {
            // Android 7.1.1 and below
            context.startService(serviceIntent);
        }
    }
}
