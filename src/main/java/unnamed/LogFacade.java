package unnamed;

import android.util.Log;

/**
 * The app's log: every message goes to android.util.Log under one tag. Calls without a message
 * log the method they were made from. Verbose messages (the server's requests and replies) are
 * written only once init() has run, which KeyExchangeServer does after starting.
 */
public final class LogFacade {
    public static final String TAG = "EviPro";
    public static final LogFacade logger = new LogFacade();
    private static volatile boolean verboseEnabled;

    private LogFacade() {
    }

    public static void init() {
        verboseEnabled = true;
    }

    public static void log(Object... args) {
        Log.d(TAG, join(args));
    }

    public static void logException() {
        Log.e(TAG, "error in " + caller(), new Throwable());
    }

    public static void logWarning() {
        Log.w(TAG, "failure in " + caller());
    }

    public static void logVerbose() {
        if (verboseEnabled) {
            Log.v(TAG, caller());
        }
    }

    public static void logVerbose(Object message) {
        if (verboseEnabled) {
            Log.v(TAG, String.valueOf(message));
        }
    }

    public void v() {
        if (verboseEnabled) {
            Log.v(TAG, caller());
        }
    }

    public void logInfo(Object[] args) {
        Log.i(TAG, caller() + ": " + join(args));
    }

    private static String join(Object[] args) {
        final StringBuilder builder = new StringBuilder();
        for (final Object arg : args) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(arg);
        }
        return builder.toString();
    }

    /** The class and method that called into this log (two frames above this one). */
    private static String caller() {
        final StackTraceElement[] trace = new Throwable().getStackTrace();
        final StackTraceElement element = trace.length > 2 ? trace[2] : trace[trace.length - 1];
        return element.getClassName() + "." + element.getMethodName();
    }
}
