package unnamed;

import java.util.concurrent.Executor;

/** Executors of the report callbacks. */
public final class DefaultExecutors {

    /** Runs each task at once on the calling thread. */
    public static final Executor direct = Runnable::run;

    private DefaultExecutors() {
    }
}
