package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Crash-reporting sessions of the app: the session open now and its log, the report storage, and
 * the worker that crash handling runs on. A crash closes the open sessions and opens a new one.
 */
public final class SessionManager {
    public final ReportCoordinator reportCoordinator;
    public final CrashMarker crashMarker;
    public final WalletAddress lastCrashStore;
    public final DataCollection dataCollection = new DataCollection();
    public final Worker worker = new Worker();
    public final Worker executor = worker;
    public final EventHandler eventHandler = new EventHandler();
    public SessionState2 session;

    public SessionManager(ReportCoordinator reportCoordinator, CrashMarker crashMarker, WalletAddress lastCrashStore) {
        this.reportCoordinator = reportCoordinator;
        this.crashMarker = crashMarker;
        this.lastCrashStore = lastCrashStore;
    }

    /** Closes the open session unless skipCurrent keeps it. */
    public final void closeSessions(boolean skipCurrent, SettingsProvider settings) {
        SessionState2 current = session;
        if (current != null && !skipCurrent) {
            current.active.set(false);
        }
    }

    /** After a crash is recorded, opens a new session. */
    public static void onCrashRecorded(SessionManager manager) {
        manager.session = new SessionState2(UUID.randomUUID().toString().replace("-", ""));
    }

    /** Whether reports are sent automatically. */
    public static final class DataCollection {
        public volatile boolean enabled = true;

        public final boolean isEnabled() {
            return enabled;
        }
    }

    /** One background thread that runs crash handling in order. */
    public static final class Worker {
        public final ExecutorService service = Executors.newSingleThreadExecutor();
        public final Executor executor = service;

        public final Task submit(Callable callable) {
            return Tasks.call(service, callable);
        }
    }
}
