package unnamed;

/** The operating system of a crash report session. */
public abstract class OsInfo {
}
