/*
 * A named Channel that forwards isReady and isDone to whichever channel resolve picks. That is the
 * volatile delegate once it is set; before that, the shared no-op when discard is true, or else a
 * QueueChannel built over the given queue. Equality and hashing use only the name, so two
 * instances with the same name match as map keys whatever their delegate state.
 */
package unnamed;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public final class DelegatingChannel
    implements Channel
{
    public final String name;
    public final boolean discard;
    /**
     * Volatile so resolve on any thread sees a delegate set elsewhere; once non-null it wins over
     * discard and the queue.
     */
    public volatile Channel delegate;
    public QueueChannel queueDelegate;
    public final Queue queue;

    public DelegatingChannel(
        String name, LinkedBlockingQueue blockingQueue, boolean discard)
    {
        this.name = name;
        this.queue = blockingQueue;
        this.discard = discard;
    }

    @Override
    public final String getName()
    {
        return this.name;
    }

    @Override
    public final boolean isReady()
    {
        return this.resolve().isReady();
    }

    @Override
    public final boolean isDone()
    {
        return this.resolve().isDone();
    }

    public final Channel resolve()
    {
        // Uses the delegate once set; otherwise a no-op when discarding, or a
        // lazily created queue-backed channel.
        Channel channel = this.delegate;

        if (channel != null) {
            return channel;
        } else if (this.discard) {
            return NopOp.INSTANCE;
        }
        else {
            // The queue channel is built on first need from this channel and the shared queue, and
            // is reused afterward.
            if (this.queueDelegate == null) {
    			this.queueDelegate = new QueueChannel(this, this.queue);
    		}
    		return this.queueDelegate;
        }
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj) return true; // Fast path for identity

        if (obj == null || this.getClass() != obj.getClass()) return false;

        final DelegatingChannel other = (DelegatingChannel)obj;
        if (!this.name.equals(other.name)) return false;

        return true;
    }

    @Override
    public final int hashCode()
    {
        return this.name.hashCode();
    }
}
