/*
 * IOException raised when writing to a fixed byte array runs past its end, keeping the
 * IndexOutOfBoundsException as its cause.
 */
package unnamed;

import java.io.IOException;

public final class OutOfSpaceException extends IOException {
    public OutOfSpaceException(IndexOutOfBoundsException cause) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.", cause);
    }

    /**
     * The caller's text follows the fixed message after ": ", so "pos 5" gives "…out of space.:
     * pos 5".
     */
    public OutOfSpaceException(String message, IndexOutOfBoundsException cause) {
        super(new StringBuilder(String.valueOf("CodedOutputStream was writing to a flat byte array and ran out of space.").length() + 2 + String.valueOf(message).length()).append("CodedOutputStream was writing to a flat byte array and ran out of space.").append(": ").append(message).toString(), cause);
    }

}
