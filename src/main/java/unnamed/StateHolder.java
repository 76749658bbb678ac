package unnamed;

/**
 * Marks a holder of mutable session state.
 */
public interface StateHolder {
}
