package unnamed;

/** The events of a crash report session. */
public abstract class FileEntries {
}
