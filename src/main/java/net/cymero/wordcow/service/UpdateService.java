package net.cymero.wordcow.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import debug.log.util.DebugLog;

import net.cymero.wordcow.receiver.MyReceiver;
import net.cymero.wordcow.receiver.SensorRestarterBroadcastReceiver;

/**
 * Registers MyReceiver for screen on and off while running. On destroy it sends an explicit
 * broadcast to SensorRestarterBroadcastReceiver.
 */
@Deprecated
public class UpdateService extends Service {

    BroadcastReceiver receiver;

    public UpdateService() {
        DebugLog.log("ServiceTest UpdateService( )");
    }

    @Override
    public IBinder onBind(Intent arg0) {
        DebugLog.log("ServiceTest  onBind");
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.log("ServiceTest onCreate()");
    }


    @Override
    public void onDestroy() {
        DebugLog.log("ServiceTest  onDestroy Receiver Called");
        // Wrapped in try because onTaskRemoved may already have unregistered this receiver, and
        // unregistering twice throws IllegalArgumentException.
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
                DebugLog.log("ServiceTest  onDestroy unregisterReceiver done!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
        // Sent after the base teardown, addressed directly to SensorRestarterBroadcastReceiver.
        sendBroadcast(new Intent(UpdateService.this, SensorRestarterBroadcastReceiver.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        // Priority only affects delivery order among receivers of ordered broadcasts.
        screenStateFilter.setPriority(999);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered on the first start only, so a repeated or sticky start adds no second one.
        if (receiver == null) {
            receiver = new MyReceiver();
            registerReceiver(receiver, screenStateFilter);
        }

        DebugLog.log("ServiceTest  registerReceiver done!");

        // A sticky restart delivers a null intent
        boolean screenOn = intent != null && intent.getBooleanExtra("screen_state", false);
        if (!screenOn) {
            DebugLog.log("ServiceTest  Called Awake");
        } else {
            DebugLog.log("ServiceTest Called Sleep");
        }
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        DebugLog.log("ServiceTest  onTaskRemoved");

        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
                DebugLog.log("ServiceTest  onTaskRemoved unregisterReceiver done!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Stopping here leads to onDestroy, which sends the broadcast to
        // SensorRestarterBroadcastReceiver.
        stopSelf();
    }
}
