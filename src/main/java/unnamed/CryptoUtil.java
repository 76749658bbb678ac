package unnamed;

/**
 * The same static helpers as ByteToNatCodec; some callers reach them under this name.
 */
public final class CryptoUtil extends ByteToNatCodec {
    private CryptoUtil() {
    }
}
