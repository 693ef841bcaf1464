package util;

import com.orhanobut.logger.Logger;

/**
 * The keep-alive worker's log, handed on to Logger.
 */
public class LogUtil {
    public static void d(String message) {
        Logger.d(message);
    }

    public static void e(String message) {
        Logger.e(message);
    }
}
