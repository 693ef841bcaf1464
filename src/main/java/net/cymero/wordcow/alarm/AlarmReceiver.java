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

import c.a.a.a.a.b_2;
import c.a.a.a.a.c_2;

import d.f.a.f_2;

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

        // Any failure is logged and dropped, so a bad resource or blocked activity start never
        // crashes the receiver.
        try {
            if (context instanceof Activity) {
                f_2.c("AlarmReceiver", "=============Alarm received!=== context instanceof Activity");
            }
            if (context instanceof Application) {
                f_2.c("AlarmReceiver", "=============Alarm received!=== context instanceof Application");
            }
            Random rand = new Random();
            String[] sentences = context.getResources().getStringArray(R.array.nice_sentence_array);
            // nextInt throws on an empty array, which the outer catch swallows and no notification
            // is shown.
            int randNum = rand.nextInt(sentences.length);
            String sentence = sentences[randNum].replaceAll("<br/><br/>", "\n\n");

            Intent i = new Intent(context, DailyWordActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("alarm", true);
            i.putExtra("sentence", sentence);
            Bundle b = new Bundle();
            i.putExtras(b);
            i.setAction(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            // FLAG_CANCEL_CURRENT with request code 0 replaces the earlier pending intent, so
            // older notifications open the latest sentence.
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
                    // This channel id must already exist on Android O and later, or the
                    // notification is not shown; failures here are ignored silently.
                    Notification.Builder nb = new Notification.Builder(context, "WordCow_id");
                    nb.setContentTitle(context.getResources().getString(R.string.alarm_notification_title_hint))
                            .setContentText(sentence).setSmallIcon(R.mipmap.ic_my_worcow_launcher).build();
                    nb.setContentIntent(resultPendingIntent);
                    // Using the current time as the id lets each alarm add a new notification
                    // instead of replacing the last one.
                    noti.getNotificationManager().notify((int) System.currentTimeMillis(), nb.build());
                } catch (Exception e) {
                }
            } else {
                b_2 mBuilder = c_2.b( context ).a();
                mBuilder.l( R.string.alarm_notification_title_hint );
                mBuilder.h( sentence );
                mBuilder.b( sentence );
                mBuilder.k( R.mipmap.ic_my_worcow_launcher );
                mBuilder.g( R.mipmap.ic_my_worcow_launcher );
                mBuilder.f( -1 );
                mBuilder.e( R.color.colorPrimary );
                mBuilder.d( resultPendingIntent );
                mBuilder.a( true );
                mBuilder.j().a();
            }

            Intent dialogIntent = new Intent(context, AlarmTransparentActivity.class);
            dialogIntent.putExtra("sentence", sentence);
            // NEW_TASK is needed because a receiver context has no activity task to start into.
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dialogIntent);
        } catch (Exception e) {
            f_2.c("AlarmReceiver", "=============Alarm received!=== Exception");
            e.printStackTrace();
        }
    }

}
