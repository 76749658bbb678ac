package unnamed;

import java.util.function.Consumer;

/**
 * Stores a parsed otpauth parameter in a TotpConfig; kind 0 sets the algorithm, 1 the number of
 * digits.
 */
public final class ConfigApplier implements Consumer {
    public final TotpConfig config;
    public final int kind;

    public ConfigApplier(TotpConfig config, int kind) {
        this.config = config;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                config.algorithm = (HmacAlgorithm) value;
                break;
            default:
                config.passwordLength = (Integer) value;
                break;
        }
    }
}
