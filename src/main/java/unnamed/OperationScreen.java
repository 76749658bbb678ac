package unnamed;

/**
 * A screen that runs one token operation at a time (EviCrypt, EviFile): its cancel listener
 * releases the session and puts the screen back in the given mode.
 */
public interface OperationScreen {
    NfcKeyStore getOperationGuard();

    void setState(OperationMode mode);
}
