package unnamed;

import android.util.Log;

/**
 * One level of the measurement log (verbose, debug, info, warning, error). A message goes to
 * logcat under tag when that level is loggable; arguments are appended after the message.
 */
public final class LogChannel {
    public final String tag;
    public final int priority;

    public LogChannel(String tag, int priority) {
        this.tag = tag;
        this.priority = priority;
    }

    public final void log(String message) {
        write(message, null, null);
    }

    public final void log(String message, Object arg) {
        write(message, arg, null);
    }

    /**
     * Two arguments first, the message last.
     */
    public final void log(Object arg1, Object arg2, String message) {
        write(message, arg1, arg2);
    }

    public final void log(String message, Object arg1, Object arg2, Object arg3) {
        write(message, arg1, arg2, arg3);
    }

    private void write(String message, Object... args) {
        if (!Log.isLoggable(tag, priority)) return;
        StringBuilder text = new StringBuilder(message == null ? "" : message);
        String separator = ": ";
        for (Object arg : args) {
            if (arg != null) {
                text.append(separator).append(arg);
                separator = ", ";
            }
        }
        Log.println(priority, tag, text.toString());
    }
}
