/*
 * A deprecated started service that registers MyReceiver for screen on and off broadcasts on its
 * first start and stays sticky. When destroyed it unregisters the receiver and sends an explicit
 * broadcast to SensorRestarterBroadcastReceiver. When its task is removed it unregisters and calls
 * stopSelf, which leads to onDestroy.
 */
package net.cymero.wordcow.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.orhanobut.logger.Logger;

import net.cymero.wordcow.receiver.MyReceiver;
import net.cymero.wordcow.receiver.SensorRestarterBroadcastReceiver;

@Deprecated
public class UpdateService extends Service {

    /**
     * Null until the first onStartCommand, and not reset to null after unregistering.
     */
    BroadcastReceiver receiver;

    public UpdateService() {
        Logger.d("ServiceTest UpdateService( )");
    }

    @Override
    public IBinder onBind(Intent arg0) {
        Logger.d("ServiceTest  onBind");
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("ServiceTest onCreate()");
    }


    @Override
    public void onDestroy() {
        Logger.d("ServiceTest  onDestroy Receiver Called");
        // After onTaskRemoved the field is still set, so this unregisters a second time.
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and the catch absorbs it.
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
                Logger.d("ServiceTest  onDestroy unregisterReceiver done!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
        // Sent after super.onDestroy on every destruction, naming its receiver class explicitly.
        sendBroadcast(new Intent(UpdateService.this, SensorRestarterBroadcastReceiver.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenStateFilter.setPriority(999);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered on the first start only, so a repeated or sticky start adds no second one.
        if (receiver == null) {
            receiver = new MyReceiver();
            registerReceiver(receiver, screenStateFilter);
        }

        Logger.d("ServiceTest  registerReceiver done!");

        // A sticky restart delivers a null intent
        boolean screenOn = intent != null && intent.getBooleanExtra("screen_state", false);
        // The extra only selects the log message, and nothing else depends on it.
        if (!screenOn) {
            Logger.d("ServiceTest  Called Awake");
        } else {
            Logger.d("ServiceTest Called Sleep");
        }
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Logger.d("ServiceTest  onTaskRemoved");

        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
                Logger.d("ServiceTest  onTaskRemoved unregisterReceiver done!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        stopSelf();
    }
}
