package unnamed;

import java.time.Duration;
import java.util.Locale;
import java.util.function.Function;

/**
 * Converts one otpauth URI parameter step; kind picks the step: 0 algorithm name to
 * HmacAlgorithm, 1 text to Long, 2 seconds to Duration, 3 text to Integer, 4 upper case.
 */
public final class ParamMapper implements Function {
    public final int kind;

    public ParamMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0:
                return HmacAlgorithm.valueOf((String) value);
            case 1:
                return Long.valueOf(Long.parseLong((String) value));
            case 2:
                return Duration.ofSeconds((Long) value);
            case 3:
                return Integer.valueOf((String) value);
            default:
                return ((String) value).toUpperCase(Locale.ROOT);
        }
    }
}
