package unnamed;

/**
 * Target a StorageBase of kind 3 is built around; TargetWrapper keeps it.
 */
public interface WrappedTarget {
}
