package unnamed;

import java.math.BigInteger;

/**
 * The static block creates one instance and reads SignatureType.TxnSignature when this class loads.
 */
public final class TxnSignatureDefaults extends NumericValue {

    static {
        // The instance is not kept; only the constructor call runs.
        new TxnSignatureDefaults(0);

        // Field lookups made when the class is loaded
        SignatureType field = SignatureType.TxnSignature;
        // The first read makes SignatureType initialize before this class finishes loading. The
        // repeated reads add nothing further.
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
        field = SignatureType.TxnSignature;
    }

    public TxnSignatureDefaults(Number number) {
        super(BigInteger.valueOf(number.longValue()));
    }
}
