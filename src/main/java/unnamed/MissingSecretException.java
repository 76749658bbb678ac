package unnamed;

import java.util.function.Supplier;

/**
 * Thrown when an otpauth URI has no secret parameter; supplies itself to Optional.orElseThrow.
 */
public final class MissingSecretException extends IllegalArgumentException implements Supplier<MissingSecretException> {
    public MissingSecretException() {
        super("Secret query parameter must be set");
    }

    @Override
    public final MissingSecretException get() {
        return this;
    }
}
