package unnamed;

/**
 * Keeps the target of a StorageBase of kind 3.
 */
public final class TargetWrapper {
    public final WrappedTarget target;

    public TargetWrapper(WrappedTarget target) {
        this.target = target;
    }
}
