package unnamed;

import org.bouncycastle.pqc.crypto.xmss.XMSSPublicKeyParameters;

import java.io.IOException;

/**
 * An XMSS public key as parsed by KeyParser.
 */
public final class KeyEncodable {
    public final XMSSPublicKeyParameters key;

    public KeyEncodable(XMSSPublicKeyParameters key) {
        this.key = key;
    }

    public final byte[] getEncoded() throws IOException {
        return key.getEncoded();
    }

    /** Object identifier of the tree digest, in dotted form. */
    public final String getPublicKeyData() {
        return key.getParameters().getTreeDigestOID().getId();
    }
}
