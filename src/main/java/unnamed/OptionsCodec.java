package unnamed;

/**
 * Writes the protections of a label as the 2-byte header stored for its slot.
 */
public final class OptionsCodec {
    private OptionsCodec() {
    }

    public static byte[] serialize(SecurityOptions options) {
        return ThemeUtils.encode(options.record);
    }
}
