package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the log lines of the current crash-reporting session (sink.record), the newest 64 KB of
 * them, to go with a report.
 */
public final class EventHandler {
    public static final int MAX_LOG_SIZE = 65536;
    public final Sink sink = new Sink();

    /** The session log. */
    public static final class Sink {
        public final List lines = new ArrayList();
        public int size;

        public final synchronized void record(long time, String message) {
            String line = time + " " + message;
            lines.add(line);
            size += line.length();
            while (size > MAX_LOG_SIZE && !lines.isEmpty()) {
                size -= ((String) lines.remove(0)).length();
            }
        }
    }
}
