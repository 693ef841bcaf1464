/*
 * Records phone call states as flags and time stamps in the app preferences. It initialises the
 * preferences from the app singleton, or else from the receiver's application context. It then
 * reads EXTRA_STATE from the broadcast, and for ringing, off-hook or idle it sets the matching
 * flag to true and stores the current time in milliseconds. ScreenReceiver reads these values
 * later to decide whether to hold back the lock screen after a call.
 */
package net.cymero.wordcow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.orhanobut.logger.Logger;

import net.cymero.wordcow.application.MainApp;
import net.cymero.wordcow.g.AppPreferences;

public class IncomingCallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if(MainApp.getInstance()==null)
        {
            Logger.d("onReceive onReceive isEnableLockScreen??? MainApp.getInstance()==null");
        }
        else{
            Logger.d("onReceive onReceive isEnableLockScreen??? MainApp.getInstance()!=null");
        }
        if(MainApp.getInstance()!=null)
        {
            // Initialisation runs on every broadcast, with the application context as the
            // fallback, so init2 always gets a context.
            AppPreferences.init2(MainApp.getInstance());
        }
        else {
            AppPreferences.init2(context.getApplicationContext());
        }

        try{

            Logger.d("IncomingCallReceiver TelephonyManager onReceive");
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (state == null) {
                Logger.d("IncomingCallReceiver TelephonyManager onReceive state==null");
            }

            // The three checks are independent, and a state matching none of them changes nothing.
            if(state.equals(TelephonyManager.EXTRA_STATE_RINGING))
            {
                Logger.d("IncomingCallReceiver TelephonyManager.EXTRA_STATE_RINGING");
                // This receiver only ever sets flags to true. After a full call, all three flags
                // can be true at once, each with its own time, and ScreenReceiver tells recent
                // states from old ones by those times alone.
                AppPreferences.getInstance().setPhoneStateRinging(true);
                AppPreferences.getInstance().setPhoneStateRingingTime(System.currentTimeMillis());
            }

            if(state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK))
            {
                Logger.d("IncomingCallReceiver TelephonyManager.EXTRA_STATE_OFFHOOK");
                AppPreferences.getInstance().setPhoneStateOffhook(true);
                AppPreferences.getInstance().setPhoneStateOffhookTime(System.currentTimeMillis());
            }

            if(state.equals(TelephonyManager.EXTRA_STATE_IDLE))
            {
                Logger.d("IncomingCallReceiver TelephonyManager.EXTRA_STATE_IDLE");
                AppPreferences.getInstance().setPhoneStateIdle(true);
                AppPreferences.getInstance().setPhoneStateIdleTime(System.currentTimeMillis());
            }



        }catch(Exception e)
        {
            Logger.d("IncomingCallReceiver TelephonyManager error:"+e.toString());
            e.printStackTrace();
        }
    }
}
