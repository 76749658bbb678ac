package unnamed;

/**
 * A binary image loaded in the crashed process: load address, size, name and build uuid.
 */
public final class BinaryImage extends ImageRecord {
    public final long baseAddress;
    public final long size;
    public final String name;
    public final String uuid;

    public BinaryImage(long baseAddress, long size, String name, String uuid) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }
}
