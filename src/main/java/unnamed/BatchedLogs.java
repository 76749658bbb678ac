package unnamed;

import java.util.List;

/**
 * The log requests sent together in one upload.
 */
public final class BatchedLogs extends Handler2 {
    public final List events;

    public BatchedLogs(List events) {
        this.events = events;
    }
}
