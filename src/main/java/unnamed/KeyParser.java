package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.pqc.crypto.lms.HSSPublicKeyParameters;
import org.bouncycastle.pqc.crypto.lms.LMSPublicKeyParameters;
import org.bouncycastle.pqc.crypto.newhope.NHPublicKeyParameters;
import org.bouncycastle.pqc.crypto.util.PublicKeyFactory;
import org.bouncycastle.pqc.crypto.xmss.XMSSPublicKeyParameters;

import java.io.IOException;

/**
 * Reads post-quantum public keys from their subject public key info; bouncycastle does the
 * parsing.
 */
public final class KeyParser {
    private KeyParser() {
    }

    /**
     * LMS/HSS keys come back as LmsKeyParameters, XMSS keys as KeyEncodable, NewHope keys as
     * NhKeyParams; other algorithms as bouncycastle's own parameters.
     */
    public static Object parse(TwoFieldSequence keyInfo) throws IOException {
        AsymmetricKeyParameter key = PublicKeyFactory.createKey(keyInfo.getEncoded());
        if (key instanceof LMSPublicKeyParameters || key instanceof HSSPublicKeyParameters) {
            return new LmsKeyParameters(key);
        }
        if (key instanceof XMSSPublicKeyParameters) {
            return new KeyEncodable((XMSSPublicKeyParameters) key);
        }
        if (key instanceof NHPublicKeyParameters) {
            return new NhKeyParams(((NHPublicKeyParameters) key).getPubData());
        }
        return key;
    }

    public static Object createKey(TwoFieldSequence keyInfo) throws IOException {
        return parse(keyInfo);
    }
}
