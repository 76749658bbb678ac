package unnamed;

/**
 * Base type of a loaded binary image of a crash report.
 */
public abstract class ImageRecord {
}
