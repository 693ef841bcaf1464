/*
 * On boot completion, starts LockScreenService if the stored preference enables the lock screen
 * and the service is not already running. It first initialises the preferences from the
 * application singleton when one exists, then reads the enabled flag, then scans the running
 * services. On Android O or later it starts the service as a foreground service, and on older
 * versions as a plain started service. Broadcasts with any other action do nothing.
 */
package net.cymero.wordcow.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.orhanobut.logger.Logger;

import net.cymero.wordcow.application.MainApp;
import net.cymero.wordcow.g.AppPreferences;
import net.cymero.wordcow.service.LockScreenService;

//開機後啟動鎖屏服務
public class BootBroadcastReceiver extends BroadcastReceiver {
    /**
     * The instance is used only for getClass() in the intent and in the running check; the system
     * creates its own service instance from the intent.
     */
    private  LockScreenService lockScreenService;
    Intent serviceIntent;

    /**
     * Walks the services the ActivityManager reports, with Integer.MAX_VALUE as the limit so no
     * entry is cut off. It compares fully qualified class names exactly and returns true at the
     * first match. On newer platform versions the list holds only the caller's own services, which
     * is enough here because the class checked is this app's own service.
     */
    private boolean isServiceRunning(Context context,Class<?> intentClass)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE))
        {
            if(intentClass.getName().equals(info.service.getClassName()))
            {
                Logger.t("isMyServiceRunning?").i("true");
                return true;
            }
        }
        Logger.t("isMyServiceRunning?").w("false");
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("ServiceTest BootBroadcastReceiver onReceive");
        // Only BOOT_COMPLETED is acted on; for any other action the receiver returns without doing
        // anything.
        if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
        {
            Logger.d("ServiceTest BootBroadcastReceiver onReceive ACTION_BOOT_COMPLETED");
            lockScreenService = new LockScreenService();
            serviceIntent = new Intent(context, lockScreenService.getClass());
            Logger.d("ServiceTest MainApplication startService lockScreenService");
            // Any exception below is caught and printed, so a failed start never crashes the
            // receiver at boot.
            try{
                if(MainApp.getInstance()==null)Logger.d("BootBroadcastReceiver onReceive onReceive isEnableLockScreen??? MainApp.getInstance()==null");
                else
                {
                    Logger.d("BootBroadcastReceiver onReceive onReceive isEnableLockScreen??? MainApp.getInstance()!=null");
                    // When MainApp has no instance, init2 is skipped and the getInstance call
                    // below is used as it stands.
                    AppPreferences.init2(MainApp.getInstance());
                }

                // The enabled flag is read before the running check, so a disabled lock screen
                // never triggers the scan of running services.
                if (!AppPreferences.getInstance().isLockScreenEnabled())
                    Logger.d("if (!GlobalMger.getInstance().isEnableLockScreen() skip lock screen");
                else
                if(!isServiceRunning(context,lockScreenService.getClass())) {
                    Logger.d("ServiceTest BootBroadcastReceiver startService lockScreenService");
                    // From API 26 a start from the background must use startForegroundService, and
                    // the service must then call startForeground soon after;
                    // LockScreenService.onStartCommand does that with notification id 5566.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(serviceIntent);
                    else context.startService(serviceIntent);
                }
                else
                    Logger.d("ServiceTest BootBroadcastReceiver startService lockScreenService not called");
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
