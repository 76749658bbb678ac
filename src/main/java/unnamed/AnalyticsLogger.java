package unnamed;

import android.util.Log;

/**
 * The measurement log: one LogChannel per level under the log tag. The level channels go by the
 * names their callers use; ProxyHandler's query levels map onto them (launch debug, crash error,
 * session info, custom warning, anything else verbose).
 */
public final class AnalyticsLogger {
    public final String logTag;
    public final LogChannel errorLog;
    public final LogChannel warningLog;
    public final LogChannel infoLog;
    public final LogChannel debugLog;
    public final LogChannel verboseLog;
    public final LogChannel verbose;
    public final LogChannel launchEvent;
    public final LogChannel crashEventFlagged;
    public final LogChannel crashEventFull;
    public final LogChannel crashEventUnflagged;
    public final LogChannel sessionEvent;
    public final LogChannel customFull;
    public final LogChannel customUnflagged;
    public final LogChannel customBare;
    public final LogChannel genericEvent;

    public AnalyticsLogger(String logTag) {
        this.logTag = logTag;
        errorLog = new LogChannel(logTag, Log.ERROR);
        warningLog = new LogChannel(logTag, Log.WARN);
        infoLog = new LogChannel(logTag, Log.INFO);
        debugLog = new LogChannel(logTag, Log.DEBUG);
        verboseLog = new LogChannel(logTag, Log.VERBOSE);
        verbose = verboseLog;
        launchEvent = debugLog;
        crashEventFlagged = errorLog;
        crashEventFull = errorLog;
        crashEventUnflagged = errorLog;
        sessionEvent = infoLog;
        customFull = warningLog;
        customUnflagged = warningLog;
        customBare = warningLog;
        genericEvent = verboseLog;
    }

    public final String getLogTag() {
        return logTag;
    }

    /**
     * Wraps an app id for logging: it prints only its first and last characters, so logs do not
     * carry the whole id. A null id stays null.
     */
    public static Object sanitize(final String id) {
        if (id == null) {
            return null;
        }
        return new Object() {
            @Override
            public String toString() {
                return id.length() <= 2 ? id : id.charAt(0) + "..." + id.charAt(id.length() - 1);
            }
        };
    }
}
