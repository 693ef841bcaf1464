package util;

import com.orhanobut.logger.Logger;

/**
 * BackupWorker's and PermissionActivity's log, handed on to Logger.
 */
public class LogUtil {
    public static void d(String message) {
        Logger.d(message);
    }

    public static void e(String message) {
        Logger.e(message);
    }
}
