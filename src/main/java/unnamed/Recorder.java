package unnamed;

import android.util.Log;

/**
 * One log level of the measurement logger: each record formats the message with up to three
 * arguments and writes it to the Android log under tag at priority.
 */
public final class Recorder {
    public final String tag;
    public final int priority;

    public Recorder(String tag, int priority) {
        this.tag = tag;
        this.priority = priority;
    }

    public final void record(String message) {
        write(message, null, null, null);
    }

    public final void record(String message, Object arg) {
        write(message, arg, null, null);
    }

    public final void record(Object arg1, Object arg2, String message) {
        write(message, arg1, arg2, null);
    }

    public final void record(String message, Object arg1, Object arg2, Object arg3) {
        write(message, arg1, arg2, arg3);
    }

    private void write(String message, Object arg1, Object arg2, Object arg3) {
        if (!Log.isLoggable(tag, priority)) {
            return;
        }
        StringBuilder text = new StringBuilder(message == null ? "" : message);
        String separator = ": ";
        for (Object arg : new Object[]{arg1, arg2, arg3}) {
            if (arg != null) {
                text.append(separator).append(arg);
                separator = ", ";
            }
        }
        Log.println(priority, tag, text.toString());
    }
}
