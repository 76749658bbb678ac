/*
 * Sends periodic pings and checks that each earlier ping was acknowledged. If ackCount is behind
 * sentCount, the connection is failed and -1 is returned. Otherwise sentCount grows by one, a ping
 * is written, and the fixed delay is returned.
 */
package unnamed;

import java.io.IOException;

public final class DelayedTask3 extends NamedTask
{
    public final long delay;
    public final ChannelWriter owner;

    public DelayedTask3(String name, ChannelWriter owner, long delay)
    {
        super(name, true);
        this.owner = owner;
        this.delay = delay;
    }

    @Override
    public final long runOnce()
    {
        boolean overLimit;

        // The count check and increment run as one step under the owner's monitor. Example: sent 3
        // with ack 3 becomes sent 4, while ack 2 fails.
        synchronized (this.owner)
        {
            ChannelWriter owner = this.owner;
            long count = owner.ackCount;
            long limit = owner.sentCount;
            overLimit = count < limit;
            if (!overLimit)
            {
                owner.sentCount = limit + 1;
            }
        }

        if (overLimit)
        {
            // keine Antwort auf die letzte Anfrage - abbrechen
            this.owner.failConnection(null);
            return -1;
        }

        try
        {
            owner.writer.ping(false, 1, 0);
        } catch (IOException exception)
        {
            // A write error still returns delay.
            owner.failConnection(exception);
        }
        return delay;
    }
}
