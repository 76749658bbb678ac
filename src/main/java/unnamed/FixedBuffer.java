package unnamed;

/**
 * The tag of a universal ASN.1 type kept by a StorageBase of kind 4: tag class, tag number and
 * the kind of encoding.
 */
public final class FixedBuffer {
    public final int tagClass;
    public final int tagNumber;
    public final int kind;

    public FixedBuffer(int tagClass, int tagNumber, int kind) {
        this.tagClass = tagClass;
        this.tagNumber = tagNumber;
        this.kind = kind;
    }
}
