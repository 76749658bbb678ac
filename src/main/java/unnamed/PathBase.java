package unnamed;

/**
 * Base of the elements of a vector drawable tree (groups and paths).
 */
public abstract class PathBase {
}
