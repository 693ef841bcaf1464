/*
 * Registers receivers for screen on/off and phone-state broadcasts on the worker's context, starts
 * a repeating timer that counts keep-alive ticks, and reports success at once. The screen receiver
 * is registered only when AppPreferences says the lock screen is enabled, after AppPreferences is
 * initialised from MainApp when an instance exists. Both registrations catch any exception and
 * only log it, so doWork reports success even if neither took place.
 */
package net.cymero.wordcow.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import net.cymero.wordcow.g.AppPreferences;

import java.util.Timer;
import java.util.TimerTask;

import net.cymero.wordcow.application.MainApp;
import net.cymero.wordcow.receiver.IncomingCallReceiver;
import net.cymero.wordcow.receiver.ScreenReceiver;

import com.orhanobut.logger.Logger;

@Deprecated
public class BackupWorker extends Worker {
    /**
     * The timer and the two receivers are static, so each run lets go of the last run's before it
     * starts its own, and one of each stays at work however often the worker runs.
     */
    private static Timer timer = new Timer();
    private int keepAliveCount = 0;
    /**
     * Static, so the tick count is shared by every instance and survives across doWork calls
     * within one process.
     */
    private static int keepAliveStep;
    static BroadcastReceiver screenReceiver;
    static BroadcastReceiver incomingCallReceiver;
    Context context;
    public BackupWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context=context;
    }
    @Override
    public ListenableWorker.Result doWork() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.setPriority(999);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        unregister(screenReceiver);
        screenReceiver = new ScreenReceiver();
        try {
            if (MainApp.getInstance() == null) {
                Logger.d("LockScreenService  isEnableLockScreen??? MainApp.getInstance()==null");

            } else {
                Logger.d("LockScreenService  isEnableLockScreen??? MainApp.getInstance()!=null");


                AppPreferences.init2(MainApp.getInstance());

            }
            if (AppPreferences.getInstance().isLockScreenEnabled()) {
                this.context.registerReceiver(screenReceiver, filter);
            }

            Logger.d("LockScreenService  onStartCommand registerReceiver done!");
        } catch (Exception e) {
            e.printStackTrace();

            Logger.d("LockScreenService  onStartCommand registerReceiver fail!");
        }


        final IntentFilter filter2 = new IntentFilter();
        // Registers the receiver so that it will listen for
        // phone state broadcasts
        filter2.setPriority(1000);
        filter2.addAction("android.intent.action.PHONE_STATE");
        unregister(incomingCallReceiver);
        incomingCallReceiver = new IncomingCallReceiver();
        try {

            context.registerReceiver(incomingCallReceiver, filter2);


            Logger.d("LockScreenService  onStartCommand registerReceiver done!");
        } catch (Exception e) {
            e.printStackTrace();

            Logger.d("LockScreenService  onStartCommand registerReceiver fail!");
        }


        // The task first runs 3 seconds after scheduling and then every 10 seconds on the timer's
        // own thread, which keeps firing after doWork has returned until the next run cancels it.
        timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                ++keepAliveStep;
               Logger.d("LockScreenService process keep live count:" + getKeepAliveCount(BackupWorker.this) + ",step:" + getKeepAliveStep());
                // The log line runs before the reset, so logged steps go 1 to 1001 and then start
                // again from 1; tick 1001 comes 3 + 1000 × 10 = 10003 seconds after scheduling.
                if (keepAliveStep > 1000) {
                    keepAliveStep = 0;
                }

            }
        }, 3000, 1000 * 10);
        return ListenableWorker.Result.success();
    }

    /**
     * Unregisters a receiver of an earlier run; one that was never registered is only printed.
     */
    private void unregister(BroadcastReceiver receiver) {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static int getKeepAliveCount(BackupWorker backupWorker) {
        return backupWorker.keepAliveCount;
    }

    static int getKeepAliveStep() {
        return keepAliveStep;
    }

    static void setKeepAliveStep(int keepAliveStep) {
        BackupWorker.keepAliveStep = keepAliveStep;
    }
}
