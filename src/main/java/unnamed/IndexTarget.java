package unnamed;

/**
 * Takes the index a DispatchRunnable of kind 1 carries.
 */
public interface IndexTarget {
    void apply(int index);
}
