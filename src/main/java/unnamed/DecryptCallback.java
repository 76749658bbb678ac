package unnamed;

/**
 * What a background decryption started by LoadLabelFromQrDialog.decryptInBackground needs once the
 * data is back: the dialog, whether the package was sent unsalted (then the data goes to
 * processPackage as is), the package parts, the time already spent, and the label header (4-byte
 * type, label, 0, then the type's header fields).
 */
public final class DecryptCallback {
    public final LoadLabelFromQrDialog dialog;
    public final boolean isNuki;
    public final byte[][] request;
    public final long previousElapsed;
    public final byte[] header;

    public DecryptCallback(LoadLabelFromQrDialog dialog, boolean isNuki, byte[][] request, long previousElapsed, byte[] header) {
        this.dialog = dialog;
        this.isNuki = isNuki;
        this.request = request;
        this.previousElapsed = previousElapsed;
        this.header = header;
    }
}
