package unnamed;

/**
 * Common base of the variant types; it declares no state or behaviour of its own.
 */
public abstract class BaseVariant {
}
