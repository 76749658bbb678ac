package unnamed;

/**
 * Common base of the delegate types; it declares no state or behaviour of its own.
 */
public abstract class DelegateBase {
}
