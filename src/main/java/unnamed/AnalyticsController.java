package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

/**
 * The measurement service of one app: its context and clock, its log, settings and stored state,
 * and the components that record events and screens. start makes the flags read the phenotype
 * provider and lets the components run. The static checks throw when a component is missing.
 */
public final class AnalyticsController {
    public final Context context;
    public final String logTag;
    public final Clock clock = DefaultClock.getInstance();
    public final AnalyticsLogger logger;
    public final MeasurementSettings settings;
    public final MeasurementSettings featureConfig;
    public final MeasurementSettings features;
    public final Repository repository = new Repository();
    public final SessionConfig sessionConfig;
    public final AnalyticsPreferences preferences;
    public final EventStore eventStore;
    public final ConfigStore config;
    public final EventRecorder eventRecorder;
    public final EventFormatter eventFormatter = new EventFormatter();
    public final ConnectionManager connectionManager = new ConnectionManager();
    public final AnalyticsListener listener;
    public final EventLogger eventLogger;
    public final AppMeasurementClient serviceClient;
    /** Collection switched on or off by the app; null when the app never set it. */
    public volatile Boolean collectionEnabled;
    public volatile boolean started;

    public AnalyticsController(Context context, String logTag) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.logTag = logTag;
        this.logger = new AnalyticsLogger(logTag == null || logTag.isEmpty() ? "FA" : logTag);
        this.settings = new MeasurementSettings(this.context);
        this.featureConfig = settings;
        this.features = settings;
        this.sessionConfig = new SessionConfig(this.context);
        this.preferences = new AnalyticsPreferences(this.context);
        this.eventStore = new EventStore(this);
        this.config = new ConfigStore(this);
        this.eventRecorder = new EventRecorder(this);
        this.listener = eventRecorder::logEvent;
        this.eventLogger = (timestamp, params, origin, name) ->
                connectionManager.handleEvent(origin, name, timestamp, params, false, true, true, null);
        this.serviceClient = new AppMeasurementClient(this);
    }

    /** Starts measurement: flags now read the provider, and the components may run. */
    public final void start() {
        FlagConfig.context = context;
        started = true;
    }

    public final AnalyticsPreferences getPreferences() {
        return preferences;
    }

    public final AppMeasurementClient getServiceClient() {
        return serviceClient;
    }

    /** True when the app's process is in the foreground. */
    public final boolean isForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /** True when collection is deactivated in the manifest or switched off by the app. */
    public final boolean isRestricted() {
        Boolean enabled = collectionEnabled;
        return settings.isDisabled() || (enabled != null && !enabled.booleanValue());
    }

    /** True while the session is tracked (the stored session flag is set). */
    public final boolean isTracking() {
        return sessionConfig.tracking.isEnabled();
    }

    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void requireInit(Object component) {
        checkInitialized(component);
    }

    public static void requireReady(Object component) {
        checkInitialized(component);
    }

    public static void requireStarted(Object component) {
        checkInitialized(component);
    }

    public static void requireLogger(Object component) {
        checkInitialized(component);
    }
}
