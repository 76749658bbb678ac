package unnamed;

/**
 * Base type of the device of a crash session.
 */
public abstract class AppBase {
}
