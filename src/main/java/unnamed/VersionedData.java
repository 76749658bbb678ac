package unnamed;

public final class VersionedData {

    public long timestamp;
    public int version;
    public Object payload;

    /**
     * A null source throws NullPointerException. The source is not stored, and all fields keep
     * their defaults.
     */
    public VersionedData(Source source) {
        if (source == null) {
            throw new NullPointerException();
        }
    }
}
