package debug.log.util;

import com.orhanobut.logger.Logger;

/**
 * The background services' log, handed on to Logger.
 */
public class DebugLog {
    public static void log(String message) {
        Logger.d(message);
    }

    public static void info(String tag, String message) {
        Logger.t(tag).i(message);
    }

    public static void debug(String tag, String message) {
        Logger.t(tag).d(message);
    }
}
