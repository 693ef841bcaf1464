/*
 * Drives LockScreenService and the receivers, activities, services and worker around it under
 * Robolectric, checking through the shadow application which activities and services each step
 * starts and which receivers are registered at runtime. setUp records the receivers already
 * registered when a test begins, so receivers() reports only those added afterwards. nextStarted
 * and nextService pop the next recorded start, and clearStarted empties both queues, so an
 * assertion sees only starts made since the last clear. Broadcasts are sent through the
 * application and followed by idleFor with a delay before anything is checked.
 */
package net.cymero.wordcow.service;

import static net.cymero.wordcow.TestSupport.await;
import static net.cymero.wordcow.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.os.Messenger;
import android.telephony.TelephonyManager;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.cymero.wordcow.TestSupport;
import net.cymero.wordcow.acts.PermissionActivity;
import net.cymero.wordcow.acts.RestartActivity;
import net.cymero.wordcow.acts.ScreenLockActivity;
import net.cymero.wordcow.g.AppPreferences;
import net.cymero.wordcow.receiver.BootBroadcastReceiver;
import net.cymero.wordcow.receiver.IncomingCallReceiver;
import net.cymero.wordcow.receiver.MyReceiver;
import net.cymero.wordcow.receiver.NotificationDismissedReceiver;
import net.cymero.wordcow.receiver.ScreenOnOffReceiver;
import net.cymero.wordcow.receiver.ScreenReceiver;
import net.cymero.wordcow.receiver.SensorRestarterBroadcastReceiver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;

/** The lock-screen chain: service, receivers, restarts, and the parts nothing starts any more. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {

    @Rule
    public final TestSupport.Fresh fresh = new TestSupport.Fresh();

    Application app;
    /**
     * Receivers registered before the test body runs; receivers() leaves out their classes.
     */
    List<Class<?>> manifestReceivers;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manifestReceivers = receivers();
    }

    /**
     * Pops the oldest recorded activity start and gives its class name, or null once nothing is
     * left.
     */
    String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    String nextService() {
        Intent next = shadowOf(app).getNextStartedService();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * The empty loop bodies are on purpose: each call pops one start, so the loops end when both
     * queues are empty.
     */
    void clearStarted() {
        while (shadowOf(app).getNextStartedActivity() != null) { }
        while (shadowOf(app).getNextStartedService() != null) { }
    }

    List<Class<?>> receivers() {
        List<Class<?>> found = new ArrayList<>();
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            found.add(w.broadcastReceiver.getClass());
        }
        // While setUp is filling manifestReceivers it is still null, so that first call keeps
        // everything. Later, removeAll drops every entry of a class seen at setUp, so a class
        // registered both before and during a test never shows up.
        if (manifestReceivers != null) {
            found.removeAll(manifestReceivers);
        }
        return found;
    }

    /**
     * Runs create and then onStartCommand with flags 0 and start id 1. It then drops the starts
     * made so far, so the caller sees only later ones.
     */
    ServiceController<LockScreenService> startService() {
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
        clearStarted();
        return service;
    }

    /**
     * The 400 ms of idleFor after the broadcast is the wait that every screen-on check in these
     * tests relies on.
     */
    void screenOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idleFor(400);
    }

    void call(String state) {
        // The state extra carries one of TelephonyManager's EXTRA_STATE values, as a real
        // phone-state broadcast does.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        idleFor(0);
    }

    @Test
    public void mainAppStartsTheServiceWhichOpensTheLockScreenWhenTheScreenTurnsOn() {
        // Checked before startService clears the queue: the service start was already recorded
        // when the application came up.
        assertEquals(LockScreenService.class.getName(), nextService());
        ServiceController<LockScreenService> service = startService();
        // "android.title" is the key Notification.EXTRA_TITLE uses, so this reads the title of the
        // foreground notification.
        assertEquals("關閉通知", shadowOf(service.get()).getLastForegroundNotification().extras.getString("android.title"));
        // Each receivers() call builds a fresh list, so these checks see the receivers the service
        // registered in onCreate or onStartCommand.
        assertTrue(receivers().contains(ScreenReceiver.class));
        assertTrue(receivers().contains(IncomingCallReceiver.class));
        screenOn();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenLockActivity.class.getName(), lock.getComponent().getClassName());
        // The lock activity is started with FLAG_ACTIVITY_CLEAR_TASK set, not just with a matching
        // class.
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void startedAgainOrShutDownByAClientItKeepsOneOfEachAndItsTimerEndsWithIt() throws Exception {
        // Threads alive before the service starts are remembered, so the final check looks only at
        // new threads named "Timer-", the prefix java.util.Timer gives its threads.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ServiceController<LockScreenService> service = startService();
        // A second start command with start id 2 must leave exactly one of each receiver, not
        // register them again.
        service.startCommand(0, 2);
        assertEquals(1, Collections.frequency(receivers(), ScreenReceiver.class));
        assertEquals(1, Collections.frequency(receivers(), IncomingCallReceiver.class));

        // a bound client asks it to shut down, then it is started again while still bound
        new Messenger(service.get().onBind(new Intent())).send(Message.obtain(null, 1));
        // Lets the main looper hand the what = 1 message to the service's handler before the next
        // start command.
        idleFor(0);
        service.startCommand(0, 3);
        service.destroy();
        // Waits until no Timer thread created during the test is left after destroy.
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> !before.contains(t) && t.getName().startsWith("Timer-")));
    }

    @Test
    public void aCallInTheLastMinuteHoldsTheLockScreenBack() {
        startService();
        // Each state is tried on its own. A call of that state first holds the lock back; then all
        // three stored times are moved back.
        for (String state : new String[] {TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE}) {
            call(state);
            screenOn();
            // Screen-on within the minute after the call starts no activity.
            assertNull(nextStarted());
            // the same call, seen 61 s later (System.currentTimeMillis does not follow Robolectric's clock)
            AppPreferences p = AppPreferences.getInstance();
            p.setPhoneStateRingingTime(p.getPhoneStateRingingTime() - 61_000);
            p.setPhoneStateOffhookTime(p.getPhoneStateOffhookTime() - 61_000);
            p.setPhoneStateIdleTime(p.getPhoneStateIdleTime() - 61_000);
            screenOn();
            assertEquals(ScreenLockActivity.class.getName(), nextStarted());
        }
    }

    @Test
    public void shownWhenACallComesTheLockScreenIsNotHeldBack() {
        // With this preference on, a ringing call does not hold the lock screen back.
        AppPreferences.getInstance().setLockScreenEnabledOnPhoneComing(true);
        startService();
        call(TelephonyManager.EXTRA_STATE_RINGING);
        screenOn();
        assertEquals(ScreenLockActivity.class.getName(), nextStarted());
    }

    @Test
    public void withTheLockScreenOffNothingOpens() {
        AppPreferences.getInstance().setLockScreenEnabled(false);
        startService();
        // With the lock screen off, the service registers only IncomingCallReceiver.
        assertEquals(Collections.singletonList(IncomingCallReceiver.class), receivers());
        // ScreenReceiver is not registered here, so it is called directly to show that even a
        // screen-on it receives opens nothing.
        new ScreenReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        idleFor(400);
        assertNull(nextStarted());
    }

    @Test
    public void destroyOrTaskRemovalStartsRestartServiceWhichStartsTheServiceAgain() {
        ServiceController<LockScreenService> service = startService();
        // onTaskRemoved alone starts RestartService, passing this process's pid under the "Pid"
        // extra.
        service.get().onTaskRemoved(new Intent());
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(RestartService.class.getName(), restart.getComponent().getClassName());
        assertEquals(android.os.Process.myPid(), restart.getIntExtra("Pid", 0));
        // destroy also starts RestartService and unregisters every receiver the service added.
        service.destroy();
        assertEquals(RestartService.class.getName(), nextService());
        assertTrue(receivers().isEmpty());

        // With Pid 4242, RestartService has that process killed (ShadowProcess records it) and
        // starts LockScreenService again.
        Robolectric.buildService(RestartService.class, new Intent().putExtra("Pid", 4242)).create().startCommand(0, 1);
        assertTrue(ShadowProcess.wasKilled(4242));
        assertEquals(LockScreenService.class.getName(), nextService());
        AppPreferences.getInstance().setLockScreenEnabled(false);
        // With the lock screen off and no Pid extra, RestartService starts nothing.
        Robolectric.buildService(RestartService.class, new Intent()).create().startCommand(0, 1);
        assertNull(nextService());
    }

    @Test
    public void bootPermissionAndDismissedNotificationStartTheService() {
        // Drops the service start recorded at application start-up, so the next asserts see only
        // the receivers' own starts.
        clearStarted();
        new BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(LockScreenService.class.getName(), nextService());
        new NotificationDismissedReceiver().onReceive(app, new Intent());
        assertEquals(LockScreenService.class.getName(), nextService());

        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(nextService());
        // A granted result with request code 1001 starts the service and finishes the activity.
        asking.onRequestPermissionsResult(1001, new String[] {Manifest.permission.POST_NOTIFICATIONS},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(LockScreenService.class.getName(), nextService());
        assertTrue(asking.isFinishing());
    }

    @Test
    public void theOlderPartsStillDoTheirShareWhenStarted() throws Exception {
        clearStarted();
        // Two start commands leave MyReceiver registered once.
        ServiceController<UpdateService> update = Robolectric.buildService(UpdateService.class).create().startCommand(0, 1).startCommand(0, 2);
        assertEquals(1, Collections.frequency(receivers(), MyReceiver.class));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // UpdateService's route to the lock screen is checked after 1400 ms of idleFor, longer
        // than the 400 ms used for LockScreenService.
        idleFor(1400);
        assertEquals(ScreenLockActivity.class.getName(), nextStarted());
        // Destroying UpdateService leads, after idleFor(0), to RestartActivity being started; that
        // activity finishes itself as soon as it is set up.
        update.destroy();
        idleFor(0);
        assertEquals(RestartActivity.class.getName(), nextStarted());
        assertTrue(Robolectric.buildActivity(RestartActivity.class).setup().get().isFinishing());

        ServiceController<ScreenOnOffBackgroundService> background = Robolectric.buildService(ScreenOnOffBackgroundService.class).create().startCommand(0, 1);
        assertTrue(receivers().contains(ScreenOnOffReceiver.class));
        // ScreenOnOffReceiver opens the lock screen on screen-off, not screen-on.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idleFor(200);
        assertEquals(ScreenLockActivity.class.getName(), nextStarted());
        background.destroy();
        // Destroying ScreenOnOffBackgroundService starts the same service again.
        assertEquals(ScreenOnOffBackgroundService.class.getName(), nextService());

        new SensorRestarterBroadcastReceiver().onReceive(app, new Intent());
        assertEquals(RestartActivity.class.getName(), nextStarted());

        // The worker is run twice on the same application. Afterwards each receiver is registered
        // only once, so a repeated run must not add duplicates.
        for (int run = 0; run < 2; run++) {
            // The Runnable::run executor runs any background task on the calling thread, so doWork
            // finishes before the assertion.
            BackupWorker worker = new BackupWorker(app, new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                    Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null));
            assertTrue(worker.doWork() instanceof ListenableWorker.Result.Success);
        }
        assertEquals(1, Collections.frequency(receivers(), ScreenReceiver.class));
        assertEquals(1, Collections.frequency(receivers(), IncomingCallReceiver.class));
    }
}
