package unnamed;

import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.pqc.crypto.newhope.NHPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.newhope.NHPublicKeyParameters;
import org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory;
import org.bouncycastle.pqc.crypto.util.SubjectPublicKeyInfoFactory;
import org.bouncycastle.util.Pack;

import java.io.IOException;

/**
 * The key-info encoders of the post-quantum keys, handed on to the served factories: a public key
 * becomes a SubjectPublicKeyInfo, a private key a PrivateKeyInfo with its attributes.
 */
public abstract class KeyEncoder {

    public static SubjectPublicKeyInfo createKeyInfo(NhKeyParams params) throws IOException {
        return SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(new NHPublicKeyParameters(params.publicData));
    }

    /** attributes may be null (none). */
    public static PrivateKeyInfo createKeyInfo(PrivateKeyParams params, AlgorithmIdentifier attributes) throws IOException {
        ASN1Set set = attributes == null ? null : ASN1Set.getInstance(attributes.toBytes());
        return PrivateKeyInfoFactory.createPrivateKeyInfo(new NHPrivateKeyParameters(params.secretData), set);
    }

    /**
     * The private key of a stored key info: an octet string holding the secret coefficients, two
     * little-endian bytes each.
     */
    public static PrivateKeyParams createPrivateKey(KeyFactory keyInfo) throws IOException {
        byte[] octets = OctetValue.getInstance(ByteValue.fromBytes(keyInfo.privateKey)).getOctets();
        short[] secret = new short[octets.length / 2];
        for (int i = 0; i != secret.length; i++) {
            secret[i] = Pack.littleEndianToShort(octets, i * 2);
        }
        return new PrivateKeyParams(secret);
    }

    public static SubjectPublicKeyInfo encode(LmsKeyParameters params) throws IOException {
        return SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(params.key);
    }

    public static SubjectPublicKeyInfo encodeKey(KeyEncodable params) throws IOException {
        return SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(params.key);
    }
}
