package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Runs once the crash settings are known, after a crash was recorded. Reports are not sent to any
 * server: they stay in the report store on this device, so the step ends with no result.
 */
public final class DeferredCall implements Continuation {
    public final CrashReportTask task;
    public final Executor executor;
    public final int kind;

    public DeferredCall(CrashReportTask task, Executor executor, int kind) {
        this.task = task;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public Object then(Task settings) {
        return null;
    }
}
