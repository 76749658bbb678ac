package unnamed;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Makes the background threads of the shared executor, numbered in creation order.
 */
public final class PoolThreadFactory implements ThreadFactory {
    public final AtomicLong count = new AtomicLong();

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, String.format(Locale.ROOT, "pool-thread-%d", count.getAndIncrement()));
        thread.setDaemon(true);
        return thread;
    }
}
