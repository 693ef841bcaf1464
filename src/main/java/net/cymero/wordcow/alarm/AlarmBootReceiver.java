/*
 * Runs after the device finishes booting and, when the reminder preference is on, registers again
 * the daily alarm that sends the "android.intent.action.alarm" broadcast to AlarmReceiver, since
 * alarms held by AlarmManager do not survive a reboot. The stored hour and minute become a first
 * trigger on the boot-based clock that then repeats once a day.
 */
package net.cymero.wordcow.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.orhanobut.logger.Logger;

import java.util.Calendar;
import java.util.TimeZone;

import net.cymero.wordcow.g.AppPreferences;

// 此Receiver负责重新启动时重新启动设置的提醒时间
public class AlarmBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("=============AlarmBootReceiver received!=======================");
        // 系统启动完成
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            Logger.d("=============AlarmBootReceiver android.intent.action.BOOT_COMPLETED======");
            // 用户打开了
            if (AppPreferences.getInstance().isAlarmEnabled()) {
                // 重新启动手机，需要重新设置下时间
                setAlarmTime(context, AppPreferences.getInstance().getAlarmHour(context), AppPreferences.getInstance().getAlarmMinute(context));
            }
        }
    }

    /**
     * 设置闹钟提醒
     */
    private void setAlarmTime(Context context, int hour, int minute) {
        Logger.d("setAlarmTime " + hour + ":" + minute);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("android.intent.action.alarm");
        // Request code 1 with this action and target yields a matching PendingIntent each time,
        // which lets the cancel below remove an alarm registered earlier before the new one is
        // set.
        PendingIntent sender = PendingIntent.getBroadcast(context, 1, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);   // 首先要取消之前的闹钟设置

        long firstTime = SystemClock.elapsedRealtime();  // 开机到现在的时间
        long systemTime = System.currentTimeMillis();

        String timeZoneId = TimeZone.getDefault().getID();
        Logger.d("選擇timezoneID時間為:" + timeZoneId);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Seconds and milliseconds are zeroed so the trigger lands on the minute; at 08:00:30 a
        // reminder for 08:00 counts as passed and moves to the next day.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // 选择的定时时间
        long selectTime = calendar.getTimeInMillis();

        // 如果当前时间大于设置的时间，那么就从第二天的设定时间开始
        if (systemTime > selectTime) {
            Logger.d("当前时间大于设置的时间 選擇的時間為:" + hour + ":" + minute);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            selectTime = calendar.getTimeInMillis();
        }

        // 计算现在时间到设定时间的时间差
        long time = selectTime - systemTime;
        // The alarm runs on the boot-based clock, so the wall-clock gap is added to
        // elapsedRealtime(). Example: now 22:00, reminder 08:00; today's 08:00 has passed, the day
        // is advanced, and the 10-hour gap (36,000,000 ms) is added.
        firstTime += time;
        // 进行闹铃注册
        Logger.d("mInitialSetting.iClockAlarm == 1,start setAlarm");
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, AlarmManager.INTERVAL_DAY, sender);
        Logger.d("alarmManager.setRepeating:" + hour + ":" + minute);
        Logger.d("alarmManager selectTime:" + selectTime);
        Logger.d("alarmManager systemTime:" + systemTime);
        Logger.d("alarmManager firstTime:" + firstTime);
    }
}
