package unnamed;

import java.time.Duration;

/**
 * Defaults of time-based one-time passwords.
 */
public final class TimeDefaults {
    private TimeDefaults() {
    }

    /** A code changes every 30 seconds unless the URI gives another period. */
    public static Duration defaultPeriod() {
        return Duration.ofSeconds(30);
    }
}
