package unnamed;

/**
 * A scan result as the camera decoder hands it on: the decoded barcode and the camera frame it
 * was read from.
 */
public final class KeyInfo {
    public final DataPacket output;
    public final ImageFrame frame;

    public KeyInfo(DataPacket output, ImageFrame frame) {
        this.output = output;
        this.frame = frame;
    }
}
