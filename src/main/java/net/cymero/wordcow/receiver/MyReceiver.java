/*
 * Listens for screen broadcasts. When the screen turns off it only logs. When the screen turns on
 * it opens ScreenLockActivity 1.3 seconds later, as a new task with any existing task cleared,
 * because a receiver's context has no activity task to launch into.
 */
package net.cymero.wordcow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.orhanobut.logger.Logger;

import net.cymero.wordcow.acts.ScreenLockActivity;

//監聽螢幕開啟關閉狀態
@Deprecated
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, final Intent intent) {

                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    Logger.d("ServiceTest  MyReceiver screen off");
                } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                    Logger.d("ServiceTest  MyReceiver screen on");

                    // Handler() takes the looper of the calling thread, which for onReceive is the
                    // main thread. The runnable still uses context after onReceive has returned.
                    new Handler().postDelayed(new Runnable() {
                         public void run() {
                             Intent dialogIntent = new Intent(context, ScreenLockActivity.class);
                             // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with
                             // FLAG_ACTIVITY_NEW_TASK; the addFlags call below sets NEW_TASK once
                             // more.
                             dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                             dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                             context.startActivity(dialogIntent);

                         }
                     }, 1300);


                }




    }
}
