package unnamed;

import java.util.Queue;

/**
 * Stands in for a channel whose delegate is not set yet: it takes every event, to be replayed from
 * the queue once the real channel is known.
 */
public final class QueueChannel implements Channel {
    public final DelegatingChannel owner;
    public final Queue queue;

    public QueueChannel(DelegatingChannel owner, Queue queue) {
        this.owner = owner;
        this.queue = queue;
    }

    @Override
    public final String getName() {
        return owner.name;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final boolean isDone() {
        return true;
    }
}
