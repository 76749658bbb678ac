package unnamed;

/** The user of a crash report session. */
public abstract class UserInfo {
}
