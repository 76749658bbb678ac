package unnamed;

/** Provides a value on request (a lazily made component, or a flag value). */
public interface ValueProvider {
    Object get();
}
