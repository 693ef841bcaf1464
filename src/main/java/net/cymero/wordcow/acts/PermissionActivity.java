/*
 * Makes sure LockScreenService runs. On creation it starts the service unless it is already
 * running, but on Android 13 and above it first asks for the notification permission when that is
 * missing. The answer comes back in onRequestPermissionsResult, which repeats the running check
 * and start only on a grant and then closes the activity.
 */
package net.cymero.wordcow.acts;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import net.cymero.wordcow.service.LockScreenService;

import com.orhanobut.logger.Logger;

public class PermissionActivity extends AppCompatActivity {
    /**
     * Holds an instance created only so its class can be passed to isMyServiceRunning; the running
     * service itself is started through an Intent, not through this object.
     */
    private LockScreenService lockScreenService;
    private void startLockScreenService() {
        Intent intent = new Intent(this, LockScreenService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 and above
            ContextCompat.startForegroundService(this, intent);
        } else {
            // Android 7.1.1 and below
            startService(intent);
        }

    }
    /**
     * Scans every running service the ActivityManager reports, with no count limit, and matches on
     * the fully qualified class name, logging the answer either way before returning it.
     */
    public boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Logger.e("isMyServiceRunning? true");
                return true;
            }
        }
        Logger.e("isMyServiceRunning? false");
        return false;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Android 13 posting notifications is a runtime permission, so the service start
        // waits for it; request code 1001 is what onRequestPermissionsResult checks for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // Request the notification permission

                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.POST_NOTIFICATIONS},
                        1001);
            } else {
                // Permission already granted
                lockScreenService = new LockScreenService();
                if (!isMyServiceRunning(lockScreenService.getClass())) {
                    startLockScreenService();
                }
            }
        } else {
            // Android 12 or below, no need to request the notification permission
            lockScreenService = new LockScreenService();
            if (!isMyServiceRunning(lockScreenService.getClass())) {
                startLockScreenService();
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            // An empty grantResults array means the request was cancelled, so the length check
            // comes before reading the first entry; a denial leaves the service not started.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, start the lock screen service
                lockScreenService = new LockScreenService();
                if (!isMyServiceRunning(lockScreenService.getClass())) {
                    startLockScreenService();
                }
            }
        }
        // The activity closes after any permission result, even for other request codes or a
        // denial, whereas the onCreate paths never call finish.
        finish();
    }
}
