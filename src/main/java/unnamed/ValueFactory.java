package unnamed;

/**
 * Type of the default-value factory that Defaults names; no code asks it for anything.
 */
public interface ValueFactory {
}
