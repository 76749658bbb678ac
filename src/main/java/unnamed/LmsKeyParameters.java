package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.util.Encodable;

import java.io.IOException;

/**
 * An LMS or HSS public key as parsed by KeyParser.
 */
public final class LmsKeyParameters {
    public final AsymmetricKeyParameter key;

    public LmsKeyParameters(AsymmetricKeyParameter key) {
        this.key = key;
    }

    public final byte[] getEncoded() throws IOException {
        return ((Encodable) key).getEncoded();
    }
}
