package unnamed;

/**
 * The organization an application of a crash session belongs to.
 */
public final class UserRecord {
    public final String clsId;

    public UserRecord(String clsId) {
        this.clsId = clsId;
    }
}
