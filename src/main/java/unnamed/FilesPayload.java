package unnamed;

/**
 * Base type of the native crash files of a report and the organization they belong to.
 */
public abstract class FilesPayload {
}
