package unnamed;

/**
 * The static block creates one instance and reads LedgerField.TxnSignature when this class loads.
 */
public final class TxnSignatureDefaults extends NumericValue {

    static {
        // The instance is not kept; only the constructor call runs.
        new TxnSignatureDefaults(0);

        // Field lookups made when the class is loaded
        LedgerField field = LedgerField.TxnSignature;
        // The first read makes LedgerField initialize before this class finishes loading. The
        // repeated reads add nothing further.
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
        field = LedgerField.TxnSignature;
    }

    public TxnSignatureDefaults(Number number) {
        super(number);
    }
}
