/*
 * Builds a map manager that starts unpaused and enabled. It holds a camera controller, four
 * CameraRunnable instances bound to this manager, a handler and one IndexHolder settings object.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class MapManager {
    public static final int DEFAULT_FLAGS;
    public final Handler mainHandler;
    public final CameraController pageLoader;
    public final WorkerThreadManager manager;
    public final CameraRunnable startListener;
    public final CameraRunnable stopListener;
    public final CameraRunnable retryListener;
    public final CameraRunnable cancelListener;
    public boolean paused;
    public boolean enabled;
    public IndexHolder settings;
    public ManagerListener listener;
    public Handler uiHandler;
    public MapOptionsHolder mapOptions;


    public MapManager(Context applicationContext) {
        super();
        this.paused = false;
        this.enabled = true;
        this.settings = new IndexHolder();
        this.startListener = new CameraRunnable(this, 0);
        this.stopListener = new CameraRunnable(this, 1);
        this.retryListener = new CameraRunnable(this, 2);
        this.cancelListener = new CameraRunnable(this, 3);
        ThemeUtils.init();
        // All managers share one WorkerThreadManager, created by the first manager constructed.
        if (WorkerThreadManager.instance == null) {
            WorkerThreadManager.instance = new WorkerThreadManager();
        }
        manager = WorkerThreadManager.instance;
        pageLoader = new CameraController(applicationContext);
        // The controller gets the same IndexHolder instance, so a change made through either one
        // is seen by both.
        pageLoader.settings = this.settings;
        // A Handler built without arguments binds to the constructing thread's Looper, so the
        // constructor must run on a thread that has one.
        mainHandler = new Handler();
    }

    static {
        DEFAULT_FLAGS = 0;
    }
}
