/*
 * Whatever broadcast arrives, opens RestartActivity as a new task, clearing any task it had, with
 * no transition animation. The intent's action is never checked, so every broadcast delivered here
 * leads to the same launch.
 */
package net.cymero.wordcow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;

import net.cymero.wordcow.acts.RestartActivity;

//監聽服務是否有停止，重新啟動autoStart
@Deprecated
public class SensorRestarterBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent)
    {
        Logger.i("ServiceTest Service Stops! try to restart service!!!!");

        Intent dialogIntent = new Intent(context, RestartActivity.class);
        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        //FLAG_ACTIVITY_NEW_TASK
        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //FLAG_ACTIVITY_NO_ANIMATION
        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(dialogIntent);

    }
}
