package unnamed;

/**
 * Base type of the application of a crash session.
 */
public abstract class ApplicationModel {
}
