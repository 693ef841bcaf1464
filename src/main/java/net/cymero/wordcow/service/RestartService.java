/*
 * Starts, does one round of work and then stops itself. From Oreo it first goes foreground with a
 * notification, built by buildNotification, whose tap opens this app's notification settings. It
 * then kills the process whose id arrives in the "Pid" extra and initialises AppPreferences. If
 * the lock screen is enabled and isServiceRunning finds no LockScreenService, it starts that
 * service, as a foreground service from Oreo. Errors in the preference and start steps are printed
 * and do not prevent the final stopSelf.
 */
package net.cymero.wordcow.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.orhanobut.logger.Logger;

import net.cymero.wordcow.R;
import net.cymero.wordcow.application.MainApp;
import net.cymero.wordcow.g.AppPreferences;

public class RestartService extends Service {

    /**
     * Builds the notification shown while this service runs in the foreground.
     */
    private static Notification buildNotification(Context context) {

        Intent applicationInfoIntent = new Intent();

        applicationInfoIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // The settings screen depends on the API level. From Oreo it is app notification settings
        // with the standard package extra. From Lollipop it is the same action with plain
        // "app_package" and "app_uid" extras. Below that it is the app details screen, addressed
        // by a "package:" URI.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            applicationInfoIntent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            applicationInfoIntent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            applicationInfoIntent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            applicationInfoIntent.putExtra("app_package", context.getPackageName());
            applicationInfoIntent.putExtra("app_uid", context.getApplicationInfo().uid);
        }else{
            applicationInfoIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            applicationInfoIntent.addCategory(Intent.CATEGORY_DEFAULT);
            applicationInfoIntent.setData(Uri.parse("package:" + context.getPackageName()));
        }
        // TaskStackBuilder wraps the intent in a pending intent that starts a fresh task stack.
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one pending intent and
        // replace its extras.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(applicationInfoIntent);
        PendingIntent deletePendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // This channel id must match the one given to the builder below. Creating a channel
            // that already exists does not add a second one.
            NotificationChannel notificationChannel = new NotificationChannel("net.cymero.notification.channel.id",
                    "WordCow Run", NotificationManager.IMPORTANCE_MIN);

            Uri soundUri = android.provider.Settings.System.DEFAULT_NOTIFICATION_URI;

            notificationChannel.setDescription("Channel description");
            notificationChannel.enableLights(true);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);

            notificationChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            mNotificationManager.createNotificationChannel(notificationChannel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "net.cymero.notification.channel.id");
            builder.setAutoCancel(true);
            builder.setChannelId("net.cymero.notification.channel.id");
            // Secret visibility keeps the notification off the lock screen, and auto-cancel
            // removes it once it is tapped.
            builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
            builder.setWhen(System.currentTimeMillis());
            builder.setTicker("");
            builder.setSmallIcon(R.drawable.ic_wordcow_logo);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setContentTitle("關閉通知");
            builder.setContentText("點擊此處並且關閉『顯示通知』，通知將不再顯示唷！");
            builder.setSubText("點擊此處並且關閉『顯示通知』，通知將不再顯示唷！");
            builder.setContentIntent(deletePendingIntent);
            Notification notification = builder.build();
            // Id 7788 is also the id onStartCommand passes to startForeground, so one notification
            // is kept rather than two.
            mNotificationManager.notify(7788, notification);
            return notification;
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.ic_wordcow_logo);
            builder.setContentTitle("");
            builder.setContentText("");
            return builder.build();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Compares the fully qualified class name with each running service reported by
     * ActivityManager and returns true at the first match. Integer.MAX_VALUE puts no cap on the
     * list. From Oreo the list holds only the caller's own services, which covers
     * LockScreenService.
     */
    private boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Logger.t("isMyServiceRunning?").i("true");
                return true;
            }
        }
        Logger.t("ServiceTest isMyServiceRunning?").d("false");
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // From Oreo a service started through startForegroundService must call startForeground
        // soon, so this comes before any other work.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(7788, buildNotification(RestartService.this));
        }

        if(intent != null){
            // A missing extra yields 0, and 0 is taken to mean that there is no process to kill.
            int pid = intent.getIntExtra("Pid", 0);
            Logger.d("RestartService onStartCommand KillProcess:" + pid + "");
            if(pid != 0){  // Terminates a process.
                android.os.Process.killProcess(pid);
            }

            try {
                // AppPreferences must be initialised before getInstance is read below. The
                // application singleton is used when present, and the application context
                // otherwise.
                if (MainApp.getInstance() != null) {
                    AppPreferences.init2(MainApp.getInstance());
                } else {
                    AppPreferences.init2(getApplicationContext());
                }

                if (!AppPreferences.getInstance().isLockScreenEnabled()) {
                    Logger.d("if (!GlobalMger.getInstance().isEnableLockScreen() skip lock screen");
                } else {
                    Logger.d("if (GlobalMger.getInstance().isEnableLockScreen() start RestartService");

                    if (!isServiceRunning(RestartService.this, LockScreenService.class)) {
                        Logger.d("ServiceTest MainApplication startService lockScreenService");
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(new Intent(RestartService.this, LockScreenService.class));
                        }else{
                            startService(new Intent(RestartService.this, LockScreenService.class));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached on every start, so the service does its work once per start request and then
        // ends, which also drops the foreground state taken above.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

}
