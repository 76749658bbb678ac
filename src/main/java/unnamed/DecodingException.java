package unnamed;

/**
 * Text that does not decode: a character outside the alphabet, too short, or a bad checksum or
 * version. position is where decoding stopped (0 when not known).
 */
public final class DecodingException extends RuntimeException {
    public final int position;

    public DecodingException(String message, int position) {
        super(message);
        this.position = position;
    }
}
