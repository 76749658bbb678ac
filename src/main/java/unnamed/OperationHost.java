package unnamed;

/**
 * A screen that runs token operations: it holds the current NFC session and the operation mode
 * that the next token tap carries out.
 */
public interface OperationHost {
    NfcKeyStore getNfcSession();

    void setMode(OperationMode mode);
}
