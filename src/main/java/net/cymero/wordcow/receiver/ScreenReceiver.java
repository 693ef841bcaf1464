/*
 * Shows ScreenLockActivity when the screen turns on, unless the lock screen is disabled or a
 * recent call state holds it back. On screen on it waits 350 ms, then reads the ringing, off-hook
 * and idle flags and times that IncomingCallReceiver stored. When the lock screen may not show on
 * a coming call, any of those states set less than 60 seconds earlier ends the run without the
 * activity. Screen off is only logged. LockScreenService registers this receiver at runtime.
 */
package net.cymero.wordcow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.orhanobut.logger.Logger;

import net.cymero.wordcow.acts.ScreenLockActivity;
import net.cymero.wordcow.application.MainApp;
import net.cymero.wordcow.g.AppPreferences;

public class ScreenReceiver extends BroadcastReceiver {
    TelephonyManager telephonyManager;

    public void onReceive(final Context context, final Intent intent){

        if(MainApp.getInstance()==null)
            Logger.d("onReceive onReceive isEnableLockScreen??? MainApp.getInstance()==null");
        else
        {
            Logger.d("onReceive onReceive isEnableLockScreen??? MainApp.getInstance()!=null");
            // Without a MainApp instance the preferences are not initialised here, and the calls
            // below rely on an earlier init2.
            AppPreferences.init2(MainApp.getInstance());
        }
        // This check only logs; the flow is the same either way.
        if(context instanceof MainApp) {
            Logger.d("onReceive isEnableLockScreen??? getApplicationContext instanceof MainApplication");
        }
        if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
            //螢幕關閉
            Logger.d("ServiceTest  MyReceiver screen off:TelephonyManager");
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
            //螢幕開啟
            Logger.d("ServiceTest  MyReceiver screen on:TelephonyManager");

            // The preferences are read when the runnable runs, not when the screen turned on, so a
            // call state stored within those 350 ms already counts.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    telephonyManager =  (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                    boolean isRinging,isOffhook,isIDLE;
                    long ringingTime,offhookTime,idleTime;

                    isRinging = AppPreferences.getInstance().isPhoneStateRinging();
                    isOffhook = AppPreferences.getInstance().isPhoneStateOffhook();
                    isIDLE = AppPreferences.getInstance().isPhoneStateIdle();
                    ringingTime = AppPreferences.getInstance().getPhoneStateRingingTime();
                    offhookTime = AppPreferences.getInstance().getPhoneStateOffhookTime();
                    idleTime = AppPreferences.getInstance().getPhoneStateIdleTime();

                    Logger.d("ServiceTest TelephonyManager MyReceiver screen on: "+"isRinging:"+isRinging);
                    Logger.d("ServiceTest TelephonyManager MyReceiver screen on: "+"ringingTime:"+ringingTime);
                    Logger.d("ServiceTest TelephonyManager MyReceiver screen on: "+"isOffhook:"+isOffhook);
                    Logger.d("ServiceTest TelephonyManager MyReceiver screen on: "+"offhookTime:"+offhookTime);
                    Logger.d("ServiceTest TelephonyManager MyReceiver screen on: "+"isIDLE:"+isIDLE);
                    Logger.d("ServiceTest TelephonyManager MyReceiver screen on: "+"idleTime:"+idleTime);


                    // Unless the lock screen is to show when a call comes, it is held back after any call state.
                    if (!AppPreferences.getInstance().isLockScreenEnabledOnPhoneComing())
                    {
                        // Worked example: ringing stored at time T and screen on at T+45000 ms
                        // gives 45000 < 60000, so the activity is skipped. At T+61000 the check
                        // fails, and a true flag with an old time no longer blocks anything.
                        if(isRinging&&System.currentTimeMillis()-ringingTime<60000)
                        {
                            Logger.d("ServiceTest TelephonyManager MyReceiver screen on: "+"ringingTime return");
                            return;
                        }

                        if(isOffhook&&System.currentTimeMillis()-offhookTime<60000)
                        {
                            Logger.d("ServiceTest TelephonyManager MyReceiver screen on: "+"offhookTime return");
                            return;
                        }

                        // Idle also counts, so after a call ends the lock screen stays away for up
                        // to one minute after hanging up.
                        if(isIDLE&&System.currentTimeMillis()-idleTime<60000)
                        {
                            Logger.d("ServiceTest TelephonyManager MyReceiver screen on: "+"idleTime return");
                            return;
                        }
                    }

                    // The enabled flag is checked only after the call window, so a disabled lock
                    // screen is also skipped when no call is recent.
                    if (!AppPreferences.getInstance().isLockScreenEnabled()) {
                        Logger.d("if (!GlobalMger.getInstance().isEnableLockScreen() skip lock screen");
                    } else {
                        Logger.d("if (GlobalMger.getInstance().isEnableLockScreen() start ScreenLockActivity");
                        if(context==null)
                            Logger.d("if (GlobalMger.getInstance().isEnableLockScreen() context = null");

                        Intent i = new Intent(context, ScreenLockActivity.class);
                        // NEW_TASK is needed to start an activity from a non-activity context;
                        // CLEAR_TASK drops any existing ScreenLockActivity task first.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                        Logger.d("if (GlobalMger.getInstance().isEnableLockScreen()  context.startActivity(i)");
                    }
                }
            }, 350);
        }
    }
}
