package unnamed;

import java.time.Duration;
import java.util.function.Consumer;

/**
 * Stores the period parsed from an otpauth URI in a TotpConfig.
 */
public final class DurationSetter implements Consumer {
    public final TotpConfig config;

    public DurationSetter(TotpConfig config) {
        this.config = config;
    }

    @Override
    public final void accept(Object value) {
        config.period = (Duration) value;
    }
}
