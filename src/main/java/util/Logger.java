/*
 * Wraps android.util.Log with a shared tag and level that init sets; debug, info, log and logList
 * write only when the level is above 0, while both error overloads always write.
 */
package util;

import android.content.Context;
import android.util.Log;

import java.util.List;

/**
 * Log wrapper: level 0 logs errors only, a higher level logs everything.
 */
public final class Logger {
    private static String tag = "app";
    private static int level = 5;

    public static void init(Context context, int logLevel, String logTag) {
        level = logLevel;
        // A null tag keeps the current one.
        if (logTag != null) {
            tag = logTag;
        }
    }

    public static void debug(String msg) {
        if (level > 0) {
            Log.d(tag, msg);
        }
    }

    public static void info(String msg) {
        if (level > 0) {
            Log.i(tag, msg);
        }
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void error(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        // getMessage may be null, so it goes through String.valueOf; the throwable itself is
        // passed for its stack trace.
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }

    public static void logList(List<?> list) {
        for (Object item : list) {
            debug(String.valueOf(item));
        }
    }
}
