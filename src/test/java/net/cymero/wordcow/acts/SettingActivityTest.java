/*
 * Drives the settings screen through Robolectric and checks that each control writes
 * AppPreferences, updates its own label and starts the matching work: the daily alarm in
 * ShadowAlarmManager, LockScreenService, the wallpaper picker and outside screens. Most tests open
 * the screen with open() and click its fields directly. The wallpaper test keeps an
 * ActivityController so it can pause and resume the same instance after SelectWallpaperActivity
 * changes the choice. dailyAlarm rebuilds the alarm's PendingIntent so a scheduled alarm can be
 * compared with it.
 */
package net.cymero.wordcow.acts;

import static net.cymero.wordcow.TestSupport.idle;
import static net.cymero.wordcow.TestSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import net.cymero.wordcow.R;
import net.cymero.wordcow.TestSupport;
import net.cymero.wordcow.alarm.AlarmReceiver;
import net.cymero.wordcow.g.AppPreferences;
import net.cymero.wordcow.service.LockScreenService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public final TestSupport.Fresh fresh = new TestSupport.Fresh();

    /** The daily word screen's drawer opens the settings this way. */
    private static SettingActivity open() {
        return TestSupport.open(SettingActivity.class);
    }

    private static AppPreferences prefs() {
        return AppPreferences.getInstance();
    }

    /** The daily alarm's PendingIntent as DailyWordActivity and AlarmBootReceiver make it. */
    private static PendingIntent dailyAlarm() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, AlarmReceiver.class).setAction("android.intent.action.alarm");
        // FLAG_NO_CREATE returns the existing PendingIntent for this receiver, action and request
        // code 1, or null when there is none, so an equal operation means the scheduled alarm is
        // the one the app created.
        return PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_NO_CREATE);
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void theAlarmSwitchCancelsAndSchedulesTheDailyAlarm() {
        SettingActivity activity = open();
        assertTrue(activity.enableAlarmSwitch.isChecked());
        // With fresh preferences the switch is on and the time reads 20:25.
        assertEquals("20:25", activity.currentAlarmTv.getText().toString());
        activity.enableAlarmSwitch.performClick();
        assertFalse(prefs().isAlarmEnabled());
        // Turning it off clears the preference and leaves no alarm scheduled.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        activity.enableAlarmSwitch.performClick();
        // Turning it back on schedules a repeating alarm, once a day, on the elapsed-realtime
        // clock with wakeup.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(dailyAlarm(), alarm.operation);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
    }

    @Test
    public void aNewAlarmTimeIsKeptShownAndRescheduled() {
        SettingActivity activity = open();
        activity.enableAlarmTimeRlyt.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 7:05 is shown zero-padded as "07:05", and saving it leaves exactly one scheduled alarm.
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(7, prefs().getAlarmHour(activity));
        assertEquals(5, prefs().getAlarmMinute(activity));
        assertEquals("07:05", activity.currentAlarmTv.getText().toString());
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(dailyAlarm(), scheduled.get(0).operation);
        // the first ring is the next 07:05, within a day
        long wait = scheduled.get(0).triggerAtTime - android.os.SystemClock.elapsedRealtime();
        assertTrue(wait > 0 && wait <= AlarmManager.INTERVAL_DAY);
    }

    @Test
    public void alarmPermissionOpensTheOverlayPermissionScreen() {
        SettingActivity activity = open();
        activity.enableAlarmPermisstionRlyt.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The permission row opens the system overlay permission page with "package:" plus this
        // app's package name as its data.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.getAction());
        assertEquals("package:" + activity.getPackageName(), started.getDataString());
    }

    @Test
    public void eachCategoryIsKeptUnderTheDailyWordScreensIdAndShown() {
        SettingActivity activity = open();
        String[] labels = activity.getResources().getStringArray(R.array.category_array);
        // The three lists match by position: the label at index i of category_array must store
        // keys[i] and ids[i]; the third label, for one, stores junior_high_school with 2006, so
        // the ids do not rise with the labels.
        List<String> keys = Arrays.asList("toeic", "toefl", "junior_high_school", "high_school",
                "general_scholastic_ability_test", "advanced_subjects_test", "ielts", "gept_1", "gept_2", "gept_3", "hf_ut_test");
        List<Integer> ids = Arrays.asList(2001, 2002, 2006, 2005, 2003, 2004, 2007, 2008, 2009, 2010, 2011);
        for (int i = 0; i < labels.length; i++) {
            activity.wordCategoryRlyt.performClick();
            pick(i);
            assertEquals((int) ids.get(i), prefs().getCurrentCategoryId());
            assertEquals(keys.get(i), prefs().getCategory());
            assertEquals(labels[i], activity.currentCategoryTv.getText().toString());
        }
    }

    @Test
    public void lockScreenStartsAndStopsItsServiceAndTheCallsSwitchIsKept() {
        SettingActivity activity = open();
        activity.enableScreenLockSwitch.performClick();
        assertFalse(prefs().isLockScreenEnabled());
        // The first tap turns the lock screen off and stops LockScreenService; the second turns it
        // on and starts it again.
        assertEquals(LockScreenService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        activity.enableScreenLockSwitch.performClick();
        assertTrue(prefs().isLockScreenEnabled());
        assertEquals(LockScreenService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // The calls switch shows the opposite of its preference: it starts checked, one tap stores
        // true for isLockScreenEnabledOnPhoneComing, and a newly opened screen then shows it
        // unchecked.
        assertTrue(activity.closeScreenLockWhenPhoneComingSwitch.isChecked());
        activity.closeScreenLockWhenPhoneComingSwitch.performClick();
        assertTrue(prefs().isLockScreenEnabledOnPhoneComing());
        assertFalse(open().closeScreenLockWhenPhoneComingSwitch.isChecked());
    }

    @Test
    public void clearAudioCacheEmptiesThePlayersFolder() throws Exception {
        SettingActivity activity = open();
        // Puts one file in the cache folder the players use, then expects the clear row to leave
        // it empty.
        File folder = new File(activity.getCacheDir(), "word_media");
        folder.mkdirs();
        assertTrue(new File(folder, "invoice.mp3").createNewFile());
        activity.clearAudioCacheRlyt.performClick();
        assertEquals(0, folder.list().length);
    }

    @Test
    public void theChosenWallpaperIsKeptShownAndTurnsRandomOff() {
        // Kept as a controller so the same instance can be paused and resumed after the picker has
        // changed the wallpaper.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = settings.get();
        // Fresh preferences show wallpaper01 with random on, which the two toggles below turn off
        // and back on.
        assertEquals("wallpaper01", activity.currentWallpaperTv.getText().toString());
        activity.enableRandomWallpaperSwitch.performClick();
        assertFalse(prefs().isRandomWallpaper());
        activity.enableRandomWallpaperSwitch.performClick();
        assertTrue(prefs().isRandomWallpaper());
        activity.wallpaperRlyt.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // The picker is built from the very intent the settings screen started.
        SelectWallpaperActivity select = Robolectric.buildActivity(SelectWallpaperActivity.class, picker).setup().get();
        idle();
        // Adapter position 2 is wallpaper03; clicking it moves the selected flag off item 0 and
        // stores that name.
        select.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertTrue(select.wallpapers.get(2).selected);
        assertFalse(select.wallpapers.get(0).selected);
        assertEquals("wallpaper03", prefs().getCurrentWallpaper());
        // Resuming reloads the label and the switch, and choosing a wallpaper has turned random
        // off.
        settings.pause().resume();
        assertEquals("wallpaper03", activity.currentWallpaperTv.getText().toString());
        assertFalse(activity.enableRandomWallpaperSwitch.isChecked());
    }

    @Test
    public void theSeekBarSetsTheSentenceSpeed() {
        SettingActivity activity = open();
        // The bar starts at 5; its top, 10, stores speed 1.5 and its bottom, 0, stores 0.5.
        assertEquals(5, activity.speedSeekbar.getProgress());
        activity.speedSeekbar.setProgress(10);
        assertEquals(1.5f, prefs().getSentenceSpeed(), 0.001f);
        activity.speedSeekbar.setProgress(0);
        assertEquals(0.5f, prefs().getSentenceSpeed(), 0.001f);
    }

    @Test
    public void brightnessAndPrivacyPolicyOpenTheirScreens() {
        SettingActivity activity = open();
        activity.brightnessRlyt.performClick();
        assertEquals(BrightnessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.privacyPolicyRlyt.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(activity.getString(R.string.setting_privacy_policy_url), browser.getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the label's real text width
    public void theSpeedLabelEndsWhereTheSeekBarBegins() {
        SettingActivity activity = open();
        assertTrue(activity.findViewById(R.id.sentence_speed_tv).getRight() <= activity.findViewById(R.id.speed_seekbar).getLeft());
    }

    @Test
    public void bannersFollowTheCoinGate() {
        List<Class<? extends Activity>> screens = Arrays.asList(SettingActivity.class, SelectWallpaperActivity.class, WordListActivity.class);
        for (Class<? extends Activity> screen : screens) {
            // Each screen is built anew and reads the coin total when created: banner VISIBLE with
            // fresh preferences, GONE once 5000 coins are stored.
            assertEquals(View.VISIBLE, Robolectric.buildActivity(screen).setup().get().findViewById(R.id.adViewBottom).getVisibility());
        }
        prefs().setTotalCoinCount(5000);
        for (Class<? extends Activity> screen : screens) {
            assertEquals(View.GONE, Robolectric.buildActivity(screen).setup().get().findViewById(R.id.adViewBottom).getVisibility());
        }
    }
}
