/*
 * Wraps a byte array as signature data through ByteWrapper. The static block reads
 * SignatureType.TxnSignature, so loading this class also initializes SignatureType.
 */
package unnamed;

public class SignatureData extends ByteWrapper {
    static {
        SignatureType primary = SignatureType.TxnSignature;
        SignatureType secondary = SignatureType.TxnSignature;
        SignatureType tertiary = SignatureType.TxnSignature;
        SignatureType quaternary = SignatureType.TxnSignature;
    }

    public SignatureData(byte[] data) {
        super(data);
    }
}
