package unnamed;

import android.util.Log;
import com.google.android.gms.internal.measurement.zzcc;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the measurement service module: service is the loaded service (null until loaded or
 * after a failed load), listeners the registered event listeners with their adapters. Its tasks
 * run one after another on its own thread (post). A fatal error stops the tasks that follow.
 */
public final class MeasurementClient {
    public volatile zzcc service;
    public final List listeners = new ArrayList();
    public volatile boolean failed;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final void post(Runnable task) {
        executor.execute(task);
    }

    /**
     * Records an error of a task. A fatal one (startup) stops data collection for good; any
     * other loses only the data of that task.
     */
    public final void handleError(Exception e, boolean fatal, boolean log) {
        this.failed |= fatal;
        if (fatal) {
            Log.w("FA", "Data collection startup failed. No data will be collected.", e);
            return;
        }
        if (log) {
            Log.w("FA", "Error with data collection. Data lost.", e);
        }
    }
}
