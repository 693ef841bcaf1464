/*
 * Keeps a ScreenOnOffReceiver registered for screen on and off broadcasts while the service lives,
 * and works to keep the service alive. onCreate registers the receiver and onDestroy unregisters
 * it. onStartCommand goes foreground from Oreo and returns START_STICKY. onDestroy starts the
 * service again, and onTaskRemoved sets a one-shot alarm that restarts it a second later.
 */
package net.cymero.wordcow.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.orhanobut.logger.Logger;

import net.cymero.wordcow.application.MainApp;
import net.cymero.wordcow.receiver.ScreenOnOffReceiver;

@Deprecated
public class ScreenOnOffBackgroundService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private ScreenOnOffReceiver receiver = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Screen on and off broadcasts reach only receivers registered at run time, so the
        // receiver is registered here rather than declared statically.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.setPriority(100);
        receiver = new ScreenOnOffReceiver();
        registerReceiver(receiver, intentFilter);

        Logger.d("Service onCreate: screenOnOffReceiver is registered.");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
            Logger.d("Service onDestroy: screenOnOffReceiver is unregistered.");
        }

        // Starting the service from its own onDestroy means a stop is followed by a fresh start,
        // as long as the application instance exists.
        if (MainApp.getInstance() != null) {
            Intent intent = new Intent(MainApp.getInstance(), ScreenOnOffBackgroundService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Logger.d("Service onDestroy: startForegroundService");
                startForegroundService(intent);
            }else{
                startService(intent);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d("Service onStartCommand: ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // A channel and a bare notification are created on each start. Notification id 5566
            // differs from the 7788 used by RestartService.
            NotificationChannel notificationChannel = new NotificationChannel("cymero_chanel_id", "cymero_chanel", NotificationManager.IMPORTANCE_HIGH);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.createNotificationChannel(notificationChannel);

            Notification.Builder builder = new Notification.Builder(MainApp.getInstance(), "cymero_chanel_id");

            Notification notification = builder.build();

            startForeground(5566, notification);

        }

        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent, which this method does not read.
        return Service.START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Logger.d("Service onTaskRemoved: ");
        Intent restartServiceIntent = new Intent(MainApp.getInstance(), getClass());
        restartServiceIntent.setPackage(getPackageName());

        // FLAG_ONE_SHOT lets this pending intent fire only once. From Oreo a background app may
        // start the service only as a foreground service, which onStartCommand makes it.
        PendingIntent restartServicePendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? PendingIntent.getForegroundService(MainApp.getInstance(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT)
                : PendingIntent.getService(MainApp.getInstance(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);

        AlarmManager alarmService = (AlarmManager) (MainApp.getInstance()).getSystemService(Context.ALARM_SERVICE);

        // ELAPSED_REALTIME does not wake the device. The alarm is due 1000 ms after now, e.g. at
        // elapsed 51,000 ms when set at 50,000 ms, and a sleeping device receives it when it next
        // wakes.
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePendingIntent);

        super.onTaskRemoved(rootIntent);
    }
}
