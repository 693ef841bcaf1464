/*
 * A sticky started service that keeps the lock screen receivers alive. Each onStartCommand moves
 * it to the foreground on Android O and later, registers ScreenReceiver when the lock screen is
 * enabled, registers IncomingCallReceiver once, and replaces a 10-second logging timer. When the
 * service is destroyed or its task is removed, it unregisters receivers and starts RestartService
 * with its process id. A bound client gets a Messenger, and a message with what 1 cancels the
 * timer and stops the service.
 */
package net.cymero.wordcow.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.orhanobut.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

import net.cymero.wordcow.R;
import net.cymero.wordcow.application.MainApp;
import net.cymero.wordcow.g.AppPreferences;
import net.cymero.wordcow.receiver.IncomingCallReceiver;
import net.cymero.wordcow.receiver.ScreenReceiver;

public class LockScreenService extends Service
{
    /**
     * Created in the constructor, so it exists before any bind. The Handler with no looper
     * argument runs on the constructing thread's looper, which for a service is the main thread.
     */
    private Messenger serviceMessenger;
    private Messenger clientMessenger;

    //KeepLiveCount
    private int keepAliveCount = 0;
    /**
     * Static, so the count is shared by every instance in the process and survives the service
     * being recreated there.
     */
    private static int keepAliveStep = 0;
    /**
     * Cancelled by shutdown and onDestroy, and replaced by a new Timer on each onStartCommand.
     */
    private Timer timer = new Timer();
    BroadcastReceiver screenReceiver;
    BroadcastReceiver incomingCallReceiver;

    public LockScreenService()
    {
        serviceMessenger = new Messenger(new MessengerHandler());
    }

    /**
     * The notification opens this app's system notification settings, with the screen chosen by
     * API level: EXTRA_APP_PACKAGE from O, the app_package and app_uid extras from 21 to 25, and
     * the app details screen through a package URI below 21. From O it also creates the channel
     * and posts the notification under id 5566, the id startForeground uses. Below O it returns a
     * notification with empty texts and does not post it.
     */
    private static Notification buildNotification(Context context) {
        Intent nfIntent = new Intent();
        nfIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nfIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            nfIntent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        }
        else if (Build.VERSION.SDK_INT >= 21)
        {
            nfIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            nfIntent.putExtra("app_package", context.getPackageName());
            nfIntent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        else
        {
            nfIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            nfIntent.addCategory(Intent.CATEGORY_DEFAULT);
            nfIntent.setData(Uri.parse("package:" + context.getPackageName()));
        }
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(nfIntent);

        // With request code 0 and FLAG_UPDATE_CURRENT, a later call reuses the same pending intent
        // and replaces its extras instead of making a new one.
        PendingIntent nfPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);



        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) //API = 26
        {
            String NOTIFICATION_CHANNEL_ID = "net.cymero.notification.channel.id";

            String channelName = "WordCow Run";
            // IMPORTANCE_MIN places the notification in the minimized part of the shade, without
            // sound or a heads-up.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_MIN);
            Uri sound = Settings.System.DEFAULT_NOTIFICATION_URI;
            notificationChannel.setDescription("Channel description");
            notificationChannel.enableLights(true);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);

            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationChannel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context,NOTIFICATION_CHANNEL_ID);

            builder.setAutoCancel(true);
            builder.setChannelId(NOTIFICATION_CHANNEL_ID);
            // VISIBILITY_SECRET keeps the notification off the lock screen.
            builder.setVisibility(Notification.VISIBILITY_SECRET);
            builder.setWhen(System.currentTimeMillis());
            builder.setTicker("");
            builder.setSmallIcon(R.drawable.ic_wordcow_logo);
            builder.setPriority(Notification.PRIORITY_MAX);

            String title = "關閉通知";
            String text = "點擊此處並且關閉『顯示通知』，通知將不再顯示唷！";

            builder.setContentTitle(title);
            builder.setContentText(text);
            builder.setSubText(text);

            builder.setContentIntent(nfPendingIntent);

            final Notification notification = builder.build();
            // Posting under 5566 and then calling startForeground with 5566 refers to one
            // notification id, so only one entry is shown.
            notificationManager.notify(5566, notification);
            return notification;
        }
        else
        {
            // This builder needs no channel because channels do not exist below O.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.ic_wordcow_logo);

            builder.setContentTitle("");
            builder.setContentText("");

            return builder.build();
        }
    }

    /**
     * Works like BootBroadcastReceiver's check: it scans the running services with no limit and
     * returns true on the first exact class-name match.
     */
    private boolean isServiceRunning(Context context,Class<?> intentClass)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE))
        {
            if(intentClass.getName().equals(info.service.getClassName()))
            {
                Logger.i("isMyServiceRunning?"+true);
                return true;
            }
        }
        Logger.d("ServiceTest isMyServiceRunning?"+false);
        return false;
    }

    /**
     * 关闭由 {@code Timer} 启动的定时任务
     */
    public void shutdown() {
        // A cancelled Timer throws IllegalStateException on any further schedule call, so a later
        // start schedules on a new one; stopSelf ends the service once no client is bound.
        timer.cancel();
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clients talk to the service only by sending Message objects to MessengerHandler through
        // this binder.
        return serviceMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("LockScreenService onCreate()");
    }

    @Override
    public void onDestroy()
    {
        // The try is needed because onStartCommand assigns screenReceiver even when the lock
        // screen is disabled and the receiver is never registered. Unregistering it then throws
        // IllegalArgumentException.
        if (screenReceiver!=null)
        {
            try {//java.lang.IllegalArgumentException: Receiver not registered

                unregisterReceiver(screenReceiver);
                Logger.d("LockScreenService  onDestroy unregisterReceiver done!");
            }catch (Exception e)
            {
                e.printStackTrace();
                Logger.d("LockScreenService  onDestroy unregisterReceiver fail!");
            }
        }

        if (incomingCallReceiver!=null)
        {
            try {//java.lang.IllegalArgumentException: Receiver not registered

                unregisterReceiver(incomingCallReceiver);
                Logger.d("LockScreenService  onDestroy unregisterReceiver done!");
            }catch (Exception e)
            {
                e.printStackTrace();
                Logger.d("LockScreenService  onDestroy unregisterReceiver fail!");
            }
        }

        // Cancelling the timer stops the keep-alive task, whose thread would otherwise keep
        // running after the service is gone.
        timer.cancel();

        super.onDestroy();
        try{

            if(MainApp.getInstance()!=null)
            {
                AppPreferences.init2(MainApp.getInstance());
            }
            else {
                AppPreferences.init2(getApplicationContext());
            }

            // RestartService is started only when the lock screen is enabled and no RestartService
            // is running yet, so at most one is started from here.
            if (!AppPreferences.getInstance().isLockScreenEnabled()) {
                Logger.d("if (!GlobalMger.getInstance().isEnableLockScreen() skip lock screen");
            } else {
                Logger.d("if (GlobalMger.getInstance().isEnableLockScreen() start RestartService");
                //only single service

                if(!isServiceRunning(this,RestartService.class)) {

                    Logger.d("ServiceTest MainApplication startService lockScreenService");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) //API = 26
                    {
                        Intent intent = new Intent(this, RestartService.class);
                        // Passes the id of the process that is ending this service to
                        // RestartService.
                        intent.putExtra("Pid", android.os.Process.myPid());
                        startForegroundService(intent);
                    } else {
                        Intent intent = new Intent(this, RestartService.class);
                        intent.putExtra("Pid", android.os.Process.myPid());
                        startService(intent);
                    }
                }

            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // This satisfies the platform rule that a service launched by startForegroundService
            // must call startForeground promptly. The callers in this code use
            // startForegroundService from O on.
            startForeground(5566, buildNotification(this));
        }

        // SCREEN_ON and SCREEN_OFF reach only receivers registered at runtime, not receivers
        // declared in the manifest, so they are registered here. The receiver of an earlier start
        // is let go first, so one stays registered however often the service is started.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        intentFilter.setPriority(999);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        if (screenReceiver!=null)
        {
            try {//java.lang.IllegalArgumentException: Receiver not registered
                unregisterReceiver(screenReceiver);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        screenReceiver = new ScreenReceiver();
        try{//java.lang.IllegalArgumentException: Receiver not registered
            if(MainApp.getInstance()==null)Logger.d("LockScreenService  isEnableLockScreen??? MainApp.getInstance()==null");
            else{
                Logger.d("LockScreenService  isEnableLockScreen??? MainApp.getInstance()!=null");
                AppPreferences.init2(MainApp.getInstance());
            }

            // When the lock screen is disabled, the receiver object is kept but not registered,
            // which is why the unregister calls are wrapped in try.
            if(AppPreferences.getInstance().isLockScreenEnabled())
                registerReceiver(screenReceiver, intentFilter);

            Logger.d("LockScreenService  onStartCommand registerReceiver done!");

        }catch (Exception e)
        {
            e.printStackTrace();
            Logger.d("LockScreenService  onStartCommand registerReceiver fail!");
        }

        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        // The platform delivers PHONE_STATE_CHANGED only to apps holding the READ_PHONE_STATE
        // permission.
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);

        // The call receiver is registered on the first start only; later starts keep it.
        if (incomingCallReceiver == null) {
            incomingCallReceiver = new IncomingCallReceiver();
            try{
                registerReceiver(incomingCallReceiver, filter);
                Logger.d("LockScreenService  onStartCommand registerReceiver done!");

            }catch (Exception e)
            {
                e.printStackTrace();
                Logger.d("LockScreenService  onStartCommand registerReceiver fail!");
            }
        }


        // 延迟 3 秒启动定时器,之后每 10 秒计数一次
        // Each start takes a new timer in place of the last one, which shutdown may have cancelled.
        timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                keepAliveStep++;

                Logger.d("LockScreenService process keep live count:" + keepAliveCount+",step:"+keepAliveStep);

                // Worked example: at 1000 the check is false, the next run makes it 1001 and logs
                // it, and then it is reset to 0, so logged steps run from 1 to 1001.
                if(keepAliveStep>1000) keepAliveStep=0;
            }
        }, 3000, 10000);

        //將 START_STICKY 用作我們想要保持運行一直到有工作的服務非常有用，比如說一個下載或上傳的執行。它可以很好地替代手動停止服務的方式
        return START_STICKY;
    }

    /**
     * @param rootIntent 应用程序的最近任务列表中删除时的Intent.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        // Only screenReceiver is released here; incomingCallReceiver stays registered until
        // onDestroy.
        if (screenReceiver!=null)
        {
            try{//java.lang.IllegalArgumentException: Receiver not registered
                unregisterReceiver(screenReceiver);
                Logger.d("LockScreenService  onTaskRemoved unregisterReceiver done!");
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Unlike onDestroy, this restarts RestartService without checking the preference or
        // whether one is already running, and it uses a plain startService on every API level.
        Intent intent = new Intent(this, RestartService.class);
        intent.putExtra("Pid", android.os.Process.myPid());
        startService(intent);

        super.onTaskRemoved(rootIntent);
    }

    /**
     * For what 1, msg.obj must be a Messenger or the cast throws ClassCastException. The client's
     * Messenger is stored, and then shutdown cancels the timer and stops the service. Other what
     * values are ignored.
     */
    class MessengerHandler extends Handler {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    clientMessenger = (Messenger) msg.obj;
                    Log.d("tag", "已经获取到 Activity 发送了的 Messenger 对象");
                    LockScreenService.this.shutdown();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A started-only service. Each start puts it in the foreground with notification id 5566, the
     * id LockScreenService uses, then at once leaves the foreground with the notification removed
     * and stops itself.
     */
    public static class GrayInnerService extends Service
    {

        @Override
        public IBinder onBind(Intent intent)
        {
            // Binding is not supported; any bindService call to this class gets this exception.
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onCreate() {
            Logger.d("InnerService -> onCreate");
            super.onCreate();
        }

        @Override
        public void onDestroy() {
            Logger.d("InnerService -> onDestroy");

            super.onDestroy();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId)
        {
            Logger.d("InnerService -> onStartCommand");

            startForeground(5566, buildNotification(this));

            // Passing true removes the notification that was posted under id 5566 when the service
            // left the foreground.
            stopForeground(true);

            stopSelf();

            return super.onStartCommand(intent, flags, startId);
        }
    }


}
