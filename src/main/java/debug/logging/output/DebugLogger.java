package debug.logging.output;

import com.orhanobut.logger.Logger;

/**
 * The test adapters' log, handed on to Logger.
 */
public class DebugLogger {
    public static void log(String message) {
        Logger.d(message);
    }
}
