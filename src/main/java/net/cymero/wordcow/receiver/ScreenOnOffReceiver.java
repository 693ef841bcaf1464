/*
 * Opens ScreenLockActivity 100 ms after the screen turns off, so the activity is already in front
 * when the screen is next switched on. Screen on is only logged.
 */
package net.cymero.wordcow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.orhanobut.logger.Logger;

import net.cymero.wordcow.acts.ScreenLockActivity;

//監聽螢幕鎖定與關閉
@Deprecated
public class ScreenOnOffReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            Logger.d("Screen is turn off.");

                     // The handler posts to the main thread's looper, and the delayed runnable
                     // keeps using the receiver's context after onReceive returns.
                     new Handler().postDelayed(new Runnable() {
                         public void run() {

                             Intent dialogIntent = new Intent(context, ScreenLockActivity.class);
                             // CLEAR_TASK works only together with NEW_TASK and removes any
                             // existing task of the activity before it starts.
                             dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                             dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                             context.startActivity(dialogIntent);

                         }
                     }, 100);

                 }

        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            Logger.d("Screen is turn on.");
        }
    }
}
