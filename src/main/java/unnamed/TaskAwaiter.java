package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Waits, even on the main thread, for a task submitted to the crash reporting worker, so the
 * report is written before the process dies. The wait is bounded by TIMEOUT_SECONDS.
 */
public final class TaskAwaiter {
    public static final long TIMEOUT_SECONDS = 4;

    private TaskAwaiter() {
    }

    public static Object await(Object task) throws Exception {
        if (task instanceof Task) {
            // Completion is observed on the completing thread, so waiting here on the main thread
            // cannot block the listener.
            CountDownLatch latch = new CountDownLatch(1);
            ((Task) task).addOnCompleteListener(Runnable::run, completed -> latch.countDown());
            latch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            return ((Task) task).isSuccessful() ? ((Task) task).getResult() : null;
        }
        if (task instanceof Future) {
            return ((Future) task).get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        }
        return null;
    }
}
