/*
 * LMS public key built by parsing a two-field sequence into key parameters; equality, hashing and
 * the X.509-format encoding all derive from those parameters' encoded bytes.
 */
package unnamed;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

public final class LmsPublicKey
        implements PublicKey, Key {
    public transient LmsKeyParameters keyParams;

    public LmsPublicKey(TwoFieldSequence derSequence) throws IOException {
        // Parse errors reach the caller as IOException; a result that is not LMS parameters throws
        // ClassCastException.
        keyParams = (LmsKeyParameters) KeyParser.parse(derSequence);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LmsPublicKey) {
            LmsPublicKey lmsPubKey = (LmsPublicKey) o;
            try {
                // Keys match when their encodings are equal byte for byte; an encoding failure
                // makes them unequal instead of throwing.
                return Arrays.equals(keyParams.getEncoded(), lmsPubKey.keyParams.getEncoded());
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public final String getAlgorithm() {
        return "LMS";
    }

    @Override
    public final byte[] getEncoded() {
        try {
            return KeyEncoder.encode(keyParams)
                    .getEncoded();
        } catch (IOException e) {
            // Callers get null when encoding fails and must check before use.
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "X.509";
    }

    @Override
    public final int hashCode() {
        try {
            return ByteToNatCodec.hashOf(keyParams.getEncoded());
        } catch (IOException e) {
            // -1 on encoding failure keeps hashCode from throwing.
            return -1;
        }
    }
}
