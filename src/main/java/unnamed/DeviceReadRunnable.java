package unnamed;

/**
 * Reads, on its own thread, the header of the label slot a DeviceReadTask resolved into its label
 * field. A failed read sets state 1.
 */
public final class DeviceReadRunnable implements Runnable {

    /** Branch number given by the caller (0 for DeviceReadTask). */
    public final int kind;
    public final DeviceReadTask task;

    public DeviceReadRunnable(int kind, DeviceReadTask task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        NfcKeyStore reader = this.task.cardReader;
        reader.setConnected(true);
        this.task.label = reader.readItemHeader(this.task.selectedIndex, true);
        if (this.task.label == null) {
            this.task.state = 1;
        }
    }
}
