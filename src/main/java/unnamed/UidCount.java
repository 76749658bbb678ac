package unnamed;

/**
 * A token id and how many labels of a website link were found on it.
 */
public final class UidCount {
    public final byte[] uid;
    public int count;

    public UidCount(byte[] uid) {
        this.uid = uid;
        this.count = 1;
    }
}
