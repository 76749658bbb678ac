package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The measurement engine on the service side: accepts events and user properties for an app and
 * keeps them until the upload takes them. Nothing is sent anywhere from here; logEvent only
 * records what an upload attempt reported.
 */
public final class MeasurementApp {

    public final AnalyticsController analytics;
    public final EventParamsWriter paramWriter;
    public final ServiceRegistry services;
    public MeasurementContext context;
    public boolean initialized;

    /** Events waiting for upload, each with the app it belongs to. */
    public final List<Object[]> pendingEvents = new ArrayList<>();
    /** User properties per app id and name. */
    public final Map<String, Object> userProperties = new HashMap<>();
    /** Conditional user properties per app id and name. */
    public final Map<String, ConditionalProperty> conditionalProperties = new HashMap<>();
    /** Outcome of the last upload attempt: HTTP status, or -1 on a failure without a status. */
    public int lastUploadStatus;

    public MeasurementApp(AnalyticsController analytics, EventParamsWriter paramWriter, ServiceRegistry services) {
        this.analytics = analytics;
        this.paramWriter = paramWriter;
        this.services = services;
    }

    public static <T> T checkNotNull(T component) {
        if (component == null) throw new IllegalStateException("Upload Component not created");
        return component;
    }

    public final void checkInitialized() {
        if (!initialized) throw new IllegalStateException("UploadController is not initialized");
    }

    public final AnalyticsLogger getLogger() {
        return analytics.logger;
    }

    /** The measurement flags (per app id) the upload reads. */
    public final MeasurementSettings getConfig() {
        return analytics.featureConfig;
    }

    public final synchronized void dispatch(ParcelableRequest request, ParcelableRecord record) {
        pendingEvents.add(new Object[]{record.key, request});
        getLogger().verboseLog.log("Logging event", request.name);
    }

    public final synchronized void dispatch(ParcelableRequest request, String appId) {
        pendingEvents.add(new Object[]{appId, request});
        getLogger().verboseLog.log("Logging event", request.name);
    }

    /** Stores a conditional property that is cleared (its value is null). */
    public final synchronized void handleConditional(ConditionalProperty property, ParcelableRecord record) {
        conditionalProperties.remove(record.key + "/" + property.name);
    }

    public final synchronized void handleUnconditional(ConditionalProperty property, ParcelableRecord record) {
        conditionalProperties.put(record.key + "/" + property.name, property);
    }

    /** A property without a value is removed. */
    public final synchronized void handleNew(ReadyRecord property, ParcelableRecord record) {
        userProperties.remove(record.key + "/" + property.name);
    }

    public final synchronized void handleExisting(ReadyRecord property, ParcelableRecord record) {
        userProperties.put(record.key + "/" + property.name, property.getValue());
    }

    /**
     * Result of an upload attempt for appId: status, error, response body and headers.
     */
    public final void logEvent(String appId, int status, Throwable error, byte[] body, Map headers) {
        lastUploadStatus = error == null ? status : -1;
        if (error == null && (status == 200 || status == 204)) {
            getLogger().verboseLog.log("Successful upload. Got network response. code, size", status);
        } else {
            getLogger().errorLog.log(appId, error != null ? error : Integer.valueOf(status), "Network upload failed. appId, status");
        }
    }
}
