/*
 * Tests the daily reminder: scheduling from the daily word screen and after boot, the receiver's
 * notification and its dialog screen, and the coin reward for opening the daily screen from the
 * alarm. lockScreen() runs before every test. Expected delays are worked out with untilNext before
 * and after the code under test runs, and assertDailyAlarmIn checks that the scheduled alarm falls
 * between them. The reward tests change the last alarm time in AppPreferences to step across the
 * one-hour limit.
 */
package net.cymero.wordcow.alarm;

import static net.cymero.wordcow.TestSupport.idle;
import static net.cymero.wordcow.TestSupport.lockScreen;
import static net.cymero.wordcow.TestSupport.open;
import static net.cymero.wordcow.TestSupport.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;
import java.util.Calendar;

import net.cymero.wordcow.R;
import net.cymero.wordcow.TestSupport;
import net.cymero.wordcow.acts.AlarmTransparentActivity;
import net.cymero.wordcow.acts.DailyWordActivity;
import net.cymero.wordcow.g.AppPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    @Rule
    public final TestSupport.Fresh fresh = new TestSupport.Fresh();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        lockScreen();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE));
    }

    /** Milliseconds from now to the next hh:mm on the wall clock. */
    private long untilNext(int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        if (at.getTimeInMillis() < System.currentTimeMillis()) {
            at.add(Calendar.DAY_OF_MONTH, 1);
        }
        return at.getTimeInMillis() - System.currentTimeMillis();
    }

    /**
     * The daily alarm rings after the app's own delay, which it computed between the test's delay
     * before (the longer) and after (the shorter), give or take a second.
     */
    private void assertDailyAlarmIn(long before, long after) {
        // The delay is measured against elapsedRealtime because the alarm is an elapsed-realtime
        // one. It is accepted between after and before, with a second of slack on each side. The
        // alarm repeats daily, and its pending intent targets AlarmReceiver with the alarm action.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        long delay = alarm.getTriggerAtMs() - SystemClock.elapsedRealtime();
        assertTrue(delay + " ms outside " + after + ".." + before, delay >= after - 1000 && delay <= before + 1000);
        Intent fire = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("android.intent.action.alarm", fire.getAction());
        assertEquals(AlarmReceiver.class.getName(), fire.getComponent().getClassName());
    }

    @Test
    public void dailyWordScreenSchedulesAt2025AndCancelsWhenDisabled() {
        // No alarm time is set, so the screen uses 20:25. The next opening after disabling leaves
        // no scheduled alarm.
        long before = untilNext(20, 25);
        open(DailyWordActivity.class);
        assertDailyAlarmIn(before, untilNext(20, 25));
        AppPreferences.getInstance().setAlarmEnabled(false);
        open(DailyWordActivity.class);
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void aTimeAlreadyPastTodayMovesToTomorrow() {
        // Both hour and minute come from the one Calendar set 2 minutes back, so the pair stays
        // consistent across an hour boundary. The next ring is then about 23 h 58 min away, which
        // is over 23 h.
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -2);
        AppPreferences.getInstance().setAlarmHour(app, past.get(Calendar.HOUR_OF_DAY));
        AppPreferences.getInstance().setAlarmMinute(app, past.get(Calendar.MINUTE));
        long before = untilNext(past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE));
        open(DailyWordActivity.class);
        long delay = untilNext(past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE));
        assertTrue(delay > 23 * 3600 * 1000L);
        assertDailyAlarmIn(before, delay);
    }

    @Test
    public void bootSchedulesTheAlarmAgain() {
        long before = untilNext(20, 25);
        // The boot receiver alone, with no screen opened, schedules the same daily alarm.
        new AlarmBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertDailyAlarmIn(before, untilNext(20, 25));
    }

    @Test
    public void theAlarmPostsASentenceAndItsDialogOpensTheDailyWordScreen() {
        new AlarmReceiver().onReceive(app, new Intent("android.intent.action.alarm"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        String text = shadowOf(nm).getAllNotifications().get(0).extras.getString("android.text");
        // The notification text must equal one entry of nice_sentence_array, with each
        // "<br/><br/>" turned into a blank line.
        assertTrue(text, Arrays.stream(app.getResources().getStringArray(R.array.nice_sentence_array))
                .anyMatch(s -> s.replace("<br/><br/>", "\n\n").equals(text)));
        Intent dialogIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmTransparentActivity.class.getName(), dialogIntent.getComponent().getClassName());
        assertEquals(text, dialogIntent.getStringExtra("sentence"));

        AlarmTransparentActivity dialogScreen = Robolectric.buildActivity(AlarmTransparentActivity.class, dialogIntent).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the first 10 characters are compared with the dialog message, so every sentence
        // must be at least 10 characters long.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains(text.substring(0, 10)));
        // The positive button opens the daily word screen, with the alarm flag and the same
        // sentence.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent daily = shadowOf(dialogScreen).getNextStartedActivity();
        assertEquals(DailyWordActivity.class.getName(), daily.getComponent().getClassName());
        assertTrue(daily.getBooleanExtra("alarm", false));
        assertEquals(text, daily.getStringExtra("sentence"));
    }

    @Test
    public void openingFromTheAlarmRewards20CoinsAtMostOnceAnHour() {
        Intent fromAlarm = new Intent(app, DailyWordActivity.class).putExtra("alarm", true).putExtra("sentence", "Practice makes perfect.");
        DailyWordActivity a = open(DailyWordActivity.class, fromAlarm);
        // The first opening from the alarm adds 20 coins, and the snackbar shows both the sentence
        // and the reward tip.
        assertEquals(20, AppPreferences.getInstance().getAlarmCoinCount());
        String shown = snackbar(a);
        assertTrue(shown, shown.contains("Practice makes perfect.") && shown.contains(a.getString(R.string.alarm_reward_tips)));

        // 40 minutes since the last reward is too soon, so the count stays at 20; at 61 minutes it
        // rises to 40.
        AppPreferences.getInstance().setAlarmLastTime(System.currentTimeMillis() - 40 * 60 * 1000L);
        open(DailyWordActivity.class, fromAlarm);
        assertEquals(20, AppPreferences.getInstance().getAlarmCoinCount());
        AppPreferences.getInstance().setAlarmLastTime(System.currentTimeMillis() - 61 * 60 * 1000L);
        open(DailyWordActivity.class, fromAlarm);
        assertEquals(40, AppPreferences.getInstance().getAlarmCoinCount());
    }

    @Test
    public void learnNowOverTheOpenDailyScreenRewardsToo() {
        ActivityController<DailyWordActivity> daily = Robolectric.buildActivity(DailyWordActivity.class).setup();
        // Delivering the alarm intent to an already running screen through newIntent pays the 20
        // coins too.
        daily.newIntent(new Intent(app, DailyWordActivity.class).putExtra("alarm", true).putExtra("sentence", "Practice makes perfect."));
        assertEquals(20, AppPreferences.getInstance().getAlarmCoinCount());
    }
}
