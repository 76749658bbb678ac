package unnamed;

/**
 * The user of a crash session, known by an identifier.
 */
public final class UserId extends UserInfo {
    public final String value;

    public UserId(String value) {
        this.value = value;
    }
}
