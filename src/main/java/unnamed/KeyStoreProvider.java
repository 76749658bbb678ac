package unnamed;

/**
 * A screen that holds the key store of the current token and the mode the next tap runs in.
 */
public interface KeyStoreProvider {

    NfcKeyStore getKeyStore();

    void setOperationMode(OperationMode mode);
}
