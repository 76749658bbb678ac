package unnamed;

import org.bouncycastle.pqc.crypto.lms.LMSPublicKeyParameters;

import java.io.IOException;

/**
 * An LMS public key (parameter types, identifier I and root T1), read and written in the
 * RFC 8554 layout by the bouncycastle LMS classes.
 */
public final class KeyPayload {
    public final LMSPublicKeyParameters key;

    public KeyPayload(LMSPublicKeyParameters key) {
        this.key = key;
    }

    /** Reads from a DataInputStream, a byte[] or another InputStream. */
    public static KeyPayload parse(Object in) throws IOException {
        if (in instanceof KeyPayload) {
            return (KeyPayload) in;
        }
        return new KeyPayload(LMSPublicKeyParameters.getInstance(in));
    }

    public final byte[] getEncoded() {
        try {
            return key.getEncoded();
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof KeyPayload && key.equals(((KeyPayload) o).key);
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }
}
