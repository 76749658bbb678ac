/*
 * Exposes one shared executor over a fixed pool of two threads fed by an unbounded queue; idle
 * threads, core ones included, stop after 60 seconds, and the wrapper hides the pool's setters.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorHolder  {
    public static final ExecutorService executor;

    static {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 2, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(),
                new PoolThreadFactory());
        pool.allowCoreThreadTimeOut(true);
        executor = Executors.unconfigurableExecutorService(pool);
    }



}
