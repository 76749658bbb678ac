package unnamed;

/**
 * Reads, on its own thread, the label slot a LabelReadTask resolved: the slot's 2-byte header into
 * options and the slot's 64 encrypted bytes into secretData. A failed read sets errorCode 1; a
 * label locked to zones the phone is not in (its Wi-Fi access point, the task's location) sets 4.
 */
public final class ReadRunnable implements Runnable {

    /** Branch number given by the caller (1 for LabelReadTask). */
    public final int kind;
    public final LabelReadTask task;

    public ReadRunnable(int kind, LabelReadTask task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        NfcKeyStore reader = this.task.tagReader;
        reader.setConnected(true);
        this.task.options = reader.readItemHeader(this.task.labelPos, true);
        if (this.task.options != null && this.task.options.linkFlag
                && !reader.checkAccess(this.task.options, OptionCheckListener.currentBssid(reader.dataDevice), this.task.location)) {
            this.task.errorCode = 4;
        }
        this.task.secretData = reader.readRawBlocks(reader.getOffset(this.task.labelPos), 64);
        // The key that decrypts the entry is read now, while connected: readEntry runs later,
        // after the task disconnects, and a fresh session (EviCrypt makes one a tap) has none.
        if (reader.debridler.passKey == null) reader.debridler.passKey = reader.readDecryptedPass(1);
        if (this.task.options == null || this.task.secretData == null) {
            this.task.errorCode = 1;
        }
    }
}
