package unnamed;

/**
 * Formats event names and app ids for log messages. Names are shown as given; ids go through
 * AnalyticsLogger.sanitize.
 */
public final class EventFormatter {
    public final String formatName(String name) {
        return name;
    }

    public final Object formatId(String appId) {
        return AnalyticsLogger.sanitize(appId);
    }
}
