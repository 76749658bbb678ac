package unnamed;

/**
 * A named file with its bytes, as reported with a crash.
 */
public abstract class FileData {
}
