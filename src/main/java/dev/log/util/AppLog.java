package dev.log.util;

import com.orhanobut.logger.Logger;

/**
 * The services' and receivers' log, handed on to Logger.
 */
public class AppLog {
    public static void log(String message) {
        Logger.d(message);
    }

    public static void info(String message) {
        Logger.i(message);
    }

    public static void infoTagged(String tag, String message) {
        Logger.t(tag).i(message);
    }

    public static void warnTagged(String tag, String message) {
        Logger.t(tag).w(message);
    }
}
