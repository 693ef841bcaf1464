package lib.util.log;

import com.orhanobut.logger.Logger;

/**
 * RestartActivity's log, handed on to Logger.
 */
public class DebugLog {
    public static void print(String message) {
        Logger.d(message);
    }
}
