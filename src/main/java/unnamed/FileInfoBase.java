package unnamed;

/**
 * Base type of a described proto file.
 */
public abstract class FileInfoBase {
}
