package unnamed;

/**
 * Crash reporting settings parsed from the settings JSON, valid until expiresAtMillis.
 */
public final class AppSettings {
    public final long expiresAtMillis;
    public final AppData appData;
    public final SessionEventLimits sessionData;
    public final CollectionFlags featureFlags;

    public AppSettings(long expiresAtMillis, AppData appData, SessionEventLimits sessionData, CollectionFlags featureFlags) {
        this.expiresAtMillis = expiresAtMillis;
        this.appData = appData;
        this.sessionData = sessionData;
        this.featureFlags = featureFlags;
    }

    /** True once the settings are past their expiry time. */
    public final boolean isExpired(long currentTimeMillis) {
        return expiresAtMillis < currentTimeMillis;
    }
}
