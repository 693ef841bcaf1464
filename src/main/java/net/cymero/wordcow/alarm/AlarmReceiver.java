/*
 * Handles each daily alarm broadcast: it picks a random sentence from a string array, posts a
 * notification showing it whose tap opens DailyWordActivity, then opens AlarmTransparentActivity
 * with the same sentence. On Android O and later the platform builder makes the notification on a
 * channel id; below that the PugNotification library builds it. Any exception is caught and
 * printed, so a failure ends the handling without crashing the receiver.
 */
package net.cymero.wordcow.alarm;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import br.com.goncalves.pugnotification.notification.Load;
import br.com.goncalves.pugnotification.notification.PugNotification;

import com.orhanobut.logger.Logger;

import java.util.Random;

import net.cymero.wordcow.R;
import net.cymero.wordcow.acts.AlarmTransparentActivity;
import net.cymero.wordcow.acts.DailyWordActivity;
import net.cymero.wordcow.g.NotificationHelper;

// 闹钟提醒
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("AlarmReceiver", "=============Alarm received!=======================");

        try {
            if (context instanceof Activity) {
                Logger.e("AlarmReceiver", "=============Alarm received!=== context instanceof Activity");
            }
            if (context instanceof Application) {
                Logger.e("AlarmReceiver", "=============Alarm received!=== context instanceof Application");
            }
            Random rand = new Random();
            String[] sentences = context.getResources().getStringArray(R.array.nice_sentence_array);
            // nextInt needs a positive bound, so an empty array throws here and the outer catch
            // ends the handler before anything is shown.
            int randNum = rand.nextInt(sentences.length);
            // The paired break tags become blank lines so the plain-text notification keeps its
            // paragraph breaks.
            String sentence = sentences[randNum].replaceAll("<br/><br/>", "\n\n");

            Intent i = new Intent(context, DailyWordActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a running DailyWordActivity instead of stacking
            // another one, and the "alarm" and "sentence" extras tell it why it opened.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("alarm", true);
            i.putExtra("sentence", sentence);
            Bundle b = new Bundle();
            i.putExtras(b);
            i.setAction(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(
                            context,
                            0,
                            i,
                            PendingIntent.FLAG_CANCEL_CURRENT
                    );
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    NotificationHelper noti = new NotificationHelper(context);
                    Notification.Builder nb = new Notification.Builder(context, "WordCow_id");
                    nb.setContentTitle(context.getResources().getString(R.string.alarm_notification_title_hint))
                            .setContentText(sentence).setSmallIcon(R.mipmap.ic_my_worcow_launcher).build();
                    nb.setContentIntent(resultPendingIntent);
                    // Using the current time as the id gives each alarm its own notification
                    // instead of replacing the last; a failure here is swallowed so the activity
                    // below still starts.
                    noti.getNotificationManager().notify((int) System.currentTimeMillis(), nb.build());
                } catch (Exception e) {
                }
            } else {
                Load mBuilder = PugNotification.with( context ).load();
                mBuilder.title( R.string.alarm_notification_title_hint );
                mBuilder.message( sentence );
                mBuilder.bigTextStyle( sentence );
                mBuilder.smallIcon( R.mipmap.ic_my_worcow_launcher );
                mBuilder.largeIcon( R.mipmap.ic_my_worcow_launcher );
                mBuilder.flags( Notification.DEFAULT_ALL );
                mBuilder.color( R.color.colorPrimary );
                mBuilder.click( resultPendingIntent );
                mBuilder.autoCancel( true );
                mBuilder.simple().build();
            }

            Intent dialogIntent = new Intent(context, AlarmTransparentActivity.class);
            dialogIntent.putExtra("sentence", sentence);
            // A receiver's context is not an activity, and starting an activity from such a
            // context needs FLAG_ACTIVITY_NEW_TASK.
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dialogIntent);
        } catch (Exception e) {
            Logger.e("AlarmReceiver", "=============Alarm received!=== Exception");
            e.printStackTrace();
        }
    }

}
